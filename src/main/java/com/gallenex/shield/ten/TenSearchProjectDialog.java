/*
 * Full-screen dialog that fetches every project for a token and lets the user narrow the list and
 * pick one. show() drives it: it sizes the window, wires the clear and back buttons, sends the
 * POST request, and attaches a text watcher that passes each edit to the adapter's filter. When
 * the reply has code 1, its list goes into a TenSearchProAdapter built with jumpFrag. A row tap
 * makes the adapter open the project screen, after which this dialog calls MySearchClickListener
 * and dismisses itself.
 */
package com.gallenex.shield.ten;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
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
import com.gallenex.shield.model.search.SearchProjectData;
import com.gallenex.shield.model.search.SearchProjectResponse;
import com.gallenex.shield.net.DialogStringCallback;
import com.gallenex.shield.net.Url;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class TenSearchProjectDialog extends Dialog implements View.OnClickListener{

    private Context context;
    private String mtoken;
    private View dialogView;
    private EditText et_search_input;
    private ImageView Iv_back, iv_clear;
    private RecyclerView Rv_search_pro;    //搜索列表
    private TenSearchProAdapter searchAdapter;

    private int jumpFrag = 0; //record jump from which module

    public TenSearchProjectDialog(Context context, String mtoken,int jumpFrag) {
        super(context);
        this.context=context;
        this.mtoken = mtoken;
        this.jumpFrag =jumpFrag;
        // Views are inflated and found in the constructor, so the fields exist before show()
        // touches them; onCreate only installs dialogView.
        dialogView= LayoutInflater.from(this.context).inflate(R.layout.dialog_search_project,null);

        et_search_input = dialogView.findViewById(R.id.et_search_input);
        Iv_back         = dialogView.findViewById(R.id.iv_back);
        iv_clear        = dialogView.findViewById(R.id.iv_clear);
        Rv_search_pro   = dialogView.findViewById(R.id.rv_search_pro);
        Rv_search_pro.setLayoutManager(new LinearLayoutManager(this.context));
        //设置分割线
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this.context,DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(this.context, R.drawable.recycler_line_small);
        dividerItemDecoration.setDrawable(drawable);
        Rv_search_pro.addItemDecoration(dividerItemDecoration);

    }

    //定义一个回调接口
    public interface MySearchClickListener {
        void onSearchClick();
    }

    //声明接口变量
    private MySearchClickListener mySearchClickListener;

    //利用导出方法来获得该变量
    public void setItemClickListener(MySearchClickListener mySearchClickListener) {
        // onSearchClick is called on every row tap without a null check, so this has to be set
        // before the list can be tapped.
        this.mySearchClickListener=mySearchClickListener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView; it removes the title bar so only
        // the inflated layout shows.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(dialogView);
    }

    @Override
    public void show() {
        super.show();
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // The white background and MATCH_PARENT size turn the dialog into a full page.
        this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        iv_clear.setOnClickListener(this);
        Iv_back.setOnClickListener(this);

        // Each show() requests the list again; searchAdapter stays null until the asynchronous
        // reply has been parsed.
        getAllProject();

        et_search_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Edits made before the list has loaded are dropped by this check, and a new
                // adapter always starts unfiltered.
                if(searchAdapter != null){
                        searchAdapter.getFilter().filter(s.toString());
                    } //过滤搜索
                }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }




    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_clear :
                // Setting empty text fires onTextChanged with an empty query, which restores the
                // full list.
                if (!et_search_input.getText().toString().isEmpty()){
                    et_search_input.setText(null);
                }
                break;

            case R.id.iv_back :
                super.dismiss();
                break;

                default:
                    break;
        }
    }

    //获取所有工点
    private void getAllProject(){
        // The token is the only parameter; a successful reply body goes to ParseLineStatusData as
        // a string.
        PostRequest request = OkGo.post(Url.BASE_URL + "/v1/web/data/getBasicInfo")
                .params("token",mtoken);

        request.execute(new DialogStringCallback(context) {
            @Override
            public void onSuccess(String  s, Call call, Response response) {
                ParseLineStatusData(s);
            }


            @Override
            public void onError(Call call, Response response, Exception e) {
                // Nothing is done beyond the base callback, so the list stays empty and typing
                // filters nothing.
                super.onError(call, response, e);

            }
        });

    }

    //解析 获取所有工点
    private void ParseLineStatusData(String  s){
        Gson gson = new Gson();
        SearchProjectResponse searchProjectResponse = gson.fromJson(s, SearchProjectResponse.class);
        // Any code other than 1 leaves the dialog with no adapter and an empty list.
        int code =  searchProjectResponse.getCode();
        //如果请求成功
        if (code == 1 ) {
            List<SearchProjectData> initList = searchProjectResponse.getData().getData();

            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            // Replaces the layout manager set in the constructor with a fresh one of the same
            // kind.
            Rv_search_pro.setLayoutManager(layoutManager);

            // The caller's jumpFrag is what ProjectActivityCom receives as "jumpFrag" when an item
            // is tapped in this dialog.
            searchAdapter = new TenSearchProAdapter(context, initList, jumpFrag);
            Rv_search_pro.setAdapter(searchAdapter);

            //点击搜索项
            searchAdapter.setItemClickListener(new TenSearchProAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                // Runs after the adapter has stored the ids and started ProjectActivityCom, so the
                // caller hears of the choice once navigation is under way; the dialog then closes.
                mySearchClickListener.onSearchClick();
                TenSearchProjectDialog.this.dismiss();
            }
            });

        }
    }


}
