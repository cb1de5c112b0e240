/*
 * Holds a parsed AMap input-tips reply: the status text and the list of tip entries.
 */
package com.calsaren.base.map.bean;

import java.util.List;

/**
 * 高德输入提示接口的返回(status "1" 为成功)
 */
public class AMapTipsListBean {

    private String status;
    private List<TipsBean> tips;

    public String getStatus() { return status; }
    public List<TipsBean> getTips() { return tips; }
}
