// Replacement for SmartRefreshLayout 1.0.5: the layout as its listeners and header creators see it.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {
    /** Colour resources: the first is the header/footer background, the second its text colour. */
    RefreshLayout setPrimaryColorsId(int... primaryColorId);

    RefreshLayout setEnableLoadMore(boolean enabled);

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    /** Shows the header as refreshing and calls the refresh listener. */
    boolean autoRefresh();

    /** Ends a refresh: the header says it is done and then hides. */
    RefreshLayout finishRefresh();

    /** Ends a load-more after the given delay in milliseconds. */
    RefreshLayout finishLoadmore(int delayed);
}
