package com.calsaren.combase.net.bean;

/**
 * What AppBuglyCustomExceptionConfig reports: the type (the request url), where it came from and
 * the error text, serialised together as JSON.
 */
public class CustomExceptionBean {

    private String type;
    private String source;
    private String errorMsg;

    public CustomExceptionBean(String type) {
        this.type = type;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
