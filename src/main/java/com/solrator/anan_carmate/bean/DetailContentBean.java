/*
 * Mutable holder of three text values and three boolean flags, each with a getter and setter that
 * store and return the value unchanged.
 */
package com.solrator.anan_carmate.bean;

public class DetailContentBean {

    /**
     * The three strings start as null, and their getters return null until set, unlike the holders
     * that substitute an empty string.
     */
    private String content_text, content_value, content_value_hint;

    /**
     * All three flags stay false until their setters are called.
     */
    private boolean showArrow;
    private boolean isPrice;
    private boolean isRemark;

    public boolean isRemark() {
        return isRemark;
    }

    public void setRemark(boolean isRemark) {
        this.isRemark = isRemark;
    }

    public boolean isPrice() {
        return isPrice;
    }

    public void setPrice(boolean isPrice) {
        this.isPrice = isPrice;
    }

    public String getContent_text() {
        return content_text;
    }

    public void setContent_text(String content_text) {
        this.content_text = content_text;
    }

    public String getContent_value() {
        return content_value;
    }

    public void setContent_value(String content_value) {
        this.content_value = content_value;
    }

    public boolean isShowArrow() {
        return showArrow;
    }

    public void setShowArrow(boolean showArrow) {
        this.showArrow = showArrow;
    }

    public String getContent_value_hint() {
        return content_value_hint;
    }

    public void setContent_value_hint(String content_value_hint) {
        this.content_value_hint = content_value_hint;
    }
}
