/*
 * Describes one upgrade record as plain fields with chainable setters. Lombok @Data and
 * @Accessors(chain = true) are present, but the getters and setters written below are the ones
 * used, because Lombok skips methods already declared. The String getters turn null into "" so
 * callers can print them directly, while int and long fields read 0 when never set.
 */
package com.lorravik.jmm.ui.distributor.bean;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class UpgradeRecordInfo {
    /**
     * aur_id
     */
    private int aur_id;
    /**
     * aur_create_date
     */
    private long aur_create_date;
    /**
     * level_name
     */
    private String level_name;
    /**
     * aur_status
     */
    private int aur_status;
    /**
     * aur_refuse_reason
     */
    private String aur_refuse_reason;
    /**
     * aur_apply_type
     */
    private int aur_apply_type;
    /**
     * aur_audit_user_id
     */
    private int aur_audit_user_id;
    /**
     * u_name
     */
    private String u_name;
    /**
     * 汇款类型
     */
    private int aur_remit_type;

    public int getAur_id() {
        return aur_id;
    }

    /**
     * Each setter returns this, so a record can be built in one expression, for example new
     * UpgradeRecordInfo().setAur_id(7).setAur_status(1).
     */
    public UpgradeRecordInfo setAur_id(int aur_id) {
        this.aur_id = aur_id;
        return this;
    }

    public long getAur_create_date() {
        return aur_create_date;
    }

    public UpgradeRecordInfo setAur_create_date(long aur_create_date) {
        this.aur_create_date = aur_create_date;
        return this;
    }

    public String getLevel_name() {
        // A null level_name comes back as "", so this getter never returns null, though the field
        // itself may still hold null.
        return level_name == null ? "" : level_name;
    }

    public UpgradeRecordInfo setLevel_name(String level_name) {
        this.level_name = level_name;
        return this;
    }

    public int getAur_status() {
        return aur_status;
    }

    public UpgradeRecordInfo setAur_status(int aur_status) {
        this.aur_status = aur_status;
        return this;
    }

    /**
     * Same null-to-"" rule as getLevel_name, so an absent reason reads as empty text.
     */
    public String getAur_refuse_reason() {
        return aur_refuse_reason == null ? "" : aur_refuse_reason;
    }

    public UpgradeRecordInfo setAur_refuse_reason(String aur_refuse_reason) {
        this.aur_refuse_reason = aur_refuse_reason;
        return this;
    }

    public int getAur_apply_type() {
        return aur_apply_type;
    }

    public UpgradeRecordInfo setAur_apply_type(int aur_apply_type) {
        this.aur_apply_type = aur_apply_type;
        return this;
    }

    public int getAur_audit_user_id() {
        return aur_audit_user_id;
    }

    public UpgradeRecordInfo setAur_audit_user_id(int aur_audit_user_id) {
        this.aur_audit_user_id = aur_audit_user_id;
        return this;
    }

    public String getU_name() {
        return u_name == null ? "" : u_name;
    }

    public UpgradeRecordInfo setU_name(String u_name) {
        this.u_name = u_name;
        return this;
    }

    /**
     * aur_remit_type stays 0 when it was never set, which reads the same as an explicit 0.
     */
    public int getAur_remit_type() {
        return aur_remit_type;
    }

    public UpgradeRecordInfo setAur_remit_type(int aur_remit_type) {
        this.aur_remit_type = aur_remit_type;
        return this;
    }
}
