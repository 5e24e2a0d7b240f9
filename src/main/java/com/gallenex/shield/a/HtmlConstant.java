package com.gallenex.shield.a;

/**
 * HTML名称常量定义类
 */
public class HtmlConstant {

    /*--------------------------------项目进展-------------------------------*/
    /**
     * 掘进效率柱状图
     */
    public static final String WORK_EFFICIENCY_CHART = "file:///android_asset/html/project/progress/WorkEfficiencyChart.html";
    /**
     * 掘进效率柱状图(new 昼夜)
     */
    public static final String WORK_EFFICIENCY_CHART_NEW = "file:///android_asset/html/project/progress/WorkDaynightChartNew.html";
    /**
     * 盾构工程完工甘特图
     */
    public static final String SHIELD_GANTT_CHART = "file:///android_asset/html/project/progress/ShieldGanttChart.html";
    /**
     * 推进排行对比图
     */
    public static final String PROPEL_RANK = "file:///android_asset/html/project/progress/PropelRankList.html";
    /**
     * This constant is separate from PROPEL_RANK and points to PropelRankList_4.html in the same
     * progress folder. Switching which page a screen shows means switching which constant it
     * passes. Nothing links the two values, so renaming one file requires editing only its own
     * constant.
     */
    public static final String PROPEL_RANK_TEST = "file:///android_asset/html/project/progress/PropelRankList_4.html";
    /**
     * 风险排行对比图
     */
    public static final String RISK_RANK = "file:///android_asset/html/project/progress/RiskRank.html";
    /**
     * 累积用时曲线与用时预测曲线
     */
    public static final String SHIELD_WORK_PROGRESS_CHART = "file:///android_asset/html/project/progress/ShieldWorkProgressChart.html";

    /*--------------------------------项目状态-------------------------------*/
    /**
     * 盾构状态条带图
     */
    public static final String SHIELD_STATUS_CHART = "file:///android_asset/html/project/status/ShieldStatusChart.html";//点击盾构状态条带图后弹出

    /**
     * 管片轴向偏差图
     */
    public static final String DUCT_PIECE_VERTICAL_DEVIATION = "file:///android_asset/html/project/status/DuctPieceVerticDeviation.html";

    /**
     * 管片水平偏差图
     */
    public static final String DUCT_PIECE_HORIZONTAL_DEVIATION = "file:///android_asset/html/project/status/DuctPieceHorizonDeviation.html";

    /*--------------------------------风险安全-------------------------------*/

    /**
     * 地表沉降设置图
     */
    public static final String GROUND_SETTING_CHART = "file:///android_asset/html/project/risk/GroundSettingChart.html";

    /**
     * 风险记录图
     */
    public static final String RISK_CHART = "file:///android_asset/html/project/risk/RiskChart.html";


    /*--------------------------------  设备运行   -------------------------------*/
    /**
     * 本项目设备状态
     */
    public static final String PIE_DEVICE = "file:///android_asset/html/project/tbmdevice/DriveTBMRunState.html";

    /**
     * 设备运行小时
     */
    public static final String PIE_DEVICE_RUN = "file:///android_asset/html/project/tbmdevice/Pie_device_run.html";

    /**
     * 设备七日状态
     */
    public static final String DEVICE_WEEK = "file:///android_asset/html/project/tbmdevice/DriveTBMSevenDayState.html";

    /**
     * 设备七日状态（TBM邯郸）
     */
    public static final String test = "file:///android_asset/html/project/tbmdevice/text.html";

    /**
     * 设备七日状态（TBM富阳）
     */
    public static final String test_F = "file:///android_asset/html/project/tbmdevice/pie_doughnut_F.html";

/*-------------------------------- Wb测试 -------------------------------*/

    public static final String Analysis_Torque = "file:///android_asset/html/manager/AnalysisTorque.html";

    /**
     * Both constants in this group point into html/manager, the same folder as the analysis pages
     * below. Wb_Test resolves to WbTest.html and Analysis_Torque to AnalysisTorque.html.
     * Analysis_Torque is a different file from Analysis_Torque_Ring and Analysis_Torque_Ring_New,
     * even though all three share the same name prefix.
     */
    public static final String Wb_Test = "file:///android_asset/html/manager/WbTest.html";

/*-------------------------------- 冒烟 -------------------------------*/
    /**
     * 分析--刀盘扭矩与轴向扭矩
     */
    public static final String Analysis_Torque_Ring = "file:///android_asset/html/manager/AnalysisTorqueRing.html";

    /**
     * 分析--刀盘扭矩与轴向扭矩（new）
     */
    public static final String Analysis_Torque_Ring_New = "file:///android_asset/html/manager/AnalysisTorqueRingNew.html";

    /**
     * 分析--掘进参数（刀盘扭矩、垂直推力、推进速度、刀盘转速、盾尾间隙、掘进速率）
     */
    public static final String Analysis_Drive_Value_Ring = "file:///android_asset/html/manager/AnalysisDriveValueRing.html";


