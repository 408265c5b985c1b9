/*
 * Holds a code, a message and a result, where the result wraps a single invoice record of twenty
 * fields. Reading a record value goes through getResult(), then getInvoiceRecord(), then the field
 * getter. Either of the first two steps may return null, since nothing here creates the nested
 * objects. The record's setters return the record itself so calls can be chained. Its String
 * getters turn null into an empty string, while the outer code and msg getters return whatever is
 * stored, null included.
 */
package com.lorravik.jmm.ui.newApp.my.bean;

public class LastInvoiceRecord {

    /**
     * Kept as text, so callers compare it as a String rather than as a number.
     */
    private String code;
    /**
     * Null until setResult is called, so getResult() must be checked before calling
     * getInvoiceRecord().
     */
    private ResultBean result;
    private String msg;

    /**
     * Returns null when never set; unlike the record's getters there is no empty-string fallback.
     */
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Static nested, so it can be built without a LastInvoiceRecord instance and attached
     * afterwards through setResult.
     */
    public static class ResultBean {

        /**
         * Null until set; the result carries at most this one record.
         */
        private InvoiceRecordBean invoiceRecord;

        public InvoiceRecordBean getInvoiceRecord() {
            return invoiceRecord;
        }

        public void setInvoiceRecord(InvoiceRecordBean invoiceRecord) {
            this.invoiceRecord = invoiceRecord;
        }

        /**
         * Static nested like its parent. Unlike the two outer classes, every setter here returns
         * this instead of void.
         */
        public static class InvoiceRecordBean {

            /**
             * The three int fields default to 0 when never set, so a stored 0 cannot be told apart
             * from a missing value.
             */
            private int ei_title_type;
            private int ei_type;
            private int ei_invoice_type;
            /**
             * The seventeen String fields stay null until set; their getters hide that by reading
             * null as an empty string.
             */
            private String ei_title;
            private String ei_paragraph;
            private String ei_remark;
            private String ei_work_address;
            private String ei_phone;
            private String ei_open_bank;
            private String ei_bank_number;
            private String ei_email;
            private String ei_receive_name;
            private String ei_mobile;
            private String ei_province_code;
            private String ei_city_code;
            private String ei_area_code;
            private String ei_address;
            private String province_name;
            private String city_name;
            private String area_name;

            public int getEi_title_type() {
                return ei_title_type;
            }

            /**
             * Returns this so calls chain. For example, new
             * InvoiceRecordBean().setEi_title_type(1).setEi_title("A") sets both fields and yields
             * the same object.
             */
            public InvoiceRecordBean setEi_title_type(int ei_title_type) {
                this.ei_title_type = ei_title_type;
                return this;
            }

            public int getEi_type() {
                return ei_type;
            }

            public InvoiceRecordBean setEi_type(int ei_type) {
                this.ei_type = ei_type;
                return this;
            }

            public int getEi_invoice_type() {
                return ei_invoice_type;
            }

            public InvoiceRecordBean setEi_invoice_type(int ei_invoice_type) {
                this.ei_invoice_type = ei_invoice_type;
                return this;
            }

            public String getEi_title() {
                // Maps null to "", so a title that was never set, or was set to null, reads the
                // same as an empty one; callers cannot test this getter for null.
                return (ei_title == null ? "" : ei_title);
            }

            /**
             * Stores the argument as given, null included; the empty-string mapping happens only
             * on read.
             */
            public InvoiceRecordBean setEi_title(String ei_title) {
                this.ei_title = ei_title;
                return this;
            }

            public String getEi_paragraph() {
                return (ei_paragraph == null ? "" : ei_paragraph);
            }

            public InvoiceRecordBean setEi_paragraph(String ei_paragraph) {
                this.ei_paragraph = ei_paragraph;
                return this;
            }

            public String getEi_remark() {
                return (ei_remark == null ? "" : ei_remark);
            }

            public InvoiceRecordBean setEi_remark(String ei_remark) {
                this.ei_remark = ei_remark;
                return this;
            }

            public String getEi_work_address() {
                return (ei_work_address == null ? "" : ei_work_address);
            }

            public InvoiceRecordBean setEi_work_address(String ei_work_address) {
                this.ei_work_address = ei_work_address;
                return this;
            }

            public String getEi_phone() {
                return (ei_phone == null ? "" : ei_phone);
            }

            public InvoiceRecordBean setEi_phone(String ei_phone) {
                this.ei_phone = ei_phone;
                return this;
            }

            public String getEi_open_bank() {
                return (ei_open_bank == null ? "" : ei_open_bank);
            }

            public InvoiceRecordBean setEi_open_bank(String ei_open_bank) {
                this.ei_open_bank = ei_open_bank;
                return this;
            }

            public String getEi_bank_number() {
                return (ei_bank_number == null ? "" : ei_bank_number);
            }

            public InvoiceRecordBean setEi_bank_number(String ei_bank_number) {
                this.ei_bank_number = ei_bank_number;
                return this;
            }

            public String getEi_email() {
                return (ei_email == null ? "" : ei_email);
            }

            public InvoiceRecordBean setEi_email(String ei_email) {
                this.ei_email = ei_email;
                return this;
            }

            public String getEi_receive_name() {
                return (ei_receive_name == null ? "" : ei_receive_name);
            }

            public InvoiceRecordBean setEi_receive_name(String ei_receive_name) {
                this.ei_receive_name = ei_receive_name;
                return this;
            }

            public String getEi_mobile() {
                return (ei_mobile == null ? "" : ei_mobile);
            }

            public InvoiceRecordBean setEi_mobile(String ei_mobile) {
                this.ei_mobile = ei_mobile;
                return this;
            }

            /**
             * The code fields are Strings, so they keep their exact text; an unset code reads as
             * "".
             */
            public String getEi_province_code() {
                return (ei_province_code == null ? "" : ei_province_code);
            }

            public InvoiceRecordBean setEi_province_code(String ei_province_code) {
                this.ei_province_code = ei_province_code;
                return this;
            }

            public String getEi_city_code() {
                return (ei_city_code == null ? "" : ei_city_code);
            }

            public InvoiceRecordBean setEi_city_code(String ei_city_code) {
                this.ei_city_code = ei_city_code;
                return this;
            }

            public String getEi_area_code() {
                return (ei_area_code == null ? "" : ei_area_code);
            }

            public InvoiceRecordBean setEi_area_code(String ei_area_code) {
                this.ei_area_code = ei_area_code;
                return this;
            }

            public String getEi_address() {
                return (ei_address == null ? "" : ei_address);
            }

            public InvoiceRecordBean setEi_address(String ei_address) {
                this.ei_address = ei_address;
                return this;
            }

            /**
             * The name fields follow the same null-to-empty rule as the code fields above, so an
             * unset name also reads as "".
             */
            public String getProvince_name() {
                return (province_name == null ? "" : province_name);
            }

            public InvoiceRecordBean setProvince_name(String province_name) {
                this.province_name = province_name;
                return this;
            }

            public String getCity_name() {
                return (city_name == null ? "" : city_name);
            }

            public InvoiceRecordBean setCity_name(String city_name) {
                this.city_name = city_name;
                return this;
            }

            /**
             * Every String getter in this record uses the same null check, so none of them returns
             * null.
             */
            public String getArea_name() {
                return (area_name == null ? "" : area_name);
            }

            /**
             * Like every setter here, returns this so the chain can continue after the last field.
             */
            public InvoiceRecordBean setArea_name(String area_name) {
                this.area_name = area_name;
                return this;
            }
        }
    }
}
