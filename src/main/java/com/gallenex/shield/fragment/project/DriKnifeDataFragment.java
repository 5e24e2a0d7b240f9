/*
 * Shows the live state of a tunnel boring machine's cutterhead: a diagram of pressures,
 * displacements and forces, a list of monitor readings, and a WebView chart of guidance and
 * attitude values. Once the fragment is both created and visible, lazyLoading starts two
 * independent requests. getPointData fetches the layout config, and getXitongHead then fills the
 * shared unit, position and title maps and sets isNsh and knife_count. It then requests real data
 * twice: type 1 goes to parseItemValue2List and the diagram views, and type 2 goes to
 * parseItemValue2ListDX and the WebView. getMonitorData fills the RecyclerView on its own path.
 */
package com.gallenex.shield.fragment.project;

import android.content.Context;
import android.content.pm.ApplicationInfo;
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
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.gallenex.shield.R;
import com.gallenex.shield.adapter.MonitorAdapter;
import com.gallenex.shield.adapter.RegionsAdapterNew;
import com.gallenex.shield.fragment.NoscroBaseFragment;
import com.gallenex.shield.model.PlaneData;
import com.gallenex.shield.model.tbm.point.ConfigDataNew;
import com.gallenex.shield.model.tbm.point.MonitorDataResponse;
import com.gallenex.shield.model.tbm.point.PointShowData;
import com.gallenex.shield.net.JsInteration;
import com.gallenex.shield.net.Url;
import com.gallenex.shield.utils.DataTypeUtils;
import com.gallenex.shield.utils.JsonUtils;
import com.gallenex.shield.utils.SPUtils;
import com.gallenex.shield.utils.TempValueUtils;
import com.gallenex.shield.utils.WebViewUtil;
import com.google.gson.Gson;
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
 * 参数查看刀盘数据
 */


public class DriKnifeDataFragment extends NoscroBaseFragment implements View.OnClickListener{

    private View view;
    private Context context;
    private RelativeLayout rlFalse;
    /**
     * Overwritten by every newInstance call, so it holds the most recently created instance.
     * setPlaneWb hands this instance, not necessarily this, to the JsInteration bridge.
     */
    public static DriKnifeDataFragment fragment;
    private String mtoken;
    private String mlineId;
    private String mtbmId;
    /**
     * Maps a point key to its "position" string from the config, for points under knife_regions*
     * and knife_groups* groups only. The show methods read it to decide which slot of the diagram
     * a value goes to, and a key with no entry gets an empty position and lands in no slot.
     */
    private Map<String,String> locationMap;

    private RecyclerView mlv_regions;
    private List<List<PointShowData>> showGroupsList;
    /**
     * Recreated at the start of each parseItemValue2List call. getRegionsseData appends one entry
     * per point that has a known unit and a non-null value.
     */
    private List<PointShowData> regionsseList;
    /**
     * Maps every point key of the overview and guideSys groups to its unit string.
     * getRegionsseData uses it as a filter, so keys the config did not declare are ignored there.
     */
    private Map<String,String> allUnitMap;
    /**
     * Maps a point key to the "title" text shown beside its value, filled for the same knife
     * groups as locationMap.
     */
    private Map<String,String> titleMap;
    private boolean isNsh = false;//判断当前TBM是否是泥水平衡
    /**
     * Written by each knife_groups, knife_groups2 and knife_groups3 branch in parseItemValue2List,
     * so the layout chosen after the loop follows whichever of these groups was iterated last.
     */
    private boolean isNsh_Six = false;//判断当前TBM是否有E点位---是否为上六分区
    /**
     * Holds the top-level entries of the config object as org.json values, rebuilt on each config
     * response. getXitongHead reads its "overview", "guideSys" and "slurrySys" keys.
     */
    private Map xitongMap;
    /**
     * Reset to 0 on every config load and then taken from the 刀盘转速 point. A value above 0.1 starts
     * the rotation animation of the visible diagram, and 0.1 or less stops it.
     */
    private double run_speed;
    private TextView tvFourthTopName;
    private TextView tvFourthTopValue;
    private TextView tvFourthLeftName;
    private TextView tvFourthLeftValue;
    private TextView tvFourthRightName;
    private TextView tvFourthRightValue;
    private TextView tvFourthBottomName;
    private TextView tvFourthBottomValue;
    private TextView tvFourthMmA;
    private TextView tvFourthMmB;
    private TextView tvFourthMmC;
    private TextView tvFourthMmD;
    private TextView tvFourthTitleA;
    private TextView tvFourthTitleB;
    private TextView tvFourthTitleD;
    private TextView tvFourthTitleC;
    private TextView tvFourthBarA;
    private TextView tvFourthBarB;
    private TextView tvFourthBarC;
    private TextView tvFourthBarD;
    /**
     * This is one of five alternative diagram containers (four, five, six-mid, six-six and
     * six-four). When parseItemValue2List picks a layout it makes exactly one of them visible.
     */
    private FrameLayout flFourth;

    private TextView tvFifthTopName;
    private TextView tvFifthTopValue;
    private TextView tvFifthLeftTopName;
    private TextView tvFifthLeftTopValue;
    private TextView tvFifthRightTopName;
    private TextView tvFifthRightTopValue;
    private TextView tvFifthLeftBottomName;
    private TextView tvFifthLeftBottomValue;
    private TextView tvFifthRightBottomName;
    private TextView tvFifthRightBottomValue;
    private TextView tvFifthMmA;
    private TextView tvFifthMmB;
    private TextView tvFifthMmC;
    private TextView tvFifthMmD;
    private TextView tvFifthTitleA;
    private TextView tvFifthTitleB;
    private TextView tvFifthTitleD;
    private TextView tvFifthTitleC;
    private TextView tvFifthBarA;
    private TextView tvFifthBarB;
    private TextView tvFifthBarC;
    private TextView tvFifthBarD;
    private FrameLayout flFifth;

    private TextView tvSixthMidLeftBottomName;
    private TextView tvSixthMidLeftBottomValue;
    private TextView tvSixthMidRightBottomName;
    private TextView tvSixthMidRightBottomValue;
    private TextView tvSixthMidLeftTopName;
    private TextView tvSixthMidLeftTopValue;
    private TextView tvSixthMidRightTopName;
    private TextView tvSixthMidRightTopValue;
    private TextView tvSixthMidLeftName;
    private TextView tvSixthMidLeftValue;
    private TextView tvSixthMidRightName;
    private TextView tvSixthMidRightValue;
    private TextView tvSixthMidMmA;
    private TextView tvSixthMidMmB;
    private TextView tvSixthMidMmC;
    private TextView tvSixthMidMmD;
    private TextView tvSixthMidTitleA;
    private TextView tvSixthMidTitleB;
    private TextView tvSixthMidTitleC;
    private TextView tvSixthMidTitleD;
    private TextView tvSixthMidBarA;
    private TextView tvSixthMidBarB;
    private TextView tvSixthMidBarC;
    private TextView tvSixthMidBarD;
    private FrameLayout flSixthMid;

    private TextView tvSixthSixMmA;
    private TextView tvSixthSixMmB;
    private TextView tvSixthSixMmC;
    private TextView tvSixthSixMmD;
    private TextView tvSixthSixMmE;
    private TextView tvSixthSixMmF;
    private TextView tvSixthSixBarA;
    private TextView tvSixthSixBarB;
    private TextView tvSixthSixBarC;
    private TextView tvSixthSixBarD;
    private TextView tvSixthSixBarE;
    private TextView tvSixthSixBarF;
    private TextView tvSixthSixKnA;
    private TextView tvSixthSixKnB;
    private TextView tvSixthSixKnC;
    private TextView tvSixthSixKnD;
    private TextView tvSixthSixKnE;
    private TextView tvSixthSixKnF;
    private FrameLayout flSixthSix;

    private TextView tvSixthFourMmA;
    private TextView tvSixthFourMmB;
    private TextView tvSixthFourMmC;
    private TextView tvSixthFourMmD;
    private TextView tvSixthFourBarA;
    private TextView tvSixthFourBarB;
    private TextView tvSixthFourBarC;
    private TextView tvSixthFourBarD;
    private FrameLayout flSixthFour;

    private TextView tvSixthMidLeftUnit;
    private TextView tvSixthMidRightUnit;
    private TextView tvSixthMidLeftTopUnit;
    private TextView tvSixthMidRightTopUnit;
    private TextView tvSixthMidLeftBottomUnit;
    private TextView tvSixthMidRightBottomUnit;
    private TextView tvSixthMidBarAUnit;
    private TextView tvSixthMidBarBUnit;
    private TextView tvSixthMidBarCUnit;
    private TextView tvSixthMidBarDUnit;

    private TextView tvFourthBarAUnit;
    private TextView tvFourthTopUnit;
    private TextView tvFourthBarBUnit;
    private TextView tvFourthLeftUnit;
    private TextView tvFourthRightUnit;
    private TextView tvFourthBarDUnit;
    private TextView tvFourthBottomUnit;
    private TextView tvFourthBarCUnit;

