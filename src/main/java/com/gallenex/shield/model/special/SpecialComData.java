/*
 * Wraps the content list of SpecialComInfo that SpecialComResponse carries as its data.
 */
package com.gallenex.shield.model.special;

import java.util.List;

public class SpecialComData {
    private List<SpecialComInfo> content;

    public List<SpecialComInfo> getContent() {
        return content;
    }

    public void setContent(List<SpecialComInfo> content) {
        this.content = content;
    }
}
