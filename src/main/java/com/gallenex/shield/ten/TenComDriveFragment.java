/*
 * Lists the projects returned by the basic-info endpoint and filters them as the user types, but
 * only when TempValueUtils.getUser_Contain() includes "drive"; any other user sees just the
 * tv_drive_contain notice. onCreateView binds the views through ButterKnife, reads the token from
 * SPUtils and, when allowed, calls initData. initData starts the request and attaches the text
 * watcher. The response builds the RecyclerView and its TenSearchProAdapter, and the watcher
 * passes every edit to that adapter's filter. The iv_clear button empties the input, which runs
 * the filter again with an empty query.
 */
package com.gallenex.shield.ten;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.gallenex.shield.R;
import com.gallenex.shield.model.search.SearchProjectData;
import com.gallenex.shield.model.search.SearchProjectResponse;
import com.gallenex.shield.net.DialogStringCallback;
import com.gallenex.shield.net.Url;
import com.gallenex.shield.utils.SPUtils;
import com.gallenex.shield.utils.TempValueUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class TenComDriveFragment extends Fragment implements View.OnClickListener {
    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.et_search_input)
    EditText etSearchInput;
    @Bind(R.id.iv_clear)
    ImageView ivClear;
    @Bind(R.id.rv_search_com)
    RecyclerView rvSearchCom;
    @Bind(R.id.tv_drive_contain)
    TextView tvDriveContain;

    /**
     * mcontext and mtoken are filled in onCreateView before initData runs, because the request,
     * the divider drawable and the adapter all need them.
     */
    private Context mcontext;
    private TenSearchProAdapter searchAdapter;
    private String mtoken;
    private static TenComDriveFragment fragment;

    public static Fragment newInstance() {
        fragment = new TenComDriveFragment();
        return fragment;
    }

    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_com_drive, container, false);
        ButterKnife.bind(this, view);
        mcontext = getContext();
        mtoken = SPUtils.get("token", "").toString();
        // Without "drive" there is no request and no watcher, so the list stays empty and only the
        // notice is visible.
        if (TempValueUtils.getUser_Contain().contains("drive")) {
            tvDriveContain.setVisibility(View.GONE);
            initData();
        } else {
            tvDriveContain.setVisibility(View.VISIBLE);
        }
        ivClear.setOnClickListener(this);


        return view;
    }

    private void initData() {
        getAllProject();
        etSearchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The adapter exists only after a successful response, so text typed before the
                // list arrives is not filtered.
                if (searchAdapter != null) {
                    searchAdapter.getFilter().filter(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void getAllProject() {
        OkGo.<String>post(Url.BASE_URL + "/v1/web/data/getBasicInfo")
                .params("token", mtoken)
                .execute(new DialogStringCallback(mcontext) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // ButterKnife.unbind in onDestroyView sets rvSearchCom to null. A response
                        // that arrives after the view is gone is therefore dropped, and no
                        // destroyed view is touched.
                        if (rvSearchCom == null) {
                            return;
                        }
                        ParseLineStatusData(s);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    private void ParseLineStatusData(String s) {
        Gson gson = new Gson();
        SearchProjectResponse searchProjectResponse = gson.fromJson(s, SearchProjectResponse.class);
        // Only code 1 builds the list. Any other code leaves the RecyclerView without an adapter,
        // and the watcher's null check then makes typing do nothing.
        if (searchProjectResponse.getCode() == 1) {
            List<SearchProjectData> datas = searchProjectResponse.getData().getData();

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mcontext);
            rvSearchCom.setLayoutManager(linearLayoutManager);
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
                    mcontext,
                    DividerItemDecoration.VERTICAL
            );
            dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mcontext, R.drawable.recycler_line_small));
            rvSearchCom.addItemDecoration(dividerItemDecoration);
            searchAdapter = new TenSearchProAdapter(mcontext, datas, 1);
            rvSearchCom.setAdapter(searchAdapter);
            searchAdapter.setItemClickListener(new TenSearchProAdapter.MyItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {

                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the six bound fields, which the null check in getAllProject's callback depends on.
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_clear:
                // Clearing goes through setText, which fires onTextChanged with empty text, so the
                // filter also resets to the empty query. A field that is already empty is left as
                // it is.
                if (!etSearchInput.getText().toString().isEmpty()) {
                    etSearchInput.setText(null);
                }
                break;
        }
    }
}
