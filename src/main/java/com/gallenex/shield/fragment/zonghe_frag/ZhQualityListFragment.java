/*
 * Shows the current line's quality records as a paged RecyclerView list with pull-to-refresh and
 * load-more. onCreateView binds the layout and wires the refresh and load-more listeners. Once the
 * view exists and is visible, lazyLoading resets paging to page 1 and starts an automatic refresh.
 * A refresh fetches page 1 and rebuilds the list through showQualityData. A load-more fetches the
 * next page, appends it to qualityContent and notifies the adapter of the inserted range. The back
 * button moves a static NoScrollViewPager, which setViewPager must set beforehand.
 */
package com.gallenex.shield.fragment.zonghe_frag;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.gallenex.shield.R;
import com.gallenex.shield.adapter.QualityRecyclerAdapter;
import com.gallenex.shield.fragment.NoscroBaseFragment;
import com.gallenex.shield.model.quality.ContentData;
import com.gallenex.shield.model.quality.QualityData;
import com.gallenex.shield.model.quality.QualityDataResponse;
import com.gallenex.shield.net.JsonCallback;
import com.gallenex.shield.net.Url;
import com.gallenex.shield.utils.SPUtils;
import com.gallenex.shield.utils.TempValueUtils;
import com.gallenex.shield.view.NoScrollViewPager;
import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 质量 ZhQualityListFragment
 */
public class ZhQualityListFragment extends NoscroBaseFragment implements View.OnClickListener {

