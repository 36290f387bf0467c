/*
 * Serializable record of one flow step: the person's avatar and name, the result, an untyped
 * rejection reason and a timestamp.
 */
package com.solrator.anan_carmate.bean;

import java.io.Serializable;

/**
 * 流程信息
 */

public class FlowData implements Serializable {

    private String avatar;

    private String name;

    private String result;

    private Object rejectedReason;

    private long timestamp;


    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    public String getResult() {
        return result;
    }

    /**
     * 拒绝理由
     */
    public Object getRejectedReason() {
        return rejectedReason;
    }

    /**
     * 创建时间时间戳
     */
    public long getTimestamp() {
        // Same rescale as the other beans: if the value divided by 1000 is below the threshold, it
        // is multiplied by 1000 and stored back.
        if (timestamp / 1000 < 1261440000L) {
            timestamp = timestamp * 1000;
        }
        return timestamp;
    }
}
