/*
 * Serializable image reference holding a URL, an id that can only be set, and a local file path.
 */
package com.solrator.anan_carmate.bean;

import java.io.Serializable;

/**
 * 图片信息
 */
public class ImgData implements Serializable {

    //图片链接
    private String url;


    private Integer imgOid;

    /**
     * Kept separate from url; neither getter falls back to the other field.
     */
    private String localPath;

    public void setImgOid(Integer imgOid) {
        this.imgOid = imgOid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getLocalPath() {
        return localPath;
    }
}
