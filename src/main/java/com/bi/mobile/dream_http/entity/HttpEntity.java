/*
 * Plain holder for a request outcome: success flag, state code, message and untyped data. setData
 * returns the entity so it can be chained, while the other setters return nothing.
 */
package com.bi.mobile.dream_http.entity;

/**
 * 请求结果：是否成功、状态码、信息、数据
 */
public class HttpEntity {
    private boolean success;
    private int state;
    private String message;
    private Object data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getData() {
        return data;
    }

    public HttpEntity setData(Object data) {
        this.data = data;
        return this;
    }
}
