/*
 * Shows the cutterhead and cutting-tool page for one tunnel boring machine. Once the view exists
 * and is visible, lazyLoading binds every widget and requests the machine's point configuration.
 * getXitongHead then turns the "overview" and "guideSys" groups into lists of point names and
 * sends two real-data requests. The type-1 reply fills the knife layouts and the region list, and
 * chooses which of five layouts to show and whether its image spins. The type-2 reply fills the
 * deviation labels and feeds a bundled HTML chart in a WebView. The unit, position and title maps
 * built from the configuration are shared by every display method.
 */
package com.gallenex.shield.ten;

import android.content.pm.ApplicationInfo;
import com.gallenex.shield.activity.MyApp;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.gallenex.shield.R;
import com.gallenex.shield.adapter.RegionsAdapterNew;
import com.gallenex.shield.fragment.NoscroBaseFragment;
import com.gallenex.shield.model.PlaneData;
import com.gallenex.shield.model.tbm.point.ConfigDataNew;
import com.gallenex.shield.model.tbm.point.PointShowData;
import com.gallenex.shield.net.JsInteration;
import com.gallenex.shield.net.Url;
import com.gallenex.shield.utils.DataTypeUtils;
import com.gallenex.shield.utils.JsonUtils;
import com.gallenex.shield.utils.SPUtils;
import com.gallenex.shield.utils.TempValueUtils;
import com.gallenex.shield.utils.WebViewUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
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
 * 刀盘刀具信息
 */

public class TenDriKnifeDataFragment extends NoscroBaseFragment implements View.OnClickListener {
    /**
     * Holds the instance most recently made by newInstance; initPlaneWb passes this static
     * reference to JsInteration, while setPlaneWb passes this.
     */
    public static TenDriKnifeDataFragment fragment;
    private View view;

    //判断是否是泥水
    private boolean isNsh = false;
    /**
     * True when the slurry layout should use six heads (A to F) rather than four. It is reassigned
     * for each knife_groups, knife_groups2 and knife_groups3 group met, so the group parsed last
     * decides the layout.
     */
    private boolean isNsh_Six = false;

    /**
     * Captured in onCreateView from getContext and used to build the region RecyclerView's layout
     * managers, divider and adapter.
     */
    private Context context;
    /**
     * Request parameters. The token and line id are read from SPUtils with an empty-string
     * default, and the machine id comes from TempValueUtils, each time lazyLoading passes its
     * guard.
     */
    private String mtoken;
    private String mlineId;
    private String mtbmId;
    /**
     * Each top-level config group keyed by its name, rebuilt by parseConfigValue2List on every
     * config response; getXitongHead reads "overview" and "guideSys" from it and checks for
     * "slurrySys".
     */
    private Map xitongMap;//系统中的数据
    private List<List<PointShowData>> showGroupsList;//分组
    /**
     * Region points that have a non-null value, in JSON key order. The list is recreated at the
     * start of each type-1 parse and then bound to RegionsAdapterNew by showPointData.
     */
    private List<PointShowData> regionsseList;//区域数据
    /**
     * Maps each point name to its unit, to its position (a letter such as A to F, or a side such
     * as top or leftBottom) and to its display title. getItemHeadJson fills them before the
     * real-data requests go out, so every show method can look points up when the replies arrive.
     */
    private Map<String, String> allUnitMap, locationMap, titleMap;//单位值、位置的key:value
    /**
     * Chart WebView. It is looked up again by initPlaneData before its request and by setPlaneWb
     * each time it runs.
     */
    private WebView mwb_shield_status;
    private RecyclerView mlv_regions;
    private RelativeLayout rlFalse;
    /**
     * tv_null and tv_knife_null are empty-data notices. The tv_shp_* labels take the horizontal
     * values and the tv_chzh_* labels the vertical values (front, middle or rear, and trend) from
     * parseItemValue2ListDX.
     */
    private TextView tv_null, tv_shp_qian, tv_shp_hou, tv_shp_qu, tv_chzh_qian, tv_chzh_hou, tv_chzh_qu, tv_knife_null;

    /**
     * Creates the fragment and also stores it in the static field, which initPlaneWb later hands
     * to JsInteration.
     */
    public static Fragment newInstance() {
        fragment = new TenDriKnifeDataFragment();
        return fragment;
    }

    /**
     * Cutterhead speed, taken from the point named 刀盘转速. It is reset to 0 for each config load and
     * compared against 0.1 to decide whether the knife image spins.
     */
    private double run_speed;
    /**
     * Number of points under knife_regions config groups, counted only for non-slurry machines. A
     * count of 4, 5 or 6 selects the matching layout and widget set in every non-slurry show
     * method; any other count writes nothing and leaves the containers as they were.
     */
    private int knife_count;//刀的个数

    //各刀盘的旋转图
    private ImageView iv_revolve_fourth, iv_revolve_fifth, iv_revolve_sixth_mid, ivRevolveSixthSix, ivRevolveSixthFour;

    //四把刀的A、B、C、D 四把刀的上下左右位置
    private TextView tv_fourth_bar_d, tv_fourth_mm_d, tv_fourth_top_name, tv_fourth_top_value,
            tv_fourth_bar_c, tv_fourth_mm_c, tv_fourth_left_name, tv_fourth_left_value, tv_fourth_right_name, tv_fourth_right_value,
            tv_fourth_bar_a, tv_fourth_mm_a, tv_fourth_bottom_name, tv_fourth_bottom_value,
            tv_fourth_bar_b, tv_fourth_mm_b,
            tv_fourth_title_a, tv_fourth_title_b, tv_fourth_title_d, tv_fourth_title_c;

    //五把刀的A、B、C、D 五把刀的上下左右位置
    private TextView tv_fifth_bar_d, tv_fifth_mm_d, tv_fifth_top_name, tv_fifth_top_value,
            tv_fifth_bar_c, tv_fifth_mm_c, tv_fifth_left_top_name, tv_fifth_left_top_value, tv_fifth_right_top_name, tv_fifth_right_top_value,
            tv_fifth_bar_a, tv_fifth_mm_a, tv_fifth_left_bottom_name, tv_fifth_left_bottom_value, tv_fifth_right_bottom_name, tv_fifth_right_bottom_value,
            tv_fifth_bar_b, tv_fifth_mm_b,
            tv_fifth_title_a, tv_fifth_title_b, tv_fifth_title_d, tv_fifth_title_c;

    //六把刀的A、B、C、D 六把刀的上下左右位置
    private TextView tv_sixth_mid_bar_d, tv_sixth_mid_mm_d, tv_sixth_mid_left_top_name, tv_sixth_mid_left_top_value, tv_sixth_mid_right_top_name, tv_sixth_mid_right_top_value,
            tv_sixth_mid_bar_c, tv_sixth_mid_mm_c, tv_sixth_mid_left_name, tv_sixth_mid_left_value, tv_sixth_mid_right_name, tv_sixth_mid_right_value,
            tv_sixth_mid_bar_a, tv_sixth_mid_mm_a, tv_sixth_mid_left_bottom_name, tv_sixth_mid_left_bottom_value, tv_sixth_mid_right_bottom_name, tv_sixth_mid_right_bottom_value,
            tv_sixth_mid_bar_b, tv_sixth_mid_mm_b,
            tv_sixth_mid_title_a, tv_sixth_mid_title_b, tv_sixth_mid_title_d, tv_sixth_mid_title_c;

    //六把刀六的A、B、C、D  E  F
    private TextView tv_sixth_six_bar_f, tv_sixth_six_mm_f, tv_sixth_six_kn_f,
            tv_sixth_six_bar_e, tv_sixth_six_mm_e, tv_sixth_six_kn_e,
            tv_sixth_six_bar_a, tv_sixth_six_mm_a, tv_sixth_six_kn_a,
            tv_sixth_six_bar_d, tv_sixth_six_mm_d, tv_sixth_six_kn_d,
            tv_sixth_six_bar_b, tv_sixth_six_mm_b, tv_sixth_six_kn_b,
            tv_sixth_six_bar_c, tv_sixth_six_mm_c, tv_sixth_six_kn_c;

    //六把刀四的A、B、C、D
    private TextView tv_sixth_four_bar_d, tv_sixth_four_mm_d,
            tv_sixth_four_bar_c, tv_sixth_four_mm_c,
            tv_sixth_four_bar_a, tv_sixth_four_mm_a,
            tv_sixth_four_bar_b, tv_sixth_four_mm_b;
    /**
     * One container per layout: four, five and six (middle) knives for non-slurry machines, and
     * six heads and four heads for slurry machines. parseItemValue2List shows one and hides the
     * other four, unless a non-slurry count is outside 4 to 6.
     */
    private FrameLayout flFourth, flFifth, flSixthMid, flSixthSix, flSixthFour;

    //四把刀的A、B、C、D 四把刀 位置的单位
    private TextView tvFourthBarAUnit, tvFourthTopUnit, tvFourthBarBUnit, tvFourthLeftUnit, tvFourthRightUnit, tvFourthBarDUnit, tvFourthBottomUnit, tvFourthBarCUnit,
            //五把刀
    tvFifthBarAUnit, tvFifthTopUnit, tvFifthBarBUnit, tvFifthLeftTopUnit, tvFifthRightTopUnit, tvFifthBarDUnit, tvFifthLeftBottomUnit, tvFifthRightBottomUnit, tvFifthBarCUnit,
            //六把刀中间
    tvSixthMidBarAUnit, tvSixthMidLeftTopUnit, tvSixthMidRightTopUnit, tvSixthMidBarBUnit, tvSixthMidLeftUnit, tvSixthMidRightUnit, tvSixthMidBarDUnit, tvSixthMidLeftBottomUnit, tvSixthMidRightBottomUnit, tvSixthMidBarCUnit,
            //六把刀六
    tvSixthSixBarFUnit, tvSixthSixBarEUnit, tvSixthSixBarAUnit, tvSixthSixBarDUnit, tvSixthSixBarBUnit, tvSixthSixBarCUnit,
            //六把刀四
    tvSixthFourBarDUnit, tvSixthFourBarCUnit, tvSixthFourBarAUnit, tvSixthFourBarBUnit;
    //四把刀的A、B、C、D 四把刀 位置的单位 end

