/*
 * Shows one reported quality problem and submits how it was handled. onCreateView inflates and
 * binds the layout. Once the page is visible, lazyLoading reads the problem and the project,
 * section and line names from TempValueUtils and setDataView fills the read-only fields. The user
 * picks a status in the spinner, types a note and may choose an after-photo through the activity's
 * album, which then calls the static setBackImgUrl. reportQuality posts these values with the
 * stored token and problem id. Back and a successful submit both clear the shared report data and
 * the static image URL and move the static pager to page 8.
 */
package com.gallenex.shield.fragment.zonghe_frag;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.gallenex.shield.R;
import com.gallenex.shield.activity.ProjectActivityCom;
import com.gallenex.shield.fragment.NoscroBaseFragment;
import com.gallenex.shield.model.quality.ContentData;
import com.gallenex.shield.net.Url;
import com.gallenex.shield.utils.ImgBitmapUtils;
import com.gallenex.shield.utils.JsonUtils;
import com.gallenex.shield.utils.SPUtils;
import com.gallenex.shield.utils.TempValueUtils;
import com.gallenex.shield.utils.ToastUtils;
import com.gallenex.shield.view.NoScrollViewPager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 功能描述：综合  质量上报-处理
 */
public class ZhQualityDealFragment extends NoscroBaseFragment implements View.OnClickListener {


    /**
     * Replaced by each newInstance call, so it holds only the most recently created instance.
     */
    private static ZhQualityDealFragment fragment;
    private View view;
    private Context context;

