/*
 * Mutable holder for a camera in a section: cameraId, ip, port and appPort as strings, userName
 * and password, a channelName and rtmpUrl, plus int channel and status. Accessors are plain
 * getters and setters with no checks.
 */
package com.gallenex.shield.model.camera;

public class SectionCameraData {
    private String cameraId;
    private String ip;
    /**
     * Stored as a String, unlike the int port in CameraData, so callers must parse it before any
     * numeric use.
     */
    private String port;
    private String appPort;
    /**
     * Spelled userName with a capital N, unlike username in the other camera holders; the getter
     * and setter follow this spelling.
     */
    private String userName;
    private String password;
    private String channelName;
    private String rtmpUrl;
    /**
     * Defaults to 0 until setChannel is called.
     */
    private int channel;
    /**
     * An int, so an unset status reads as 0.
     */
    private int status;

    public String getCameraId() {
        return cameraId;
    }

    public void setCameraId(String cameraId) {
        this.cameraId = cameraId;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getAppPort() {
        return appPort;
    }

    public void setAppPort(String appPort) {
        this.appPort = appPort;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getRtmpUrl() {
        return rtmpUrl;
    }

    public void setRtmpUrl(String rtmpUrl) {
        this.rtmpUrl = rtmpUrl;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
