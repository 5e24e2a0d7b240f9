// Replacement for SmartRefreshLayout 1.0.5: the view shown below the content while pulling up and loading more.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshFooter {
    View getView();

    void setPrimaryColors(int... colors);

    /** One of the RefreshHeader.STATE_ constants. */
    void onStateChanged(int state);
}
