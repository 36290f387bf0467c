/*
 * Query for vehicle applications: page size, optional time range, state list, optional application
 * id and sort order. It has setters only.
 */
package com.solrator.anan_carmate.bean;

public class VehAppQueryData {

    private Integer pageSize;         //查询返回的条目数量
    private Long startTimestamp;      //可选字段，限制起始时间的timestamp
    private Long endTimestamp;        //可选字段，限制结束时间的timestamp
    private Integer[] stateList;      //状态列表
    private Integer appOid;           //可选字段，根据指定oid查询
    /**
     * Boxed, so it is null when unset, unlike the primitive sort flags in the other query classes.
     */
    private Boolean ascend;           //排序方式true-升序false-降序

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public void setAppOid(Integer appOid) {
        this.appOid = appOid;
    }

    public void setAscend(Boolean ascend) {
        this.ascend = ascend;
    }

    /**
     * 1600000000000 / 1000 exceeds 1261440000, so 1600000000 is stored. An input of 1600000000
     * gives 1600000, so it is kept unchanged. Null stays null.
     */
    public void setStartTimestamp(Long startTimestamp) {
        if ((startTimestamp != null) && (startTimestamp / 1000 > 1261440000)) {
            this.startTimestamp = startTimestamp / 1000;
        } else {
            this.startTimestamp = startTimestamp;
        }
    }

    /**
     * Applies the same seconds rule to the end of the range.
     */
    public void setEndTimestamp(Long endTimestamp) {
        if ((endTimestamp != null) && (endTimestamp / 1000 > 1261440000)) {
            this.endTimestamp = endTimestamp / 1000;
        } else {
            this.endTimestamp = endTimestamp;
        }
    }

    public void setStateList(Integer[] stateList) {
        this.stateList = stateList;
    }
}
