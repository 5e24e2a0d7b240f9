/*
 * Shows two lists for the stored project, each fetched by its own GET request with the saved token
 * and project id. One request uses the demand list endpoint and the other the project page list
 * endpoint. Loading starts only when the page is both created and visible, and each such pass
 * looks up the views again and sends both requests again. The two answers arrive independently and
 * fill separate RecyclerViews. The single tvNull marker follows only the second list.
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
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gallenex.shield.R;
import com.gallenex.shield.adapter.ProComparAdapter;
import com.gallenex.shield.adapter.ProSpecialAdapter;
import com.gallenex.shield.fragment.NoscroBaseFragment;
import com.gallenex.shield.model.special.ProComparData;
import com.gallenex.shield.model.special.ProComparResponse;
import com.gallenex.shield.model.special.SpecialProData;
import com.gallenex.shield.model.special.SpecialProResponse;
import com.gallenex.shield.net.JsonCallback;
import com.gallenex.shield.net.Url;
import com.gallenex.shield.utils.SPUtils;
import com.gallenex.shield.view.NoScrollViewPager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class FirstToFragmentSpecial extends NoscroBaseFragment implements View.OnClickListener {
    /**
     * Static host pager set only by setViewPager and passed to ProSpecialAdapter; it stays null
     * until setViewPager runs.
     */
    private static NoScrollViewPager viewpager;
    public static FirstToFragmentSpecial fragment;
    private View view;
    private Context context;
    private String mtoken,mprojectId;

    private RecyclerView recyvSpecialCompar,recyvSpecialList;
    private TextView tvNull;
    /**
     * Dividers added on the last render of each list, kept so the next render can remove them
     * before adding new ones.
     */
    private DividerItemDecoration comparDecoration, specialDecoration;

    public FirstToFragmentSpecial() {
    }

    public static Fragment newInstance() {
        fragment = new FirstToFragmentSpecial();
        return fragment;
    }

    public static void setViewPager(NoScrollViewPager viewPager){
        viewpager = viewPager;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_ft_special, container, false);
        context = getContext();
        return view;
    }

    @Override
    public void lazyLoading() {
        if (isViewCreated && isUIVisible) {
            // Binding and the preference reads repeat on each qualifying pass, so a changed token
            // or project id is used by the next load.
            ButterKnife.bind(this, view);
            mtoken = SPUtils.get("token","").toString();
            // A missing project id becomes the empty string, which is still sent as the parameter.
            mprojectId = SPUtils.get("projectId","").toString();
            //初始化布局
            initView();
        }
    }

    private void initView(){

        recyvSpecialCompar = (RecyclerView) view.findViewById(R.id.recyv_special_compar);
        recyvSpecialList = (RecyclerView) view.findViewById(R.id.recyv_special_list);
        // Views are looked up again on each pass, and then both requests start without waiting for
        // each other, so either list may render first.
        tvNull = (TextView) view.findViewById(R.id.tv_null);

        //获取特种人员种类列表
        getProCompar();
        //获取特种人员列表
        getProSpecial();
    }
    //获取特种人员种类列表
    private void getProCompar(){
        GetRequest request = OkGo.get(Url.BASE_URL + "/v1/mobile/specialPerson/getDemandList")
                .params("token",mtoken)
                .params("projectId",mprojectId);
        request.execute(new JsonCallback<ProComparResponse>() {
            @Override
            public void onSuccess(ProComparResponse proComparResponse, Call call, Response response) {
                // Only code 1 renders; other codes and errors leave this list as it was and do not
                // change tvNull.
                if (proComparResponse.getCode() == 1){
                    List<ProComparData> proComparDatas = proComparResponse.getData();
                    //显示列表
                    showComparData(proComparDatas);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });
    }
    //获取特种人员列表
    private void getProSpecial(){
        GetRequest request = OkGo.get(Url.BASE_URL + "/v1/mobile/specialPerson/getProjecPageList")
                .params("token",mtoken)
                .params("projectId",mprojectId);
        request.execute(new JsonCallback<SpecialProResponse>() {
            @Override
            public void onSuccess(SpecialProResponse specialProResponse, Call call, Response response) {
                // Any code other than 1, or an error, shows tvNull; a success with rows hides it
                // again in showSpecialData.
                if (specialProResponse.getCode() == 1){
                    List<SpecialProData> specialProDatas = specialProResponse.getData();
                    //显示列表
                    showSpecialData(specialProDatas);

                }else{
                    tvNull.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                tvNull.setVisibility(View.VISIBLE);
            }
        });

    }
    //特种人员种类
    private void showComparData(List<ProComparData> comparDatas){
        // There is no null or empty check here: the list goes straight to the adapter, and tvNull
        // is not changed for this list.
        DividerItemDecoration decoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(context,R.drawable.recycler_line_white_small));
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyvSpecialCompar.setLayoutManager(layoutManager);
        // Removing the old divider keeps repeated loads from stacking dividers; each divider uses
        // the recycler_line_white_small drawable.
        if (comparDecoration != null) recyvSpecialCompar.removeItemDecoration(comparDecoration);
        comparDecoration = decoration;
        recyvSpecialCompar.addItemDecoration(decoration);
        //加载数据
        ProComparAdapter compAdapter = new ProComparAdapter(context,comparDatas);
        recyvSpecialCompar.setAdapter(compAdapter);
    }
    //特种人员列表
    private void showSpecialData(List<SpecialProData> proDatas){
        // A null or empty list shows tvNull and keeps any earlier adapter.
        if (proDatas !=null && proDatas.size() > 0){
            tvNull.setVisibility(View.GONE);
            DividerItemDecoration decoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
            decoration.setDrawable(ContextCompat.getDrawable(context,R.drawable.recycler_line_white_small));
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            recyvSpecialList.setLayoutManager(layoutManager);
            // The old divider is removed as in showComparData; the new adapter receives the rows
            // together with the shared static pager and a fixed 12.
            if (specialDecoration != null) recyvSpecialList.removeItemDecoration(specialDecoration);
            specialDecoration = decoration;
            recyvSpecialList.addItemDecoration(decoration);
            ProSpecialAdapter adapter = new ProSpecialAdapter(context,proDatas,viewpager,12);
            recyvSpecialList.setAdapter(adapter);
        }else{
            tvNull.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View view) {
        // No id has a case, so every click falls through to default and does nothing.
        switch (view.getId()){
            default:
                break;
        }
    }
}
