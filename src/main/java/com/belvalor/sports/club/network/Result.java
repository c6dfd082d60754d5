package com.belvalor.sports.club.network;

/**
 * 接口返回的统一结构: code 200 成功, 2011 登录失效, 其余为错误; message 为提示; data 为数据
 */
public class Result<T> {

    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
