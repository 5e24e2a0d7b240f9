/*
 * Confirms clearing an alarm with a written reason. setParams stores the alarm id and photo path
 * beforehand. When lazyLoading runs initView, the photo is downloaded from Url.IMG_URL plus that
 * path and shown, and tapping it opens the path in PhotoViewDialog. The confirm button posts the
 * id and reason as JSON, and on status 0 clears the reason and returns the shared pager to page
 * 34.
 */
package com.gallenex.shield.fragment.zonghe_frag;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.gallenex.shield.R;
import com.gallenex.shield.dialog.PhotoViewDialog;
import com.gallenex.shield.fragment.NoscroBaseFragment;
import com.gallenex.shield.net.DialogStringCallback;
import com.gallenex.shield.net.Url;
import com.gallenex.shield.utils.JsonUtils;
import com.gallenex.shield.utils.SPUtils;
import com.gallenex.shield.utils.ToastUtils;
import com.gallenex.shield.view.NoScrollViewPager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.BitmapCallback;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ZhPoliceClearFragment extends NoscroBaseFragment implements View.OnClickListener{
    private View view;
    private Context context;
    private String mtoken;
    private String mlineId;

    private static ZhPoliceClearFragment fragment;
    private static NoScrollViewPager viewpager;
    /**
     * Both values are set only through setParams and read on the next initView or click, so call
     * it before the page is shown.
     */
    private static String pho_path;
    private static String police_id;
    private ImageView ivBack;
    private ImageView ivPhoView;
    private EditText etClearRemark;
    private ImageView ivSure;

    public ZhPoliceClearFragment() {
    }

    public static Fragment newInstance() {
        fragment = new ZhPoliceClearFragment();
        return fragment;
    }

    //获取到viewpager的引用
    public static void setViewPager(NoScrollViewPager viewpager) {
        ZhPoliceClearFragment.viewpager = viewpager;
    }


    public static void setParams(String id, String path) {
        police_id = id;
        pho_path = path;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_zh_police_clear, container, false);
        context = getContext();
        // The token is read once per view creation, while the line id is re-read on each lazy
        // load.
        mtoken =  SPUtils.get("token","").toString();
        return view;
    }

    @Override
    public void lazyLoading() {
        // Runs initView only once the view exists and the page is visible. Each run reattaches the
        // listeners and downloads the photo again.
        if (isViewCreated && isUIVisible) {
            mlineId = SPUtils.get("lineId", "").toString();
            initView();
        }
    }


    private void initView() {
        ivBack = view.findViewById(R.id.iv_back);
        ivPhoView = view.findViewById(R.id.iv_pho_view);
        etClearRemark = view.findViewById(R.id.et_clear_remark);
        ivSure = view.findViewById(R.id.iv_sure);

        ivBack.setOnClickListener(this);
        ivSure.setOnClickListener(this);
        ivPhoView.setOnClickListener(this);

        // Without a path no request is made and the image view keeps its layout content. Example:
        // path a/b.jpg loads Url.IMG_URL + "a/b.jpg".
        if (pho_path != null && !pho_path.equals("")) {
            String imgUrl = Url.IMG_URL + pho_path;
            // The request is tagged "img" with 20-second connect, read and write timeouts. A
            // failed download leaves the image unchanged.
            OkGo.<Bitmap>get(imgUrl)
                    .tag("img")
                    .connTimeOut(20000L)
                    .readTimeOut(20000L)
                    .writeTimeOut(20000L)
                    .execute(new BitmapCallback() {
                        @Override
                        public void onSuccess(Bitmap bitmap, Call call, Response response) {
                            ivPhoView.setImageBitmap(bitmap);
                        }
                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                        }
                    });
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_pho_view:
                showPhoto();
                break;
            case R.id.iv_back:
                etClearRemark.setText(null);
                // Back clears the reason so it is not shown on the next visit.
                viewpager.setCurrentItem(34);
                break;
            case R.id.iv_sure:
                clearWarn();
                break;
        }
    }

    private void showPhoto(){
        // Tapping the photo does nothing when no path was given. The dialog receives the relative
        // path, not the full URL built in initView.
        if (pho_path != null && !pho_path.equals("")) {
            PhotoViewDialog photoDialog = new PhotoViewDialog(context);
            photoDialog.show(pho_path);
        }
    }

    private void clearWarn() {
        String remark = etClearRemark.getText().toString();
        // Only an empty reason is rejected; whitespace alone passes.
        if(remark.isEmpty()){
            ToastUtils.showShort(context,"理由不可为空！");
        }else{
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id",police_id);
            jsonObject.put("riskDesc",remark);
            // Sends only the alarm id and the reason; parseListData handles the response.
            OkGo.<String>post("http://api.example/riskDivisionWeb/v2/dgAlarmInfo/removeAlarm")
                    .headers("token", mtoken)
                    .upJson(String.valueOf(jsonObject))
                    .execute(new DialogStringCallback(context) {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            parseListData(s);
                        }
                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            ToastUtils.showShort(context, e.toString());
                        }
                    });
        }
    }

    private void parseListData(String s) {
        Map<String, Object> locData = JsonUtils.getMap4Json(s);
        // status must be an Integer for the cast. Status 0 clears the reason and leaves the page,
        // and any other value shows the server's message and keeps the input.
        int code = (int) locData.get("status");
        if (code == 0) {
            ToastUtils.showShort(context, "消除报警成功");
            etClearRemark.setText(null);
            viewpager.setCurrentItem(34);
        } else {
            String msg = (String) locData.get("message");
            ToastUtils.showShort(context, msg);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