    private TextView tvFifthBarAUnit;
    private TextView tvFifthTopUnit;
    private TextView tvFifthBarBUnit;
    private TextView tvFifthLeftTopUnit;
    private TextView tvFifthRightTopUnit;
    private TextView tvFifthBarDUnit;
    private TextView tvFifthLeftBottomUnit;
    private TextView tvFifthRightBottomUnit;
    private TextView tvFifthBarCUnit;

    private TextView tvSixthSixBarAUnit;
    private TextView tvSixthSixBarBUnit;
    private TextView tvSixthSixBarCUnit;
    private TextView tvSixthSixBarDUnit;
    private TextView tvSixthSixBarEUnit;
    private TextView tvSixthSixBarFUnit;

    private TextView tvSixthFourBarAUnit;
    private TextView tvSixthFourBarBUnit;
    private TextView tvSixthFourBarCUnit;
    private TextView tvSixthFourBarDUnit;

    private ImageView ivRevolveFourth;
    /**
     * Counts the points declared under knife_regions* groups while isNsh is false, and picks the
     * 4, 5 or 6 layout. Any other count, including 0 in slurry mode, matches no branch in the show
     * methods.
     */
    private int knife_count;
    /**
     * tv_null shows when the monitor list is empty or fails. tv_knife_null shows, together with
     * tv_null, only when a real-data reply cannot be read as JSON.
     */
    private TextView tv_null;
    private TextView tv_knife_null;

    private TextView tv_shp_qian;
    private TextView tv_shp_hou;
    private TextView tv_shp_qu;
    private TextView tv_chzh_qian;
    private TextView tv_chzh_hou;
    private TextView tv_chzh_qu;
    /**
     * Looked up again on every setPlaneWb call. It receives the guidance and attitude array
     * through the page's initData function.
     */
    private WebView mwb_shield_status;

    private LinearLayout llFifthTopLeft;
    private LinearLayout llFifthTop;
    private LinearLayout llFifthTopRight;
    private TextView tvFifthTopLeftValue;
    private TextView tvFifthTopLeftUnit;
    private TextView tvFifthTopLeftName;
    private TextView tvFifthTopRightValue;
    private TextView tvFifthTopRightUnit;
    private TextView tvFifthTopRightName;
    private ImageView ivRevolveFifth;
    private ImageView ivRevolveSixthMid;
    private ImageView ivRevolveSixthSix;
    private ImageView ivRevolveSixthFour;
    /**
     * Keeps the divider added by the last parseMonitorData call so that the next call can remove
     * it first. Without this, each refresh would stack one more divider on the list.
     */
    private DividerItemDecoration monitorDivider;

