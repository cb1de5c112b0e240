/*
 * Plain holder for one answer, read and written only through getters and setters with no
 * validation or derived values. It links to an ExpertBean and a UserBean, each kept as given, and
 * the int fields read 0 until set.
 */
package com.calsaren.library.photodiagnosis.bean;

/**
 * 回答内容
 */
public class AnswerBean {

    private String answerId;//回答id
    private int userType;// 用户类型
    /**
     * Nested expert record kept apart from userInfoWrapper; nothing here ties either one to the
     * userType value.
     */
    private ExpertBean expertWrapper;
    private String comment;// 回答内容
    private int answerCount;// 收到的答案数
    private String createdTime;// 创建时间
    /**
     * An int rather than a boolean, so callers compare it against a number.
     */
    private int self;//是否自己的回答
    private UserBean userInfoWrapper;// 普通用户
    private String address;

    private String commentTimeInfo;//评论时间

    public String getAnswerId() {
        return answerId;
    }

    public void setAnswerId(String answerId) {
        this.answerId = answerId;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public ExpertBean getExpertWrapper() {
        return expertWrapper;
    }

    public void setExpertWrapper(ExpertBean expertWrapper) {
        this.expertWrapper = expertWrapper;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public int getAnswerCount() {
        return answerCount;
    }

    public void setAnswerCount(int answerCount) {
        this.answerCount = answerCount;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }


    public int getSelf() {
        return self;
    }

    public void setSelf(int self) {
        this.self = self;
    }

    public UserBean getUserInfoWrapper() {
        return userInfoWrapper;
    }

    public void setUserInfoWrapper(UserBean userInfoWrapper) {
        this.userInfoWrapper = userInfoWrapper;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCommentTimeInfo() {
        return commentTimeInfo;
    }

    public void setCommentTimeInfo(String commentTimeInfo) {
        this.commentTimeInfo = commentTimeInfo;
    }
}
