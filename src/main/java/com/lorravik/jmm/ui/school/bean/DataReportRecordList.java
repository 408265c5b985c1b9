package com.lorravik.jmm.ui.school.bean;

import java.util.List;

/**
 * The user's data reports, one page at a time.
 */
public class DataReportRecordList {

    private String code;
    private String msg;
    private ResultBean result;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private List<DataReportRecordListBean> dataReportRecordList;

        public List<DataReportRecordListBean> getDataReportRecordList() {
            return dataReportRecordList;
        }

        public static class DataReportRecordListBean {
            /**
             * "1" for an OPP report, "2" for a PK report.
             */
            private String type;
            /**
             * Id of the report itself, e.g. the OPP id.
             */
            private String type_id;
            private String create_date;

            public String getType() {
                return type;
            }

            public String getType_id() {
                return type_id;
            }

            public String getCreate_date() {
                return create_date;
            }
        }
    }
}
