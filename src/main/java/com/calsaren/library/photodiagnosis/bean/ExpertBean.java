/*
 * Holds one expert's profile: counts, id, photo URL, name, introduction, crops, title, workplace
 * and years of work, plus a nested QuestionsAndAnswersBean. Fields are kept as set with no checks;
 * isSelected starts false and changes only through setSelected.
 */
package com.calsaren.library.photodiagnosis.bean;

import java.util.List;

public class ExpertBean {

    /**
     * A string here, unlike the int answerCount in AnswerBean, so it must be parsed before any
     * arithmetic.
     */
    private String answerCount;// 回答的问题数
    private String askHimCount;
    private String expertId;// 专家id
    private String imgUrl;// 头像地址
    private String name;// 专家姓名
    private String personalIntroduction;// 介绍
    /**
     * Nested record of the same type DiagnosisIdentifyResultBean carries.
     */
    private QuestionsAndAnswersBean questionsWrappers;// 回答的问题数 详情
    /**
     * The list and specialtyCropName are stored separately; nothing in this class keeps them in
     * step.
     */
    private List<String> specialtyCrop;// 专家擅长的作物
    private String specialtyCropName;//专家的专长作物名称列表
    private String title;//专家头衔
    private String workPlace;// 工作地点
    private String workUnit;// 工作单位
    /**
     * Reads 0 when never set, which looks the same as a real zero.
     */
    private int workingYears;// 工作年限

    /**
     * Exposed as isSelected and setSelected, following boolean bean naming.
     */
    private boolean isSelected;// 是否选中

    public String getAnswerCount() {
        return answerCount;
    }

    public void setAnswerCount(String answerCount) {
        this.answerCount = answerCount;
    }

    public String getAskHimCount() {
        return askHimCount;
    }

    public void setAskHimCount(String askHimCount) {
        this.askHimCount = askHimCount;
    }

    public String getExpertId() {
        return expertId;
    }

    public void setExpertId(String expertId) {
        this.expertId = expertId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPersonalIntroduction() {
        return personalIntroduction;
    }

    public void setPersonalIntroduction(String personalIntroduction) {
        this.personalIntroduction = personalIntroduction;
    }

    public String getSpecialtyCropName() {
        return specialtyCropName;
    }

    public void setSpecialtyCropName(String specialtyCropName) {
        this.specialtyCropName = specialtyCropName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getWorkPlace() {
        return workPlace;
    }

    public void setWorkPlace(String workPlace) {
        this.workPlace = workPlace;
    }

    public String getWorkUnit() {
        return workUnit;
    }

    public void setWorkUnit(String workUnit) {
        this.workUnit = workUnit;
    }

    public int getWorkingYears() {
        return workingYears;
    }

    public void setWorkingYears(int workingYears) {
        this.workingYears = workingYears;
    }

    public QuestionsAndAnswersBean getQuestionsWrappers() {
        return questionsWrappers;
    }

    public void setQuestionsWrappers(QuestionsAndAnswersBean questionsWrappers) {
        this.questionsWrappers = questionsWrappers;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this bean.
     */
    public List<String> getSpecialtyCrop() {
        return specialtyCrop;
    }

    public void setSpecialtyCrop(List<String> specialtyCrop) {
        this.specialtyCrop = specialtyCrop;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
