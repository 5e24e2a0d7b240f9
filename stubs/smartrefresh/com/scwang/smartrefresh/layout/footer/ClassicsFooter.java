// Replacement for SmartRefreshLayout 1.0.5: the plain footer, a spinner and a line of text for the pull-up state.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;

/**
 * Only a spinner and one line of text, with none of the arrow that the library's ClassicsFooter
 * draws.
 */
public class ClassicsFooter extends LinearLayout implements RefreshFooter {
    private final ProgressBar progress;
    private final TextView title;

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        progress = new ProgressBar(context);
        progress.setIndeterminate(true);
        progress.setVisibility(GONE);
        addView(progress);
        setDrawableSize(20);
        title = new TextView(context);
        title.setPadding(pad / 2, 0, 0, 0);
        addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        onStateChanged(RefreshHeader.STATE_PULL);
    }

    /** Size of the spinner in dp. */
    public ClassicsFooter setDrawableSize(float size) {
        // Sizes only the spinner here, whereas the library sizes its arrow as well.
        int px = (int) (size * getResources().getDisplayMetrics().density);
        progress.setLayoutParams(new LayoutParams(px, px));
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) setBackgroundColor(colors[0]);
        if (colors.length > 1) title.setTextColor(colors[1]);
    }

    @Override
    public void onStateChanged(int state) {
        progress.setVisibility(state == RefreshHeader.STATE_WORKING ? VISIBLE : GONE);
        switch (state) {
            case RefreshHeader.STATE_RELEASE:
                title.setText("释放立即加载");
                break;
            case RefreshHeader.STATE_WORKING:
                title.setText("正在加载...");
                break;
            case RefreshHeader.STATE_FINISHED:
                title.setText("加载完成");
                break;
            default:
                title.setText("上拉加载更多");
        }
    }
}
