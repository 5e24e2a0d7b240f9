/*
 * Flat holder for one message entry: three int flags or levels, a double size and a time kept as
 * text.
 */
package com.gallenex.shield.model.message;

public class MessageItemData {
    private int type;
    /**
     * isRead is an int, not a boolean, so callers compare it with a number rather than test it
     * directly.
     */
    private int isRead;
    private int riskLevel;
    private double moveSize;
    private String time;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public int getRiskLevel() {
        return riskLevel;
    }

    public void setRiskLevel(int riskLevel) {
        this.riskLevel = riskLevel;
    }

    public double getMoveSize() {
        return moveSize;
    }

    public void setMoveSize(double moveSize) {
        this.moveSize = moveSize;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
