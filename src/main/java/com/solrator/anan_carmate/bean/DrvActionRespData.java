package com.solrator.anan_carmate.bean;

/**
 * 司机回执自己的任务
 */
public class DrvActionRespData {
}
