/*
 * Query parameters for reward tasks: page size, with an optional start time, state and application
 * id.
 */
package com.solrator.anan_carmate.bean;

public class RewQueryData {

    private Integer pageSize;     //查询返回的条目数量
    /**
     * Public, so assigning it directly skips the seconds conversion that the setter applies.
     */
    public Long createTimestamp;   //可选字段，限制起始时间的timestamp
    private Integer state;         //查询KnowledgeReward的状态，可选字段
    private Integer appOid;       //可选字段，根据指定oid查询

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * Divides by 1000 when the value, divided by 1000, exceeds 1261440000: 1600000000000 is stored
     * as 1600000000. Input of 1600000000 gives 1600000, so it is kept as it is, and null stays
     * null.
     */
    public void setCreateTimestamp(Long createTimestamp) {
        //unix\linux时间戳（10位，单位是 s）与java时间戳（13位，单位是ms）之间的转换
        if ((createTimestamp!=null)&&(createTimestamp/1000>1261440000)) {
            this.createTimestamp = createTimestamp / 1000;
        } else {
            this.createTimestamp = createTimestamp;
        }
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public void setAppOid(Integer appOid) {
        this.appOid = appOid;
    }
}
