package com.calsaren.library.photodiagnosis.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Detail of one identified pest or disease (discern-detail). Serializable because the detail
 * fragments receive it, and its image lists, through a Bundle; the lists are ArrayLists for the
 * same reason.
 */
public class DiagnosisIdentifyResultDetailBean implements Serializable {
    private String typicalImg;
    private ArrayList<HarmAndInsectStateImageBean> insectStateImgs;
    private ArrayList<HarmAndInsectStateImageBean> harmStateImgs;
    private ArrayList<OutlineBean> outline;
    private ArrayList<OutlineBean> preventionAdvice;

    public String getTypicalImg() {
        return typicalImg;
    }

    public ArrayList<HarmAndInsectStateImageBean> getInsectStateImgs() {
        return insectStateImgs;
    }

    public ArrayList<HarmAndInsectStateImageBean> getHarmStateImgs() {
        return harmStateImgs;
    }

    public ArrayList<OutlineBean> getOutline() {
        return outline;
    }

    public ArrayList<OutlineBean> getPreventionAdvice() {
        return preventionAdvice;
    }

    /**
     * One titled paragraph: the outline and the prevention advice are both lists of these.
     */
    public static class OutlineBean implements Serializable {
        private String keyName;
        private String value;

        public String getKeyName() {
            return keyName;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * One picture of the insect state or of the harm it does.
     */
    public static class HarmAndInsectStateImageBean implements Serializable {
        private String imgUrl;

        public String getImgUrl() {
            return imgUrl;
        }
    }
}
