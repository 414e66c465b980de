/*
 * RecyclerView adapter that shows each PicModel's bitmap through Glide and passes taps to an
 * OnItemClickLitener. On each bind it records the holder for that position in hodlerlist. This
 * lets updatePic and rotatePic reload a single image straight into its ImageView without rebinding
 * the row. removePic hands the deletion to OcrLibs and then refreshes the list.
 */
package com.priratra.ocr.gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.priratra.ocr.OcrLibs;
import com.priratra.ocr.R;
import com.priratra.ocr.model.PicModel;

import java.util.ArrayList;
import java.util.WeakHashMap;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.MyViewHolder> {

    private Context context;
    private ArrayList<PicModel> listdata;
    private OnItemClickLitener mOnItemClickLitener;
    /**
     * Position-to-holder map, overwritten on every bind, so it holds the most recently bound
     * holder for each position.
     */
    private WeakHashMap<Integer, MyViewHolder> hodlerlist;

    private static final float SCALE = 0.98f;

    public GalleryAdapter(ArrayList<PicModel> listdata, Context context) {
        this.context = context;
        this.listdata = listdata;
        hodlerlist = new WeakHashMap<>();
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (context == null) {
            // With no context no layout can be inflated, so null is returned.
            return null;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.recyclerview_picitem, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        if (context == null) {
            return;
        }
        if (holder == null || Misc.isEmptyList(listdata)) {
            return;
        }
        final PicModel picdata = listdata.get(position);
        // The listener is read when the tap happens, so setOnItemClickLitener only needs to run
        // before the first tap, not before binding.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemClickLitener.onItemClick(holder.imageView, picdata);
            }
        });
        Glide.with(context).load(picdata.picbmp).into(holder.imageView);

        hodlerlist.put(position, holder);
    }

    @Override
    public int getItemCount() {
        return listdata == null ? 0 : listdata.size();
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, PicModel data);
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public MyViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.imgView);
        }
    }

    public void removePic(int position) {
        // The removal goes through OcrLibs first, so the item is already gone when the
        // notifications run. The full notifyDataSetChanged rebinds the remaining rows, which
        // renumbers them and refreshes their hodlerlist entries.
        OcrLibs.removePic(position);
        this.notifyItemRemoved(position);
        this.notifyDataSetChanged();
    }

    public void updatePic(PicModel tempdata) {
        // Looked up by equals on PicModel; a model not in the list is ignored.
        int position = listdata.indexOf(tempdata);
        if (position == -1) {
            return;
        }
        MyViewHolder holder = hodlerlist.get(position);
        Glide.with(context).load(tempdata.picbmp).into(holder.imageView);
    }

    /**
     * 旋转某个位置的图片
     *
     * @param degrees  旋转多少度
     * @param position 图片位置
     */
    public void rotatePic(int degrees, int position) {
        // Out-of-range positions are ignored rather than thrown.
        if (position < 0 || position >= listdata.size()) {
            return;
        }

        // Rotates the bitmap currently stored for the item, which is then stored back, so repeated
        // calls add up; two calls with 90 give a 180-degree turn.
        Bitmap newBmp = BitmapUtils.rotate(listdata.get(position).picbmp, degrees);
        MyViewHolder holder = hodlerlist.get(position);
        Glide.with(context).load(newBmp).into(holder.imageView);
        // 更新原始Bitmap数据为旋转过的Bitmap
        listdata.get(position).updateBmp(newBmp);
    }
}
