package com.gallenex.shield.view.loadmore;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 上拉加载更多的列表: a vertical RecyclerView that asks its listener for more when the last item
 * comes into view, while pull-load is enabled and no load or refresh is running. The owner calls
 * stopLoadMore when the load has finished.
 */
public class LoadMoreRecyclerView extends RecyclerView {

    public interface LoadMoreRecyclerViewListener {
        void onLoadMore();
    }

    private LoadMoreRecyclerViewListener listener;
    private boolean mPullLoadEnable = true;
    private boolean mPullLoading = false;
    private boolean mPullRefresh = false;

    public LoadMoreRecyclerView(Context context) {
        this(context, null);
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) {
                    checkLoadMore();
                }
            }
        });
    }

    public void setWRecyclerListener(LoadMoreRecyclerViewListener listener) {
        this.listener = listener;
    }

    public void setPullLoadEnable(boolean enable) {
        mPullLoadEnable = enable;
    }

    /**
     * true while a pull-down refresh runs; no load-more starts meanwhile.
     */
    public void setPullRefresh(boolean refreshing) {
        mPullRefresh = refreshing;
    }

    public boolean ismPullLoading() {
        return mPullLoading;
    }

    public void stopLoadMore() {
        mPullLoading = false;
    }

    private void checkLoadMore() {
        if (listener == null || !mPullLoadEnable || mPullLoading || mPullRefresh) {
            return;
        }
        LayoutManager manager = getLayoutManager();
        Adapter adapter = getAdapter();
        if (!(manager instanceof LinearLayoutManager) || adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        int last = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        if (last >= adapter.getItemCount() - 1) {
            mPullLoading = true;
            listener.onLoadMore();
        }
    }
}