    private View view;
    /**
     * Overwritten by each newInstance call, so it holds only the most recent instance.
     */
    private static ZhQualityListFragment fragment;
    /**
     * Static and shared by every instance. It is also passed to each new list adapter.
     */
    private static NoScrollViewPager viewpager;
    private Context context;
    private String mtoken;
    private String mlineId;
    /**
     * Replaced on every full load. Load-more notifies whichever adapter is current.
     */
    private QualityRecyclerAdapter qualityAdapter;
    /**
     * Content from the last full load. Each later page is appended to this list with addAll.
     */
    private List<ContentData> qualityContent;
    @Bind(R.id.iv_diving_switch)
    ImageView ivDivingSwitch;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.rcyv_quality)
    RecyclerView rcyvQuality;
    @Bind(R.id.tv_null)
    TextView tvNull;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Page number sent with each request. It is reset to 1 on refresh, goes up by one per
     * load-more and goes back down by one if that request fails.
     */
    private int mpageNo;
    private int mpageSize;
    private int lastClickPosition = -1;

    public static Fragment newInstance() {
        fragment = new ZhQualityListFragment();
        return fragment;
    }

    /**
     * Must run before the back button is clicked or the list is built, because both use this
     * static pager.
     */
    public static void setViewPager(NoScrollViewPager vp) {
        viewpager = vp;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_zh_quality_list, container, false);
        // Binding has to come before the refresh layout and back button are configured below.
        ButterKnife.bind(this, view);
        context = getContext();
        mtoken = SPUtils.get("token", "").toString();
        ivBack.setOnClickListener(this);
        refreshLayout.setEnableLoadMore(true);//启用加载更多
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The request is asynchronous, so finishRefresh runs before any data arrives.
                // Pull-to-refresh starts again from page 1.
                mpageNo = 1;
                getgetQualityDataPage();
                refreshLayout.finishRefresh();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advances the page before the request so that getgetMore asks for the next one;
                // for example, after page 1 it asks for page 2.
                mpageNo++;
                getgetMore();
                // Ends the footer animation after a 2000 ms delay, whether or not the request has
                // returned.
                refreshLayout.finishLoadmore(2000);
            }
        });
        return view;
    }

    @Override
    public void lazyLoading() {
        // Both flags come from the base fragment. Clearing them means paging is reset and the list
        // reloaded only once for each view creation and visibility.
        if (isViewCreated && isUIVisible) {
            //获取线路id
            mlineId = SPUtils.get("lineId", "").toString();
            isViewCreated = false;
            isUIVisible = false;
            // Resets paging to page 1 before the automatic refresh below. That refresh runs the
            // onRefresh listener, which loads the first page.
            mpageNo = 1;
            mpageSize = 30;
            //设置线路名称
            if (toolbarTitle != null) {
                toolbarTitle.setText(TempValueUtils.getSectionLineName());
            } else {
                // Falls back to a manual lookup in the root view when the bound title field is
                // null.
                toolbarTitle = (TextView) view.findViewById(R.id.toolbar_title);
                toolbarTitle.setText(TempValueUtils.getSectionLineName());
            }
            //自动加载指定内容的页面数据
            refreshLayout.autoRefresh();
        }
    }

    /**
     * 设置显示质量内容
     *
     * @param contentdata
     */
    private void showQualityData(List<ContentData> contentdata) {
        // Returns without touching any view once the fields have been unbound. A response can
        // still arrive after onDestroyView.
        if (rcyvQuality == null) {
            return;
        }
        // Builds a new adapter on every call. The layout manager and divider are set once per
        // view. The list is redrawn from the list that is passed in.
        qualityAdapter = new QualityRecyclerAdapter(context, contentdata, viewpager);
        if (rcyvQuality.getLayoutManager() == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            rcyvQuality.setLayoutManager(layoutManager);
            //设置分割线
            DividerItemDecoration divider = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
            //获取drawable
            Drawable icon = ContextCompat.getDrawable(context, R.drawable.recycler_line_white_small);
            //drawable传入 DividerItemDecoration
            divider.setDrawable(icon);
            rcyvQuality.addItemDecoration(divider);
        }
        //添加adapter
        rcyvQuality.setAdapter(qualityAdapter);
        // Null or empty content, such as an empty first page, shows the empty-state text over an
        // empty list.
        if (contentdata == null || contentdata.size() <= 0) {
            tvNull.setVisibility(View.VISIBLE);
        } else {
            tvNull.setVisibility(View.GONE);
        }

    }


    /**
     * 获取质量管理列表
     */
    private void getgetQualityDataPage() {
        // Asks for page mpageNo with 30 items for the stored line. Only a response with code 1 and
        // non-null data rebuilds the list.
        OkGo.get(Url.BASE_URL + "/v1/mobile/project/quality/getQualityPageList")
                .params("pageNo", mpageNo)
                .params("pageSize", 30)
                .params("lineId", mlineId)
                .execute(new JsonCallback<QualityDataResponse>(){
                             @Override
                             public void onSuccess(QualityDataResponse qualityDataResponse, Call call, Response response) {
                                 if (qualityDataResponse.getCode() == 1) {
                                     QualityData data = qualityDataResponse.getData();
                                     if (data != null) {
                                         qualityContent = data.getContent();
                                         showQualityData(qualityContent);
                                     }
                                 }
                             }

                             @Override
                             public void onError(Call call, Response response, Exception e) {
                                 // Only the parent's error handling runs. The shown list and the
                                 // page number stay as they were.
                                 super.onError(call, response, e);
                             }
                         });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // The back button moves the shared pager to index 7.
                viewpager.setCurrentItem(7);
                break;
        }
    }

    /**
     * 刷新加載更多
     */
    private void getgetMore() {

        // Uses the same endpoint and parameters as the first-page load, but with the page number
        // already advanced by onLoadMore.
        OkGo.get(Url.BASE_URL + "/v1/mobile/project/quality/getQualityPageList")
                .params("pageNo", mpageNo)
                .params("pageSize", 30)
                .params("lineId", mlineId)
                .execute(new JsonCallback<QualityDataResponse>(){
                    @Override
                    public void onSuccess(QualityDataResponse qualityDataResponse, Call call, Response response) {
                        if (qualityDataResponse.getCode() == 1) {
                            QualityData data = qualityDataResponse.getData();
                            if (data != null) {
                                List<ContentData> content = data.getContent();
                                // Nothing is appended if no full load has succeeded yet or the
                                // returned page is null or empty. In that case mpageNo keeps its
                                // advanced value.
                                if (qualityContent != null && content != null && content.size() > 0) {
                                    // For example, with 30 rows shown and 12 new ones, the rows
                                    // take positions 30 to 41. The adapter is told of 12 inserts
                                    // starting at 30.
                                    int start = qualityContent.size();
                                    qualityContent.addAll(content);
                                    if (qualityAdapter != null) {
                                        qualityAdapter.notifyItemRangeInserted(start, content.size());
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Undoes the increment made in onLoadMore, so the next load-more asks for
                        // the same page again.
                        mpageNo--;
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the seven bound fields through the matching view binder, so showQualityData
        // returns early afterwards.
        ButterKnife.unbind(this);
    }

}
