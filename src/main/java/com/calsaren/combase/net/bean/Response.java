package com.calsaren.combase.net.bean;

/**
 * The backend's answer envelope {"result":200,"msg":"...","data":...}, with data parsed into T by
 * ResponseParser. errorMsg is the server's detail text; type is set by view models to tell their
 * refresh kinds apart and never comes from the server.
 */
public class Response<T> {

    private int result;
    private String msg;
    private String errorMsg;
    private T data;
    private int type;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "Response{result=" + result + ", msg='" + msg + "', errorMsg='" + errorMsg
                + "', data=" + data + ", type=" + type + "}";
    }
}
