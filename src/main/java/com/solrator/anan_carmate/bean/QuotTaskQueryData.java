/*
 * Query for quotation tasks by id, state list, page size and sort order. The fields are public, so
 * they can be set directly as well as through the setters.
 */
package com.solrator.anan_carmate.bean;

public class QuotTaskQueryData {

    public Integer taskOid;
    public Integer[] stateList;  //报价任务状态
    /**
     * pageSize and ascend are primitives, so they default to 0 and false, while taskOid and
     * stateList stay null.
     */
    public int pageSize;
    public boolean ascend;

    public void setStateList(Integer[] stateList) {
        this.stateList = stateList;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setTaskOid(Integer taskOid) {
        this.taskOid = taskOid;
    }

    public void setAscend(boolean ascend) {
        this.ascend = ascend;
    }
}