    /**
     * Factory used by the host. Besides creating the instance it records it in the static field
     * that the JavaScript bridge reads.
     */
    public static Fragment newInstance() {
        fragment = new DriKnifeDataFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only inflates and binds here. Every widget field is looked up later in lazyLoading, so
        // no field may be used before lazyLoading has passed its guard.
        view = inflater.inflate(R.layout.fragment_dri_knifedata,container,false);
        context = getContext();
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void lazyLoading() {
        // Both flags come from NoscroBaseFragment. Loading waits until the view exists and the
        // page is visible, and an earlier call returns without looking up views or sending
        // requests.
        if (!isViewCreated || !isUIVisible){
            return;
        }

        //初始化组件
        mtoken = SPUtils.get("token", "").toString();
        // Both stored values default to an empty string. The TBM id is read from TempValueUtils at
        // this moment, so a change of TBM shows only on the next lazyLoading run.
        mlineId = SPUtils.get("lineId","").toString();
        mtbmId = TempValueUtils.getTbm_ID();

        // The lookups below run on every lazyLoading call. They are repeated rather than cached
        // because the fields are only valid for the current view.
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

        //四刀盘控件初始化
        ivRevolveFourth = (ImageView) view.findViewById(R.id.iv_revolve_fourth);

        tvFourthBarD = (TextView) view.findViewById(R.id.tv_fourth_bar_d);
        tvFourthMmD = (TextView) view.findViewById(R.id.tv_fourth_mm_d);
        tvFourthTopName = (TextView) view.findViewById(R.id.tv_fourth_top_name);
        tvFourthTopValue = (TextView) view.findViewById(R.id.tv_fourth_top_value);

        tvFourthBarC = (TextView) view.findViewById(R.id.tv_fourth_bar_c);
        tvFourthMmC = (TextView) view.findViewById(R.id.tv_fourth_mm_c);
        tvFourthLeftName = (TextView) view.findViewById(R.id.tv_fourth_left_name);
        tvFourthLeftValue = (TextView) view.findViewById(R.id.tv_fourth_left_value);

        tvFourthRightName = (TextView) view.findViewById(R.id.tv_fourth_right_name);
        tvFourthRightValue = (TextView) view.findViewById(R.id.tv_fourth_right_value);
        tvFourthBarA = (TextView) view.findViewById(R.id.tv_fourth_bar_a);
        tvFourthMmA = (TextView) view.findViewById(R.id.tv_fourth_mm_a);

        tvFourthBottomName = (TextView) view.findViewById(R.id.tv_fourth_bottom_name);
        tvFourthBottomValue = (TextView) view.findViewById(R.id.tv_fourth_bottom_value);
        tvFourthBarB = (TextView) view.findViewById(R.id.tv_fourth_bar_b);
        tvFourthMmB = (TextView) view.findViewById(R.id.tv_fourth_mm_b);

        flFourth = (FrameLayout) view.findViewById(R.id.fl_fourth);

        tvFourthTitleA = (TextView) view.findViewById(R.id.tv_fourth_title_a);
        tvFourthTitleB = (TextView) view.findViewById(R.id.tv_fourth_title_b);
        tvFourthTitleD = (TextView) view.findViewById(R.id.tv_fourth_title_d);
        tvFourthTitleC = (TextView) view.findViewById(R.id.tv_fourth_title_c);

        //五刀盘控件初始化
        ivRevolveFifth = (ImageView) view.findViewById(R.id.iv_revolve_fifth);

        tvFifthBarD = (TextView) view.findViewById(R.id.tv_fifth_bar_d);
        tvFifthMmD = (TextView) view.findViewById(R.id.tv_fifth_mm_d);
        tvFifthTopName = (TextView) view.findViewById(R.id.tv_fifth_top_name);
        tvFifthTopValue = (TextView) view.findViewById(R.id.tv_fifth_top_value);

        tvFifthBarC = (TextView) view.findViewById(R.id.tv_fifth_bar_c);
        tvFifthMmC = (TextView) view.findViewById(R.id.tv_fifth_mm_c);
        tvFifthLeftTopName = (TextView) view.findViewById(R.id.tv_fifth_left_top_name);
        tvFifthLeftTopValue = (TextView) view.findViewById(R.id.tv_fifth_left_top_value);

        tvFifthRightTopName = (TextView) view.findViewById(R.id.tv_fifth_right_top_name);
        tvFifthRightTopValue = (TextView) view.findViewById(R.id.tv_fifth_right_top_value);
        tvFifthBarA = (TextView) view.findViewById(R.id.tv_fifth_bar_a);
        tvFifthMmA = (TextView) view.findViewById(R.id.tv_fifth_mm_a);

        tvFifthLeftBottomName = (TextView) view.findViewById(R.id.tv_fifth_left_bottom_name);
        tvFifthLeftBottomValue = (TextView) view.findViewById(R.id.tv_fifth_left_bottom_value);
        tvFifthRightBottomName = (TextView) view.findViewById(R.id.tv_fifth_right_bottom_name);
        tvFifthRightBottomValue = (TextView) view.findViewById(R.id.tv_fifth_right_bottom_value);
        tvFifthBarB = (TextView) view.findViewById(R.id.tv_fifth_bar_b);
        tvFifthMmB = (TextView) view.findViewById(R.id.tv_fifth_mm_b);

        flFifth = (FrameLayout) view.findViewById(R.id.fl_fifth);

        tvFifthTitleA = (TextView) view.findViewById(R.id.tv_fifth_title_a);
        tvFifthTitleB = (TextView) view.findViewById(R.id.tv_fifth_title_b);
        tvFifthTitleD = (TextView) view.findViewById(R.id.tv_fifth_title_d);
        tvFifthTitleC = (TextView) view.findViewById(R.id.tv_fifth_title_c);

        tvFifthTopLeftValue = (TextView) view.findViewById(R.id.tv_fifth_top_left_value);
        tvFifthTopLeftUnit = (TextView) view.findViewById(R.id.tv_fifth_top_left_unit);
        tvFifthTopLeftName = (TextView) view.findViewById(R.id.tv_fifth_top_left_name);
        tvFifthTopRightValue = (TextView) view.findViewById(R.id.tv_fifth_top_right_value);
        tvFifthTopRightUnit = (TextView) view.findViewById(R.id.tv_fifth_top_right_unit);
        tvFifthTopRightName = (TextView) view.findViewById(R.id.tv_fifth_top_right_name);

        llFifthTopLeft = (LinearLayout) view.findViewById(R.id.ll_fifth_top_left);
        llFifthTop = (LinearLayout) view.findViewById(R.id.ll_fifth_top);
        llFifthTopRight = (LinearLayout) view.findViewById(R.id.ll_fifth_top_right);

        //六刀盘中间图形控件初始化
        ivRevolveSixthMid = (ImageView) view.findViewById(R.id.iv_revolve_sixth_mid);

        tvSixthMidBarD = (TextView) view.findViewById(R.id.tv_sixth_mid_bar_d);
        tvSixthMidMmD = (TextView) view.findViewById(R.id.tv_sixth_mid_mm_d);
        tvSixthMidLeftTopName = (TextView) view.findViewById(R.id.tv_sixth_mid_left_top_name);
        tvSixthMidLeftTopValue = (TextView) view.findViewById(R.id.tv_sixth_mid_left_top_value);

        tvSixthMidRightTopName = (TextView) view.findViewById(R.id.tv_sixth_mid_right_top_name);
        tvSixthMidRightTopValue = (TextView) view.findViewById(R.id.tv_sixth_mid_right_top_value);
        tvSixthMidBarC = (TextView) view.findViewById(R.id.tv_sixth_mid_bar_c);
        tvSixthMidMmC = (TextView) view.findViewById(R.id.tv_sixth_mid_mm_c);

        tvSixthMidLeftName = (TextView) view.findViewById(R.id.tv_sixth_mid_left_name);
        tvSixthMidLeftValue = (TextView) view.findViewById(R.id.tv_sixth_mid_left_value);
        tvSixthMidRightName = (TextView) view.findViewById(R.id.tv_sixth_mid_right_name);
        tvSixthMidRightValue = (TextView) view.findViewById(R.id.tv_sixth_mid_right_value);
        tvSixthMidBarA = (TextView) view.findViewById(R.id.tv_sixth_mid_bar_a);
        tvSixthMidMmA = (TextView) view.findViewById(R.id.tv_sixth_mid_mm_a);

        tvSixthMidLeftBottomName = (TextView) view.findViewById(R.id.tv_sixth_mid_left_bottom_name);
        tvSixthMidLeftBottomValue = (TextView) view.findViewById(R.id.tv_sixth_mid_left_bottom_value);
        tvSixthMidRightBottomName = (TextView) view.findViewById(R.id.tv_sixth_mid_right_bottom_name);
        tvSixthMidRightBottomValue = (TextView) view.findViewById(R.id.tv_sixth_mid_right_bottom_value);
        tvSixthMidBarB = (TextView) view.findViewById(R.id.tv_sixth_mid_bar_b);
        tvSixthMidMmB = (TextView) view.findViewById(R.id.tv_sixth_mid_mm_b);

        tvSixthMidTitleA = (TextView) view.findViewById(R.id.tv_sixth_mid_title_a);
        tvSixthMidTitleB = (TextView) view.findViewById(R.id.tv_sixth_mid_title_b);
        tvSixthMidTitleD = (TextView) view.findViewById(R.id.tv_sixth_mid_title_d);
        tvSixthMidTitleC = (TextView) view.findViewById(R.id.tv_sixth_mid_title_c);

        flSixthMid = (FrameLayout) view.findViewById(R.id.fl_sixth_mid);

        //六刀盘六分区控件初始化

        ivRevolveSixthSix = (ImageView) view.findViewById(R.id.iv_revolve_sixth_six);

        tvSixthSixBarF = (TextView) view.findViewById(R.id.tv_sixth_six_bar_f);
        tvSixthSixMmF = (TextView) view.findViewById(R.id.tv_sixth_six_mm_f);
        tvSixthSixKnF = (TextView) view.findViewById(R.id.tv_sixth_six_kn_f);

        tvSixthSixBarE = (TextView) view.findViewById(R.id.tv_sixth_six_bar_e);
        tvSixthSixMmE = (TextView) view.findViewById(R.id.tv_sixth_six_mm_e);
        tvSixthSixKnE = (TextView) view.findViewById(R.id.tv_sixth_six_kn_e);

        tvSixthSixBarA = (TextView) view.findViewById(R.id.tv_sixth_six_bar_a);
        tvSixthSixMmA = (TextView) view.findViewById(R.id.tv_sixth_six_mm_a);
        tvSixthSixKnA = (TextView) view.findViewById(R.id.tv_sixth_six_kn_a);

        tvSixthSixBarD = (TextView) view.findViewById(R.id.tv_sixth_six_bar_d);
        tvSixthSixMmD = (TextView) view.findViewById(R.id.tv_sixth_six_mm_d);
        tvSixthSixKnD = (TextView) view.findViewById(R.id.tv_sixth_six_kn_d);

        tvSixthSixBarB = (TextView) view.findViewById(R.id.tv_sixth_six_bar_b);
        tvSixthSixMmB = (TextView) view.findViewById(R.id.tv_sixth_six_mm_b);
        tvSixthSixKnB = (TextView) view.findViewById(R.id.tv_sixth_six_kn_b);

        tvSixthSixBarC = (TextView) view.findViewById(R.id.tv_sixth_six_bar_c);
        tvSixthSixMmC = (TextView) view.findViewById(R.id.tv_sixth_six_mm_c);
        tvSixthSixKnC = (TextView) view.findViewById(R.id.tv_sixth_six_kn_c);

        flSixthSix = (FrameLayout) view.findViewById(R.id.fl_sixth_six);

        //六刀盘四分区控件初始化
        ivRevolveSixthFour = (ImageView) view.findViewById(R.id.iv_revolve_sixth_four);

        tvSixthFourBarD = (TextView) view.findViewById(R.id.tv_sixth_four_bar_d);
        tvSixthFourMmD = (TextView) view.findViewById(R.id.tv_sixth_four_mm_d);
        tvSixthFourBarC = (TextView) view.findViewById(R.id.tv_sixth_four_bar_c);

        tvSixthFourBarA = (TextView) view.findViewById(R.id.tv_sixth_four_bar_a);
        tvSixthFourMmC = (TextView) view.findViewById(R.id.tv_sixth_four_mm_c);
        tvSixthFourMmA = (TextView) view.findViewById(R.id.tv_sixth_four_mm_a);

        tvSixthFourBarB = (TextView) view.findViewById(R.id.tv_sixth_four_bar_b);
        tvSixthFourMmB = (TextView) view.findViewById(R.id.tv_sixth_four_mm_b);

        flSixthFour = (FrameLayout) view.findViewById(R.id.fl_sixth_four);


        tvFourthBarAUnit = (TextView) view.findViewById(R.id.tv_fourth_bar_a_unit);
        tvFourthTopUnit = (TextView) view.findViewById(R.id.tv_fourth_top_unit);
        tvFourthBarBUnit = (TextView) view.findViewById(R.id.tv_fourth_bar_b_unit);

        tvFourthLeftUnit = (TextView) view.findViewById(R.id.tv_fourth_left_unit);
        tvFourthRightUnit = (TextView) view.findViewById(R.id.tv_fourth_right_unit);
        tvFourthBarDUnit = (TextView) view.findViewById(R.id.tv_fourth_bar_d_unit);

        tvFourthBottomUnit = (TextView) view.findViewById(R.id.tv_fourth_bottom_unit);
        tvFourthBarCUnit = (TextView) view.findViewById(R.id.tv_fourth_bar_c_unit);

        tvFifthBarAUnit = (TextView) view.findViewById(R.id.tv_fifth_bar_a_unit);
        tvFifthTopUnit = (TextView) view.findViewById(R.id.tv_fifth_top_unit);

        tvFifthBarBUnit = (TextView) view.findViewById(R.id.tv_fifth_bar_b_unit);
        tvFifthLeftTopUnit = (TextView) view.findViewById(R.id.tv_fifth_left_top_unit);
        tvFifthRightTopUnit = (TextView) view.findViewById(R.id.tv_fifth_right_top_unit);

        tvFifthBarDUnit = (TextView) view.findViewById(R.id.tv_fifth_bar_d_unit);
        tvFifthLeftBottomUnit = (TextView) view.findViewById(R.id.tv_fifth_left_bottom_unit);
        tvFifthRightBottomUnit = (TextView) view.findViewById(R.id.tv_fifth_right_bottom_unit);
        tvFifthBarCUnit = (TextView) view.findViewById(R.id.tv_fifth_bar_c_unit);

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

        tvSixthSixBarFUnit = (TextView) view.findViewById(R.id.tv_sixth_six_bar_f_unit);
        tvSixthSixBarEUnit = (TextView) view.findViewById(R.id.tv_sixth_six_bar_e_unit);
        tvSixthSixBarAUnit = (TextView) view.findViewById(R.id.tv_sixth_six_bar_a_unit);
        tvSixthSixBarDUnit = (TextView) view.findViewById(R.id.tv_sixth_six_bar_d_unit);
        tvSixthSixBarBUnit = (TextView) view.findViewById(R.id.tv_sixth_six_bar_b_unit);
        tvSixthSixBarCUnit = (TextView) view.findViewById(R.id.tv_sixth_six_bar_c_unit);

        tvSixthFourBarDUnit = (TextView) view.findViewById(R.id.tv_sixth_four_bar_d_unit);
        tvSixthFourBarCUnit = (TextView) view.findViewById(R.id.tv_sixth_four_bar_c_unit);
        tvSixthFourBarAUnit = (TextView) view.findViewById(R.id.tv_sixth_four_bar_a_unit);
        tvSixthFourBarBUnit = (TextView) view.findViewById(R.id.tv_sixth_four_bar_b_unit);

        // These two requests do not depend on each other, so their replies may arrive in either
        // order. The diagram and chart come from the config chain, and the RecyclerView comes only
        // from the monitor request.
        getPointData();
        getMonitorData();
    }

    /**
     * 获取刀盘示意图数据
     */
    private void initPlaneData() {
        mwb_shield_status = (WebView) view.findViewById(R.id.wb_shield_status);
        OkGo.post(Url.BASE_URL+"/v1/mobile/project/status/getPointParameter")
                .params("token",mtoken)
                .params("lineId",mlineId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (s!=null){
                            String data;
                            try {
                                data = JSON.toJSONString(JSON.parse(s));
                            } catch (Exception e) {
                                e.printStackTrace();
                                return;
                            }
                            initPlaneWb(data);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    /**
     * 加载刀盘和图表
     * @param detailParamList
     */
    private void initPlaneWb(final String detailParamList) {
        mwb_shield_status.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                webView.loadUrl(s);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // html载入结束的时候再开启图片加载
                if (!mwb_shield_status.getSettings().getLoadsImagesAutomatically()) {
                    mwb_shield_status.getSettings().setLoadsImagesAutomatically(true);
                }
                mwb_shield_status.loadUrl("javascript:initData(" + detailParamList + ")");
            }
        });
        mwb_shield_status.setWebChromeClient(new WebChromeClient());
        WebViewUtil.webSetting(mwb_shield_status.getSettings());
        mwb_shield_status.loadUrl("file:///android_asset/html/project/status/ShieldStatusChart.html");
        mwb_shield_status.addJavascriptInterface(new JsInteration(fragment), "android");
        WebView.setWebContentsDebuggingEnabled(isDebuggable());
    }

    /**
     * Tests the FLAG_DEBUGGABLE bit of the app's ApplicationInfo. The result turns WebView remote
     * debugging on or off for the whole process, because setWebContentsDebuggingEnabled is a
     * static switch.
     */
    private boolean isDebuggable() {
        return (mwb_shield_status.getContext().getApplicationInfo().flags
                & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * 获取页面布局配置信息
     */
    private void getPointData() {
        // Posts the token and TBM id to get the layout config. Everything the diagram shows
        // depends on this reply, because it creates the maps that the later real-data replies are
        // read against.
        OkGo.post(Url.BASE_URL+"/v1/mobile/project/tbm/realData/getTbmConfig")
                .params("token",mtoken)
                .params("tbmId",mtbmId)
            .execute(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    // A reply that is no JSON, or a success flag of null or false, counts as
                    // failure and shows the error layout.
                    Map map = JsonUtils.getMap4Json(s);
                    Boolean success = map != null ? (Boolean) map.get("success") : null;
                    if (success!= null && success) {
                        rlFalse.setVisibility(View.GONE);
                        // The "data" entry is turned back into text and parsed again. Its "config"
                        // entry must be a JSON object, since it is cast to org.json's JSONObject.
                        String dataStr = map.get("data").toString();
                        JSONObject jsonObject = (JSONObject) JsonUtils.getMap4Json(dataStr).get("config");
                        parseConfigValue2List(jsonObject);
                    } else {
                        rlFalse.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception exception) {
                    super.onError(call, response, exception);
                    // A transport failure shows the same error layout as a reply whose success
                    // flag is false or null.
                    rlFalse.setVisibility(View.VISIBLE);
                }
            });
    }

    /**
     * 获取配置信息后再去获取页面JSON数据(包括泥水与土压)
     * @param jsonObject
     */
    private void parseConfigValue2List(JSONObject jsonObject) {
        // Copies each top-level config entry into a new xitongMap, then hands over to
        // getXitongHead. The order of entries follows the iterator of the org.json object.
        Iterator<String> keys = jsonObject.keys();
        ConfigDataNew configDataNew = null;
        Object next = null;
        // Cleared here so that a speed from a previous load cannot keep the animation running.
        // Only this load's 刀盘转速 value can raise it again.
        run_speed = 0;
        xitongMap = new HashMap<>();
        while (keys.hasNext()) {
            configDataNew = new ConfigDataNew();
            String key = keys.next();
            try {
                //overview:数据
                next = jsonObject.get(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            configDataNew.setXt_key(key);
            configDataNew.setXt_value(next);
            xitongMap.put(key,next);
        }
        // Runs only after every top-level key has been copied, because getXitongHead looks up
        // several of them by name.
        getXitongHead();
    }

    /**
     * 1动态获取根节点下所有key==>2根据key获取详细数据
     */
    private void getXitongHead() {
        // The three maps and knife_count are rebuilt for each config. Points of a previous TBM
        // therefore do not leak into the new layout.
        allUnitMap = new HashMap<>();
        locationMap = new HashMap<>();
        titleMap = new HashMap<>();
        knife_count = 0;
        // The config must contain "overview" and "guideSys" objects. A missing one yields null,
        // and getItemHeadJson would then fail when it asks that null for its keys.
        JSONObject mOverView = (JSONObject) xitongMap.get("overview");
        String itemHeadJson;
        //判断是否有泥水/土压分类
        if(xitongMap.containsKey("slurrySys")){
            isNsh = true;
        }else{
            isNsh = false;
        }
        // Runs after isNsh is decided, because getItemHeadJson counts knife_regions points only
        // when isNsh is false. It also fills the unit, position and title maps that both replies
        // are parsed against.
        itemHeadJson = getItemHeadJson(mOverView).toString();
        // Type 1 sends the overview keys and feeds the reply to the diagram views. Type 2 below
        // sends the guideSys keys and feeds the WebView chart.
        getItemData(itemHeadJson,1);
        JSONObject mGuideSys = (JSONObject) xitongMap.get("guideSys");
        itemHeadJson = getItemHeadJson(mGuideSys).toString();
        getItemData(itemHeadJson,2);

    }
    /**
     * Turns a config section of the form {group: {point: {unit, position, title}}} into a request
     * body of the form {group: [point, ...]}. For example,
     * {"knife_regions":{"p1":{...},"p2":{...}}} becomes {"knife_regions":["p1","p2"]}, adds two
     * units and, when isNsh is false, raises knife_count by 2.
     */
    private JsonObject getItemHeadJson(JSONObject jsonObject) {
        Iterator<String> keys = jsonObject.keys();

        //初始化json数组
        JsonObject jsonObject4onDataA = new JsonObject();
        JsonArray jsonArray = null;
        while (keys.hasNext()) {
            try {
                String key = keys.next();
                JSONObject jsonData = (JSONObject) jsonObject.get(key);
                Iterator<String> dataKeys = jsonData.keys();
                // A fresh array for each group, added to the result only after all of that group's
                // points are read. If one point is missing a field, the JSONException skips the
                // rest of that group, and the group is left out of the request.
                jsonArray = new JsonArray();
                while (dataKeys.hasNext()){
                    String key1 = dataKeys.next();
                    JSONObject jsonV = (JSONObject) jsonData.get(key1);
                    // Every point must carry a "unit" entry. The value is stored whatever the
                    // group, so unit lookups work for all points, not only knife points.
                    String unit = (String) jsonV.get("unit");
                    allUnitMap.put(key1,unit);//统一放入一个Map中
                    jsonArray.add(key1);
                    // contains rather than equals, so groups such as knife_regions2 also count and
                    // also record positions and titles. A point key repeated in two groups keeps
                    // the later group's position and title.
                    if (key.contains("knife_regions")){
                        if (!isNsh){
                            knife_count++;
                        }
                        String position = (String) jsonV.get("position");
                        locationMap.put(key1,position);
                        String title = (String) jsonV.get("title");
                        titleMap.put(key1,title);
                    }
                    // knife_groups, knife_groups2 and knife_groups3 all match here. Their points
                    // get positions and titles but are never counted in knife_count.
                    if (key.contains("knife_groups")){
                        String position = (String) jsonV.get("position");
                        locationMap.put(key1,position);
                        String title = (String) jsonV.get("title");
                        titleMap.put(key1,title);
                    }
                }
                jsonObject4onDataA.add(key,jsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject4onDataA;
    }

    /**
     * 2根据key获取详细数据
     * @param keysName
     */
    private void getItemData(String keysName,final int type) {
        // Posts the group-to-keys JSON built by getItemHeadJson as keysName. The reply's "data"
        // object has the same group names, each mapping point keys to live values.
        OkGo.post(Url.BASE_URL+"/v1/mobile/project/tbm/realData/getTbmRealData")
                .params("token",mtoken)
                .params("tbmId",mtbmId)
                .params("keysName",keysName)
            .execute(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    Map map = JsonUtils.getMap4Json(s);
                    // A reply that parses but reports no success changes nothing on screen. Only
                    // an unparseable reply shows both empty-state texts.
                    if(map != null){
                        Boolean success = (Boolean) map.get("success");
                        if (success!= null && success) {
                            // The data entry is cast to org.json's JSONObject, which is what
                            // JsonUtils.getMap4Json is relied on to produce for nested objects.
                            JSONObject dataJson = (JSONObject) map.get("data");
                            if (type == 1){
                                parseItemValue2List(dataJson);
                            } else if (type == 2){
                                parseItemValue2ListDX(dataJson);
                            }
                        }
                    } else {
                        tv_knife_null.setVisibility(View.VISIBLE);
                        tv_null.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception exception) {
                    super.onError(call, response, exception);
                }
            });
    }

    /**
     * 配置布局界面:4/5/6刀盘(包括泥水和土压)
     * @param jsonObject
     */
    private void parseItemValue2List(JSONObject jsonObject) {
        // Fills the diagram for the current mode. Each group is routed by exact name to a show
        // method, and any exception thrown while handling one group is caught inside the loop, so
        // the remaining groups are still handled. The layout and animation are decided after the
        // loop, when run_speed and isNsh_Six are final.
        regionsseList = new ArrayList<>();
        //开始转换数据
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            try {
                String key = keys.next();
                JSONObject jsonObject1 = (JSONObject) jsonObject.get(key);
                // Slurry mode fills the six-zone or four-zone views. The other branch fills the 4,
                // 5 or 6 knife views selected by knife_count.
                if(isNsh){
                    if (key.equals("knife_groups")){
                        String valueArray = jsonObject1.toString();
                        // Searches the whole JSON text of the group, keys and values alike, for an
                        // uppercase E. Any E anywhere, such as a position "E" in a point key,
                        // selects the six-zone layout.
                        isNsh_Six = valueArray.contains("E");
                        showNishuiBar(jsonObject1,isNsh_Six);
                    }
                    if (key.equals("knife_groups2")){
                        String valueArray = jsonObject1.toString();
                        isNsh_Six = valueArray.contains("E");
                        showNishuiMm(jsonObject1,isNsh_Six);
                    }
                    if (key.equals("knife_groups3")){
                        String valueArray = jsonObject1.toString();
                        isNsh_Six = valueArray.contains("E");
                        showNishuiKn(jsonObject1,isNsh_Six);
                    }
                    // In slurry mode the speed comes from knife_regions. getKnifeRunData only
                    // fills it in from knifePlateDetection if it is still 0.
                    if (key.equals("knife_regions")){
                        getRegionsseData(jsonObject1);
                    }
                    if (key.equals("knifePlateDetection")){
                        getKnifeRunData(jsonObject1);
                    }
                } else {
                    if (key.equals("knife_groups")){
                        showBarData(jsonObject1);
                    }
                    if (key.equals("knife_groups2")){
                        showMmData(jsonObject1);
                    }
                    if (key.equals("knife_regions")){
                        showMidData(jsonObject1);
                    }
                    // Outside slurry mode, rim1 and rim2 carry the list points and the speed.
                    // knife_regions here only fills the middle labels.
                    if (key.equals("rim1")||key.equals("rim2")){
                        getRegionsseData(jsonObject1);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //刀盘转动动画
        Animation animation = new RotateAnimation(0f, 120f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation
                .RELATIVE_TO_SELF, 0.5f);
        // One cycle turns the image 120° about its center in 36000 ms, about 3.3° per second at
        // constant speed. RESTART then begins the next cycle again from 0°.
        animation.setFillAfter(true);//动画执行完后是否停留在执行完的状态
        animation.setDuration(36000);//执行时间
        animation.setRepeatCount(Animation.INFINITE);//无限循环
        animation.setRepeatMode(Animation.RESTART);
        //匀速转动
        animation.setInterpolator(new LinearInterpolator());
        animation.setDetachWallpaper(true);//动画期间脱离壁纸
        // At most one container becomes visible, and only its image gets the animation or has it
        // cleared. The hidden images keep whatever animation state they had before.
        if (isNsh){
            if (isNsh_Six){
                flFourth.setVisibility(View.GONE);
                flFifth.setVisibility(View.GONE);
                flSixthMid.setVisibility(View.GONE);
                flSixthSix.setVisibility(View.VISIBLE);
                flSixthFour.setVisibility(View.GONE);
                // The threshold is strict. A speed of exactly 0.1, or a 0 left because no speed
                // point arrived, stops the rotation.
                if (run_speed > 0.1){
                    ivRevolveSixthSix.startAnimation(animation);
                } else {
                    ivRevolveSixthSix.clearAnimation();
                }
            } else {
                flFourth.setVisibility(View.GONE);
                flFifth.setVisibility(View.GONE);
                flSixthMid.setVisibility(View.GONE);
                flSixthSix.setVisibility(View.GONE);
                flSixthFour.setVisibility(View.VISIBLE);
                if (run_speed > 0.1){
                    ivRevolveSixthFour.startAnimation(animation);
                } else {
                    ivRevolveSixthFour.clearAnimation();
                }
            }
        } else {
            // A knife_count other than 4, 5 or 6 matches no branch, so no container's visibility
            // changes and no animation starts or stops.
            if (knife_count == 4){
                flFourth.setVisibility(View.VISIBLE);
                flFifth.setVisibility(View.GONE);
                flSixthMid.setVisibility(View.GONE);
                flSixthSix.setVisibility(View.GONE);
                flSixthFour.setVisibility(View.GONE);
                if (run_speed > 0.1){
                    ivRevolveFourth.startAnimation(animation);
                } else {
                    ivRevolveFourth.clearAnimation();
                }
            } else
            if (knife_count == 5){
                flFourth.setVisibility(View.GONE);
                flFifth.setVisibility(View.VISIBLE);
                flSixthMid.setVisibility(View.GONE);
                flSixthSix.setVisibility(View.GONE);
                flSixthFour.setVisibility(View.GONE);
                if (run_speed > 0.1){
                    ivRevolveFifth.startAnimation(animation);
                } else {
                    ivRevolveFifth.clearAnimation();
                }
            } else
            if (knife_count == 6){
                flFourth.setVisibility(View.GONE);
                flFifth.setVisibility(View.GONE);
                flSixthMid.setVisibility(View.VISIBLE);
                flSixthSix.setVisibility(View.GONE);
                flSixthFour.setVisibility(View.GONE);
                if (run_speed > 0.1){
                    ivRevolveSixthMid.startAnimation(animation);
                } else {
                    ivRevolveSixthMid.clearAnimation();
                }
            }
        }
    }

    /**
     * 泥水六刀盘:六分区各点位数值(kn)
     * @param jsonObject1
     */
    private void showNishuiKn(JSONObject jsonObject1, boolean isSix) {
        // Writes kN values into the six-zone diagram only. When isSix is false nothing is written,
        // because the four-zone diagram has no kN row.
        Iterator<String> keys = jsonObject1.keys();
        Object next;
        while (keys.hasNext()){
            try {
                String key = keys.next();
                //大标题对应的数值
                next = jsonObject1.get(key);
                String value ="";
                // A JSON null shows as an empty string, because org.json's NULL prints as the text
                // "null". This also blanks a real string value of "null".
                if (next!=null&&!next.toString().equals("null")){
                    value = next.toString();
                }
                String desc = "";
                if (locationMap.containsKey(key)){
                    desc = locationMap.get(key);
                }
                // Slots are picked by the first letter from A to F found in the position text. For
                // example, "AE" goes to A and never reaches E.
                if (isSix){
                    if (desc.contains("A")){
                        tvSixthSixKnA.setText(value);
                    } else if (desc.contains("B")){
                        tvSixthSixKnB.setText(value);
                    } else if (desc.contains("C")){
                        tvSixthSixKnC.setText(value);
                    } else if (desc.contains("D")){
                        tvSixthSixKnD.setText(value);
                    } else if (desc.contains("E")){
                        tvSixthSixKnE.setText(value);
                    } else if (desc.contains("F")){
                        tvSixthSixKnF.setText(value);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * 泥水六刀盘:4/6分区各点位数值(mm)
     * @param jsonObject1
     */
    private void showNishuiMm(JSONObject jsonObject1, boolean isSix) {
        // Writes millimetre values into the six-zone or four-zone views, depending on isSix. In
        // the four-zone case, positions E and F match nothing and are dropped.
        Iterator<String> keys = jsonObject1.keys();
        Object next;
        while (keys.hasNext()){
            try {
                String key = keys.next();
                //大标题对应的数值
                next = jsonObject1.get(key);
                String value ="";
                if (next!=null&&!next.toString().equals("null")){
                    value = next.toString();
                }
                String desc = "";
                if (locationMap.containsKey(key)){
                    desc = locationMap.get(key);
                }
                // isSix is the flag computed from this group's own text, which may differ from the
                // final isNsh_Six that picks the visible container.
                if (isSix){
                    if (desc.contains("A")){
                        tvSixthSixMmA.setText(value);
                    } else if (desc.contains("B")){
                        tvSixthSixMmB.setText(value);
                    } else if (desc.contains("C")){
                        tvSixthSixMmC.setText(value);
                    } else if (desc.contains("D")){
                        tvSixthSixMmD.setText(value);
                    } else if (desc.contains("E")){
                        tvSixthSixMmE.setText(value);
                    } else if (desc.contains("F")){
                        tvSixthSixMmF.setText(value);
                    }
                } else {
                    if (desc.contains("A")){
                        tvSixthFourMmA.setText(value);
                    } else if (desc.contains("B")){
                        tvSixthFourMmB.setText(value);
                    } else if (desc.contains("C")){
                        tvSixthFourMmC.setText(value);
                    } else if (desc.contains("D")){
                        tvSixthFourMmD.setText(value);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 泥水六刀盘:4/6分区各点位数值及单位(bar)
     * @param jsonObject1
     * @param isSix
     */
    private void showNishuiBar(JSONObject jsonObject1, boolean isSix) {
        // Writes bar values together with their units into the six-zone or four-zone views. The
        // unit comes from allUnitMap and is empty when the config did not declare one.
        Iterator<String> keys = jsonObject1.keys();
        Object next;
        while (keys.hasNext()){
            try {
                String key = keys.next();
                //大标题对应的数值
                next = jsonObject1.get(key);
                String value ="";
                if (next!=null&&!next.toString().equals("null")){
                    value = next.toString();
                }
                String desc = "";
                if (locationMap.containsKey(key)){
                    desc = locationMap.get(key);
                }
                String unit = "";
                if (allUnitMap.containsKey(key)){
                    unit = allUnitMap.get(key);
                }
                // The letter order decides ties. For example, a position "C/D" fills the C slot
                // only.
                if (isSix){
                    if (desc.contains("A")){
                        tvSixthSixBarA.setText(value);
                        tvSixthSixBarAUnit.setText(unit);
                    } else if (desc.contains("B")){
                        tvSixthSixBarB.setText(value);
                        tvSixthSixBarBUnit.setText(unit);
                    } else if (desc.contains("C")){
                        tvSixthSixBarC.setText(value);
                        tvSixthSixBarCUnit.setText(unit);
                    } else if (desc.contains("D")){
                        tvSixthSixBarD.setText(value);
                        tvSixthSixBarDUnit.setText(unit);
                    } else if (desc.contains("E")){
                        tvSixthSixBarE.setText(value);
                        tvSixthSixBarEUnit.setText(unit);
                    } else if (desc.contains("F")){
                        tvSixthSixBarF.setText(value);
                        tvSixthSixBarFUnit.setText(unit);
                    }
                } else {
                    if (desc.contains("A")){
                        tvSixthFourBarA.setText(value);
                        tvSixthFourBarAUnit.setText(unit);
                    } else if (desc.contains("B")){
                        tvSixthFourBarB.setText(value);
                        tvSixthFourBarBUnit.setText(unit);
                    } else if (desc.contains("C")){
                        tvSixthFourBarC.setText(value);
                        tvSixthFourBarCUnit.setText(unit);
                    } else if (desc.contains("D")){
                        tvSixthFourBarD.setText(value);
                        tvSixthFourBarDUnit.setText(unit);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 4/5/6刀盘:中间分区
     * @param jsonObject1
     */
    private void showMidData(JSONObject jsonObject1) {
        // Fills the labelled readings around the middle of the 4, 5 or 6 knife diagram. Unlike the
        // other show methods it matches positions exactly, so "Top" or "top " fits no slot.
        Iterator<String> keys = jsonObject1.keys();
        Object next;
        while (keys.hasNext()){
            try {
                String key = keys.next();
                //大标题对应的数值
                next = jsonObject1.get(key);
                String value ="";
                if (next!=null&&!next.toString().equals("null")){
                    value = next.toString();
                }
                String desc = "";
                if (locationMap.containsKey(key)){
                    desc = locationMap.get(key);
                }
                String title = "";
                if (titleMap.containsKey(key)){
                    title = titleMap.get(key);
                }
                String unit = "";
                if (allUnitMap.containsKey(key)){
                    unit = allUnitMap.get(key);
                }
                // The four layout uses top, left, right and bottom. The five layout uses top,
                // left, right, leftBottom, rightBottom, leftTop and rightTop. The six layout uses
                // topLeft, left, leftBottom, topRight, right and rightBottom.
                if (knife_count == 4){
                    //上
                    if (desc.equals("top")){
                        tvFourthTopName.setText(title);
                        tvFourthTopValue.setText(value);
                        tvFourthTopUnit.setText(unit);
                    } else
                    //左
                    if (desc.equals("left")){
                        tvFourthLeftName.setText(title);
                        tvFourthLeftValue.setText(value);
                        tvFourthLeftUnit.setText(unit);
                    } else
                    //右
                    if (desc.equals("right")){
                        tvFourthRightName.setText(title);
                        tvFourthRightValue.setText(value);
                        tvFourthRightUnit.setText(unit);
                    } else
                    //下
                    if (desc.equals("bottom")){
                        tvFourthBottomName.setText(title);
                        tvFourthBottomValue.setText(value);
                        tvFourthBottomUnit.setText(unit);
                    }
                } else if (knife_count == 5){
                    //上
                    if (desc.equals("top")){
                        // The five layout has three top boxes, of which the top, leftTop and
                        // rightTop cases each show one and hide the other two. If the data has
                        // more than one of these, the last one iterated decides which box stays
                        // visible.
                        llFifthTopLeft.setVisibility(View.INVISIBLE);
                        llFifthTop.setVisibility(View.VISIBLE);
                        llFifthTopRight.setVisibility(View.INVISIBLE);
                        tvFifthTopName.setText(title);
                        tvFifthTopValue.setText(value);
                        tvFifthTopUnit.setText(unit);
                    } else if(desc.equals("left")){
                        tvFifthLeftTopName.setText(title);
                        tvFifthLeftTopValue.setText(value);
                        tvFifthLeftTopUnit.setText(unit);
                    } else if(desc.equals("leftBottom")){
                        tvFifthLeftBottomName.setText(title);
                        tvFifthLeftBottomValue.setText(value);
                        tvFifthLeftBottomUnit.setText(unit);
                    } else if(desc.equals("right")){
                        tvFifthRightTopName.setText(title);
                        tvFifthRightTopValue.setText(value);
                        tvFifthRightTopUnit.setText(unit);
                    } else if(desc.equals("rightBottom")){
                        tvFifthRightBottomName.setText(title);
                        tvFifthRightBottomValue.setText(value);
                        tvFifthRightBottomUnit.setText(unit);
                    } else if(desc.equals("leftTop")) {
                        llFifthTopLeft.setVisibility(View.VISIBLE);
                        llFifthTop.setVisibility(View.INVISIBLE);
                        llFifthTopRight.setVisibility(View.INVISIBLE);
                        tvFifthTopLeftName.setText(title);
                        tvFifthTopLeftValue.setText(value);
                        tvFifthTopLeftUnit.setText(unit);
                    } else if(desc.equals("rightTop")){
                        llFifthTopLeft.setVisibility(View.INVISIBLE);
                        llFifthTop.setVisibility(View.INVISIBLE);
                        llFifthTopRight.setVisibility(View.VISIBLE);
                        tvFifthTopRightName.setText(title);
                        tvFifthTopRightValue.setText(value);
                        tvFifthTopRightUnit.setText(unit);
                    }
                } else if (knife_count == 6){
                    //上左
                    if (desc.equals("topLeft")){
                        tvSixthMidLeftTopName.setText(title);
                        tvSixthMidLeftTopValue.setText(value);
                        tvSixthMidLeftTopUnit.setText(unit);
                    } else
                    //左
                    if(desc.equals("left")){
                        tvSixthMidLeftName.setText(title);
                        tvSixthMidLeftValue.setText(value);
                        tvSixthMidLeftUnit.setText(unit);
                    } else
                    //左下
                    if(desc.equals("leftBottom")){
                        tvSixthMidLeftBottomName.setText(title);
                        tvSixthMidLeftBottomValue.setText(value);
                        tvSixthMidLeftBottomUnit.setText(unit);
                    } else
                    //上右
                    if(desc.equals("topRight")){
                        tvSixthMidRightTopName.setText(title);
                        tvSixthMidRightTopValue.setText(value);
                        tvSixthMidRightTopUnit.setText(unit);
                    } else
                    //右
                    if(desc.equals("right")){
                        tvSixthMidRightName.setText(title);
                        tvSixthMidRightValue.setText(value);
                        tvSixthMidRightUnit.setText(unit);
                    } else
                    //右下
                    if(desc.equals("rightBottom")){
                        tvSixthMidRightBottomName.setText(title);
                        tvSixthMidRightBottomValue.setText(value);
                        tvSixthMidRightBottomUnit.setText(unit);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 4/5/6刀盘:各点位标题及数值(mm)
     * @param jsonObject1
     */
    private void showMmData(JSONObject jsonObject1) {
        // Writes titles and millimetre values into the A to D slots of the 4, 5 or 6 knife
        // diagram. The slot is the first of A, B, C, D found in the position text, so "A2" goes to
        // A and "BD" goes to B.
        Iterator<String> keys = jsonObject1.keys();
        Object next;
        while (keys.hasNext()){
            try {
                String key = keys.next();
                //大标题对应的数值
                next = jsonObject1.get(key);
                String value ="";
                if (next!=null&&!next.toString().equals("null")){
                    value = next.toString();
                }
                String desc = "";
                if (locationMap.containsKey(key)){
                    desc = locationMap.get(key);
                }
                String title = "";
                if (titleMap.containsKey(key)){
                    title = titleMap.get(key);
                }
                String unit = "";
                if (allUnitMap.containsKey(key)){
                    unit = allUnitMap.get(key);
                }
                if (knife_count == 4){
                    if (desc.contains("A")){
                        tvFourthTitleA.setText(title);
                        tvFourthMmA.setText(value);
                    } else if (desc.contains("B")){
                        tvFourthTitleB.setText(title);
                        tvFourthMmB.setText(value);
                    } else if (desc.contains("C")){
                        tvFourthTitleC.setText(title);
                        tvFourthMmC.setText(value);
                    } else if (desc.contains("D")){
                        tvFourthTitleD.setText(title);
                        tvFourthMmD.setText(value);
                    }
                } else if (knife_count == 5){
                    if (desc.contains("A")){
                        tvFifthTitleA.setText(title);
                        tvFifthMmA.setText(value);
                    } else if (desc.contains("B")){
                        tvFifthTitleB.setText(title);
                        tvFifthMmB.setText(value);
                    } else if (desc.contains("C")){
                        tvFifthTitleC.setText(title);
                        tvFifthMmC.setText(value);
                    } else if (desc.contains("D")){
                        tvFifthTitleD.setText(title);
                        tvFifthMmD.setText(value);
                    }
                }  else if (knife_count == 6){
                    if (desc.contains("A")){
                        tvSixthMidTitleA.setText(title);
                        tvSixthMidMmA.setText(value);
                    } else if (desc.contains("B")){
                        tvSixthMidTitleB.setText(title);
                        tvSixthMidMmB.setText(value);
                    } else if (desc.contains("C")){
                        tvSixthMidTitleC.setText(title);
                        tvSixthMidMmC.setText(value);
                    } else if (desc.contains("D")){
                        tvSixthMidTitleD.setText(title);
                        tvSixthMidMmD.setText(value);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 4/5/6刀盘:各点位数值及单位(bar)
     * @param jsonObject1
     */
    private void showBarData(JSONObject jsonObject1) {
        // Writes bar values and units into the A to D slots of the 4, 5 or 6 knife diagram, using
        // the same first-letter matching as showMmData. Positions with none of these letters are
        // dropped.
        Iterator<String> keys = jsonObject1.keys();
        Object next;
        while (keys.hasNext()){
            try {
                String key = keys.next();
                //大标题对应的数值
                next = jsonObject1.get(key);
                String value ="";
                if (next!=null&&!next.toString().equals("null")){
                    value = next.toString();
                }
                String desc = "";
                if (locationMap.containsKey(key)){
                    desc = locationMap.get(key);
                }
                String unit = "";
                if (allUnitMap.containsKey(key)){
                    unit = allUnitMap.get(key);
                }
                if (knife_count == 4){
                    if (desc.contains("A")){
                        tvFourthBarA.setText(value);
                        tvFourthBarAUnit.setText(unit);
                    } else if (desc.contains("B")){
                        tvFourthBarB.setText(value);
                        tvFourthBarBUnit.setText(unit);
                    } else if (desc.contains("C")){
                        tvFourthBarC.setText(value);
                        tvFourthBarCUnit.setText(unit);
                    } else if (desc.contains("D")){
                        tvFourthBarD.setText(value);
                        tvFourthBarDUnit.setText(unit);
                    }
                } else if (knife_count == 5){
                    if (desc.contains("A")){
                        tvFifthBarA.setText(value);
                        tvFifthBarAUnit.setText(unit);
                    } else if (desc.contains("B")){
                        tvFifthBarB.setText(value);
                        tvFifthBarBUnit.setText(unit);
                    } else if (desc.contains("C")){
                        tvFifthBarC.setText(value);
                        tvFifthBarCUnit.setText(unit);
                    } else if (desc.contains("D")){
                        tvFifthBarD.setText(value);
                        tvFifthBarDUnit.setText(unit);
                    }
                } else if (knife_count == 6){
                    if (desc.contains("A")){
                        tvSixthMidBarA.setText(value);
                        tvSixthMidBarAUnit.setText(unit);
                    } else if (desc.contains("B")){
                        tvSixthMidBarB.setText(value);
                        tvSixthMidBarBUnit.setText(unit);
                    } else if (desc.contains("C")){
                        tvSixthMidBarC.setText(value);
                        tvSixthMidBarCUnit.setText(unit);
                    } else if (desc.contains("D")){
                        tvSixthMidBarD.setText(value);
                        tvSixthMidBarDUnit.setText(unit);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 处理数据(分组)---未使用
     * @param jsonObject
     */
    private void getGroupseData(JSONObject jsonObject){
        Iterator<String> keys = jsonObject.keys();
        Object next;
        while (keys.hasNext()){
            try {
                String key = keys.next();
                next = jsonObject.get(key);
                    if (allUnitMap.containsKey(key)){
                        String unit = allUnitMap.get(key);
                        PointShowData pointShowData = new PointShowData();
                        pointShowData.setP_name(key);
                        pointShowData.setP_unit(unit);
                        if (next != null){
                            pointShowData.setP_value(next.toString());
                        } else {
                            pointShowData.setP_value(unit);
                        }
                    }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 动态显示分组数据
     * @param jsonObject
     */
    private void getRegionsseData(JSONObject jsonObject) {
        // Collects the list points of a group into regionsseList and picks up the speed. Keys
        // containing 刀盘左转 or 刀盘右转 are skipped before their values are read.
        Iterator<String> keys = jsonObject.keys();
        Object next;
        while (keys.hasNext()){
            try {
                String key = keys.next();
                if (key.contains("刀盘左转")||key.contains("刀盘右转")){
                    continue;
                }
                next = jsonObject.get(key);
                // Keys the config never declared are ignored entirely, including a 刀盘转速 that was
                // not declared, which then leaves run_speed at 0.
                if (allUnitMap.containsKey(key)){
                    String unit = allUnitMap.get(key);
                    PointShowData pointShowData = new PointShowData();
                    pointShowData.setP_name(key);
                    pointShowData.setP_unit(unit);
                    // A point whose value is JSON null is left out of the list, but it still
                    // reaches the speed check below.
                    if (next != null&&!next.toString().equals("null")){
                        pointShowData.setP_value(next.toString());
                        //没有数据不添加
                        regionsseList.add(pointShowData);
                    }
                    // The string is converted by DataTypeUtils.String2Double. If several groups
                    // carry 刀盘转速, the last one parsed wins.
                    if (key.equals("刀盘转速")){
                        run_speed = DataTypeUtils.String2Double(next.toString());
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 刀盘参数转数
     * @param jsonObject
     */
    private void getKnifeRunData(JSONObject jsonObject) {
        // Only fills in the speed when getRegionsseData has not already set it. A genuine reading
        // of 0 from knife_regions is indistinguishable from no reading, so this group can still
        // replace it.
        if (run_speed == 0){
            Iterator<String> keys = jsonObject.keys();
            Object next;
            while (keys.hasNext()){
                try {
                    String key = keys.next();
                    next = jsonObject.get(key);
                    if (key.equals("刀盘转速")){
                        run_speed = DataTypeUtils.String2Double(next.toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void getMonitorData() {
        // A GET for the monitor readings, independent of the config chain. Its reply alone fills
        // the RecyclerView.
        OkGo.get(Url.BASE_URL+"/v1/mobile/tbm/overview/real/data")
                .params("token",mtoken)
                .params("tbmId",mtbmId)
            .execute(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    parseMonitorData(s);
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                }
            });
    }

    private void parseMonitorData(String s) {
        // Gson maps the reply onto MonitorDataResponse, and code 1 means success. The entries 刀盘方向
        // and 刀盘左右转 are removed, and the remaining list is shown with a single divider.
        Gson gson = new Gson();
        MonitorDataResponse monitorDataResponse = gson.fromJson(s,MonitorDataResponse.class);
        if (monitorDataResponse.getCode() == 1){
            List<MonitorDataResponse.MonitorData> data = monitorDataResponse.getData();
            // Removing inside the loop shifts the later items down one place, so i is stepped back
            // to look at the same index again. For [X, 刀盘方向, Y], i = 1 removes the middle item, i
            // returns to 0, and the next pass checks Y at index 1.
            for (int i = 0; data != null && i < data.size(); i++) {
                MonitorDataResponse.MonitorData remove = data.get(i);
                String name = remove.getName();
                if (name.equals("刀盘方向")||name.equals("刀盘左右转")){
                    data.remove(remove);
                    i--;
                }
            }
            if (data != null) {
                //数据有添加分割线
                DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context,DividerItemDecoration.VERTICAL);
                dividerItemDecoration.setDrawable(ContextCompat.getDrawable(context,R.drawable.recycler_line_white_small));
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                //给mlv_regions设置布局管理器
                mlv_regions.setLayoutManager(layoutManager);
                MonitorAdapter monitorAdapter = new MonitorAdapter(context, data);
                if (monitorDivider != null) {
                    mlv_regions.removeItemDecoration(monitorDivider);
                }
                monitorDivider = dividerItemDecoration;
                mlv_regions.addItemDecoration(dividerItemDecoration);
                mlv_regions.setAdapter(monitorAdapter);
                // An empty list after filtering still gets an adapter but shows the empty text.
                // Any reply code other than 1 shows the empty text without touching the list.
                if (data == null || data.size() == 0) {
                    tv_null.setVisibility(View.VISIBLE);
                } else {
                    tv_null.setVisibility(View.GONE);
                }
            }
        } else {
            tv_null.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 动态显示分组数据---未使用
     */
    private void showPointData() {

        showGroupsList = new ArrayList<>();
        //指定布局加载器为LinearLayoutManager的实例，传入上下文环境
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        //数据有添加分割线
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context,DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(context,R.drawable.recycler_line_white_small));
        layoutManager = new LinearLayoutManager(context);
        //给mlv_regions设置布局管理器
        mlv_regions.setLayoutManager(layoutManager);
        RegionsAdapterNew regionsAdapterNew = new RegionsAdapterNew(context, regionsseList);
        mlv_regions.addItemDecoration(dividerItemDecoration);
        mlv_regions.setAdapter(regionsAdapterNew);
        if (regionsseList == null || regionsseList.size() == 0) {
            tv_null.setVisibility(View.VISIBLE);
        } else {
            tv_null.setVisibility(View.GONE);
        }
    }

    /**
     * 添加数据到刀盘示意图
     * @param jsonObject
     */
    private void parseItemValue2ListDX(JSONObject jsonObject) {
        // Turns the guideSys reply into PlaneData entries tagged with chart ids and writes the
        // guidance texts. Tag_16 to Tag_19 are the guidance readings and Tag_14 and Tag_15 are the
        // angles. Every point adds one entry to the array, including points that matched no tag
        // and so carry no id. The result, {"data":[...]}, goes to setPlaneWb.
        Iterator<String> keys = jsonObject.keys();

        //已有中间点位数据时不再使用后点位数据
        boolean isChara = false;
        // This is fastjson's JSONArray, so the PlaneData beans are serialized by fastjson when
        // jsonObject1.toString() runs below.
        JSONArray jsonArray = new JSONArray();
        PlaneData planeData;
        List<String> valueArray = new ArrayList<>();
        while (keys.hasNext()){
            try {
                String key = keys.next();
                JSONObject jsonData = (JSONObject) jsonObject.get(key);
                Iterator<String> dataKeys = jsonData.keys();
                while (dataKeys.hasNext()) {
                    try {
                        planeData = new PlaneData();
                        String key1 = dataKeys.next();
                        // Values must be strings. A number raises a ClassCastException, which the
                        // inner catch for JSONException does not take, so the outer catch ends the
                        // rest of that group.
                        String next = (String) jsonData.get(key1);
                        // A group named axisView_guide also contains "axisView", so its points go
                        // through both this tagging block and the text block below.
                        if (key.contains("axisView_guide")) {
                            if (key1.contains("水平") && key1.contains("前")) {
                                planeData.setTagvalue(next);
                                planeData.setPoint_id("Tag_18");
                            } else if (key1.contains("水平") && key1.contains("中")) {
                                planeData.setTagvalue(next);
                                planeData.setPoint_id("Tag_19");
                                isChara = true;
                            } else if (key1.contains("垂直") && key1.contains("前")) {
                                planeData.setTagvalue(next);
                                planeData.setPoint_id("Tag_16");
                            } else if (key1.contains("垂直") && key1.contains("中")) {
                                planeData.setTagvalue(next);
                                planeData.setPoint_id("Tag_17");
                                isChara = true;
                            } else if (!isChara) {
                                if (key1.contains("水平") && key1.contains("后")) {
                                    planeData.setTagvalue(next);
                                    planeData.setPoint_id("Tag_19");
                                } else if (key1.contains("垂直") && key1.contains("后")) {
                                    planeData.setTagvalue(next);
                                    planeData.setPoint_id("Tag_17");
                                }
                            }
                        }
                        // Writes each reading with its unit text appended. The front (前) reading
                        // goes to the qian views, and the middle reading, or the rear one when no
                        // middle one has come first, goes to the hou views.
                        if (key.contains("axisView")) {
                            if (allUnitMap.containsKey(key1)){
                                String unit = allUnitMap.get(key1);
                            }
                            if (key1.contains("水平")&&key1.contains("前")){
                                tv_shp_qian.setText(next+"mm");
                            } else if (key1.contains("水平")&&key1.contains("中")){
                                tv_shp_hou.setText(next+"mm");
                            } else if (key1.contains("垂直")&&key1.contains("前")){
                                tv_chzh_qian.setText(next+"mm");
                            } else if (key1.contains("垂直")&&key1.contains("中")){
                                tv_chzh_hou.setText(next+"mm");
                            } else if (key1.contains("水平趋")){
                                tv_shp_qu.setText(next+"mm/m");
                            } else if (key1.contains("垂直趋")){
                                tv_chzh_qu.setText(next+"mm/m");
                            } else if (!isChara){
                                if (key1.contains("水平")&&key1.contains("后")){
                                    tv_shp_hou.setText(next+"mm");
                                } else if (key1.contains("垂直")&&key1.contains("后")){
                                    tv_chzh_hou.setText(next+"mm");
                                }
                            }
                        }
                        // Pitch (俯仰角) maps to Tag_14 and roll (滚动角) to Tag_15. Other keys in this
                        // group are added untagged.
                        if (key.contains("attached_angle")) {
                            if (key1.contains("俯仰角")) {
                                planeData.setTagvalue(next);
                                planeData.setPoint_id("Tag_14");
                            } else if (key1.contains("滚动角")) {
                                planeData.setTagvalue(next);
                                planeData.setPoint_id("Tag_15");
                            }
                        }
                        jsonArray.add(planeData);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        com.alibaba.fastjson.JSONObject jsonObject1 = new com.alibaba.fastjson.JSONObject();
        try {
            jsonObject1.put("data",jsonArray);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This gives text of the form {"data":[{...},...]}. setPlaneWb inserts it verbatim as the
        // argument of the page's initData call.
        String valueArray2 = jsonObject1.toString();
        setPlaneWb(valueArray2);
    }

    /**
     * 加载刀盘和图表
     * @param detailParamList
     */
    private void setPlaneWb(final String detailParamList) {
        // Loads the bundled chart page into the WebView and sets up the Android bridge and the
        // debugging flag. The data is passed only after the page has finished loading, because
        // initData does not exist before then.
        mwb_shield_status = (WebView) view.findViewById(R.id.wb_shield_status);
        mwb_shield_status.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                webView.loadUrl(s);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // html载入结束的时候再开启图片加载
                if (!mwb_shield_status.getSettings().getLoadsImagesAutomatically()) {
                    mwb_shield_status.getSettings().setLoadsImagesAutomatically(true);
                }
                // The data string is inserted directly into a javascript: URL, so it must be a
                // valid JS literal. For example, {"data":[]} calls initData({"data":[]}).
                mwb_shield_status.loadUrl("javascript:initData(" + detailParamList + ")");
            }
        });
        mwb_shield_status.setWebChromeClient(new WebChromeClient());
        WebViewUtil.webSetting(mwb_shield_status.getSettings());
        mwb_shield_status.loadUrl("file:///android_asset/html/project/status/ShieldStatusChart.html");
        // Exposes JsInteration to the page as window.android, built around the static fragment
        // field rather than this.
        mwb_shield_status.addJavascriptInterface(new JsInteration(fragment), "android");
        WebView.setWebContentsDebuggingEnabled(isDebuggable());
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife binding made in onCreateView. Widget fields set in lazyLoading
        // keep their old references until the next lazyLoading run replaces them.
        ButterKnife.unbind(this);
    }


}
