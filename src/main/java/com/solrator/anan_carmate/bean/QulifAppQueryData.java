/*
 * Query parameters for qualification applications: page size, an optional application id and sort
 * direction, with setters only.
 */
package com.solrator.anan_carmate.bean;

public class QulifAppQueryData {

    private Integer pageSize;  //支持分页
    private Integer appOid;
    /**
     * Primitive, so it is false unless set, while the Integer fields stay null.
     */
    private boolean ascend;

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public void setAppOid(Integer appOid) {
        this.appOid = appOid;
    }

    public void setAscend(boolean ascend) {
        this.ascend = ascend;
    }
}
