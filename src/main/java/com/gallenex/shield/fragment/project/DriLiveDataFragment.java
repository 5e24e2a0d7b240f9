/*
 * Shows live readings for the tunnel boring machine whose id is held in TempValueUtils: two lists
 * of cutter points and a WebView chart of guidance and attitude values. A refresh, or lazyLoading
 * once the base fragment reports the view created and visible, fetches the machine's point config.
 * getXitongHead then turns the "overview" and "guideSys" sections into lists of point names and
 * sends two concurrent data requests. The overview reply fills AList and regionsseList for the
 * RecyclerViews. The guidance reply fills the offset TextViews and a {"data":[...]} array that the
 * local chart page receives through its initData JavaScript function. The config step has to
 * finish first, because allUnitMap (point name to unit) decides which returned points are shown.
 */
package com.gallenex.shield.fragment.project;

import android.content.pm.ApplicationInfo;
import com.gallenex.shield.activity.MyApp;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.gallenex.shield.R;
import com.gallenex.shield.adapter.GroupsAdapterNew;
import com.gallenex.shield.adapter.RegionsAdapterNew;
import com.gallenex.shield.fragment.NoscroBaseFragment;
import com.gallenex.shield.model.PlaneData;
import com.gallenex.shield.model.tbm.point.ConfigDataNew;
import com.gallenex.shield.model.tbm.point.PointShowData;
import com.gallenex.shield.net.JsInteration;
import com.gallenex.shield.net.Url;
import com.gallenex.shield.utils.JsonUtils;
import com.gallenex.shield.utils.SPUtils;
import com.gallenex.shield.utils.TempValueUtils;
import com.gallenex.shield.utils.WebViewUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实时数据
 */
public class DriLiveDataFragment extends NoscroBaseFragment implements View.OnClickListener {

