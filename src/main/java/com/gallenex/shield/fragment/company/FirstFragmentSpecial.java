/*
 * Fetches the company's special-operations personnel certification summary when the fragment
 * becomes visible, turns each project's profession counts into one display row per project, and
 * shows the rows in a RecyclerView. lazyLoading binds views, re-reads the token, then starts the
 * request. The success callback creates showSpecialList, parseSpecialPerson fills it, and
 * showPersonList attaches a ComSpecialAdapter and wires the search box to that adapter's filter.
 * The static viewpager set through setViewPager is handed to the adapter, so it has to be set
 * before data arrives. The clear icon empties the search box, which refilters the list through the
 * same watcher.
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
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gallenex.shield.R;
import com.gallenex.shield.adapter.ComSpecialAdapter;
import com.gallenex.shield.fragment.NoscroBaseFragment;
import com.gallenex.shield.model.special.ComShowSpecial;
import com.gallenex.shield.model.special.SpecialComData;
import com.gallenex.shield.model.special.SpecialComInfo;
import com.gallenex.shield.model.special.SpecialComInfoPerson;
import com.gallenex.shield.model.special.SpecialComResponse;
import com.gallenex.shield.net.JsonCallback;
import com.gallenex.shield.net.Url;
import com.gallenex.shield.utils.SPUtils;
import com.gallenex.shield.view.NoScrollViewPager;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class FirstFragmentSpecial extends NoscroBaseFragment implements View.OnClickListener {

    private View view;
    /**
     * Holds the instance most recently created by newInstance; nothing in this class clears it.
     */
    public static FirstFragmentSpecial fragment;

    /**
     * Static, so it is shared by all instances; it is passed into every ComSpecialAdapter built
     * here.
     */
    private static NoScrollViewPager viewpager;

    private String           mtoken;
    private List<ComShowSpecial> showSpecialList;
    private Context          context;

    //初始化控件
    private EditText     etSearchInput;
    private ImageView    ivClear;
    private TextView     tvNull;
    private RecyclerView recySpecialPerson;//人员列表

    public static Fragment newInstance() {
        fragment = new FirstFragmentSpecial();
        return fragment;
    }

    public static void setViewPager(NoScrollViewPager vp) {
        viewpager = vp;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.
                fragment_company_special, container, false);
        context = getContext();
        // Read here with an empty-string default and read again in lazyLoading, so a token stored
        // after the view is created is still used for the request.
        mtoken = SPUtils.get("token", "").toString();
        return view;
    }

    @Override
    public void lazyLoading() {
        // Proceeds only when both base-class flags are true; they are not reset here, so every
        // qualifying call rebinds the views and sends a fresh request.
        if (!isViewCreated || !isUIVisible) {
            return;
        }

        ButterKnife.bind(this, view);

        //获取到在进行操作
        mtoken = SPUtils.get("token", "").toString();

        initView();
        // Must follow initView, because the response path uses etSearchInput and
        // recySpecialPerson.
        getSpecialPerson();
    }

    private void initView() {
        //初始化控件
        etSearchInput = (EditText) view.findViewById(R.id.et_search_input);//搜索项目
        ivClear = (ImageView) view.findViewById(R.id.iv_clear);//点击清除搜索项
        tvNull = (TextView) view.findViewById(R.id.tv_null);//没有内容
        recySpecialPerson = (RecyclerView) view.findViewById(R.id.recy_special_person);//人员列表
        ivClear.setOnClickListener(this);
    }

    /**
     * Asks for page 1 with page size 60 and an empty search term; narrowing by the user's text is
     * done locally by the adapter filter, not by another request.
     */
    private void getSpecialPerson() {
        //获取所有特种人员持证情况
        OkGo.get(Url.BASE_URL + "/v1/mobile/specialPerson/getCompanyPageList")
                .params("token", mtoken)
                .params("pageNo", 1)
                .params("pageSize", 60)
                .params("search", "")
                .execute(new JsonCallback<SpecialComResponse>() {
                    @Override
                    public void onSuccess(SpecialComResponse response, Call call, Response response2) {
                        // A fresh list is created on every success, but only code 1 leads to
                        // parsing and then to showPersonList.
                        showSpecialList = new ArrayList<ComShowSpecial>();//显示给用户看的list
                        if (response.getCode() == 1) {
                            SpecialComData specialData = response.getData();
                            parseSpecialPerson(specialData);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    /**
     * Builds one ComShowSpecial per project, copying id, name and area. Each profession entry
     * whose name matches one of five fixed names fills the matching column as "actual/fixed"; for
     * example, actualNum 3 and fixedNum 5 give "3/5". Names that match none are dropped, and a
     * profession absent from the list leaves its column unset. showPersonList runs even when
     * content is null or empty, so the list is set up with zero rows.
     */
    private void parseSpecialPerson(SpecialComData specialData) {
        List<SpecialComInfo> comDataList = specialData.getContent();
        if (comDataList != null && comDataList.size() > 0) {
            for (SpecialComInfo special : comDataList) {
                ComShowSpecial showSpecial = new ComShowSpecial();

                String projectId = special.getProjectId();
                String projectName = special.getProjectName();
                String area = special.getArea();

                showSpecial.setProjectId(projectId);
                showSpecial.setProjectName(projectName);
                showSpecial.setArea(area);

                List<SpecialComInfoPerson> perList = special.getProfessionList();
                if (perList != null && perList.size() > 0) {
                    for (SpecialComInfoPerson per : perList) {
                        String name = per.getProfessionName();
                        int fixedNum = per.getFixedNum();
                        int actualNum = per.getActualNum();

                        // If the same name appears twice in one project, the later entry
                        // overwrites the earlier value.
                        if (name.equals("起重司机")) {
                            showSpecial.setWeight(actualNum + "/" + fixedNum);
                        } else if (name.equals("司索")) {
                            showSpecial.setSling(actualNum + "/" + fixedNum);
                        } else if (name.equals("装载机司机")) {
                            showSpecial.setLoad(actualNum + "/" + fixedNum);
                        } else if (name.equals("电焊工")) {
                            showSpecial.setElectric(actualNum + "/" + fixedNum);
                        } else if (name.equals("其他")) {
                            showSpecial.setOther(actualNum + "/" + fixedNum);
                        }
                    }
                }
                showSpecialList.add(showSpecial);
            }
        }
        showPersonList();
    }

    /**
     * Each call creates a new adapter over the current showSpecialList, adds a divider decoration
     * and registers another text watcher on etSearchInput.
     */
    private void showPersonList() {
        DividerItemDecoration itemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(context, R.drawable.recycler_line_white_small));

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recySpecialPerson.setLayoutManager(layoutManager);
        recySpecialPerson.addItemDecoration(itemDecoration);

        // The adapter receives the static viewpager, which is null if setViewPager was never
        // called.
        final ComSpecialAdapter comSpecialAdapter = new ComSpecialAdapter(context, showSpecialList, viewpager);
        recySpecialPerson.setAdapter(comSpecialAdapter);

        etSearchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change passes the whole current text to the adapter's filter; when the box
                // is cleared, an empty string comes through and the filter runs with it.
                comSpecialAdapter.getFilter().filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_clear://点击清除搜索项

                // Clearing is skipped when the box is already empty, so the watcher does not fire
                // again for no change.
                if (!etSearchInput.getText().toString().isEmpty()) {
                    etSearchInput.setText(null);
                }
                break;
        }
    }
}
