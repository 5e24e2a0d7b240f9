/*
 * Full-screen project search. show() paints the window white, wires the back and clear buttons,
 * fetches every project with its line status and attaches a text watcher. The response is parsed
 * with Gson into AllLineStatusResponse; on code 1 a SearchProAdapterCom is built from the list and
 * jumpFrag, and each keystroke hands the text to that adapter's filter. A tapped row notifies the
 * optional MySearchClickListener and closes the dialog. Until a successful response arrives,
 * searchAdapter is null and typing has no effect on the list.
 */
package com.gallenex.shield.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.gallenex.shield.R;
import com.gallenex.shield.adapter.SearchProAdapterCom;
import com.gallenex.shield.model.search.AllLineStatusResponse;
import com.gallenex.shield.net.DialogStringCallback;
import com.gallenex.shield.net.Url;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 项目搜索（公司端首页、概况、视频页）：全屏列出所有项目及其线路开工情况，输入时在本地按项目名过滤，
 * 点击某项目进入 ProjectActivityCom。
 */
public class SearchProjectDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private String mtoken;
    private View dialogView;
    private EditText et_search_input;
    private ImageView iv_back, iv_clear;
    private RecyclerView rv_search_pro;    //搜索列表
    private SearchProAdapterCom searchAdapter;

    /**
     * Passed unchanged to SearchProAdapterCom when the list arrives; the default 0 is always
     * replaced by the constructor argument.
     */
    private int jumpFrag = 0; //进入项目后打开的页面

    /**
     * Views are looked up once here, and the list gets a vertical layout with a thin divider
     * drawable between rows. No network call is made until show().
     */
    public SearchProjectDialog(Context context, String mtoken, int jumpFrag) {
        super(context);
        this.context = context;
        this.mtoken = mtoken;
        this.jumpFrag = jumpFrag;
        dialogView = LayoutInflater.from(this.context).inflate(R.layout.dialog_search_project, null);

        et_search_input = dialogView.findViewById(R.id.et_search_input);
        iv_back = dialogView.findViewById(R.id.iv_back);
        iv_clear = dialogView.findViewById(R.id.iv_clear);
        rv_search_pro = dialogView.findViewById(R.id.rv_search_pro);
        rv_search_pro.setLayoutManager(new LinearLayoutManager(this.context));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this.context, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this.context, R.drawable.recycler_line_small));
        rv_search_pro.addItemDecoration(dividerItemDecoration);
    }

    //定义一个回调接口
    public interface MySearchClickListener {
        void onSearchClick();
    }

    /**
     * May stay null; the row handler checks it before calling.
     */
    private MySearchClickListener mySearchClickListener;

    public void setItemClickListener(MySearchClickListener mySearchClickListener) {
        this.mySearchClickListener = mySearchClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(dialogView);
    }

    @Override
    public void show() {
        super.show();
        // 全屏白底
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        iv_back.setOnClickListener(this);
        iv_clear.setOnClickListener(this);

        // The project list is requested on every show(), so reopening the same instance fetches
        // fresh data.
        getAllProject();

        et_search_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text typed before the response arrives is not applied; filtering starts only on
                // the first change made after the adapter exists.
                if (searchAdapter != null) {
                    searchAdapter.getFilter().filter(s.toString()); //过滤搜索
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_clear:
                // Empty input is left alone, which avoids a text change event and a filter pass
                // with the same empty string.
                if (!et_search_input.getText().toString().isEmpty()) {
                    et_search_input.setText(null);
                }
                break;
            case R.id.iv_back:
                dismiss();
                break;
            default:
                break;
        }
    }

    //获取所有项目及线路状态
    private void getAllProject() {
        // A GET request with the token as a query parameter. DialogStringCallback receives the
        // context, and the body is handled as a raw string.
        GetRequest request = OkGo.get(Url.BASE_URL + "/v1/mobile/overview/getProjectAndLineStatusStatistic")
                .params("token", mtoken);
        request.execute(new DialogStringCallback(context) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                parseLineStatusData(s);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });
    }

    private void parseLineStatusData(String s) {
        AllLineStatusResponse allLineStatusResponse = new Gson().fromJson(s, AllLineStatusResponse.class);
        // Only code 1 counts as success. Any other code, or a null result (Gson returns null for
        // an empty body), leaves the list and adapter as they were.
        if (allLineStatusResponse != null && allLineStatusResponse.getCode() == 1) {
            List<AllLineStatusResponse.LineStatusData> initList = allLineStatusResponse.getData();

            // A new adapter replaces any earlier one, so the filter always runs over the latest
            // list.
            searchAdapter = new SearchProAdapterCom(context, initList, jumpFrag);
            rv_search_pro.setAdapter(searchAdapter);
            // 适配器已打开 ProjectActivityCom，这里通知调用方并关闭搜索框
            searchAdapter.setItemClickListener(new SearchProAdapterCom.MyItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    if (mySearchClickListener != null) {
                        mySearchClickListener.onSearchClick();
                    }
                    // The dialog closes only after the listener has been notified, so the listener
                    // runs while the dialog is still showing.
                    dismiss();
                }
            });
        }
    }
}
