package com.ce.runner.a_base.bean;

/**
 * The envelope of every answer from the server.
 */
public class BaseResBean<T> {
    private String resCode;
    private String resMsg;
    private T data;

    public String getResCode() {
        return resCode;
    }

    public String getResMsg() {
        return resMsg;
    }

    public T getData() {
        return data;
    }
}
