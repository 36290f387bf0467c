/*
 * Stand-in for the old AMap location API's error (the API is in no served version): the error
 * of an AMapLocation, code 0 when the fix is good.
 */
package com.amap.api.location.core;

public class AMapLocException extends Exception {

    private static final long serialVersionUID = 1L;

    public static final int ERROR_CODE_NONE = 0;
    /** No location provider on the device. */
    public static final int ERROR_CODE_NO_PROVIDER = 1;
    /** The app lacks the location permission. */
    public static final int ERROR_CODE_NO_PERMISSION = 12;

    private final int errorCode;

    public AMapLocException() {
        this(ERROR_CODE_NONE, "success");
    }

    public AMapLocException(int errorCode, String errorMessage) {
        super(errorMessage);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return getMessage();
    }
}
