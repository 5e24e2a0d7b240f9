/*
 * Collects a quality-problem report for the current project, section and line and posts it as
 * JSON. onCreateView fixes the option lists. Once the view is created and visible, lazyLoading
 * clears the stored picture URL, binds views, reads ids from SPUtils and ParseLineidUtils and
 * fills the header and the four spinners. The picture is chosen through the host activity's album,
 * and the static setBackImgUrl stores its URL and shows a preview in the bound image view.
 * Submitting checks the five required text fields, turns spinner positions into codes and sends
 * them through respondQuality; back clears the texts and moves the shared pager away.
 */
package com.gallenex.shield.fragment.company;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.gallenex.shield.R;
import com.gallenex.shield.activity.ProjectActivityTo;
import com.gallenex.shield.fragment.NoscroBaseFragment;
import com.gallenex.shield.net.Url;
import com.gallenex.shield.utils.JsonUtils;
import com.gallenex.shield.utils.ParseLineidUtils;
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

public class FirstToFragmentQualityRespond extends NoscroBaseFragment implements View.OnClickListener {

    /**
     * Holds the instance most recently made by newInstance.
     */
    private static FirstToFragmentQualityRespond fragment;
    private View view;
    private Context mContext;
    private ImageView ivBackResp, ivRespondBt;
    private TextView tvRespProject, tvRespSection, tvRespLine;
    private EditText etRespRing, etRespGpX, etRespGpY, etRespGpCt, etRespHpCt, etRespondDesc, etRespondMark;
    private Spinner tvRespWeizhi, tvRespNohave, tvRespWrongType, tvRespState;
    private List<String> gpList, questionList, dealList, nohaveList;
    private static NoScrollViewPager viewpager;
    /**
     * Follows the nohave spinner: true while its first option is selected and the extra fields are
     * shown; reset to false on each lazyLoading.
     */
    private boolean haveWrong = false;
    /**
     * Both fields are static so the static setBackImgUrl can reach them. ivRespPic refers to the
     * view bound by the latest initView, until that view is destroyed.
     */
    private static String backImgUrl = "";
    private static ImageView ivRespPic;
    private LinearLayout llHave;

    /**
     * mtoken goes into the submission URL's query string; the three ids go into the report body.
     */
    private String mtoken, mprojectId, msectionId, mlineId;

    public static Fragment newInstance() {
        fragment = new FirstToFragmentQualityRespond();
        return fragment;
    }

    public static void setViewPager(NoScrollViewPager mviewpager) {
        viewpager = mviewpager;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_ft_quality_respond, container, false);
        mContext = getContext();
        mtoken = SPUtils.get("token", "").toString();
        // The order of these lists matters: getDateValue turns selected positions into codes, so
        // moving an entry changes what is submitted for it.
        gpList = new ArrayList<>();
        gpList.add("B1");
        gpList.add("B2");
        gpList.add("B3");
        gpList.add("L1");
        gpList.add("L2");
        gpList.add("K");

        nohaveList = new ArrayList<>();
        nohaveList.add("有");
        nohaveList.add("无");

        questionList = new ArrayList<>();
        questionList.add("错台");
        questionList.add("破损");
        questionList.add("渗漏水");
        questionList.add("开裂");
        questionList.add("姿态");
        questionList.add("复紧");
        questionList.add("其他");

        dealList = new ArrayList<>();
        dealList.add("未处理");
        dealList.add("暂不处理");

