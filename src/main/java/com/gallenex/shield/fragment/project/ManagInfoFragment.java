/*
 * Builds a dashboard for one tunnel line. Once the view exists and the page is visible, it reads
 * the stored line id, binds views, and shows or hides each block from a user permission string. It
 * then fires independent HTTP requests whose callbacks fill the progress, risk, device and quality
 * text and load three local HTML charts into WebViews. Each chart gets its data through
 * javascript:initData(...) after its page finishes loading. Clicks hide the host's bottom bar and
 * move a shared static pager, and the line-switch dialog rewrites the stored line id and reruns
 * the requests.
 */
package com.gallenex.shield.fragment.project;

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
import com.gallenex.shield.model.pro_info.RingInfoResponse;
import com.gallenex.shield.model.pro_info.TbmDataBean;
import com.gallenex.shield.model.progress.RingChartEntity;
import com.gallenex.shield.model.quality.QualityPieResponse;
import com.gallenex.shield.model.search.SearchProjectShowData;
import com.gallenex.shield.model.tbm.TbmState;
import com.gallenex.shield.model.tbm.TbmStateResponse;
import com.gallenex.shield.model.tbm.data_by_time.TbmStateByTime;
import com.gallenex.shield.model.tbm.data_by_time.TbmStateByTimeResponse;
import com.gallenex.shield.net.DialogStringCallback;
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
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 页面说明: 区间项目管理者信息
 */
public class ManagInfoFragment extends Fragment implements View.OnClickListener {
    /**
     * Inflated root from onCreateView; initView and the three chart methods find their views
     * through it, so it must be set before lazyLoading runs.
     */
    private View view;
    /**
     * These three WebViews are not bound in initView; each is looked up inside its show method, so
     * it stays null until its response arrives.
     */
    private WebView wbProgressInfo, wbDevi, wbQuality;
    private Button btnRisk, btnSpecia, btnZdhf, btnYjxj, btnBjxj, btnEarth, btnDrive, btnMuckReport, btnLiquidReport, btnPz;
    private TextView tvTitle1, tvLineRings, tvRingDevice, tvRingToday, tvRingYesterday, tvSafeNow, tvSafeCome, tvSafeCount, tvSafeDis;
    /**
     * mtoken is read once in onCreateView; mlineId is re-read in lazyLoading and switchLoading;
     * shieldWorkProgressData is built in parseRingInfo and read when the progress page finishes
     * loading.
     */
    private String showLineRings, shieldWorkProgressData, mtoken, mlineId;
    private Toolbar toolbar;
    /**
     * Static handle replaced by every newInstance call and cleared in onDestroy only while it
     * still points at the instance being destroyed, so a newer instance is never cleared by an
     * older one.
     */
    public static ManagInfoFragment fragment;
    /**
     * Both counters are reset to zero at the start of each getRiskInfo call, so repeated responses
     * do not accumulate.
     */
    private int riskCome = 0, riskNow = 0;
    private ProjectActivityCom activity;
    /**
     * Static pager shared by every instance; setViewPager must have been called before any
     * navigation click, since onClick dereferences it directly.
     */
    private static NoScrollViewPager viewpager;
    private TextView tvDeviName, tvDeviState, tvDeviRing, tvOkRing, tvWrongRing;
    private LinearLayout llProgress, llSafe, llDevi, llQuality, llProgressContain, llQualityContain;
    private TextView toolbarTitle, tvManagerContain, tvDeviContain, tvSafeContain;
    private ImageView ivDivingSwitch;
    /**
     * Ring entries from the progress summary; showLineProgressData reads index 1 as today's count
     * and index 2 as yesterday's.
     */
    private List<String> ringList;
    private RelativeLayout rlNoLine;
    private Context context;

    /**
     * Each call builds a fresh fragment and overwrites the static handle with it.
     */
    public static Fragment newInstance() {
        fragment = new ManagInfoFragment();
        return fragment;
    }

    /**
     * Stores the pager that onClick drives; the value is static, so the last caller wins for all
     * instances.
     */
    public static void setViewPager(NoScrollViewPager mViewPager) {
        viewpager = mViewPager;
    }

