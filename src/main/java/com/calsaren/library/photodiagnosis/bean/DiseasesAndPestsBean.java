package com.calsaren.library.photodiagnosis.bean;

import java.util.List;

/**
 * One page of the diseases and pests encyclopedia (calamityinfos-pc).
 */
public class DiseasesAndPestsBean {
    private int pageNum;
    private int pageSize;
    private int totalSize;
    private List<ContentBean> content;

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public List<ContentBean> getContent() {
        return content;
    }

    /**
     * One entry: its name, picture and the warning code its detail is requested with.
     */
    public static class ContentBean {
        private String name;
        private String imgUrl;
        private String warningCode;

        public String getName() {
            return name;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getWarningCode() {
            return warningCode;
        }
    }
}
