/*
 * Models one page of the question list fetched by RxHttpUtilsP.getQAList, with the paging counters
 * on the outer object and the questions as ContentBean entries in content. ContentBean is also
 * embedded by QADetailBean as the question part of a detail response, so a field added here
 * appears in both places. Both classes implement Serializable, so a whole page or a single
 * question can go through Java serialization. The nested class needs it too, because serializing
 * the outer object with a non-empty list serializes each element.
 */
package com.calsaren.library.photodiagnosis.bean;

import java.io.Serializable;
import java.util.List;

public class QuestionsAndAnswersBean implements Serializable {

    /**
     * The paging fields are primitive ints, so a value that was never set reads as 0 rather than
     * null.
     */
    private int pageNum;
    private int pageSize;
    private int totalSize;
    /**
     * Questions on this page; this is null until set and is not copied on get or set, so callers
     * share the same list.
     */
    private List<ContentBean> content;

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

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    /**
     * One question entry; its numeric fields are primitives that default to 0, and its text and
     * list fields default to null.
     */
    public static class ContentBean implements Serializable{

        /**
         * answerCount and pageViewCount are counters taken as given, and nothing here keeps
         * answerCount in step with any answer list.
         */
        private int answerCount;
        private String createdTime;
        private String createdUserMobile;
        private String createdUserName;
        private List<String> imgUrls;
        private String kindId;
        private String kindName;
        private int pageViewCount;
        private String question;
        private String questionsId;
        private int topStatus;

        private String basicKindId;
        private String createdImgUrl;
        private int self;
        private String expertId;
        private String expertName;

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

        public String getCreatedUserMobile() {
            return createdUserMobile;
        }

        public void setCreatedUserMobile(String createdUserMobile) {
            this.createdUserMobile = createdUserMobile;
        }

        public String getCreatedUserName() {
            return createdUserName;
        }

        public void setCreatedUserName(String createdUserName) {
            this.createdUserName = createdUserName;
        }

        public List<String> getImgUrls() {
            return imgUrls;
        }

        public void setImgUrls(List<String> imgUrls) {
            this.imgUrls = imgUrls;
        }

        public String getKindId() {
            return kindId;
        }

        public void setKindId(String kindId) {
            this.kindId = kindId;
        }

        public String getKindName() {
            return kindName;
        }

        public void setKindName(String kindName) {
            this.kindName = kindName;
        }

        public int getPageViewCount() {
            return pageViewCount;
        }

        public void setPageViewCount(int pageViewCount) {
            this.pageViewCount = pageViewCount;
        }

        public String getQuestion() {
            return question;
        }

        public void setQuestion(String question) {
            this.question = question;
        }

        public String getQuestionsId() {
            return questionsId;
        }

        public void setQuestionsId(String questionsId) {
            this.questionsId = questionsId;
        }

        public int getTopStatus() {
            return topStatus;
        }

        public void setTopStatus(int topStatus) {
            this.topStatus = topStatus;
        }

        @Override
        public String toString() {
            // Prints only the first eleven fields, so basicKindId, createdImgUrl, self, expertId
            // and expertName are left out of the text. imgUrls is printed through List.toString
            // inside quotes, e.g. imgUrls='[a.jpg, b.jpg]'.
            return "ContentBean{" +
                    "answerCount=" + answerCount +
                    ", createdTime='" + createdTime + '\'' +
                    ", createdUserMobile='" + createdUserMobile + '\'' +
                    ", createdUserName='" + createdUserName + '\'' +
                    ", imgUrls='" + imgUrls + '\'' +
                    ", kindId='" + kindId + '\'' +
                    ", kindName='" + kindName + '\'' +
                    ", pageViewCount=" + pageViewCount +
                    ", question='" + question + '\'' +
                    ", questionsId='" + questionsId + '\'' +
                    ", topStatus=" + topStatus +
                    '}';
        }

        public String getBasicKindId() {
            return basicKindId;
        }

        public void setBasicKindId(String basicKindId) {
            this.basicKindId = basicKindId;
        }

        public String getCreatedImgUrl() {
            return createdImgUrl;
        }

        public void setCreatedImgUrl(String createdImgUrl) {
            this.createdImgUrl = createdImgUrl;
        }

        public int getSelf() {
            return self;
        }

        public void setSelf(int self) {
            this.self = self;
        }

        public String getExpertId() {
            return expertId;
        }

        /**
         * Unlike the other setters this returns the bean itself, so expertId and expertName can be
         * set in one chained call, e.g. bean.setExpertId(id).setExpertName(name).
         */
        public ContentBean setExpertId(String expertId) {
            this.expertId = expertId;
            return this;
        }

        public String getExpertName() {
            return expertName;
        }

        /**
         * Returns this for chaining, matching setExpertId.
         */
        public ContentBean setExpertName(String expertName) {
            this.expertName = expertName;
            return this;
        }
    }
}
