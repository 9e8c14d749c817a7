/*
 * A generic envelope that Gson fills from a JSON answer: a code, a message, a success flag and a
 * payload of type T, all readable only through getters.
 */
package com.solmetix.intellectualizationpda.bean;

/**
 * The envelope of every API answer.
 */
public class BaseBean<T> {
    private Integer code;
    private String msg;
    private boolean success;
    private T data;

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public T getData() {
        return data;
    }
}
