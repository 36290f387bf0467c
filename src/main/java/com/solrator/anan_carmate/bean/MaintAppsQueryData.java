/*
 * Write-only filter for querying applications: an id, a state list, a time range, sort order and
 * page size. Both timestamp setters bring large values down by a factor of 1000.
 */
package com.solrator.anan_carmate.bean;

/**
 * 维修申请查询信息
 */

public class MaintAppsQueryData {

    private Integer appOid;

    private Integer[] stateList;

    private Long startTimestamp;

    private Long endTimestamp;

    private Boolean ascend;

    /**
     * 分页任务分页大小
     */
    private Integer pageSize;


    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public void setAppOid(Integer appOid) {
        this.appOid = appOid;
    }

    public void setAscend(Boolean ascend) {
        this.ascend = ascend;
    }

    public void setStartTimestamp(Long startTimestamp) {
        // For example, 1500000000000 divided by 1000 is above 1261440000, so 1500000000 is stored.
        // A value already at 1500000000 passes through unchanged, and so does null.
        if (startTimestamp != null && startTimestamp / 1000 > 1261440000L) {
            startTimestamp = startTimestamp / 1000;
        }
        this.startTimestamp = startTimestamp;
    }

    public void setEndTimestamp(Long endTimestamp) {
        if (endTimestamp != null && endTimestamp / 1000 > 1261440000L) {
            endTimestamp = endTimestamp / 1000;
        }
        this.endTimestamp = endTimestamp;
    }

    public void setStateList(Integer[] stateList) {
        this.stateList = stateList;
    }
}
