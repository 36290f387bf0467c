/*
 * Write-only query parameters: a task id, sort order, page size, task type and a state filter.
 */
package com.solrator.anan_carmate.bean;

/**
 * 司机查询任务列表信息
 */
public class DrvQueryData {


    public Integer drvTaskOid;
    private boolean ascend;
    private int pageSize;
    private int taskType;
    /**
     * setStateList keeps the caller's array reference, so later edits to that array show up here.
     */
    private int[] stateList;


    public void setStateList(int[] stateList) {
        this.stateList = stateList;
    }

    public void setDrvTaskOid(Integer drvTaskOid) {
        this.drvTaskOid = drvTaskOid;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setAscend(boolean ascend) {
        this.ascend = ascend;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }
}
