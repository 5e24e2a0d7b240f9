// Replacement for SmartRefreshLayout 1.0.5: a vertical layout around one content view; pull down to refresh, pull up at the end to load more.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Shows and hides the header and footer only by switching their visibility, so nothing follows the
 * finger; the library's SmartRefreshLayout instead slides the header, content and footer as the
 * pull goes on and animates them back.
 */
public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {
    private static DefaultRefreshHeaderCreator sHeaderCreator;
    private static DefaultRefreshFooterCreator sFooterCreator;

    private static final int IDLE = 0, REFRESHING = 1, LOADING = 2;
    private static final int PULL_DOWN = 1, PULL_UP = -1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int touchSlop;
    private final float threshold;
    private RefreshHeader header;
    private RefreshFooter footer;
    private View content;
    private int[] primaryColors;
    private boolean enableLoadMore = true;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private int state = IDLE;
    private int pulling;
    private float downY;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = 60 * getResources().getDisplayMetrics().density;
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        sFooterCreator = creator;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (header == null && child instanceof RefreshHeader) header = (RefreshHeader) child;
            else if (footer == null && child instanceof RefreshFooter) footer = (RefreshFooter) child;
            else if (content == null) content = child;
        }
        if (header == null) {
            header = sHeaderCreator != null ? sHeaderCreator.createRefreshHeader(getContext(), this)
                    : new ClassicsHeader(getContext());
            addView(header.getView(), 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        if (footer == null) {
            footer = sFooterCreator != null ? sFooterCreator.createRefreshFooter(getContext(), this)
                    : new ClassicsFooter(getContext());
            addView(footer.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        header.getView().setVisibility(GONE);
        footer.getView().setVisibility(GONE);
        if (content != null) content.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        if (primaryColors != null) applyPrimaryColors();
    }

    @Override
    public RefreshLayout setPrimaryColorsId(int... primaryColorId) {
        primaryColors = new int[primaryColorId.length];
        for (int i = 0; i < primaryColorId.length; i++)
            primaryColors[i] = getResources().getColor(primaryColorId[i], getContext().getTheme());
        applyPrimaryColors();
        return this;
    }

    private void applyPrimaryColors() {
        if (header != null) header.setPrimaryColors(primaryColors);
        if (footer != null) footer.setPrimaryColors(primaryColors);
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    @Override
    public boolean autoRefresh() {
        // Goes straight to the refreshing state with no delay and no animated pull, whereas the
        // library's autoRefresh() first animates the header open.
        if (state != IDLE) return false;
        startRefresh();
        return true;
    }

    private void startRefresh() {
        state = REFRESHING;
        show(header.getView(), true);
        header.onStateChanged(RefreshHeader.STATE_WORKING);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (state == REFRESHING && refreshListener != null) refreshListener.onRefresh(SmartRefreshLayout.this);
            }
        });
    }

    private void startLoadMore() {
        state = LOADING;
        show(footer.getView(), true);
        footer.onStateChanged(RefreshHeader.STATE_WORKING);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (state == LOADING && loadMoreListener != null) loadMoreListener.onLoadMore(SmartRefreshLayout.this);
            }
        });
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (state != REFRESHING) return this;
        state = IDLE;
        header.onStateChanged(RefreshHeader.STATE_FINISHED);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state != REFRESHING && pulling != PULL_DOWN) show(header.getView(), false);
            }
        }, 300);
        return this;
    }

    @Override
    public RefreshLayout finishLoadmore(int delayed) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state != LOADING) return;
                state = IDLE;
                footer.onStateChanged(RefreshHeader.STATE_FINISHED);
                show(footer.getView(), false);
            }
        }, Math.max(0, delayed));
        return this;
    }

    private void show(View v, boolean visible) {
        if (v != null) v.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (state != IDLE || content == null) break;
                float dy = ev.getY() - downY;
                if (dy > touchSlop && !content.canScrollVertically(-1)) {
                    pulling = PULL_DOWN;
                    return true;
                }
                if (dy < -touchSlop && enableLoadMore && !content.canScrollVertically(1)) {
                    pulling = PULL_UP;
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = 0;
                return state == IDLE;
            case MotionEvent.ACTION_MOVE:
                if (state != IDLE) return false;
                if (pulling == 0) {
                    if (dy > touchSlop) pulling = PULL_DOWN;
                    else if (dy < -touchSlop && enableLoadMore) pulling = PULL_UP;
                }
                if (pulling == PULL_DOWN) {
                    show(header.getView(), true);
                    header.onStateChanged(dy >= threshold ? RefreshHeader.STATE_RELEASE : RefreshHeader.STATE_PULL);
                } else if (pulling == PULL_UP) {
                    show(footer.getView(), true);
                    footer.onStateChanged(-dy >= threshold ? RefreshHeader.STATE_RELEASE : RefreshHeader.STATE_PULL);
                }
                return pulling != 0;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean up = ev.getActionMasked() == MotionEvent.ACTION_UP;
                int was = pulling;
                pulling = 0;
                if (state != IDLE) return false;
                if (was == PULL_DOWN) {
                    if (up && dy >= threshold) startRefresh();
                    else show(header.getView(), false);
                } else if (was == PULL_UP) {
                    if (up && -dy >= threshold) startLoadMore();
                    else show(footer.getView(), false);
                }
                return was != 0;
        }
        return false;
    }
}
