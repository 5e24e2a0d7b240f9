/*
 * Shows a company overview page: a title text and a horizontal strip of showcase projects, both
 * chosen from fixed sets by the stored url_type and the parent company name. onCreateView inflates
 * the layout, binds the annotated views through the generated binder, reads the token and company
 * name, and wires the back arrow and the search label to onClick. lazyLoading builds the list once
 * both inherited flags are set, then clears the flags so the list is not rebuilt until they are
 * set again. The back arrow and the search dialog's callback both move a shared static pager to
 * page 0.
 */
package com.gallenex.shield.fragment.company;

import android.content.Context;
import android.os.Bundle;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.gallenex.shield.R;
import com.gallenex.shield.activity.CompanyActivity;
import com.gallenex.shield.adapter.JingpinAdapter;
import com.gallenex.shield.dialog.SearchProjectDialog;
import com.gallenex.shield.fragment.NoscroBaseFragment;
import com.gallenex.shield.model.jingpin.JingpinData;
import com.gallenex.shield.ten.TenSearchProjectDialog;
import com.gallenex.shield.utils.SPUtils;
import com.gallenex.shield.utils.TempValueUtils;
import com.gallenex.shield.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 公司概况
 */
public class FirstFragmentOverview extends NoscroBaseFragment implements View.OnClickListener {

    /**
     * view
     */
    private View view;
    /**
     * 上下文
     */
    private Context context;
    /**
     * Activity
     */
    private CompanyActivity activity;
    /**
     * 公司名称
     */
    private String parentCompName;
    /**
     * 精品集合
     */
    private List<JingpinData> jingpinList;
    /**
     * token
     */
    private String mtoken;
    /**
     * 返回
     */
    @Bind(R.id.iv_back)
    ImageView ivBack;
    /**
     * 搜索项目图标
     */
    @Bind(R.id.tv_search_pro)
    TextView tvSearchPro;
    /**
     * 公司概况消息
     */
    @Bind(R.id.comp_first_mesg)
    TextView compFirstMesg;
    /**
     * 公司概况标题
     */
    @Bind(R.id.tv_comp_gk)
    TextView tvCompGk;
    /**
     * 精品工程列表
     */
    @Bind(R.id.rv_jingpin)
    RecyclerView rvJingpin;
    /**
     * 公司概况
     */
    @Bind(R.id.ll_company_gaikuang)
    LinearLayout llCompanyGaikuang;

    /**
     * Shared by all instances and set from outside through setViewPager. onClick uses it without a
     * null check, so it must be set before any tap.
     */
    private static NoScrollViewPager viewpager;
    /**
     * Holds the instance most recently made by newInstance.
     */
    public static FirstFragmentOverview fragment;

    public static Fragment newInstance() {
        fragment = new FirstFragmentOverview();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is kept in a field, and its inflated children are what ButterKnife binds
        // on the next line.
        view = inflater.inflate(R.layout.fragment_company_first_overview, container, false);
        // Binding must come before the setOnClickListener calls below, which use the fields it
        // fills.
        ButterKnife.bind(this, view);
        // The token is read once per view creation; both search dialog variants receive this
        // value.
        mtoken = SPUtils.get("token", "").toString();
        // This is read once per view creation. initJinpin later branches on it, and null takes its
        // own default branch.
        parentCompName = TempValueUtils.getParentCompName();
        context = getContext();
        // The cast requires the host to be a CompanyActivity; any other host throws
        // ClassCastException here.
        activity = (CompanyActivity) getContext();
        //添加点击事件
        ivBack.setOnClickListener(this);
        tvSearchPro.setOnClickListener(this);
        return view;
    }

    @Override
    public void lazyLoading() {
        // Both flags come from the base fragment and must be true together before anything loads.
        if (isViewCreated && isUIVisible) {
            // Clearing both flags makes this a one-shot load, so later calls do nothing until the
            // base fragment sets them again.
            isViewCreated = false;
            isUIVisible = false;
            //加载数据
            initJinpin();
        }
    }


