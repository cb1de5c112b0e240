package com.calsaren.combase.bean;

import java.io.Serializable;

/**
 * A user picked for a farm or field (its managers), passed between screens in an ArrayList extra.
 */
public class BaseUserBean implements Serializable {

    private String id;
    private String userName;

    public String getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }
}
