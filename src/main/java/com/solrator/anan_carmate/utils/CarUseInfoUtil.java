package com.solrator.anan_carmate.utils;

import com.solrator.anan_carmate.bean.DrvTaskData;

/**
 * The driver's task last loaded, handed from the trip sheet to the map guide.
 */
public class CarUseInfoUtil {
    private static final CarUseInfoUtil instance = new CarUseInfoUtil();

    private DrvTaskData taskData;

    public static CarUseInfoUtil getInstance() {
        return instance;
    }

    public DrvTaskData getTaskData() {
        return taskData;
    }

    public void setTaskData(DrvTaskData taskData) {
        this.taskData = taskData;
    }
}