    /**
     * 懒加载数据
     */
    @Override
    public void lazyLoading() {
        // Runs only when both base-class flags are set, so the root view from onCreateView is in
        // place. Each pass binds every widget again before loading data.
        if (isViewCreated && isUIVisible) {
            mtoken = SPUtils.get("token", "").toString();
            mlineId = SPUtils.get("lineId", "").toString();
            // The machine id comes from TempValueUtils rather than preferences; it is sent as
            // tbmId on both the config request and the real-data requests.
            mtbmId = TempValueUtils.getTbm_ID();
            // rlFalse is the error panel; getPointData shows it when the config request fails or
            // does not report success.
            rlFalse = (RelativeLayout) view.findViewById(R.id.rl_false);
            mlv_regions = (RecyclerView) view.findViewById(R.id.lv_regions);
            tv_shp_qian = (TextView) view.findViewById(R.id.tv_shp_qian);
            tv_shp_hou = (TextView) view.findViewById(R.id.tv_shp_hou);
            tv_shp_qu = (TextView) view.findViewById(R.id.tv_shp_qu);
            tv_chzh_qian = (TextView) view.findViewById(R.id.tv_chzh_qian);
            tv_chzh_hou = (TextView) view.findViewById(R.id.tv_chzh_hou);
            tv_chzh_qu = (TextView) view.findViewById(R.id.tv_chzh_qu);
            tv_null = (TextView) view.findViewById(R.id.tv_null);
            tv_knife_null = (TextView) view.findViewById(R.id.tv_knife_null);

            //四把刀的id
            iv_revolve_fourth = (ImageView) view.findViewById(R.id.iv_revolve_fourth);
            //四把刀的A、B、C、D
            tv_fourth_bar_d = (TextView) view.findViewById(R.id.tv_fourth_bar_d);
            tv_fourth_mm_d = (TextView) view.findViewById(R.id.tv_fourth_mm_d);
            tv_fourth_top_name = (TextView) view.findViewById(R.id.tv_fourth_top_name);
            tv_fourth_top_value = (TextView) view.findViewById(R.id.tv_fourth_top_value);
            tv_fourth_bar_c = (TextView) view.findViewById(R.id.tv_fourth_bar_c);
            tv_fourth_mm_c = (TextView) view.findViewById(R.id.tv_fourth_mm_c);
            tv_fourth_left_name = (TextView) view.findViewById(R.id.tv_fourth_left_name);
            tv_fourth_left_value = (TextView) view.findViewById(R.id.tv_fourth_left_value);
            tv_fourth_right_name = (TextView) view.findViewById(R.id.tv_fourth_right_name);
            tv_fourth_right_value = (TextView) view.findViewById(R.id.tv_fourth_right_value);
            tv_fourth_bar_a = (TextView) view.findViewById(R.id.tv_fourth_bar_a);
            tv_fourth_mm_a = (TextView) view.findViewById(R.id.tv_fourth_mm_a);
            tv_fourth_bottom_name = (TextView) view.findViewById(R.id.tv_fourth_bottom_name);
            tv_fourth_bottom_value = (TextView) view.findViewById(R.id.tv_fourth_bottom_value);
            tv_fourth_bar_b = (TextView) view.findViewById(R.id.tv_fourth_bar_b);
            tv_fourth_mm_b = (TextView) view.findViewById(R.id.tv_fourth_mm_b);
            // flFourth wraps the whole four-knife layout; parseItemValue2List toggles it together
            // with the other four containers.
            flFourth = (FrameLayout) view.findViewById(R.id.fl_fourth);
            //四把刀标题
            tv_fourth_title_a = (TextView) view.findViewById(R.id.tv_fourth_title_a);
            tv_fourth_title_b = (TextView) view.findViewById(R.id.tv_fourth_title_b);
            tv_fourth_title_d = (TextView) view.findViewById(R.id.tv_fourth_title_d);
            tv_fourth_title_c = (TextView) view.findViewById(R.id.tv_fourth_title_c);

            //五把刀的id
            iv_revolve_fifth = (ImageView) view.findViewById(R.id.iv_revolve_fifth);
            //五把刀的A、B、C、D
            tv_fifth_bar_d = (TextView) view.findViewById(R.id.tv_fifth_bar_d);
            tv_fifth_mm_d = (TextView) view.findViewById(R.id.tv_fifth_mm_d);
            tv_fifth_top_name = (TextView) view.findViewById(R.id.tv_fifth_top_name);
            tv_fifth_top_value = (TextView) view.findViewById(R.id.tv_fifth_top_value);
            tv_fifth_bar_c = (TextView) view.findViewById(R.id.tv_fifth_bar_c);
            tv_fifth_mm_c = (TextView) view.findViewById(R.id.tv_fifth_mm_c);
            tv_fifth_left_top_name = (TextView) view.findViewById(R.id.tv_fifth_left_top_name);
            tv_fifth_left_top_value = (TextView) view.findViewById(R.id.tv_fifth_left_top_value);
            tv_fifth_right_top_name = (TextView) view.findViewById(R.id.tv_fifth_right_top_name);
            tv_fifth_right_top_value = (TextView) view.findViewById(R.id.tv_fifth_right_top_value);
            tv_fifth_bar_a = (TextView) view.findViewById(R.id.tv_fifth_bar_a);
            tv_fifth_mm_a = (TextView) view.findViewById(R.id.tv_fifth_mm_a);
            tv_fifth_left_bottom_name = (TextView) view.findViewById(R.id.tv_fifth_left_bottom_name);
            tv_fifth_left_bottom_value = (TextView) view.findViewById(R.id.tv_fifth_left_bottom_value);
            tv_fifth_right_bottom_name = (TextView) view.findViewById(R.id.tv_fifth_right_bottom_name);
            tv_fifth_right_bottom_value = (TextView) view.findViewById(R.id.tv_fifth_right_bottom_value);
            tv_fifth_bar_b = (TextView) view.findViewById(R.id.tv_fifth_bar_b);
            tv_fifth_mm_b = (TextView) view.findViewById(R.id.tv_fifth_mm_b);
            flFifth = (FrameLayout) view.findViewById(R.id.fl_fifth);
            //五把刀标题
            tv_fifth_title_a = (TextView) view.findViewById(R.id.tv_fifth_title_a);
            tv_fifth_title_b = (TextView) view.findViewById(R.id.tv_fifth_title_b);
            tv_fifth_title_d = (TextView) view.findViewById(R.id.tv_fifth_title_d);
            tv_fifth_title_c = (TextView) view.findViewById(R.id.tv_fifth_title_c);

            //六把刀的id（中间加边缘）
            iv_revolve_sixth_mid = (ImageView) view.findViewById(R.id.iv_revolve_sixth_mid);
            //六把刀的A、B、C、D
            tv_sixth_mid_bar_d = (TextView) view.findViewById(R.id.tv_sixth_mid_bar_d);
            tv_sixth_mid_mm_d = (TextView) view.findViewById(R.id.tv_sixth_mid_mm_d);
            tv_sixth_mid_left_top_name = (TextView) view.findViewById(R.id.tv_sixth_mid_left_top_name);
            tv_sixth_mid_left_top_value = (TextView) view.findViewById(R.id.tv_sixth_mid_left_top_value);
            tv_sixth_mid_right_top_name = (TextView) view.findViewById(R.id.tv_sixth_mid_right_top_name);
            tv_sixth_mid_right_top_value = (TextView) view.findViewById(R.id.tv_sixth_mid_right_top_value);
            tv_sixth_mid_bar_c = (TextView) view.findViewById(R.id.tv_sixth_mid_bar_c);
            tv_sixth_mid_mm_c = (TextView) view.findViewById(R.id.tv_sixth_mid_mm_c);
            tv_sixth_mid_left_name = (TextView) view.findViewById(R.id.tv_sixth_mid_left_name);
            tv_sixth_mid_left_value = (TextView) view.findViewById(R.id.tv_sixth_mid_left_value);
            tv_sixth_mid_right_name = (TextView) view.findViewById(R.id.tv_sixth_mid_right_name);
            tv_sixth_mid_right_value = (TextView) view.findViewById(R.id.tv_sixth_mid_right_value);
            tv_sixth_mid_bar_a = (TextView) view.findViewById(R.id.tv_sixth_mid_bar_a);
            tv_sixth_mid_mm_a = (TextView) view.findViewById(R.id.tv_sixth_mid_mm_a);
            tv_sixth_mid_left_bottom_name = (TextView) view.findViewById(R.id.tv_sixth_mid_left_bottom_name);
            tv_sixth_mid_left_bottom_value = (TextView) view.findViewById(R.id.tv_sixth_mid_left_bottom_value);
            tv_sixth_mid_right_bottom_name = (TextView) view.findViewById(R.id.tv_sixth_mid_right_bottom_name);
            tv_sixth_mid_right_bottom_value = (TextView) view.findViewById(R.id.tv_sixth_mid_right_bottom_value);
            tv_sixth_mid_bar_b = (TextView) view.findViewById(R.id.tv_sixth_mid_bar_b);
            tv_sixth_mid_mm_b = (TextView) view.findViewById(R.id.tv_sixth_mid_mm_b);
            //六把刀标题(中间)
            tv_sixth_mid_title_a = (TextView) view.findViewById(R.id.tv_sixth_mid_title_a);
            tv_sixth_mid_title_b = (TextView) view.findViewById(R.id.tv_sixth_mid_title_b);
            tv_sixth_mid_title_d = (TextView) view.findViewById(R.id.tv_sixth_mid_title_d);
            tv_sixth_mid_title_c = (TextView) view.findViewById(R.id.tv_sixth_mid_title_c);
            flSixthMid = (FrameLayout) view.findViewById(R.id.fl_sixth_mid);

            //六把刀的id（六个刀头） 泥水
            ivRevolveSixthSix = (ImageView) view.findViewById(R.id.iv_revolve_sixth_six);
            //六把刀的A、B、C、D、E、F
            tv_sixth_six_bar_f = (TextView) view.findViewById(R.id.tv_sixth_six_bar_f);
            tv_sixth_six_mm_f = (TextView) view.findViewById(R.id.tv_sixth_six_mm_f);
            tv_sixth_six_kn_f = (TextView) view.findViewById(R.id.tv_sixth_six_kn_f);
            tv_sixth_six_bar_e = (TextView) view.findViewById(R.id.tv_sixth_six_bar_e);
            tv_sixth_six_mm_e = (TextView) view.findViewById(R.id.tv_sixth_six_mm_e);
            tv_sixth_six_kn_e = (TextView) view.findViewById(R.id.tv_sixth_six_kn_e);
            tv_sixth_six_bar_a = (TextView) view.findViewById(R.id.tv_sixth_six_bar_a);
            tv_sixth_six_mm_a = (TextView) view.findViewById(R.id.tv_sixth_six_mm_a);
            tv_sixth_six_kn_a = (TextView) view.findViewById(R.id.tv_sixth_six_kn_a);
            tv_sixth_six_bar_d = (TextView) view.findViewById(R.id.tv_sixth_six_bar_d);
            tv_sixth_six_mm_d = (TextView) view.findViewById(R.id.tv_sixth_six_mm_d);
            tv_sixth_six_kn_d = (TextView) view.findViewById(R.id.tv_sixth_six_kn_d);
            tv_sixth_six_bar_b = (TextView) view.findViewById(R.id.tv_sixth_six_bar_b);
            tv_sixth_six_mm_b = (TextView) view.findViewById(R.id.tv_sixth_six_mm_b);
            tv_sixth_six_kn_b = (TextView) view.findViewById(R.id.tv_sixth_six_kn_b);
            tv_sixth_six_bar_c = (TextView) view.findViewById(R.id.tv_sixth_six_bar_c);
            tv_sixth_six_mm_c = (TextView) view.findViewById(R.id.tv_sixth_six_mm_c);
            tv_sixth_six_kn_c = (TextView) view.findViewById(R.id.tv_sixth_six_kn_c);
            // The six-head slurry layout is the only one with kn fields, so showNishuiKn writes
            // nothing while the four-head layout is in use.
            flSixthSix = (FrameLayout) view.findViewById(R.id.fl_sixth_six);

            //六把刀中四个刀盘的id 泥水
            ivRevolveSixthFour = (ImageView) view.findViewById(R.id.iv_revolve_sixth_four);
            //六把刀四把刀的A、B、C、D
            tv_sixth_four_bar_d = (TextView) view.findViewById(R.id.tv_sixth_four_bar_d);
            tv_sixth_four_mm_d = (TextView) view.findViewById(R.id.tv_sixth_four_mm_d);
            tv_sixth_four_bar_c = (TextView) view.findViewById(R.id.tv_sixth_four_bar_c);
            tv_sixth_four_mm_c = (TextView) view.findViewById(R.id.tv_sixth_four_mm_c);
            tv_sixth_four_bar_a = (TextView) view.findViewById(R.id.tv_sixth_four_bar_a);
            tv_sixth_four_mm_a = (TextView) view.findViewById(R.id.tv_sixth_four_mm_a);
            tv_sixth_four_bar_b = (TextView) view.findViewById(R.id.tv_sixth_four_bar_b);
            tv_sixth_four_mm_b = (TextView) view.findViewById(R.id.tv_sixth_four_mm_b);
            flSixthFour = (FrameLayout) view.findViewById(R.id.fl_sixth_four);
            //四把刀A、B、C、D 位置上的单位
            tvFourthBarAUnit = (TextView) view.findViewById(R.id.tv_fourth_bar_a_unit);
            tvFourthTopUnit = (TextView) view.findViewById(R.id.tv_fourth_top_unit);
            tvFourthBarBUnit = (TextView) view.findViewById(R.id.tv_fourth_bar_b_unit);
            tvFourthLeftUnit = (TextView) view.findViewById(R.id.tv_fourth_left_unit);
            tvFourthRightUnit = (TextView) view.findViewById(R.id.tv_fourth_right_unit);
            tvFourthBarDUnit = (TextView) view.findViewById(R.id.tv_fourth_bar_d_unit);
            tvFourthBottomUnit = (TextView) view.findViewById(R.id.tv_fourth_bottom_unit);
            tvFourthBarCUnit = (TextView) view.findViewById(R.id.tv_fourth_bar_c_unit);
            //五把刀A、B、C、D 位置上的单位
            tvFifthBarAUnit = (TextView) view.findViewById(R.id.tv_fifth_bar_a_unit);
            tvFifthTopUnit = (TextView) view.findViewById(R.id.tv_fifth_top_unit);
            tvFifthBarBUnit = (TextView) view.findViewById(R.id.tv_fifth_bar_b_unit);
            tvFifthLeftTopUnit = (TextView) view.findViewById(R.id.tv_fifth_left_top_unit);
            tvFifthRightTopUnit = (TextView) view.findViewById(R.id.tv_fifth_right_top_unit);
            tvFifthBarDUnit = (TextView) view.findViewById(R.id.tv_fifth_bar_d_unit);
            tvFifthLeftBottomUnit = (TextView) view.findViewById(R.id.tv_fifth_left_bottom_unit);
            tvFifthRightBottomUnit = (TextView) view.findViewById(R.id.tv_fifth_right_bottom_unit);
            tvFifthBarCUnit = (TextView) view.findViewById(R.id.tv_fifth_bar_c_unit);

            //六把刀中间A、B、C、D 位置上的单位
            tvSixthMidBarAUnit = (TextView) view.findViewById(R.id.tv_sixth_mid_bar_a_unit);
            tvSixthMidLeftTopUnit = (TextView) view.findViewById(R.id.tv_sixth_mid_left_top_unit);
            tvSixthMidRightTopUnit = (TextView) view.findViewById(R.id.tv_sixth_mid_right_top_unit);
            tvSixthMidBarBUnit = (TextView) view.findViewById(R.id.tv_sixth_mid_bar_b_unit);
            tvSixthMidLeftUnit = (TextView) view.findViewById(R.id.tv_sixth_mid_left_unit);
            tvSixthMidRightUnit = (TextView) view.findViewById(R.id.tv_sixth_mid_right_unit);
            tvSixthMidBarDUnit = (TextView) view.findViewById(R.id.tv_sixth_mid_bar_d_unit);
            tvSixthMidLeftBottomUnit = (TextView) view.findViewById(R.id.tv_sixth_mid_left_bottom_unit);
            tvSixthMidRightBottomUnit = (TextView) view.findViewById(R.id.tv_sixth_mid_right_bottom_unit);
            tvSixthMidBarCUnit = (TextView) view.findViewById(R.id.tv_sixth_mid_bar_c_unit);
            //六把刀六面A、B、C、D 位置上的单位
            tvSixthSixBarFUnit = (TextView) view.findViewById(R.id.tv_sixth_six_bar_f_unit);
            tvSixthSixBarEUnit = (TextView) view.findViewById(R.id.tv_sixth_six_bar_e_unit);
            tvSixthSixBarAUnit = (TextView) view.findViewById(R.id.tv_sixth_six_bar_a_unit);
            tvSixthSixBarDUnit = (TextView) view.findViewById(R.id.tv_sixth_six_bar_d_unit);
            tvSixthSixBarBUnit = (TextView) view.findViewById(R.id.tv_sixth_six_bar_b_unit);
            tvSixthSixBarCUnit = (TextView) view.findViewById(R.id.tv_sixth_six_bar_c_unit);

            //六把刀四个中间A、B、C、D 位置上的单位
            tvSixthFourBarDUnit = (TextView) view.findViewById(R.id.tv_sixth_four_bar_d_unit);
            tvSixthFourBarCUnit = (TextView) view.findViewById(R.id.tv_sixth_four_bar_c_unit);
            tvSixthFourBarAUnit = (TextView) view.findViewById(R.id.tv_sixth_four_bar_a_unit);
            tvSixthFourBarBUnit = (TextView) view.findViewById(R.id.tv_sixth_four_bar_b_unit);

            // Every widget must be bound before this call, because the network callbacks write
            // into them directly.
            getPointData();
        }
    }

