/*
 * Shows the details of one special-personnel record that was chosen elsewhere. The record is not
 * fetched; it is read from TempValueUtils.getShowSpecialPerson. lazyLoading binds and looks up the
 * views, then fills twelve labelled text fields and, when a picture path is present, the photo.
 * The back image moves the shared pager to page index 2.
 */
package com.gallenex.shield.fragment.zonghe_frag;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gallenex.shield.R;
import com.gallenex.shield.fragment.NoscroBaseFragment;
import com.gallenex.shield.model.special.SpecialProData;
import com.gallenex.shield.utils.ImgBitmapUtils;
import com.gallenex.shield.utils.SPUtils;
import com.gallenex.shield.utils.TempValueUtils;
import com.gallenex.shield.view.NoScrollViewPager;

/**
 * 人员信息 界面
 */

public class ZhRiskSpecialPersonFragment extends NoscroBaseFragment implements View.OnClickListener {

    private View view;
    private String mtoken;

    /**
     * Static, so one pager is shared by every instance; onClick needs it to be set before back is
     * pressed.
     */
    private static NoScrollViewPager viewpager;
    public static ZhRiskSpecialPersonFragment fragment = null;

    public static Fragment newInstance() {
        fragment = new ZhRiskSpecialPersonFragment();
        return fragment;
    }

    public static void setViewPager(NoScrollViewPager vp) {
        viewpager = vp;
    }

    //返回按钮
    private ImageView ivBack, ivPersonPic;
    /**
     * Each of these gets a fixed label followed by one field of the record, with null fields shown
     * as an empty value.
     */
    private TextView tvPersonName, tvPersonSex, tvPersonKind, tvPersonType, tvCardFrom, tvCardNumb,
            tvCardTime, tvCheckTime, tvValidTime, tvIntoTime, tvOutTime, tvPersonMark;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_ft_special_person, container, false);
        mtoken = SPUtils.get("token", "").toString();
        return view;
    }

    @Override
    public void lazyLoading() {
        // Flags inherited from the base class; nothing is bound or shown until the view exists and
        // is visible.
        if (!isViewCreated || !isUIVisible) {
            return;
        }
        ButterKnife.bind(this, view);
        mtoken = SPUtils.get("token", "").toString();
        // initView must come first, because showSpecialPersonInfo writes to the fields it assigns.
        initView();
        showSpecialPersonInfo();
    }

    private void initView() {
        ivBack = (ImageView) view.findViewById(R.id.iv_back);
        tvPersonName = (TextView) view.findViewById(R.id.tv_person_name);
        tvPersonSex = (TextView) view.findViewById(R.id.tv_person_sex);
        tvPersonKind = (TextView) view.findViewById(R.id.tv_person_kind);
        tvPersonType = (TextView) view.findViewById(R.id.tv_person_type);
        tvCardFrom = (TextView) view.findViewById(R.id.tv_card_from);
        tvCardNumb = (TextView) view.findViewById(R.id.tv_card_numb);
        tvCardTime = (TextView) view.findViewById(R.id.tv_card_time);
        tvCheckTime = (TextView) view.findViewById(R.id.tv_check_time);
        tvValidTime = (TextView) view.findViewById(R.id.tv_valid_time);
        tvIntoTime = (TextView) view.findViewById(R.id.tv_into_time);
        tvOutTime = (TextView) view.findViewById(R.id.tv_out_time);
        tvPersonMark = (TextView) view.findViewById(R.id.tv_person_mark);
        ivPersonPic = (ImageView) view.findViewById(R.id.iv_person_pic);

        ivBack.setOnClickListener(this);
    }

    private void showSpecialPersonInfo() {
        // The record is used without a null check, so one must have been stored in TempValueUtils
        // before this page becomes visible.
        SpecialProData specialProData = TempValueUtils.getShowSpecialPerson();
        String perName = specialProData.getName();
        String perSex = specialProData.getSex();
        // The profession is a nested object; when it is absent, the work kind becomes null here
        // and then empty below.
        String perWorkKind = specialProData.getSpecialPersonProfessionEntity() == null ? null : specialProData.getSpecialPersonProfessionEntity().getName();
        String perType = specialProData.getPersonType();
        String perCardFrom = specialProData.getIssueOrgan();
        String perCardNumb = specialProData.getCardNo();
        String perCardTime = specialProData.getEvidenceDate();
        String perCheckTime = specialProData.getRecheckDate();
        String perValidTime = specialProData.getValidDate();
        String perIntoTime = specialProData.getEnterDate();
        String perOutTime = specialProData.getLeaveDate();
        String perMark = specialProData.getRemark();
        String perPicPath = specialProData.getFilePath();

        // Null values are replaced by empty strings so that a missing value leaves only the label;
        // for example, a null card number shows just the card-number label.
        if (perSex == null)
            perSex = "";
        if (perWorkKind == null)
            perWorkKind = "";
        if (perType == null)
            perType = "";
        if (perCardFrom == null)
            perCardFrom = "";
        if (perCardNumb == null)
            perCardNumb = "";
        if (perCardTime == null)
            perCardTime = "";
        if (perCheckTime == null)
            perCheckTime = "";
        if (perValidTime == null)
            perValidTime = "";
        if (perIntoTime == null)
            perIntoTime = "";
        if (perOutTime == null)
            perOutTime = "";
        if (perMark == null)
            perMark = "";

        tvPersonName.setText("姓名：" + perName);
        tvPersonSex.setText("性别：" + perSex);
        tvPersonKind.setText("工种：" + perWorkKind);
        tvPersonType.setText("人员类别：" + perType);
        tvCardFrom.setText("发证机关：" + perCardFrom);
        tvCardNumb.setText("证件号码：" + perCardNumb);
        tvCardTime.setText("取证日期：" + perCardTime);
        tvCheckTime.setText("复查日期：" + perCheckTime);
        tvValidTime.setText("有效日期：" + perValidTime);
        tvIntoTime.setText("进场日期：" + perIntoTime);
        tvOutTime.setText("离场日期：" + perOutTime);
        tvPersonMark.setText("备注：" + perMark);

        // The photo is set only for a non-null, non-empty path; otherwise the image view keeps
        // whatever its layout gives it. The drawable is applied as the background, not as the
        // image source.
        if (perPicPath != null && !perPicPath.equals("")) {
            // 若有图片，则显示
            BitmapDrawable bd = ImgBitmapUtils.getImgDrawable(perPicPath);
            ivPersonPic.setBackground(bd);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Back always goes to page index 2 of the shared pager.
                viewpager.setCurrentItem(2);
                break;
        }
    }
}
