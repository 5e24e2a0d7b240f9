/*
 * Holds five Strings for a CAD view: three paths named cadVdsPath, cadJsonPath and
 * parameterListPath, a type, and lineAndRingNumber. CadResponse carries one of these as its data,
 * and each setter stores its value as given.
 */
package com.gallenex.shield.model.webview;

public class CadData {
    private String cadVdsPath;
    private String cadJsonPath;
    private String type;
    /**
     * A single String, so any separate line or ring value has to be split out by the caller.
     */
    private String lineAndRingNumber;
    private String parameterListPath;

    public String getCadVdsPath() {
        return cadVdsPath;
    }

    public void setCadVdsPath(String cadVdsPath) {
        this.cadVdsPath = cadVdsPath;
    }

    public String getCadJsonPath() {
        return cadJsonPath;
    }

    public void setCadJsonPath(String cadJsonPath) {
        this.cadJsonPath = cadJsonPath;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLineAndRingNumber() {
        return lineAndRingNumber;
    }

    public void setLineAndRingNumber(String lineAndRingNumber) {
        this.lineAndRingNumber = lineAndRingNumber;
    }

    public String getParameterListPath() {
        return parameterListPath;
    }

    public void setParameterListPath(String parameterListPath) {
        this.parameterListPath = parameterListPath;
    }
}
