/*
 * Plain holder of a trip rating; the wrapper fields stay null until set, so an unset score reads
 * back as null.
 */
package com.solrator.anan_carmate.bean;

/**
 * The applicant's rating of a finished trip.
 */
public class RateData {
    private Integer score;
    private String remark;
    private Boolean intention;

    public Integer getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * An unset (null) intention reads as false, so no null is unboxed.
     */
    public boolean getIntention() {
        return intention != null && intention;
    }

    public void setIntention(boolean intention) {
        this.intention = intention;
    }
}
