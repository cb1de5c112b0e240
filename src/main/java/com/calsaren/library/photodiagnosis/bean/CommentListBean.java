/*
 * One page of replies under an answer: its page number and size, the total count across pages, and
 * this page's AnswerBean items.
 */
package com.calsaren.library.photodiagnosis.bean;

import java.util.List;

/**
 * 回答下的回复列表（分页）
 */
public class CommentListBean {

    private int pageNum;
    private int pageSize;
    private int totalSize;
    private List<AnswerBean> content;

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public List<AnswerBean> getContent() {
        return content;
    }
}