        return view;
    }

    @Override
    public void lazyLoading() {
        if (isViewCreated && isUIVisible) {
            // Cleared so a picture picked for an earlier report isn't sent with the next one
            // unless a new one is chosen.
            backImgUrl = "";
            haveWrong = false;

            // Must run before setDataView, which writes into the views bound here.
            initView();
            mprojectId = SPUtils.get("projectId", "").toString();
            msectionId = ParseLineidUtils.sectionId;
            mlineId = ParseLineidUtils.lineId;
            String mlineName=ParseLineidUtils.show_linename;
            setDataView(ParseLineidUtils.show_projectName, ParseLineidUtils.show_sectionname, mlineName);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the static image view only if it is still this fragment's own view, so an
        // ImageView bound by another instance's initView stays in place.
        if (view != null && ivRespPic == view.findViewById(R.id.iv_resp_pic)) {
            ivRespPic = null;
        }
    }

    private void initView() {
        llHave=view.findViewById(R.id.ll_have);
        ivBackResp = (ImageView) view.findViewById(R.id.iv_back_resp);

        tvRespProject = (TextView) view.findViewById(R.id.tv_resp_project);
        tvRespSection = (TextView) view.findViewById(R.id.tv_resp_section);
        tvRespLine = (TextView) view.findViewById(R.id.tv_resp_line);

        etRespRing = (EditText) view.findViewById(R.id.et_resp_ring);
        tvRespWeizhi = (Spinner) view.findViewById(R.id.tv_resp_weizhi);
        etRespGpX = (EditText) view.findViewById(R.id.et_resp_gp_x);
        etRespGpY = (EditText) view.findViewById(R.id.et_resp_gp_y);
        etRespGpCt = (EditText) view.findViewById(R.id.et_resp_gp_ct);
        etRespHpCt = (EditText) view.findViewById(R.id.et_resp_hp_ct);
        tvRespNohave = (Spinner) view.findViewById(R.id.tv_resp_nohave);
        tvRespWrongType = (Spinner) view.findViewById(R.id.tv_resp_wrong_type);
        tvRespState = (Spinner) view.findViewById(R.id.tv_resp_state);
        ivRespPic = (ImageView) view.findViewById(R.id.iv_resp_pic);

        etRespondDesc = (EditText) view.findViewById(R.id.et_respond_desc);
        etRespondMark = (EditText) view.findViewById(R.id.et_respond_mark);

        ivRespondBt = (ImageView) view.findViewById(R.id.iv_respond_bt);

        ivBackResp.setOnClickListener(this);
        ivRespPic.setOnClickListener(this);
        ivRespondBt.setOnClickListener(this);
    }

    private void setDataView(String projectName, String sectionName, String lineName) {

        tvRespProject.setText(projectName);
        tvRespSection.setText(sectionName);
        tvRespLine.setText(lineName);

        // Each spinner shows its closed value with spinner_layout_com and its drop-down rows with
        // spinner_layout_black.
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(mContext, R.layout.spinner_layout_com, gpList);
        arrayAdapter.setDropDownViewResource(R.layout.spinner_layout_black);
        tvRespWeizhi.setAdapter(arrayAdapter);
        tvRespWeizhi.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Right after this adapter is set, setSelection(1) picks the second option by default, so
        // the listener hides llHave until the user picks the first.
        ArrayAdapter<String> arrayAdapter2 = new ArrayAdapter<>(mContext, R.layout.spinner_layout_com, nohaveList);
        arrayAdapter2.setDropDownViewResource(R.layout.spinner_layout_black);
        tvRespNohave.setAdapter(arrayAdapter2);
        tvRespNohave.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 shows llHave with the extra problem fields; any other position hides
                // it.
                if (position == 0) {// 有错台，破损
                    llHave.setVisibility(View.VISIBLE);
                    haveWrong = true;
                } else {
                    llHave.setVisibility(View.GONE);
                    haveWrong = false;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // spinnerNohave默认显示无项
        tvRespNohave.setSelection(1);

        ArrayAdapter<String> arrayAdapter3 = new ArrayAdapter<>(mContext, R.layout.spinner_layout_com, questionList);
        arrayAdapter3.setDropDownViewResource(R.layout.spinner_layout_black);
        tvRespWrongType.setAdapter(arrayAdapter3);
        tvRespWrongType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        ArrayAdapter<String> arrayAdapter4 = new ArrayAdapter<>(mContext, R.layout.spinner_layout_com, dealList);
        arrayAdapter4.setDropDownViewResource(R.layout.spinner_layout_black);
        tvRespState.setAdapter(arrayAdapter4);
        tvRespState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_back_resp:
                setViewNull();
                viewpager.setCurrentItem(6);
                break;

            // The host activity must be a ProjectActivityTo; the album is opened with the value 2.
            case R.id.iv_resp_pic:
                ((ProjectActivityTo) getActivity()).openAlbum(2);
                break;

            // Submit: validates and sends the form through getDateValue.
            case R.id.iv_respond_bt:

                getDateValue();
                break;
        }

    }

    /**
     * Reads every field, then either shows one toast with all missing-field messages or builds and
     * sends the report. Text values are sent as entered, without being parsed as numbers.
     */
    private void getDateValue() {
        StringBuffer stringBuffer = new StringBuffer();

        String mrings_no = etRespRing.getText().toString();
        int k_position = tvRespWeizhi.getSelectedItemPosition();// 0-->B1
        String mhorizontal_deviation = etRespGpX.getText().toString();
        String mLongitudinal_deviation = etRespGpY.getText().toString();
        String mtube_dislocation = etRespGpCt.getText().toString();
        String mring_dislocation = etRespHpCt.getText().toString();

        int mwrong = tvRespNohave.getSelectedItemPosition();// 0有错台或者破损，1无错台和破损
        int mquality = tvRespWrongType.getSelectedItemPosition();// 错台0，破损1.。
        int mstatus = tvRespState.getSelectedItemPosition();// 未处理0，暂不处理1

        String mrectification = etRespondDesc.getText().toString();
        String mremark = etRespondMark.getText().toString();// 备注

        if (mrings_no.isEmpty()) {
            stringBuffer.append("请输入环号!");
        }
        // Each empty required field appends its own message, so leaving the ring number and
        // horizontal deviation empty shows both in a single long toast and nothing is sent.
        if (mhorizontal_deviation.isEmpty()) {
            stringBuffer.append("请输入管片平偏!");
        }
        if (mLongitudinal_deviation.isEmpty()) {
            stringBuffer.append("请输入管片高偏!");
        }
        if (mtube_dislocation.isEmpty()) {
            stringBuffer.append("请输入相邻管片错台!");
        }
        if (mring_dislocation.isEmpty()) {
            stringBuffer.append("请输入相邻环片错台!");
        }

        // Any appended message blocks the request.
        if (stringBuffer.toString().length() > 0) {
            ToastUtils.showLong(mContext, stringBuffer.toString());
        } else {

            // With the first nohave option (position 0), wrong-type positions 0 to 3 become
            // quality 1 to 4 and positions 4 to 6 are all capped at 4: position 2 gives 3,
            // position 6 gives 4. State position 1 gives status -1 and position 0 keeps 0. With
            // the second option both stay 0, whatever the other spinners show.
            int quality = 0;
            int status = 0;
            if (mwrong == 0) {// 有错误
                if (mquality > 3) quality = 4;
                else quality = mquality + 1;

                if (mstatus == 1) status = -1;
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("project_id", mprojectId);
            jsonObject.put("section_id", msectionId);
            jsonObject.put("line_id", mlineId);
            jsonObject.put("rings_no", mrings_no);
            jsonObject.put("horizontal_deviation", mhorizontal_deviation);
            jsonObject.put("vertical_deviation", mLongitudinal_deviation);
            jsonObject.put("tube_dislocation", mtube_dislocation);
            jsonObject.put("ring_dislocation", mring_dislocation);
            // Always sent as an empty string.
            jsonObject.put("tube_desc_type", "");
            // Position is sent one-based as text: index 0 (B1) becomes "1", index 5 (K) becomes
            // "6".
            jsonObject.put("k_position", (k_position + 1) + "");// 1-->B1
            // Empty unless setBackImgUrl stored a URL since the last lazyLoading.
            jsonObject.put("image_fix_before", backImgUrl);
            jsonObject.put("desc_fix_before", mrectification);
            jsonObject.put("report_user", TempValueUtils.getUserId());
            jsonObject.put("remark", mremark);
            jsonObject.put("status", status + "");
            jsonObject.put("quality", quality + "");

            respondQuality(jsonObject);
        }

    }

    /**
     * Posts the report with the token in the query string. A reply code of 1 shows a toast and
     * moves the pager to page 7, any other code toasts the server's errorDescription, and a
     * transport error toasts a plain failure. The form fields are not cleared here.
     */
    private void respondQuality(JSONObject jsonObject) {
        OkGo.<String>post(Url.BASE_URL + "/v1/mobile/project/quality/addQualityProblemHandle?token=" + mtoken)
                .upJson(String.valueOf(jsonObject))
                .headers("Content-Type", "application/json")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Map<String, Object> map = JsonUtils.getMap4Json(s);
                        // The reply's code must be an integer value for this cast.
                        int code = (int) map.get("code");
                        if (code == 1) {

                            ToastUtils.showLong(mContext, "提交成功!");
                            viewpager.setCurrentItem(7);
                        } else {
                            String errorDescription = (String) map.get("errorDescription");
                            ToastUtils.showLong(mContext, "提交失败!" + errorDescription);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastUtils.showLong(mContext, "提交失败!");

                    }
                });

    }

    /**
     * Empties the header texts and the seven edit fields; spinner selections and backImgUrl stay
     * as they are until the next lazyLoading.
     */
    private void setViewNull() {
        tvRespProject.setText("");
        tvRespSection.setText("");
        tvRespLine.setText("");

        etRespRing.setText(null);
        etRespGpX.setText(null);
        etRespGpY.setText(null);
        etRespGpCt.setText(null);
        etRespHpCt.setText(null);

        etRespondDesc.setText(null);
        etRespondMark.setText(null);
    }

    /**
     * Static so it can be called without a fragment reference. The URL is stored whether or not an
     * image view is bound; the decoded file only becomes the preview when ivRespPic is set.
     */
    public static void setBackImgUrl(String imgUrl, String filePath) {

        backImgUrl = imgUrl;

        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
        if (ivRespPic != null) {
            ivRespPic.setBackground(bitmapDrawable);
        }

    }
}
