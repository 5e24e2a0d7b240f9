/*
 * Lets the user correct the muck volume recorded for one ring and upload it. Callers first pass
 * the shared pager to setViewPager and the record to setEditData, both stored in static fields.
 * Once the view exists and is visible, lazyLoading reads the token and line id from SPUtils, and
 * initView fills the header from TempValueUtils and prefills the ring and value from the record.
 * The report button builds a ring-to-value JSON object, puts it in the query of a batch upload
 * URL, posts it and toasts the server's message. Back clears the record and switches the pager to
 * page 24.
 */
package com.gallenex.shield.fragment.zonghe_frag;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.gallenex.shield.R;
import com.gallenex.shield.fragment.NoscroBaseFragment;
import com.gallenex.shield.model.land.LandLIstDataResponse;
import com.gallenex.shield.model.land.LandReportData;
import com.gallenex.shield.net.DialogStringCallback;
import com.gallenex.shield.utils.JsonUtils;
import com.gallenex.shield.utils.SPUtils;
import com.gallenex.shield.utils.TempValueUtils;
import com.gallenex.shield.utils.ToastUtils;
import com.gallenex.shield.view.NoScrollViewPager;
import com.lzy.okgo.OkGo;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 综合数据 - 设备 - 出碴 - 编辑出碴量
 */
public class ZhLandEditFragment extends NoscroBaseFragment implements View.OnClickListener {
    /**
     * Static, so it holds only the instance most recently built by newInstance.
     */
    private static ZhLandEditFragment fragment;
    private Context context;
    /**
     * Static so the hosting code can set it through the class before any instance exists; back
     * needs it set, or setCurrentItem is called on null.
     */
    private static NoScrollViewPager viewpager;
    /**
     * Record chosen for editing; while null the ring and value fields are not prefilled and the
     * upload sends only reportList entries.
     */
    private static LandLIstDataResponse.LandListData editData;
    private String mtoken;
    private String mlineId;
    private TextView toolbarTitle;
    private ImageView ivBack;
    private TextView tvLandDevice;
    private TextView tvLandProject;
    private TextView tvLandSection;
    private TextView tvLandLine;
    private ImageView ivDivingSwitch;
    private ImageView ivReportLand;
    private TextView tvLandRing;
    private MaterialEditText etLandValue;
    /**
     * Extra ring/value pairs sent after the edited record in each upload; a pair with the same
     * ring as the edited one replaces its value in the JSON object.
     */
    private List<LandReportData> reportList = new ArrayList<>();
    private int lastClickPosition = -1;

    public static Fragment newInstance() {
        fragment = new ZhLandEditFragment();
        return fragment;
    }

    public static void setViewPager(NoScrollViewPager viewPager) {
        viewpager = viewPager;
    }

    private View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_zh_land_edit, container, false);
        context = getContext();
        return view;
    }

    @Override
    public void lazyLoading() {
        // Runs only when the view is inflated and the page is visible, so findViewById in initView
        // always has a view to search.
        if (isViewCreated && isUIVisible) {
            mtoken = SPUtils.get("token", "").toString();
            mlineId = SPUtils.get("lineId", "").toString();
            initView();
        }
    }

    public static void setEditData(LandLIstDataResponse.LandListData listData) {
        editData = listData;
    }

    private void initView() {
        toolbarTitle = view.findViewById(R.id.toolbar_title);
        ivBack = view.findViewById(R.id.iv_back);
        tvLandDevice = view.findViewById(R.id.tv_land_device);
        tvLandProject = view.findViewById(R.id.tv_land_project);
        tvLandSection = view.findViewById(R.id.tv_land_section);
        tvLandLine = view.findViewById(R.id.tv_land_line);
        ivReportLand = view.findViewById(R.id.iv_report_land);
        tvLandRing = view.findViewById(R.id.tv_land_ring);
        etLandValue = view.findViewById(R.id.et_land_value);
        ivBack.setOnClickListener(this);
        ivReportLand.setOnClickListener(this);

        String prjName = TempValueUtils.getProjectName();
        String sectionLineName = TempValueUtils.getSectionLineName();   //区间线路信息
        // Expects text shaped "section-line": "A-B" shows section A and line B; text with no dash
        // leaves one element, so arrayLineInfo[1] throws.
        String[] arrayLineInfo = sectionLineName.split("-");
        String deviceName = TempValueUtils.getTbm_Name();
        toolbarTitle.setText(sectionLineName);

        tvLandDevice.setText("设备名称：" + deviceName);
        tvLandProject.setText("所属项目：" + prjName);
        tvLandSection.setText("盾构区间：" + arrayLineInfo[0]);
        tvLandLine.setText("线路：" + arrayLineInfo[1]);

        if (editData != null) {
            int ring = editData.getSubloopNumber();
            String land = editData.getMeasuredQuantityMuck();

            // Appending an empty string turns the int ring into text; setText(int) would be read
            // as a string resource id.
            tvLandRing.setText(ring + "");
            etLandValue.setText(land);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:      //返回
                // Cleared so a later visit without setEditData starts with empty fields instead of
                // this record.
                editData = null;
                viewpager.setCurrentItem(24);
                break;
            case R.id.iv_report_land:    //  上传出碴量
                rePortLandData();
                break;
        }
    }

    private void rePortLandData() {
        // With no edited record and no extra pairs nothing is posted.
        if (reportList.size() > 0 || editData != null) {
            JSONObject ringObject = new JSONObject();
            Map map = new HashMap<String, String>();
            if (editData != null) {  //  当前编辑的环号与出碴量
                String editRing = tvLandRing.getText().toString();
                String editLand = etLandValue.getText().toString();
                // Keys are the ring text as shown; later puts with the same ring overwrite earlier
                // ones.
                ringObject.put(editRing, editLand);
                map.put(editRing, editLand);
            }
            for (LandReportData resData : reportList) {  //  组装环号与出碴量
                String ring = resData.getLand_ring();
                String land = resData.getLand_value();
                ringObject.put(ring, land);
                map.put(ring, land);
            }

            String userId = TempValueUtils.getUserId();
            // Only the braces are percent-encoded: {"12":"3.5"} becomes %7B"12":"3.5"%7D, with
            // quotes and colons left as they are, followed by &userId= and the user id.
            String str = mlineId + "?map=" + ringObject.toString().replace("{", "%7B").replace("}", "%7D") + "&userId=" + userId;
            String url = "http://api.example/riskDivisionWeb/v2/muckGroutVolume/batchUploadMuck/" + str;
            OkGo.<String>post(url)
                    .headers("token", mtoken)
                    .headers("Content-Type", "application/json")
                    .execute(new DialogStringCallback(context) {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            parseBackData(s);
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            // Shows the exception text itself after the base class has handled the
                            // error.
                            ToastUtils.showShort(context, e.toString());
                        }
                    });
        }
    }

    private void parseBackData(String s) {
        // The reply must carry a message key; without it get returns null and toString throws.
        HashMap<String, Object> hashMap = (HashMap<String, Object>) JsonUtils.getMap4Json(s);
        String message = hashMap.get("message").toString();
        ToastUtils.showShort(context, message);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
