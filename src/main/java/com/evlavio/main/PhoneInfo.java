/*
 * Holds one shared, mutable set of device and app details: callers fill it through the setters and
 * read it back through the getters, so every reader sees whatever value was set last.
 */
package com.evlavio.main;

/**
 * What the device report (TurboAd.trans) tells the ad platform.
 */
public class PhoneInfo {
    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static final PhoneInfo INSTANCE = new PhoneInfo();
    /**
     * Fixed at construction and without a setter, it is the one field that is never null.
     */
    private final String sdkVersion = "1.0.0";
    /**
     * Like every field below, this is null until its setter runs; nothing in this class fills
     * these fields in itself.
     */
    private String deviceBrand;
    private String deviceCpu;
    private String deviceId;
    private String systemLanguage;
    private String systemModel;
    private String systemVersion;
    private String appid;
    private String appName;
    private String appPackage;
    /**
     * Kept as text even though version codes are numbers, so a caller converts the code before
     * setting it.
     */
    private String appVersionCode;
    private String appVersionName;

    /**
     * Returns the same object on every call, so a setter call anywhere changes what later getters
     * return everywhere.
     */
    public static PhoneInfo getInstance() {
        return INSTANCE;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public String getDeviceBrand() {
        return deviceBrand;
    }

    public void setDeviceBrand(String deviceBrand) {
        this.deviceBrand = deviceBrand;
    }

    public String getDeviceCpu() {
        return deviceCpu;
    }

    public void setDeviceCpu(String deviceCpu) {
        this.deviceCpu = deviceCpu;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getSystemLanguage() {
        return systemLanguage;
    }

    public void setSystemLanguage(String systemLanguage) {
        this.systemLanguage = systemLanguage;
    }

    public String getSystemModel() {
        return systemModel;
    }

    public void setSystemModel(String systemModel) {
        this.systemModel = systemModel;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    public String getAppVersionCode() {
        return appVersionCode;
    }

    public void setAppVersionCode(String appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    public String getAppVersionName() {
        return appVersionName;
    }

    public void setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
    }
}
