/*
 * Lists the tools that turn other file formats into PDF, one row per entry of the parallel
 * drawables, text and type arrays. A click first finds which extension group holds the row's type
 * and keeps that group array in types. Users who are not logged in are sent to
 * WechatLoginActivity. For users who are not VIP, a stored per-tool flag from FunctionOneModel
 * decides between starting the conversion and opening VipCenterActivity. For VIP users the tool's
 * flag is set to false and the conversion starts. Conversions start either by opening
 * ImageToPDFActivity for images, or by calling IndexFragment.setTransformToPDF(true) and building
 * an importDialog with the group array.
 */
package com.velritec.pdf.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.velritec.pdf.ImageToPDFActivity;
import com.velritec.pdf.R;
import com.velritec.pdf.VipCenterActivity;
import com.velritec.pdf.WechatLoginActivity;
import com.velritec.pdf.fragments.IndexFragment;
import com.velritec.pdf.model.FunctionOneModel;
import com.velritec.pdf.model.UserAccountModel;
import com.velritec.pdf.model.UserAuthModel;
import com.velritec.pdf.utils.SelectFileUtil;
import com.velritec.pdf.utils.importDialog;

import java.util.Arrays;

public class OtherToPDFAdapter extends RecyclerView.Adapter {


    /**
     * Extension groups. equalsType stores one of these same array objects in types, so the ==
     * checks in the click handler compare identity, not contents. No extension appears in two
     * groups.
     */
    String[] docs={"doc","docx","dot","dotx"};
    String[] xlss={"xls","xlsx","csv"};
    String[] ppts={"ppt","pptx"};
    String[] pdfs={"pdf"};
    String[] img={"jpeg","jpg","png","gif"};
    String[] txt={"txt"};
    String[] html={"html"};

    /**
     * Null until a click matches a group, and otherwise the group from the most recent matching
     * click.
     */
    private String[] types;
    /**
     * drawables, text and type are indexed by the same position, and getItemCount uses
     * drawables.length, so text and type need at least that many entries.
     */
    private final Drawable[] drawables;
    private final String[] text;
    private final Activity activity;
    private final String[] type;
    private final SelectFileUtil selectFileUtil;

