/*
 * Feeds an ExpandableListView from parallel lists indexed by group position. pList gives the group
 * count and title, projectList gives the key into datasets for that group's children, and idList
 * gives the project id sent to the server; areaList, statusList and isAttentionList fill the rest
 * of the group row. Tapping the follow icon posts a follow or unfollow request. Only a reply with
 * code 1 flips the entry in isAttentionList, which is the caller's list changed in place, and
 * notifyDataSetChanged then redraws the icon from it.
 */
package com.gallenex.shield.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.gallenex.shield.R;
import com.gallenex.shield.model.collection.CollectionChildData;
import com.gallenex.shield.model.collection.CollectionData;
import com.gallenex.shield.net.JsonCallback;
import com.gallenex.shield.net.Url;
import com.lzy.okgo.OkGo;

import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 关注项目二级列表 (FollowProjectDialog): a group per followed project (name, area, status and the
 * follow mark, which follows/unfollows the project on a tap), its lines as children. The lists are
 * parallel, index = group; datasets maps a project name to its lines.
 */
public class FollowProjectListviewAdapter extends BaseExpandableListAdapter {

    private final Context context;
    private final String token;
    /**
     * Looked up by the value in projectList, not the one in pList, for the same group position.
     */
    private final Map<String, List<CollectionChildData>> datasets;
    private final List<String> idList;
    private final List<String> pList;
    private final List<String> areaList;
    private final List<String> projectList;
    private final List<String> statusList;
    /**
     * 1 means followed; any other value, or null, is shown and treated as not followed.
     */
    private final List<Integer> isAttentionList;

    public FollowProjectListviewAdapter(Context context, String token, Map<String, List<CollectionChildData>> datasets,
                                        List<String> idList, List<String> pList, List<String> areaList,
                                        List<String> projectList, List<String> statusList, List<Integer> isAttentionList) {
        this.context = context;
        this.token = token;
        this.datasets = datasets;
        this.idList = idList;
        this.pList = pList;
        this.areaList = areaList;
        this.projectList = projectList;
        this.statusList = statusList;
        this.isAttentionList = isAttentionList;
    }

    @Override
    public int getGroupCount() {
        // Every other list is read at these same positions, so each must be at least as long as
        // pList.
        return pList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<CollectionChildData> lines = datasets.get(projectList.get(groupPosition));
        // A project with no entry in datasets reports zero children, so the list does not ask
        // getChild for any of its rows.
        return lines == null ? 0 : lines.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return pList.get(groupPosition);
    }

    @Override
    public CollectionChildData getChild(int groupPosition, int childPosition) {
        return datasets.get(projectList.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds is false, so the list does not track rows
        // across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Recycled rows are rebound in full below, including a fresh click listener, so a reused
        // view does not keep the previous group's listener or icon.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_follow_project_group, parent, false);
        TextView tvProject = view.findViewById(R.id.tv_follow_project);
        TextView tvArea = view.findViewById(R.id.tv_follow_area);
        TextView tvStatus = view.findViewById(R.id.tv_follow_status);
        final ImageView ivAttention = view.findViewById(R.id.iv_follow_attention);

        tvProject.setText(pList.get(groupPosition));
        tvArea.setText(text(areaList.get(groupPosition)));
        tvStatus.setText(text(statusList.get(groupPosition)));
        showAttention(ivAttention, groupPosition);
        // groupPosition is captured at bind time; after notifyDataSetChanged the row is rebound
        // and gets a listener for its current position.
        ivAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleAttention(groupPosition);
            }
        });
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_follow_project_child, parent, false);
        TextView tvLine = view.findViewById(R.id.tv_follow_line);
        CollectionChildData line = getChild(groupPosition, childPosition);
        // Shown as section-line; for example, section "S1" with a null line gives "S1-".
        tvLine.setText(text(line.getSectionName()) + "-" + text(line.getLineName()));
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private boolean isAttention(int groupPosition) {
        Integer attention = isAttentionList.get(groupPosition);
        return attention != null && attention == 1;
    }

    private void showAttention(ImageView ivAttention, int groupPosition) {
        ivAttention.setBackgroundResource(isAttention(groupPosition) ? R.mipmap.line_ygzh : R.mipmap.line_wgzh);
    }

    /**
     * 关注/取消关注: the mark changes once the server has answered with code 1.
     */
    private void toggleAttention(final int groupPosition) {
        // The direction is decided from the state at tap time: a followed project gets the remove
        // URL, and any other project gets the add URL.
        final boolean follow = !isAttention(groupPosition);
        String url = Url.BASE_URL + (follow ? "/v1/mobile/overview/follow/addProjectAttention"
                : "/v1/mobile/overview/follow/removeProjectAttention");
        OkGo.<CollectionData>post(url)
                .params("token", token)
                .params("projectId", idList.get(groupPosition))
                .execute(new JsonCallback<CollectionData>() {
                    @Override
                    public void onSuccess(CollectionData data, Call call, Response response) {
                        // The list changes only after the server confirms. Any other code leaves
                        // the icon as it was and only shows a failure toast.
                        if (data.getCode() == 1) {
                            isAttentionList.set(groupPosition, follow ? 1 : 0);
                            notifyDataSetChanged();
                            Toast.makeText(context, follow ? "您已关注该项目!" : "您已取消关注该项目!", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(context, follow ? "关注该项目失败!请检查您的网络" : "取消关注该项目失败!请检查您的网络", Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    /**
     * Null becomes an empty string, which keeps the word "null" out of the joined section-line
     * text.
     */
    private static String text(String value) {
        return value == null ? "" : value;
    }
}
