/*
 * Lists images with a measured value, one row per entry of dataList. Each row decodes its image
 * from Base64 text into a bitmap. It also shows a caption built from the 1-based row number and
 * the entry's value followed by a fixed suffix.
 */
package com.gallenex.shield.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallenex.shield.R;
import com.gallenex.shield.model.land.LandImgResponse;

import java.util.List;

public class LandCountAdapter extends RecyclerView.Adapter<LandCountAdapter.AuthorViewHolder> {

    private Context mContext;
    private List<LandImgResponse.LandData.ImgsData> dataList;

    public LandCountAdapter(Context context, List<LandImgResponse.LandData.ImgsData> dataList) {
        this.mContext = context;
        this.dataList = dataList;
    }

    @Override
    public AuthorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_land_count, parent, false);
        return new AuthorViewHolder(view, mItemClickListener);
    }

    @Override
    public void onBindViewHolder(AuthorViewHolder holder, int position) {

        LandImgResponse.LandData.ImgsData itemData = dataList.get(position);

        String image = itemData.getImage();//base64String
        double value = itemData.getValue();

        try {
            // The image text is expected as a prefix, a comma, then Base64 data, as in a data URI.
            // Only the part after the first comma is decoded. A null string or one without a comma
            // throws and is caught here, and the row's image is cleared.
            byte[] decode = Base64.decode(image.split(",")[1], Base64.DEFAULT);
            // decodeByteArray returns null for bytes it cannot read as an image, and
            // setImageBitmap with null leaves the view empty.
            Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
            holder.iv_land.setImageBitmap(bitmap);
        }catch (Exception e){
            // Clearing the image matters because a recycled holder would otherwise still show the
            // previous row's picture.
            holder.iv_land.setImageDrawable(null);
            e.printStackTrace();
        }

        // Example: position 0 with a value of 4.5 gives a caption that starts with "1车", then
        // shows 4.5 and the fixed suffix. The double uses Java's default formatting, so a value of
        // 5 shows as 5.0.
        holder.tv_land_count.setText((position+1) + "车 " + "渣箱体积：" + value + "/13.7m³");
    }

    @Override
    public int getItemCount() {
        // A null list yields no rows.
        return dataList == null ? 0 : dataList.size();
    }

    class AuthorViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView iv_land;
        TextView tv_land_count;
        public AuthorViewHolder(View itemView, MyItemClickListener listener) {
            super(itemView);
            iv_land = (ImageView) itemView.findViewById(R.id.iv_land);
            tv_land_count = (TextView) itemView.findViewById(R.id.tv_land_count);
        }

        @Override
        public void onClick(View v) {
            v.getId();
        }
    }

    private MyItemClickListener mItemClickListener;

    public interface MyItemClickListener{
        public void onItemClick(View view, int postion);
    }

    public void setItemClickListener(MyItemClickListener listener){
        this.mItemClickListener = listener;
    }
}
