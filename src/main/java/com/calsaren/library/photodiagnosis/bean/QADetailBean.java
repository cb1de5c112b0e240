/*
 * Holds the full detail of one question as returned by the question-detail request in
 * RxHttpUtilsP. The question itself reuses the list item type from QuestionsAndAnswersBean,
 * alongside a land selection, similar diagnosis results and two separate answer lists, one for
 * experts and one for users. Getters return the stored references as they are, so a field that was
 * never set stays null.
 */
package com.calsaren.library.photodiagnosis.bean;

import java.util.List;

public class QADetailBean {

    private QuestionsAndAnswersBean.ContentBean questionsWrapper;
    private LandSelectBean landWrapper;
    private List<DiagnosisIdentifySimilarResultBean> similarPDs;
    private List<AnswerBean> expertAnswer;
    private List<AnswerBean> userAnswer;

    public QuestionsAndAnswersBean.ContentBean getQuestionsWrapper() {
        return questionsWrapper;
    }

    public void setQuestionsWrapper(QuestionsAndAnswersBean.ContentBean questionsWrapper) {
        this.questionsWrapper = questionsWrapper;
    }

    public LandSelectBean getLandWrapper() {
        return landWrapper;
    }

    public void setLandWrapper(LandSelectBean landWrapper) {
        this.landWrapper = landWrapper;
    }

    public List<DiagnosisIdentifySimilarResultBean> getSimilarPDs() {
        return similarPDs;
    }

    public void setSimilarPDs(List<DiagnosisIdentifySimilarResultBean> similarPDs) {
        this.similarPDs = similarPDs;
    }

    public List<AnswerBean> getExpertAnswer() {
        return expertAnswer;
    }

    public void setExpertAnswer(List<AnswerBean> expertAnswer) {
        this.expertAnswer = expertAnswer;
    }

    public List<AnswerBean> getUserAnswer() {
        return userAnswer;
    }

    public void setUserAnswer(List<AnswerBean> userAnswer) {
        this.userAnswer = userAnswer;
    }

}
