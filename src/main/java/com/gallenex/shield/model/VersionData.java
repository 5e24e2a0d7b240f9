/*
 * Carries app version metadata as strings whose field names match the JSON keys in the comment
 * above letter for letter, so a name-based JSON mapper can fill it; every accessor is a plain get
 * or set with no checks.
 */
package com.gallenex.shield.model;

/**
    "mobEditionNubmer": "1.0.1",
    "andriodAppSize": "1.98M",
    "iosAppSize": "1.5M",
    "remark": "1.更新记录"
 */

public class VersionData {
    private String mobEditionNubmer;
    /**
     * Sizes are kept as display text such as 1.98M, not as numbers, so they need parsing before
     * any comparison or arithmetic.
     */
    private String iosAppSize;
    private String andriodAppSize;
    private String remark;

    public String getMobEditionNubmer() {
        return mobEditionNubmer;
    }

    public void setMobEditionNubmer(String mobEditionNubmer) {
        this.mobEditionNubmer = mobEditionNubmer;
    }

    public String getIosAppSize() {
        return iosAppSize;
    }

    public void setIosAppSize(String iosAppSize) {
        this.iosAppSize = iosAppSize;
    }

    public String getAndriodAppSize() {
        return andriodAppSize;
    }

    public void setAndriodAppSize(String andriodAppSize) {
        this.andriodAppSize = andriodAppSize;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
