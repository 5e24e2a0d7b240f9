/*
 * Shows the overview of the current section as labelled text lines. lazyLoading acts once
 * isViewCreated and isUIVisible are both true: it reads token and sectionId from SPUtils, clears
 * both flags, binds the nine TextViews and requests getProjectOverview. A reply with code 1 and
 * non-null data fills each line with a fixed label plus the value passed through
 * ValueUtils.StringJudge. Any other reply leaves the views as inflated.
 */
package com.gallenex.shield.fragment.project;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gallenex.shield.R;
import com.gallenex.shield.fragment.NoscroBaseFragment;
import com.gallenex.shield.model.section_info.SectionInfo;
import com.gallenex.shield.model.section_info.SectionInfoResponse;
import com.gallenex.shield.net.JsonCallback;
import com.gallenex.shield.net.Url;
import com.gallenex.shield.utils.SPUtils;
import com.gallenex.shield.utils.ValueUtils;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 项目 - 线路概况 - 项目简介（当前标段的项目负责人、参建单位、资源、管片规格、地质条件及简介）
 */
public class ProInfoFragment extends NoscroBaseFragment {

    /**
     * newInstance overwrites this static field on every call, so it holds the most recently
     * created instance.
     */
    public static ProInfoFragment fragment;
    private View view;
    private String mtoken;
    private String mSectionId;

    private TextView tvXmfzr;//项目负责人
    private TextView tvShgdw;//施工单位
    private TextView tvChjdw;//承建单位
    private TextView tvJldw;//监理单位
    private TextView tvJshdw;//建设单位
    private TextView tvNtrzy;//拟投入资源
    private TextView tvGpgg;//管片规格
    private TextView tvDzhtj;//地质条件
    private TextView tvXmjj;//项目简介

    public static Fragment newInstance() {
        fragment = new ProInfoFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_pro_info, container, false);
        return view;
    }

    @Override
    public void lazyLoading() {
        // Both flags are cleared before loading, so this block runs again only after they are set
        // true again. token and sectionId are read at this moment and are not reread for a later
        // change.
        if (isViewCreated && isUIVisible) {
            mtoken = SPUtils.get("token", "").toString();
            mSectionId = SPUtils.get("sectionId", "").toString();
            isViewCreated = false;
            isUIVisible = false;
            // initView has to run before getSectionInfo, because the response callback writes into
            // these TextView fields.
            initView();
            getSectionInfo();
        }
    }

    private void initView() {
        tvXmfzr = view.findViewById(R.id.tv_xmfzr);
        tvShgdw = view.findViewById(R.id.tv_shgdw);
        tvChjdw = view.findViewById(R.id.tv_chjdw);
        tvJldw = view.findViewById(R.id.tv_jldw);
        tvJshdw = view.findViewById(R.id.tv_jshdw);
        tvNtrzy = view.findViewById(R.id.tv_ntrzy);
        tvGpgg = view.findViewById(R.id.tv_gpgg);
        tvDzhtj = view.findViewById(R.id.tv_dzhtj);
        tvXmjj = view.findViewById(R.id.tv_xmjj);
    }

    //获取当前标段的项目概况
    private void getSectionInfo() {
        // Both parameters come from SPUtils with "" as the default. With no stored sectionId, the
        // request still goes out with an empty sectionId.
        OkGo.get(Url.BASE_URL + "/v1/web/project/overview/getProjectOverview")
                .params("token", mtoken)
                .params("sectionId", mSectionId)
                .execute(new JsonCallback<SectionInfoResponse>() {
                    @Override
                    public void onSuccess(SectionInfoResponse bean, Call call, Response response) {
                        if (bean.getCode() == 1 && bean.getData() != null) {
                            setDataView(bean.getData());
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    private void setDataView(SectionInfo data) {
        // Each line is the label concatenated with StringJudge's result for that field, called
        // with null as its second argument.
        tvXmfzr.setText("项目负责人：" + ValueUtils.StringJudge(data.getProjectLeader(), null));
        tvShgdw.setText("施工单位：" + ValueUtils.StringJudge(data.getConstructionUnit(), null));
        tvChjdw.setText("承建单位：" + ValueUtils.StringJudge(data.getContractorUnit(), null));
        tvJldw.setText("监理单位：" + ValueUtils.StringJudge(data.getControllerUnit(), null));
        tvJshdw.setText("建设单位：" + ValueUtils.StringJudge(data.getBuilderUnit(), null));
        tvNtrzy.setText("拟投入资源：" + ValueUtils.StringJudge(data.getInvestedResources(), null));
        tvGpgg.setText("管片规格：" + ValueUtils.StringJudge(data.getRingWidth(), null));
        tvDzhtj.setText("地质条件：" + ValueUtils.StringJudge(data.getGeologicalConditions(), null));
        tvXmjj.setText("项目简介：" + ValueUtils.StringJudge(data.getDescription(), null));
    }
}
