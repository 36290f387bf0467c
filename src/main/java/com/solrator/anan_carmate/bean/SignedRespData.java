/*
 * Response holding a single URL string, exposed through a getter only.
 */
package com.solrator.anan_carmate.bean;

public class SignedRespData {

    private String url;

    public String getUrl() {
        return url;
    }
}
