/*
 * Wraps one live broadcast record holding a pull URL and an int status and room id. Lombok @Data
 * generates accessors, equals, hashCode and toString for both classes, and the int fields default
 * to 0.
 */
package com.lorravik.jmm.ui.school.bean;

import lombok.Data;

@Data
public class LiveInfo {


    /**
     * liveBroadcast : {"lbHttpPullUrl":"...","lbStatus":1,"lbRoomId":29}
     */

    private LiveBroadcastBean liveBroadcast;

    @Data
    public static class LiveBroadcastBean {
        /**
         * lbHttpPullUrl : pull stream address
         * lbStatus : 1
         * lbRoomId : 29
         */

        private String lbHttpPullUrl;
        private int lbStatus;
        private int lbRoomId;
    }
}
