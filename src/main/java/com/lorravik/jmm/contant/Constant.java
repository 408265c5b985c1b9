/*
 * Groups app constants as nested classes; the fields declared directly in the interface are
 * implicitly public static final ints.
 */
package com.lorravik.jmm.contant;

/**
 * 常量
 */
public interface Constant {

    /**
     * With a 1000 ms interval over 60000 ms in total, a countdown using both fires 60 ticks.
     */
    class Times {
        //倒计时：每隔 1000 毫秒一个回调
        public static final int COUNT_DOWN_INTERVAL = 1000;

        //总计 60 秒
        public static final int MILLIS_IN_TOTAL = 60000;

        //启动页显示耗时
        public static final int LAUCHER_DIPLAY_MILLIS = 2000;
    }

    /**
     * 配置
     */
    class Config{
        public static final String deviceType = "1";

        /**
         * These are literal key strings, not the version name or code themselves.
         */
        public static final String APP_VERSION_NAME = "versionName";
        public static final String APP_VERSION_CODE = "versionCode";

    }

    /**
     * http接口 response status
     */
    class HttpResponseStatus{
        //成功
        public static final String success = "0";
        //session失效
        public static final String sessionInValidate = "1000";
        //重置密码出错
        public static final String resetPassword_error = "2000";
        /**
         * 用户名已存在
         */
        public static final String isExist = "2";

    }

    //第一个，顺时针
    int KEY_FIRST_CLOCKWISE = 2;
    //第一个，逆时针
    int KEY_FIRST_INVERSE = 1;
    //第二个，顺时针
    int KEY_SECOND_CLOCKWISE = 4;
    //第二个，逆时针
    int KEY_SECOND_INVERSE = 3;

}
