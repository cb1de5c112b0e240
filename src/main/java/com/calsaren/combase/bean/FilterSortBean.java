package com.calsaren.combase.bean;

/**
 * One entry of a filter popup list: the name shown, the code sent, and whether it is the chosen one.
 */
public class FilterSortBean {

    private String name;
    private String code;
    private boolean select;

    public FilterSortBean(String name, String code, boolean select) {
        this.name = name;
        this.code = code;
        this.select = select;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