    private void initPlaneData() {
        // The WebView is looked up before the request so that initPlaneWb can configure it when
        // the reply arrives.
        mwb_shield_status = (WebView) view.findViewById(R.id.wb_shield_status);
        // Asks for point parameters by line id rather than machine id, and passes the raw reply
        // body straight to initPlaneWb.
        OkGo.<String>post(Url.BASE_URL + "/v1/mobile/project/status/getPointParameter")
                .params("token", mtoken)
                .params("lineId", mlineId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // A null body is dropped. A body that is not JSON still loads the page,
                        // but toJsonLiteral then returns null and initData is skipped.
                        if (s != null) {
                            initPlaneWb(s);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // A failure goes only to the base callback; the chart is left as it was.
                        super.onError(call, response, e);
                    }
                });
    }

    private void initPlaneWb(final String statuString) {
        // The reply is normalised before the page loads, so the text spliced into the script is
        // gson's re-serialised JSON, or null.
        final String statusJson = toJsonLiteral(statuString);
        mwb_shield_status.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation stays inside this WebView instead of being handed to another
                // app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Turns automatic image loading on if it is off when the page finishes.
                if (!mwb_shield_status.getSettings().getLoadsImagesAutomatically()) {
                    mwb_shield_status.getSettings().setLoadsImagesAutomatically(true);
                }
                if (statusJson != null) {
                    // initData is invoked only after the page has finished loading, so the page's
                    // own scripts are present when the call runs.
                    mwb_shield_status.evaluateJavascript("initData(" + statusJson + ")", null);
                }
            }
        });
        mwb_shield_status.setWebChromeClient(new WebChromeClient());
        WebSettings webSettings = mwb_shield_status.getSettings();
        WebViewUtil.webSetting(webSettings);
        // The chart page is a bundled asset. The WebViewClient above is set first so that its
        // onPageFinished fires for this load.
        mwb_shield_status.loadUrl("file:///android_asset/html/project/status/ShieldStatusChart.html");
        //将java对象映射到js中,第一个参数是java的对象,必须要有@JavascriptInterface注解
        //第二个参数:在js中的对象就是android
        mwb_shield_status.addJavascriptInterface(new JsInteration(fragment), "android");

        // Remote debugging of web contents follows FLAG_DEBUGGABLE in the application's flags: it
        // is on for debuggable builds and off otherwise. The setter is static, so it applies to
        // every WebView in the process.
        mwb_shield_status.setWebContentsDebuggingEnabled((MyApp.context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

    }

    /**
     * 加载刀盘点位配置
     */
    private void getPointData() {
        // Requests the machine's point configuration; every later request depends on the maps
        // built from this reply.
        OkGo.<String>post(Url.BASE_URL + "/v1/mobile/project/tbm/realData/getTbmConfig")
                .params("token", mtoken)
                .params("tbmId", mtbmId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The body is parsed to a map and "success" is compared as text, so both a
                        // boolean true and the string "true" pass.
                        Map map = JsonUtils.getMap4Json(s);
                        String str = (map != null && map.get("success") != null) ? map.get("success").toString() : null;
                        if (str != null && str.equals("true")) {
                            rlFalse.setVisibility(View.GONE);
                            // The "data" entry is turned back into text and parsed again to reach
                            // its "config" object, which must be an org.json JSONObject for the
                            // cast.
                            map = JsonUtils.getMap4Json(map.get("data").toString());
                            JSONObject xitongJson = (JSONObject) map.get("config");

                            parseConfigValue2List(xitongJson);
                        } else {
                            // Any other reply, including one that JsonUtils cannot map, shows the
                            // error panel and loads nothing more.
                            rlFalse.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // A network failure also shows the error panel.
                        rlFalse.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * 解析配置信息
     *
     * @param xitongJson 系统json
     */
    private void parseConfigValue2List(JSONObject xitongJson) {
        // Copies every config group into a fresh xitongMap keyed by group name, then hands over to
        // getXitongHead.
        Iterator<String> xitongIt = xitongJson.keys();
        ConfigDataNew cdn;
        String xtkey;
        Object xtValue = null;
        // Speed is reset here so that a value from an earlier load cannot start the rotation for
        // this one.
        run_speed = 0;
        //用于存系统数据分组的数据
        xitongMap = new HashMap();

        while (xitongIt.hasNext()) {
            cdn = new ConfigDataNew();
            xtkey = xitongIt.next();
            try {
                xtValue = xitongJson.get(xtkey);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            cdn.setXt_key(xtkey);
            cdn.setXt_value(xtValue);
            xitongMap.put(xtkey, xtValue);
        }
        // Runs after the map is complete, so getXitongHead can see every group.
        getXitongHead();
    }

    /**
     * 获取刀盘刀具数据
     */
    private void getXitongHead() {
        // The three lookup maps and the knife count are rebuilt from scratch for each config
        // reply, so points from an earlier load do not linger.
        allUnitMap = new HashMap();
        locationMap = new HashMap();
        titleMap = new HashMap();
        knife_count = 0;
        JSONObject groupJson;
        groupJson = (JSONObject) xitongMap.get("overview");
        // The slurry flag must be set before getItemHeadJson runs, because that method skips knife
        // counting for slurry machines.
        isNsh = xitongMap.containsKey("slurrySys");
        // Building the key list also fills allUnitMap, locationMap and titleMap and counts knives,
        // and all of this finishes before the type-1 request is sent.
        JsonObject dXJson = getItemHeadJson(groupJson);//传入刀盘的总体概况
        String keys = dXJson.toString();
        // The key list is sent as JSON text, for example {"knife_groups":["P1","P2"]}, and the
        // reply arrives later on the callback.
        getItemData(keys, 1);
        //导向系统
        JSONObject groupJson_Dx = (JSONObject) xitongMap.get("guideSys");
        // The guide group adds its units to the same maps. Both key lists are built before this
        // method returns, and the two replies may arrive in either order.
        JsonObject dXJsonDX = getItemHeadJson(groupJson_Dx);//传入导向系统的配置点
        getItemData(dXJsonDX.toString(), 2);
    }

    /**
     * 获取点位数据
     *
     * @param keysName
     */
    private void getItemData(String keysName, final int type) {
        // Fetches real-time values for the given point names. The same method serves both the
        // knife overview and the guidance group, which are told apart by type.
        OkGo.<String>post(Url.BASE_URL + "/v1/mobile/project/tbm/realData/getTbmRealData")
                .params("token", mtoken)
                .params("tbmId", mtbmId)
                .params("keysName", keysName)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Map map = JsonUtils.getMap4Json(s);
                        if (map != null) {
                            // Here "success" is read as a Boolean. A missing flag counts as
                            // failure and leaves the views untouched.
                            Boolean issuccess = (Boolean) map.get("success");
                            if (issuccess != null && issuccess) {
                                // The data object is keyed by group name, matching the groups sent
                                // in keysName.
                                JSONObject dataJson = (JSONObject) map.get("data");
                                // The value of type selects the handler: 1 for the knife overview,
                                // 2 for guidance data.
                                if (type == 1) {
                                    // Parsing must come before showPointData, because it rebuilds
                                    // regionsseList, which is then given to the adapter.
                                    parseItemValue2List(dataJson);
                                    showPointData();
                                } else if (type == 2) {
                                    parseItemValue2ListDX(dataJson);
                                }
                            }
                        } else {
                            // Only a null map from JsonUtils shows both empty notices; a parsed
                            // reply without success shows neither.
                            tv_knife_null.setVisibility(View.VISIBLE);
                            tv_null.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    /**
     * 解析分组、区域数据
     */
    private void parseItemValue2List(JSONObject dataJson) {
        // Sends each group of the type-1 data to its display method by group name, then picks the
        // layout and sets its rotation.
        Iterator<String> groupIt;
        String groupKey;
        JSONObject groupJson;
        // A new list is made each time, so the region list shows only this reply's points.
        regionsseList = new ArrayList<>();
        groupIt = dataJson.keys();
        while (groupIt.hasNext()) {
            try {
                groupKey = groupIt.next();
                groupJson = (JSONObject) dataJson.get(groupKey);
                // Slurry machines place values from three knife group variants (bar, mm and kn)
                // and read speed from knife_regions or knifePlateDetection. Non-slurry machines
                // use two knife groups plus knife_regions for positioned values, and rim1 and rim2
                // for the list.
                if (isNsh) {
                    // The six-head decision is a text search: any capital E anywhere in the
                    // group's serialised keys or values selects six heads. Each of the three
                    // groups overwrites the previous decision.
                    if (groupKey.equals("knife_groups")) isNsh_Six = groupJson.toString().contains("E");
                    if (groupKey.equals("knife_groups")) showNishuiBar(groupJson, isNsh_Six);
                    if (groupKey.equals("knife_groups2")) isNsh_Six = groupJson.toString().contains("E");
                    if (groupKey.equals("knife_groups2")) showNishuiMm(groupJson, isNsh_Six);
                    if (groupKey.equals("knife_groups3")) isNsh_Six = groupJson.toString().contains("E");
                    if (groupKey.equals("knife_groups3")) showNishuiKn(groupJson, isNsh_Six);
                    // In the slurry branch, knife_regions values feed the region list and may set
                    // run_speed; in the non-slurry branch the same group drives the knife-position
                    // labels instead.
                    if (groupKey.equals("knife_regions")) getRegionsseData(groupJson);
                    // Speed from knifePlateDetection is taken only while no speed has been set. If
                    // this group comes before knife_regions in key order, the region value later
                    // overwrites it.
                    if (groupKey.equals("knifePlateDetection")) getKnifeRunData(groupJson);
                } else {
                    // Non-slurry values are placed by knife_count, which getItemHeadJson set from
                    // the number of knife_regions points.
                    if (groupKey.equals("knife_groups")) showBarData(groupJson);
                    if (groupKey.equals("knife_groups2")) showMmData(groupJson);
                    if (groupKey.equals("knife_regions")) showMidData(groupJson);
                    // Both rim groups append to the same list. If both carry the speed point, the
                    // one parsed last sets run_speed.
                    if (groupKey.equals("rim1") || groupKey.equals("rim2"))
                        getRegionsseData(groupJson);
                }
            } catch (Exception e) {
                // A failure in one group is logged, and the remaining groups are still parsed.
                e.printStackTrace();
            }
        }

        if (!isNsh) {
            //刀盘旋转
            final RotateAnimation rotateAnimation = new RotateAnimation(0f, 120f, Animation.RELATIVE_TO_SELF,
                    0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            //设置动画持续时间
            rotateAnimation.setFillAfter(true);
            // Each cycle sweeps 120° in 36,000 ms and restarts from 0°. That is 120 / 36 ≈ 3.3°
            // per second, about 108 s per full turn, a fixed display pace that does not scale with
            // run_speed.
            rotateAnimation.setDuration(100 * 360);
            //不停顿
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            //重新从头执行
            rotateAnimation.setRepeatMode(Animation.RESTART);
            //匀速
            rotateAnimation.setInterpolator(new LinearInterpolator());
            rotateAnimation.setDetachWallpaper(true);
            //判断刀盘个数
            if (knife_count == 4) {
                //显示四把刀的view
                flFourth.setVisibility(View.VISIBLE);
                flFifth.setVisibility(View.GONE);
                flSixthMid.setVisibility(View.GONE);
                flSixthSix.setVisibility(View.GONE);
                flSixthFour.setVisibility(View.GONE);
                // The 0.1 threshold treats near-zero readings as stopped: a speed of 0.05 clears
                // any running animation, while 1.2 starts it.
                if (run_speed > 0.1) {
                    iv_revolve_fourth.startAnimation(rotateAnimation);
                } else {
                    iv_revolve_fourth.clearAnimation();
                }
            } else if (knife_count == 5) {
                flFourth.setVisibility(View.GONE);
                flFifth.setVisibility(View.VISIBLE);
                flSixthMid.setVisibility(View.GONE);
                flSixthSix.setVisibility(View.GONE);
                flSixthFour.setVisibility(View.GONE);
                if (run_speed > 0.1) {
                    iv_revolve_fifth.startAnimation(rotateAnimation);
                } else {
                    iv_revolve_fifth.clearAnimation();
                }

            } else if (knife_count == 6) {
                flFourth.setVisibility(View.GONE);
                flFifth.setVisibility(View.GONE);
                flSixthMid.setVisibility(View.VISIBLE);
                flSixthSix.setVisibility(View.GONE);
                flSixthFour.setVisibility(View.GONE);
                if (run_speed > 0.1) {
                    iv_revolve_sixth_mid.startAnimation(rotateAnimation);
                } else {
                    iv_revolve_sixth_mid.clearAnimation();
                }
            }
        } else {
            //刀盘旋转
            final RotateAnimation rotateAnimation = new RotateAnimation(0f, 120f, Animation.RELATIVE_TO_SELF,
                    0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            //设置动画持续时间
            rotateAnimation.setFillAfter(true);
            rotateAnimation.setDuration(100 * 360);
            //不停顿
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            //重新从头执行
            rotateAnimation.setRepeatMode(Animation.RESTART);
            //匀速
            rotateAnimation.setInterpolator(new LinearInterpolator());
            rotateAnimation.setDetachWallpaper(true);
            // Slurry layouts ignore knife_count entirely; isNsh_Six alone chooses between the
            // six-head and four-head views.
            if (isNsh_Six) {
                flFourth.setVisibility(View.GONE);
                flFifth.setVisibility(View.GONE);
                flSixthMid.setVisibility(View.GONE);
                flSixthSix.setVisibility(View.VISIBLE);
                flSixthFour.setVisibility(View.GONE);
                if (run_speed > 0.1) {
                    ivRevolveSixthSix.startAnimation(rotateAnimation);
                } else {
                    ivRevolveSixthSix.clearAnimation();
                }
            } else {
                flFourth.setVisibility(View.GONE);
                flFifth.setVisibility(View.GONE);
                flSixthMid.setVisibility(View.GONE);
                flSixthSix.setVisibility(View.GONE);
                flSixthFour.setVisibility(View.VISIBLE);
                if (run_speed > 0.1) {
                    ivRevolveSixthFour.startAnimation(rotateAnimation);
                } else {
                    ivRevolveSixthFour.clearAnimation();
                }
            }
        }
    }

    /**
     * 泥水kn
     *
     * @param itemJson
     */
    private void showNishuiKn(JSONObject itemJson, boolean isSix) {
        // Fills the kn labels of the six-head slurry layout by position letter. With isSix false
        // the loop still walks every key but writes nothing.
        String allKey, allValue, allUnit;
        Iterator<String> allKeys = itemJson.keys();
        Object allValues;
        while (allKeys.hasNext()) {
            try {
                allKey = allKeys.next();
                allValues = itemJson.get(allKey);
                // Missing values and JSON null, whose text is "null", both display as an empty
                // label.
                if (allValues != null && !allValues.toString().equals("null")) {
                    allValue = allValues.toString();
                } else {
                    allValue = "";
                }
                // A point absent from locationMap gets an empty position, matches no letter and is
                // skipped.
                if (locationMap.containsKey(allKey)) {
                    allUnit = locationMap.get(allKey);
                } else {
                    allUnit = "";
                }
                if (isSix) {
                    // Letters are tested with contains in the order A to F, so the first letter
                    // present wins; a position such as "AB" lands on A.
                    if (allUnit.contains("A")) {
                        tv_sixth_six_kn_a.setText(allValue);
                    } else if (allUnit.contains("B")) {
                        tv_sixth_six_kn_b.setText(allValue);
                    } else if (allUnit.contains("C")) {
                        tv_sixth_six_kn_c.setText(allValue);
                    } else if (allUnit.contains("D")) {
                        tv_sixth_six_kn_d.setText(allValue);
                    } else if (allUnit.contains("E")) {
                        tv_sixth_six_kn_e.setText(allValue);
                    } else if (allUnit.contains("F")) {
                        tv_sixth_six_kn_f.setText(allValue);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 泥水mm
     *
     * @param itemJson
     */
    private void showNishuiMm(JSONObject itemJson, boolean isSix) {
        // Routes mm values the same way as showNishuiKn, but also fills the four-head layout,
        // using only A to D.
        String allKey, allValue, allUnit;
        Iterator<String> allKeys = itemJson.keys();
        Object allValues;
        while (allKeys.hasNext()) {
            try {
                allKey = allKeys.next();
                allValues = itemJson.get(allKey);
                if (allValues != null && !allValues.toString().equals("null")) {
                    allValue = allValues.toString();
                } else {
                    allValue = "";
                }
                if (locationMap.containsKey(allKey)) {
                    allUnit = locationMap.get(allKey);
                } else {
                    allUnit = "";
                }
                if (isSix) {
                    if (allUnit.contains("A")) {
                        tv_sixth_six_mm_a.setText(allValue);
                    } else if (allUnit.contains("B")) {
                        tv_sixth_six_mm_b.setText(allValue);
                    } else if (allUnit.contains("C")) {
                        tv_sixth_six_mm_c.setText(allValue);
                    } else if (allUnit.contains("D")) {
                        tv_sixth_six_mm_d.setText(allValue);
                    } else if (allUnit.contains("E")) {
                        tv_sixth_six_mm_e.setText(allValue);
                    } else if (allUnit.contains("F")) {
                        tv_sixth_six_mm_f.setText(allValue);
                    }
                } else {
                    // In the four-head slurry layout, positions E or F match nothing and are
                    // ignored.
                    if (allUnit.contains("A")) {
                        tv_sixth_four_mm_a.setText(allValue);
                    } else if (allUnit.contains("B")) {
                        tv_sixth_four_mm_b.setText(allValue);
                    } else if (allUnit.contains("C")) {
                        tv_sixth_four_mm_c.setText(allValue);
                    } else if (allUnit.contains("D")) {
                        tv_sixth_four_mm_d.setText(allValue);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 泥水bar
     *
     * @param itemJson
     */
    private void showNishuiBar(JSONObject itemJson, boolean isSix) {
        // Works like showNishuiMm and also writes each point's unit from allUnitMap next to its
        // value; a point with no unit entry gets an empty unit label.
        String allKey, allValue, allUnitKey, allUnit;
        Iterator<String> allKeys = itemJson.keys();
        Object allValues;
        while (allKeys.hasNext()) {
            try {
                allKey = allKeys.next();
                allValues = itemJson.get(allKey);
                if (allValues != null && !allValues.toString().equals("null")) {
                    allValue = allValues.toString();
                } else {
                    allValue = "";
                }
                if (locationMap.containsKey(allKey)) {
                    allUnitKey = locationMap.get(allKey);
                } else {
                    allUnitKey = "";
                }
                if (allUnitMap.containsKey(allKey)) {
                    allUnit = allUnitMap.get(allKey);
                } else {
                    allUnit = "";
                }
                if (isSix) {
                    if (allUnitKey.contains("A")) {
                        tv_sixth_six_bar_a.setText(allValue);
                        tvSixthSixBarAUnit.setText(allUnit);
                    } else if (allUnitKey.contains("B")) {
                        tv_sixth_six_bar_b.setText(allValue);
                        tvSixthSixBarBUnit.setText(allUnit);
                    } else if (allUnitKey.contains("C")) {
                        tv_sixth_six_bar_c.setText(allValue);
                        tvSixthSixBarCUnit.setText(allUnit);
                    } else if (allUnitKey.contains("D")) {
                        tv_sixth_six_bar_d.setText(allValue);
                        tvSixthSixBarDUnit.setText(allUnit);
                    } else if (allUnitKey.contains("E")) {
                        tv_sixth_six_bar_e.setText(allValue);
                        tvSixthSixBarEUnit.setText(allUnit);
                    } else if (allUnitKey.contains("F")) {
                        tv_sixth_six_bar_f.setText(allValue);
                        tvSixthSixBarFUnit.setText(allUnit);
                    }
                } else {
                    if (allUnitKey.contains("A")) {
                        tv_sixth_four_bar_a.setText(allValue);
                        tvSixthFourBarAUnit.setText(allUnit);
                    } else if (allUnitKey.contains("B")) {
                        tv_sixth_four_bar_b.setText(allValue);
                        tvSixthFourBarBUnit.setText(allUnit);
                    } else if (allUnitKey.contains("C")) {
                        tv_sixth_four_bar_c.setText(allValue);
                        tvSixthFourBarCUnit.setText(allUnit);
                    } else if (allUnitKey.contains("D")) {
                        tv_sixth_four_bar_d.setText(allValue);
                        tvSixthFourBarDUnit.setText(allUnit);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 中间刀转数据
     *
     * @param itemJson
     */
    private void showMidData(JSONObject itemJson) {
        // Places each knife_regions point by its exact position name, writing its title, value and
        // unit. Which names are recognised depends on knife_count.
        String allKey, allValue, allUnitKey, allUnit, allTitleKey;
        Iterator<String> allKeys = itemJson.keys();
        Object allValues;
        while (allKeys.hasNext()) {
            try {
                allKey = allKeys.next();
                allValues = itemJson.get(allKey);
                if (allValues != null && !allValues.toString().equals("null")) {
                    allValue = allValues.toString();
                } else {
                    allValue = "";
                }
                if (locationMap.containsKey(allKey)) {
                    allUnitKey = locationMap.get(allKey);
                } else {
                    allUnitKey = "";
                }
                if (titleMap.containsKey(allKey)) {
                    allTitleKey = titleMap.get(allKey);
                } else {
                    allTitleKey = "";
                }
                if (allUnitMap.containsKey(allKey)) {
                    allUnit = allUnitMap.get(allKey);
                } else {
                    allUnit = "";
                }
                // Position names are compared with equals, unlike the letter routing elsewhere, so
                // a difference in case or any extra text leaves the point unplaced.
                if (knife_count == 4) {
                    if (allUnitKey.equals("top")) {
                        tv_fourth_top_name.setText(allTitleKey);
                        tv_fourth_top_value.setText(allValue);
                        tvFourthTopUnit.setText(allUnit);
                    } else if (allUnitKey.equals("left")) {
                        tv_fourth_left_name.setText(allTitleKey);
                        tv_fourth_left_value.setText(allValue);
                        tvFourthLeftUnit.setText(allUnit);
                    } else if (allUnitKey.equals("right")) {
                        tv_fourth_right_name.setText(allTitleKey);
                        tv_fourth_right_value.setText(allValue);
                        tvFourthRightUnit.setText(allUnit);
                    } else if (allUnitKey.equals("bottom")) {
                        tv_fourth_bottom_name.setText(allTitleKey);
                        tv_fourth_bottom_value.setText(allValue);
                        tvFourthBottomUnit.setText(allUnit);
                    }
                } else if (knife_count == 5) {
                    // With five knives, plain "left" and "right" go to the upper side labels, and
                    // leftBottom and rightBottom to the lower ones; "bottom" has no slot.
                    if (allUnitKey.equals("top")) {
                        tv_fifth_top_name.setText(allTitleKey);
                        tv_fifth_top_value.setText(allValue);
                        tvFifthTopUnit.setText(allUnit);
                    } else if (allUnitKey.equals("left")) {
                        tv_fifth_left_top_name.setText(allTitleKey);
                        tv_fifth_left_top_value.setText(allValue);
                        tvFifthLeftTopUnit.setText(allUnit);
                    } else if (allUnitKey.equals("leftBottom")) {
                        tv_fifth_left_bottom_name.setText(allTitleKey);
                        tv_fifth_left_bottom_value.setText(allValue);
                        tvFifthLeftBottomUnit.setText(allUnit);
                    } else if (allUnitKey.equals("right")) {
                        tv_fifth_right_top_name.setText(allTitleKey);
                        tv_fifth_right_top_value.setText(allValue);
                        tvFifthRightTopUnit.setText(allUnit);
                    } else if (allUnitKey.equals("rightBottom")) {
                        tv_fifth_right_bottom_name.setText(allTitleKey);
                        tv_fifth_right_bottom_value.setText(allValue);
                        tvFifthRightBottomUnit.setText(allUnit);
                    }
                } else if (knife_count == 6) {
                    // Six knives use topLeft and topRight for the upper pair, unlike the plain
                    // left and right names of the five-knife layout; "top" and "bottom" have no
                    // slot.
                    if (allUnitKey.equals("topLeft")) {
                        tv_sixth_mid_left_top_name.setText(allTitleKey);
                        tv_sixth_mid_left_top_value.setText(allValue);
                        tvSixthMidLeftTopUnit.setText(allUnit);
                    } else if (allUnitKey.equals("left")) {
                        tv_sixth_mid_left_name.setText(allTitleKey);
                        tv_sixth_mid_left_value.setText(allValue);
                        tvSixthMidLeftUnit.setText(allUnit);
                    } else if (allUnitKey.equals("leftBottom")) {
                        tv_sixth_mid_left_bottom_name.setText(allTitleKey);
                        tv_sixth_mid_left_bottom_value.setText(allValue);
                        tvSixthMidLeftBottomUnit.setText(allUnit);
                    } else if (allUnitKey.equals("topRight")) {
                        tv_sixth_mid_right_top_name.setText(allTitleKey);
                        tv_sixth_mid_right_top_value.setText(allValue);
                        tvSixthMidRightTopUnit.setText(allUnit);
                    } else if (allUnitKey.equals("right")) {
                        tv_sixth_mid_right_name.setText(allTitleKey);
                        tv_sixth_mid_right_value.setText(allValue);
                        tvSixthMidRightUnit.setText(allUnit);
                    } else if (allUnitKey.equals("rightBottom")) {
                        tv_sixth_mid_right_bottom_name.setText(allTitleKey);
                        tv_sixth_mid_right_bottom_value.setText(allValue);
                        tvSixthMidRightBottomUnit.setText(allUnit);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 显示刀盘磨损数据
     *
     * @param itemJson
     */
    private void showMmData(JSONObject itemJson) {
        // Fills each knife's title and mm value by position letter A to D, in the layout chosen by
        // knife_count; no unit label is set for mm values.
        String allKey, allValue, allUnitKey, allUnit, allTitleKey;
        Iterator<String> allKeys = itemJson.keys();
        Object allValues;
        while (allKeys.hasNext()) {
            try {
                allKey = allKeys.next();
                allValues = itemJson.get(allKey);
                if (allValues != null && !allValues.toString().equals("null")) {
                    allValue = allValues.toString();
                } else {
                    allValue = "";
                }
                if (locationMap.containsKey(allKey)) {
                    allUnitKey = locationMap.get(allKey);
                } else {
                    allUnitKey = "";
                }
                if (titleMap.containsKey(allKey)) {
                    allTitleKey = titleMap.get(allKey);
                } else {
                    allTitleKey = "";
                }
                if (allUnitMap.containsKey(allKey)) {
                    allUnit = allUnitMap.get(allKey);
                } else {
                    allUnit = "";
                }
                // A count outside 4 to 6 writes nothing.
                if (knife_count == 4) {
                    if (allUnitKey.contains("A")) {
                        tv_fourth_title_a.setText(allTitleKey);
                        tv_fourth_mm_a.setText(allValue);
                    } else if (allUnitKey.contains("B")) {
                        tv_fourth_title_b.setText(allTitleKey);
                        tv_fourth_mm_b.setText(allValue);
                    } else if (allUnitKey.contains("C")) {
                        tv_fourth_title_c.setText(allTitleKey);
                        tv_fourth_mm_c.setText(allValue);
                    } else if (allUnitKey.contains("D")) {
                        tv_fourth_title_d.setText(allTitleKey);
                        tv_fourth_mm_d.setText(allValue);
                    }
                } else if (knife_count == 5) {
                    if (allUnitKey.contains("A")) {
                        tv_fifth_title_a.setText(allTitleKey);
                        tv_fifth_mm_a.setText(allValue);
                    } else if (allUnitKey.contains("B")) {
                        tv_fifth_title_b.setText(allTitleKey);
                        tv_fifth_mm_b.setText(allValue);
                    } else if (allUnitKey.contains("C")) {
                        tv_fifth_title_c.setText(allTitleKey);
                        tv_fifth_mm_c.setText(allValue);
                    } else if (allUnitKey.contains("D")) {
                        tv_fifth_title_d.setText(allTitleKey);
                        tv_fifth_mm_d.setText(allValue);
                    }
                } else if (knife_count == 6) {
                    if (allUnitKey.contains("A")) {
                        tv_sixth_mid_title_a.setText(allTitleKey);
                        tv_sixth_mid_mm_a.setText(allValue);
                    } else if (allUnitKey.contains("B")) {
                        tv_sixth_mid_title_b.setText(allTitleKey);
                        tv_sixth_mid_mm_b.setText(allValue);
                    } else if (allUnitKey.contains("C")) {
                        tv_sixth_mid_title_c.setText(allTitleKey);
                        tv_sixth_mid_mm_c.setText(allValue);
                    } else if (allUnitKey.contains("D")) {
                        tv_sixth_mid_title_d.setText(allTitleKey);
                        tv_sixth_mid_mm_d.setText(allValue);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 显示刀盘刀具数据
     *
     * @param itemJson
     */
    private void showBarData(JSONObject itemJson) {
        // Fills the bar value and its unit for knives A to D in the layout matching knife_count;
        // the titles are written by showMmData.
        String allKey, allValue, allUnitKey, allUnit;
        Iterator<String> allKeys = itemJson.keys();
        Object allValues;
        while (allKeys.hasNext()) {
            try {
                allKey = allKeys.next();
                allValues = itemJson.get(allKey);
                if (allValues != null && !allValues.toString().equals("null")) {
                    allValue = allValues.toString();
                } else {
                    allValue = "";
                }
                if (locationMap.containsKey(allKey)) {
                    allUnitKey = locationMap.get(allKey);
                } else {
                    allUnitKey = "";
                }
                if (allUnitMap.containsKey(allKey)) {
                    allUnit = allUnitMap.get(allKey);
                } else {
                    allUnit = "";
                }
                // Example: with knife_count 5, a point P3 with position "C" and unit "bar" sets
                // tv_fifth_bar_c to its value and tvFifthBarCUnit to "bar".
                if (knife_count == 4) {
                    if (allUnitKey.contains("A")) {
                        tv_fourth_bar_a.setText(allValue);
                        tvFourthBarAUnit.setText(allUnit);
                    } else if (allUnitKey.contains("B")) {
                        tv_fourth_bar_b.setText(allValue);
                        tvFourthBarBUnit.setText(allUnit);
                    } else if (allUnitKey.contains("C")) {
                        tv_fourth_bar_c.setText(allValue);
                        tvFourthBarCUnit.setText(allUnit);
                    } else if (allUnitKey.contains("D")) {
                        tv_fourth_bar_d.setText(allValue);
                        tvFourthBarDUnit.setText(allUnit);
                    }
                } else if (knife_count == 5) {
                    if (allUnitKey.contains("A")) {
                        tv_fifth_bar_a.setText(allValue);
                        tvFifthBarAUnit.setText(allUnit);
                    } else if (allUnitKey.contains("B")) {
                        tv_fifth_bar_b.setText(allValue);
                        tvFifthBarBUnit.setText(allUnit);
                    } else if (allUnitKey.contains("C")) {
                        tv_fifth_bar_c.setText(allValue);
                        tvFifthBarCUnit.setText(allUnit);
                    } else if (allUnitKey.contains("D")) {
                        tv_fifth_bar_d.setText(allValue);
                        tvFifthBarDUnit.setText(allUnit);
                    }
                } else if (knife_count == 6) {
                    if (allUnitKey.contains("A")) {
                        tv_sixth_mid_bar_a.setText(allValue);
                        tvSixthMidBarAUnit.setText(allUnit);
                    } else if (allUnitKey.contains("B")) {
                        tv_sixth_mid_bar_b.setText(allValue);
                        tvSixthMidBarBUnit.setText(allUnit);
                    } else if (allUnitKey.contains("C")) {
                        tv_sixth_mid_bar_c.setText(allValue);
                        tvSixthMidBarCUnit.setText(allUnit);
                    } else if (allUnitKey.contains("D")) {
                        tv_sixth_mid_bar_d.setText(allValue);
                        tvSixthMidBarDUnit.setText(allUnit);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取分组数据
     *
     * @param tagsJson
     */
    private void getGroupseData(JSONObject tagsJson) {
        // Builds a PointShowData from the name, unit and value text of each point that has a unit
        // entry; points outside allUnitMap are passed over.
        String tagsKey, pointUnit;
        Object tagsValue;
        PointShowData pointData;
        Iterator<String> tagsKeys = tagsJson.keys();
        while (tagsKeys.hasNext()) {
            try {
                tagsKey = tagsKeys.next();
                tagsValue = tagsJson.get(tagsKey);
                if (allUnitMap.containsKey(tagsKey)) {
                    pointUnit = allUnitMap.get(tagsKey);
                    pointData = new PointShowData();
                    pointData.setP_name(tagsKey);
                    pointData.setP_unit(pointUnit);
                    if (tagsValue != null) {
                        pointData.setP_value(tagsValue.toString());
                    } else {
                        // When the value is null, the unit text is stored as the value.
                        pointData.setP_value(pointUnit);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取区域数据
     *
     * @param regionsJson
     */
    private void getRegionsseData(JSONObject regionsJson) {
        // Turns region points into list rows holding name, unit and value, in the JSON's key
        // order.
        PointShowData pointData;
        String tagsKey, pointUnit;
        Object tagsValue;
        Iterator<String> tagsKeys = regionsJson.keys();
        while (tagsKeys.hasNext()) {
            try {
                tagsKey = tagsKeys.next();
                // Points whose names contain the left-turn or right-turn labels are kept out of
                // the list entirely, and their values are never read.
                if (!tagsKey.contains("刀盘左转") && !tagsKey.contains("刀盘右转")) {
                    tagsValue = regionsJson.get(tagsKey);
                    // Only points listed in the config's unit map become rows, so server keys that
                    // are not in the map are ignored.
                    if (allUnitMap.containsKey(tagsKey)) {
                        pointUnit = allUnitMap.get(tagsKey);
                        pointData = new PointShowData();
                        pointData.setP_name(tagsKey);
                        pointData.setP_unit(pointUnit);
                        // A null or "null" value adds no row, but it still reaches the speed check
                        // below.
                        if (tagsValue != null && !tagsValue.toString().equals("null")) {
                            pointData.setP_value(tagsValue.toString());
                            regionsseList.add(pointData);
                        }
                        // The speed point is matched by its exact name. Its text is converted by
                        // DataTypeUtils.String2Double and overwrites any earlier speed.
                        if (tagsKey.equals("刀盘转速")) {
                            run_speed = DataTypeUtils.String2Double(tagsValue.toString());
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取刀盘运转状态
     *
     * @param knifeJson
     */
    private void getKnifeRunData(JSONObject knifeJson) {
        // A second source for the speed: scans this group for the exact speed point name, but only
        // while no earlier group has set a non-zero speed.
        String tagsKey;
        Object tagsValue;
        // The exact comparison with 0 holds because parseConfigValue2List resets the speed to 0; a
        // region speed that reads as 0 also lets this group supply one.
        if (run_speed == 0) {
            Iterator<String> keysLocate = knifeJson.keys();
            while (keysLocate.hasNext()) {
                try {
                    tagsKey = keysLocate.next();
                    tagsValue = knifeJson.get(tagsKey);
                    if (tagsKey.equals("刀盘转速")) {
                        run_speed = DataTypeUtils.String2Double(tagsValue.toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 显示刀盘list数据
     */
    private void showPointData() {
        showGroupsList = new ArrayList<>();
        LinearLayoutManager linearLayoutManagerGroup = new LinearLayoutManager(context);
        DividerItemDecoration divider = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        //自定义分割线内容
        divider.setDrawable(ContextCompat.getDrawable(context, R.drawable.recycler_line_white_small));
        LinearLayoutManager regionManager = new LinearLayoutManager(context);
        mlv_regions.setLayoutManager(regionManager);
        // A new adapter wraps the list just built, and the RecyclerView gets a fresh layout
        // manager and adapter on every load.
        RegionsAdapterNew regionsAdapter = new RegionsAdapterNew(context, regionsseList);
        //add ItemDecoration
        if (mlv_regions.getItemDecorationCount() == 0) {
            // The divider is built each time but attached only when the list has none, so repeated
            // loads do not stack dividers.
            mlv_regions.addItemDecoration(divider);
        }
        mlv_regions.setAdapter(regionsAdapter);
        //显示隐藏暂无数据
        if (regionsseList == null || regionsseList.size() == 0) {
            // The empty notice depends only on the region list, not on the knife layouts.
            tv_null.setVisibility(View.VISIBLE);
        } else {
            tv_null.setVisibility(View.GONE);
        }
    }

    /**
     * 获取刀盘配置点位json
     */
    private JsonObject getItemHeadJson(JSONObject xitongOneJson) {
        // Walks a config group two levels deep. Each sub-group maps point names to objects holding
        // "unit", and knife sub-groups also hold "position" and "title". Returns {subGroup:
        // [pointNames]} for the request and fills the shared maps along the way.
        Iterator<String> oneKeys = xitongOneJson.keys();
        JSONObject twoJson, fourJson;
        String oneKey, twoKey, twoValue;
        Object fourValue;
        Iterator<String> twoKeys;
        JsonObject sonsj = new JsonObject();
        while (oneKeys.hasNext()) {
            try {
                oneKey = oneKeys.next();
                twoJson = (JSONObject) xitongOneJson.get(oneKey);
                twoKeys = twoJson.keys();
                JsonArray array = new JsonArray();
                while (twoKeys.hasNext()) {
                    twoKey = twoKeys.next();
                    fourJson = (JSONObject) twoJson.get(twoKey);
                    // Example: {"knife_regions":{"P1":{"unit":"u1","position":"top","title":"T"}}}
                    // yields {"knife_regions":["P1"]}, allUnitMap P1→u1, locationMap P1→top and
                    // titleMap P1→T, and adds 1 to knife_count on a non-slurry machine.
                    twoValue = (String) fourJson.get("unit");
                    // Point names are the map keys, so a name seen again in a later sub-group or
                    // group overwrites the earlier unit.
                    allUnitMap.put(twoKey, twoValue);
                    array.add(twoKey);
                    // Any sub-group whose name contains this text counts, and each point inside it
                    // adds one knife.
                    if (oneKey.contains("knife_regions")) {
                        if (!isNsh) {
                            knife_count++;
                        }
                        fourValue = fourJson.get("position");
                        locationMap.put(twoKey, (String) fourValue);
                        fourValue = fourJson.get("title");
                        titleMap.put(twoKey, (String) fourValue);
                    }
                    // Through contains, this also matches knife_groups2 and knife_groups3, so
                    // every knife group variant records positions and titles.
                    if (oneKey.contains("knife_groups")) {
                        fourValue = fourJson.get("position");
                        locationMap.put(twoKey, (String) fourValue);
                        fourValue = fourJson.get("title");
                        titleMap.put(twoKey, (String) fourValue);
                    }
                }
                // The array is added only after all its points are read. A JSONException inside a
                // sub-group drops that sub-group from the request, though points already read stay
                // in the maps.
                sonsj.add(oneKey, array);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return sonsj;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is kept for lazyLoading and the web methods, which look widgets up through
        // it.
        view = inflater.inflate(R.layout.fragment_dri_knifedata_ten, container, false);
        context = getContext();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * Turns the guidance reply into PlaneData entries for the chart and into the deviation labels,
     * then loads the chart page with {"data":[...]}.
     */
    private void parseItemValue2ListDX(JSONObject dataJson) {
        Iterator<String> groupIt;
        String groupKey;
        JSONObject groupJson;
        groupIt = dataJson.keys();
        Iterator<String> tagsKeys;
        String tagsKey;
        String tagsValue;

        JSONArray j_array = new JSONArray();
        List<String> jsonList = new ArrayList<>();
        com.alibaba.fastjson.JSONObject jsonobj = new com.alibaba.fastjson.JSONObject(); //作为总Array的JSONObject
        PlaneData plane_guide;

        //一旦取到前后中的"中"值，之后不再使用前后中的"后"值
        boolean metLoop = false;

        // metLoop spans all groups and keys. Once any middle (中) value is met, rear (后) values
        // after it in iteration order are ignored; rear values met before it are still used.
        while (groupIt.hasNext()) {
            try {
                groupKey = groupIt.next();
                groupJson = (JSONObject) dataJson.get(groupKey);
                tagsKeys = groupJson.keys();
                while (tagsKeys.hasNext()) {
                    try {
                        // A new PlaneData is made for each key and appended at the bottom, whether
                        // or not a tag id was set.
                        plane_guide = new PlaneData();
                        tagsKey = tagsKeys.next();
                        // A value that is not a string, such as a number, is read as its text.
                        tagsValue = groupJson.getString(tagsKey);

                        // axisView_guide keys map to chart ids: horizontal front to Tag_18,
                        // horizontal middle to Tag_19, vertical front to Tag_16 and vertical
                        // middle to Tag_17. Rear values take the middle ids while no middle value
                        // has been seen.
                        if (groupKey.contains("axisView_guide")) {
                            if (tagsKey.contains("水平") && tagsKey.contains("前")) {//重要 保存偏差值 Tag_17、18、19
                                plane_guide.setTagvalue(tagsValue);
                                plane_guide.setPoint_id("Tag_18");
                            } else if (tagsKey.contains("水平") && tagsKey.contains("中")) {
                                plane_guide.setTagvalue(tagsValue);
                                plane_guide.setPoint_id("Tag_19");
                                metLoop = true;
                            } else if (tagsKey.contains("垂直") && tagsKey.contains("前")) {
                                plane_guide.setTagvalue(tagsValue);
                                plane_guide.setPoint_id("Tag_16");
                            } else if (tagsKey.contains("垂直") && tagsKey.contains("中")) {
                                plane_guide.setTagvalue(tagsValue);
                                plane_guide.setPoint_id("Tag_17");
                                metLoop = true;
                            } else if (!metLoop) {
                                // Example: the keys 水平后 then 水平中 give two Tag_19 entries, rear
                                // first. In the reverse order only the middle value is emitted as
                                // Tag_19.
                                if (tagsKey.contains("水平") && tagsKey.contains("后")) {
                                    plane_guide.setTagvalue(tagsValue);
                                    plane_guide.setPoint_id("Tag_19");
                                } else if (tagsKey.contains("垂直") && tagsKey.contains("后")) {
                                    plane_guide.setTagvalue(tagsValue);
                                    plane_guide.setPoint_id("Tag_17");
                                }
                            }
                        }

                        //设置偏差前、中的值
                        if (groupKey.contains("axisView")) {
                            if (allUnitMap.containsKey(tagsKey)) {
                                String unit = allUnitMap.get(tagsKey);
                            }
                            // contains also matches axisView_guide, so these labels are set for
                            // both groups. Horizontal and vertical middle values go to the hou
                            // labels, and rear values fill them only while metLoop is false.
                            if (tagsKey.contains("水平") && tagsKey.contains("前")) {
                                // Deviation labels get "mm" appended, and trend labels get "mm/m".
                                tv_shp_qian.setText(tagsValue + "mm");
                            } else if (tagsKey.contains("水平") && tagsKey.contains("中")) {
                                tv_shp_hou.setText(tagsValue + "mm");
                            } else if (tagsKey.contains("垂直") && tagsKey.contains("前")) {
                                tv_chzh_qian.setText(tagsValue + "mm");
                            } else if (tagsKey.contains("垂直") && tagsKey.contains("中")) {
                                tv_chzh_hou.setText(tagsValue + "mm");
                            } else if (tagsKey.contains("水平趋")) {
                                // Trend keys are checked after the front and middle keys, so a
                                // trend name that also contains 前 or 中 is shown as a deviation
                                // instead.
                                tv_shp_qu.setText(tagsValue + "mm/m");
                            } else if (tagsKey.contains("垂直趋")) {
                                tv_chzh_qu.setText(tagsValue + "mm/m");
                            }
                            else if(metLoop == false)
                            {
                                if (tagsKey.contains("水平") && tagsKey.contains("后")) {
                                    tv_shp_hou.setText(tagsValue + "mm");
                                } else if (tagsKey.contains("垂直") && tagsKey.contains("后")) {
                                    tv_chzh_hou.setText(tagsValue + "mm");
                                }
                            }


                        }
                        // The pitch angle becomes Tag_14 and the roll angle Tag_15 for the chart.
                        if (groupKey.contains("attached_angle")) {
                            if (tagsKey.contains("俯仰角")) {
                                plane_guide.setTagvalue(tagsValue);
                                plane_guide.setPoint_id("Tag_14");
                            } else if (tagsKey.contains("滚动角")) {
                                plane_guide.setTagvalue(tagsValue);
                                plane_guide.setPoint_id("Tag_15");
                            }
                        }
                        j_array.add(plane_guide);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                // A failing group is logged and later groups continue; metLoop keeps whatever
                // state it had reached.
                e.printStackTrace();
            }
        }
        try {
            jsonobj.put("data", j_array);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The assembled text passes through toJsonLiteral inside setPlaneWb before it reaches the
        // page.
        setPlaneWb(jsonobj.toString());
    }

    /**
     * Re-parses the text with gson and returns compact JSON; a JsonParseException yields null,
     * which makes both page loaders skip initData. Example: { "a" : 1 } becomes {"a":1}.
     */
    private static String toJsonLiteral(String json) {
        try {
            return new JsonParser().parse(json).toString();
        } catch (JsonParseException e) {
            return null;
        }
    }

    /**
     * Loads the chart page and passes it the guidance data once the page finishes; unlike
     * initPlaneWb, it registers this fragment instance as the android interface.
     */
    private void setPlaneWb(final String valueArray) {
        final String valueJson = toJsonLiteral(valueArray);
        // The WebView is looked up here so that this path does not depend on initPlaneData having
        // assigned it.
        mwb_shield_status = (WebView) view.findViewById(R.id.wb_shield_status);
        mwb_shield_status.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (!mwb_shield_status.getSettings().getLoadsImagesAutomatically()) {
                    mwb_shield_status.getSettings().setLoadsImagesAutomatically(true);
                }
                if (valueJson != null) {
                    // Every page finish, including reloads and followed links, calls initData
                    // again with the same captured data.
                    mwb_shield_status.evaluateJavascript("initData(" + valueJson + ")", null);
                }
            }
        });
        mwb_shield_status.setWebChromeClient(new WebChromeClient());
        WebSettings webSettings = mwb_shield_status.getSettings();
        WebViewUtil.webSetting(webSettings);
        // The client is set before loadUrl so that this load triggers the onPageFinished above.
        mwb_shield_status.loadUrl("file:///android_asset/html/project/status/ShieldStatusChart.html");
        //将java对象映射到js中,第一个参数是java的对象,必须要有@JavascriptInterface注解
        //第二个参数:在js中的对象就是android
        mwb_shield_status.addJavascriptInterface(new JsInteration(this), "android");

        mwb_shield_status.setWebContentsDebuggingEnabled((MyApp.context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

    }

}
