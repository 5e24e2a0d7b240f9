/*
 * Mutable holder for a camera's cameraId, ip, int port, username and password, plus a list of
 * channel numbers. Accessors are plain getters and setters.
 */
package com.gallenex.shield.model.camera;

import java.util.List;

public class ProjectCameraResp {
    private String cameraId;
    private String ip;
    private int port;
    private String username;
    private String password;
    /**
     * A list of Integer, so one record can name several channels, unlike the single int channel in
     * FollowCameraData; null until setChannel is called, and its elements may be null.
     */
    private List<Integer> channel;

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

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public List<Integer> getChannel() {
        return channel;
    }

    public void setChannel(List<Integer> channel) {
        this.channel = channel;
    }
}
