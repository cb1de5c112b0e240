/*
 * A Throwable that carries only a message and can optionally take over a supplied stack trace.
 */
package com.calsaren.combase.net.bean;

public class CustomException extends Throwable{

    public CustomException(String message){
        this(message,null);
    }

    public CustomException(String message, StackTraceElement[] stackTrace){
        super(message);
        // A null array keeps the trace captured at construction.
        if(stackTrace != null)
            setStackTrace(stackTrace);
    }

}
