/*
 * Holds one image identification result: its id, the image URL, a list of similar candidates and a
 * nested QuestionsAndAnswersBean. It implements Serializable, and so do its list elements.
 */
package com.calsaren.library.photodiagnosis.bean;

import java.io.Serializable;
import java.util.List;

public class DiagnosisIdentifyResultBean implements Serializable {
    private String diagnosticResultsId;
    private String imgUrl;
    private List<DiagnosisIdentifySimilarResultBean> similarPDs;
    private QuestionsAndAnswersBean questionsWrappers;

    public String getDiagnosticResultsId() {
        return diagnosticResultsId;
    }

    public void setDiagnosticResultsId(String diagnosticResultsId) {
        this.diagnosticResultsId = diagnosticResultsId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public List<DiagnosisIdentifySimilarResultBean> getSimilarPDs() {
        return similarPDs;
    }

    public void setSimilarPDs(List<DiagnosisIdentifySimilarResultBean> similarPDs) {
        this.similarPDs = similarPDs;
    }

    public QuestionsAndAnswersBean getQuestionsWrappers() {
        return questionsWrappers;
    }

    public void setQuestionsWrappers(QuestionsAndAnswersBean questionsWrappers) {
        this.questionsWrappers = questionsWrappers;
    }

    /**
     * Prints only imgUrl and similarPDs; the result id and the nested questions are left out.
     */
    @Override
    public String toString() {
        return "DiagnosisIdentifyResult{" +
                "imgUrl='" + imgUrl + '\'' +
                ", similarPDs=" + similarPDs +
                '}';
    }
}
