/*
 * Full-screen dialog that lists the user's followed projects as expandable groups, each opening to
 * its lines, loaded from the server with the token passed in. Building the dialog triggers an
 * automatic refresh, which clears the shared lists and posts the token. A successful reply refills
 * the parallel lists and the project-to-lines map and installs a new adapter. show() adds the
 * click handlers: group clicks keep at most one group open, and a line click stores the chosen
 * project and line ids, opens the project screen and closes the dialog.
 */
package com.gallenex.shield.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallenex.shield.R;
import com.gallenex.shield.activity.CompanyActivity;
import com.gallenex.shield.activity.ProjectActivityCom;
import com.gallenex.shield.adapter.FollowProjectListviewAdapter;
import com.gallenex.shield.model.collection.CollectionChildData;
import com.gallenex.shield.model.collection.CollectionParentData;
import com.gallenex.shield.model.collection.CollectionResponse;
import com.gallenex.shield.net.JsonCallback;
import com.gallenex.shield.net.Url;
import com.gallenex.shield.utils.SPUtils;
import com.gallenex.shield.utils.TempValueUtils;
import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 关注项目
 */

public class FollowProjectDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private String mToken;
    private View dialogView;

    //返回按钮
    private ImageView Iv_back;

    //提示无数据
    private TextView Tv_lv_null;

    //二级列表
    private ExpandableListView Exp_lv_follow;

    //适配器
    private FollowProjectListviewAdapter adapter;

    //创建刷新组件
    private SmartRefreshLayout refreshLayout;

    //接口回调需要的变量
    List<CollectionParentData> parentEntities;
    /**
     * The lists below are filled in the same order as parentEntities, so index i in each of them
     * describes group i of the expandable list.
     */
    List<CollectionChildData> childEntities;

    /**
     * Holds each group's lines keyed by project name. If two groups share a name, the later
     * group's lines replace the earlier ones in this map.
     */
    private Map<String, List<CollectionChildData>> datasets = new HashMap<>();
    private List<String> PList = new ArrayList<>();
    private List<String> IdList = new ArrayList<>();
    private List<String> AreaList = new ArrayList<>();
    private List<String> ProjectList = new ArrayList<>();
    private List<String> StatusList = new ArrayList<>();
    private List<Integer> IsAttentionList = new ArrayList<>();
    /**
     * Index of the group clicked most recently, or -1 before any click; it drives the
     * one-open-group toggle in show().
     */
    private int lastClick = -1;

    public FollowProjectDialog(@NonNull Context context, String mToken) {
        super(context);
        this.context = context;
        this.mToken = mToken;
        dialogView = LayoutInflater.from(this.context).inflate(R.layout.dialog_follow_project, null);
        Iv_back = (ImageView) dialogView.findViewById(R.id.iv_back);
        Tv_lv_null = (TextView) dialogView.findViewById(R.id.tv_lv_null);
        Exp_lv_follow = (ExpandableListView) dialogView.findViewById(R.id.exp_lv_follow);

        refreshLayout = (SmartRefreshLayout) dialogView.findViewById(R.id.refreshLayout);
        refreshLayout.setEnableLoadMore(false);
        // initialData only sends the request, so finishRefresh runs as soon as the request is sent
        // rather than when the reply arrives.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                initialData();
                refreshLayout.finishRefresh();
            }
        });
        // Requests an automatic refresh, which runs initialData through the listener above, so
        // loading starts before the dialog is shown.
        refreshLayout.autoRefresh();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, or the window rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(dialogView);
    }


    @Override
    public void show() {
        super.show();
        Iv_back.setOnClickListener(this);
        // Background and size are set after super.show() so the dialog covers the whole screen on
        // white.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        Exp_lv_follow.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                // Example trace: the first click on group 2 expands it, a second click on 2
                // collapses it, and a later click on 4 collapses 2 and expands 4. Returning true
                // stops the list's own toggling, so only this logic changes the groups.
                if (lastClick == -1) {
                    Exp_lv_follow.expandGroup(i);
                }
                if (lastClick != -1 && lastClick != i) {
                    Exp_lv_follow.collapseGroup(lastClick);
                    Exp_lv_follow.expandGroup(i);
                } else if (lastClick == i) {
                    if (Exp_lv_follow.isGroupExpanded(i)) {
                        Exp_lv_follow.collapseGroup(i);
                    } else if (!Exp_lv_follow.isGroupExpanded(i)) {
                        Exp_lv_follow.expandGroup(i);
                    }
                }
                lastClick = i;
                return true;
            }
        });

        Exp_lv_follow.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i1, long l) {
                //通过SPUtils工具类，多个界面都可以读取项目id
                SPUtils.put("projectId", parentEntities.get(i).getId());
                //关注id值
                TempValueUtils.setSelectFollowLineId(datasets.get(ProjectList.get(i)).get(i1).getId());

                // The dialog must have been built with a CompanyActivity context, otherwise this
                // cast throws ClassCastException.
                CompanyActivity companyActivity = (CompanyActivity) context;
                Intent intent = new Intent();
                intent.setClass(context, ProjectActivityCom.class);
                companyActivity.startActivity(intent);
                FollowProjectDialog.super.dismiss();
                return true;
            }
        });
    }

    private void initialData() {
        // Every list and the map are emptied before the request, so a reply never appends to
        // earlier data. They stay empty if the request fails or returns a code other than 1.
        parentEntities = new ArrayList<>();
        childEntities = new ArrayList<>();
        PList.clear();
        IdList.clear();
        AreaList.clear();
        ProjectList.clear();
        StatusList.clear();
        IsAttentionList.clear();
        datasets.clear();
        OkGo.post(Url.BASE_URL + "/v1/mobile/overview/follow/getFollowProject")
                .params("token", mToken)
                .execute(new JsonCallback<CollectionResponse>() {
                    @Override
                    public void onSuccess(CollectionResponse collectionResponse, Call call, Response response) {
                        // Only code 1 is handled. Any other code leaves the list view and the
                        // no-data text as they were.
                        if (collectionResponse.getCode() == 1) {
                            parentEntities = collectionResponse.getData();
                            if (parentEntities.size() == 0) {
                                Tv_lv_null.setText("暂无数据");
                                Tv_lv_null.setVisibility(View.VISIBLE);
                            } else {
                                Tv_lv_null.setVisibility(View.GONE);
                            }
                            // PList and ProjectList both receive the project name, so they hold
                            // the same values in the same order.
                            for (CollectionParentData data : parentEntities) {
                                PList.add(data.getProject());
                                IdList.add(data.getId());
                                AreaList.add(data.getArea());
                                ProjectList.add(data.getProject());
                                StatusList.add(data.getStatus());
                                IsAttentionList.add(data.getIsAttention());
                                datasets.put(data.getProject(), data.getLines());
                            }

                            //创建适配器
                            adapter = new FollowProjectListviewAdapter(context, mToken, datasets, IdList, PList, AreaList, ProjectList, StatusList, IsAttentionList);
                            Exp_lv_follow.setAdapter(adapter);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Errors go only to the base callback; nothing in the dialog changes, and
                        // the lists stay cleared.
                        super.onError(call, response, e);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Only the back icon is registered with this listener, and that happens in show().
        switch (v.getId()) {
            case R.id.iv_back:
                super.dismiss();
                break;
        }

    }
}
