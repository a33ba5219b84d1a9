package com.velmevan.passw.h5app.update;

/** The newest version, as the version API tells it. */
public class UpdateInfoBean {
    private String newversion;
    private String content;
    /** 1: the update is forced. */
    private int enforce;
    private String downloadurl;

    public String getNewversion() {
        return newversion;
    }

    public String getContent() {
        return content;
    }

    public int getEnforce() {
        return enforce;
    }

    public String getDownloadurl() {
        return downloadurl;
    }
}
