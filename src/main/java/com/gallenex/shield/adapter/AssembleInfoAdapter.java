/*
 * Shows segment assembly records as list rows with ring, type, point, time and a sync-status
 * label, and handles the upload and delete actions on each row. A record whose createtime is "--"
 * counts as not yet synced: it shows an upload icon. Upload posts the record as JSON to the
 * server, then on success deletes its row from the local offline table and notifies the host.
 * Delete opens one of two confirmation dialogs, chosen by the same "--" test. The upload path and
 * both dialogs call the host's MyItemClickListener, so setItemClickListener must be called before
 * any of those actions run.
 */
package com.gallenex.shield.adapter;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.gallenex.shield.R;
import com.gallenex.shield.db.SqliteHelper;
import com.gallenex.shield.dialog.DeleteOffSegDialog;
import com.gallenex.shield.dialog.DeleteSegDialog;
import com.gallenex.shield.listener.MyRefreshListener;
import com.gallenex.shield.model.segment.SegmentAssembleData;
import com.gallenex.shield.net.Url;
import com.gallenex.shield.utils.InternetCheckUtils;
import com.gallenex.shield.utils.JsonUtils;
import com.gallenex.shield.utils.SPUtils;
import com.gallenex.shield.utils.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class AssembleInfoAdapter extends RecyclerView.Adapter<AssembleInfoAdapter.AuthorViewHolder> {
    /**
     * This is the caller's list itself, not a copy, and getItemCount treats a null list as zero
     * rows.
     */
    private List<SegmentAssembleData> dataList;
    private Context mContext;
    private MyItemClickListener mItemClickListener;

    public AssembleInfoAdapter(Context context, List<SegmentAssembleData> beans) {
        this.mContext = context;
        this.dataList = beans;
    }
    @Override
    public AuthorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_quality_segment_, parent, false);
        return new AuthorViewHolder(v, mItemClickListener);
    }

    @Override
    public void onBindViewHolder(AuthorViewHolder holder, final int position) {
        SegmentAssembleData bean = dataList .get(position);
        int ringnum = bean.getRingnum();
        String type = bean.getType();
        int point = bean.getPoint();
        String createtime = bean.getCreatetime();
        // A createtime of "--" marks an unsynced record: it shows 未同步 (not synced) in a highlight
        // color with both upload and delete icons. Any other value shows 已上传 (uploaded) with only
        // the delete icon.
        if(createtime.equals("--")){
            holder.tv_seg_state.setText("未同步");
            holder.tv_seg_state.setTextColor(Color.parseColor("#fffb5072"));
            holder.iv_seg_upload.setVisibility(View.VISIBLE);
            holder.iv_seg_delete.setVisibility(View.VISIBLE);
        }else {
            holder.tv_seg_state.setText("已上传");
            holder.tv_seg_state.setTextColor(Color.parseColor("#ff303133"));
            holder.iv_seg_upload.setVisibility(View.GONE);
            holder.iv_seg_delete.setVisibility(View.VISIBLE);
        }
        holder.tv_seg_ring.setText(ringnum+"");
        holder.tv_seg_type.setText(type);
        holder.tv_seg_point.setText(point+"");
        holder.tv_seg_time.setText(createtime);
        // Odd positions get a fixed stripe color. Even positions get a fresh copy of the layout's
        // original background, which also clears a stripe left on a recycled holder. For example,
        // position 3 gives 3 % 2 = 1 and is striped, while position 4 gives 0 and gets the default
        // background.
        if (position %2 != 0){
            holder.ll_item.setBackgroundColor(Color.parseColor("#fff5f7fa"));
        }else {
            holder.ll_item.setBackgroundDrawable(holder.itemBackground == null ? null : holder.itemBackground.newDrawable());
        }
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }


    class AuthorViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout ll_item;
        /**
         * This is the constant state of the row's inflated background, captured once so each
         * even-row bind can build a new drawable from it. It is null when the layout has no
         * background, in which case even rows get no background at all.
         */
        Drawable.ConstantState itemBackground;
        ImageView iv_seg_upload;
        ImageView iv_seg_delete;
        TextView  tv_seg_state;
        TextView  tv_seg_ring;
        TextView  tv_seg_type;
        TextView  tv_seg_point;
        TextView  tv_seg_time;
        public AuthorViewHolder(View itemView, MyItemClickListener myItemClickListener) {
            super(itemView);
            ll_item = (LinearLayout) itemView.findViewById(R.id.ll_item);
            Drawable background = ll_item.getBackground();
            itemBackground = background == null ? null : background.getConstantState();
            iv_seg_upload = (ImageView) itemView.findViewById(R.id.iv_seg_upload);
            iv_seg_delete = (ImageView) itemView.findViewById(R.id.iv_seg_delete);
            tv_seg_state = (TextView)itemView.findViewById(R.id.tv_seg_state);
            tv_seg_ring = (TextView) itemView.findViewById(R.id.tv_seg_ring);
            tv_seg_type = (TextView) itemView.findViewById(R.id.tv_seg_type);
            tv_seg_point = (TextView) itemView.findViewById(R.id.tv_seg_point);
            tv_seg_time = (TextView) itemView.findViewById(R.id.tv_seg_time);

            iv_seg_upload.setOnClickListener(this);
            iv_seg_delete.setOnClickListener(this);
        }
        @Override
        public void onClick(View view) {
            // getPosition() is read when the click happens, so the index matches the row the
            // holder shows now, not the row it was first bound to.
            switch (view.getId()){
                case R.id.iv_seg_upload:
                    SegmentAssembleData segmentAssembleData = dataList.get(getPosition());
                    reportAssemble(segmentAssembleData,getPosition());
                    break;
                case R.id.iv_seg_delete:
                    String createtime = dataList.get(getPosition()).getCreatetime();
                    // This uses the same "--" test as binding: unsynced rows open
                    // DeleteOffSegDialog through deleteOffline, and uploaded rows open
                    // DeleteSegDialog through deleteUpdate.
                    if (createtime.equals("--")){
                        deleteOffline(getPosition());
                    }else {
                        deleteUpdate(getPosition());
                    }
                    break;
            }
        }

    }
    /**
     * Shows DeleteSegDialog for an uploaded record and forwards the dialog's refresh callback to
     * the host listener.
     */
    private void deleteUpdate(int position){
        SegmentAssembleData bean = dataList.get(position);
        DeleteSegDialog  dialog = new DeleteSegDialog(mContext);
        dialog.show(bean);
        dialog.setRefreshListener(new MyRefreshListener() {
            @Override
            public void setRefresh() {
                mItemClickListener.onItemClick();
            }
        });
    }
    /**
     * Sends one record to the segment register endpoint, with the stored token in the query
     * string. On response code 1 it deletes the local offline copy, shows a success toast and
     * notifies the host. Any other code shows the server's errorDescription, and a transport error
     * shows a failure toast.
     */
    private void reportAssemble(final SegmentAssembleData segmentAssembleData , final int position){
        // With no connection, no request is made and the user only sees a toast.
        if (!InternetCheckUtils.checkInternet(mContext)){
            ToastUtils.showShort(mContext,"当前网络不可用，请检查网络！");
            return;
        }
        // The token defaults to an empty string when none is stored, and the request is still sent
        // with that empty token.
        String token = SPUtils.get("token", "").toString();
        String proId = segmentAssembleData.getProId();
        String secId = segmentAssembleData.getSecId();
        String lineId = segmentAssembleData.getLineId();
        int ringnum = segmentAssembleData.getRingnum();
        int point = segmentAssembleData.getPoint();
        String type = segmentAssembleData.getType();
        JSONObject jsonObject = new JSONObject();
        // Only lineId, point, proId, ringnum, secId and type carry values from the record; every
        // other key goes out as an empty string.
        jsonObject.put("createtime","");
        jsonObject.put("deleteflag","");
        jsonObject.put("id","");
        jsonObject.put("line","");
        jsonObject.put("lineId",lineId);
        jsonObject.put("point",point);
        jsonObject.put("proId",proId);
        jsonObject.put("project","");
        jsonObject.put("ringnum",ringnum);
        jsonObject.put("secId",secId);
        jsonObject.put("section","");
        jsonObject.put("type",type);
        String json = String.valueOf(jsonObject);
        PostRequest request = OkGo.post(Url.BASE_URL+"/v1/mobile/project/segment/register/segment/infos"+"?token=" + token);
        request.upJson(json).headers("Content-Type","application/json").execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Map<String, Object> mapjson = JsonUtils.getMap4Json(s);
                Integer code = (Integer) mapjson.get("code");
                // 1 is the only success code, and any other value falls through to the error
                // toast.
                if (code==1){
                    // The local row is deleted before the host is notified, so anything read back
                    // from the offline table after the callback no longer includes this record.
                    updataItem(segmentAssembleData);
                    ToastUtils.showLong(mContext,"上报成功!");
                    mItemClickListener.onItemClick();
                }else{
                    String errorDescription = (String) mapjson.get("errorDescription");
                    ToastUtils.showLong(mContext,errorDescription);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtils.showLong(mContext,"上报失败!");
            }
        });
    }

    /**
     * Deletes the uploaded record from the local offline table, matching both line_id and ring as
     * text. For example, lineId "L1" with ringnum 12 deletes every row where line_id is "L1" and
     * ring is "12".
     */
    private void updataItem(SegmentAssembleData bean){
        String  proId      = bean.getProId();
        String  project    = bean.getProject();
        String  secId      = bean.getSecId();
        String  section    = bean.getSection();
        String  lineId     = bean.getLineId();
        String  line       = bean.getLine();
        int     ringnum    = bean.getRingnum();
        String  type       = bean.getType();
        int     point      = bean.getPoint();
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("status", "1");
        stringMap.put("project_id",proId);
        stringMap.put("project_name",project);
        stringMap.put("section_id",secId);
        stringMap.put("section_name",section);
        stringMap.put("line_id",lineId);
        stringMap.put("line_name",line);
        stringMap.put("ring",ringnum+"");
        stringMap.put("seg_type",type);
        stringMap.put("point",point+"");
        SqliteHelper helper = new SqliteHelper(mContext);
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete("offline", "line_id = ? and ring = ?", new String[]{lineId, String.valueOf(ringnum)});
        // Each call opens its own helper and closes it right after the delete.
        helper.close();
    }



    /**
     * Works like deleteUpdate for an unsynced record: it shows DeleteOffSegDialog and forwards its
     * refresh callback to the host the same way.
     */
    private void deleteOffline(int position){
        SegmentAssembleData bean = dataList.get(position);
        DeleteOffSegDialog  dialog = new DeleteOffSegDialog(mContext);
        dialog.show(bean);
        dialog.setRefreshListener(new MyRefreshListener() {
            @Override
            public void setRefresh() {
                mItemClickListener.onItemClick();
            }
        });
    }

    /**
     * This no-argument callback fires after a successful upload and whenever a delete dialog
     * reports a refresh.
     */
    public interface MyItemClickListener {
        void onItemClick();
    }

    public void setItemClickListener(MyItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }
}
