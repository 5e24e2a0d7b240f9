/*
 * Holds only string constants and no logic. Some are keys for fields in key-value data, such as
 * the response, monitoring-panel, cutter-group and camera entries. The others are fixed Chinese
 * texts for machine state, run status, stop reason, quality grade and planned or actual time
 * labels. As compile-time constants, their values are copied into classes that use them, so a
 * changed value reaches those classes only when they are rebuilt.
 */
package com.gallenex.shield.a;

public class StringConstant {
    public static final String key_code            = "code";
    public static final String key_success         = "success";
    public static final String key_data            = "data";
    /**
     * For these keys the field name and its string value use different wording, so only the value
     * has to match keys found in the data.
     */
    public static final String key_zhujiankong     = "overview";
    public static final String key_youzhi          = "greaseSys";
    public static final String key_daoxiang        = "guideSys";
    public static final String key_paomo           = "foamSys";
    public static final String key_zhujiang        = "groutSys";
    public static final String key_nishui          = "slurrySys";
    public static final String key_title           = "title";
    public static final String key_config          = "config";
    public static final String key_unit            = "unit";
    public static final String key_position        = "position";
    public static final String key_rim1            = "rim1";
    public static final String key_rim2            = "rim2";
    /**
     * These values are Chinese text used as-is, so any equality check against them must match
     * these exact characters.
     */
    public static final String tbmState_lx         = "离线";
    public static final String tbmState_jj         = "掘进";
    public static final String tbmState_ph         = "拼环";
    public static final String tbmState_tj         = "停机";
    public static final String tbmState_wbd        = "未绑定盾构机";
    public static final String key_knifePlateDetection  = "knifePlateDetection";
    /**
     * The three group keys differ only by a suffix: none, "2" and "3".
     */
    public static final String key_knife_1              = "knife_groups";
    public static final String key_knife_2              = "knife_groups2";
    public static final String key_knife_3              = "knife_groups3";
    public static final String key_knife_region              = "knife_regions";
    /**
     * Unlike the keys around it, this value is Chinese display text, not a data key.
     */
    public static final String knife_run            = "刀盘转速";
    public static final String knife_rightBottom    = "rightBottom" ;
    public static final String knife_bottom         = "bottom" ;
    public static final String knife_leftBottom     = "leftBottom" ;
    /**
     * knife_topLef holds "leftTop" while knife_leftTop holds "topLeft", so pick between them by
     * the value the data uses, not by the field name.
     */
    public static final String knife_topLef         = "leftTop" ;
    public static final String knife_top            = "top" ;
    public static final String knife_topRight      = "rightTop" ;
    public static final String knife_leftTop        = "topLeft" ;
    public static final String knife_right          = "right" ;
    public static final String knife_left           = "left" ;
    /**
     * Besides the states, this set has "未知" as a value for an unknown status.
     */
    public static final String tbmRun_wjj           = "未掘进" ;
    public static final String tbmRun_jjzh          = "掘进中" ;
    public static final String tbmRun_pzhzh         = "拼装中" ;
    public static final String tbmRun_wzh           = "未知" ;
    public static final String stop_wshb            = "未上报" ;
    public static final String stop_zhchjj          = "正常掘进" ;
    public static final String stop_zhchtj          = "正常停机" ;
    public static final String stop_gzhtj           = "故障停机" ;
    public static final String quality_you          = "优" ;
    public static final String quality_zhong        = "中" ;
    public static final String quality_cha          = "差" ;
    /**
     * These are field names for camera entries, and camera_password is only the key name
     * "password".
     */
    public static final String camera_cameraId      = "cameraId";
    public static final String camera_channelName   = "channelName";
    public static final String camera_ip            = "ip";
    public static final String camera_port          = "port";
    public static final String camera_userName      = "userName";
    public static final String camera_password      = "password";
    public static final String camera_appPort       = "appPort";
    public static final String camera_status        = "status";
    public static final String camera_channel       = "channel";
    /**
     * Each label already ends with a colon, so a time value can be appended directly after it.
     */
    public static final String plan_line_start       = "计划开始时间:";
    public static final String plan_line_end         = "计划完成时间:";
    public static final String fact_line_start       = "实际开始时间:";
    public static final String fact_line_end         = "实际完成时间:";



}
