package com.lorravik.jmm.event;

/**
 * 退出登录（主动退出或被踢下线）时发出。No payload.
 */
public class LoginOutEvent {
}
