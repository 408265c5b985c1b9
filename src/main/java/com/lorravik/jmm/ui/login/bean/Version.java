/*
 * Nests a response as code, msg and result, whose version holds four text fields; Lombok @Data
 * generates getters, setters, equals, hashCode and toString at every level.
 */
package com.lorravik.jmm.ui.login.bean;

import lombok.Data;

@Data
public class Version {
    private String code;
    private String msg;
    private ResultBean result;

    @Data
    public static class ResultBean {
        private VersionBean version;

        @Data
        public static class VersionBean {
            private String isForce;
            private String isTips;
            private String url;
            private String versionContent;
        }
    }
}
