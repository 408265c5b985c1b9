package com.lorravik.jmm.ui.home.bean;

import java.util.List;

import lombok.Data;

/**
 * Answer of index/company_info_list: {code, msg, result: {cis: [...]}}. Each entry names a company
 * site and carries what CompanyInformationMapActivity shows for it (coordinates as decimal
 * strings, address, telephone).
 */
@Data
public class CompanyInfoList {
    private String code;
    private String msg;
    private ResultBean result;

    @Data
    public static class ResultBean {
        private List<CisBean> cis;

        @Data
        public static class CisBean {
            private String ciName;
            private String ciLongitude;
            private String ciLatitude;
            private String ciAddress;
            private String ciTel;
        }
    }
}
