/*
 * Received message extending the common error response: a read flag, message id, receive sequence
 * number, type, time, and one payload field for each kind of result or task message. Every field
 * has a getter that returns it as stored, except getMsgTime, which rescales small values by 1000
 * and writes them back.
 */
package com.solrator.anan_carmate.bean;

/**
 * 消息回执
 */
public class MessageData extends CommonRespData {


    /**
     * 是否已读
     */

    private Boolean isRead;

    /**
     * 消息ID
     */
    private String msgId;

    /**
     * 接收消息的序号
     */
    private Integer recId;

    /**
     * 用车申请结果
     */
    private VehAppResultMsg vehAppResultMsg;

    private QuotResultMsg quotResultMsg;


    /**
     * 维修养护申请结果
     */
    private MaintAppResultMsg maintAppResultMsg;

    /**
     * 用车任务/个人用车
     */
    private DrvTaskMsg drvTaskMsg;

    /**
     * 用车任务/公务用车
     */
    private RewTaskMsg rewTaskMsg;

    /**
     * 待审任务
     */
    private MaintRewTaskMsg maintRewTaskMsg;

    //维修报价
    private QuotTaskMsg quotTaskMsg;

    //消息类型
    private String msgType;

    //消息时间戳
    private Long msgTime;

    //应聘审批结果
    private QulifResultMsg qulifResultMsg;


    public QuotResultMsg getQuotResultMsg() {
        return quotResultMsg;
    }

    public MaintRewTaskMsg getMaintRewTaskMsg() {
        return maintRewTaskMsg;
    }

    public QuotTaskMsg getQuotTaskMsg() {
        return quotTaskMsg;
    }

    public QulifResultMsg getQulifResultMsg() {
        return qulifResultMsg;
    }

    public MaintAppResultMsg getMaintAppResultMsg() {
        return maintAppResultMsg;
    }

    public DrvTaskMsg getDrvTaskMsg() {
        return drvTaskMsg;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getMsgType() {
        return msgType;
    }

    public Long getMsgTime() {
        // Null passes through. Otherwise, a value below 1261440000 after dividing by 1000 is
        // multiplied by 1000; for example, 1500000000 becomes 1500000000000.
        if (msgTime != null && msgTime / 1000 < 1261440000L) {
            msgTime = msgTime * 1000;
        }
        return msgTime;
    }

    /**
     * Returns the boxed flag, so an unset read state comes back as null rather than false.
     */
    public Boolean getRead() {
        return isRead;
    }

    public Integer getRecId() {
        return recId;
    }

    public VehAppResultMsg getVehAppResultMsg() {
        return vehAppResultMsg;
    }

    public RewTaskMsg getRewTaskMsg() {
        return rewTaskMsg;
    }
}