    /**
     * 精品集合
     */
    private void initJinpin() {
        // A new list is made on each call, so items never pile up from an earlier load.
        jingpinList = new ArrayList<JingpinData>();
        // url_type takes precedence over the company name: "ten" always gives the six-item list
        // and the str_company_shj title, whatever parentCompName holds.
        String url_type = SPUtils.get("url_type", "").toString();
        if (url_type.equals("ten")) {
            JingpinData jingpinData1 = new JingpinData();
            jingpinData1.setJp_pic(R.mipmap.shj_a);
            jingpinData1.setJp_name("温（州）福（州）客运专线");
            jingpinList.add(jingpinData1);
            JingpinData jingpinData2 = new JingpinData();
            jingpinData2.setJp_pic(R.mipmap.shj_b);
            jingpinData2.setJp_name("徐州站");
            jingpinList.add(jingpinData2);
            JingpinData jingpinData3 = new JingpinData();
            jingpinData3.setJp_pic(R.mipmap.shj_c);
            jingpinData3.setJp_name("泉州黄龙大桥");
            jingpinList.add(jingpinData3);
            JingpinData jingpinData4 = new JingpinData();
            jingpinData4.setJp_pic(R.mipmap.shj_d);
            jingpinData4.setJp_name("青岛火车站");
            jingpinList.add(jingpinData4);
            JingpinData jingpinData5 = new JingpinData();
            jingpinData5.setJp_pic(R.mipmap.shj_e);
            jingpinData5.setJp_name("杭州东站动车所");
            jingpinList.add(jingpinData5);
            JingpinData jingpinData6 = new JingpinData();
            jingpinData6.setJp_pic(R.mipmap.shj_f);
            jingpinData6.setJp_name("济南西站");
            jingpinList.add(jingpinData6);
            // The title comes from a string resource and is set after the list has been filled.
            tvCompGk.setText(context.getResources().getString(R.string.str_company_shj));
        } else {
            // The name checks run in order, so a name containing both "十局" and "投资" gets the
            // six-item list. A non-null name that matches none of the three leaves the list empty
            // and tvCompGk with its layout text.
            if (parentCompName != null) {
                // This branch builds the same six items and title as the url_type "ten" branch
                // above.
                if (parentCompName.contains("十局")) {
                    JingpinData jingpinData1 = new JingpinData();
                    jingpinData1.setJp_pic(R.mipmap.shj_a);
                    jingpinData1.setJp_name("温（州）福（州）客运专线");
                    jingpinList.add(jingpinData1);
                    JingpinData jingpinData2 = new JingpinData();
                    jingpinData2.setJp_pic(R.mipmap.shj_b);
                    jingpinData2.setJp_name("徐州站");
                    jingpinList.add(jingpinData2);
                    JingpinData jingpinData3 = new JingpinData();
                    jingpinData3.setJp_pic(R.mipmap.shj_c);
                    jingpinData3.setJp_name("泉州黄龙大桥");
                    jingpinList.add(jingpinData3);
                    JingpinData jingpinData4 = new JingpinData();
                    jingpinData4.setJp_pic(R.mipmap.shj_d);
                    jingpinData4.setJp_name("青岛火车站");
                    jingpinList.add(jingpinData4);
                    JingpinData jingpinData5 = new JingpinData();
                    jingpinData5.setJp_pic(R.mipmap.shj_e);
                    jingpinData5.setJp_name("杭州东站动车所");
                    jingpinList.add(jingpinData5);
                    JingpinData jingpinData6 = new JingpinData();
                    jingpinData6.setJp_pic(R.mipmap.shj_f);
                    jingpinData6.setJp_name("济南西站");
                    jingpinList.add(jingpinData6);
                    tvCompGk.setText(context.getResources().getString(R.string.str_company_shj));
                } else if (parentCompName.contains("投资")) {
                    JingpinData jingpinData1 = new JingpinData();
                    jingpinData1.setJp_pic(R.mipmap.sht_a);
                    jingpinData1.setJp_name("上海F1赛车场");
                    jingpinList.add(jingpinData1);

                    JingpinData jingpinData2 = new JingpinData();
                    jingpinData2.setJp_pic(R.mipmap.sht_b);
                    jingpinData2.setJp_name("北京南站");
                    jingpinList.add(jingpinData2);

                    JingpinData jingpinData3 = new JingpinData();
                    jingpinData3.setJp_pic(R.mipmap.sht_c);
                    jingpinData3.setJp_name("青藏铁路");
                    jingpinList.add(jingpinData3);


                    JingpinData jingpinData4 = new JingpinData();
                    jingpinData4.setJp_pic(R.mipmap.sht_d);
                    jingpinData4.setJp_name("港珠澳跨海大桥");
                    jingpinList.add(jingpinData4);

                    JingpinData jingpinData5 = new JingpinData();
                    jingpinData5.setJp_pic(R.mipmap.sht_e);
                    jingpinData5.setJp_name("深圳地铁5号线");
                    jingpinList.add(jingpinData5);

                    tvCompGk.setText(context.getResources().getString(R.string.str_company_sht));
                } else if (parentCompName.contains("一局")) {
                    JingpinData jingpinData1 = new JingpinData();
                    jingpinData1.setJp_pic(R.mipmap.jinpin_a);
                    jingpinData1.setJp_name("隧道精密贯通");
                    jingpinList.add(jingpinData1);
                    JingpinData jingpinData2 = new JingpinData();
                    jingpinData2.setJp_pic(R.mipmap.jinpin_b);
                    jingpinData2.setJp_name("盾构隧道线型优美");
                    jingpinList.add(jingpinData2);
                    JingpinData jingpinData3 = new JingpinData();
                    jingpinData3.setJp_pic(R.mipmap.jinpin_c);
                    jingpinData3.setJp_name("车站施工标准化");
                    jingpinList.add(jingpinData3);
                    JingpinData jingpinData4 = new JingpinData();
                    jingpinData4.setJp_pic(R.mipmap.jinpin_d);
                    jingpinData4.setJp_name("武汉地铁8号线");
                    jingpinList.add(jingpinData4);
                    JingpinData jingpinData5 = new JingpinData();
                    jingpinData5.setJp_pic(R.mipmap.jinpin_e);
                    jingpinData5.setJp_name("深圳地铁5号线");
                    jingpinList.add(jingpinData5);
                    JingpinData jingpinData6 = new JingpinData();
                    jingpinData6.setJp_pic(R.mipmap.jinpin_f);
                    jingpinData6.setJp_name("西安地铁2号线");
                    jingpinList.add(jingpinData6);
                    JingpinData jingpinData7 = new JingpinData();
                    jingpinData7.setJp_pic(R.mipmap.jinpin_g);
                    jingpinData7.setJp_name("北京地铁八通线");
                    jingpinList.add(jingpinData7);
                    JingpinData jingpinData8 = new JingpinData();
                    jingpinData8.setJp_pic(R.mipmap.jinpin_h);
                    jingpinData8.setJp_name("武汉地铁2号线");
                    jingpinList.add(jingpinData8);
                    JingpinData jingpinData9 = new JingpinData();
                    jingpinData9.setJp_pic(R.mipmap.jinpin_i);
                    jingpinData9.setJp_name("南京地铁1号线");
                    jingpinList.add(jingpinData9);
                    JingpinData jingpinData10 = new JingpinData();
                    jingpinData10.setJp_pic(R.mipmap.jinpin_j);
                    jingpinData10.setJp_name("无锡地铁1号线");
                    jingpinList.add(jingpinData10);
                    tvCompGk.setText(context.getResources().getString(R.string.str_company_yj));
                }
            } else {
                // When no company name is stored, the ten-item list and the str_company_yj title
                // are used as the default.
                JingpinData jingpinData1 = new JingpinData();
                jingpinData1.setJp_pic(R.mipmap.jinpin_a);
                jingpinData1.setJp_name("隧道精密贯通");
                jingpinList.add(jingpinData1);
                JingpinData jingpinData2 = new JingpinData();
                jingpinData2.setJp_pic(R.mipmap.jinpin_b);
                jingpinData2.setJp_name("盾构隧道线型优美");
                jingpinList.add(jingpinData2);
                JingpinData jingpinData3 = new JingpinData();
                jingpinData3.setJp_pic(R.mipmap.jinpin_c);
                jingpinData3.setJp_name("车站施工标准化");
                jingpinList.add(jingpinData3);
                JingpinData jingpinData4 = new JingpinData();
                jingpinData4.setJp_pic(R.mipmap.jinpin_d);
                jingpinData4.setJp_name("武汉地铁8号线");
                jingpinList.add(jingpinData4);
                JingpinData jingpinData5 = new JingpinData();
                jingpinData5.setJp_pic(R.mipmap.jinpin_e);
                jingpinData5.setJp_name("深圳地铁5号线");
                jingpinList.add(jingpinData5);
                JingpinData jingpinData6 = new JingpinData();
                jingpinData6.setJp_pic(R.mipmap.jinpin_f);
                jingpinData6.setJp_name("西安地铁2号线");
                jingpinList.add(jingpinData6);
                JingpinData jingpinData7 = new JingpinData();
                jingpinData7.setJp_pic(R.mipmap.jinpin_g);
                jingpinData7.setJp_name("北京地铁八通线");
                jingpinList.add(jingpinData7);
                JingpinData jingpinData8 = new JingpinData();
                jingpinData8.setJp_pic(R.mipmap.jinpin_h);
                jingpinData8.setJp_name("武汉地铁2号线");
                jingpinList.add(jingpinData8);
                JingpinData jingpinData9 = new JingpinData();
                jingpinData9.setJp_pic(R.mipmap.jinpin_i);
                jingpinData9.setJp_name("南京地铁1号线");
                jingpinList.add(jingpinData9);
                JingpinData jingpinData10 = new JingpinData();
                jingpinData10.setJp_pic(R.mipmap.jinpin_j);
                jingpinData10.setJp_name("无锡地铁1号线");
                jingpinList.add(jingpinData10);
                tvCompGk.setText(context.getResources().getString(R.string.str_company_yj));
            }
        }

        //设置数据集
        JingpinAdapter jingpinAdapter = new JingpinAdapter(context, jingpinList);
        //创建LinearLayoutManager
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        // Horizontal orientation lays the items out in one row that scrolls sideways.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);//水平显示
        //设置RecyclerView的布局管理
        rvJingpin.setLayoutManager(linearLayoutManager);
        //创建分隔线（未添加到RecyclerView）
        DividerItemDecoration decoration = new DividerItemDecoration(
                context, DividerItemDecoration.HORIZONTAL);//水平显示
        decoration.setDrawable(ContextCompat.getDrawable(context, R.drawable.recycler_line));
        //设置adapter
        rvJingpin.setAdapter(jingpinAdapter);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs the generated unbind, which sets every bound view field to null. Those fields must
        // not be used after this until onCreateView binds them again.
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        // Only the two ids wired in onCreateView are handled; any other id falls through with no
        // effect.
        switch (v.getId()) {
            case R.id.iv_back:
                // The back arrow here moves the shared pager to page 0, unlike the message
                // settings screen's page 8.
                viewpager.setCurrentItem(0);
                break;
            case R.id.tv_search_pro:
                // url_type is read again at tap time, so its current value picks the dialog
                // variant even if it changed after the list was loaded.
                String url_type = SPUtils.get("url_type", "").toString();
                if (url_type.equals("ten")) {
                    // Both dialog variants get the same token and arguments and the same callback.
                    // The callback is set after show and moves the pager to page 0 when the dialog
                    // reports a search click.
                    TenSearchProjectDialog tenSearchProjectDialog = new TenSearchProjectDialog(context, mtoken, 0);
                    tenSearchProjectDialog.show();
                    tenSearchProjectDialog.setItemClickListener(new TenSearchProjectDialog.MySearchClickListener() {
                        @Override
                        public void onSearchClick() {
                            viewpager.setCurrentItem(0);
                        }
                    });
                } else {
                    SearchProjectDialog searchProjectDialog = new SearchProjectDialog(context, mtoken, 0);
                    searchProjectDialog.show();
                    searchProjectDialog.setItemClickListener(new SearchProjectDialog.MySearchClickListener() {
                        @Override
                        public void onSearchClick() {
                            viewpager.setCurrentItem(0);
                        }
                    });
                }
                break;
        }
    }

    public static void setViewPager(NoScrollViewPager viewPager_) {
        // Unlike the message settings screen, this setter accepts null, which replaces any pager
        // already stored.
        viewpager = viewPager_;
    }
}
