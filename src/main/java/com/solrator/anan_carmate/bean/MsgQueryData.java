/*
 * Write-only paging request: a page size and a receive sequence number, both boxed and left null
 * until set.
 */
package com.solrator.anan_carmate.bean;

/**
 * 查询消息列表
 */
public class MsgQueryData {

    /**
     * 分页任务分页大小
     */
    private Integer pageSize;

    /**
     * 当前处理的消息包的最大序号
     */
    private Integer recId;


    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public void setRecId(Integer recId) {
        this.recId = recId;
    }
}
