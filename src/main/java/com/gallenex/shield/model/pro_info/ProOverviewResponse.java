/*
 * Wraps only a list of ProOverviewData, with no code field, unlike the code-and-data responses
 * elsewhere in this package.
 */
package com.gallenex.shield.model.pro_info;

import java.util.List;

public class ProOverviewResponse {
    private List<ProOverviewData> data;

    public List<ProOverviewData> getData() {
        return data;
    }

    public void setData(List<ProOverviewData> data) {
        this.data = data;
    }
}
