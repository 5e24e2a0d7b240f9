/*
 * Mutable holder for one camera's connection details: channel as a string, ip, an int port,
 * username and password, plus two int fields mlogId and logIdSign. Every accessor is a plain
 * getter or setter with no validation.
 */
package com.gallenex.shield.model.camera;

public class CameraData {
    private String channel;
    private String ip;
    /**
     * An int, so a port that was never set reads as 0 rather than null.
     */
    private int port;
    private String username;
    private String password;
    /**
     * Both mlogId and logIdSign default to 0 until their setters are called.
     */
    private int mlogId;
    private int logIdSign;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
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

    public int getMlogId() {
        return mlogId;
    }

    public void setMlogId(int mlogId) {
        this.mlogId = mlogId;
    }

    public int getLogIdSign() {
        return logIdSign;
    }

    public void setLogIdSign(int logIdSign) {
        this.logIdSign = logIdSign;
    }
}
