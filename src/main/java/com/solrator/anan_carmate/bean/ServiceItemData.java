/*
 * Serializable holder pairing an item's oid and name with a selected flag. The flag is a primitive
 * and starts false, while the oid stays null until set.
 */
package com.solrator.anan_carmate.bean;

import java.io.Serializable;

/**
 * A maintenance service item that a supplier offers or an application asks for.
 */
public class ServiceItemData implements Serializable {
    private Integer itemOid;
    private String itemName;
    private boolean selected;

    public Integer getItemOid() {
        return itemOid;
    }

    public void setItemOid(Integer itemOid) {
        this.itemOid = itemOid;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
