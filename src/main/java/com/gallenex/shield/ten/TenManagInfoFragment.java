/*
 * Shows a dashboard for the selected line: ring progress, risk counts, machine status and ring
 * quality. Each part is filled by its own HTTP request, and several are drawn as local HTML charts
 * inside WebViews. Loading waits until the view exists and the fragment is visible. It then reads
 * the line id from SPUtils and fires five independent requests whose callbacks write into the
 * views bound by initView, also copying some results into TempValueUtils. Buttons move a shared
 * static NoScrollViewPager to other pages, and the switch icon lets the user pick another line,
 * which stores the new id and reruns the requests.
 */
package com.gallenex.shield.ten;

import android.content.pm.ApplicationInfo;
import com.gallenex.shield.activity.MyApp;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.gallenex.shield.R;
import com.gallenex.shield.activity.ProjectActivityCom;
import com.gallenex.shield.dialog.SwitchLineDialog;
import com.gallenex.shield.model.manager_progress.LineProgressDataResponse;
import com.gallenex.shield.model.manager_risk.LineRiskData;
import com.gallenex.shield.model.manager_risk.LineRiskDataResponse;
import com.gallenex.shield.model.pro_info.LinesForProjectBean;
import com.gallenex.shield.model.pro_info.ProData;
import com.gallenex.shield.model.pro_info.ProInfoResponseNew;
import com.gallenex.shield.model.pro_info.TbmDataBean;
import com.gallenex.shield.model.progress.RingChartEntity;
import com.gallenex.shield.model.quality.QualityPieResponse;
import com.gallenex.shield.model.search.SearchProjectShowData;
import com.gallenex.shield.model.tbm.TbmState;
import com.gallenex.shield.model.tbm.TbmStateResponse;
import com.gallenex.shield.model.tbm.data_by_time.TbmStateByTime;
import com.gallenex.shield.model.tbm.data_by_time.TbmStateByTimeResponse;
import com.gallenex.shield.net.JsInteration;
import com.gallenex.shield.net.JsonCallback;
import com.gallenex.shield.net.Url;
import com.gallenex.shield.utils.CalculationUtils;
import com.gallenex.shield.utils.DataTypeUtils;
import com.gallenex.shield.utils.LoadingDialogUtils;
import com.gallenex.shield.utils.SPUtils;
import com.gallenex.shield.utils.TempValueUtils;
import com.gallenex.shield.utils.WebViewUtil;
import com.gallenex.shield.view.NoScrollViewPager;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class TenManagInfoFragment extends Fragment implements View.OnClickListener {

    /**
     * Set by newInstance and handed to every JsInteration bridge, so each bridge gets whichever
     * instance newInstance created most recently.
     */
    public static TenManagInfoFragment fragment;
    private View view;
    private Button btnRisk, btnSpecia, btnEarth, btnDrive;
    /**
     * Static and assigned only through setViewPager; every navigation case in onClick dereferences
     * it, so it must be set before any of those views is tapped.
     */
    private static NoScrollViewPager viewpager;
    private TextView tvTitle1;
    private TextView tvLineRings;
    private TextView tvRingDevice;
    private TextView tvRingToday;
    private TextView tvRingYesterday;
    private TextView tvSafeNow;
    private TextView tvSafeCount;
    private TextView tvSafeCome;
    private TextView tvSafeDis;
    private TextView tvDeviName;
    private TextView tvDeviState;
    private TextView tvDeviRing;
    private TextView tvOkRing;
    private TextView tvWrongRing;
    private TextView toolbarTitle;
    private TextView tvSafeContain;
    private TextView tvDeviContain;
    private TextView tvManagerContain;
    private LinearLayout llProgress;
    private LinearLayout llSafe;
    private LinearLayout llDevi;
    private LinearLayout llQuality;
    private LinearLayout llProgressContain;
    private LinearLayout llQualityContain;

    private WebView wbDevi;
    private WebView wbQuality;
    private WebView wbProgressInfo;

    private String showLineRings;

    /**
     * Text from a one-element RingChartEntity list's toString, injected into the progress chart
     * page; it must be assigned before showProgressWb runs, because the page reads it when loading
     * finishes.
     */
    private String shieldWorkProgressData;

    /**
     * An empty string means no line is chosen; lazyLoading then shows rlNoLine and issues no
     * request.
     */
    private String mlineId;
    /**
     * Read once in onCreateView, so a token changed in SPUtils later is only picked up when the
     * view is recreated.
     */
    private String mtoken;
    private ImageView ivDivingSwitch;
    private Button  btnPz;
    private Context context;
    private ProjectActivityCom activity;
    /**
     * Set from the progress response; showLineProgressData reads its entries at indexes 1 and 2.
     */
    private List<String> ringList;
    private Toolbar toolbar;
    /**
     * Counters for getRiskInfo, reset to zero at the start of every call so repeated responses
     * don't accumulate.
     */
    private int riskCome=0,riskNow=0;
    private RelativeLayout rlNoLine;
    /**
     * Neither flag is ever set back to false here, so once both are true every later visible hint
     * rebuilds the views and reloads all data.
     */
    private boolean isViewCreated = false;//视图是否已经被创建
    private boolean isUIVisible = false;//是否可见

    public static Fragment newInstance() {

        // Stores the instance in the static field before returning it; the WebView bridges read
        // that field.
        fragment = new TenManagInfoFragment();
        return fragment;
    }

    public static void setViewPager(NoScrollViewPager viewPager) {
        viewpager = viewPager;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only inflates here; views are bound later in initView, which runs on each lazy load.
        view = inflater.inflate(R.layout.fragment_project_manager, container, false);
        // The host must be a ProjectActivityCom, otherwise this cast throws ClassCastException.
        activity = (ProjectActivityCom) this.getActivity();
        context = this.getContext();

        mtoken = SPUtils.get("token", "").toString();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
        // Covers the case where the visible hint arrived before the view existed; whichever of the
        // two events comes second triggers the load.
        lazyLoading();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A false hint is ignored, so becoming hidden neither clears the flag nor cancels
        // requests.
        if (isVisibleToUser) {
            isUIVisible = true;
            lazyLoading();
        }
    }

    /**
     * Runs only when both the view exists and the page has been shown, which keeps requests from
     * firing for pages the pager creates in advance.
     */
    private void lazyLoading() {
        if (isViewCreated && isUIVisible) {

            // Re-read on every load, so a line chosen elsewhere and saved to SPUtils is used the
            // next time this page becomes visible.
            mlineId = SPUtils.get("lineId", "").toString();
            activity.setBottomBarVisi();
            // Must run before the next line, since toolbarTitle and every other view field is
            // assigned inside initView.
            initView();
            toolbarTitle.setText(TempValueUtils.getSectionLineName());
            if(mlineId.equals("")){
                rlNoLine.setVisibility(View.VISIBLE);
            }else{
                rlNoLine.setVisibility(View.GONE);
                // The five requests run concurrently and their callbacks arrive in any order, so
                // none may depend on another; only getLineInfo chains further, into getTbmData.
                getLineRiskInfo();
                getLineInfo();
                getDeviceRunWbData();
                getLineProgressInfo();
                getQualityWbData();
            }
        }
    }

    /**
     * Binds all views, applies the permission-based visibility and registers click listeners; it
     * is repeated on each lazy load, so listeners are simply reset on the same views.
     */
    private void initView() {
        rlNoLine=view.findViewById(R.id.rl_no_line);
        toolbarTitle = (TextView) view.findViewById(R.id.toolbar_title);
        ivDivingSwitch = (ImageView) view.findViewById(R.id.iv_diving_switch);
        tvTitle1 = (TextView) view.findViewById(R.id.tv_title_1);
        tvLineRings = (TextView) view.findViewById(R.id.tv_line_rings);
        tvRingDevice = (TextView) view.findViewById(R.id.tv_ring_device);
        tvRingToday = (TextView) view.findViewById(R.id.tv_ring_today);
        tvRingYesterday = (TextView) view.findViewById(R.id.tv_ring_yesterday);

        llProgress = view.findViewById(R.id.ll_progress);

        tvSafeNow = (TextView) view.findViewById(R.id.tv_safe_now);
        tvSafeCome = (TextView) view.findViewById(R.id.tv_safe_come);
        tvSafeCount = (TextView) view.findViewById(R.id.tv_safe_count);
        tvSafeDis = (TextView) view.findViewById(R.id.tv_safe_dis);
        btnRisk = (Button) view.findViewById(R.id.btn_risk);
        btnSpecia = (Button) view.findViewById(R.id.btn_specia);
        btnEarth = (Button) view.findViewById(R.id.btn_earth);
        btnDrive = (Button) view.findViewById(R.id.btn_drive);
        tvDeviName = (TextView) view.findViewById(R.id.tv_devi_name);
        tvDeviState = (TextView) view.findViewById(R.id.tv_devi_state);
        tvDeviRing = (TextView) view.findViewById(R.id.tv_devi_ring);
        llDevi = (LinearLayout) view.findViewById(R.id.ll_devi);
        tvOkRing = (TextView) view.findViewById(R.id.tv_ok_ring);
        tvWrongRing = (TextView) view.findViewById(R.id.tv_wrong_ring);
        llQuality = (LinearLayout) view.findViewById(R.id.ll_quality);
        btnPz = view.findViewById(R.id.btn_pz);

        // The drive button is hidden only when the stored url_type is exactly "ten"; any other
        // value, including an empty one, shows it.
        if(SPUtils.get("url_type","").toString().equals("ten")){
            btnDrive.setVisibility(View.GONE);
        }else{
            btnDrive.setVisibility(View.VISIBLE);
        }

        tvManagerContain = (TextView) view.findViewById(R.id.tv_manager_contain);
        llProgressContain = (LinearLayout) view.findViewById(R.id.ll_progress_contain);
        llQualityContain = (LinearLayout) view.findViewById(R.id.ll_quality_contain);
        tvDeviContain = (TextView) view.findViewById(R.id.tv_devi_contain);
        tvSafeContain = (TextView) view.findViewById(R.id.tv_safe_contain);
        llSafe = (LinearLayout) view.findViewById(R.id.ll_safe);

        // Sections are toggled by substring checks on this string: for "progress,device" the
        // progress and device blocks show, while the security and quality blocks are replaced by
        // their placeholder views.
        String contains = TempValueUtils.getUser_Contain();
        // This check only toggles the tvManagerContain placeholder; no data block depends on it.
        if (contains.contains("manage")) {
            tvManagerContain.setVisibility(View.GONE);
        } else {
            tvManagerContain.setVisibility(View.VISIBLE);
        }

        if (contains.contains("progress")) {
            llProgress.setVisibility(View.VISIBLE);
            llProgressContain.setVisibility(View.GONE);
        } else {
            llProgress.setVisibility(View.GONE);
            llProgressContain.setVisibility(View.VISIBLE);
        }

        if (contains.contains("security")) {
            llSafe.setVisibility(View.VISIBLE);
            tvSafeContain.setVisibility(View.GONE);
        } else {
            llSafe.setVisibility(View.GONE);
            tvSafeContain.setVisibility(View.VISIBLE);
        }

        if (contains.contains("device")) {
            llDevi.setVisibility(View.VISIBLE);
            tvDeviContain.setVisibility(View.GONE);
        } else {
            llDevi.setVisibility(View.GONE);
            tvDeviContain.setVisibility(View.VISIBLE);
        }

        if (contains.contains("quality")) {
            llQuality.setVisibility(View.VISIBLE);
            llQualityContain.setVisibility(View.GONE);
        } else {
            llQuality.setVisibility(View.GONE);
            llQualityContain.setVisibility(View.VISIBLE);
        }

        // Only these eight views get this listener, and onClick must have a case for each of their
        // ids.
        btnRisk.setOnClickListener(this);
        btnSpecia.setOnClickListener(this);
        btnEarth.setOnClickListener(this);
        btnDrive.setOnClickListener(this);
        ivDivingSwitch.setOnClickListener(this);
        llProgress.setOnClickListener(this);
        llDevi.setOnClickListener(this);
        btnPz.setOnClickListener(this);
    }

    //获取进度数据
    private void getLineProgressInfo() {
        // Only a response code of 1 updates the labels; any other code or an error leaves the
        // previous text in place.
        String url = Url.BASE_URL + "/v1/web/project/progress/getSummaryInfo";
        OkGo.<LineProgressDataResponse>post(url)
                .params("token", mtoken)
                .params("lineId", mlineId)
                .execute(new JsonCallback<LineProgressDataResponse>() {
                    @Override
                    public void onSuccess(LineProgressDataResponse lineProgressDataResponse, Call call, Response response) {
                        if (lineProgressDataResponse.getCode() == 1) {
                            //获取每天的环数
                            ringList = lineProgressDataResponse.getData().getRing();
                            showLineProgressData();
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);

                    }
                });
    }

    /**
     * Index 0 of ringList is skipped; index 1 goes to the today label and index 2 to the yesterday
     * label, so the list needs at least three entries. Example: ["5","3","4"] shows "3环" and "4环".
     */
    private void showLineProgressData() {
        String ring_today = ringList.get(1);
        String ring_yesterday = ringList.get(2);
        tvRingToday.setText(ring_today + "环");
        tvRingYesterday.setText(ring_yesterday + "环");
    }

    /**
     * Rebinds the progress WebView, installs its clients, loads the bundled chart page and hands
     * it the current shieldWorkProgressData once the page has loaded; each call reloads the page
     * from the start.
     */
    private void showProgressWb() {
        wbProgressInfo = (WebView) view.findViewById(R.id.wb_progress_info);
        wbProgressInfo.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads every followed link inside the same WebView and returns true, so
                // navigation never leaves this view.
                view.loadUrl(url);// 使程序可以继续加载网页
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // If the settings leave automatic image loading off, it is switched on once the
                // page has finished loading.
                if(!wbProgressInfo.getSettings().getLoadsImagesAutomatically()) {
                    wbProgressInfo.getSettings().setLoadsImagesAutomatically(true);
                }
                // The field is read at this moment rather than when the client was created, so it
                // injects the most recently computed progress data.
                wbProgressInfo.loadUrl("javascript:initData(" + shieldWorkProgressData + ")");
            }
        });
        wbProgressInfo.setWebChromeClient(new WebChromeClient());
        WebSettings settings = wbProgressInfo.getSettings();
        WebViewUtil.webSetting(settings);

        wbProgressInfo.loadUrl("file:///android_asset/html/project/progress/ShieldWorkProgressChart.html");
        // Exposes the JsInteration object to the page's scripts under the global name "android".
        wbProgressInfo.addJavascriptInterface(new JsInteration(fragment), "android");

        // Remote WebView debugging is enabled only when the app's ApplicationInfo carries
        // FLAG_DEBUGGABLE.
        WebView.setWebContentsDebuggingEnabled((MyApp.context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }

    //风险请求
    private void getLineRiskInfo() {
        String url = Url.BASE_URL + "/v1/web/project/security/risk/getRisksInfo";
        OkGo.<LineRiskDataResponse>post(url)
                .params("token", mtoken)
                .params("lineId", mlineId)
                .execute(new JsonCallback<LineRiskDataResponse>() {
                    @Override
                    public void onSuccess(LineRiskDataResponse lineRiskDataResponse, Call call, Response response) {
                        // A code other than 1 leaves the risk labels unchanged.
                        if (lineRiskDataResponse.getCode() == 1) {
                            List<LineRiskData> riskDataList = lineRiskDataResponse.getData();
                            getRiskInfo(riskDataList);
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);

                    }
                });
    }

    /**
     * Counts signs 1 and 2 separately, while the total counts every entry, including sign 0 and
     * unrecognized signs. Example: signs [0,1,2,2,5] give 1 future, 2 current, 5 total and
     * (3*100)/5 = 60%. Integer division truncates, so 1 out of 3 shows 33%.
     */
    private void getRiskInfo(List<LineRiskData> riskDataList) {
        riskCome = 0;
        riskNow = 0;
        int sign;
        // A null list counts as zero entries, so all labels show 0.
        int num = riskDataList == null ? 0 : riskDataList.size();
        if (riskDataList != null && riskDataList.size() > 0) {
            for (LineRiskData riskData : riskDataList) {
                sign = riskData.getSign();
                if (sign == 0)//风险已处理
                {

                } else if (sign == 1)//未来风险
                {
                    riskCome++;
                } else if (sign == 2)//当前风险
                {
                    riskNow++;
                }
            }
        }
        tvSafeNow.setText(riskNow + "个");
        tvSafeCome.setText(riskCome + "个");
        tvSafeCount.setText(num + "个");
        // With zero entries the division throws ArithmeticException, and the catch shows "0%"
        // instead.
        try {
            int dis = (riskCome + riskNow) * 100 / num;
            tvSafeDis.setText(dis + "%");
        } catch (Exception e) {
            tvSafeDis.setText(0 + "%");
        }

    }

    //项目信息
    private void getLineInfo() {
        String url = Url.BASE_URL + "/v1/web/system/manager/SectionLine/getLineDateForMap";
        // A GET request whose callback passes the result straight on without checking any response
        // code.
        OkGo.<ProInfoResponseNew>get(url)
                .params("token", mtoken)
                .params("lineId", mlineId)
                .execute(new JsonCallback<ProInfoResponseNew>() {
                    @Override
                    public void onSuccess(ProInfoResponseNew pirn, Call call, Response response) {
                        setLineDataView(pirn);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);

                    }
                });
    }

    /**
     * Picks one of three paths for the ring summary and progress chart: machine data present, no
     * machine data but the line has status "2", or neither, which defers to getTbmData. A null
     * data object leaves every view unchanged.
     */
    private void setLineDataView(ProInfoResponseNew pirn) {
        String lineStatus = "";
        String ringCount = "";
        String tbmState = "";
        String tbmname = "";
        String keyText = "";
        String ringFinish = "";
        String percent = "0";
        String usingtbm = "";

        double startingRing = 0;
        double finishRing = 0;
        double allringcount = 0;

        ProData data = pirn.getData();
        if (data != null) {
            // lineData is used without a null check, so the response must carry it whenever data
            // is present.
            LinesForProjectBean lineData = data.getLineData();
            ringCount = lineData.getRingCount();
            lineStatus = lineData.getLineStatus();
            String projectstartingRing = lineData.getStartRingnum();
            // The int result widens to double, which later appears in the label text as a decimal.
            startingRing = DataTypeUtils.String2Int(projectstartingRing);
            tbmname = lineData.getTbmName();
            if (tbmname==null){
                tbmname = "";
            }
            tvDeviName.setText("设备名称：" + tbmname);
            tvDeviRing.setText("累计掘进环数：" + ringCount + "环");
            usingtbm = lineData.getUsingTbmId();
            // Stores the in-use machine id for other screens, even when it is null or empty.
            TempValueUtils.setTbm_ID(usingtbm);
            TbmDataBean tbmData = lineData.getTbmData();
            if (tbmData != null) {
                ringFinish = tbmData.getRingFinish();
                // Status "2" replaces the finished count with the total, so the label reads full,
                // e.g. "1200 环/ 1200 环".
                if(lineStatus.equals("2")){
                    ringFinish = ringCount;
                }
                keyText = ringFinish + " 环/ " + ringCount + " 环";
                TempValueUtils.setFinishCountRing(keyText);
                TempValueUtils.setDeviRing(ringFinish);
                tvLineRings.setText(keyText);
                tbmState = tbmData.getTbmState();
                finishRing = DataTypeUtils.String2Int(ringFinish);
                allringcount = DataTypeUtils.String2Int(ringCount);
                // The two doubles are added before the string is appended: start 10 and finished
                // 300 give "310.0环".
                tvRingDevice.setText(startingRing+finishRing + "环");
                // Both amounts are passed as double strings, e.g. finished 300 and total 1200 give
                // "30000.0" and "1200.0", with 0 as the last argument.
                percent = CalculationUtils.div2(finishRing * 100 + "", allringcount + "", 0);
                //每天的环数
                List<RingChartEntity> showData = new ArrayList<>();
                RingChartEntity ringChartEntity = new RingChartEntity();
                ringChartEntity.setX(1d);
                // Status "2" draws the chart at 100 regardless of the computed percent.
                if(lineStatus.equals("2")){
                    ringChartEntity.setY(100d);
                }else{
                    ringChartEntity.setY(DataTypeUtils.String2Double(percent + ""));
                }
                showData.add(ringChartEntity);
                // The text is the list's bracketed toString wrapping the entity's own toString,
                // and it is passed verbatim as the initData argument.
                shieldWorkProgressData = showData.toString();
                TempValueUtils.setLineProgress(shieldWorkProgressData);
                showProgressWb();
            }else {
                if(lineStatus.equals("2")){//竣工
                    finishRing = DataTypeUtils.String2Int(ringCount);
                    TempValueUtils.setDeviRing(ringCount);
                    keyText = ringCount + " 环/ " + ringCount + " 环";
                    TempValueUtils.setFinishCountRing(keyText);
                    tvLineRings.setText(keyText);
                    tvRingDevice.setText(startingRing+finishRing + "环");
                    List<RingChartEntity> showData = new ArrayList<>();
                    RingChartEntity ringChartEntity = new RingChartEntity();
                    ringChartEntity.setX(1d);
                    ringChartEntity.setY(100d);
                    showData.add(ringChartEntity);
                    shieldWorkProgressData = showData.toString();
                    TempValueUtils.setLineProgress(shieldWorkProgressData);
                    showProgressWb();
                }else{//施工
                    // Placeholder text stays until getTbmData succeeds; if that request fails,
                    // neither the placeholder nor the chart changes.
                    tvLineRings.setText("-/--");
                    TempValueUtils.setFinishCountRing("-/--");
                    //查询设备状态
                    getTbmData(usingtbm);
                }
            }

            // tbmState is assigned only when tbmData exists, so the other two paths show the
            // prefix with an empty state.
            tvDeviState.setText("今日状态：" + tbmState);
        }

    }

    //获取设备状态信息
    private void getTbmData(String tbmId) {
        // Requests only the metric key "当前环号", which is the same key setDataView reads from
        // getMetrics().
        String url = Url.BASE_URL + "/v1/mobile/project/tbm/realData/getTbmRealState";
        OkGo.<TbmStateResponse>post(url)
                .params("token", mtoken)
                .params("tbmId", tbmId)
                .params("jsonKeys", "当前环号")
                .execute(new JsonCallback<TbmStateResponse>() {
                    @Override
                    public void onSuccess(TbmStateResponse tbmStateResponse, Call call, Response response) {
                        // Continues only when the response reports success and carries data; any
                        // other result leaves the placeholders from setLineDataView in place.
                        if (tbmStateResponse != null && tbmStateResponse.isSuccess()) {
                            TbmState data = tbmStateResponse.getData();
                            if (data != null) {
                                setDataView(data);
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    /**
     * Builds the same ring label and progress chart as setLineDataView, using the live current
     * ring and total. Example: current "450" and total 1500 give "450 环/ 1500 环", and the percent
     * arguments "45000.0" and "1500".
     */
    private void setDataView(TbmState data) {
        //当前设备状态
        data.getDeviceNum();//设备台数
        data.getRunState();
        int totalRing = data.getTotalRing();
        String currentRing = data.getMetrics().get当前环号();
        String keyText = currentRing + " 环/ " + totalRing + " 环";
        TempValueUtils.setFinishCountRing(keyText);
        TempValueUtils.setDeviRing(currentRing);
        tvLineRings.setText(keyText);
        double finishRing = DataTypeUtils.String2Int(currentRing);
        String percent = CalculationUtils.div2(finishRing * 100 + "", totalRing + "", 0);
        //每天的环数
        List<RingChartEntity> showData = new ArrayList<>();
        RingChartEntity ringChartEntity = new RingChartEntity();
        ringChartEntity.setX(1d);
        ringChartEntity.setY(DataTypeUtils.String2Double(percent + ""));
        showData.add(ringChartEntity);
        shieldWorkProgressData = showData.toString();
        TempValueUtils.setLineProgress(shieldWorkProgressData);
        showProgressWb();
    }

    private void getDeviceRunWbData() {
        // The timeType value is sent as given, and the response is used only when its code is 1.
        String url = Url.BASE_URL + "/v1/web/project/progress/getTBMStatus";
        OkGo.<TbmStateByTimeResponse>post(url)
                .params("token", mtoken)
                .params("lineId", mlineId)
                .params("timeType", 2)
                .execute(new JsonCallback<TbmStateByTimeResponse>() {
                    @Override
                    public void onSuccess(TbmStateByTimeResponse tbmStateByTimeResponse, Call call, Response response) {
                        if (tbmStateByTimeResponse.getCode() == 1) {
                            TbmStateByTime tbmStateByTime = tbmStateByTimeResponse.getData();
                            showDeviceRunWb(tbmStateByTime);

                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }


    /**
     * Wraps the response under a "data" key with fastjson; the local object is captured by the
     * WebViewClient and injected into the chart page when loading finishes.
     */
    private void showDeviceRunWb(final TbmStateByTime tbmStateByTime) {
        JSONObject tbmState = new JSONObject();
        tbmState.put("data", tbmStateByTime);

        wbDevi = (WebView) view.findViewById(R.id.wb_devi);
        wbDevi.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);// 使程序可以继续加载网页
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if(!wbDevi.getSettings().getLoadsImagesAutomatically()) {
                    wbDevi.getSettings().setLoadsImagesAutomatically(true);
                }
                // Each page finish, including pages reached through links, calls initData again
                // with the same captured object.
                wbDevi.loadUrl("javascript:initData(" +tbmState.toString() + ")");
            }
        });
        wbDevi.setWebChromeClient(new WebChromeClient());
        WebSettings settings = wbDevi.getSettings();
        WebViewUtil.webSetting(settings);

        wbDevi.loadUrl("file:///android_asset/html/manager/device_run_pie.html");
        wbDevi.addJavascriptInterface(new JsInteration(fragment), "android");

        WebView.setWebContentsDebuggingEnabled((MyApp.context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }

    //环片总数、正常环数请求
    private void getQualityWbData() {
        // Unlike the other requests, this one sends only lineId and no token.
        String url = Url.BASE_URL + "/v1/mobile/project/quality/getCountForLine";
        OkGo.<QualityPieResponse>get(url)
                .params("lineId", mlineId)
                .execute(new JsonCallback<QualityPieResponse>() {
                    @Override
                    public void onSuccess(QualityPieResponse qualityPieResponse, Call call, Response response) {
                        if (qualityPieResponse.getCode() == 1) {
                            String data = qualityPieResponse.getData();
                            showQualityPieWb(data);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    /**
     * The data is '|'-separated text: the total is field 0 and the normal count is field 2, so
     * there must be at least three fields. Example: "1200|30|1150" gives 1150 normal and 50
     * abnormal.
     */
    private void showQualityPieWb(String data) {
        String[] split = data.split("\\|");
        String total = split[0];
        String ok = split[2];
        int totalRing = DataTypeUtils.String2Int(total);
        int okRing = DataTypeUtils.String2Int(ok);
        int erroRing = totalRing - okRing;
        tvOkRing.setText(okRing + " 环");
        tvWrongRing.setText(erroRing + " 环");

        JSONObject qualityData = new JSONObject();
        qualityData.put("abnormal", erroRing);
        // "normal" carries the raw text field while "abnormal" carries the computed int, so for
        // the example above the JSON is {"abnormal":50,"normal":"1150"}.
        qualityData.put("normal", ok);
        JSONObject qualityDatas = new JSONObject();
        qualityDatas.put("data", qualityData);

        wbQuality = (WebView) view.findViewById(R.id.wb_quality);
        wbQuality.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);// 使程序可以继续加载网页
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if(!wbQuality.getSettings().getLoadsImagesAutomatically()) {
                    wbQuality.getSettings().setLoadsImagesAutomatically(true);
                }
                wbQuality.loadUrl("javascript:initData(" + qualityDatas.toString() + ")");
            }
        });
        wbQuality.setWebChromeClient(new WebChromeClient());
        WebSettings settings = wbQuality.getSettings();
        WebViewUtil.webSetting(settings);

        wbQuality.loadUrl("file:///android_asset/html/manager/ProjectQuantityCount.html");
        wbQuality.addJavascriptInterface(new JsInteration(fragment), "android");

        WebView.setWebContentsDebuggingEnabled((MyApp.context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        // Each case hides the activity's bottom bar before moving the shared pager, except the
        // line switch, which opens a dialog instead.
        switch (v.getId()) {
            case R.id.iv_diving_switch://切换项目线路
                TempValueUtils.getSwitchLines();
                // The dialog positions index directly into this list, so the list must stay
                // unchanged while the dialog is open.
                final List<SearchProjectShowData> projectDatas = TempValueUtils.getProjectDatas();
                SwitchLineDialog switchLineDialog = new SwitchLineDialog(context);
                switchLineDialog.show(projectDatas);
                switchLineDialog.setSwitchLineListener(new SwitchLineDialog.OnSwitchListener() {
                    @Override
                    public void onLineClick(View view, int position) {
                        // The loading dialog is created and dismissed within this same callback,
                        // after switchLoading has only started its requests.
                        ProgressDialog progressDialog = LoadingDialogUtils.createLoadingDialog(context, context.getResources().getString(R.string.loading_message));
                        SearchProjectShowData data = projectDatas.get(position);
                        String sectionId = data.getSectionId();
                        String lineId = data.getLineId();
                        String sectionLineName = data.getSectionName()+"-"+data.getLineName();
                        int lineStatus = data.getLineStatus();
                        // Choosing the line already shown does nothing apart from creating and
                        // dismissing the loading dialog.
                        if(!mlineId.equals(lineId)){
                            toolbarTitle.setText(sectionLineName);
                            TempValueUtils.setSwitchLineID(lineId);
                            TempValueUtils.setSectionLineName(sectionLineName);
                            TempValueUtils.setAllReloading();
                            TempValueUtils.setLineStatus(lineStatus);
                            SPUtils.put("sectionId",sectionId);
                            // The new ids must be saved before switchLoading runs, because it
                            // reads lineId back from SPUtils.
                            SPUtils.put("lineId", lineId);

                            switchLoading();
                        }
                        LoadingDialogUtils.disDialog(progressDialog);
                    }
                });
                break;
            case R.id.btn_risk:
                // The risk, earth and special buttons all open page 2; each stores a different
                // index (0, 1 or 2) in TempValueUtils first.
                TempValueUtils.setProSpecialCurrent(0);
                activity.setBottomBarGone();
                viewpager.setCurrentItem(2);
                break;
            case R.id.btn_specia:
                TempValueUtils.setProSpecialCurrent(2);
                activity.setBottomBarGone();
                viewpager.setCurrentItem(2);
                break;
            case R.id.btn_earth:
                TempValueUtils.setProSpecialCurrent(1);
                activity.setBottomBarGone();
                viewpager.setCurrentItem(2);
                break;
            case R.id.btn_drive:
                activity.setBottomBarGone();
                viewpager.setCurrentItem(18);
                break;
            case R.id.ll_progress:
                activity.setBottomBarGone();
                viewpager.setCurrentItem(1);
                break;
            case R.id.ll_devi:
                activity.setBottomBarGone();
                viewpager.setCurrentItem(4);
                break;

            case R.id.btn_pz:
                activity.setBottomBarGone();
                viewpager.setCurrentItem(7);
                break;
        }
    }

    /**
     * Reloads the data for the newly saved line without calling initView or toggling rlNoLine, so
     * the views bound during the last lazy load must still be valid. It issues the same five
     * requests as lazyLoading, only in a different order, which doesn't matter because their
     * callbacks are independent.
     */
    private void switchLoading() {
        mlineId = SPUtils.get("lineId", "").toString();
        toolbarTitle.setText(TempValueUtils.getSectionLineName());

        if(SPUtils.get("url_type","").toString().equals("ten")){
            btnDrive.setVisibility(View.GONE);
        }else{
            btnDrive.setVisibility(View.VISIBLE);
        }

        //进度
        getLineProgressInfo();
        //风险
        getLineRiskInfo();
        //加载数据
        getLineInfo();
        //设备
        getDeviceRunWbData();
        //质量
        getQualityWbData();
    }
}
