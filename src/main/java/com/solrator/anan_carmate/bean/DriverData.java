/*
 * Read-only driver name and phone; both getters return an empty string rather than null.
 */
package com.solrator.anan_carmate.bean;

public class DriverData {

    //司机
    private String driverName;
    private String phone;

    public String getDriverName() {
        return (driverName != null) ? driverName : "";
    }

    public String getPhone() {
        return (phone != null) ? phone : "";
    }


}
