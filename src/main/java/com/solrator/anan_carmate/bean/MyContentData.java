/*
 * Adds two independent selection flags to ContentData. Both start false, and setting one never
 * changes the other.
 */
package com.solrator.anan_carmate.bean;

public class MyContentData extends ContentData {


    private boolean isFinalSelected;
    private boolean isSelected;

    public boolean isFinalSelected() {
        return isFinalSelected;
    }

    public void setFinalSelected(boolean finalSelected) {
        isFinalSelected = finalSelected;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
