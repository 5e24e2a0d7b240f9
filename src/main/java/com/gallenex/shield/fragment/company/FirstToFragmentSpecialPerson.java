/*
 * Shows the details of one special person record that `TempValueUtils.getShowSpecialPerson()`
 * supplies, rather than loading it over the network. `onCreateView` only inflates the layout and
 * reads the stored token. The real work waits for `lazyLoading`, which runs once both the view
 * exists and the page is visible: it binds views, then fills every label from the record. The back
 * button moves a shared pager, so `setViewPager` must be called before the user can tap back.
 */
package com.gallenex.shield.fragment.company;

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
 * fragment 特殊人员详情
 */

public class FirstToFragmentSpecialPerson extends NoscroBaseFragment implements View.OnClickListener {

    /**
     * Overwritten by each `newInstance` call, so it refers only to the most recently created
     * instance.
     */
    public static FirstToFragmentSpecialPerson fragment;
    /**
     * Static, so every instance of this fragment shares one pager; it stays null until
     * `setViewPager` runs.
     */
    private static NoScrollViewPager viewpager;
    private String mtoken;

    private View view;

    private ImageView ivBack;
    private TextView tvPersonName;//姓名:
    private TextView tvPersonSex;//性别:
    private TextView tvPersonKind;//工种:
    private TextView tvPersonType;//人员类别:
    private TextView tvCardFrom;//发证机关:
    private TextView tvCardNumb;//证件号码:
    private TextView tvCardTime;//取证日期:
    private TextView tvCheckTime;//复查日期:
    private TextView tvValidTime;//有效期:
    private TextView tvIntoTime;//进场日期:
    private TextView tvOutTime;//离场日期:
    private TextView tvPersonMark;//备注:

    private ImageView ivPersonPic;//照片

    public static Fragment newInstance() {
        fragment = new FirstToFragmentSpecialPerson();
        return fragment;
    }

    public static void setViewPager(NoScrollViewPager vp) {//传递过来的VP
        viewpager = vp;
    }

    //第一步初始化UI
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_ft_special_person, container, false);
        // The token is read again in `lazyLoading`, so a token stored after the view was created
        // is still picked up before the data is shown.
        mtoken = SPUtils.get("token", "").toString();

        return view;
    }

    //1 延迟加载
    @Override
    public void lazyLoading() {
        // Both flags come from the base fragment; the body runs only when the view has been
        // inflated and the page is visible, since `initView` needs `view` to be set.
        if (isViewCreated && isUIVisible) {
            ButterKnife.bind(this, view);//绑定控件
            mtoken = SPUtils.get("token", "").toString();
            initView();

            showSpecialPersonInfo();
        }
    }

    private void initView() {
        ivBack = view.findViewById(R.id.iv_back);
        tvPersonName = view.findViewById(R.id.tv_person_name);//姓名:
        tvPersonSex = view.findViewById(R.id.tv_person_sex);//性别:
        tvPersonKind = view.findViewById(R.id.tv_person_kind);//工种:
        tvPersonType = view.findViewById(R.id.tv_person_type);//人员类别:
        tvCardFrom = view.findViewById(R.id.tv_card_from);//发证机关:
        tvCardNumb = view.findViewById(R.id.tv_card_numb);//证件号码:
        tvCardTime = view.findViewById(R.id.tv_card_time);//取证日期:
        tvCheckTime = view.findViewById(R.id.tv_check_time);//复查日期:
        tvValidTime = view.findViewById(R.id.tv_valid_time);//有效期:
        tvIntoTime = view.findViewById(R.id.tv_into_time);//进场日期:
        tvOutTime = view.findViewById(R.id.tv_out_time);//离场日期:
        tvPersonMark = view.findViewById(R.id.tv_person_mark);//备注:
        ivPersonPic = view.findViewById(R.id.iv_person_pic);//照片
        ivBack.setOnClickListener(this);
    }

    private void showSpecialPersonInfo() {//显示人员详情
        // The record must already be stored before this page becomes visible; `sp` is used without
        // a null check.
        SpecialProData sp = TempValueUtils.getShowSpecialPerson();

        String name = sp.getName();
        String sex = sp.getSex();
        // The profession entity may be absent, in which case the job type is treated like any
        // other missing field and shown as empty.
        String kind = sp.getSpecialPersonProfessionEntity() == null ? null : sp.getSpecialPersonProfessionEntity().getName();
        String type = sp.getPersonType();
        String issueOrgan = sp.getIssueOrgan();
        String cardNo = sp.getCardNo();
        String eviDate = sp.getEvidenceDate();
        String recheckDate = sp.getRecheckDate();
        String validDate = sp.getValidDate();
        String enterDate = sp.getEnterDate();
        String leaveDate = sp.getLeaveDate();
        String remark = sp.getRemark();
        String pic = sp.getFilePath();

        // Each optional field is replaced by an empty string, so a missing value shows as a bare
        // label such as "性别：" rather than the text null.
        sex = sex == null ? "" :sex;
        kind = kind == null ? "" :kind;
        type = type == null ? "" :type;
        issueOrgan = issueOrgan == null ? "" :issueOrgan;
        cardNo = cardNo == null ? "" :cardNo;
        eviDate = eviDate == null ? "" :eviDate;
        recheckDate = recheckDate == null ? "" :recheckDate;
        validDate = validDate == null ? "" :validDate;
        enterDate = enterDate == null ? "" :enterDate;
        leaveDate = leaveDate == null ? "" :leaveDate;
        remark = remark == null ? "" :remark;

        tvPersonName.setText("姓名：" + name);
        tvPersonSex.setText("性别：" + sex);
        tvPersonKind.setText("工种：" + kind);
        tvPersonType.setText("人员类别：" + type);
        tvCardFrom.setText("发证机关：" + issueOrgan);
        tvCardNumb.setText("证件号码：" + cardNo);
        tvCardTime.setText("取证日期：" + eviDate);
        tvCheckTime.setText("复查日期：" + recheckDate);
        tvValidTime.setText("有效日期：" + validDate);
        tvIntoTime.setText("进场日期：" + enterDate);
        tvOutTime.setText("离场日期：" + leaveDate);
        tvPersonMark.setText("备注：" + remark);

        // The photo is loaded only when a path is present and non-empty; otherwise the image view
        // keeps whatever the layout gives it.
        if (pic != null && !pic.equals("")) {
            BitmapDrawable drawable = ImgBitmapUtils.getImgDrawable(pic);
            // The drawable is set as the background, not the image source, so it is stretched to
            // the view's bounds.
            ivPersonPic.setBackground(drawable);
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Returns to page index 1 of the shared pager, which this page treats as its
                // parent list.
                viewpager.setCurrentItem(1);
                break;
        }
    }
}