    /**
     * Holds the instance most recently made by newInstance; the JavaScript bridge is built from
     * this static field, not from this.
     */
    public static DriLiveDataFragment fragment;
    private String mlineId;
    private String mtoken;
    private String mtbmId;
    /**
     * Top-level config sections such as "overview", "guideSys" and "slurrySys", keyed by section
     * name and rebuilt on every config reply.
     */
    private Map xitongMap;
    private List<PointShowData> regionsseList;
    private WebView mwb_shield_status;
    private RecyclerView mlv_groups;
    private RecyclerView mlv_regions;
    private SmartRefreshLayout refreshLayout;
    private TextView tv_shp_qian,tv_shp_hou,tv_shp_qu,tv_chzh_qian,tv_chzh_hou,tv_chzh_qu,tv_null;
    private List<List<PointShowData>> showGroupsList;
    /**
     * True when the config has a "slurrySys" section; it picks which data keys parseItemValue2List
     * treats as cutter groups and regions.
     */
    private boolean isNsh=false;
    /**
     * Divider currently attached to both RecyclerViews, kept so the next showPointData can remove
     * it before adding a new one.
     */
    private DividerItemDecoration mDecoration;
    public static Fragment newInstance() {
        fragment = new DriLiveDataFragment();
        return fragment;
    }
    private View view;
    private Context context;
    /**
     * Filled from the config by getItemHeadJson: allUnitMap maps every point name to its unit, and
     * locationMap and titleMap hold position and title for points in "knife_regions" groups only.
     */
    private Map<String,String> allUnitMap,titleMap,locationMap;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only inflates the layout and wires pull-to-refresh here; child views are looked up later
        // in lazyLoading, after the view exists.
        view = inflater.inflate(R.layout.fragment_dri_livedata, container, false);
        refreshLayout = (SmartRefreshLayout)view.findViewById(R.id.refreshLayout);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refresh) {
                lazyLoading();
                // lazyLoading only starts asynchronous requests, so the refresh indicator is
                // closed before any data arrives.
                refresh.finishRefresh();
            }
        });
        context=getContext();
        return view;
    }

    @Override
    public void lazyLoading() {
        // Both flags come from NoscroBaseFragment; if either is false, nothing is loaded and the
        // child view fields stay unset.
        if (isViewCreated && isUIVisible) {
            // Token and line id come from SharedPreferences; a missing entry gives "" and the
            // request is sent with an empty value.
            mtoken = SPUtils.get("token", "").toString();
            mlineId = SPUtils.get("lineId", "").toString();
            mtbmId = TempValueUtils.getTbm_ID();

            mlv_groups=(RecyclerView)view.findViewById(R.id.lv_groups);
            mlv_regions=(RecyclerView)view.findViewById(R.id.lv_regions);
            tv_shp_qian=(TextView)view.findViewById(R.id.tv_shp_qian);
            tv_shp_hou=(TextView)view.findViewById(R.id.tv_shp_hou);
            tv_shp_qu=(TextView)view.findViewById(R.id.tv_shp_qu);
            tv_chzh_qian=(TextView)view.findViewById(R.id.tv_chzh_qian);
            tv_chzh_hou=(TextView)view.findViewById(R.id.tv_chzh_hou);
            tv_chzh_qu=(TextView)view.findViewById(R.id.tv_chzh_qu);
            tv_null=(TextView)view.findViewById(R.id.tv_null);

            // Every later step runs inside network callbacks started from here, so each refresh
            // re-fetches the config and then the data.
            getPointData();
        }
    }
    @Override
    public void onClick(View view) {
    }

    /**
     * Requests the status parameters for the current line and passes a non-null response body
     * unchanged to initPlaneWb.
     */
    private void initPlaneData() {

        mwb_shield_status = (WebView) view.findViewById(R.id.wb_shield_status);

        OkGo.<String>post(Url.BASE_URL + "/v1/mobile/project/status/getPointParameter")
                .params("token",mtoken)
                .params("lineId",mlineId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if(s!=null)
                            initPlaneWb(s);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });

    }

    /**
     * Loads the local chart page into the status WebView and, once it finishes loading, calls
     * initData with statusData normalised through toJsonLiteral.
     */
    private void initPlaneWb(final String statusData) {

        mwb_shield_status.setWebViewClient(new WebViewClient(){
            // Loads every navigation inside the same WebView and returns true, so links stay in
            // the fragment instead of opening another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //使用WebView加载显示url
                view.loadUrl(url);
                //返回true
                return true;
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                // Turns image loading on after the page is done, in case the settings applied by
                // WebViewUtil had it disabled.
                if (!mwb_shield_status.getSettings().getLoadsImagesAutomatically()) {
                    mwb_shield_status.getSettings().setLoadsImagesAutomatically(true);
                }

                try {
                    // The data goes in as a JavaScript argument, so it must be a valid literal;
                    // text that fastjson cannot parse throws and is only printed.
                    mwb_shield_status.loadUrl("javascript:initData("+toJsonLiteral(statusData)+")");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        mwb_shield_status.setWebChromeClient(new WebChromeClient());
        WebSettings webSettings = mwb_shield_status.getSettings();

        WebViewUtil.webSetting(webSettings);

        mwb_shield_status.loadUrl("file:///android_asset/html/project/status/ShieldStatusChart.html");//加载本地html文件
        // Exposes a JsInteration built from the static fragment field to page scripts under the
        // name "android".
        mwb_shield_status.addJavascriptInterface(new JsInteration(fragment), "android");

        // Remote WebView debugging follows the app's debuggable flag, so it is on only in
        // debuggable builds.
        WebView.setWebContentsDebuggingEnabled((MyApp.context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);


    }


    /**
     * Parses the text with fastjson and writes it out again, so the call site receives compact,
     * re-serialised JSON; for example, {"a": 1} becomes {"a":1}.
     */
    private static String toJsonLiteral(String json) {
        return com.alibaba.fastjson.JSON.toJSONString(com.alibaba.fastjson.JSON.parse(json));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    private void getDPVerticalData() {

    }



    /**
     * Fetches the machine's point config; its "data.config" object lists every section, group and
     * point, with their units, that the screen can request.
     */
    private void getPointData() {
        OkGo.<String>post(Url.BASE_URL + "/v1/mobile/project/tbm/realData/getTbmConfig")
                .params("token",mtoken)
                .params("tbmId",mtbmId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Map<String,Object> map=JsonUtils.getMap4Json(s);
                        // The unboxing cast needs "success" to be present and boolean; only a true
                        // value goes on to parse "config".
                        if((boolean)map.get("success")){
                            Map<String,Object> values=JsonUtils.getMap4Json(map.get("data").toString());
                            // JsonUtils is expected here to leave nested objects as org.json
                            // JSONObject, because the cast and the keys() walk below depend on it.
                            JSONObject configs= (JSONObject) values.get("config");
                            parseConfigValue2List(configs);
                        }
                        Log.i("ae86","map");
                    }
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    /**
     * Copies each top-level config section into a fresh xitongMap by key, then calls
     * getXitongHead, which reads sections from that map.
     */
    private void parseConfigValue2List(JSONObject configs) {
        Iterator<String> iterator = configs.keys();
        Object object = null;
        xitongMap=new HashMap();
        while (iterator.hasNext()) {
            ConfigDataNew config = new ConfigDataNew();
            String key = iterator.next();
            try {
                object = configs.get(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            config.setXt_key(key);
            config.setXt_value(object);

            xitongMap.put(key,object);

        }
        // Runs only after the whole config has been copied, because getXitongHead looks up
        // sections by name.
        getXitongHead();
    }


    /**
     * Resets the unit, position and title maps, then builds point-name lists for the overview and
     * guidance sections and sends one data request for each.
     */
    private void getXitongHead() {
        JSONObject values=null;
        allUnitMap=new HashMap<>();
        locationMap=new HashMap<>();
        titleMap=new HashMap<>();
        // A config without "overview" gives null here, and getItemHeadJson then fails on
        // values.keys().
        values= (JSONObject) xitongMap.get("overview");
        if(xitongMap.containsKey("slurrySys")){
            isNsh=true;
        }else{
            isNsh=false;
        }
        // getItemHeadJson fills allUnitMap synchronously before the request is sent, so the map is
        // complete when either reply is parsed.
        JsonObject itemsArray =getItemHeadJson(values);
        getItemData(itemsArray.toString(),1);

        //导向系统

        JSONObject values2= (JSONObject) xitongMap.get("guideSys");
        // The second request starts without waiting for the first, and the two replies can arrive
        // in either order.
        JsonObject itemsArray2=getItemHeadJson(values2);
        getItemData(itemsArray2.toString(),2);
    }

    /**
     * 获得json数据
     * @param values
     * @return
     */
    private JsonObject getItemHeadJson(JSONObject values) {
        // Turns a section of groups into a Gson object mapping each group key to an array of its
        // point names, and records each point's unit on the way. For example,
        // {"knife_groups":{"A组1":{"unit":"kN"}}} gives {"knife_groups":["A组1"]} and sets
        // allUnitMap "A组1" to "kN". If a point lacks "unit", get throws: its group is left out of
        // the result, but units already recorded for that group stay in allUnitMap.
        JSONObject keyValue;
        Iterator<String> keys = values.keys();
        JsonObject itemsArray=new JsonObject();
        while (keys.hasNext()) {
            try {
                String key = keys.next();
                keyValue= (JSONObject) values.get(key);
                JSONObject keyVal=null;
                Iterator<String> kvKeyes=keyValue.keys();
                JsonArray vArray=new JsonArray();
                while (kvKeyes.hasNext()) {
                    String kvKey= kvKeyes.next();
                    keyVal= (JSONObject) keyValue.get(kvKey);
                    String unit=(String)keyVal.get("unit");
                    allUnitMap.put(kvKey,unit);
                    vArray.add(kvKey);
                    // Position and title are read only for groups whose key contains
                    // "knife_regions"; for those points both fields are required.
                    if(key.contains("knife_regions")){
                        String local=(String)keyVal.get("position");
                        locationMap.put(kvKey,local);
                        String title=(String)keyVal.get("title");
                        titleMap.put(kvKey,title);
                    }

                }
                itemsArray.add(key,vArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return itemsArray;
    }


    /**
     * 参数 type:1概览 2导向系统（另解析平面图数据）
     */
    private void getItemData(String keysName, final int type) {
        // Posts the group-to-names JSON as keysName and sends the reply to the overview parser
        // (type 1) or the guidance parser (type 2); a null map or a missing or false "success" is
        // ignored.
        OkGo.<String>post(Url.BASE_URL + "/v1/mobile/project/tbm/realData/getTbmRealData")
                .params("token",mtoken)
                .params("tbmId",mtbmId)
                .params("keysName",keysName)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Map<String,Object> map=JsonUtils.getMap4Json(s);
                        if(map!=null){
                            Boolean isOk= (Boolean) map.get("success");
                            if(isOk!=null&&isOk){
                                JSONObject values=(JSONObject)map.get("data");
                                if(type==1){
                                    parseItemValue2List(values);
                                    showPointData();
                                }
                                if(type==2){
                                    parseItemValue2ListDX(values);
                                }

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
     * Group lists A to F, rebuilt by each overview reply; getGroupseData adds points only to
     * AList.
     */
    private List<PointShowData> AList,BList,CList,DList,EList,FList;
    /**
     * Resets all group lists and regionsseList, then sends each returned group to the group or
     * region collector according to its key and isNsh.
     */
    private void parseItemValue2List(JSONObject values) {
        AList = new ArrayList();
        BList = new ArrayList();
        CList = new ArrayList();
        DList = new ArrayList();
        EList = new ArrayList();
        FList = new ArrayList();
        regionsseList = new ArrayList();
        JSONObject keyValue = null;
        Iterator<String> keys = values.keys();
        while (keys.hasNext()) {
            try {
                String key = keys.next();
                keyValue = (JSONObject) values.get(key);

                if(isNsh){
                    // A key matches if it contains "knife_groups" anywhere, so keys such as
                    // "knife_groups2" and "knife_groups3" also match.
                    if((key.contains("knife_groups"))||key.contains("knife_groups2")||key.contains("knife_groups3")){
                        getGroupseData(keyValue);
                    }
                    if ((key.contains("knife_regions"))) {
                        getRegionsseData(keyValue);
                    }
                }else{
                    // Without a slurry section, regions come from "rim1" and "rim2" groups instead
                    // of "knife_regions".
                    if ((key.contains("knife_groups"))||key.contains("knife_groups2")
                            ) {
                        getGroupseData(keyValue);
                    }
                    // A key that matches both a group rule and a region rule is sent to both
                    // collectors.
                    if((key.contains("rim1"))||(key.contains("rim2"))){
                        getRegionsseData(keyValue);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Makes a PointShowData for each returned point that has a unit in allUnitMap; points not in
     * the config are skipped.
     */
    private void getGroupseData(JSONObject keyValue) {
        Iterator<String> kvKeyes = keyValue.keys();
        while (kvKeyes.hasNext()) {
            try {
                String kvKey = kvKeyes.next();
                Object object = keyValue.get(kvKey);

                if (allUnitMap.containsKey(kvKey)) {
                    String unit = allUnitMap.get(kvKey);
                    PointShowData pointShowData = new PointShowData();
                    pointShowData.setP_name(kvKey);
                    pointShowData.setP_unit(unit);
                    // A null value shows the unit text in place of a reading.
                    if (object != null) {
                        pointShowData.setP_value(object.toString());
                    } else {
                        pointShowData.setP_value(unit);
                    }
                    // Both branches add to AList, so every point whose name contains any of "A组"
                    // to "F组" lands in that one list, and other names are dropped.
                    if (kvKey.contains("A组")) {
                        AList.add(pointShowData);
                    }
                    else if (kvKey.contains("A组")|| kvKey.contains("B组")|| kvKey.contains("C组")|| kvKey.contains("D组")|| kvKey.contains("E组")|| kvKey.contains("F组")) {
                        AList.add(pointShowData);
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Collects region points with known units into regionsseList, leaving out names containing
     * "刀盘左转" or "刀盘右转".
     */
    private void getRegionsseData(JSONObject keyValue) {
        Iterator<String> kvKeyes = keyValue.keys();
        while (kvKeyes.hasNext()) {
            try {
                String kvKey = kvKeyes.next();
                if(!kvKey.contains("刀盘左转")&&!kvKey.contains("刀盘右转")) {
                    Object object = keyValue.get(kvKey);;
                    if (allUnitMap.containsKey(kvKey)) {
                        String unit = allUnitMap.get(kvKey);
                        PointShowData pointShowData = new PointShowData();
                        pointShowData.setP_name(kvKey);
                        pointShowData.setP_unit(unit);
                        if (object != null) {
                            pointShowData.setP_value(object.toString());
                        } else {
                            // A null value is shown as an empty string, unlike group points, which
                            // show the unit.
                            pointShowData.setP_value("");
                        }
                        regionsseList.add(pointShowData);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Binds AList and regionsseList to their RecyclerViews and shows the empty-state text only
     * when both lists are empty.
     */
    private void showPointData() {

        showGroupsList = new ArrayList<>();
        // showGroupsList gets six lists when AList and EList are the same size and four otherwise,
        // and stays empty when AList is empty.
        if(AList.size()>0) {
            if(AList.size()==EList.size()) {
                showGroupsList.add(AList);
                showGroupsList.add(BList);
                showGroupsList.add(CList);
                showGroupsList.add(DList);
                showGroupsList.add(EList);
                showGroupsList.add(FList);
            }else{
                showGroupsList.add(AList);
                showGroupsList.add(BList);
                showGroupsList.add(CList);
                showGroupsList.add(DList);
            }
        }

        LinearLayoutManager mlayoutManager = new LinearLayoutManager(context);
        DividerItemDecoration decoration =new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.recycler_line_white_small);
        decoration.setDrawable(drawable);
        mlv_groups.setLayoutManager(mlayoutManager);
        GroupsAdapterNew mgroupsAdapter = new GroupsAdapterNew(context, AList);
        // Removes the previous refresh's divider from both lists first; without this, each refresh
        // would stack one more divider.
        if(mDecoration!=null){
            mlv_groups.removeItemDecoration(mDecoration);
            mlv_regions.removeItemDecoration(mDecoration);
        }
        mDecoration=decoration;
        mlv_groups.addItemDecoration(decoration);
        mlv_groups.setAdapter(mgroupsAdapter);

        LinearLayoutManager mrLayoutManager = new LinearLayoutManager(context);
        mlv_regions.setLayoutManager(mrLayoutManager);
        // Shares the new decoration instance with lv_groups; both lists are cleared together above
        // on the next refresh.
        RegionsAdapterNew regionsAdapter = new RegionsAdapterNew(context, regionsseList);
        mlv_regions.addItemDecoration(decoration);
        mlv_regions.setAdapter(regionsAdapter);

        // Together with the next block, this hides tv_null when either list has items and shows it
        // only when both are empty; for example, no groups and three regions ends with it hidden.
        if((AList!=null&&AList.size()!=0)){
            tv_null.setVisibility(View.GONE);
        }else if((regionsseList==null||regionsseList.size()==0)){
            tv_null.setVisibility(View.VISIBLE);
        }

        if((regionsseList!=null&&regionsseList.size()!=0)){
            tv_null.setVisibility(View.GONE);
        }else if((AList==null||AList.size()==0)){
            tv_null.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Turns the guidance reply into chart tags and offset labels, then sends {"data":[...]} to the
     * status WebView.
     */
    private void parseItemValue2ListDX(JSONObject values) {

        Iterator<String> keys = values.keys();
        List<PointShowData> tempAxis = new ArrayList<>();
        JSONObject keyValue = null;
        // Uses fastjson's array so that valuesObj.toString() emits the JSON passed straight into
        // initData.
        JSONArray valueArray=new JSONArray();
        boolean ok=false;
        while (keys.hasNext()) {
            try {
                String key = keys.next();
                keyValue = (JSONObject) values.get(key);

                Iterator<String> kvKeyes = keyValue.keys();
                while (kvKeyes.hasNext()) {
                    try {
                        String kvKey = kvKeyes.next();
                        // Values are cast to String; a non-string value throws ClassCastException,
                        // which only the outer catch handles, so the rest of that group is
                        // skipped.
                        String object = (String) keyValue.get(kvKey);
                        PlaneData planeData=new PlaneData();
                        if(key.contains("axisView_guide")){
                            // In "axisView_guide" groups, horizontal front, horizontal middle,
                            // vertical front and vertical middle map to Tag_18, Tag_19, Tag_16 and
                            // Tag_17.
                            if((kvKey.contains("水平")&&kvKey.contains("前"))){
                                planeData.setTagvalue(object);
                                planeData.setPoint_id("Tag_18");
                            }
                            else if((kvKey.contains("水平")&&kvKey.contains("中"))){
                                planeData.setTagvalue(object);
                                planeData.setPoint_id("Tag_19");
                                ok=true;
                            }
                            else if((kvKey.contains("垂直")&&kvKey.contains("前"))){
                                planeData.setTagvalue(object);
                                planeData.setPoint_id("Tag_16");
                            }
                            else if((kvKey.contains("垂直")&&kvKey.contains("中"))){
                                planeData.setTagvalue(object);
                                planeData.setPoint_id("Tag_17");
                                ok=true;
                            }
                            else if(!ok){
                                // 没有“中”测点时用“后”测点代替
                                if((kvKey.contains("水平")&&kvKey.contains("后"))){
                                    // A rear point fills the middle tag only while no middle point
                                    // has been seen yet, so the result depends on key order.
                                    planeData.setTagvalue(object);
                                    planeData.setPoint_id("Tag_19");
                                }
                                else if((kvKey.contains("垂直")&&kvKey.contains("后"))){
                                    planeData.setTagvalue(object);
                                    planeData.setPoint_id("Tag_17");
                                }
                            }
                        }

                        // Also matches "axisView_guide", so one point can both set a chart tag and
                        // set a label.
                        if(key.contains("axisView")) {
                            if (allUnitMap.containsKey(kvKey)) {
                                String unit = allUnitMap.get(kvKey);

                            }
                            // Front and middle offsets go to the qian and hou labels in mm; names
                            // containing "水平趋" or "垂直趋" go to the trend labels in mm/m.
                            if ((kvKey.contains("水平") && kvKey.contains("前"))) {

                                tv_shp_qian.setText(object + "mm");
                            }
                            else if ((kvKey.contains("水平") && kvKey.contains("中"))) {

                                tv_shp_hou.setText(object + "mm");
                            } else if ((kvKey.contains("垂直") && kvKey.contains("前"))) {

                                tv_chzh_qian.setText(object + "mm");
                            } else if ((kvKey.contains("垂直") && kvKey.contains("中"))) {

                                tv_chzh_hou.setText(object + "mm");
                            } else if ((kvKey.contains("水平趋"))) {

                                tv_shp_qu.setText(object + "mm/m");
                            } else if ((kvKey.contains("垂直趋"))) {

                                tv_chzh_qu.setText(object + "mm/m");
                            }
                            else if (!ok) {
                                // As with the chart tags, a rear value fills the middle label only
                                // until a middle point is seen; a later middle value overwrites
                                // it.
                                if ((kvKey.contains("水平") && kvKey.contains("后"))) {
                                    tv_shp_hou.setText(object + "mm");
                                } else if ((kvKey.contains("垂直") && kvKey.contains("后"))) {
                                    tv_chzh_hou.setText(object + "mm");
                                }
                            }

                        }

                        // In "attached_angle" groups, pitch ("俯仰角") and roll ("滚动角") become Tag_14
                        // and Tag_15.
                        if (key.contains("attached_angle")){
                            if((kvKey.contains("俯仰角"))){
                                planeData.setTagvalue(object);
                                planeData.setPoint_id("Tag_14");
                            }
                            else if((kvKey.contains("滚动角"))){
                                planeData.setTagvalue(object);
                                planeData.setPoint_id("Tag_15");
                            }
                        }
                            // Every point read is appended, including points that matched no rule
                            // and so have neither tag nor value set.
                            valueArray.add(planeData);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        com.alibaba.fastjson.JSONObject valuesObj=new com.alibaba.fastjson.JSONObject();
        try {
            valuesObj.put("data",valueArray);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The chart receives the JSON text exactly as fastjson serialises it, as one JavaScript
        // argument.
        setPlaneWb(valuesObj.toString());
    }


    /**
     * Reloads the chart page on each call and injects valueArray into initData once the page has
     * finished loading.
     */
    private void setPlaneWb(final String valueArray) {

        // The WebView is looked up again here because this is the path that runs for the guidance
        // reply.
        mwb_shield_status = (WebView) view.findViewById(R.id.wb_shield_status);

        mwb_shield_status.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //使用WebView加载显示url
                view.loadUrl(url);
                //返回true
                return true;
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                if (!mwb_shield_status.getSettings().getLoadsImagesAutomatically()) {
                    mwb_shield_status.getSettings().setLoadsImagesAutomatically(true);
                }

                // valueArray is concatenated into the script unchanged, so it must already be
                // valid JSON, as parseItemValue2ListDX produces.
                mwb_shield_status.loadUrl("javascript:initData("+valueArray+")");
            }
        });

        mwb_shield_status.setWebChromeClient(new WebChromeClient());
        WebSettings webSettings = mwb_shield_status.getSettings();
        WebViewUtil.webSetting(webSettings);

        mwb_shield_status.loadUrl("file:///android_asset/html/project/status/ShieldStatusChart.html");//加载本地html文件
        // The bridge is registered after loadUrl starts, so scripts that run during the page's
        // early loading may not yet see "android".
        mwb_shield_status.addJavascriptInterface(new JsInteration(fragment), "android");

        // Debugging is turned on only when the app is debuggable, the same rule used in
        // initPlaneWb.
        WebView.setWebContentsDebuggingEnabled((MyApp.context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }

}
