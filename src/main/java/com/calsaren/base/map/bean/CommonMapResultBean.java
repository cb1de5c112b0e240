package com.calsaren.base.map.bean;

/**
 * 设置面积单位接口返回的数据(无字段被读取)
 */
public class CommonMapResultBean {
}
