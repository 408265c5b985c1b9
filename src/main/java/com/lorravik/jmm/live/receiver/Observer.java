/*
 * Generic callback that receives one event value of type T.
 */
package com.lorravik.jmm.live.receiver;

import java.io.Serializable;

/**
 * 直播事件监听的通用接口
 */
public interface Observer<T> extends Serializable {

    void onEvent(T t);
}
