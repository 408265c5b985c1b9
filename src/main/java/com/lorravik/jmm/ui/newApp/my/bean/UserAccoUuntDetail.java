/*
 * Serializable holder of nine string values about dealers, performance, bazaar and client counts.
 * Each getter turns a null field into an empty string, so callers never receive null. Setters
 * store their argument as given, null included. No value is parsed or checked as a number, so
 * numeric content arrives and leaves exactly as text.
 */
package com.lorravik.jmm.ui.newApp.my.bean;

import java.io.Serializable;

public class UserAccoUuntDetail implements Serializable {

    /**
     * The fields stay null until set; only the getters replace null, and the stored value itself
     * is never changed.
     */
    private String dealerNumber;
    private String notDealerNumber;
    private String myselfPerformance;
    private String teamPerformance;
    private String sumNotQualifiedBazaarNumber;
    private String sumQualifiedBazaarNumber;
    private String discountsClientNumber;
    private String notDiscountsClientNumber;
    /**
     * Kept as a String like the other fields, with a plain getIsPostponeCount accessor rather than
     * a boolean one.
     */
    private String isPostponeCount;

    public String getTeamPerformance() {
        // If teamPerformance was never set, or was set to null, this returns "", so text built
        // from it shows nothing instead of "null".
        return teamPerformance == null ? "" : teamPerformance;
    }

    public void setTeamPerformance(String teamPerformance) {
        // A null passed here is stored unchanged; the getter above maps it to "" when read.
        this.teamPerformance = teamPerformance;
    }

    public String getDiscountsClientNumber() {
        return discountsClientNumber == null ? "" : discountsClientNumber;
    }

    public void setDiscountsClientNumber(String discountsClientNumber) {
        this.discountsClientNumber = discountsClientNumber;
    }

    public String getIsPostponeCount() {
        return isPostponeCount == null ? "" : isPostponeCount;
    }

    public void setIsPostponeCount(String isPostponeCount) {
        this.isPostponeCount = isPostponeCount;
    }

    public String getSumQualifiedBazaarNumber() {
        return sumQualifiedBazaarNumber == null ? "" : sumQualifiedBazaarNumber;
    }

    public void setSumQualifiedBazaarNumber(String sumQualifiedBazaarNumber) {
        this.sumQualifiedBazaarNumber = sumQualifiedBazaarNumber;
    }

    public String getNotDiscountsClientNumber() {
        return notDiscountsClientNumber == null ? "" : notDiscountsClientNumber;
    }

    public void setNotDiscountsClientNumber(String notDiscountsClientNumber) {
        this.notDiscountsClientNumber = notDiscountsClientNumber;
    }

    public String getMyselfPerformance() {
        return myselfPerformance == null ? "" : myselfPerformance;
    }

    public void setMyselfPerformance(String myselfPerformance) {
        this.myselfPerformance = myselfPerformance;
    }

    public String getNotDealerNumber() {
        return notDealerNumber == null ? "" : notDealerNumber;
    }

    public void setNotDealerNumber(String notDealerNumber) {
        this.notDealerNumber = notDealerNumber;
    }

    public String getSumNotQualifiedBazaarNumber() {
        return sumNotQualifiedBazaarNumber == null ? "" : sumNotQualifiedBazaarNumber;
    }

    public void setSumNotQualifiedBazaarNumber(String sumNotQualifiedBazaarNumber) {
        this.sumNotQualifiedBazaarNumber = sumNotQualifiedBazaarNumber;
    }

    public String getDealerNumber() {
        // The same null-to-empty rule as the other getters applies, so an unset dealerNumber reads
        // as "" rather than "0".
        return dealerNumber == null ? "" : dealerNumber;
    }

    public void setDealerNumber(String dealerNumber) {
        this.dealerNumber = dealerNumber;
    }
}
