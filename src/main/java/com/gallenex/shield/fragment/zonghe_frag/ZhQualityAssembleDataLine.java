/*
 * Shows the line design records for the current line and lets the user delete all of them on the
 * server. Each onResume calls lazyLoading, which binds the views and sends a GET with lineId and
 * token. parsseAssembleLine then decodes the reply with Gson and either fills the RecyclerView or
 * shows the empty text. The delete button opens a confirmation dialog only when the last load
 * found rows, which isNotNull tracks. On confirmation, deleteAll posts the request and
 * parsseDeleteData shows either the empty state or an error dialog.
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
import com.gallenex.shield.adapter.AssembleLineAdapter;
import com.gallenex.shield.dialog.DeleteAllDialog;
import com.gallenex.shield.dialog.ErrorTipsDialog;
import com.gallenex.shield.fragment.NoscroBaseFragment;
import com.gallenex.shield.listener.MyRefreshListener;
import com.gallenex.shield.model.segment.SegmentLineResponse;
import com.gallenex.shield.net.DialogStringCallback;
import com.gallenex.shield.net.Url;
import com.gallenex.shield.utils.JsonUtils;
import com.gallenex.shield.utils.SPUtils;
import com.gallenex.shield.utils.ToastUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;

import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ZhQualityAssembleDataLine extends NoscroBaseFragment implements View.OnClickListener {
    private View view;
    private boolean isViewCreated = false;
    private boolean isUIVisible = false;
    private Context context;
    private ImageView ivDeleteAll;
    private String mtoken;
    private String mlineId;
    private TextView tvNull;
    private RecyclerView recyAssembleLine;
    /**
     * True only while the screen shows rows from a successful load; it gates the delete dialog and
     * is cleared on reload and after a successful delete.
     */
    private boolean isNotNull = false;

    public static ZhQualityAssembleDataLine fragment;

    public ZhQualityAssembleDataLine() {
        // Required empty public constructor
    }

    public static Fragment newInstance() {
        fragment = new ZhQualityAssembleDataLine();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_zh_quality_assemble_data_line, container, false);

        context = getContext();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
    }

    @Override
    public void onResume() {
        super.onResume();

        lazyLoading();
    }

    @Override
    public void lazyLoading(){
        if(isViewCreated){
            // Cleared before the request, so while it runs or if it fails, the delete button shows
            // the no-data toast instead of the dialog.
            isNotNull = false;

            mtoken = SPUtils.get("token","").toString();
            mlineId = SPUtils.get("lineId","").toString();
            initView();

            getAssembleLineData();
        }
    }

    private void initView() {
        ivDeleteAll = (ImageView) view.findViewById(R.id.iv_delete_all);
        tvNull = (TextView) view.findViewById(R.id.tv_null);
        recyAssembleLine = (RecyclerView) view.findViewById(R.id.recy_assemble_line);

        ivDeleteAll.setOnClickListener(this);
    }

    /**
     * Reads the line design for mlineId; a transport error shows the empty text, and isNotNull
     * stays false as set in lazyLoading.
     */
    private void getAssembleLineData() {
        OkGo.<String>get(Url.BASE_URL + "/v1/mobile/project/segment/get-line-design")
                .params("lineId",mlineId)
                .params("token",mtoken)
                .execute(new DialogStringCallback(context) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        parsseAssembleLine(s);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        //显示暂无数据
                        tvNull.setVisibility(View.VISIBLE);
                        recyAssembleLine.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Gson maps the reply into SegmentLineResponse; rows are shown only for code 1 with a
     * non-empty data list, and every other case shows the empty text.
     */
    private void parsseAssembleLine(String s) {
        Gson gson = new Gson();

        SegmentLineResponse lineResponse = gson.fromJson(s, SegmentLineResponse.class);

        if(lineResponse.getCode() == 1) {
            List<SegmentLineResponse.SegmentLineData> data = lineResponse.getData();

            if(data!=null && data.size()>0){
                isNotNull = true;
                tvNull.setVisibility(View.GONE);
                recyAssembleLine.setVisibility(View.VISIBLE);

                DividerItemDecoration itemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
                itemDecoration.setDrawable(ContextCompat.getDrawable(context, R.drawable.recycler_line_white_small));
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);

                recyAssembleLine.setLayoutManager(layoutManager);
                // Each load reuses the same RecyclerView, so the divider is added only the first
                // time to keep dividers from stacking.
                if (recyAssembleLine.getItemDecorationCount() == 0) {
                    recyAssembleLine.addItemDecoration(itemDecoration);
                }
                AssembleLineAdapter adapter = new AssembleLineAdapter(context, data);
                recyAssembleLine.setAdapter(adapter);
            }else {
                //显示暂无数据
                tvNull.setVisibility(View.VISIBLE);
                recyAssembleLine.setVisibility(View.GONE);
            }
        }else {
            //显示暂无数据
            tvNull.setVisibility(View.VISIBLE);
            recyAssembleLine.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_delete_all:
                if(isNotNull) {
                    showDeleteDialog();
                }else {
                    ToastUtils.showShort(context, "暂无数据");
                }
                break;

            default:
                break;
        }
    }

    /**
     * deleteAll runs only when the dialog calls the listener's setRefresh.
     */
    private void showDeleteDialog() {
        //显示删除对话框
        final DeleteAllDialog dialog = new DeleteAllDialog(context);
        dialog.show();
        dialog.setRefreshListener(new MyRefreshListener() {
            @Override
            public void setRefresh() {
                //删除所有的线路信息
                deleteAll();
            }
        });
    }

    /**
     * Posts the delete for the current line with the same lineId and token as the load; a
     * transport error shows the exception text in an error dialog.
     */
    private void deleteAll() {
        OkGo.<String>post(Url.BASE_URL + "/v1/mobile/project/segment/delete-line-design")
                .params("lineId",mlineId)
                .params("token",mtoken)
                .execute(new DialogStringCallback(context) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        parsseDeleteData(s);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        //显示失败提示对话框
                        final ErrorTipsDialog dialog = new ErrorTipsDialog(context);
                        dialog.show(e.toString());
                    }
                });
    }

    private void parsseDeleteData(String s) {
        Map<String, Object> map = JsonUtils.getMap4Json(s);

        // The cast to int needs the value under code to be an Integer in the map returned by
        // JsonUtils; any other type throws ClassCastException.
        int codeInt = (int) map.get("code");
        // On success the list is not reloaded; the screen switches to the empty text, and
        // isNotNull is cleared so the delete button falls back to the toast.
        if(codeInt == 1) {
            //成功
            //成功提示
            ToastUtils.showShort(context,"删除成功");

            //显示暂无数据
            tvNull.setVisibility(View.VISIBLE);
            recyAssembleLine.setVisibility(View.GONE);

            isNotNull = false;
        }else {
            //失败
            String errorDescription = (String) map.get("errorDescription");
            //显示失败提示对话框
            final ErrorTipsDialog dialog = new ErrorTipsDialog(context);
            dialog.show(errorDescription);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
