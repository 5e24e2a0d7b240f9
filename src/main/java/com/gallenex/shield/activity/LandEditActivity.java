/*
 * Shows one ring's fill record and uploads an edited muck or grout quantity for it. onCreate reads
 * the token and line id from shared preferences and the edit type from the intent. initView then
 * fills the labels from values held in TempValueUtils, including the record picked for editing.
 * Tapping the report icon turns ring number and value into a one-entry JSON map, puts it in the
 * URL and posts to the muck or grout endpoint chosen by edit type. parseBackData shows the server
 * message and closes the screen on success.
 */
package com.gallenex.shield.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.gallenex.shield.R;
import com.gallenex.shield.model.land.LandLIstDataResponse;
import com.gallenex.shield.net.DialogStringCallback;
import com.gallenex.shield.utils.JsonUtils;
import com.gallenex.shield.utils.SPUtils;
import com.gallenex.shield.utils.TempValueUtils;
import com.gallenex.shield.utils.ToastUtils;
import com.lzy.okgo.OkGo;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 功能：      填图编辑界面
 */
public class LandEditActivity extends BaseActivity implements View.OnClickListener{
    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.iv_diving_switch)
    ImageView ivDivingSwitch;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_land_device)
    TextView tvLandDevice;
    @Bind(R.id.tv_land_project)
    TextView tvLandProject;
    @Bind(R.id.tv_land_section)
    TextView tvLandSection;
    @Bind(R.id.tv_land_line)
    TextView tvLandLine;
    @Bind(R.id.tv_land_ring)
    TextView tvLandRing;
    @Bind(R.id.et_land_value)
    MaterialEditText etLandValue;
    @Bind(R.id.iv_report_land)
    ImageView ivReportLand;

    /**
     * Line id read from shared preferences; it becomes the path segment right after the endpoint.
     */
    private String mlineId;
    /**
     * Sent as the "token" header on each upload.
     */
    private String mtoken;
    /**
     * 0, which is also the default when the extra is missing, selects muck; any other value
     * selects grout, both for the prefilled value and for the upload endpoint.
     */
    private int edit_type;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_zh_land_edit);
        // Must follow setContentView because binding looks the views up in the inflated layout,
        // and initView uses the bound fields.
        ButterKnife.bind(this);
        // A missing key gives the default "" rather than null.
        mtoken = SPUtils.get("token","").toString();
        mlineId = SPUtils.get("lineId","").toString();
        edit_type = getIntent().getIntExtra("edit_type",0);
        initView();

    }
    private void initView(){
        ivBack.setOnClickListener(this);
        ivReportLand.setOnClickListener(this);
        String tempProjectName= TempValueUtils.getProjectName();
        String tempSectionLineName = TempValueUtils.getSectionLineName();
        String tempTbm_Name = TempValueUtils.getTbm_Name();
        // Without a hyphen, both section and line show the whole name.
        String mSectionName = tempSectionLineName;
        String mLineName = tempSectionLineName;
        if (null != tempSectionLineName && tempSectionLineName.contains("-")) {
            // Example: "A-B" gives section "A" and line "B"; "A-B-C" also gives "A" and "B", and
            // "C" is not shown.
            String str1[] = tempSectionLineName.split("-");
            mSectionName = str1[0];
            mLineName = str1[1];
        }

        toolbarTitle.setText(tempSectionLineName);

        tvLandDevice.setText("设备名称："+tempTbm_Name);
        tvLandProject.setText("所属项目："+tempProjectName);
        tvLandSection.setText("盾构区间："+mSectionName);
        tvLandLine.setText("线路："+mLineName);
        // When no record was picked, the ring and value fields keep their layout content.
        LandLIstDataResponse.LandListData edit_data = TempValueUtils.getEdit_Data();
        if (null!=edit_data){
            int subloopNumber = edit_data.getSubloopNumber();
            String measuredQuantityMuck = edit_data.getMeasuredQuantityMuck();
            String measuredQuantityGrout = edit_data.getMeasuredQuantityGrout();
            // This text is read back by rePortLandData as the JSON key, so it decides which ring
            // the upload targets.
            tvLandRing.setText(""+subloopNumber);
            //判断出渣和注浆
            if (edit_type == 0){
                etLandValue.setText(measuredQuantityMuck);
            }else {
                etLandValue.setText(measuredQuantityGrout);
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                // Clears the shared record so a later opening of this screen does not prefill from
                // it.
                TempValueUtils.setEdit_Data(null);
                finish();
                break;
            case R.id.iv_report_land://根据判断的参数，调取盾构出渣或注浆上传接口
                rePortLandData();
                break;
        }
    }

    private void rePortLandData() {
        JSONObject data = new JSONObject();
        String key = tvLandRing.getText().toString();//所属环数
        String user_id = TempValueUtils.getUserId();//用户ID
        String value = etLandValue.getText().toString();//填图方量
        // Example: ring "12" and value "3.5" give {"12":"3.5"}.
        data.put(key,value);
        String data_json = data.toString();
        //花括号转义后拼入URL
        String map = data_json.replace("{","%7B").replace("}","%7D");
        // Gives lineId?map=...&userId=..., appended to the chosen endpoint path.
        String MapValue = mlineId+"?map="+map+"&userId="+user_id;
        if (edit_type == 0){//盾构出渣
            String url = "http://api.example/riskDivisionWeb/v2/muckGroutVolume/batchUploadMuck/"+MapValue;
            // All data travels in the URL query; the request adds only the token and content-type
            // headers.
            OkGo.post(url)
                    .headers("token", mtoken)
                    .headers("Content-Type", "application/json")
                    .execute(new DialogStringCallback(this) {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            parseBackData(s);
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            // Runs DialogStringCallback's own error handling first, then shows the
                            // exception text.
                            super.onError(call, response, e);
                            ToastUtils.showShort(LandEditActivity.this, e.toString());
                        }
                    });
        }else {//盾构注浆
            String url = "http://api.example/riskDivisionWeb/v2/muckGroutVolume/batchUploadGroud/"+MapValue;
            OkGo.post(url)
                    .headers("token", mtoken)
                    .headers("Content-Type", "application/json")
                    .execute(new DialogStringCallback(this) {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            parseBackData(s);
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            ToastUtils.showShort(LandEditActivity.this, e.toString());
                        }
                    });
        }
    }


    private void parseBackData(String data){
        // Parses the reply into a map and reads its "message" entry, which is shown whatever it
        // says.
        Map map = JsonUtils.getMap4Json(data);
        String message = map.get("message").toString();
        ToastUtils.showShort(this,message);
        // Only the exact message "成功" closes the screen; any other reply leaves the user here with
        // the entered value to try again.
        if (message.equals("成功")){
            finish();
        }
    }
}
