/*
 * Shows a searchable list of projects with line status fetched from the server, but only when the
 * user's access data from TempValueUtils contains "drive"; otherwise a notice view is shown and
 * nothing is loaded. onCreateView binds the views, reads the stored token and, if access is
 * allowed, calls initData. initData starts the request and wires the search box to the adapter's
 * filter. ParseLineStatusData turns the response into the RecyclerView and its adapter, and until
 * it succeeds the adapter is null, so typing filters nothing. The clear icon empties the search
 * box through onClick.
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
import com.gallenex.shield.adapter.SearchProAdapter;
import com.gallenex.shield.model.search.AllLineStatusResponse;
import com.gallenex.shield.net.DialogStringCallback;
import com.gallenex.shield.net.Url;
import com.gallenex.shield.utils.SPUtils;
import com.gallenex.shield.utils.TempValueUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ComDriveFragment extends Fragment implements View.OnClickListener {


    /**
     * Captured in onCreateView and used for the request dialog, layout manager, divider and
     * adapter.
     */
    private Context mcontext;
    public static Fragment newInstance() {
        // The static field below then refers to the instance most recently made by newInstance.
        fragment = new ComDriveFragment();
        return fragment;
    }

    private static ComDriveFragment fragment;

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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //清除EdiText内容
            case R.id.iv_clear:
                // Emptying the box fires the TextWatcher added in initData, so the list is
                // filtered again with the empty string.
                if (!etSearchInput.getText().toString().isEmpty()) {
                    etSearchInput.setText(null);
                }
                break;
        }
    }

    @Bind(R.id.tv_drive_contain)
    TextView tvDriveContain;

    public ComDriveFragment() {
        // Required empty public constructor
    }

    private String mtoken;
    private SearchProAdapter searchAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_com_drive, container, false);
        ButterKnife.bind(this, view);
        mcontext = getContext();
        // Read once per view creation; getAllProject sends it as the token request parameter.
        mtoken = SPUtils.get("token", "").toString();

        // Without "drive" in the access data, initData never runs, so neither the request nor the
        // search listener exists for this view.
        if (TempValueUtils.getUser_Contain().contains("drive")) {
            tvDriveContain.setVisibility(View.GONE);
            initData();
        } else {
            tvDriveContain.setVisibility(View.VISIBLE);
        }
        // Registered in both branches, so the clear icon responds even when no list was loaded.
        ivClear.setOnClickListener(this);
        return view;
    }

    private void initData() {
        // The request completes asynchronously, so the listener below is attached before any
        // adapter exists; the null check in onTextChanged covers that gap.
        getAllProject();

        etSearchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //filter能根据你输入的内容进行过滤，并返回给adapter
                if (searchAdapter != null) {
                    // Each change passes the whole current text, not just the typed characters, to
                    // the adapter's filter, which applies it asynchronously.
                    searchAdapter.getFilter().filter(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void getAllProject() {
        String url = Url.BASE_URL + "/v1/mobile/overview/getProjectAndLineStatusStatistic";
        GetRequest getLineData = OkGo.get(url).params("token", mtoken);
        // DialogStringCallback receives the context; the onError override only defers to its
        // handling.
        getLineData.execute(new DialogStringCallback(mcontext) {
            @Override
            public void onSuccess(String lineStatusData, Call call, Response response) {
                // The response can arrive after onDestroyView has unbound the views and set
                // rvSearchCom to null; returning here avoids touching a destroyed view.
                if (rvSearchCom == null) {
                    return;
                }
                ParseLineStatusData(lineStatusData);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });
    }

    private void ParseLineStatusData(String lineStatusData) {
        Gson gson = new Gson();
        AllLineStatusResponse allLineStatusResponse = gson.fromJson(lineStatusData, AllLineStatusResponse.class);
        int lineStatusCode = allLineStatusResponse.getCode();
        // Only code 1 fills the list; any other code leaves the RecyclerView empty and the adapter
        // null, so the search box does nothing.
        if (lineStatusCode == 1) {
            List<AllLineStatusResponse.LineStatusData> lineStatusList = allLineStatusResponse.getData();
            LinearLayoutManager layoutmanager = new LinearLayoutManager(mcontext);
            rvSearchCom.setLayoutManager(layoutmanager);
            DividerItemDecoration divider = new DividerItemDecoration(mcontext, DividerItemDecoration.VERTICAL);
            // The divider uses the recycler_line_small drawable in place of the default list
            // divider.
            divider.setDrawable(ContextCompat.getDrawable(mcontext, R.drawable.recycler_line_small));

            rvSearchCom.addItemDecoration(divider);
            // The adapter is created only here, after a successful parse, which is what makes the
            // filter calls in onTextChanged start working.
            searchAdapter = new SearchProAdapter(mcontext, lineStatusList, 1);
            rvSearchCom.setAdapter(searchAdapter);
            searchAdapter.setItemClickListener(new SearchProAdapter.MyItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, which the rvSearchCom check in onSuccess relies on for
        // late responses.
        ButterKnife.unbind(this);
    }
}
