/*
 * Submits a request to remove an alarm, carrying a reason and a photo that must be uploaded first.
 * setParams sets the alarm id and clears any earlier upload. The photo button asks the host
 * ProjectActivityCom to open the album, and the host reports the uploaded image back through
 * setBackImgUrl, which stores its URL and shows the local file as a preview. The confirm button
 * checks both inputs, posts them as JSON, and on status 0 clears the form and returns the shared
 * pager to page 34.
 */
package com.gallenex.shield.fragment.zonghe_frag;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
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
import com.gallenex.shield.activity.ProjectActivityCom;
import com.gallenex.shield.fragment.NoscroBaseFragment;
import com.gallenex.shield.net.DialogStringCallback;
import com.gallenex.shield.utils.JsonUtils;
import com.gallenex.shield.utils.SPUtils;
import com.gallenex.shield.utils.ToastUtils;
import com.gallenex.shield.view.NoScrollViewPager;
import com.lzy.okgo.OkGo;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ZhPoliceAskFragment extends NoscroBaseFragment implements View.OnClickListener{
    private View view;
    private Context context;
    private String mtoken;
    private String mlineId;

    private static ZhPoliceAskFragment fragment;
    private static NoScrollViewPager viewpager;
    private static String pho_path ;
    private static String police_id;
    /**
     * Uploaded image URL. Null or empty means no photo yet, which blocks submission. setParams
     * resets it, and so does a successful request.
     */
    private static String backImgUrl = "";// 上传获取的路径

    private ImageView ivBack;
    private EditText etPoliceRemark;
    private static ImageView ivUseBack;
    /**
     * These image views are static so the static setBackImgUrl can reach them. initView sets them
     * and onDestroyView nulls them.
     */
    private static ImageView ivAddPho;
    private static ImageView ivPhoView;
    private ImageView ivSure;
    public ZhPoliceAskFragment() {
    }

    public static Fragment newInstance() {
        fragment = new ZhPoliceAskFragment();
        return fragment;
    }

    //获取到viewpager的引用
    public static void setViewPager(NoScrollViewPager viewpager) {
        ZhPoliceAskFragment.viewpager = viewpager;
    }


    /**
     * Call when opening the page for a new alarm. It clears the uploaded URL so a photo from an
     * earlier alarm cannot be submitted.
     */
    public static void setParams(String id, String path) {
        police_id = id;
        pho_path = path;
        backImgUrl = null;
    }

    /**
     * url is the server address of the uploaded image, and path is the local file used only for
     * the preview. The URL is stored even when the views are gone, so a result arriving after
     * onDestroyView still allows submission. decodeFile returns null if the file cannot be read.
     */
    public static void setBackImgUrl(String url, String path){
        backImgUrl = url;
        pho_path = backImgUrl;
        Bitmap bmp = BitmapFactory.decodeFile(path);
        if (ivAddPho == null || ivPhoView == null) {
            return;
        }
        // Hides the add button and shows the photo as the preview's background.
        BitmapDrawable bmpDraw = new BitmapDrawable(bmp);
        ivAddPho.setVisibility(View.GONE);
        ivPhoView.setBackground(bmpDraw);
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_zh_police_ask, container, false);
        context = getContext();
        // The token is read once per view creation, while the line id is re-read on each lazy
        // load.
        mtoken =  SPUtils.get("token","").toString();
        return view;
    }

    @Override
    public void lazyLoading() {
        if (isViewCreated && isUIVisible) {
            mlineId = SPUtils.get("lineId", "").toString();
            initView();
        }
    }


    private void initView() {
        ivBack = view.findViewById(R.id.iv_back);
        etPoliceRemark = view.findViewById(R.id.et_police_remark);
        ivAddPho = view.findViewById(R.id.iv_add_pho);
        ivPhoView = view.findViewById(R.id.iv_pho_view);
        ivSure = view.findViewById(R.id.iv_sure);

        ivBack.setOnClickListener(this);
        ivAddPho.setOnClickListener(this);
        ivSure.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                etPoliceRemark.setText(null);
                viewpager.setCurrentItem(34);
                break;
            case R.id.iv_add_pho:
                uploadPho();
                break;
            case R.id.iv_sure:
                askPolice();
                break;
        }
    }

    private void askPolice() {

        String remark = etPoliceRemark.getText().toString();
        // The photo is checked before the reason, so with both missing only the photo message is
        // shown.
        if(backImgUrl == null || backImgUrl.isEmpty()){
            ToastUtils.showShort(context,"图片必须上传！");
        }else {
            if(remark.isEmpty()){
                ToastUtils.showShort(context,"申请理由必填！");
            }else{
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("id",police_id);
                // The uploaded image URL goes in the offlineAbarbeitungInfo field and the reason
                // goes in riskDesc.
                jsonObject.put("offlineAbarbeitungInfo",backImgUrl);
                jsonObject.put("riskDesc",remark);
                OkGo.<String>post("http://api.example/riskDivisionWeb/v2/dgAlarmInfo/applyRemoveAlarm")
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

    }

    /**
     * Requires the host activity to be ProjectActivityCom; the result comes back through
     * setBackImgUrl.
     */
    private void uploadPho() {
        ((ProjectActivityCom) getActivity()).openAlbum(4,police_id);
    }

    private void parseListData(String s) {
        Map<String, Object> locData = JsonUtils.getMap4Json(s);
        // status must be an Integer in the parsed map for this cast. On success the remark and
        // uploaded URL are cleared so the next request starts empty.
        int code = (int)locData.get("status");
        if(code == 0){
            ToastUtils.showShort(context,"申请成功");
            etPoliceRemark.setText(null);
            backImgUrl = null;
            viewpager.setCurrentItem(34);
        }else{
            String msg = (String) locData.get("message");
            ToastUtils.showShort(context,msg);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling the static views lets setBackImgUrl detect that no view is attached.
        ivUseBack = null;
        ivAddPho = null;
        ivPhoView = null;
    }
}
