/*
 * Shows one grid cell per PDF page and lets the user mark pages by tapping them. Each cell's
 * thumbnail is requested from PreViewUtils, and a pending request is cancelled when the cell
 * leaves the window. The per-position flags in isGets and the static PdfDeleteActivity.pages
 * collection are kept in step: a tap flips the flag and adds the position to pages or removes it.
 */
package com.velritec.pdf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.velritec.pdf.PdfDeleteActivity;
import com.velritec.pdf.R;
import com.velritec.pdf.utils.PreViewUtils;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GridAdapter extends RecyclerView.Adapter<GridAdapter.GridViewHolder> {
    private GridEvent delegate;

    int totalPageNum;
    File pdfFile;
    Context context;
    PdfiumCore pdfiumCore;
    PdfDocument pdfDocument;
    String pdfName;
    /**
     * One flag per page position, true while that page is marked. It is filled in the constructor,
     * so get(position) is valid for 0..totalPageNum-1.
     */
    List<Boolean> isGets=new ArrayList<>();


    public GridAdapter(Context context, File pdfFile, PdfiumCore pdfiumCore, PdfDocument pdfDocument,
                       String pdfName, int totalPageNum) {
        this.context = context;
        this.pdfFile = pdfFile;
        this.pdfiumCore = pdfiumCore;
        this.pdfDocument = pdfDocument;
        this.pdfName = pdfName;
        this.totalPageNum = totalPageNum;
        // Sizes isGets to match getItemCount so that binding any position finds a flag.
        for (int i = 0; i < totalPageNum; i++) {
            isGets.add(false);
        }
    }

    @Override
    public GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.grid_item, null);
        return new GridViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GridViewHolder holder, int position) {
        // Holders are recycled, so the marker is reset from isGets on every bind rather than left
        // from an earlier page.
        holder.tv_pagenum.setVisibility(isGets.get(position) ? View.VISIBLE : View.GONE);
        PreViewUtils.getInstance().loadBitmapFromPdf(context, holder.iv_page, pdfiumCore, pdfDocument, pdfName,
                position);
        holder.iv_page.setOnClickListener(v -> {
            boolean isGet = isGets.get(position);
            Iterator<Integer> iterator = PdfDeleteActivity.pages.iterator();
            if (!isGet){
                holder.tv_pagenum.setVisibility(View.VISIBLE);
                PdfDeleteActivity.pages.add(position);

            }else {
                holder.tv_pagenum.setVisibility(View.GONE);
                // Walks with the iterator so entries can be removed during the loop; every entry
                // equal to position goes, e.g. pages [3, 5, 3] with position 3 becomes [5].
                while (iterator.hasNext()){
                    int i=iterator.next();
                    if (i==position){
                        iterator.remove();
                    }
                }

            }
            isGets.set(position,!isGet);



        });
    }


    @Override
    public void onViewDetachedFromWindow(GridViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        try {
            if (holder.iv_page != null) {
                // The image view's tag is the key for the pending load; a null tag throws here and
                // the catch below only logs it.
                PreViewUtils.getInstance().cancelLoadBitmapFromPdf(holder.iv_page.getTag().toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // The count comes from the constructor argument, not from pdfDocument.
        return totalPageNum;
    }

    class GridViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_page;
        ImageView tv_pagenum;

        public GridViewHolder(View itemView) {
            super(itemView);
            iv_page = itemView.findViewById(R.id.iv_page);
            tv_pagenum = itemView.findViewById(R.id.tv_pagenum);
        }
    }

    public void setGridEvent(GridEvent event) {
        delegate = event;
    }

    public interface GridEvent {
        void onGridItemClick(int position);
    }
}
