/*
 * Collects a feedback report (title, phone, email, text and an optional picture) and posts it to
 * the server. onCreateView binds the fields and the listeners, and lazyLoading reads the token
 * once the view is created and visible. The picture tile asks the hosting CompanyActivity to open
 * the album. The static setBackImgUrl stores the image URL and shows a preview on whichever tile
 * is current. The submit arrow checks the phone number before posting, while the back arrow clears
 * the text fields and shows page 0 of the shared pager.
 */
package com.gallenex.shield.fragment.company;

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

import com.gallenex.shield.R;
import com.gallenex.shield.activity.CompanyActivity;
import com.gallenex.shield.fragment.NoscroBaseFragment;
import com.gallenex.shield.net.Url;
import com.gallenex.shield.utils.JsonUtils;
import com.gallenex.shield.utils.SPUtils;
import com.gallenex.shield.utils.ToastUtils;
import com.gallenex.shield.utils.ValueUtils;
import com.gallenex.shield.view.NoScrollViewPager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 1.意见反馈页面
 */

public class SettingUsebackFragment extends NoscroBaseFragment implements View.OnClickListener {
    public static SettingUsebackFragment fragment = null;
    private View view;
    /**
     * Static, so one pager set through setViewPager is shared by every instance.
     */
    private static NoScrollViewPager viewpager;
    private String mToken;
    private EditText etReportTitle;
    private EditText etReportTel;
    private EditText etReportEmail;
    private EditText etReportString;
    private ImageView ivBack;
    private ImageView ivReport;
    private CompanyActivity activity;
    //图片
    private static String backImgUrl ="";
    /**
     * Static so that the static setBackImgUrl can reach it; it points at the view from the most
     * recent onCreateView until that view is destroyed.
     */
    private static ImageView ivUseBack;

    /**
     * Each call replaces the static fragment with a new instance.
     */
    public static Fragment newInstance() {
        fragment = new SettingUsebackFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_setting_useback, container, false);
        // The host must be a CompanyActivity, because onClick calls openAlbum on it.
        activity = (CompanyActivity) getContext();

        etReportTitle = (EditText) view.findViewById(R.id.et_report_title);
        etReportTel = (EditText) view.findViewById(R.id.et_report_tel);
        etReportEmail = (EditText) view.findViewById(R.id.et_report_email);
        etReportString = (EditText) view.findViewById(R.id.et_report_string);

        ivUseBack = (ImageView)view.findViewById(R.id.iv_use_back);
        ivBack = (ImageView) view.findViewById(R.id.iv_back);
        ivReport = (ImageView) view.findViewById(R.id.iv_report);

        ivUseBack.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        ivReport.setOnClickListener(this);

        return view;
    }

    @Override
    public void onDestroyView() {
        // The static is cleared only if it still points at this view's tile. Destroying an older
        // instance therefore does not drop a newer instance's reference.
        if (view != null && ivUseBack == view.findViewById(R.id.iv_use_back)) {
            ivUseBack = null;
        }
        super.onDestroyView();
    }

    @Override
    public void lazyLoading() {
        if (!isViewCreated || !isUIVisible) {
            return;
        }
        // The token is refreshed on each visible lazy load; sendBack posts whatever value was read
        // last.
        mToken = SPUtils.get("token", "").toString();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_use_back) {
            // Picking the image is left to the host activity; this fragment only starts it.
            activity.openAlbum();
        } else if (id == R.id.iv_back) {
            if (viewpager != null){
                // The text fields are cleared only when a pager is set. backImgUrl and the preview
                // are not reset.
                etReportTitle.setText(null);
                etReportTel.setText(null);
                etReportEmail.setText(null);
                etReportString.setText(null);
                viewpager.setCurrentItem(0);
            }
        }else if (id == R.id.iv_report) {
            //提交反馈信息
            sendBack();
        }
    }

    /**
     * 提交反馈信息
     */
    private void sendBack() {
        String title = etReportTitle.getText().toString();
        String tel = etReportTel.getText().toString();
        String email = etReportEmail.getText().toString();
        String string = etReportString.getText().toString();
        // Only the phone is validated, so the title, email and message may be empty. An invalid
        // phone sends nothing.
        if (ValueUtils.isChinaPhone(tel)) {
            // backImgUrl stays an empty string until an image is set. Because it is static, it
            // carries over to later submissions and instances.
            OkGo.<String>post(Url.BASE_URL + "/v1/mobile/setting/feedback/submit")
                .params("token", mToken)
                .params("title", title)
                .params("message", string)
                .params("phone", tel)
                .params("email", email)
                .params("imgPath",backImgUrl)
                .params("feedbackType", 2)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Map<String, Object> map4Json = JsonUtils.getMap4Json(s);
                        // Code 1 returns to page 0 but, unlike the back arrow, leaves the fields
                        // filled.
                        if ((int) map4Json.get("code") == 1) {
                            ToastUtils.showLong(getContext(), "提交成功");
                            viewpager.setCurrentItem(0);
                        } else {
                            ToastUtils.showLong(getContext(), "提交失败");
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastUtils.showLong(getContext(), "提交失败");
                    }
                });
        } else {
            //电话号码不正确
            ToastUtils.showLong(getContext(), "联系电话格式错误!");
        }


    }

    public static void setViewPager(NoScrollViewPager vp) {
        if (vp != null) {
            SettingUsebackFragment.viewpager = vp;
        }
    }

    /**
     * The imgUrl argument is the value submitted as imgPath, while imagePath is the local file decoded
     * for the preview. This must run after onCreateView has set ivUseBack.
     */
    public static void setBackImgUrl(String imgUrl,String imagePath){
        // The URL is stored before the null check, so it is still submitted when no tile exists to
        // show the preview.
        backImgUrl = imgUrl;
        if (ivUseBack == null) {
            return;
        }
        Bitmap bm = BitmapFactory.decodeFile(imagePath);
        BitmapDrawable db = new BitmapDrawable(bm);
        // The picture is set as the tile's background rather than its image source.
        ivUseBack.setBackground(db);
    }

}