    /**
     * 渣土数据
     */
    public static final String LAND_COUNT = "file:///android_asset/html/manager/MuckDataLine.html";

    /**
     * 渣土数据(new 昼夜)
     */
    public static final String LAND_COUNT_NEW = "file:///android_asset/html/manager/MuckDataLineNew.html";
    /**
     * 掘进速率
     */
    public static final String DRIVE_PUSH = "file:///android_asset/html/manager/DrivePushLine.html";

    /**
     * 线设备运行状态
     */
    public static final String DEVICE_STATE = "file:///android_asset/html/manager/device_state_pie.html";
    /**
     * 线设备迭机状态
     */
    public static final String DEVICE_RUN = "file:///android_asset/html/manager/device_run_pie.html";
    /**
     * 真/设计
     */
    public static final String SEGMENT_VERT = "file:///android_asset/html/manager/SegmentVerticalDeviation.html";

    /**
     * 真/设计
     */
    public static final String SEGMENT_HORI = "file:///android_asset/html/manager/SegmentHorizontalDeviation.html";

    /**
     * 本环轴偏差（底脚）
     */
    public static final String SEG_VERT_BASEGAUGE = "file:///android_asset/html/manager/SegmentVerticalBasegauge.html";

    /**
     * 本环轴偏差（底脚）
     */
    public static final String SEG_VERT_BASEGAUGE_New = "file:///android_asset/html/manager/SegmentVerticalBasegaugeNew.html";

    /**
     * 累计轴偏差
     */
    public static final String SEG_VERT_CUMULATIVE = "file:///android_asset/html/manager/SegmentVerticalCumulative.html";

    /**
     * 累计轴偏差
     */
    public static final String SEG_VERT_CUMULATIVE_New = "file:///android_asset/html/manager/SegmentVerticalCumulativeNew.html";

    /**
     * 本环平偏差（底脚）
     */
    public static final String SEG_HORI_BASEGAUGE = "file:///android_asset/html/manager/SegmentHorizontalBasegauge.html";

    /**
     * 本环平偏差（底脚）
     */
    public static final String SEG_HORI_BASEGAUGE_New = "file:///android_asset/html/manager/SegmentHorizontalBasegaugeNew.html";

    /**
     * 累计平偏差
     */
    public static final String SEG_HORI_CUMULATIVE = "file:///android_asset/html/manager/SegmentHorizontalCumulative.html";

    /**
     * 累计平偏差
     */
    public static final String SEG_HORI_CUMULATIVE_New = "file:///android_asset/html/manager/SegmentHorizontalCumulativeNew.html";

    /**
     * 7日沉降曲线
     */
    public static final String RISK_CURVE = "file:///android_asset/html/manager/subsidenceCurveSenvenDay.html";
    /**
     * 7日沉降速率
     */
    public static final String RISK_SPEED = "file:///android_asset/html/manager/subsidenceSpeedSenvenDay.html";
    /**
     * 线项目对标
     */
    public static final String QUALITY_PIE = "file:///android_asset/html/manager/ProjectQuantityCount.html";

    /**
     * 线公里对标
     */
    public static final String QUALITY_COUNT = "file:///android_asset/html/manager/LineQuantityPie.html";

    /**
     * 风险核查
     */
    public static final String MANG_RISK = "file:///android_asset/html/manager/projectRiskCount.html";

    /**
     * 测试扭矩
     */
    public static final String Test_CSM_1 = "file:///android_asset/html/manager/TestCSM1.html";
    /**
     * Test_CSM_1 through Test_CSM_5 follow one pattern: TestCSMn.html in html/manager, where the
     * digit in the constant name matches the digit in the file name. Each is an independent
     * string, so there is no index or array to look them up by number. A caller picks the page by
     * naming the constant directly, and adding a sixth page needs both a new constant and a new
     * asset file.
     */
    public static final String Test_CSM_2 = "file:///android_asset/html/manager/TestCSM2.html";
    /**
     * Points to TestCSM3.html in the same folder as Test_CSM_1 and Test_CSM_2.
     */
    public static final String Test_CSM_3 = "file:///android_asset/html/manager/TestCSM3.html";
    /**
     * Points to TestCSM4.html, following the same name-to-file pattern.
     */
    public static final String Test_CSM_4 = "file:///android_asset/html/manager/TestCSM4.html";
    /**
     * Points to TestCSM5.html, the last page in the numbered sequence.
     */
    public static final String Test_CSM_5 = "file:///android_asset/html/manager/TestCSM5.html";

    /**
     * 测试掘进参数
     */
    public static final String Test_Drive_Value = "file:///android_asset/html/manager/TestDriveValue.html";

    /**
     * 盾构总部运输概览---项目沉降情况
     */
    public static final String RISK_PIE_CHART = "file:///android_asset/html/overview/risk/RiskPieChart.html";

    /**
     * 盾构总部主进度计划内进度
     */
    public static final String SCHEDULE_CHART = "file:///android_asset/html/overview/schedule/main_schedule_chart.html";
}
