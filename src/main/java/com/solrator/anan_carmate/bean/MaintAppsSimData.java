/*
 * Application summary extending the common error response, with applicant name, avatar, plate
 * number, service items, state, id and two timestamps. The two time getters rescale small values
 * by 1000 and store the result back; the other getters return fields unchanged.
 */
package com.solrator.anan_carmate.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 维修养护申请
 */

public class MaintAppsSimData extends CommonRespData implements Serializable {

    private Long createTime;

    //申请人信息
    private String driverName;

    //申请人用车信息
    private String plateNum;

    //维修养护项目
    private List<ServiceItemData> serviceItems;

    private Long serviceTime;


    //表单状态
    private Integer appState;

    //申请单ID
    private Integer appOid;

    private String avatar;

    public Long getServiceTime() {
        // Null is returned as null. Otherwise, a value whose division by 1000 falls below
        // 1261440000 is multiplied by 1000; for example, 1500000000 becomes 1500000000000.
        if (serviceTime != null && serviceTime / 1000 < 1261440000L) {
            serviceTime = serviceTime * 1000;
        }
        return serviceTime;
    }

    public List<ServiceItemData> getServiceItems() {
        return serviceItems;
    }

    public Integer getAppOid() {
        return appOid;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getPlateNum() {
        return plateNum;
    }

    public Long getCreateTime() {
        if (createTime != null && createTime / 1000 < 1261440000L) {
            createTime = createTime * 1000;
        }
        return createTime;
    }

    public Integer getAppState() {
        return appState;
    }

    public String getAvatar() {
        return avatar;
    }
}
