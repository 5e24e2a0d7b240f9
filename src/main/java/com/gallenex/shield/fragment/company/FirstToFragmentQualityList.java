/*
 * Shows the paged list of quality records for the line held in ParseLineidUtils, inside a
 * NoScrollViewPager supplied through the static setViewPager. Work begins in lazyLoading, whose
 * body only runs once the view exists and is visible. It resets paging, binds views and, when a
 * line id is present, calls autoRefresh so the refresh listener loads page one through
 * getgetQualityDataPage. That request replaces qualityContent and rebuilds the adapter, while
 * load-more calls getgetMore, which appends to the same list and only notifies the adapter.
 * mpageNo is the state both requests share, and failed load-more requests step it back so that
 * page is asked for again.
 */
package com.gallenex.shield.fragment.company;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallenex.shield.R;
import com.gallenex.shield.adapter.QualityRecyclerAdapterTo;
import com.gallenex.shield.fragment.NoscroBaseFragment;
import com.gallenex.shield.model.quality.ContentData;
import com.gallenex.shield.model.quality.QualityData;
import com.gallenex.shield.model.quality.QualityDataResponse;
import com.gallenex.shield.net.JsonCallback;
import com.gallenex.shield.net.Url;
import com.gallenex.shield.utils.ParseLineidUtils;
import com.gallenex.shield.utils.SPUtils;
import com.gallenex.shield.view.NoScrollViewPager;
import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class FirstToFragmentQualityList extends NoscroBaseFragment implements View.OnClickListener {

    private View view;
    private RecyclerView rcyvQuality;
    private QualityRecyclerAdapterTo qualityAdapter;
    private static FirstToFragmentQualityList fragment;
    private Context context;
    private TextView toolbarTitle;
    private ImageView ivDivingSwitch,ivBack;
    private int lastClickPosition=-1;

    private static NoScrollViewPager viewpager;
    private String mlineId;
    private TextView tvNull;
    private String mtoken;
    /**
     * Number of the last requested page, starting at 1; load-more increments it before its request
     * and undoes the step on failure.
     */
    private int mpageNo;
    private int mpageSize;
    private SmartRefreshLayout refreshLayout;
    /**
     * All rows loaded so far: set from page one by a refresh and grown in place by load-more,
     * which only appends when this is non-null.
     */
    private List<ContentData> qualityContent;

    public FirstToFragmentQualityList() {
    }


    /**
     * Each call returns a new instance; no static reference to it is kept.
     */
    public static Fragment newInstance() {
        FirstToFragmentQualityList fragment = new FirstToFragmentQualityList();
        return fragment;
    }

    /**
     * Shared by every instance, handed to each adapter and used by the back button, so it must be
     * set before either is reached.
     */
    public static void setViewPager(NoScrollViewPager mviewpager) {
        viewpager = mviewpager;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_zh_quality_list, container, false);
        context = getContext();
        mtoken = SPUtils.get("token", "").toString();

        return view;
    }

    @Override
    public void lazyLoading() {
        // Both flags come from the base class. Each time they allow it, page number and size are
        // reset and views and listeners are bound again, so a revisit reloads from page one.
        if (isViewCreated && isUIVisible) {
            mlineId= ParseLineidUtils.lineId;
            mpageNo=1;
            mpageSize=30;
            initView();
        }
    }

    private void initView() {

        toolbarTitle=view.findViewById(R.id.toolbar_title);
        ivDivingSwitch=view.findViewById(R.id.iv_diving_switch);
        ivBack=view.findViewById(R.id.iv_back);
        rcyvQuality=view.findViewById(R.id.rcyv_quality);
        tvNull=view.findViewById(R.id.tv_null);

        refreshLayout = view.findViewById(R.id.refreshLayout);


        //标题
        String sectionname=ParseLineidUtils.show_sectionname;
        String show_linename=ParseLineidUtils.show_linename;
        // Both names must be non-null here. A 9-character section name becomes its first 7
        // characters plus "...", 10 characters in all; the line name keeps at most 10 characters
        // before the ellipsis.
        if (sectionname.length()>7){
            sectionname=sectionname.substring(0,7)+"...";
        }
        if (show_linename.length()>10){
            show_linename=show_linename.substring(0,10)+"...";
        }
        toolbarTitle.setText(sectionname+"-"+show_linename);
        ivBack.setOnClickListener(this);

        //分页接口
        if (mlineId!=null){
            // Without a line id no listener is set and no request is made, so the list stays
            // empty.
            refreshLayout.setEnableLoadMore(true);
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    mpageNo=1;
                    getgetQualityDataPage();
                    // The request runs asynchronously, so the refresh header closes right away
                    // rather than when the data arrives.
                    refreshLayout.finishRefresh();
                }
            });

            refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                    // Advance first so the request asks for the next page. Example: at page 2 this
                    // asks for 3, and a failed reply returns mpageNo to 2.
                    mpageNo=mpageNo+1;
                    getgetMore();
                    // Closes the load-more footer after a 2000 ms delay, whenever the request
                    // itself ends.
                    refreshLayout.finishLoadmore(2000);
                }
            });
            // Fires the refresh listener above, which is what loads the first page.
            refreshLayout.autoRefresh();
        }

    }

    // 显示质量列表
    private void showQualityData(List<ContentData> contentDate) {

        // Every call builds a new adapter over the given list. Appended pages are shown through
        // showMore instead.
        qualityAdapter = new QualityRecyclerAdapterTo(context, contentDate,viewpager);

        // Layout manager and divider are set up only on the first call; later refreshes just swap
        // the adapter, so dividers don't pile up.
        if (rcyvQuality.getLayoutManager() == null) {
            LinearLayoutManager manager = new LinearLayoutManager(context);
            rcyvQuality.setLayoutManager(manager);
            DividerItemDecoration divider = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
            divider.setDrawable(ContextCompat.getDrawable(context, R.drawable.recycler_line_white_small));
            rcyvQuality.addItemDecoration(divider);
        }
        rcyvQuality.setAdapter(qualityAdapter);

        if (contentDate == null || contentDate.size() <= 0) {
            tvNull.setVisibility(View.VISIBLE);
        } else {
            tvNull.setVisibility(View.GONE);
        }

    }

    /**
     * Fetches page mpageNo of size mpageSize for mlineId. Only a code of 1 with non-null data
     * replaces the list; any other reply leaves the shown rows as they were.
     */
    private void getgetQualityDataPage() {
            OkGo.<QualityDataResponse>get(Url.BASE_URL + "/v1/mobile/project/quality/getQualityPageList")
                .params("pageNo",mpageNo)
                .params("pageSize",mpageSize)
                .params("lineId",mlineId)
                .execute(new JsonCallback<QualityDataResponse>() {
                    @Override
                    public void onSuccess(QualityDataResponse qualityDataResponse, Call call, Response response) {
                        if (qualityDataResponse.getCode()==1){
                            QualityData data=qualityDataResponse.getData();
                            if (data!=null){
                                qualityContent=data.getContent();
                                showQualityData(qualityContent);
                            }

                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                // Moves the shared pager to page 6.
                viewpager.setCurrentItem(6);
                break;
        }

    }
    /**
     * Same endpoint and parameters as getgetQualityDataPage, but the result is appended instead of
     * replacing the list.
     */
    private void getgetMore() {
        OkGo.<QualityDataResponse>get(Url.BASE_URL + "/v1/mobile/project/quality/getQualityPageList")
                .params("pageNo",mpageNo)
                .params("pageSize",mpageSize)
                .params("lineId",mlineId)
                .execute(new JsonCallback<QualityDataResponse>() {
                    @Override
                    public void onSuccess(QualityDataResponse qualityDataResponse, Call call, Response response) {
                        // A reply that isn't code 1 or has no data undoes the increment from
                        // onLoadMore. A successful reply with an empty content list keeps the new
                        // page number.
                        if (qualityDataResponse.getCode()!=1||qualityDataResponse.getData()==null){
                            mpageNo=mpageNo-1;
                        }
                        if (qualityDataResponse.getCode()==1){
                            QualityData data=qualityDataResponse.getData();
                            if (data!=null){
                                List<ContentData> contentPos=data.getContent();
                                // Rows are added only when a first page has already set
                                // qualityContent; otherwise the loaded page is dropped.
                                if (qualityContent!=null){
                                    //若更新数据不为空 进行添加
                                    if (contentPos!=null&&contentPos.size()>0){
                                        qualityContent.addAll(contentPos);
                                        showMore();
                                    }
                                }
                            }

                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        mpageNo=mpageNo-1;
                    }
                });

    }

    /**
     * Only a notification: the new rows appear if the adapter reads from the same list object that
     * addAll grew in place.
     */
    private void showMore() {
        qualityAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
