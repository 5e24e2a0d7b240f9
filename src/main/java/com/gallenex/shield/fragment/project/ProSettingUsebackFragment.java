/*
 * Collects a feedback report with title, phone, email, message and an optional picture, and posts
 * it to the feedback submit endpoint. Tapping the picture opens the host activity's album. The
 * static setBackImgUrl stores the server path in backImgUrl and shows the local file in ivUseBack.
 * sendBack checks only the phone number before posting, and the back button clears the text fields
 * and returns the shared pager to page 0. backImgUrl is static and is not reset here, so it goes
 * out with later reports until set anew.
 */
package com.gallenex.shield.fragment.project;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.gallenex.shield.R;
import com.gallenex.shield.activity.ProjectActivityCom;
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

public class ProSettingUsebackFragment extends NoscroBaseFragment implements View.OnClickListener {

    private View view;
    public static ProSettingUsebackFragment fragment;
    private ProjectActivityCom activity;
    /**
     * Static so the static setBackImgUrl can reach it; it points to the view of the last created
     * instance and is cleared when that view is destroyed.
     */
    private static ImageView ivUseBack;
    private ImageView ivReport;
    private ImageView ivBack;
    private EditText etReportTitle;
    private EditText etReportTel;
    private EditText etReportEmail;
    private EditText etReportString;
    private String mToken;


    /**
     * Static, so setViewPager can set it for all instances.
     */
    private static NoScrollViewPager viewpager;
    /**
     * Server path of the chosen picture, sent as imgPath; it stays empty until setBackImgUrl is
     * called.
     */
    private static String backImgUrl = "";

    public static Fragment newInstance() {
        fragment = new ProSettingUsebackFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_setting_useback, container, false);
        // The host must be a ProjectActivityCom, whose openAlbum is used for the picture.
        activity = (ProjectActivityCom) getContext();

        etReportTitle = (EditText) view.findViewById(R.id.et_report_title);
        etReportTel = (EditText) view.findViewById(R.id.et_report_tel);
        etReportEmail = (EditText) view.findViewById(R.id.et_report_email);
        etReportString = (EditText) view.findViewById(R.id.et_report_string);
        ivUseBack = (ImageView) view.findViewById(R.id.iv_use_back);
        ivBack = (ImageView) view.findViewById(R.id.iv_back);
        ivReport = (ImageView) view.findViewById(R.id.iv_report);

        ivUseBack.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        ivReport.setOnClickListener(this);

        return view;
    }

    @Override
    public void onDestroyView() {
        // Another instance may have replaced the static view since this one was created. Clearing
        // it only when it is still this view's own keeps a newer one in place.
        if (view != null && ivUseBack != null && view.findViewById(R.id.iv_use_back) == ivUseBack) {
            ivUseBack = null;
        }
        super.onDestroyView();
    }

    @Override
    public void lazyLoading() {
        if (isViewCreated && isUIVisible) {
            // The token is read again each time the page becomes visible, and sendBack uses that
            // value.
            mToken = SPUtils.get("token", "").toString();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_use_back:
                // Opens the host's album; no preview shows here until setBackImgUrl is called.
                activity.openAlbum(3,"");
                break;
            case R.id.iv_report:
                sendBack();
                break;
            case R.id.iv_back:
                if (viewpager != null) {
                    // Fields are cleared only when a pager is set; the picture and backImgUrl stay
                    // as they are.
                    etReportTitle.setText(null);
                    etReportTel.setText(null);
                    etReportEmail.setText(null);
                    etReportString.setText(null);

                    viewpager.setCurrentItem(0);
                }
                break;
        }
    }

    private void sendBack() {
        String title = etReportTitle.getText().toString();
        String tel = etReportTel.getText().toString();
        String email = etReportEmail.getText().toString();
        String massage = etReportString.getText().toString();
        // Only the phone must pass isChinaPhone; title, email and message may be empty. Each
        // report from this page is sent with feedbackType 2.
        if(ValueUtils.isChinaPhone(tel)){
            OkGo.post(Url.BASE_URL + "/v1/mobile/setting/feedback/submit")
                    .params("token",mToken)
                    .params("title", title)
                    .params("message", massage)
                    .params("phone", tel)
                    .params("email", email)
                    .params("imgPath", backImgUrl)
                    .params("feedbackType", 2)
                    .execute(new StringCallback() {

                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            Map<String, Object> resultMap = JsonUtils.getMap4Json(s);
                            int code = (Integer) resultMap.get("code");
                            if (code == 1) {
                                ToastUtils.showLong(getContext(), "提交成功");
                                // On success the page moves to pager page 0, but the typed fields
                                // keep their text.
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

        }else {
            ToastUtils.showLong(getContext(),"联系电话格式错误!");
        }

    }

    public static void setViewPager(NoScrollViewPager viewpager) {
        if (viewpager != null) {
            ProSettingUsebackFragment.viewpager = viewpager;
        }
    }

    /**
     * backPath goes to the server as imgPath, and imagePath is the local file shown as preview.
     * The preview is shown only while a created view exists. decodeFile returns null for an
     * unreadable file.
     */
    public static void setBackImgUrl(String backPath, String imagePath) {
        backImgUrl = backPath;

        // A null bitmap gives a drawable with no image, so the preview then shows nothing.
        Bitmap bmp = BitmapFactory.decodeFile(imagePath);
        Drawable drawable = new BitmapDrawable(bmp);
        if (ivUseBack != null) {
            ivUseBack.setBackground(drawable);
        }
    }
}
