/*
 * Holds one decoded server answer; no code here sets the fields, and isSuccess, code and the
 * getters only read them.
 */
package com.garvabex.parents.net;

/**
 * The servers' JSON envelope: {"errCode": 0 on success, "errMsg": "…", "data": …}.
 */
public class BaseResponse<T> {
    private int errCode;
    private String errMsg;
    private T data;

    public boolean isSuccess() {
        // Any nonzero errCode, negative included, is a failure.
        return errCode == 0;
    }

    public int getErrCode() {
        return errCode;
    }

    public String msg() {
        return errMsg;
    }

    /**
     * Same value as getErrCode.
     */
    public int code() {
        return errCode;
    }

    public T data() {
        return data;
    }

    @Override
    public String toString() {
        return "BaseResponse{errCode=" + errCode + ", errMsg='" + errMsg + "', data=" + data + "}";
    }
}
