// Replacement for SmartRefreshLayout 1.0.5: called when a load-more starts (pull up at the end of the content).
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
