/*
 * Read-only holder for a vehicle's plate number, model and colour. Each getter returns an empty
 * string instead of null.
 */
package com.solrator.anan_carmate.bean;

public class CarData {

    private String plateNum;
    private String vehicleModel;
    private String vehicleColor;

    public String getPlateNum() {
        return (plateNum != null) ? plateNum : "";
    }

    public String getVehicleModel() {
        return (vehicleModel != null) ? vehicleModel : "";
    }

    public String getVehicleColor() {
        return (vehicleColor != null) ? vehicleColor : "";
    }
}
