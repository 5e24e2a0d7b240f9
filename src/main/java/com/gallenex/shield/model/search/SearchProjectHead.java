/*
 * Wraps a list of SearchProjectData, and the list is null until setData stores one.
 */
package com.gallenex.shield.model.search;

import java.util.List;

public class SearchProjectHead {
    private List<SearchProjectData> data;

    public List<SearchProjectData> getData() {
        return data;
    }

    public void setData(List<SearchProjectData> data) {
        this.data = data;
    }
}
