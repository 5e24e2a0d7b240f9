/*
 * Shows live point readings for the machine whose id comes from TempValueUtils, grouped under five
 * image tabs. When the fragment is created and visible, lazyLoading re-reads the stored token and
 * ids, rebuilds the list, and posts getTbmConfig. The config reply is split into named sections.
 * From these, parseConfigValue2List picks the fifth tab and getXitongHead builds one key JSON per
 * tab while filling allUnitMap with each point's unit. Selecting a tab posts that tab's key JSON
 * to getTbmRealData, and the reply is filtered against allUnitMap into pointShowList for the
 * adapter. A request counter makes only the newest reply reach the list.
 */
package com.gallenex.shield.fragment.project;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.gallenex.shield.R;
import com.gallenex.shield.adapter.DriPointAdapter;
import com.gallenex.shield.fragment.NoscroBaseFragment;
import com.gallenex.shield.model.tbm.point.ConfigDataNew;
import com.gallenex.shield.model.tbm.point.PointShowData;
import com.gallenex.shield.net.Url;
import com.gallenex.shield.utils.JsonUtils;
import com.gallenex.shield.utils.SPUtils;
import com.gallenex.shield.utils.TempValueUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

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
 * Relies on isViewCreated and isUIVisible inherited from NoscroBaseFragment, which lazyLoading
 * checks before loading anything.
 */
public class DriPointDataFragment extends NoscroBaseFragment implements View.OnClickListener {

    private View view;
    private Context context;

    public static DriPointDataFragment fragment;

    private TabLayout mtab_point;
    private RecyclerView mrcv_point;
    private DriPointAdapter recycleAdapter;

    private String mtoken;
    private String mlineId;
    private String mtbmId;

    /**
     * Holds one entry per top-level config key with its raw value; xitongMap holds the same keys
     * and values for lookup by name.
     */
    private List<ConfigDataNew> xitongList;
    private Map xitongMap;
    /**
     * Maps point name to unit across every tab's sections; a reading is shown only if its name is
     * a key here.
     */
    private Map<String, String> allUnitMap;
    private List<PointShowData> pointShowList;

    /**
     * Each of these maps a group name to an array of point names and is sent as keysName for one
     * tab; only one of json_nsh and json_pm is built per config, matching isNsh.
     */
    private JsonObject json_zhjk;
    private JsonObject json_dx;
    private JsonObject json_zhj;
    private JsonObject json_yzh;
    private JsonObject json_nsh;
    private JsonObject json_pm;
    /**
     * True when the config has a slurrySys section; it chooses both the fifth tab's image and
     * which key JSON that tab sends.
     */
    private boolean isNsh = false;

    private RelativeLayout rlFalse;
    private RecyclerView.ItemDecoration pointDivider;
    /**
     * Increased by every getItemData call; a reply whose captured number no longer matches is
     * ignored.
     */
    private int itemRequestSeq;

    public DriPointDataFragment() {
    }

    public static Fragment newInstance() {
        // The static field holds the most recently created instance until it is destroyed.
        fragment = new DriPointDataFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_dri_point, container, false);
        context = getContext();
        // These are read again in lazyLoading, so values stored after the view was created are
        // still used for requests.
        mtoken = SPUtils.get("token", "").toString();
        mlineId = SPUtils.get("lineId", "").toString();
        mtbmId = TempValueUtils.getTbm_ID();

