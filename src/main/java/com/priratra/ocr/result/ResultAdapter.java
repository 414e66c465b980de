/*
 * RecyclerView adapter for ResultModel items, with each row loading the image at picpath through
 * Glide. It also edits results in place. getResultData and updateResultData read and replace the
 * text at a position. switchIndent flips the item's indent flag and rewrites its text with or
 * without a leading full-width indent on every line. As in the gallery adapter, each bound holder
 * is recorded per position.
 */
package com.priratra.ocr.result;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.priratra.ocr.R;
import com.priratra.ocr.gallery.Misc;
import com.priratra.ocr.model.ResultModel;

import java.util.ArrayList;
import java.util.WeakHashMap;

public class ResultAdapter extends RecyclerView.Adapter<ResultAdapter.MyViewHolder> {

    private Context context;
    private ArrayList<ResultModel> listdata;
    private OnItemClickLitener mOnItemClickLitener;
    private WeakHashMap<Integer, MyViewHolder> hodlerlist;

    private static final float SCALE = 0.9f;

    public ResultAdapter(ArrayList<ResultModel> listdata, Context context) {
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
            return null;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.recyclerview_resultitem, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * 获取某个位置的识别结果
     */
    public ResultModel getResultData(int Position) {
        return listdata.get(Position);
    }

    /**
     * 修改某个位置的识别结果
     */
    public void updateResultData(int Position, String resultStr) {
        // Negative positions are skipped; positions past the end reach listdata.get and throw
        // IndexOutOfBoundsException.
        if (Position < 0) return;
        // String.trim only strips characters up to U+0020, so full-width indent spaces at the
        // start survive it.
        getResultData(Position).updateResult(resultStr.trim());
    }

    public void switchIndent(int position) {
        ResultModel model = getResultData(position);
        // The flag is flipped first, so setIndent receives the new state.
        model.indent = !model.indent;
        updateResultData(position, setIndent(model.result, model.indent));
    }

    /**
     * Indent unit made of full-width space characters, added at the start of the text and after
     * each newline.
     */
    final static String BLANK = "　　";

    private String setIndent(String txt, boolean isDent) {
        // Every existing indent is stripped first, so indenting twice never stacks. For example,
        // "ab\ncd" with isDent true becomes BLANK+"ab\n"+BLANK+"cd", and toggling it back restores
        // "ab\ncd". Any BLANK inside a line is also removed.
        txt = txt.replace(BLANK, "");

        if (isDent) {
            txt = BLANK + txt;
            txt = txt.replace("\n", "\n" + BLANK);
        }
        return txt;
    }

    /**
     * 获取所有的识别结果
     */
    public ArrayList<ResultModel> getResultList() {
        // Returns the same list the adapter displays, so changes made through it show up in the
        // adapter.
        return listdata;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        if (context == null) {
            return;
        }
        if (holder == null || Misc.isEmptyList(listdata)) {
            return;
        }
        ResultModel resultModel = listdata.get(position);
        // Rows show the stored image path, not the recognized text.
        Glide.with(context).load(resultModel.picpath).into(holder.imageView);

        hodlerlist.put(position, holder);
    }

    @Override
    public int getItemCount() {
        return listdata == null ? 0 : listdata.size();
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, ResultModel data);
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public MyViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.headView);
        }
    }
}
