/*
 * Displays one stored quality problem report and lets the user submit how it was handled. When the
 * page is visible and its view exists, lazyLoading takes the report from TempValueUtils and the
 * section and line names from ParseLineidUtils, and setDataView turns the report's numeric codes
 * into labels and fills the bound views. The user picks a status from a three-item spinner and may
 * attach an after-fix photo through the host activity's album. The submit button then posts the
 * handling to the server. Static fields hold the pager, the uploaded photo URL and the after-photo
 * view so the static setBackImgUrl can reach them without an instance.
 */
package com.gallenex.shield.fragment.company;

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
import com.gallenex.shield.activity.ProjectActivityTo;
import com.gallenex.shield.fragment.NoscroBaseFragment;
import com.gallenex.shield.model.quality.ContentData;
import com.gallenex.shield.net.Url;
import com.gallenex.shield.utils.ImgBitmapUtils;
import com.gallenex.shield.utils.JsonUtils;
import com.gallenex.shield.utils.ParseLineidUtils;
import com.gallenex.shield.utils.SPUtils;
import com.gallenex.shield.utils.TempValueUtils;
import com.gallenex.shield.utils.ToastUtils;
import com.gallenex.shield.view.NoScrollViewPager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class FirstToFragmentQualityDeal  extends NoscroBaseFragment implements View.OnClickListener{
    private View view;
    private Context context;
    /**
     * Each newInstance call overwrites this, so it always refers to the most recently created
     * page.
     */
    private static FirstToFragmentQualityDeal fragment;
    /**
     * Must be set through setViewPager before the back button is pressed or a submit succeeds,
     * because both call setCurrentItem on it.
     */
    private static NoScrollViewPager viewpager = null;
    /**
     * Sent as imgPath on submit; it stays empty until setBackImgUrl stores an uploaded photo's
     * URL.
     */
    private static String backImgUrl = "";

    /**
     * Not bound by annotation: lazyLoading looks it up by hand. It is static so the static
     * setBackImgUrl can show a preview on it.
     */
    private static ImageView ivRepAfterPic;

    @Bind(R.id.iv_diving_switch)
    ImageView ivDivingSwitch;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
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
    @Bind(R.id.iv_report_bt)
    ImageView ivReportBt;
    @Bind(R.id.et_rep_deal_type)
    Spinner etRepDealType;


    Handler handler = new Handler();
    private String mtoken;
    private String mlineId;
    /**
     * Label last chosen in the spinner. reportQuality turns it into a status code.
     */
    private String itemStr;
    /**
     * Order matters, because the spinner position indexes this list and reportQuality maps the
     * three labels to status -1, 0 and 1 in this order.
     */
    private List<String> itemList;

    private int lastClickPosition = -1;
    /**
     * Id of the report on screen, sent as qualityId when the handling is submitted.
     */
    private String reportId;


    public static Fragment newInstance() {
        fragment = new FirstToFragmentQualityDeal();
        return fragment;
    }

    public static void setViewPager(NoScrollViewPager viewPager) {
        FirstToFragmentQualityDeal.viewpager = viewPager;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_zh_quality_deal, container, false);
        ButterKnife.bind(this, view);
        context = getContext();
        // The token is read once per view creation, so a token saved later is not seen until the
        // view is built again.
        mtoken = SPUtils.get("token", "").toString();

        ivBack.setOnClickListener(this);
        ivReportBt.setOnClickListener(this);

        // Filled here, before any binding, so that the adapter built in setDataView has its three
        // items.
        itemList = new ArrayList<>();
        itemList.add("暂不处理");
        itemList.add("未处理");
        itemList.add("已处理");
        return view;
    }

    /**
     * Runs the binding each time the page is shown once its view exists, so the problem chosen
     * last on the list is the one bound.
     */
    @Override
    public void lazyLoading() {
        // Both flags come from the base fragment. The method does nothing until the view exists
        // and the page is visible.
        if (!isViewCreated || !isUIVisible) {
            return;
        }

        mlineId = SPUtils.get("lineId", "").toString();

        // Clearing the flag makes a repeated call return at once until the base fragment sets it
        // again.
        isUIVisible = false;


        // Looked up again on every load, so the static field follows the view of the page now
        // showing.
        ivRepAfterPic = (ImageView) view.findViewById(R.id.iv_rep_after_pic);
        ivRepAfterPic.setOnClickListener(this);



        mlineId = SPUtils.get("lineId", "").toString();
        if (mlineId != null) {
            // Null names become empty strings so that setDataView can call contains and split on
            // them without checks.
            String show_sectionname = ParseLineidUtils.show_sectionname == null ? "" : ParseLineidUtils.show_sectionname;
            String show_linename = ParseLineidUtils.show_linename == null ? "" : ParseLineidUtils.show_linename;
            ContentData reportData = TempValueUtils.getReportData();
            // Kept in a field so that reportQuality can send it later as qualityId.
            reportId = reportData.getId();
            setDataView(show_sectionname, show_linename, reportData);
        }

    }


    private void setDataView(String show_sectionname, String show_linename, ContentData reportData) {

        tvRepProject.setText(show_linename);
        // Example: "A-B" gives section "A" and line "B". "A-" splits to just ["A"] because
        // trailing empty parts are dropped, so both are blanked. "AB" has no dash and is written
        // to both views.
        if (show_sectionname.contains("-")) {
            String[] split = show_sectionname.split("-");
            if (split.length > 1) {
                tvRepSection.setText(split[0]);
                tvRepLine.setText(split[1]);
            } else {
                tvRepSection.setText("");
                tvRepLine.setText("");
            }
        } else {
            tvRepSection.setText(show_sectionname);
            tvRepLine.setText(show_sectionname);
        }

        //对于真实的数据
        int rings_no = reportData.getRings_no();
        int quality = reportData.getQuality();
        String noHave = "";
        // Only code 0 gives the first label; every other quality code gives the second.
        if (quality == 0) {
            noHave = "无";
        } else {
            noHave = "有";
        }
        int status = reportData.getStatus();
        String reportDate= reportData.getReport_date();
        double horizontal_deviation = reportData.getHorizontal_deviation();
        double vertical_deviation =reportData.getVertical_deviation();
        double tube_dislocation = reportData.getTube_dislocation();
        double ring_dislocation = reportData.getRing_dislocation();
        int k_position = reportData.getK_position();
        String report_user_name = reportData.getReport_user_name();
        String desc_fix_before = reportData.getDesc_fix_before();
        String desc_fix_after = reportData.getDesc_fix_after();
        String remark = reportData.getRemark();
        String image_fix_before = reportData.getImage_fix_before();
        String image_fix_after= reportData.getImage_fix_after();

        String qualityStr = "";
        String positionStr = "";
        // Codes 0 to 4 each map to a label; any other value leaves the defect type blank.
        if (quality == 0) {
            qualityStr = "正常";
        } else if (quality == 1) {
            qualityStr = "错台";
        } else if (quality == 2) {
            qualityStr = "破损";
        } else if (quality == 3) {
            qualityStr = "渗漏水";
        } else if (quality == 4) {
            qualityStr = "其他";
        }
        // Positions 1 to 6 map to segment labels; anything else leaves the position blank.
        if (k_position == 1) {
            positionStr = "B1";
        } else if (k_position == 2) {
            positionStr = "B2";
        } else if (k_position == 3) {
            positionStr = "B3";
        }else if (k_position == 4) {
            positionStr = "L1";
        }else if (k_position == 5) {
            positionStr = "L2";
        }else if (k_position == 6) {
            positionStr = "K";
        }


        tvRepRing.setText(rings_no+"");
        tvRepWeizhi.setText(positionStr);
        // The doubles are joined to text directly, so a deviation of 2 shows as "2.0mm".
        tvRepGpX.setText(horizontal_deviation+"mm");
        tvRepGpY.setText(vertical_deviation+"mm");
        tvRepGpCt.setText(tube_dislocation+"mm");
        tvRepHpCt.setText(ring_dislocation+"mm");
        tvRepNohave.setText(noHave);
        tvRepWrongType.setText(qualityStr);
        // The before-fix picture is loaded only for a non-empty path; otherwise the view keeps
        // whatever background it had.
        if (image_fix_before != null && image_fix_before.length() > 0 && !image_fix_before.equals("")) {
            BitmapDrawable imgDrawable = ImgBitmapUtils.getImgDrawable(image_fix_before);
            ivRepBeforePic.setBackground(imgDrawable);
        }
        tvRepBeforeDecr.setText( desc_fix_before == null ? "" : desc_fix_before);
        tvRepBeforeMark.setText( remark);

        // A new adapter over the same itemList is built on every bind, and its listener records
        // each choice in itemStr.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.spinner_layout_com, itemList);
        adapter.setDropDownViewResource(R.layout.spinner_layout_black);
        etRepDealType.setAdapter(adapter);
        etRepDealType.setOnItemSelectedListener(new spinnerSelectedListenner());
    }




    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_rep_after_pic:
                ((ProjectActivityTo) getActivity()).openAlbum(1);
                break;

            case R.id.iv_report_bt:
                reportQuality();
                break;

            case R.id.iv_back: //返回上一级
                // Page 8 of the shared pager is where both the back button and a successful submit
                // return.
                viewpager.setCurrentItem(8);
                break;

        }
    }

    private void reportQuality() {
        // A label that matches none of the three keeps -1, the same status as the first option.
        int status = -1;
        if (itemStr.equals("暂不处理")) {
            status = -1;
        } else if (itemStr.equals("未处理")) {
            status = 0;
        }else if (itemStr.equals("已处理")) {
            status = 1;
        }

        PostRequest stringPostRequest = OkGo.post(Url.BASE_URL + "/v1/mobile/project/quality/saveQualityProblemHandle")
                .params("token", mtoken)
                .params("qualityId", reportId)
                .params("afterDesc", etRepAfterMark.getText().toString())
                .params("status", status)
                .params("imgPath", backImgUrl);
        stringPostRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String result, Call call, Response response) {
                // The reply's code field decides the outcome: 1 means saved, and any other value
                // is reported as a failure.
                Map<String, Object> map4Json = JsonUtils.getMap4Json(result);
                int code = (int) map4Json.get("code");
                if (code == 1) {
                    ToastUtils.showLong(context, "提交成功");
                    // The stored report and photo URL are cleared so the next report does not
                    // start with this one's data or picture.
                    TempValueUtils.setReportData(null);
                    backImgUrl = "";
                    viewpager.setCurrentItem(8);
                } else {
                    ToastUtils.showLong(context, "提交失败");
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Nothing is cleared on error, so the entered text, status and photo URL remain
                // for another try.
                ToastUtils.showLong(context, "提交失败");
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The static view is cleared only if it belongs to this page's own layout, so that
        // destroying one instance does not drop the view of another.
        if (ivRepAfterPic != null && view != null && ivRepAfterPic == view.findViewById(R.id.iv_rep_after_pic)) {
            ivRepAfterPic = null;
        }
        ButterKnife.unbind(this);
    }


    /**
     * Stores the URL sent as imgPath on the next submit and previews the local file at path. The
     * URL is static, so it persists across instances until overwritten or a submit succeeds.
     */
    public static void setBackImgUrl(String imgUrl, String path) {
        backImgUrl = imgUrl;
        // The URL is kept even when no view is available for the preview, so it is still sent on
        // the next submit.
        if (ivRepAfterPic == null) {
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        BitmapDrawable bd = new BitmapDrawable(bitmap);
        ivRepAfterPic.setBackground(bd);

    }

    private class spinnerSelectedListenner implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // The position indexes itemList directly, since the adapter was built from that same
            // list.
            itemStr = itemList.get(position);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }

}