    /**
     * Casts the host to ProjectActivityCom, so hosting this fragment in any other activity throws
     * ClassCastException. The token is read only here, so a token stored after the view is created
     * is not seen until the view is recreated.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_project_manager, container, false);
        activity = (ProjectActivityCom) getActivity();
        context = getContext();
        mtoken = SPUtils.get("token", "").toString();
        return view;
    }

    /**
     * Marks the view as ready and tries to load; whichever of this and setUserVisibleHint(true)
     * comes second actually starts loading.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
        lazyLoading();
    }


    /**
     * Gates lazyLoading. Neither flag is ever set back to false, so once both are true, every
     * later visible hint and every later onViewCreated rebinds views and reruns all requests.
     */
    private boolean isViewCreated = false;
    private boolean isUIVisible = false;

    /**
     * Only a true hint is acted on. If it arrives before the view exists, lazyLoading returns
     * early and onViewCreated completes the load later.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isUIVisible = true;
            lazyLoading();
        }
    }

    /**
     * The line id is re-read on every load. An empty id shows the no-line placeholder and sends no
     * request; otherwise the five requests run in parallel and their callbacks may finish in any
     * order.
     */
    private void lazyLoading() {
        if (isViewCreated && isUIVisible) {
            mlineId = SPUtils.get("lineId", "").toString();
            activity.setBottomBarVisi();
            initView();
            toolbarTitle.setText(TempValueUtils.getSectionLineName());
            if (mlineId.equals("")) {
                rlNoLine.setVisibility(View.VISIBLE);
            } else {
                rlNoLine.setVisibility(View.GONE);
                getLineRiskInfo();//区间风险查询
                getLineInfo();// 获取设备信息
                getDeviceRunWbData();//获取 获取最新一环设备运转
                getLineProgressInfo();//获取区间进度
                getQualityWbData();//获取当前最新一环今天环数相关
            }
        }
    }

