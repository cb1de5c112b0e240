/*
 * Holds one candidate from an identification result, with every field kept as a string exactly as
 * received, dconf included, so any numeric comparison needs parsing by the caller. It implements
 * Serializable, so a DiagnosisIdentifyResultBean holding a list of these can be serialized along
 * with it.
 */
package com.calsaren.library.photodiagnosis.bean;

import java.io.Serializable;

public class DiagnosisIdentifySimilarResultBean implements Serializable {
    private String commonNameSort;
    private String dconf;
    private String pdId;
    private String pdName;
    private String type;
    private String typicalImg;

    public String getCommonNameSort() {
        return commonNameSort;
    }

    public void setCommonNameSort(String commonNameSort) {
        this.commonNameSort = commonNameSort;
    }

    public String getDconf() {
        return dconf;
    }

    public void setDconf(String dconf) {
        this.dconf = dconf;
    }

    public String getPdId() {
        return pdId;
    }

    public void setPdId(String pdId) {
        this.pdId = pdId;
    }

    public String getPdName() {
        return pdName;
    }

    public void setPdName(String pdName) {
        this.pdName = pdName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypicalImg() {
        return typicalImg;
    }

    public void setTypicalImg(String typicalImg) {
        this.typicalImg = typicalImg;
    }

    @Override
    public String toString() {
        // Lists all six fields, each wrapped in single quotes, so a null field prints as 'null'.
        return "DiagnosisIdentifySimilarResultBean{" +
                "commonNameSort='" + commonNameSort + '\'' +
                ", dconf='" + dconf + '\'' +
                ", pdId='" + pdId + '\'' +
                ", pdName='" + pdName + '\'' +
                ", type='" + type + '\'' +
                ", typicalImg='" + typicalImg + '\'' +
                '}';
    }
}
