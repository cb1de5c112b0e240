package com.calsaren.combase.event;

/**
 * An event posted on the bus: its name, and an optional text parameter or object.
 */
public class CommonBaseEventBean {

    private String eventName;
    private String param;
    private Object object;

    public CommonBaseEventBean(String eventName) {
        this.eventName = eventName;
    }

    public CommonBaseEventBean(String eventName, String param) {
        this.eventName = eventName;
        this.param = param;
    }

    public String getEventName() {
        return eventName;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}
