/*
 * Holds one page of experts as the server sends it: the page number and size, the total count, and
 * the experts on that page.
 */
package com.calsaren.library.photodiagnosis.bean;

import java.util.List;

/**
 * 专家列表（分页）
 */
public class ExpertListBean {

    private int pageNum;
    private int pageSize;
    private int totalSize;
    private List<ExpertBean> content;

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public List<ExpertBean> getContent() {
        return content;
    }
}
