/*
 * Shows the basic segment types recorded for the current line and lets the user delete them all.
 * On each resume, once the view exists, it reads the token and line id from SPUtils and fetches
 * the list with a GET. The result either fills the RecyclerView or shows the empty-state text. The
 * isNotNull flag links fetch and delete: it is set only when the fetch returned rows and cleared
 * on reload or after a successful delete. The delete icon opens the confirm dialog only while that
 * flag is true, and the delete POST sends the same line id and token as the fetch.
 */
package com.gallenex.shield.fragment.zonghe_frag;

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
import android.widget.TextView;

import com.gallenex.shield.R;
import com.gallenex.shield.adapter.AssembleTypeAdapter;
import com.gallenex.shield.dialog.DeleteAllDialog;
import com.gallenex.shield.dialog.ErrorTipsDialog;
import com.gallenex.shield.listener.MyRefreshListener;
import com.gallenex.shield.model.segment.SegmentTypeResponse;
import com.gallenex.shield.net.DialogStringCallback;
import com.gallenex.shield.net.Url;
import com.gallenex.shield.utils.JsonUtils;
import com.gallenex.shield.utils.SPUtils;
import com.gallenex.shield.utils.ToastUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Nothing loads in onCreateView; loading waits for onResume and needs onViewCreated to have run
 * first.
 */
public class ZhQualityAssembleDataType extends Fragment implements View.OnClickListener {

    private Context context;
    private RecyclerView recyAssembleType;
    private View view;
    private String mtoken, mlineId;
    /**
     * isViewCreated gates lazyLoading; isNotNull records whether the last fetch returned at least
     * one row and decides what a tap on the delete icon does.
     */
    private boolean isViewCreated = false, isUIVisible = false, isNotNull = false;
    private TextView tvNull;
    private ImageView ivDeleteAll;

    /**
     * Each call creates a new instance and overwrites the static fragment field, so that field
     * points at the most recently created one.
     */
    public static Fragment newInstance() {
        fragment = new ZhQualityAssembleDataType();
        return fragment;
    }

    public static ZhQualityAssembleDataType fragment;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated root is kept because initView later looks up its children from it.
        view = inflater.inflate(R.layout.fragment_zh_quality_assemble_data_type, container, false);
        context = getContext();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set here so that lazyLoading, called from onResume, never runs before the layout exists.
        isViewCreated = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this page refetches the list.
        lazyLoading();
    }

    public void lazyLoading() {
        if (isViewCreated) {
            // Cleared before the request so that a delete tap during loading, or after a failed or
            // empty fetch, only shows the no-data toast.
            isNotNull = false;
            // Both values fall back to empty strings when nothing is saved, and they are sent as
            // they are with the fetch and delete requests.
            mtoken = SPUtils.get("token", "").toString();
            mlineId = SPUtils.get("lineId", "").toString();
            // Views are looked up again on each load; the click listener on the delete icon is
            // simply replaced.
            initView();
            getAssembleTypeData();
        }
    }

    private void initView() {
        ivDeleteAll = view.findViewById(R.id.iv_delete_all);
        tvNull = view.findViewById(R.id.tv_null);
        recyAssembleType = view.findViewById(R.id.recy_assemble_type);

        ivDeleteAll.setOnClickListener(this);
    }

    /**
     * Both outcomes end in a visible state: success goes to the parser, and a failed request shows
     * the empty text and hides the list.
     */
    private void getAssembleTypeData() {
        OkGo.get(Url.BASE_URL + "/v1/mobile/project/segment/get-basic-segment")
                .params("lineId", mlineId)
                .params("token", mtoken)
                .execute(new DialogStringCallback(context) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        parsseAssembleType(s);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        tvNull.setVisibility(View.VISIBLE);
                        recyAssembleType.setVisibility(View.GONE);
                    }
                });
    }

    private void parsseAssembleType(String s) {
        Gson gson = new Gson();
        SegmentTypeResponse segmentTypeResponse = gson.fromJson(s, SegmentTypeResponse.class);
        // Only code 1 counts as success; any other code, like a null or empty data list, ends in
        // the empty state.
        if (segmentTypeResponse.getCode() == 1) {
            List<SegmentTypeResponse.SegmentTypeData> segmentTypeData = segmentTypeResponse.getData();
            if (segmentTypeData != null && segmentTypeData.size() > 0) {
                isNotNull = true;
                tvNull.setVisibility(View.GONE);
                recyAssembleType.setVisibility(View.VISIBLE);
                DividerItemDecoration divider = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
                divider.setDrawable(ContextCompat.getDrawable(context, R.drawable.recycler_line_white_small));

                LinearLayoutManager manager = new LinearLayoutManager(context);
                recyAssembleType.setLayoutManager(manager);
                // lazyLoading runs on every resume, so without this check each reload would add
                // another divider and the lines would stack up.
                if (recyAssembleType.getItemDecorationCount() == 0) {
                    recyAssembleType.addItemDecoration(divider);
                }
                // A fresh adapter is built from the new list each time rather than updating the
                // old one.
                AssembleTypeAdapter mAdapter = new AssembleTypeAdapter(context, segmentTypeData);
                recyAssembleType.setAdapter(mAdapter);
            } else {
                //暂无数据
                tvNull.setVisibility(View.VISIBLE);
                recyAssembleType.setVisibility(View.GONE);
            }
        } else {
            //暂无数据
            tvNull.setVisibility(View.VISIBLE);
            recyAssembleType.setVisibility(View.GONE);
        }
    }

    //监听点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_delete_all://删除全部
                // Without rows the confirm dialog is skipped and only a toast is shown.
                if (isNotNull)
                    showDeleteDialog();
                else
                    ToastUtils.showShort(context, "暂无数据");
                break;
        }
    }

    //删除全部
    private void showDeleteDialog() {
        DeleteAllDialog deleteAllDialog = new DeleteAllDialog(context);
        deleteAllDialog.show();
        // deleteAll is sent only when the dialog calls setRefresh on this listener, which is
        // attached just after show.
        deleteAllDialog.setRefreshListener(new MyRefreshListener() {
            @Override
            public void setRefresh() {
                deleteAll();//删除请求
            }
        });
    }

    //删除请求
    private void deleteAll() {
        // Uses the same line id and token as the fetch, so the request targets the list currently
        // on screen.
        PostRequest request = OkGo.post(Url.BASE_URL + "/v1/mobile/project/segment/delete-basic-segment")
                .params("lineId", mlineId)
                .params("token", mtoken);
        request.execute(new DialogStringCallback(context) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                parsseDeleteData(s);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // The exception's toString is shown in a tips dialog; the list and isNotNull are
                // left unchanged.
                new ErrorTipsDialog(context).show(e.toString());
            }
        });
    }

    private void parsseDeleteData(String s) {
        Map<String, Object> map4Json = JsonUtils.getMap4Json(s);
        // Success is code 1, as for the fetch.
        int code = (int) map4Json.get("code");
        if (code == 1) {//成功
            ToastUtils.showShort(context, "删除成功");
            // The list is hidden locally instead of being refetched, and isNotNull is reset so
            // another tap on the delete icon only shows the toast.
            tvNull.setVisibility(View.VISIBLE);
            recyAssembleType.setVisibility(View.GONE);
            isNotNull = false;
        } else {//失败
            // The server's errorDescription field is shown as it is, and the list stays visible.
            String errorDescription = (String) map4Json.get("errorDescription");
            new ErrorTipsDialog(context).show(errorDescription);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
