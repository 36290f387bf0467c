package com.solrator.anan_carmate.bean;

/**
 * One entry of a server content list (contentList?type=), such as an application reason.
 */
public class ContentData {
    private Integer contentOid;
    private String content;
    private Integer contentType;

    public Integer getContentOid() {
        return contentOid;
    }

    public void setContentOid(Integer contentOid) {
        this.contentOid = contentOid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }
}