    /**
     * Rebinds every view on each load. For each permission key, it shows either the content block
     * or its placeholder. For example, a string containing only "progress" and "device" shows
     * those two blocks and shows the placeholders for security, quality and manage.
     */
    private void initView() {
        rlNoLine = (RelativeLayout) view.findViewById(R.id.rl_no_line);
        toolbarTitle = (TextView) view.findViewById(R.id.toolbar_title);
        ivDivingSwitch = (ImageView) view.findViewById(R.id.iv_diving_switch);
        tvTitle1 = (TextView) view.findViewById(R.id.tv_title_1);
        //设备及当日状态
        tvLineRings = (TextView) view.findViewById(R.id.tv_line_rings);
        tvRingDevice = (TextView) view.findViewById(R.id.tv_ring_device);
        tvRingToday = (TextView) view.findViewById(R.id.tv_ring_today);
        tvRingYesterday = (TextView) view.findViewById(R.id.tv_ring_yesterday);
        llProgress = (LinearLayout) view.findViewById(R.id.ll_progress);

        //安全风险的块
        tvSafeNow = (TextView) view.findViewById(R.id.tv_safe_now);
        tvSafeCome = (TextView) view.findViewById(R.id.tv_safe_come);
        tvSafeCount = (TextView) view.findViewById(R.id.tv_safe_count);
        tvSafeDis = (TextView) view.findViewById(R.id.tv_safe_dis);
        btnRisk = (Button) view.findViewById(R.id.btn_risk);
        btnSpecia = (Button) view.findViewById(R.id.btn_specia);
        btnEarth = (Button) view.findViewById(R.id.btn_earth);
        btnDrive = (Button) view.findViewById(R.id.btn_drive);
        //施工管理
        btnZdhf = (Button) view.findViewById(R.id.btn_zdhf);
        btnYjxj = (Button) view.findViewById(R.id.btn_yjxj);
        btnBjxj = (Button) view.findViewById(R.id.btn_bjxj);
        //新布局设备
        tvDeviName = (TextView) view.findViewById(R.id.tv_devi_name);
        tvDeviState = (TextView) view.findViewById(R.id.tv_devi_state);
        tvDeviRing = (TextView) view.findViewById(R.id.tv_devi_ring);
        llDevi = (LinearLayout) view.findViewById(R.id.ll_devi);
        //近期施工质量分布
        tvOkRing = (TextView) view.findViewById(R.id.tv_ok_ring);
        tvWrongRing = (TextView) view.findViewById(R.id.tv_wrong_ring);
        llQuality = (LinearLayout) view.findViewById(R.id.ll_quality);
        //工程量汇总 土量与工程量
        btnMuckReport = (Button) view.findViewById(R.id.btn_muck_report);
        btnLiquidReport = (Button) view.findViewById(R.id.btn_liquid_report);
        btnPz = (Button) view.findViewById(R.id.btn_pz);
        // The value "ten" hides the driver button, and any other value, including an empty one,
        // shows it; switchLoading repeats this check after a line switch.
        if (SPUtils.get("url_type", "").toString().equals("ten")) {
            btnDrive.setVisibility(View.GONE);
        } else {
            btnDrive.setVisibility(View.VISIBLE);
        }

        tvManagerContain = (TextView) view.findViewById(R.id.tv_manager_contain);
        llProgressContain = (LinearLayout) view.findViewById(R.id.ll_progress_contain);
        llQualityContain = (LinearLayout) view.findViewById(R.id.ll_quality_contain);
        tvDeviContain = (TextView) view.findViewById(R.id.tv_devi_contain);
        tvSafeContain = (TextView) view.findViewById(R.id.tv_safe_contain);
        llSafe = (LinearLayout) view.findViewById(R.id.ll_safe);
        // Matching is by substring, so a key is enabled if it appears anywhere in the string, with
        // no separator needed.
        String user_contain = TempValueUtils.getUser_Contain();//读取组件显示与否
        if (user_contain.contains("manage")) {
            tvManagerContain.setVisibility(View.GONE);
        } else {
            tvManagerContain.setVisibility(View.VISIBLE);
        }
        if (user_contain.contains("progress")) {//区间进度
            llProgress.setVisibility(View.VISIBLE);
            llProgressContain.setVisibility(View.GONE);
        } else {
            llProgress.setVisibility(View.GONE);
            llProgressContain.setVisibility(View.VISIBLE);
        }
        if (user_contain.contains("security")) {//安全
            llSafe.setVisibility(View.VISIBLE);
            tvSafeContain.setVisibility(View.GONE);
        } else {
            llSafe.setVisibility(View.GONE);
            tvSafeContain.setVisibility(View.VISIBLE);
        }
        if (user_contain.contains("device")) {//设备
            llDevi.setVisibility(View.VISIBLE);
            tvDeviContain.setVisibility(View.GONE);
        } else {
            llDevi.setVisibility(View.GONE);
            tvDeviContain.setVisibility(View.VISIBLE);
        }
        if (user_contain.contains("quality")) {//近期施工质量分布
            llQuality.setVisibility(View.VISIBLE);
            llQualityContain.setVisibility(View.GONE);
        } else {
            llQuality.setVisibility(View.GONE);
            llQualityContain.setVisibility(View.VISIBLE);
        }

        // Listeners are re-registered on each initView call; setOnClickListener replaces the
        // previous listener, so repeated loads do not stack handlers.
        btnZdhf.setOnClickListener(this);
        btnYjxj.setOnClickListener(this);
        btnBjxj.setOnClickListener(this);
        btnRisk.setOnClickListener(this);
        btnSpecia.setOnClickListener(this);
        btnEarth.setOnClickListener(this);
        btnDrive.setOnClickListener(this);
        ivDivingSwitch.setOnClickListener(this);
        llProgress.setOnClickListener(this);
        llDevi.setOnClickListener(this);
        btnMuckReport.setOnClickListener(this);
        btnLiquidReport.setOnClickListener(this);
        btnPz.setOnClickListener(this);
    }


