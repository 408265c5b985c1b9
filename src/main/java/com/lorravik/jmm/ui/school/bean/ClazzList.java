/*
 * Wraps the course classes as result, then clazzList, then one bean per class holding its id and
 * name as text, alongside the reply's code and msg; no field is assigned in the class.
 */
package com.lorravik.jmm.ui.school.bean;

import java.util.List;

/**
 * Course classes, one tab each.
 */
public class ClazzList {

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

        /**
         * Null unless filled, so check it before iterating.
         */
        private List<ClazzListBean> clazzList;

        public List<ClazzListBean> getClazzList() {
            return clazzList;
        }

        public static class ClazzListBean {
            private String clazz_id;
            private String clazz_name;

            public String getClazz_id() {
                return clazz_id;
            }

            public String getClazz_name() {
                return clazz_name;
            }
        }
    }
}
