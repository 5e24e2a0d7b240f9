// Replacement for SmartRefreshLayout 1.0.5: the view shown above the content while pulling down and refreshing.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {
    int STATE_PULL = 0, STATE_RELEASE = 1, STATE_WORKING = 2, STATE_FINISHED = 3;

    View getView();

    void setPrimaryColors(int... colors);

    /** One of the STATE_ constants. */
    void onStateChanged(int state);
}
