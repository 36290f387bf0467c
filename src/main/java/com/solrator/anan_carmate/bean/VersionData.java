/*
 * Update information: the new version string, its description, whether the update is forced, and
 * the package download URL. It has getters only, and getForced returns a Boolean that can be null.
 */
package com.solrator.anan_carmate.bean;

public class VersionData {

    private String version;   //新版本的版本号
    private String desc;      //版本更新说明
    private Boolean isForced; //是否强制更新
    private String versUrl;   //新版本的安装包下载地址

    public String getVersion() {
        return version;
    }

    public String getDesc() {
        return desc;
    }

    public Boolean getForced() {
        return isForced;
    }

    public String getVersUrl() {
        return versUrl;
    }
}
