/*
 * Lists the tools that convert a PDF into other formats, one row per entry of the parallel
 * drawables, text and type arrays. A click checks login, sending users who are not logged in to
 * WechatLoginActivity, and then VIP status. Every path that goes ahead builds an importDialog
 * limited to the pdfs group. Before that it tells IndexFragment the target, either by storing the
 * row's type string in PDFToTransform or by calling setTransformToImg or setTransformToHtml. For
 * users who are not VIP, each target is also gated by its own FunctionOneModel flag, which
 * otherwise leads to VipCenterActivity.
 */
package com.velritec.pdf.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velritec.pdf.R;
import com.velritec.pdf.VipCenterActivity;
import com.velritec.pdf.WechatLoginActivity;
import com.velritec.pdf.fragments.IndexFragment;
import com.velritec.pdf.model.FunctionOneModel;
import com.velritec.pdf.model.UserAccountModel;
import com.velritec.pdf.model.UserAuthModel;
import com.velritec.pdf.utils.SelectFileUtil;
import com.velritec.pdf.utils.importDialog;

public class PDFToOtherAdapter extends RecyclerView.Adapter {


    /**
     * Only pdfs is passed to a dialog; the other arrays supply single strings for the comparisons
     * below.
     */
    String[] pdfs={"pdf"};
    String[] img={"jpeg","jpg","png","gif"};
    String[] docs={"doc","docx","dot","dotx"};
    String[] xlss={"xls","xlsx","csv"};
    String[] ppts={"ppt","pptx"};
    String[] txt={"txt"};
    String[] html={"html"};

    /**
     * Indexed by the same position, with the count taken from drawables.length.
     */
    private final Drawable[] drawables;
    private final String[] text;
    private final Activity activity;
    private final String[] type;
    private final SelectFileUtil selectFileUtil;

    public PDFToOtherAdapter(Drawable[] drawables, String[] text, String[] type,
                              SelectFileUtil selectFileUtil, Activity activity) {
        this.drawables = drawables;
        this.text = text;
        this.activity=activity;
        this.type=type;

        this.selectFileUtil = selectFileUtil;

    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tool_box
        , parent, false);
        // Anonymous subclass because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(view) {
            @Override
            public String toString() {
                return super.toString();
            }
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageView image = holder.itemView.findViewById(R.id.image);
        TextView textView = holder.itemView.findViewById(R.id.text);
        image.setBackground(drawables[position]);
        textView.setText(text[position]);
        holder.itemView.setOnClickListener(view -> {
            UserAuthModel userAuthModel = new UserAuthModel();
            if (!userAuthModel.isLogin(IndexFragment.mActivity)){
                IndexFragment.mActivity.startActivity(new Intent(IndexFragment.mActivity, WechatLoginActivity.class));
                return;
            }else {
                UserAccountModel userAccountModel = new UserAccountModel();
                boolean isVIP = userAccountModel.isVIP(activity);
                if (!isVIP){
                    // Non-VIP matching is exact against one string per group: docs[1] "docx",
                    // xlss[1] "xlsx", ppts[1] "pptx", txt[0], img[0] "jpeg", html[0]. A row typed
                    // "doc" or "png" matches no branch here and the click does nothing.
                    if (type[position].equals(docs[1])){
                        // The cast unboxes the stored value, with false as the default. True
                        // starts the conversion, and false or unset opens VipCenterActivity.
                        boolean pdf_word = (boolean) FunctionOneModel.get(IndexFragment.mActivity, "pdf_word", false);
                        if (pdf_word){
                            // The raw type string becomes the target, e.g. "docx".
                            IndexFragment.PDFToTransform=type[position];
                            importDialog dialog = new importDialog(IndexFragment.mActivity, new String[][]{pdfs}, 1, true);
                        }else {
                            IndexFragment.mActivity.startActivity(new Intent(IndexFragment.mActivity, VipCenterActivity.class));
                        }

                    }else if (type[position].equals(xlss[1])){
                        boolean pdf_excel = (boolean) FunctionOneModel.get(IndexFragment.mActivity, "pdf_excel", false);
                        if (pdf_excel){
                            IndexFragment.PDFToTransform=type[position];
                            importDialog dialog = new importDialog(IndexFragment.mActivity, new String[][]{pdfs}, 1, true);
                        }else {
                            IndexFragment.mActivity.startActivity(new Intent(IndexFragment.mActivity, VipCenterActivity.class));
                        }
                    }else if (type[position].equals(ppts[1])){
                        boolean pdf_ppt = (boolean) FunctionOneModel.get(IndexFragment.mActivity, "pdf_ppt", false);
                        if (pdf_ppt){
                            IndexFragment.PDFToTransform=type[position];
                            importDialog dialog = new importDialog(IndexFragment.mActivity, new String[][]{pdfs},  1,true);
                        }else {
                            IndexFragment.mActivity.startActivity(new Intent(IndexFragment.mActivity, VipCenterActivity.class));
                        }
                    }else if (type[position].equals(txt[0])){
                        boolean pdf_txt = (boolean) FunctionOneModel.get(IndexFragment.mActivity, "pdf_txt", false);
                        if (pdf_txt){
                            IndexFragment.PDFToTransform=type[position];
                            importDialog dialog = new importDialog(IndexFragment.mActivity, new String[][]{pdfs}, 1, true);
                        }else {
                            IndexFragment.mActivity.startActivity(new Intent(IndexFragment.mActivity, VipCenterActivity.class));
                        }
                    }else if (type[position].equals(img[0])){
                        boolean pdf_img = (boolean) FunctionOneModel.get(IndexFragment.mActivity, "pdf_img", false);
                        if (pdf_img){
                            // Image and html targets are signalled by flags instead of
                            // PDFToTransform.
                            IndexFragment.setTransformToImg(true);
                            importDialog dialog = new importDialog(IndexFragment.mActivity, new String[][]{pdfs}, 1, true);
                        }else {
                            IndexFragment.mActivity.startActivity(new Intent(IndexFragment.mActivity, VipCenterActivity.class));
                        }
                    }else if (type[position].equals(html[0])){
                        boolean pdf_html = (boolean) FunctionOneModel.get(IndexFragment.mActivity, "pdf_html", false);
                        if (pdf_html){
                            IndexFragment.setTransformToHtml(true);
                            importDialog dialog = new importDialog(IndexFragment.mActivity, new String[][]{pdfs}, 1, true);
                        }else {
                            IndexFragment.mActivity.startActivity(new Intent(IndexFragment.mActivity, VipCenterActivity.class));
                        }
                    }

                }else{
                    // The VIP path checks html first, then any of the four image extensions, and
                    // otherwise passes the row's own type string, e.g. "pptx" or "doc".
                    if (type[position].equals("html")){
                        IndexFragment.setTransformToHtml(true);
                    }else if (equalsImg(position)){
                        IndexFragment.setTransformToImg(true);
                    }else{
                        IndexFragment.PDFToTransform=type[position];
                    }
                    // On the VIP path the dialog is always built, whatever the row's type.
                    importDialog dialog = new importDialog(IndexFragment.mActivity, new String[][]{pdfs}, 1, true);



                }
            }
        });
    }

    /**
     * True if the row's type equals any entry of img, e.g. "gif".
     */
    private boolean equalsImg(int position){
        for (String type1:img){
            if (type[position].equals(type1)){
                return true;
            }

        }
        return false;
    }


    @Override
    public int getItemCount() {
        // Row count follows drawables only.
        return drawables.length;
    }
}
