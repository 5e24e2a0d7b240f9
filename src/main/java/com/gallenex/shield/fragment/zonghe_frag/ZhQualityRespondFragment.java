/*
 * Builds a quality-problem report from a form and posts it to the server as JSON. lazyLoading
 * binds the views, reads the project, section and line ids from SPUtils, and fills the labels and
 * the four spinners. onClick then does one of three things: it opens the album, it submits, or it
 * clears the form and returns. On submit, getDateValue checks the five text fields, turns spinner
 * positions into numeric codes and passes a JSONObject to respondQuality, which moves the outer
 * pager to page 7 on success. State is shared through static fields, so setViewPager must supply
 * the outer pager before any navigation, and setBackImgUrl stores the uploaded image URL and
 * paints the preview in the most recently bound ivRespPic.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.gallenex.shield.R;
import com.gallenex.shield.activity.ProjectActivityCom;
import com.gallenex.shield.fragment.NoscroBaseFragment;
import com.gallenex.shield.net.Url;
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

public class ZhQualityRespondFragment extends NoscroBaseFragment implements View.OnClickListener {
    /**
     * Holds the instance most recently created by newInstance; it is static, so it is shared by
     * every instance.
     */
    private static ZhQualityRespondFragment fragment;
    private View view;
    private Context mContext;
    private ImageView ivBackResp;
    private TextView tvRespProject;
    private TextView tvRespSection;
    private TextView tvRespLine;
    private EditText etRespRing;
    private Spinner tvRespWeizhi;
    private EditText etRespGpX;
    private EditText etRespGpY;
    private EditText etRespGpCt;
    private EditText etRespHpCt;
    private Spinner tvRespNohave;
    private Spinner tvRespWrongType;
    private Spinner tvRespState;
    /**
     * Static so that the static setBackImgUrl can reach it; initView rebinds it to the current
     * view each time the page is loaded.
     */
    private static ImageView ivRespPic;
    private EditText etRespondDesc;
    private EditText etRespondMark;
    private ImageView ivRespondBt;
    private String mtoken;

    /**
     * The order of each option list matters, because getDateValue sends spinner positions rather
     * than the option texts.
     */
    private List<String> gpList;
    private List<String> nohaveList;
    private List<String> questionList;
    private List<String> dealList;
    private String mprojectId;
    private String msectionId;
    private String mlineId;

    /**
     * Outer pager shared by all instances, set through setViewPager and used to leave this page.
     */
    private static NoScrollViewPager viewpager;
    private LinearLayout llHave;
    //是否有病害
    private boolean haveWrong = false;
    //验证是否有病害的图片
    private static String backImgUrl = "";

    /**
     * Only inflates the layout and builds the option lists; views are bound later in lazyLoading,
     * so the labels and clicks work only after the page has been shown.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_zh_quality_respond, container, false);
        mContext = getContext();
        // The token is read once here and appended to the submit URL in respondQuality.
        mtoken = SPUtils.get("token", "").toString();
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

    public static Fragment newInstance() {
        fragment = new ZhQualityRespondFragment();
        return fragment;
    }

    public static void setViewPager(NoScrollViewPager viewpagerQualityResp) {
        viewpager = viewpagerQualityResp;
    }


    /**
     * Runs the whole setup whenever both flags are true. It never clears them, so every qualifying
     * call resets the image URL and the problem flag and rebinds the views and adapters.
     */
    @Override
    public void lazyLoading() {
        if (isViewCreated && isUIVisible) {
            // Resetting here means an image chosen during an earlier visit is not sent with the
            // next report.
            backImgUrl = "";
            haveWrong = false;
            initView();
            mprojectId = SPUtils.get("projectId", "").toString();
            msectionId = SPUtils.get("sectionId", "").toString();
            mlineId = SPUtils.get("lineId", "").toString();
            TempValueUtils.getSectionLineName();
            setDataView(TempValueUtils.getProjectName());
        }
    }

    /**
     * Binds the views from the inflated layout; it must run before setDataView, which sets
     * adapters on these spinners.
     */
    private void initView() {
        llHave = view.findViewById(R.id.ll_have);
        ivBackResp = view.findViewById(R.id.iv_back_resp);
        tvRespProject = view.findViewById(R.id.tv_resp_project);
        tvRespSection = view.findViewById(R.id.tv_resp_section);
        tvRespLine = view.findViewById(R.id.tv_resp_line);
        etRespRing = view.findViewById(R.id.et_resp_ring);
        tvRespWeizhi = view.findViewById(R.id.tv_resp_weizhi);
        etRespGpX = view.findViewById(R.id.et_resp_gp_x);
        etRespGpY = view.findViewById(R.id.et_resp_gp_y);
        etRespGpCt = view.findViewById(R.id.et_resp_gp_ct);
        etRespHpCt = view.findViewById(R.id.et_resp_hp_ct);
        tvRespNohave = view.findViewById(R.id.tv_resp_nohave);
        tvRespWrongType = view.findViewById(R.id.tv_resp_wrong_type);
        tvRespState = view.findViewById(R.id.tv_resp_state);
        ivRespPic = view.findViewById(R.id.iv_resp_pic);
        etRespondDesc = view.findViewById(R.id.et_respond_desc);
        etRespondMark = view.findViewById(R.id.et_respond_mark);
        ivRespondBt = view.findViewById(R.id.iv_respond_bt);
        ivBackResp.setOnClickListener(this);
        ivRespPic.setOnClickListener(this);
        ivRespondBt.setOnClickListener(this);
    }

    /**
     * Fills the project, section and line labels and attaches an adapter to each spinner. Only the
     * presence spinner reacts to selection; the other three are read by position when the form is
     * submitted.
     */
    private void setDataView(String projectName) {
        tvRespProject.setText(projectName);
        String sectionName_report = TempValueUtils.getSectionName_report();
        String lineName_report = TempValueUtils.getLineName_report();
        tvRespSection.setText(sectionName_report);
        tvRespLine.setText(lineName_report);
        ArrayAdapter adapterWeizhi = new ArrayAdapter(mContext, R.layout.spinner_layout_com, gpList);
        //设置下拉列表风格
        adapterWeizhi.setDropDownViewResource(R.layout.spinner_layout_black);
        //设置适配器
        tvRespWeizhi.setAdapter(adapterWeizhi);
        tvRespWeizhi.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        ArrayAdapter adapterNohave = new ArrayAdapter(mContext, R.layout.spinner_layout_com, nohaveList);
        //设置下拉列表风格
        adapterNohave.setDropDownViewResource(R.layout.spinner_layout_black);
        //设置适配器
        tvRespNohave.setAdapter(adapterNohave);
        tvRespNohave.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position1, long id) {
                // Position 0, the first entry of nohaveList, shows the detail block llHave and
                // sets haveWrong; any other choice hides the block and clears the flag.
                if (position1 == 0) {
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
        // Defaults to the second option, so the detail block starts hidden and haveWrong is false
        // once the listener is called.
        tvRespNohave.setSelection(1);
        ArrayAdapter adapterWrongType = new ArrayAdapter(mContext, R.layout.spinner_layout_com, questionList);
        //设置下拉列表风格
        adapterWrongType.setDropDownViewResource(R.layout.spinner_layout_black);
        //设置适配器
        tvRespWrongType.setAdapter(adapterWrongType);
        tvRespWrongType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        ArrayAdapter adapterState = new ArrayAdapter(mContext, R.layout.spinner_layout_com, dealList);
        //设置下拉列表风格
        adapterState.setDropDownViewResource(R.layout.spinner_layout_black);
        //设置适配器
        tvRespState.setAdapter(adapterState);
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
                // Clears the typed values first, so the form is empty on the next visit; the
                // spinners, the preview image and backImgUrl are left unchanged.
                viewpager.setCurrentItem(7);
                break;
            case R.id.iv_resp_pic:
                ((ProjectActivityCom) getActivity()).openAlbum(2,"");
                break;
            case R.id.iv_respond_bt:
                getDateValue();
                break;
        }
    }

    /**
     * Reads every field, checks the five required text inputs, maps the spinner positions to codes
     * and, only when nothing is missing, passes the result to respondQuality.
     */
    private void getDateValue() {
        // Collects one message per empty required field, so all missing inputs are reported
        // together in a single toast.
        StringBuffer stringBuffer = new StringBuffer();
        String ringNo = etRespRing.getText().toString();
        // Spinner indices start at 0 but the server gets codes starting at 1: B1 at index 0 is
        // sent as 1, and K at index 5 is sent as 6.
        int kPosition = tvRespWeizhi.getSelectedItemPosition() + 1;
        String horizontalDeviation = etRespGpX.getText().toString();
        String verticalDeviation = etRespGpY.getText().toString();
        String tubeDislocation = etRespGpCt.getText().toString();
        String ringDislocation = etRespHpCt.getText().toString();
        int dispositionPosition = tvRespNohave.getSelectedItemPosition();
        // The problem type gets the same shift: the first option is 1 and the last, at index 6, is
        // 7.
        int qualityPosition = tvRespWrongType.getSelectedItemPosition() + 1;
        int statePosition = tvRespState.getSelectedItemPosition();
        String descFixBefore = etRespondDesc.getText().toString();
        String remark = etRespondMark.getText().toString();
        if (ringNo.isEmpty()) {
            stringBuffer.append("请输入环号!");
        }
        if (horizontalDeviation.isEmpty()) {
            stringBuffer.append("请输入管片平偏!");
        }
        if (verticalDeviation.isEmpty()) {
            stringBuffer.append("请输入管片高偏!");
        }
        if (tubeDislocation.isEmpty()) {
            stringBuffer.append("请输入相邻管片错台!");
        }
        if (ringDislocation.isEmpty()) {
            stringBuffer.append("请输入相邻环片错台!");
        }
        // Any collected message blocks the request; nothing is sent until all five text fields
        // hold some text.
        if (stringBuffer.toString().length() > 0) {
            ToastUtils.showLong(mContext, stringBuffer.toString());
        } else {
            int status = 0;
            // Index 0 of the presence spinner means a problem was reported.
            if (dispositionPosition == 0) {
                // Codes above 3 collapse to 4. The fifth option gives 5, which is sent as 4, and
                // the seventh gives 7, also sent as 4, while the first three options keep 1 to 3.
                if (qualityPosition > 3) {
                    qualityPosition = 4;
                }
                // The second handling option sets status to -1; the first leaves it at 0.
                if (statePosition == 1) {
                    status = -1;
                }
            } else {
                // With no problem reported, quality is 0 and status stays 0, whatever the other
                // two spinners show.
                qualityPosition = 0;
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("project_id", mprojectId);
            jsonObject.put("section_id", msectionId);
            jsonObject.put("line_id", mlineId);
            jsonObject.put("rings_no", ringNo);
            jsonObject.put("horizontal_deviation", horizontalDeviation);
            jsonObject.put("vertical_deviation", verticalDeviation);
            jsonObject.put("tube_dislocation", tubeDislocation);
            jsonObject.put("ring_dislocation", ringDislocation);
            // tube_desc_type is always sent empty, and the numeric codes are sent as strings.
            jsonObject.put("tube_desc_type", "");
            jsonObject.put("k_position", kPosition + "");
            // Stays empty unless setBackImgUrl has run since the last lazyLoading.
            jsonObject.put("image_fix_before", backImgUrl);
            jsonObject.put("desc_fix_before", descFixBefore);
            jsonObject.put("report_user", TempValueUtils.getUserId());
            jsonObject.put("remark", remark);
            jsonObject.put("status", status + "");
            jsonObject.put("quality", qualityPosition + "");
            respondQuality(jsonObject);
        }

    }

    /**
     * Posts the JSON body with the token in the query string; the response text is parsed into a
     * map, and its code field decides the outcome.
     */
    private void respondQuality(JSONObject jsonObject) {
        OkGo.post(Url.BASE_URL + "/v1/mobile/project/quality/addQualityProblemHandle?token=" + mtoken)
                .upJson(String.valueOf(jsonObject))
                .headers("Content-Type", "application/json")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Map<String, Object> map = JsonUtils.getMap4Json(s);
                        // The code is read as an int. A value of 1 means the report was accepted;
                        // any other value shows errorDescription after the failure text.
                        int code = (int) map.get("code");
                        if (code == 1) {
                            ToastUtils.showLong(mContext, "提交成功!");
                            // On success the outer pager goes back to page 7 without clearing the
                            // form; only the back button calls setViewNull.
                            viewpager.setCurrentItem(7);
                        } else {
                            String errorDescription = (String) map.get("errorDescription");
                            ToastUtils.showLong(mContext, "提交失败!" + errorDescription);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // A network or HTTP error shows a generic failure toast and leaves the
                        // user on the form.
                        ToastUtils.showLong(mContext, "提交失败!");
                    }
                });
    }

    /**
     * Clears the labels and text inputs only; setDataView fills the labels again on the next
     * lazyLoading.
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
     * Static entry point that records the uploaded image URL for the next submit and shows the
     * local file at filePath as the picture button's background. It draws on the ivRespPic bound
     * by the latest initView, so that view must have been bound first.
     */
    public static void setBackImgUrl(String  imageUrl,String filePath) {
        backImgUrl = imageUrl;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        BitmapDrawable drawable = new BitmapDrawable(bitmap);
        ivRespPic.setBackground(drawable);
    }

}
