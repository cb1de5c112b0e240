/*
 * Holds one land plot for selection lists: location names, area, crop codes and names, planting
 * details, status text, remote-sensing state and image, labels, tags and work-order counts. Every
 * value is kept as set, with no validation or derived fields. isChecked has its own constructor,
 * so lists can create entries already checked; the no-argument constructor leaves it false.
 */
package com.calsaren.library.photodiagnosis.bean;

import java.util.List;

public class LandSelectBean {

    private String id;
    private String landName;
    private String provinceName;
    private String cityName;
    private String countyName;
    private String townshipName;
    /**
     * A double with no unit or rounding applied here.
     */
    private double landArea;
    private String imgUrl;// 地块图片地址
    /**
     * A string code, the same type QAListAdapter switches on for its own items, so codes only
     * match as exact text.
     */
    private String basicKindId;// 大作物分类编码
    private String kindName;// 作物品种名称
    private String modelName;// 栽培模式
    private String plantDate;// 播种/耕种时间
    private String status;// 地块状态
    private String calamityWarnings;// 灾难预警
    private String address;
    /**
     * Value, status, image URL and date of remote sensing are four separate strings; nothing here
     * requires them to be set together.
     */
    private String remoteSenseValue;//遥感诊断状态
    private String remoteSenseStatus;//遥感支持状态
    private String remoteSenseImgUrl;//遥感图片地址
    private String remoteSenseDate;//遥感图片时间
    private String kindId;// 品种id
    private String style;// 种植类型

    /**
     * Selection state set by the boolean constructor or setChecked.
     */
    private boolean isChecked;// 是否选中
    /**
     * labels and tags are independent lists, both null until set; the getters return the stored
     * lists, so edits through them change this bean.
     */
    private List<String> labels;
    private List<String> tags;

    /**
     * Both counts read 0 when absent; an int ratio such as 3 of 10 finished throws
     * ArithmeticException when the total is 0.
     */
    private int workOrderFinishCount;//已完成工单数量
    private int workOrderSumCount;//总工单数量

    private String next;

    public List<String> getLabels() {
        return labels;
    }

    public void setLabels(List<String> labels) {
        this.labels = labels;
    }

    public int getWorkOrderFinishCount() {
        return workOrderFinishCount;
    }

    public void setWorkOrderFinishCount(int workOrderFinishCount) {
        this.workOrderFinishCount = workOrderFinishCount;
    }

    public int getWorkOrderSumCount() {
        return workOrderSumCount;
    }

    public void setWorkOrderSumCount(int workOrderSumCount) {
        this.workOrderSumCount = workOrderSumCount;
    }

    public String getNext() {
        return next;
    }

    public void setNext(String next) {
        this.next = next;
    }

    /**
     * Leaves isChecked false and every reference field null.
     */
    public LandSelectBean() {
    }

    /**
     * e.g. new LandSelectBean(true) starts checked with every other field empty.
     */
    public LandSelectBean(boolean checked) {
        isChecked = checked;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLandName() {
        return landName;
    }

    public void setLandName(String landName) {
        this.landName = landName;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCountyName() {
        return countyName;
    }

    public void setCountyName(String countyName) {
        this.countyName = countyName;
    }

    public String getTownshipName() {
        return townshipName;
    }

    public void setTownshipName(String townshipName) {
        this.townshipName = townshipName;
    }


    public double getLandArea() {
        return landArea;
    }

    public void setLandArea(double landArea) {
        this.landArea = landArea;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getKindName() {
        return kindName;
    }

    public void setKindName(String kindName) {
        this.kindName = kindName;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getPlantDate() {
        return plantDate;
    }

    public void setPlantDate(String plantDate) {
        this.plantDate = plantDate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCalamityWarnings() {
        return calamityWarnings;
    }

    public void setCalamityWarnings(String calamityWarnings) {
        this.calamityWarnings = calamityWarnings;
    }

    public String getKindId() {
        return kindId;
    }

    public void setKindId(String kindId) {
        this.kindId = kindId;
    }

    public String getBasicKindId() {
        return basicKindId;
    }

    public void setBasicKindId(String basicKindId) {
        this.basicKindId = basicKindId;
    }


    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public String getRemoteSenseValue() {
        return remoteSenseValue;
    }

    public void setRemoteSenseValue(String remoteSenseValue) {
        this.remoteSenseValue = remoteSenseValue;
    }

    public String getRemoteSenseStatus() {
        return remoteSenseStatus;
    }

    public void setRemoteSenseStatus(String remoteSenseStatus) {
        this.remoteSenseStatus = remoteSenseStatus;
    }

    public String getRemoteSenseImgUrl() {
        return remoteSenseImgUrl;
    }

    public void setRemoteSenseImgUrl(String remoteSenseImgUrl) {
        this.remoteSenseImgUrl = remoteSenseImgUrl;
    }

    public String getRemoteSenseDate() {
        return remoteSenseDate;
    }

    public void setRemoteSenseDate(String remoteSenseDate) {
        this.remoteSenseDate = remoteSenseDate;
    }

    /**
     * Labels itself LandListBean and leaves out address, kindId, the remote-sensing value, status
     * and date, labels, tags, the work-order counts and next; remoteSenseImgUrl prints without
     * quotes, unlike the other strings.
     */
    @Override
    public String toString() {
        return "LandListBean{" +
                "id='" + id + '\'' +
                ", landName='" + landName + '\'' +
                ", provinceName='" + provinceName + '\'' +
                ", cityName='" + cityName + '\'' +
                ", countyName='" + countyName + '\'' +
                ", townshipName='" + townshipName + '\'' +
                ", landArea=" + landArea +
                ", imgUrl='" + imgUrl + '\'' +
                ", basicKindId='" + basicKindId + '\'' +
                ", kindName='" + kindName + '\'' +
                ", modelName='" + modelName + '\'' +
                ", plantDate='" + plantDate + '\'' +
                ", status='" + status + '\'' +
                ", calamityWarnings='" + calamityWarnings + '\'' +
                ", style='" + style + '\'' +
                ", isChecked=" + isChecked +
                ", remoteSenseImgUrl=" + remoteSenseImgUrl +
                '}';
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
