/*
 * Shows a grid of images loaded with Glide from path strings, where tapping a cell toggles its
 * selection marker. The public isGets list holds one flag per path and is read on each bind to
 * restore the marker. selectAll and cancelSelectAll set every flag and rebind the grid, and
 * isSelectAll reports which of them ran last, not whether every flag is currently true.
 */
package com.velritec.pdf.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velritec.pdf.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PhotoGridAdapter extends RecyclerView.Adapter<PhotoGridAdapter.GridViewHolder> {
    private final Context context;
    List<String> imgPaths;
    /**
     * Sized to imgPaths.size() at construction; paths added to the list later have no flag, and
     * binding them throws.
     */
    public List<Boolean> isGets=new ArrayList<>();
    private boolean isSelectAll;
    /**
     * Marker views in bind order.
     */
    private final List<ImageView> checkBox=new CopyOnWriteArrayList<>();


    public PhotoGridAdapter(Context context, List<String> imgPaths) {
        this.context = context;
        this.imgPaths = imgPaths;
        for (int i = 0; i < imgPaths.size(); i++) {
            isGets.add(false);
        }
    }

    @Override
    public GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.photo_grid_item, null);
        return new GridViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GridViewHolder holder, int position) {
        // Restores the marker before the click listener is set, because holders are reused across
        // positions.
        refreshList(holder.is_select, position);
        checkBox.add(holder.is_select);
        ImageView photo = holder.photo;
        Log.d("", "onBindViewHolder: "+photo.getHeight());

        // With a null context the image load is skipped and the cell keeps whatever image it had.
        if (context!=null)
        Glide.with(context).load( imgPaths.get(position))
                .into(photo)
        ;

        photo.setOnClickListener(v -> {
            // Uses the flag before flipping it: a selected cell (true) hides its marker and
            // becomes false.
            int visibility = isGets.get(position) ? View.GONE : View.VISIBLE;
            holder.is_select.setVisibility(visibility);
            isGets.set(position, !isGets.get(position));
        });
    }

    @Override
    public int getItemCount() {
        return imgPaths.size();
    }

    static class GridViewHolder extends RecyclerView.ViewHolder {
        ImageView photo;
        ImageView is_select;

        public GridViewHolder(View itemView) {
            super(itemView);
            photo = itemView.findViewById(R.id.photo);
            is_select=itemView.findViewById(R.id.is_select);
        }
    }

    /**
     * Sets every flag, and notifyDataSetChanged rebinds each visible cell so refreshList shows its
     * marker.
     */
    public void selectAll() {
        isSelectAll=true;
        for (int i = 0; i < imgPaths.size(); i++) {
            isGets.set(i,true);
        }
        notifyDataSetChanged();
    }

    public void cancelSelectAll() {
        isSelectAll=false;
        for (int i = 0; i < imgPaths.size(); i++) {
            isGets.set(i,false);
        }
        notifyDataSetChanged();
    }
    /**
     * Marker visibility follows isGets: VISIBLE for true, GONE for false.
     */
    public void refreshList(ImageView view,int position){
        if (isGets.get(position)){
            view.setVisibility(View.VISIBLE);
        }else{
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Individual taps do not change this value.
     */
    public boolean isSelectAll(){
        return isSelectAll;
    }
}
