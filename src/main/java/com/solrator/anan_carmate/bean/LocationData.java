package com.solrator.anan_carmate.bean;

import java.io.Serializable;

/**
 * 地理坐标
 */
public class LocationData extends ServiceLocationData implements Serializable {

}
