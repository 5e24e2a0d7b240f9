/*
 * Mutable holder for a camera entry: a string id, ip, int port, username and password, a
 * channelname text and a numeric channel, plus project and line strings. Every accessor is a plain
 * getter or setter with no checks on null, empty or out-of-range values.
 */
package com.gallenex.shield.model.camera;

public class FollowCameraData {
    /**
     * A String id here, while channel below is an int.
     */
    private String id;
    private String ip;
    /**
     * Defaults to 0 when never set.
     */
    private int port;
    private String username;
    private String password;
    private String channelname;
    /**
     * Numeric channel kept apart from the channelname text; reads as 0 until setChannel is called.
     */
    private int channel;
    private String project;
    private String line;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getChannelname() {
        return channelname;
    }

    public void setChannelname(String channelname) {
        this.channelname = channelname;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public String getProject() {
        return project;
    }

    public void setProject(String project) {
        this.project = project;
    }

    public String getLine() {
        return line;
    }

    public void setLine(String line) {
        this.line = line;
    }
}
