package com.calsaren.library.photodiagnosis.common;

import com.calsaren.combase.event.CommonBaseEventBean;

/**
 * Event carried on BusUtils between the photo-diagnosis pages: combase's event with a second string
 * parameter.
 */
public class BusEventBean extends CommonBaseEventBean {

    private String param1;

    public BusEventBean(String eventName) {
        super(eventName);
    }

    public BusEventBean(String eventName, String param) {
        super(eventName, param);
    }

    public String getParam1() {
        return param1;
    }

    public void setParam1(String param1) {
        this.param1 = param1;
    }
}
