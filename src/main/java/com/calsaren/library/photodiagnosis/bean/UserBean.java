/*
 * Carries a replying user's display name and avatar address, read through two getters.
 */
package com.calsaren.library.photodiagnosis.bean;

/**
 * 普通用户信息（回答者）
 */
public class UserBean {

    private String userName;// 用户名
    private String imgUrl;// 头像地址

    public String getUserName() {
        return userName;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
