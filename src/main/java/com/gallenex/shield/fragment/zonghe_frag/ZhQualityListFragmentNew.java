/*
 * Shows a list of quality data inside a pager, with pull-to-refresh and pull-up loading.
 * onCreateView binds views, reads the token and line id, and calls getQualityData. That method
 * posts both values to the server and, without waiting, resets paging and starts a loading pass.
 * When a response with code 1 arrives, showQualityData copies its data into listitemList and
 * starts a second pass. Each pass shows a toast, then after two seconds onAfter sets or refreshes
 * the adapter and registers the refresh and load-more listeners. The back button moves the shared
 * pager to page 7.
 */
package com.gallenex.shield.fragment.zonghe_frag;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.gallenex.shield.R;
import com.gallenex.shield.model.quality.QualityData;
import com.gallenex.shield.model.quality.QualityDataResponse;
import com.gallenex.shield.net.JsonCallback;
import com.gallenex.shield.net.Url;
import com.gallenex.shield.utils.SPUtils;
import com.gallenex.shield.utils.TempValueUtils;
import com.gallenex.shield.view.NoScrollViewPager;
import com.gallenex.shield.view.loadmore.LoadMoreRecyclerView;
import com.gallenex.shield.view.loadmore.NewsAdapter;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ZhQualityListFragmentNew extends Fragment implements View.OnClickListener{
    /**
     * Static and shared by every instance; setViewPager must be called before the back button is
     * tapped, because onClick uses it directly.
     */
    private static NoScrollViewPager viewpager;
    private static ZhQualityListFragmentNew fragment =null;
    /**
     * Each call replaces the instance held in the static field with a new one.
     */
    public static Fragment newInstance()
    {
        fragment = new ZhQualityListFragmentNew();
        return fragment;
    }
    public static void setViewPager(NoScrollViewPager viewpager1)
    {
        viewpager = viewpager1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_zh_quality_list_new, container, false);
        ButterKnife.bind(this, view);
        // The token and line id are read before getQualityData because that request sends them,
        // and the swipe view is styled before the first pass starts.
        context= this.getContext();
        mtoken = SPUtils.get("token", "").toString();
        mlineId = SPUtils.get("lineId", "").toString();
        mtbmId = TempValueUtils.getTbm_ID();
        ivBack.setOnClickListener(this);
        initSwipeRefreshView();
        getQualityData();

        return view;
    }
    private NewsAdapter mLoadMoreRecyclerViewAdapter;
    private ArrayList<QualityData> listitemList;

    private String mtoken;
    private String mlineId;
    private String mtbmId;
    private int lastClickPosition = -1;
    /**
     * Page numbers start at 1; totalPage is set by showList, and pageSize limits both how many
     * items a page copies and the load-more check.
     */
    private int curPageIndex = 1;
    private int totalPage = 1;
    private int pageSize = 10;
    private int position = 1;
    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.iv_diving_switch)
    ImageView ivDivingSwitch;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_nodata)
    TextView tvNodata;
    @Bind(R.id.nodata_layout)
    LinearLayout nodataLayout;
    @Bind(R.id.rcyv_quality)
    LoadMoreRecyclerView rcyvQuality;
    @Bind(R.id.list_swiperefreshlayout)
    SwipeRefreshLayout listSwiperefreshlayout;

    private Context context;
    private void initSwipeRefreshView() {
            listSwiperefreshlayout.setColorSchemeResources(
                    R.color.swiperefresh_color_1,
                    R.color.swiperefresh_color_2,
                    R.color.swiperefresh_color_3,
                    R.color.swiperefresh_color_4);
        // The spinner scales in and ends 10 dp below the top, converted to pixels for this screen.
        listSwiperefreshlayout.setProgressViewOffset(true, 0, dip2px(context,10f));
    }
    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating, e.g. density 2.75 gives 10 *
     * 2.75 + 0.5 = 28.0, so 28 px.
     */
    private int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
    private List<QualityData> qualityData;
    /**
     * Bound to the main looper so delayed runnables touch views on the UI thread; onDestroyView
     * removes any still pending.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private void getQualityData()
    {
        // The request runs asynchronously, so the reset below happens before any response arrives.
        OkGo.post(Url.BASE_URL + "/v1/web/project/quality/getQualityData")
                .params("token", mtoken)
                .params("lineId", mlineId)
                .execute(new JsonCallback<QualityDataResponse>() {
                    @Override
                    public void onSuccess(QualityDataResponse qualityDataResponse, Call call, Response response) {
                        // Only code 1 is handled, and the single data object is wrapped in a
                        // one-element list; other codes show nothing new.
                        if(qualityDataResponse.getCode()==1)
                        {
                            qualityData = new ArrayList<>();
                            qualityData.add(qualityDataResponse.getData());
                            showQualityData(qualityData);
                        }
                    }
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
        position = 1;
        curPageIndex = 1;
        // Dropping the adapter makes the next onAfter create a new one over the fresh
        // listitemList.
        mLoadMoreRecyclerViewAdapter = null;
        listitemList = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        rcyvQuality.setLayoutManager(linearLayoutManager);
        getShowDataList(curPageIndex, pageSize);
    }

    private void showQualityData(List<QualityData> listData) {
        if (listData.size() > 0) {
            // Page count is the ceiling of size / pageSize: 1 item gives 1 % 10 = 1, so 0 + 1 = 1
            // page; 20 items give exactly 2.
            showList(listData.size() % pageSize == 0 ? listData.size() / pageSize : listData.size() / pageSize + 1,qualityData);
        } else {
            showListFail("数据内容为空");
        }
        // A second pass makes onAfter pick up the items that showList just copied.
        getShowDataList(curPageIndex, pageSize);
    }

    /**
     * 获取数据
     *
     * @param pageIndex 当前页
     * @param rows      每页条目
     */
    private void getShowDataList(int pageIndex, int rows) {
        // 显示加载框
        onBefore();

        // The Handler posts to the main looper, and onAfter touches views 2000 ms
        // later, so this must be called from the UI thread.
        mHandler.postDelayed(new Runnable() {
            public void run() {
                // 隐藏加载框
                onAfter();
            }

        }, 2000); // 2秒后隐藏加载框
    }

    private void onBefore() {
        // 判断是否处于刷新状态
        if (!listSwiperefreshlayout.isRefreshing()) {
            // During a pull-to-refresh the toast is skipped, because the swipe spinner is already
            // showing.
            Toast.makeText(context, "显示加载框", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 展示获取数据的结果
     *
     * @param listitemList
     */
    public void showList(int total, List<QualityData> listitemList) {
        totalPage = total;
        // On the first page the list is cleared first, so a refresh replaces items instead of
        // appending them; later pages append.
        if (curPageIndex == 1) this.listitemList.clear();
        if (listitemList != null && listitemList.size() > 0) {
            this.switchNoDataVisible(false);
            // At most pageSize items are copied, e.g. 25 incoming items add only the first 10; a
            // null or empty list leaves both the list and the no-data state unchanged.
            for (int i = 0; i < pageSize && i < listitemList.size(); i++) {
                this.listitemList.add(listitemList.get(i));
            }
        }
    }

    /**
     * 将不再进行加载数据，隐藏加载框，处理加载的UI逻辑
     */
    private void onAfter() {
        Toast.makeText(context, "隐藏加载框", Toast.LENGTH_SHORT).show();
        if (curPageIndex == 1) //这个是在初始化设置没有设置前的默认判断
        {
            // With one item, 1 < 10 disables pull-up loading; it is enabled only when the first
            // page is full.
            if (listitemList.size() < pageSize) { //如果当前页数据量小于请求数量,禁用上拉加载
                rcyvQuality.setPullLoadEnable(false);
            } else {//否则启用上拉加载功能
                rcyvQuality.setPullLoadEnable(true);
            }
        }
        //判断适配器是否初始化
        if (mLoadMoreRecyclerViewAdapter == null) {
            mLoadMoreRecyclerViewAdapter = new NewsAdapter(context, listitemList);
            rcyvQuality.setAdapter(mLoadMoreRecyclerViewAdapter);
            rcyvQuality.setSelected(true);
        } else {
            mLoadMoreRecyclerViewAdapter.notifyDataSetChanged();
        }
        stopRefreshAndLoading();
        // Listeners are set after each pass finishes, so refresh and load-more gestures are
        // handled only once the first pass has completed.
        initEvents();
    }

    public void showListFail(String errStr) {
        // On the first page an error swaps in the no-data layout; on later pages only a toast
        // appears and the list stays visible.
        if (curPageIndex == 1)
            this.switchNoDataVisible(true);
        else Toast.makeText(context, errStr, Toast.LENGTH_SHORT).show();
    }
    private void switchNoDataVisible(boolean visible) {
        if (visible) {
            nodataLayout.setVisibility(View.VISIBLE);
            listSwiperefreshlayout.setVisibility(View.GONE);
        } else {
            // Views are swapped back only if the no-data layout is showing, so repeated calls
            // while the list is visible change nothing.
            if (nodataLayout.getVisibility() == View.VISIBLE) {
                nodataLayout.setVisibility(View.GONE);
                listSwiperefreshlayout.setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * 事件监听：下拉刷新、上拉加载更多
     */
    private void initEvents() {
        /**
         * 下拉刷新，数据还原
         */
        listSwiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshList();
            }
        });

        /**
         * 上拉加载监听
         */
        rcyvQuality.setWRecyclerListener(new LoadMoreRecyclerView.LoadMoreRecyclerViewListener() {
            @Override
            public void onLoadMore() {
                // The page is advanced before the check, e.g. with totalPage 1 it goes from 1 to
                // 2, fails 2 <= 1 and shows the end toast; it stays advanced until refreshList
                // resets it.
                curPageIndex += 1;
                if(curPageIndex<=totalPage){
                    getShowDataList(curPageIndex, pageSize);
                } else {
                    Toast.makeText(context, "我也是有底线滴", Toast.LENGTH_SHORT).show();
                    stopRefreshAndLoading();
                }
            }
        });
    }

    private void refreshList() {
        // Pull-up loading is turned off while refreshing. A refresh reruns the delayed pass over
        // the current list and sends no new request.
        rcyvQuality.setPullLoadEnable(false);
        rcyvQuality.setPullRefresh(true);
        curPageIndex = 1;
        position = 1;
        getShowDataList(curPageIndex, pageSize);
    }

    /**
     * 这个假装是数据加载完毕后，停止上拉刷新和下拉加载动画
     */
    private void stopRefreshAndLoading() {
        // Each animation is stopped only if it is running, so this is safe to call after either
        // gesture or after none.
        if (listSwiperefreshlayout.isRefreshing()) {
            listSwiperefreshlayout.setRefreshing(false);
        }
        if (rcyvQuality.ismPullLoading()) {
            rcyvQuality.stopLoadMore();
        }
        rcyvQuality.setPullRefresh(false);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
            {
                viewpager.setCurrentItem(7);
            }
            break;
            default:
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending callbacks are removed before unbinding, so onAfter cannot run against view
        // fields that unbind has just set to null.
        mHandler.removeCallbacksAndMessages(null);
        ButterKnife.unbind(this);
    }
}
