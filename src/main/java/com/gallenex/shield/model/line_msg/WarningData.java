/*
 * Mutable holder for four strings: warningname, equipment, description and time. Accessors do no
 * checks.
 */
package com.gallenex.shield.model.line_msg;

public class WarningData {
    private String warningname;
    private String equipment;
    private String description;
    /**
     * Kept as plain text; nothing here parses or validates it as a time.
     */
    private String time;

    public String getWarningname() {
        return warningname;
    }

    public void setWarningname(String warningname) {
        this.warningname = warningname;
    }

    public String getEquipment() {
        return equipment;
    }

    public void setEquipment(String equipment) {
        this.equipment = equipment;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