        rlFalse = view.findViewById(R.id.rl_false);
        mtab_point = view.findViewById(R.id.tab_point);
        mrcv_point = view.findViewById(R.id.rcv_point);
        return view;
    }

    /**
     * Clearing listeners and tabs first keeps repeated config loads from stacking duplicate tabs
     * or listeners. The first tab is given its pressed image because TabLayout selects the first
     * tab added. The listener is attached after the tabs exist, so that automatic selection
     * triggers no request, and getXitongHead loads tab 0 itself.
     */
    public void setTabView(){
        mtab_point.clearOnTabSelectedListeners();
        mtab_point.removeAllTabs();

        View view1 = LayoutInflater.from(context).inflate(R.layout.tab_item_img, null);
        ImageView iv_zhjk = view1.findViewById(R.id.iv_tab);
        iv_zhjk.setBackgroundResource(R.mipmap.drive_zhjk_press);
        mtab_point.addTab(mtab_point.newTab().setCustomView(iv_zhjk));

        View view2 = LayoutInflater.from(context).inflate(R.layout.tab_item_img, null);
        ImageView iv_dx = view2.findViewById(R.id.iv_tab);
        iv_dx.setBackgroundResource(R.mipmap.drive_dxxt);
        mtab_point.addTab(mtab_point.newTab().setCustomView(iv_dx));

        View view3 = LayoutInflater.from(context).inflate(R.layout.tab_item_img, null);
        ImageView iv_zhj = view3.findViewById(R.id.iv_tab);
        iv_zhj.setBackgroundResource(R.mipmap.drive_zhjxt);
        mtab_point.addTab(mtab_point.newTab().setCustomView(iv_zhj));

        View view4 = LayoutInflater.from(context).inflate(R.layout.tab_item_img, null);
        ImageView iv_yzh = view4.findViewById(R.id.iv_tab);
        iv_yzh.setBackgroundResource(R.mipmap.drive_dwyzh);
        mtab_point.addTab(mtab_point.newTab().setCustomView(iv_yzh));

        // isNsh is set by parseConfigValue2List before this method runs, so the fifth tab already
        // matches the loaded config.
        if (isNsh) {
            View view5 = LayoutInflater.from(context).inflate(R.layout.tab_item_img, null);
            ImageView iv_nsh = view5.findViewById(R.id.iv_tab);
            iv_nsh.setBackgroundResource(R.mipmap.drive_nshxt);
            mtab_point.addTab(mtab_point.newTab().setCustomView(iv_nsh));
        } else {
            View view5 = LayoutInflater.from(context).inflate(R.layout.tab_item_img, null);
            ImageView iv_pm = view5.findViewById(R.id.iv_tab);
            iv_pm.setBackgroundResource(R.mipmap.drive_pmxt);
            mtab_point.addTab(mtab_point.newTab().setCustomView(iv_pm));

        }

        // Positions 0 to 3 map to json_zhjk, json_dx, json_zhj and json_yzh, and position 4 maps
        // to json_nsh or json_pm. These fields are filled by getXitongHead right after setTabView
        // returns.
        mtab_point.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int tabPosition = tab.getPosition();
                switch (tabPosition) {
                    case 0:
                        tab.getCustomView().findViewById(R.id.iv_tab).setBackgroundResource(R.mipmap.drive_zhjk_press);
                        getItemData(json_zhjk.toString());
                        break;
                    case 1:
                        tab.getCustomView().findViewById(R.id.iv_tab).setBackgroundResource(R.mipmap.drive_dxxt_press);
                        getItemData(json_dx.toString());
                        break;
                    case 2:
                        tab.getCustomView().findViewById(R.id.iv_tab).setBackgroundResource(R.mipmap.drive_zhjxt_press);
                        getItemData(json_zhj.toString());
                        break;
                    case 3:
                        tab.getCustomView().findViewById(R.id.iv_tab).setBackgroundResource(R.mipmap.drive_dwyzh_press);
                        getItemData(json_yzh.toString());
                        break;
                    case 4:
                        if (isNsh) {
                            getItemData(json_nsh.toString());
                            tab.getCustomView().findViewById(R.id.iv_tab).setBackgroundResource(R.mipmap.drive_nshxt_press);
                        } else {
                            getItemData(json_pm.toString());
                            tab.getCustomView().findViewById(R.id.iv_tab).setBackgroundResource(R.mipmap.drive_pmxt_press);
                        }
                        break;
                    default:
                        break;
                }
            }

            // Restores the unpressed image of the tab being left, so only the selected tab shows a
            // pressed image.
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                int tabPosition = tab.getPosition();
                switch (tabPosition) {
                    case 0:
                        tab.getCustomView().findViewById(R.id.iv_tab).setBackgroundResource(R.mipmap.drive_zhjk);
                        break;
                    case 1:
                        tab.getCustomView().findViewById(R.id.iv_tab).setBackgroundResource(R.mipmap.drive_dxxt);
                        break;
                    case 2:
                        tab.getCustomView().findViewById(R.id.iv_tab).setBackgroundResource(R.mipmap.drive_zhjxt);
                        break;
                    case 3:
                        tab.getCustomView().findViewById(R.id.iv_tab).setBackgroundResource(R.mipmap.drive_dwyzh);
                        break;
                    case 4:
                        if (isNsh) {
                            tab.getCustomView().findViewById(R.id.iv_tab).setBackgroundResource(R.mipmap.drive_nshxt);
                        } else {
                            tab.getCustomView().findViewById(R.id.iv_tab).setBackgroundResource(R.mipmap.drive_pmxt);
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private void initTablayout() {
        mtab_point.addTab(mtab_point.newTab().setIcon(R.mipmap.drive_zhjk));
        mtab_point.addTab(mtab_point.newTab().setIcon(R.mipmap.drive_dxxt));
        mtab_point.addTab(mtab_point.newTab().setIcon(R.mipmap.drive_zhjxt));
        mtab_point.addTab(mtab_point.newTab().setIcon(R.mipmap.drive_dwyzh));
        mtab_point.addTab(mtab_point.newTab().setIcon(R.mipmap.drive_nshxt));
        mtab_point.addTab(mtab_point.newTab().setIcon(R.mipmap.drive_pmxt));

        mtab_point.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int tabPosition = tab.getPosition();
                switch (tabPosition) {
                    case 0:
                        tab.setIcon(R.mipmap.drive_zhjk_press);
                        break;
                    case 1:
                        tab.setIcon(R.mipmap.drive_dxxt_press);
                        break;
                    case 2:
                        tab.setIcon(R.mipmap.drive_zhjxt_press);
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void lazyLoading() {
        // Both flags are needed: view references must exist, and loading waits until the fragment
        // is shown. Each qualifying call rebuilds the list and fetches the config again.
        if (isViewCreated && isUIVisible) {
            mtoken = SPUtils.get("token", "").toString();
            mlineId = SPUtils.get("lineId", "").toString();
            mtbmId = TempValueUtils.getTbm_ID();
            initAdapter();
            initData();
        }
    }

    /**
     * 初始化列表数据
     */
    private void initAdapter() {
        // A new list and adapter per load means rows from an earlier machine or config are not
        // carried over.
        pointShowList = new ArrayList<>();
        recycleAdapter = new DriPointAdapter(context);

        //创建并设置Manager
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        mrcv_point.setLayoutManager(layoutManager);
        //设置分隔线，默认添加分隔线
        DividerItemDecoration divider = new DividerItemDecoration(context,
                DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(context,
                R.drawable.recycler_line_white_small));
        // initAdapter runs on every visible load, so the previous divider is removed first;
        // otherwise dividers would stack and thicken.
        if (pointDivider != null) {
            mrcv_point.removeItemDecoration(pointDivider);
        }
        pointDivider = divider;
        mrcv_point.addItemDecoration(divider);
        //设置adapter
        mrcv_point.setAdapter(recycleAdapter);
    }

    /**
     * 根据 tbmId 获取参数配置
     */
    private void initData() {
        // Hides rlFalse and parses data.config when success is true. A false or missing success
        // flag, or a request error, shows rlFalse instead.
        OkGo.post(Url.BASE_URL + "/v1/mobile/project/tbm/realData/getTbmConfig")
                .params("token", mtoken)
                .params("tbmId", mtbmId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Map map = JsonUtils.getMap4Json(s);
                        // flag is null when the reply has no success key, which is handled the
                        // same as a failure.
                        Boolean flag = (Boolean) map.get("success");
                        if (null != flag) {
                            if (flag) {
                                rlFalse.setVisibility(View.GONE);
                        /* 解析字符串 */
                                Map data = JsonUtils.getMap4Json(map.get("data").toString());
                                // The cast expects the nested config to come back from JsonUtils
                                // as an org.json JSONObject, because the parsing below uses its
                                // keys() iterator.
                                JSONObject configValue = (JSONObject) data.get("config");
                                parseConfigValue2List(configValue);
                            } else {
                                rlFalse.setVisibility(View.VISIBLE);
                            }
                        } else {
                            rlFalse.setVisibility(View.VISIBLE);
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        rlFalse.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * Copies each config key and its value into xitongList and xitongMap. Then isNsh must be
     * decided before setTabView, because the fifth tab's image depends on it. getXitongHead comes
     * last, since it builds the per-tab key JSON and requests tab 0.
     */
    private void parseConfigValue2List(JSONObject configValue) {

        Iterator<?> xitongItem = configValue.keys();
        xitongMap = new HashMap();
        xitongList = new ArrayList<>();
        Object xitongValue = null;
        while (xitongItem.hasNext()) {
            ConfigDataNew configData = new ConfigDataNew();
            String key = (String) xitongItem.next();
            try {
                xitongValue = configValue.get(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            configData.setXt_key(key);
            configData.setXt_value(xitongValue);
            xitongMap.put(key, xitongValue);
            xitongList.add(configData);
        }
        if (xitongMap.containsKey("slurrySys")) {
            isNsh = true;
        } else {
            isNsh = false;
        }
        setTabView();
        getXitongHead();
    }

    private void getXitongHead() {
        // allUnitMap is reset before all the getItemHeadJson calls, so units from a previous
        // config do not remain as filter keys.
        allUnitMap = new HashMap<>();
        // The casts expect overview, guideSys, groutSys and greaseSys to be objects in the config,
        // plus either slurrySys or foamSys.
        JSONObject overViewValue = (JSONObject) xitongMap.get("overview");
        JSONObject guideValue = (JSONObject) xitongMap.get("guideSys");
        JSONObject groutSysValue = (JSONObject) xitongMap.get("groutSys");
        JSONObject greaseValue = (JSONObject) xitongMap.get("greaseSys");
        if (xitongMap.containsKey("slurrySys")) {
            JSONObject NshSysValue = (JSONObject) xitongMap.get("slurrySys");
            json_nsh = getItemHeadJson(NshSysValue);
            isNsh = true;
        } else {
            JSONObject PMValue = (JSONObject) xitongMap.get("foamSys");
            json_pm = getItemHeadJson(PMValue);
            isNsh = false;
        }
        json_zhjk = getItemHeadJson(overViewValue);
        json_dx = getItemHeadJson(guideValue);
        json_zhj = getItemHeadJson(groutSysValue);
        json_yzh = getItemHeadJson(greaseValue);
        // Tab 0 is selected by default and its listener fired nothing, so its data is requested
        // here directly.
        getItemData(json_zhjk.toString());
    }

    /**
     * key is the JSON text of one tab's group-to-names object, for example {"g":["p1","p2"]}. The
     * list is cleared at once and the request gets a new sequence number. Example: select tab 1,
     * then tab 2. Those requests get 1 and 2, so a late reply for request 1 sees 1 != 2 and
     * returns without touching the list.
     */
    private void getItemData(String key) {
        pointShowList.clear();
        final int requestSeq = ++itemRequestSeq;
        OkGo.post(Url.BASE_URL + "/v1/mobile/project/tbm/realData/getTbmRealData")
                .params("token", mtoken)
                .params("tbmId", mtbmId)
                .params("keysName", key)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (requestSeq != itemRequestSeq) {
                            return;
                        }
                        Map map = JsonUtils.getMap4Json(s);
                        if (null != map) {
                            Boolean flag = (Boolean) map.get("success");
                            // Only a reply with success true updates the list; any other reply,
                            // and request errors, leave the list as it was just cleared.
                            if (null != flag && flag) {
                        /* 解析字符串 */
                                JSONObject dataValue = (JSONObject) map.get("data");
                                parseDataValue2List(dataValue);
                                showPointData();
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
     * Input maps group name to an object of point name to an object holding a unit. Groups whose
     * names contain axisView_guide, topView_RP or sideView_RP are left out. Example:
     * {"g":{"p1":{"unit":"mm"}}} gives {"g":["p1"]} and stores p1 to mm in allUnitMap.
     */
    private JsonObject getItemHeadJson(JSONObject guideValue) {
        Iterator<?> guideHead = guideValue.keys();
        JsonObject headJson = new JsonObject();
        while (guideHead.hasNext()) {
            try {
                String head = (String) guideHead.next();
                if (head.contains("axisView_guide") || head.contains("topView_RP") || head.contains("sideView_RP")) {
                    continue;
                }
                // A JSONException anywhere in a group skips the rest of that group and its
                // headJson entry. Units already stored in allUnitMap for that group stay.
                JSONObject unitValue = (JSONObject) guideValue.get(head);

                Iterator<?> unitItem = unitValue.keys();
                JsonArray jsonArray = new JsonArray();
                while (unitItem.hasNext()) {
                    String key = (String) unitItem.next();
                    JSONObject headUnit = (JSONObject) unitValue.get(key);
                    String unit = (String) headUnit.get("unit");
                    // A point name found in several groups or tabs keeps the unit of the last one
                    // read.
                    allUnitMap.put(key, unit);
                    jsonArray.add(key);
                }
                headJson.add(head, jsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return headJson;
    }

    /**
     * Input maps group name to point name to value. A point is kept only if allUnitMap knows its
     * name and its value is neither null nor a JSON null, whose toString is "null". Example:
     * {"g":{"p1":12.5,"p2":null,"x":3}} with units for p1 and p2 gives one row: p1, its unit,
     * "12.5".
     */
    private void parseDataValue2List(JSONObject dataValue) {
        Iterator<?> dataItem = dataValue.keys();
        pointShowList.clear();
        while (dataItem.hasNext()) {
            JSONObject data;
            try {
                String key = (String) dataItem.next();
                data = (JSONObject) dataValue.get(key);
                Iterator<?> pointItem = data.keys();
                while (pointItem.hasNext()) {
                    String point_name = (String) pointItem.next();
                    Object objvalue = data.get(point_name);
                    if (allUnitMap.containsKey(point_name)) {
                        String point_unit = allUnitMap.get(point_name);
                        if (null != objvalue && !objvalue.toString().equals("null")) {
                            PointShowData data2 = new PointShowData();
                            data2.setP_name(point_name);
                            data2.setP_unit(point_unit);
                            data2.setP_value(objvalue.toString());
                            pointShowList.add(data2);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Passes the filtered list to the adapter; this runs only after a current, successful reply
     * has been parsed.
     */
    private void showPointData() {
        recycleAdapter.addData(pointShowList);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // newInstance may already have stored a newer instance, so the static field is cleared
        // only if it still points at this one.
        if (fragment == this) {
            fragment = null;
        }
    }
}
