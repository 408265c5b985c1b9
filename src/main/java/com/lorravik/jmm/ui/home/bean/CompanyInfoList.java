package com.lorravik.jmm.ui.home.bean;

import lombok.Data;

@Data
public class CompanyInfoList {

    @Data
    public static class ResultBean {

        @Data
        public static class CisBean {
            private String ciName;
        }
    }
}
