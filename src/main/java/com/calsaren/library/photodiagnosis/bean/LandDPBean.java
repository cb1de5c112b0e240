/*
 * Wraps one page of land records with two counts of lands suited to two kinds of diagnosis. The
 * nested LandDataBean carries the paging numbers and the LandSelectBean list for that page.
 */
package com.calsaren.library.photodiagnosis.bean;

import java.util.List;

public class LandDPBean {
    private LandDataBean data;//地块列表数据
    /**
     * Both counts are plain ints that read 0 when absent; nothing here checks them against the
     * list size.
     */
    private int applyRemoteSenseLandCount;//适合遥感诊断地块数
    private int applyUAVLandCount;//适合无人机诊断地块数

    public LandDataBean getData() {
        return data;
    }

    public void setData(LandDataBean data) {
        this.data = data;
    }

    public int getApplyRemoteSenseLandCount() {
        return applyRemoteSenseLandCount;
    }

    public void setApplyRemoteSenseLandCount(int applyRemoteSenseLandCount) {
        this.applyRemoteSenseLandCount = applyRemoteSenseLandCount;
    }

    public int getApplyUAVLandCount() {
        return applyUAVLandCount;
    }

    public void setApplyUAVLandCount(int applyUAVLandCount) {
        this.applyUAVLandCount = applyUAVLandCount;
    }

    public static class LandDataBean {
        private int pageNum;
        private int pageSize;
        /**
         * Held on its own; nothing ties it to content.size().
         */
        private int totalSize;
        private List<LandSelectBean> content;

        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getTotalSize() {
            return totalSize;
        }

        public void setTotalSize(int totalSize) {
            this.totalSize = totalSize;
        }

        public List<LandSelectBean> getContent() {
            return content;
        }

        public void setContent(List<LandSelectBean> content) {
            this.content = content;
        }
    }


    /**
     * LandDataBean has no toString of its own, so data prints as a class name and hash, not its
     * fields.
     */
    @Override
    public String toString() {
        return "LandBean{" +
                "data=" + data +
                '}';
    }
}
