/*
 * Server response envelope whose payload may arrive under either data or result; getData prefers
 * data.
 */
package com.utils.httpinterface;

import lombok.Data;

/**
 * 服务器返回基础类
 */
@Data
public class ReponseInfo<T> {
    private String code;
    private String msg;
    private T data;
    private T result;

    public T getData() {
        return data == null ? result : data;
    }
}
