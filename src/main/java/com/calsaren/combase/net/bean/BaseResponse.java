package com.calsaren.combase.net.bean;

/**
 * The envelope without its data: ResponseParser reads result, msg and errorMsg from it before it
 * parses the typed data.
 */
public class BaseResponse {

    private int result;
    private String msg;
    private String errorMsg;

    public int getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