    /**
     * Static and shared by all instances. It is set only through setViewPager and must be set
     * before back or a successful submit calls setCurrentItem.
     */
    private static NoScrollViewPager viewpager;

    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.iv_diving_switch)
    ImageView ivDivingSwitch;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_rep_project)
    TextView tvRepProject;
    @Bind(R.id.tv_rep_section)
    TextView tvRepSection;
    @Bind(R.id.tv_rep_line)
    TextView tvRepLine;
    @Bind(R.id.tv_rep_ring)
    TextView tvRepRing;
    @Bind(R.id.tv_rep_weizhi)
    TextView tvRepWeizhi;
    @Bind(R.id.tv_rep_gp_x)
    TextView tvRepGpX;
    @Bind(R.id.tv_rep_gp_y)
    TextView tvRepGpY;
    @Bind(R.id.tv_rep_gp_ct)
    TextView tvRepGpCt;
    @Bind(R.id.tv_rep_hp_ct)
    TextView tvRepHpCt;
    @Bind(R.id.tv_rep_nohave)
    TextView tvRepNohave;
    @Bind(R.id.tv_rep_wrong_type)
    TextView tvRepWrongType;
    @Bind(R.id.iv_rep_before_pic)
    ImageView ivRepBeforePic;
    @Bind(R.id.tv_rep_before_decr)
    TextView tvRepBeforeDecr;
    @Bind(R.id.tv_rep_before_mark)
    TextView tvRepBeforeMark;
    @Bind(R.id.et_rep_after_mark)
    EditText etRepAfterMark;
    @Bind(R.id.et_rep_deal_type)
    Spinner etRepDealType;
    @Bind(R.id.iv_report_bt)
    ImageView ivReportBt;

    /**
     * Static so that the static setBackImgUrl can reach the preview. It is looked up in
     * lazyLoading, not bound, so it stays null until the page has loaded once.
     */
    private static ImageView ivRepAfterPic;

    private String mlineId;
    /**
     * Read from SPUtils in onCreateView and sent as the token parameter on submit.
     */
    private String mtoken;
    /**
     * Id of the displayed problem, taken in lazyLoading and sent as qualityId.
     */
    private String reportId;

    /**
     * The order of the labels matters: reportQuality maps the first to status -1, the second to 0
     * and the third to 1.
     */
    private List<String> itemList;
    /**
     * Label last chosen in the spinner, read by reportQuality.
     */
    private String itemStr;
    /**
     * Sent as imgPath on submit. Because it is static, it keeps the last value passed to
     * setBackImgUrl across instances until back or a successful submit clears it.
     */
    private static String backImgUrl = "";
    private int lastClickPosition = -1;
    Handler handler = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_zh_quality_deal, container, false);
        // Must run before the listeners below are attached, because the @Bind fields are null
        // until ButterKnife assigns them.
        ButterKnife.bind(this, view);
        context = getContext();
        mtoken = SPUtils.get("token", "").toString();

        ivBack.setOnClickListener(this);
        ivReportBt.setOnClickListener(this);

        // Rebuilt on every view creation, so it always holds exactly these three labels.
        itemList = new ArrayList<>();
        itemList.add("暂不处理");
        itemList.add("未处理");
        itemList.add("已处理");

        return view;
    }


    @Override
    public void lazyLoading() {
        // Loads only when the view exists and the page is visible. Only the visible flag is
        // cleared, so each showing of the kept page binds the problem chosen last.
        if (!isViewCreated || !isUIVisible) {
            return;
        }
        mlineId = SPUtils.get("lineId", "").toString();
        isUIVisible = false;

        //上报接受的图片
        ivRepAfterPic = (ImageView) view.findViewById(R.id.iv_rep_after_pic);
        ivRepAfterPic.setOnClickListener(this);


        mlineId = SPUtils.get("lineId", "").toString();
        String proName = TempValueUtils.getProjectName();

        // The problem is placed in TempValueUtils elsewhere. Its id becomes reportId for the
        // submit.
        ContentData data4Report = TempValueUtils.getReportData();
        reportId = data4Report.getId();
        setDataView(proName, data4Report);
    }

    /**
     * Writes the problem's fields into the labels, turning numeric codes into text, and sets up
     * the status spinner.
     */
    private void setDataView(String proName, ContentData data) {
        //项目名
        tvRepProject.setText(proName);
        //标段名
        String section_name_report = TempValueUtils.getSectionName_report();
        //线路名
        String line_name_report = TempValueUtils.getLineName_report();
        //设置参数
        tvRepSection.setText(section_name_report);
        tvRepLine.setText(line_name_report);


        int ringNo = data.getRings_no();
        int quality = data.getQuality();
        String noHave = "";
        // quality doubles as the "has a problem" flag: 0 shows 无 and any other value shows 有.
        if (quality == 0) {
            noHave = "无";
        } else {
            noHave = "有";
        }
        data.getStatus();
        //上报时间
        data.getReport_date();
        //水平位置
        double hPosi = data.getHorizontal_deviation();
        //竖直位置
        double vPosi = data.getVertical_deviation();
        //管片错台
        double tubeCt = data.getTube_dislocation();
        //环片错台
        double ringCt = data.getRing_dislocation();
        //上报部位
        int kPosition = data.getK_position();
        //上报人
        data.getReport_user_name();
        //质量问题描述
        String descFixBefore = data.getDesc_fix_before();
        //处理后描述
        data.getDesc_fix_after();
        //备注
        String remark = data.getRemark();
        //质量问题图片
        String imageFixBefore = data.getImage_fix_before();
        //处理后图片
        data.getImage_fix_after();

        // Maps 0 to 4 to a type label. Any other value, for example 7, leaves typeState empty
        // while noHave still shows 有.
        String typeState = "";
        if (quality == 0) {
            typeState = "正常";
        } else if (quality == 1) {
            typeState = "错台";
        } else if (quality == 2) {
            typeState = "破损";
        } else if (quality == 3) {
            typeState = "渗漏水";
        } else if (quality == 4) {
            typeState = "其他";
        }

        //上报部位
        String positionStr = "";
        // Codes 1 to 6 map to B1, B2, B3, L1, L2 and K. Other codes, including 0, show an empty
        // position.
        if (kPosition == 1) {
            positionStr = "B1";
        } else if (kPosition == 2) {
            positionStr = "B2";
        } else if (kPosition == 3) {
            positionStr = "B3";
        } else if (kPosition == 4) {
            positionStr = "L1";
        } else if (kPosition == 5) {
            positionStr = "L2";
        } else if (kPosition == 6) {
            positionStr = "K";
        }

        //环号
        tvRepRing.setText(ringNo + "");
        //部位
        tvRepWeizhi.setText(positionStr);
        //管片水平间隙
        tvRepGpX.setText(hPosi + "mm");
        //管片高差
        tvRepGpY.setText(vPosi + "mm");
        //管片错台
        tvRepGpCt.setText(tubeCt + "mm");
        //环片错台
        tvRepHpCt.setText(ringCt + "mm");
        //是否有问题
        tvRepNohave.setText(noHave);
        //质量问题类型
        tvRepWrongType.setText(typeState);

        //质量问题照片
        if (imageFixBefore != null && imageFixBefore.length() > 0 && !imageFixBefore.equals("")) {
            BitmapDrawable bitmapDrawable = ImgBitmapUtils.getImgDrawable(imageFixBefore);
            ivRepBeforePic.setBackground(bitmapDrawable);
        }
        //问题描述
        tvRepBeforeDecr.setText(descFixBefore != null ? descFixBefore : "");
        //备注
        tvRepBeforeMark.setText(remark);

        //处理状态
        ArrayAdapter adapter = new ArrayAdapter<String>(context, R.layout.spinner_layout_com, itemList);
        adapter.setDropDownViewResource(R.layout.spinner_layout_black);
        etRepDealType.setAdapter(adapter);
        etRepDealType.setOnItemSelectedListener(new spinnerSelectedListenner());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Clearing the shared report data and the static URL stops the next problem from
                // inheriting this photo URL.
                TempValueUtils.setReportData(null);
                backImgUrl = "";

                // Page 8 is the page that both back and a successful submit return to.
                viewpager.setCurrentItem(8);
                break;
            case R.id.iv_rep_after_pic:
                int laouttype = 1;
                ((ProjectActivityCom) getActivity()).openAlbum(laouttype, "");
                break;

            case R.id.iv_report_bt:
                reportQuality();

                break;
        }
    }

    private class spinnerSelectedListenner implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Stores the label rather than the position, and reportQuality maps the label back to
            // a status code.
            itemStr = itemList.get(position);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

    private void reportQuality() {
        // Starts at -1, so a label that matches none of the three branches is sent the same way as
        // the first label.
        int qState = -1;
        if (itemStr.equals("暂不处理")) {
            qState = -1;
        } else if (itemStr.equals("未处理")) {
            qState = 0;
        } else if (itemStr.equals("已处理")) {
            qState = 1;
        }

        // Sends the problem id, the typed note, the status code and the after-photo URL.
        // backImgUrl may still be empty if no photo was chosen.
        String url = Url.BASE_URL + "/v1/mobile/project/quality/saveQualityProblemHandle";
        OkGo.post(url)
                .params("token", mtoken)
                .params("qualityId", reportId)
                .params("afterDesc", etRepAfterMark.getText().toString())
                .params("status", qState)
                .params("imgPath", backImgUrl)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Map map = JsonUtils.getMap4Json(s);
                        int code = (int) map.get("code");
                        // Only code 1 counts as success. Any other code and any transport error
                        // (onError) show the same failure toast and keep the page and its inputs.
                        if (code == 1) {
                            ToastUtils.showLong(context, "提交成功");
                            //把数据置空
                            TempValueUtils.setReportData(null);
                            // Cleared together with the report data, as on back, before returning
                            // to page 8.
                            backImgUrl = "";
                            viewpager.setCurrentItem(8);
                        } else {
                            ToastUtils.showLong(context, "提交失败");
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastUtils.showLong(context, "提交失败");
                    }
                });
    }


    public static Fragment newInstance() {
        // Also stores the new instance in the static field, replacing any earlier one.
        fragment = new ZhQualityDealFragment();
        return fragment;
    }

    public static void setViewPager(NoScrollViewPager viewPager) {
        // Stored statically, so every instance navigates with the pager passed last.
        viewpager = viewPager;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // ivRepAfterPic is found manually rather than through @Bind, so it is cleared here.
        if (view != null && ivRepAfterPic == view.findViewById(R.id.iv_rep_after_pic)) {
            ivRepAfterPic = null;
        }
        // Runs the ViewBinder's unbind, which sets every bound field to null.
        ButterKnife.unbind(this);
    }

    /**
     * imageUrl is the value later sent as imgPath, while filePath is a local file decoded only for
     * the preview. BitmapFactory.decodeFile returns null when the file cannot be decoded.
     */
    public static void setBackImgUrl(String imageUrl, String filePath) {
        // Stored even when no instance has loaded, so the next submit sends this URL.
        backImgUrl = imageUrl;
        Bitmap bm = BitmapFactory.decodeFile(filePath);
        BitmapDrawable bmDrawable = new BitmapDrawable(bm);


        // Without a loaded page the URL is kept but no preview is shown.
        if (ivRepAfterPic != null) {
            ivRepAfterPic.setBackground(bmDrawable);
        }


    }
}