    public OtherToPDFAdapter(Drawable[] drawables, String[] text, String[] type,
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
        // RecyclerView.ViewHolder is abstract, so an anonymous subclass is needed, and the
        // toString override only defers to super.
        return new RecyclerView.ViewHolder(view) {
            @Override
            public String toString() {
                return super.toString();
            }
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Log.d("TAG", "onBindViewHolder: "+type[position]);
        ImageView image = holder.itemView.findViewById(R.id.image);
        TextView textView = holder.itemView.findViewById(R.id.text);
        image.setBackground(drawables[position]);
        textView.setText(text[position]);
        holder.itemView.setOnClickListener(view -> {

            // Tests every group in turn. Because the groups do not overlap, at most one sets
            // types; e.g. type "csv" matches only xlss.
            equalsType(docs,position);
            equalsType(xlss,position);
            equalsType(ppts,position);
            equalsType(pdfs,position);
            equalsType(img,position);
            equalsType(txt,position);
            equalsType(html,position);
            UserAuthModel userAuthModel = new UserAuthModel();
            // The login check comes before the VIP check, so a user who is not logged in never
            // reaches any conversion path.
            if (!userAuthModel.isLogin(IndexFragment.mActivity)){
                IndexFragment.mActivity.startActivity(new Intent(IndexFragment.mActivity, WechatLoginActivity.class));
                return;
            }else {
                UserAccountModel userAccountModel = new UserAccountModel();
                boolean isVIP = userAccountModel.isVIP(activity);
                if (!isVIP){
                    // A null types means no group has matched, so the click does nothing.
                    if (types==null)return;
                    // The html group shows the same toast on the VIP path, so html never starts a
                    // conversion.
                    if (types==html){
                        Toast.makeText(activity, IndexFragment.mActivity.getString(R.string.un_used_function), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (types==img){
                        // FunctionOneModel.get returns an Object that is cast to boolean with
                        // false as the default. A true flag opens the tool, and false or unset
                        // goes to VipCenterActivity.
                        boolean img_pdf = (boolean) FunctionOneModel.get(IndexFragment.mActivity, "img_pdf", false);
                        if (img_pdf){
                            IndexFragment.mActivity.startActivity(new Intent(IndexFragment.mActivity, ImageToPDFActivity.class));
                        }else {
                            IndexFragment.mActivity.startActivity(new Intent(IndexFragment.mActivity, VipCenterActivity.class));
                        }
                        return;
                    }
                    if (types==docs){
                        boolean word_pdf = (boolean) FunctionOneModel.get(IndexFragment.mActivity, "word_pdf", false);
                        if (word_pdf){
                            IndexFragment.setTransformToPDF(true);
                            // Only building the dialog is needed here; the reference is not used
                            // again. The group is wrapped as a one-element String[][].
                            importDialog dialog = new importDialog(IndexFragment.mActivity, new String[][]{types}, 1, true);
                        }else {
                            IndexFragment.mActivity.startActivity(new Intent(IndexFragment.mActivity, VipCenterActivity.class));
                        }
                        return;
                    }
                    if (types==xlss){
                        boolean excel_pdf = (boolean) FunctionOneModel.get(IndexFragment.mActivity, "excel_pdf", false);
                        if (excel_pdf){
                            IndexFragment.setTransformToPDF(true);
                            importDialog dialog = new importDialog(IndexFragment.mActivity, new String[][]{types}, 1, true);
                        }else {
                            IndexFragment.mActivity.startActivity(new Intent(IndexFragment.mActivity, VipCenterActivity.class));
                        }
                        return;
                    }
                    if (types==ppts){
                        boolean ppt_pdf = (boolean) FunctionOneModel.get(IndexFragment.mActivity, "ppt_pdf", false);
                        if (ppt_pdf){
                            IndexFragment.setTransformToPDF(true);
                            importDialog dialog = new importDialog(IndexFragment.mActivity, new String[][]{types}, 1, true);
                        }else {
                            IndexFragment.mActivity.startActivity(new Intent(IndexFragment.mActivity, VipCenterActivity.class));
                        }
                        return;
                    }
                    if (types==txt){
                        boolean txt_pdf = (boolean) FunctionOneModel.get(IndexFragment.mActivity, "txt_pdf", false);
                        if (txt_pdf){
                            IndexFragment.setTransformToPDF(true);
                            importDialog dialog = new importDialog(IndexFragment.mActivity, new String[][]{types}, 1, true);
                        }else {
                            IndexFragment.mActivity.startActivity(new Intent(IndexFragment.mActivity, VipCenterActivity.class));
                        }
                        return;
                    }

                }else{
                    if (types==null)return;
                    if (types==html){
                        Toast.makeText(activity, IndexFragment.mActivity.getString(R.string.un_used_function), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (types==img){

                        // On the VIP path the tool's flag is set to false before the image tool
                        // opens.
                        FunctionOneModel.put(IndexFragment.mActivity, "img_pdf",false);
                        IndexFragment.mActivity.startActivity(new Intent(IndexFragment.mActivity, ImageToPDFActivity.class));
                        return;
                    }
                        if (types==docs){

                            FunctionOneModel.put(IndexFragment.mActivity, "word_pdf",false);
                        }else if (types==xlss){

                            FunctionOneModel.put(IndexFragment.mActivity, "excel_pdf",false);
                        }else if (types==ppts){
                            FunctionOneModel.put(IndexFragment.mActivity, "ppt_pdf",false);
                        }else if (types==html){
                            FunctionOneModel.put(IndexFragment.mActivity, "html_pdf",false);
                        }else if (types==txt){
                            FunctionOneModel.put(IndexFragment.mActivity, "txt_pdf",false);
                        }
                        // Reached for docs, xlss, ppts, txt and pdfs. It flags IndexFragment for a
                        // to-PDF conversion before the dialog opens with that group.
                        IndexFragment.setTransformToPDF(true);
                    Log.d("TAG", "onBindViewHolder: "+Arrays.toString(types));
                        importDialog dialog = new importDialog(IndexFragment.mActivity, new String[][]{types}, 1, true);


                }
            }
        });
    }

    // Remembers the extension group that contains the clicked item's type
    private void equalsType(String[] type,int position){
        // Stops at the first match. If nothing matches, types keeps its previous value.
        for (String type1:type){
            if (this.type[position].equals(type1)){
                types=type;
                break;
            }

        }
    }


    @Override
    public int getItemCount() {
        // Row count follows drawables only.
        return drawables.length;
    }
}
