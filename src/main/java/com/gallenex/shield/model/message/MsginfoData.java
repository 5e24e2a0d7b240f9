/*
 * Holds one message record as plain fields: an int type and four strings, all null or 0 until set.
 */
package com.gallenex.shield.model.message;

public class MsginfoData {
    private String id;
    private int type;
    private String title;
    private String content;
    /**
     * createTime is kept as text, so any parsing or ordering by time happens in the caller, not
     * here.
     */
    private String createTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
