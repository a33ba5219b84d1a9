package com.velmevan.passw.h5app.update;

/** The version API's answer, as Gson reads it. */
public class DataBean {
    private UpdateInfoBean data;

    public UpdateInfoBean getData() {
        return data;
    }
}
