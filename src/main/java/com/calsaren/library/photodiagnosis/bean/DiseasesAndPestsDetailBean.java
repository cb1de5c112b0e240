package com.calsaren.library.photodiagnosis.bean;

import java.util.List;

/**
 * Detail of one encyclopedia entry (getpestsdetail): banner pictures with their large versions in
 * the same order, the description and the prevention plan ("befor" is the server's spelling).
 */
public class DiseasesAndPestsDetailBean {
    private List<String> picList;
    private List<String> largePicList;
    private String content;
    private List<ControlDataBean> beforPestControlData;

    public List<String> getPicList() {
        return picList;
    }

    public List<String> getLargePicList() {
        return largePicList;
    }

    public String getContent() {
        return content;
    }

    public List<ControlDataBean> getBeforPestControlData() {
        return beforPestControlData;
    }

    /**
     * One step of the prevention plan.
     */
    public static class ControlDataBean {
        private String content;

        public String getContent() {
            return content;
        }
    }
}
