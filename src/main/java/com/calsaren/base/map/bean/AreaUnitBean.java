/*
 * Holds one area unit choice for a picker: its title, the text explaining its conversion, the code
 * sent to the server, and whether it is the one selected.
 */
package com.calsaren.base.map.bean;

/**
 * 面积单位：名称(亩、大亩…)、与亩的换算说明、提交给服务器的英文代码、是否选中
 */
public class AreaUnitBean {

    private String title;
    private String content;
    private String areaUnit;
    private boolean selected;

    public AreaUnitBean(String title, String content, String areaUnit, boolean selected) {
        this.title = title;
        this.content = content;
        this.areaUnit = areaUnit;
        this.selected = selected;
    }

    public String getTitle() { return title; }
    public String getContent() { return content; }
    public String getAreaUnit() { return areaUnit; }
    public boolean isSelected() { return selected; }
    /**
     * Only the selection can change after construction, so a list can move the mark between units
     * in place.
     */
    public void setSelected(boolean selected) { this.selected = selected; }
}
