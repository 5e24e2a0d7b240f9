/*
 * Holds just a list of ContentData under content; the getter returns whatever list was last set,
 * or null.
 */
package com.gallenex.shield.model.quality;

import java.util.List;

public class QualityData {
    private List<ContentData> content;

    public List<ContentData> getContent() {
        return content;
    }

    public void setContent(List<ContentData> content) {
        this.content = content;
    }
}
