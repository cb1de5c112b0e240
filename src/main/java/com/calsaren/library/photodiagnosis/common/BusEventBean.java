package com.calsaren.library.photodiagnosis.common;

/**
 * Event carried on BusUtils between the photo-diagnosis pages: an event name, up to two string
 * parameters and one object.
 */
public class BusEventBean {

    private String eventName;
    private String param;
    private String param1;
    private Object object;

    public BusEventBean(String eventName) {
        this.eventName = eventName;
    }

    public BusEventBean(String eventName, String param) {
        this.eventName = eventName;
        this.param = param;
    }

    public String getEventName() {
        return eventName;
    }

    public String getParam() {
        return param;
    }

    public String getParam1() {
        return param1;
    }

    public void setParam1(String param1) {
        this.param1 = param1;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}