    /**
     * 获取区间进度
     */
    private void getLineProgressInfo() {
        //获取当前环和组件等相关信息
        OkGo.post(Url.BASE_URL + "/v1/web/project/progress/getSummaryInfo")
                .params("token", mtoken)
                .params("lineId", mlineId)
                .execute(new JsonCallback<LineProgressDataResponse>() {
                    // Code 1 is treated as success; only then is ringList replaced and shown. On
                    // error the callback only delegates to super, so the previous ring text stays
                    // on screen.
                    @Override
                    public void onSuccess(LineProgressDataResponse data, Call call, Response response) {
                        if (data.getCode() == 1) {
                            ringList = data.getData().getRing();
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
     * 显示进度相关数据
     */
    private void showLineProgressData() {
        // Only entries 1 and 2 are shown. For example, a ring list of ["120","6","5"] displays 6
        // rings today and 5 rings yesterday.
        String todayRingNum = ringList.get(1);
        String yesterdayRingNum = ringList.get(2);
        tvRingToday.setText(todayRingNum + "环");
        tvRingYesterday.setText(yesterdayRingNum + "环");
    }

    /**
     * 显示进度百分比
     */
    private void showProgressWb() {
        // Runs on every successful ring response: it re-sets the client and reloads the local
        // chart page each time. The field shieldWorkProgressData is read when the page finishes,
        // not when this method is called.
        wbProgressInfo = (WebView) view.findViewById(R.id.wb_progress_info);
        wbProgressInfo.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Keeps every navigation inside this WebView; returning true tells the WebView the
                // host handled the URL.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Turns on automatic image loading after the page finishes, in case the settings
                // left it off.
                if (!wbProgressInfo.getSettings().getLoadsImagesAutomatically()) {
                    wbProgressInfo.getSettings().setLoadsImagesAutomatically(true);
                }
                // The data text is concatenated straight into a JavaScript call, so it must
                // already be a valid script literal.
                wbProgressInfo.loadUrl("javascript:initData(" + shieldWorkProgressData + ")");
            }
        });
        wbProgressInfo.setWebChromeClient(new WebChromeClient());

        WebViewUtil.webSetting(wbProgressInfo.getSettings());
        wbProgressInfo.loadUrl(
                "file:///android_asset/html/project/progress/ShieldWorkProgressChart.html");

        // Exposes a JsInteration bound to this fragment to the page's scripts under the name
        // "android".
        wbProgressInfo.addJavascriptInterface(new JsInteration(this), "android");
        // Enables remote WebView debugging only when the app's debuggable flag is set; the setting
        // is static and applies to every WebView in the process.
        WebView.setWebContentsDebuggingEnabled((MyApp.context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }

    /**
     * 查询区间风险信息
     */
    private void getLineRiskInfo() {
        // On code 1, the risk list, which may be null, goes to getRiskInfo; on error nothing on
        // screen changes.
        OkGo.post(Url.BASE_URL + "/v1/web/project/security/risk/getRisksInfo")
                .params("token", mtoken)
                .params("lineId", mlineId)
                .execute(new JsonCallback<LineRiskDataResponse>() {
                    @Override
                    public void onSuccess(LineRiskDataResponse data, Call call, Response response) {
                        if (data.getCode() == 1) {
                            List<LineRiskData> list = data.getData();
                            getRiskInfo(list);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });

    }

    /**
     * 风险
     * 0---全部
     * 1---将发生
     * 2---已发生
     */
    private void getRiskInfo(List<LineRiskData> list) {
        // Sign 0 is counted only in the total, and signs 1 and 2 also count as coming and current.
        // For example, signs 0,1,2,2 give 1 coming, 2 current and 4 total, and (3*100)/4 shows
        // 75%.
        riskCome = 0;
        riskNow = 0;
        int allRisk = list == null ? 0 : list.size();
        if (list != null && list.size() > 0) {
            for (LineRiskData riskInfo : list) {
                int riskType = riskInfo.getSign();
                if (riskType == 0) {

                } else if (riskType == 1) {
                    riskCome++;
                } else if (riskType == 2) {
                    riskNow++;
                }
            }
        }
        tvSafeNow.setText(riskNow + "个");
        tvSafeCome.setText(riskCome + "个");
        tvSafeCount.setText(allRisk + "个");
        int allDis = riskCome + riskNow;
        // The share uses integer division, which truncates: 1 of 3 shows 33%. An empty or null
        // list makes allRisk zero, the division throws ArithmeticException, and the catch shows
        // 0%.
        try {
            allDis = allDis * 100;
            String startDis = allDis / allRisk + "";
            tvSafeDis.setText(startDis + "%");
        } catch (Exception e) {
            tvSafeDis.setText("0%");
        }
    }

    /**
     * 获取盾构机信息
     */
    private void getLineInfo() {
        // Sends two independent GETs: the first fills the device block, and the second fills ring
        // counts and the progress chart.
        OkGo.get(Url.BASE_URL + "/v1/web/system/manager/SectionLine/getLineDateForMap")
                .params("token", mtoken)
                .params("lineId", mlineId)
                .execute(new JsonCallback<ProInfoResponseNew>() {
                    @Override
                    public void onSuccess(ProInfoResponseNew data, Call call, Response response) {
                        // Unlike the other callbacks, this one does not check a result code;
                        // setLineDataView itself skips a response with null data.
                        setLineDataView(data);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });

        OkGo.get(Url.BASE_URL + "/v1/mobile/line/ring")
                .params("token", mtoken)
                .params("lineId", mlineId)
                .execute(new DialogStringCallback(context) {
                    @Override
                    public void onSuccess(String data, Call call, Response response) {
                        // This callback receives the raw body text, which parseRingInfo decodes
                        // with Gson.
                        parseRingInfo(data);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }


    /**
     * Acts only on code 1. It stores the ring text, the device ring and the line ring in
     * TempValueUtils for other pages, then computes the percentage. For example, current 300 of
     * 1200 passes "30000" and "1200" to div2 with scale argument 0. The result becomes a single
     * chart point at x 1.0, and the list's toString text is what initData receives.
     */
    private void parseRingInfo(String data) {
        Gson gson = new Gson();
        RingInfoResponse response = gson.fromJson(data, RingInfoResponse.class);
        if (response.getCode() == 1) {
            RingInfoResponse.RingInfoData info = response.getData();
            int current = info.getCurrentRing();
            info.getTodayFinishRing();
            info.getMonthFinishRing();
            int lineCurrentRing = info.getCurrentLineRing();
            int lineTotalRing = info.getTotalRing();
            String rings = lineCurrentRing + " 环/ " + lineTotalRing + " 环";
            TempValueUtils.setFinishCountRing(rings);//存到临时变量
            TempValueUtils.setDeviRing(current + "");//存到临时变量
            TempValueUtils.setLine_Ring(lineCurrentRing);//存到临时变量
            tvLineRings.setText(rings);
            tvRingDevice.setText(current + "环");
            String rate = CalculationUtils.div2(lineCurrentRing * 100 + "", lineTotalRing + "", 0);
            List<RingChartEntity> entities = new ArrayList<>();
            RingChartEntity entity = new RingChartEntity();
            entity.setX(1.0);
            entity.setY(DataTypeUtils.String2Double(rate + ""));
            entities.add(entity);
            shieldWorkProgressData = entities.toString();
            TempValueUtils.setLineProgress(shieldWorkProgressData);//存到临时变量
            showProgressWb();
        }
    }

    /**
     * Does nothing when data is null. The status label comes from the embedded TBM data when
     * present. Otherwise, unless the line status is "2", a realtime lookup is started that may
     * overwrite the label later.
     */
    private void setLineDataView(ProInfoResponseNew info) {
        ProData data = info.getData();
        if (data != null) {
            LinesForProjectBean lineData = data.getLineData();
            String finishRing = lineData.getRingCount();
            String lineState = lineData.getLineStatus();
            DataTypeUtils.String2Int(lineData.getStartRingnum());
            String tbmState = "";
            String tbName = lineData.getTbmName();
            // A null TBM name is shown as empty, but TempValueUtils still receives the raw value,
            // which may be null.
            tvDeviName.setText("设备名称：" + (tbName == null ? "" : tbName));
            tvDeviRing.setText("累计掘进环数：" + finishRing + "环");
            String usingTbmId = lineData.getUsingTbmId();
            TempValueUtils.setTbm_ID(usingTbmId);//存到临时变量
            TempValueUtils.setTbm_Name(tbName);
            TbmDataBean tbmData = lineData.getTbmData();
            if (tbmData != null) {
                tbmState = tbmData.getTbmState();
            } else {
                if (!lineState.equals("2")) {
                    getTbmData(usingTbmId);
                }
            }

            // Written immediately, possibly with an empty state; a getTbmData response arriving
            // later replaces this text through setDataView.
            tvDeviState.setText("今日状态：" + tbmState);
        }
    }

    /**
     * Success is judged by isSuccess rather than a code field; a null body or null data leaves the
     * label unchanged.
     */
    private void getTbmData(String tbmId) {
        OkGo.post(Url.BASE_URL + "/v1/mobile/project/tbm/realData/getTbmRealState")
                .params("token", mtoken)
                .params("tbmId", tbmId)
                .execute(new JsonCallback<TbmStateResponse>() {
                    @Override
                    public void onSuccess(TbmStateResponse data, Call call, Response response) {
                        if (data != null && data.isSuccess()) {
                            TbmState tbms = data.getData();
                            if (tbms != null) {
                                setDataView(tbms);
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
     * Overwrites the status set by setLineDataView with the realtime run state.
     */
    private void setDataView(TbmState state) {
        tvDeviState.setText("今日状态：" + state.getRunState());
    }

    /**
     * 获取 设备运转
     */
    private void getDeviceRunWbData() {
        // Sends the line id with a fixed timeType of 2; on code 1 the result is drawn as the
        // device-run chart.
        OkGo.post(Url.BASE_URL + "/v1/web/project/progress/getTBMStatus")
                .params("token", mtoken)
                .params("lineId", mlineId)
                .params("timeType", 2)
                .execute(new JsonCallback<TbmStateByTimeResponse>() {
                    @Override
                    public void onSuccess(TbmStateByTimeResponse data, Call call, Response response) {
                        if (data.getCode() == 1) {
                            TbmStateByTime stateTime = data.getData();
                            showDeviceRunWb(stateTime);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    /**
     * 显示设备运转图表
     */
    private void showDeviceRunWb(final TbmStateByTime stateTime) {
        // The state object is wrapped under "data" and is serialized only when the page finishes.
        // It is final because the anonymous client captures it.
        final JSONObject tbmState = new JSONObject();
        tbmState.put("data", stateTime);
        wbDevi = (WebView) view.findViewById(R.id.wb_devi);
        wbDevi.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (!wbDevi.getSettings().getLoadsImagesAutomatically()) {
                    wbDevi.getSettings().setLoadsImagesAutomatically(true);
                }
                wbDevi.loadUrl("javascript:initData(" + tbmState.toString() + ")");
            }
        });
        wbDevi.setWebChromeClient(new WebChromeClient());

        WebViewUtil.webSetting(wbDevi.getSettings());
        wbDevi.loadUrl(
                "file:///android_asset/html/manager/device_run_pie.html");

        wbDevi.addJavascriptInterface(new JsInteration(this), "android");
        WebView.setWebContentsDebuggingEnabled((MyApp.context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }


    /**
     * 获取 质量相关
     */
    private void getQualityWbData() {
        // Unlike the other requests, only lineId is sent; on code 1 the data string goes to
        // showQualityPieWb.
        OkGo.get(Url.BASE_URL + "/v1/mobile/project/quality/getCountForLine")
                .params("lineId", mlineId)
                .execute(new JsonCallback<QualityPieResponse>() {
                    @Override
                    public void onSuccess(QualityPieResponse data, Call call, Response response) {
                        if (data.getCode() == 1) {
                            String info = data.getData();
                            showQualityPieWb(info);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    /**
     * 显示质量图表
     */
    private void showQualityPieWb(String data) {
        // The pipe is escaped because split takes a regular expression. Only parts 0 and 2 are
        // read, and the problem count is derived from them: "100|8|92" shows 92 good rings and
        // 100-92=8 problem rings.
        String[] info = data.split("\\|");//环|有质量问题环|无质量问题
        String total = info[0];
        String ok = info[2];
        int totalRing = DataTypeUtils.String2Int(total);
        int okRing = DataTypeUtils.String2Int(ok);
        int erroRing = totalRing - okRing;
        tvOkRing.setText(okRing + " 环");
        tvWrongRing.setText(erroRing + " 环");

        // The two values go in with different types: abnormal as an int and normal as the original
        // string, giving {"data":{"abnormal":8,"normal":"92"}} for the example above.
        JSONObject json = new JSONObject();
        json.put("abnormal", erroRing);
        json.put("normal", ok);
        final JSONObject dataObj = new JSONObject();
        dataObj.put("data", json);
        wbQuality = (WebView) view.findViewById(R.id.wb_quality);
        wbQuality.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (!wbQuality.getSettings().getLoadsImagesAutomatically()) {
                    wbQuality.getSettings().setLoadsImagesAutomatically(true);
                }
                wbQuality.loadUrl("javascript:initData(" + dataObj.toString() + ")");
            }
        });
        wbQuality.setWebChromeClient(new WebChromeClient());

        WebViewUtil.webSetting(wbQuality.getSettings());
        wbQuality.loadUrl(
                "file:///android_asset/html/manager/ProjectQuantityCount.html");

        wbQuality.addJavascriptInterface(new JsInteration(this), "android");
        WebView.setWebContentsDebuggingEnabled((MyApp.context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }

    /**
     * Only calls super; the lazy-load flags are kept, so a recreated view reloads as soon as
     * onViewCreated runs.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Clears the static handle only if it still refers to this instance.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (fragment == this) {
            fragment = null;
        }
    }

    /**
     * Every navigation case hides the host's bottom bar, then moves the shared pager to a fixed
     * page index. The three risk buttons first store a sub-tab value (0, 2 or 1), so it is already
     * in place when page 2 is shown.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_risk://点击进入三大类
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
            case R.id.btn_drive://预留盾构司机端
                activity.setBottomBarGone();
                viewpager.setCurrentItem(18);
                break;
            case R.id.btn_zdhf://每日汇总
                activity.setBottomBarGone();
                viewpager.setCurrentItem(29);
                break;
            case R.id.btn_yjxj://月季小结
                activity.setBottomBarGone();
                viewpager.setCurrentItem(31);
                break;
            case R.id.btn_bjxj://半季小结，假期小结
                activity.setBottomBarGone();
                viewpager.setCurrentItem(34);
                break;
            case R.id.iv_diving_switch://切换盾构
                TempValueUtils.getSwitchLines();
                // Captured by the listener below; the dialog's click position is used as an index
                // into this same list.
                final List<SearchProjectShowData> projectDatas = TempValueUtils.getProjectDatas();
                final SwitchLineDialog switchLineDialog = new SwitchLineDialog(context);
                switchLineDialog.show(projectDatas);
                switchLineDialog.setSwitchLineListener(new SwitchLineDialog.OnSwitchListener() {
                    @Override
                    public void onLineClick(View view, int position) {
                        // The loading dialog is dismissed at the end of this handler.
                        // switchLoading only queues asynchronous requests, so dismissal follows
                        // right after they are sent, not after they finish.
                        final ProgressDialog dialog = LoadingDialogUtils.createLoadingDialog(context, context.getResources().getString(R.string.loading_message));
                        SearchProjectShowData switchLine = projectDatas.get(position);
                        String sectionId = switchLine.getSectionId();
                        String lineId = switchLine.getLineId();
                        String sectionName = switchLine.getSectionName();
                        String lineName = switchLine.getLineName();
                        lineName = sectionName + "-" + lineName;
                        int lineState = switchLine.getLineStatus();
                        // Picking the current line changes nothing. A new line updates the title,
                        // the temporary values and the stored section and line ids before
                        // switchLoading reads the id back.
                        if (!mlineId.equals(lineId)) {
                            toolbarTitle.setText(lineName);
                            TempValueUtils.setSwitchLineID(lineId);//存到临时变量
                            TempValueUtils.setSectionLineName(lineName);//存到临时变量
                            TempValueUtils.setAllReloading();//存到临时变量
                            TempValueUtils.setLineStatus(lineState);//存到临时变量
                            SPUtils.put("sectionId", sectionId);
                            SPUtils.put("lineId", lineId);
                            switchLoading();
                        }
                        LoadingDialogUtils.disDialog(dialog);
                    }
                });
                break;
            case R.id.btn_muck_report://事务所 土量统计
                activity.setBottomBarGone();
                viewpager.setCurrentItem(24);
                break;
            case R.id.btn_liquid_report://事务所 工程量汇总
                activity.setBottomBarGone();
                viewpager.setCurrentItem(25);
                break;
            case R.id.btn_pz://事务所 票证
                activity.setBottomBarGone();
                viewpager.setCurrentItem(7);
                break;
            case R.id.ll_progress://区间进度
                activity.setBottomBarGone();
                viewpager.setCurrentItem(1);
                break;
            case R.id.ll_devi://当前设备信息
                activity.setBottomBarGone();
                viewpager.setCurrentItem(4);
                break;
        }
    }

    /**
     * Reloads without rerunning initView and without the empty-id check, so the no-line
     * placeholder keeps its previous visibility. The request order differs from lazyLoading, but
     * the requests do not depend on each other.
     */
    private void switchLoading() {
        mlineId = SPUtils.get("lineId", "").toString();
        toolbarTitle.setText(TempValueUtils.getSectionLineName());
        if (SPUtils.get("url_type", "").toString().equals("ten")) {
            btnDrive.setVisibility(View.GONE);
        } else {
            btnDrive.setVisibility(View.VISIBLE);
        }
        getLineProgressInfo();//获取当前环和组件等相关信息
        getLineRiskInfo();//区间风险查询
        getLineInfo();// 获取设备信息
        getDeviceRunWbData();//获取 获取最新一环设备运转
        getQualityWbData();//获取当前最新一环今天环数相关
    }
}
