/*
 * Binds a list of file names stored in the app's private myfiles folder to RecyclerView rows,
 * showing each file's time, size, type icon and a "new" badge, plus a per-row menu. The isSelect
 * list runs parallel to filename by index. In edit mode a tap toggles that entry, and
 * deleteSelectedFile removes every selected file. Outside edit mode a tap opens an image-set
 * preview activity or passes the file to FileMgr.UploadFile. Conversions first set a static flag
 * on IndexFragment or PDFTool and only then call UploadFile, while PDF password protection and
 * removal run locally with PdfBox and are written through saveOver before the upload. Most
 * file-changing actions finish by starting MainActivity so the list is rebuilt.
 */
package com.velritec.pdf.adapter;

import static com.velritec.pdf.fragments.IndexFragment.setPDFToTransform;
import static com.velritec.pdf.fragments.IndexFragment.setPdf_de;
import static com.velritec.pdf.fragments.IndexFragment.setPdf_delete;
import static com.velritec.pdf.fragments.IndexFragment.setPdf_en;
import static com.velritec.pdf.fragments.IndexFragment.setTransformToImg;
import static com.velritec.pdf.fragments.IndexFragment.setTransformToLongImg;
import static com.velritec.pdf.fragments.IndexFragment.setTransformToPDF;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.velritec.pdf.MainActivity;
import com.velritec.pdf.PreViewWaitingActivity;
import com.velritec.pdf.R;
import com.velritec.pdf.VipCenterActivity;
import com.velritec.pdf.WechatLoginActivity;
import com.velritec.pdf.dialog.EnDeCodeDialog;
import com.velritec.pdf.fragments.FileFragment;
import com.velritec.pdf.fragments.IndexFragment;
import com.velritec.pdf.mgr.FileMgr;
import com.velritec.pdf.model.FileBindModel;
import com.velritec.pdf.model.IsNewFileModel;
import com.velritec.pdf.model.UserAccountModel;
import com.velritec.pdf.model.UserAuthModel;
import com.velritec.pdf.utils.FileBottomMenu;
import com.velritec.pdf.utils.PDFTool;
import com.velritec.pdf.utils.ScreenUtils;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.encryption.AccessPermission;
import com.tom_roush.pdfbox.pdmodel.encryption.StandardProtectionPolicy;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class FileRecycleViewAdapter extends RecyclerView.Adapter {
    /**
     * Names of files inside filesDir/myfiles, held by reference from the caller;
     * deleteSelectedFile may hand this very list to its delete loop.
     */
    private final List<String> filename;
    private final Activity mActivity;
    /**
     * Selection flags, one per filename index, seeded with false in the constructor and never
     * resized afterwards, so every position passed to isSelect must be below the size filename had
     * at construction.
     */
    private final List<Boolean> isSelect = new ArrayList<>();
    /**
     * Checkbox views in bind order; every bind appends, so after scrolling an index here need not
     * match the row at that position, and selectAll and cancelSelectAll only repaint indices below
     * this list's size.
     */
    private final List<ImageView> checkBox = new ArrayList<>();
    /**
     * Fixed at construction; decides whether row taps toggle selection and whether checkboxes are
     * visible.
     */
    private final boolean isEdit;
    /**
     * Set by selectAll and cleared by cancelSelectAll; deleteSelectedFile reads it to decide which
     * list to delete from.
     */
    private boolean isSelectAll;
    /**
     * Assigned on every bind to the myfiles folder with a trailing slash; the encrypt button in
     * showToolsDialog reads whatever the latest bind left here.
     */
    private String filepath;

    /**
     * Fills isSelect with one false per name, so an empty list gives an empty isSelect and no row
     * is ever selected.
     */
    public FileRecycleViewAdapter(List<String> filename, Activity activity, boolean edit) {
        super();
        this.mActivity = activity;
        this.isEdit = edit;
        this.filename = filename;
        for (int i = 0; i < this.filename.size(); i++)
            isSelect.add(i, false);
    }

    /**
     * Marks every index selected, then repaints only the checkbox views already collected; rows
     * bound later pick up the flag through refreshList in onBindViewHolder.
     */
    public void selectAll() {
        isSelectAll = true;
        for (int i = 0; i < filename.size(); i++) {
            isSelect.set(i, true);
            if (i < checkBox.size()) {
                refreshList(checkBox.get(i), i);
            }
        }
    }

    /**
     * Mirror of selectAll: clears every flag and the isSelectAll marker, then repaints the
     * checkboxes collected so far.
     */
    public void cancelSelectAll() {
        isSelectAll = false;
        for (int i = 0; i < filename.size(); i++) {
            isSelect.set(i, false);
            if (i < checkBox.size()) {
                refreshList(checkBox.get(i), i);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.file_data_list, parent, false);
        // RecyclerView.ViewHolder is abstract, hence the anonymous subclass; its toString only
        // defers to the base class.
        return new RecyclerView.ViewHolder(itemView) {
            @NonNull
            @Override
            public String toString() {
                return super.toString();
            }

        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        String this_filename = filename.get(position);
        if (filename.size() == 0) {
            return;
        }
        // Views are looked up on every bind instead of being cached in the holder, so each bind
        // pays for these findViewById calls.
        ImageView checkBox_this = holder.itemView.findViewById(R.id.checkbox);

        checkBox.add(checkBox_this);
        ImageView icon_imageView = holder.itemView.findViewById(R.id.imageview);
        TextView filename_textView = holder.itemView.findViewById(R.id.filename);
        TextView filetime_textView = holder.itemView.findViewById(R.id.time);
        TextView filesize_textView = holder.itemView.findViewById(R.id.size);
        // Applied before the rest of the row so a recycled view shows this position's selection
        // state, not the previous one's.
        refreshList(checkBox_this, position);
        filepath = mActivity.getFilesDir().getAbsolutePath() + "/myfiles/";
        File file = new File(filepath + this_filename);
        // Time and size text come from FileMgr formatting helpers, given the file's last-modified
        // stamp and its byte length.
        filetime_textView.setText(FileMgr.FileLastModified(file));
        filesize_textView.setText(FileMgr.FormatFileSize(file.length()));

        // The badge flag is stored under the file name plus "new"; the default false means a name
        // with no stored entry shows no badge, and each open action below writes false back.
        boolean isNew = (Boolean) IsNewFileModel.get(mActivity, this_filename + "new", false);
        holder.itemView.findViewById(R.id.new_file).setVisibility(isNew ? View.VISIBLE : View.GONE);

        // ext is the text from the last dot on, dot included, so "a.b.pdf" gives ".pdf"; a name
        // with no dot makes lastIndexOf return -1 and substring throw
        // StringIndexOutOfBoundsException.
        holder.itemView.findViewById(R.id.more).setOnClickListener(v -> {
            String ext = this_filename.substring(this_filename.lastIndexOf("."));

            if (ext.contains("pdf")) {
                //菜单
                FileBottomMenu fileBottomMenu = new FileBottomMenu();

                // The int array and the type codes returned to the callback are FileBottomMenu's
                // own codes; in this PDF branch only types 1, 3, 4, 9 and 11 are handled, and any
                // other code does nothing.
                fileBottomMenu.showMenu(mActivity, this_filename, new int[]{
                        2,
                        5,
                        6,
                        7,
                        8,
                        10
                }, new UserAccountModel().isVIP(mActivity), type -> {

                    // Type 4 on a PDF goes to to_edit, which falls into its last branch and
                    // uploads the file; type 9 opens the PDF tools sheet.
                    if (type == 1) {
                        rename(filepath, file, this_filename);
                    } else if (type == 4) {
                        to_edit(this_filename, position, checkBox_this);
                    } else if (type == 9) {
                        showToolsDialog(file);
                    } else if (type == 11) {
                        delete(this_filename);
                    } else if (type == 3) {
                        share(this_filename, file, filepath, ext);
                    }

                });

            } else {
                FileBottomMenu fileBottomMenu = new FileBottomMenu();

                // Non-PDF menu: here type 2 goes to to_edit and type 5 to to_pdf; codes other than
                // 1, 2, 3, 5 and 11 do nothing.
                fileBottomMenu.showMenu(mActivity, this_filename, new int[]{
                        4,
                        6,
                        7,
                        8,
                        9,
                        10
                }, new UserAccountModel().isVIP(mActivity), type -> {
                    if (type == 1) {
                        rename(filepath, file, this_filename);
                    } else if (type == 2) {
                        to_edit(this_filename, position, checkBox_this);
                    } else if (type == 5) {
                        to_pdf(this_filename, file, ext);
                    } else if (type == 11) {
                        delete(this_filename);
                    } else if (type == 3) {
                        share(this_filename, file, filepath, ext);
                    }

                });
            }


        });

        // Image sets are stored as .zip but shown as .jpg, so "scan.zip" is shown as "scan.jpg";
        // replace rewrites every ".zip" occurrence in the name, not only the ending.
        if (this_filename.contains(".zip")) {
            filename_textView.setText(this_filename.replace(".zip", ".jpg"));
        } else {
            filename_textView.setText(this_filename);
        }
        // The type tests are substring checks on the whole name, tried in order with the first
        // match winning, so "docs.pdf" gets the Word icon because it contains "doc"; a name that
        // matches none keeps whatever background the view already had.
        if (this_filename.contains("doc") || this_filename.contains("dot")) {
            icon_imageView.setBackground(mActivity.getResources().getDrawable(R.mipmap.data_word));

        } else if (this_filename.contains("xls") || this_filename.contains("xlsx")) {
            icon_imageView.setBackground(mActivity.getResources().getDrawable(R.mipmap.data_excel));

        } else if (this_filename.contains("ppt") || this_filename.contains("pps") || this_filename.contains("pot") || this_filename.contains("ppa")) {
            icon_imageView.setBackground(mActivity.getResources().getDrawable(R.mipmap.data_ppt));

        } else if (this_filename.contains("txt")) {
            icon_imageView.setBackground(mActivity.getResources().getDrawable(R.mipmap.data_txt));

        } else if (this_filename.contains("csv")) {
            icon_imageView.setBackground(mActivity.getResources().getDrawable(R.mipmap.data_csv));
        } else if (this_filename.contains("pdf")) {
            icon_imageView.setBackground(mActivity.getResources().getDrawable(R.mipmap.data_pdf));
        } else if (this_filename.contains("jpg") || this_filename.contains("jpeg")
                || this_filename.contains("png") || this_filename.contains("gif")
                || this_filename.contains(".zip")) {
            icon_imageView.setBackground(mActivity.getResources().getDrawable(R.mipmap.data_img));
        }
        // Three click behaviours follow: .zip image sets, .jpg files that have a FileBindModel
        // entry, and everything else.
        if (this_filename.contains(".zip")) {
            holder.itemView.setOnClickListener(v -> {
                // In edit mode a tap only flips this position's flag and repaints its checkbox;
                // nothing is opened.
                if (isEdit) {
                    isSelect.set(position, !isSelect.get(position));
                    refreshList(checkBox_this, position);

                } else {
                    if (new UserAuthModel().isLogin(mActivity)) {
                        Intent open_intent = new Intent(mActivity, PreViewWaitingActivity.class);
                        // The bound value is read as "filepath_old:" + source path + "count:" +
                        // page count, so "filepath_old:/d/a.pdfcount:3" gives source "/d/a.pdf"
                        // and count 3; an empty or count-less value makes lastIndexOf return -1
                        // and substring throw.
                        String source = ((String) FileBindModel.get(mActivity, this_filename, "")).replace("filepath_old:", "");
                        String filepath_source = source.substring(0, source.lastIndexOf("count"));
                        int count = Integer.parseInt(source.substring(source.lastIndexOf("count:")).replace("count:", ""));
                        // For "scan.zip" with count 3 the extra becomes "scan.jpgcount:3".
                        open_intent.putExtra("fileurl", this_filename.replace(".zip", ".jpg") + "count:" + count);
                        open_intent.putExtra("filename", this_filename);
                        // The badge flag is cleared before the preview starts, so the row shows no
                        // badge the next time it binds.
                        IsNewFileModel.put(mActivity, this_filename + "new", false);
                        open_intent.putExtra("fileUrl_old", filepath_source);
                        mActivity.startActivity(open_intent);
                        // Passing 0 and 0 turns off the activity transition animation.
                        mActivity.overridePendingTransition(0, 0);
                    } else {
                        // Logged-out users are sent to the login screen and the file is left
                        // untouched.
                        mActivity.startActivity(new Intent(mActivity, WechatLoginActivity.class));
                    }
                }

            });
        } else if (this_filename.contains(".jpg") && !Objects.equals(FileBindModel.get(mActivity, this_filename, ""), "")) {  //图片
            holder.itemView.setOnClickListener(v -> {
                if (isEdit) {
                    isSelect.set(position, !isSelect.get(position));
                    refreshList(checkBox_this, position);

                } else {
                    if (new UserAuthModel().isLogin(mActivity)) {
                        Intent open_intent = new Intent(mActivity, PreViewWaitingActivity.class);
                        String source = ((String) FileBindModel.get(mActivity, this_filename, "")).replace("filepath_old:", "");
                        String filepath_source = source.substring(0, source.lastIndexOf("count"));
                        int count = Integer.parseInt(source.substring(source.lastIndexOf("count:")).replace("count:", ""));
                        // The name already ends in .jpg here, so replace changes nothing and only
                        // the count suffix is appended.
                        open_intent.putExtra("fileurl", this_filename.replace(".zip", ".jpg") + "count:" + count);
                        open_intent.putExtra("filename", this_filename);
                        IsNewFileModel.put(mActivity, this_filename + "new", false);
                        open_intent.putExtra("fileUrl_old", filepath_source);
                        mActivity.startActivity(open_intent);
                        mActivity.overridePendingTransition(0, 0);
                    } else {
                        mActivity.startActivity(new Intent(mActivity, WechatLoginActivity.class));
                    }
                }

            });
        } else {  //非图片
            holder.itemView.setOnClickListener(v -> {
                if (isEdit) {
                    isSelect.set(position, !isSelect.get(position));
                    refreshList(checkBox_this, position);

                } else {
                    if (new UserAuthModel().isLogin(mActivity)) {
                        // This local shadows the filepath field but builds the same myfiles path
                        // for this name.
                        String filepath = mActivity.getFilesDir().getAbsolutePath() + "/myfiles/" + this_filename;
                        File f = new File(filepath);
                        FileMgr fileMgr = new FileMgr();
                        // showProgress stores a new dialog in FileFragment.loading before the
                        // upload begins.
                        FileRecycleViewAdapter.this.showProgress();
                        IsNewFileModel.put(mActivity, this_filename + "new", false);
                        // The open path passes false as the last argument, while every conversion
                        // path in this class passes true.
                        fileMgr.UploadFile(f, mActivity, this_filename, false);
                    } else {
                        mActivity.startActivity(new Intent(mActivity, WechatLoginActivity.class));
                    }
                }

            });
        }
    }

    /**
     * Non-VIP users are sent to VipCenterActivity. For VIP users a PDF is shared through the
     * chooser, and any other file is flagged with setTransformToPDF and uploaded.
     */
    private void to_pdf(String this_filename, File file, String ext) {
        if (new UserAccountModel().isVIP(mActivity)) {
            if (new UserAccountModel().isVIP(mActivity)) {
                if (ext.contains("pdf")) {
                    Intent intent1 = new Intent(Intent.ACTION_SEND);
                    // getUriForFile needs an authority matching a FileProvider declared in the
                    // manifest, and throws IllegalArgumentException for a file outside that
                    // provider's configured paths.
                    Uri contentUri = FileProvider.getUriForFile(mActivity, "com.velritec.pdf.fileProvider", file);
                    intent1.setType("application/*");
                    intent1.putExtra(Intent.EXTRA_STREAM, contentUri);
                    Intent chooser = Intent.createChooser(intent1, mActivity.getString(R.string.file_edit_share));
                    mActivity.startActivity(chooser);
                } else {
                    showProgress();
                    // The flag is set before UploadFile so it is already in place when the upload
                    // starts.
                    setTransformToPDF(true);
                    FileMgr fileMgr1 = new FileMgr();
                    fileMgr1.UploadFile(file, mActivity, this_filename, true);
                }
            } else {
                Intent intent2 = new Intent(mActivity, VipCenterActivity.class);
                mActivity.startActivity(intent2);
            }
        } else {
            Intent intent2 = new Intent(mActivity, VipCenterActivity.class);
            mActivity.startActivity(intent2);
        }
    }

    /**
     * The single name is wrapped in a list so the same loop shape as deleteSelectedFile is used;
     * nothing is removed until the positive button is pressed.
     */
    private void delete(String this_filename) {
        List<String> filename_list = new ArrayList<>();
        filename_list.add(this_filename);
        new AlertDialog.Builder(mActivity).setMessage(mActivity.getString(R.string.dialog_delete_file_tip1))
                .setPositiveButton(mActivity.getString(R.string.ok), (dialog, which) -> {
                    FileMgr fileMgr = new FileMgr();
                    for (String filename : filename_list) {
                        fileMgr.deleteFile(mActivity, filename);
                        // Removing the binding means a later file with the same name does not
                        // inherit this file's source path or page count.
                        FileBindModel.remove(mActivity, filename);
                    }
                    // Starting MainActivity rebuilds the list, since this adapter's filename and
                    // isSelect are not updated here.
                    mActivity.startActivity(new Intent(mActivity, MainActivity.class));
                }).setNegativeButton(mActivity.getString(R.string.cancel), (dialog, which) -> {
                }).show();
    }

    /**
     * The rename box is prefilled with the text before the last dot, so "report.v2.pdf" shows
     * "report.v2".
     */
    private void rename(String filepath, File file, String this_filename) {
        String substring = this_filename.substring(0, this_filename.lastIndexOf("."));
        FileRecycleViewAdapter.this.showDialog(substring, file, this_filename, filepath);
    }

    /**
     * Repeats the row click logic for a menu action, with finalI being the bound position; outside
     * edit mode it previews image sets and uploads other files.
     */
    private void to_edit(String this_filename, int finalI, ImageView checkbox_this) {
        if (this_filename.contains(".zip")) {
            if (isEdit) {
                isSelect.set(finalI, !isSelect.get(finalI));
                refreshList(checkbox_this, finalI);

            } else {
                if (new UserAuthModel().isLogin(mActivity)) {
                    Intent open_intent = new Intent(mActivity, PreViewWaitingActivity.class);
                    String source = ((String) FileBindModel.get(mActivity, this_filename, "")).replace("filepath_old:", "");
                    String filepath_source = source.substring(0, source.lastIndexOf("count"));
                    int count = Integer.parseInt(source.substring(source.lastIndexOf("count:")).replace("count:", ""));
                    open_intent.putExtra("fileurl", this_filename.replace(".zip", ".jpg") + "count:" + count);
                    open_intent.putExtra("filename", this_filename);
                    IsNewFileModel.put(mActivity, this_filename + "new", false);

                    open_intent.putExtra("fileUrl_old", filepath_source);
                    mActivity.startActivity(open_intent);
                    mActivity.overridePendingTransition(0, 0);
                } else {
                    mActivity.startActivity(new Intent(mActivity, WechatLoginActivity.class));
                }
            }

        } else if (this_filename.contains(".jpg") && !Objects.equals(FileBindModel.get(mActivity, this_filename, ""), "")) {  //图片
            if (isEdit) {
                isSelect.set(finalI, !isSelect.get(finalI));
                refreshList(checkbox_this, finalI);

            } else {
                if (new UserAuthModel().isLogin(mActivity)) {
                    Intent open_intent = new Intent(mActivity, PreViewWaitingActivity.class);
                    String source = ((String) FileBindModel.get(mActivity, this_filename, "")).replace("filepath_old:", "");
                    String filepath_source = source.substring(0, source.lastIndexOf("count"));
                    int count = Integer.parseInt(source.substring(source.lastIndexOf("count:")).replace("count:", ""));
                    open_intent.putExtra("fileurl", this_filename.replace(".zip", ".jpg") + "count:" + count);
                    open_intent.putExtra("filename", this_filename);
                    IsNewFileModel.put(mActivity, this_filename + "new", false);

                    open_intent.putExtra("fileUrl_old", filepath_source);
                    mActivity.startActivity(open_intent);
                    mActivity.overridePendingTransition(0, 0);
                } else {
                    mActivity.startActivity(new Intent(mActivity, WechatLoginActivity.class));
                }
            }

        } else {
            if (isEdit) {
                isSelect.set(finalI, !isSelect.get(finalI));
                refreshList(checkbox_this, finalI);
            } else {
                if (new UserAuthModel().isLogin(mActivity)) {
                    String filepath = mActivity.getFilesDir().getAbsolutePath() + "/myfiles/" + this_filename;
                    File f = new File(filepath);
                    FileMgr fileMgr = new FileMgr();
                    FileRecycleViewAdapter.this.showProgress();
                    IsNewFileModel.put(mActivity, this_filename + "new", false);
                    fileMgr.UploadFile(f, mActivity, this_filename, false);
                } else {
                    mActivity.startActivity(new Intent(mActivity, WechatLoginActivity.class));
                }
            }


        }
    }

    /**
     * VIP users get an ACTION_SEND chooser for filepath + name, built here again from the folder
     * and name; others are sent to VipCenterActivity.
     */
    private void share(String this_filename, File file, String filepath, String ext) {
        if (new UserAccountModel().isVIP(mActivity)) {
            Intent intent1 = new Intent(Intent.ACTION_SEND);

            Uri contentUri = FileProvider.getUriForFile(mActivity, "com.velritec.pdf.fileProvider", new File(filepath + this_filename));
            intent1.setType("application/*");
            intent1.putExtra(Intent.EXTRA_STREAM, contentUri);

            Intent chooser = Intent.createChooser(intent1, "分享");
            mActivity.startActivity(chooser);
        } else {
            Intent intent2 = new Intent(mActivity, VipCenterActivity.class);
            mActivity.startActivity(intent2);
        }
    }

    /**
     * Callback run once the PDF is known to open without a password, either at once or after the
     * user unlocked it.
     */
    interface Transform {
        void trans();
    }

    /**
     * A plain load is tried first. If it succeeds, callBack runs at once. If it throws for any
     * reason, a password dialog is shown; a correct password strips security, saves over the
     * myfiles copy and then runs callBack. A wrong password shows a toast and reopens the dialog,
     * repeating until a password works or the user cancels, and cancel never runs callBack.
     */
    private void showEnDecodeDialog(File file, FileRecycleViewAdapter.Transform callBack) {
        // The unlocked copy is written to myfiles under file's own name, which replaces the source
        // when file already lives in myfiles.
        String filePath = mActivity.getApplicationContext().getFilesDir().getAbsolutePath() + "/myfiles/";
        try {
            // The document is loaded only to probe whether it opens without a password, then
            // closed right away.
            PDDocument.load(file).close();
        } catch (Exception e) {
            e.printStackTrace();
            new EnDeCodeDialog().show(mActivity, new EnDeCodeDialog.EnDeCodeDialogCallback() {

                @Override
                public void confirm(String editText) {
                    try {
                        PDDocument document = PDDocument.load(file, editText);
                        document.setAllSecurityToBeRemoved(true);
                        saveOver(document, filePath + file.getName());
                        // callBack runs only after saveOver returns, so the conversion reads the
                        // unlocked file when both name the same path.
                        callBack.trans();
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(mActivity, mActivity.getString(R.string.password_error), Toast.LENGTH_SHORT).show();
                        FileRecycleViewAdapter.this.showEnDecodeDialog(file, callBack);
                    }
                }

                @Override
                public void cancel() {
                }
            });
            return;
        }
        callBack.trans();
    }


    /**
     * The document is saved to a temp file in the target's own folder and closed even if saving
     * fails, and only then is the temp renamed onto the path. Keeping the temp in the same folder
     * lets renameTo stay on one file system, and a failed save leaves the target as it was.
     */
    public static void saveOver(PDDocument document, String path) throws IOException {
        File temp;
        try {
            temp = File.createTempFile("pdf", ".tmp", new File(path).getParentFile());
            document.save(temp);
        } finally {
            document.close();
        }
        temp.renameTo(new File(path));
    }

    /**
     * Bottom tools sheet for a PDF. Every conversion button first dismisses the sheet, then routes
     * through showEnDecodeDialog so an encrypted file is unlocked before a target flag is set and
     * the file uploaded. Encrypt and decrypt instead probe the file directly and open pdfDe.
     */
    private void showToolsDialog(File file) {
        Dialog dialog = new Dialog(mActivity);
        LinearLayout view = (LinearLayout) LayoutInflater.from(mActivity)
                .inflate(R.layout.file_tools, null);

        view.findViewById(R.id.pdf_word).setOnClickListener(v -> {
            dialog.dismiss();
            showEnDecodeDialog(file, () -> {
                setPDFToTransform("docx");
                FileMgr fileMgr = new FileMgr();
                fileMgr.UploadFile(file, mActivity, file.getName(), true);
            });

        });
        view.findViewById(R.id.pdf_excel).setOnClickListener(v -> {
            dialog.dismiss();
            showEnDecodeDialog(file, () -> {
                setPDFToTransform("xlsx");
                FileMgr fileMgr = new FileMgr();
                fileMgr.UploadFile(file, mActivity, file.getName(), true);
            });

        });
        view.findViewById(R.id.pdf_ppt).setOnClickListener(v -> {
            dialog.dismiss();
            showEnDecodeDialog(file, () -> {
                setPDFToTransform("pptx");
                FileMgr fileMgr = new FileMgr();
                fileMgr.UploadFile(file, mActivity, file.getName(), true);
            });

        });
        // The HTML entry only closes the sheet.
        view.findViewById(R.id.pdf_html).setOnClickListener(v -> {
            dialog.dismiss();
        });
        view.findViewById(R.id.pdf_txt).setOnClickListener(v -> {
            dialog.dismiss();
            showEnDecodeDialog(file, () -> {
                setPDFToTransform("txt");
                FileMgr fileMgr = new FileMgr();
                fileMgr.UploadFile(file, mActivity, file.getName(), true);
            });

        });
        view.findViewById(R.id.pdf_img).setOnClickListener(v -> {
            dialog.dismiss();
            showEnDecodeDialog(file, () -> {
                setTransformToLongImg(true);
                FileMgr fileMgr = new FileMgr();
                fileMgr.UploadFile(file, mActivity, file.getName(), true);
            });
        });
        view.findViewById(R.id.pdf_page_img).setOnClickListener(v -> {
            dialog.dismiss();
            showEnDecodeDialog(file, () -> {
                setTransformToImg(true);
                FileMgr fileMgr = new FileMgr();
                fileMgr.UploadFile(file, mActivity, file.getName(), true);
            });
        });
        // Encryption is offered only for a file that opens without a password; one that fails to
        // load shows the file_projected toast and stops here.
        view.findViewById(R.id.pdf_en).setOnClickListener(v -> {
            dialog.dismiss();
            try {
                PDDocument.load(file).close();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(mActivity, mActivity.getString(R.string.file_projected), Toast.LENGTH_SHORT).show();
                return;
            }
            setPdf_en(true);
            // The filepath field set during binding is the target folder, so the protected file is
            // saved into myfiles under the file's name.
            pdfDe(mActivity, file, filepath, file.getName(), mActivity.getString(R.string.en_dialog_title));
        });
        view.findViewById(R.id.pdf_delete).setOnClickListener(v -> {
            dialog.dismiss();
            showEnDecodeDialog(file, () -> {
                setPdf_delete(true);
                FileMgr fileMgr = new FileMgr();
                fileMgr.UploadFile(file, mActivity, file.getName(), true);
            });
        });
        // The reverse check of the encrypt button: decrypt proceeds only when a plain load fails,
        // and a file that opens freely shows the file_unprojected toast.
        view.findViewById(R.id.pdf_de).setOnClickListener(v -> {
            dialog.dismiss();
            try {
                PDDocument.load(file).close();
            } catch (Exception e) {
                e.printStackTrace();
                setPdf_de(true);
                pdfDe(mActivity, file, filepath, file.getName(), mActivity.getString(R.string.de_dialog_title));
                return;
            }
            Toast.makeText(mActivity, mActivity.getString(R.string.file_unprojected), Toast.LENGTH_SHORT).show();
        });

        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        view.measure(0, 0);
        // Integer division runs before multiplying, so a 1080-pixel screen gives 1080 / 7 = 154,
        // then 154 * 6 = 924 pixels.
        lp.width = (mActivity.getResources().getDisplayMetrics().widthPixels / 7) * 6;
        lp.gravity = Gravity.CENTER;

        lp.alpha = 9.0f;
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    /**
     * One password dialog serves both encrypt and decrypt, and which one runs is decided by the
     * static IndexFragment.Pdf_en and Pdf_de flags set just before this call. Each branch clears
     * its flag before doing the work, so a failure does not leave it set, and disagree clears
     * both.
     */
    public void pdfDe(Activity mActivity, File file, String filepath, String filename, String title) {
        View dialogView = LayoutInflater.from(mActivity).inflate(R.layout.rename_dialog, null, false);
        AlertDialog dialog = new AlertDialog.Builder(mActivity).setView(dialogView).create();
        dialog.setCancelable(false);
        TextView filename_edit = dialogView.findViewById(R.id.filename_edit);
        TextView title_text = dialogView.findViewById(R.id.title);
        title_text.setText(title);
        filename_edit.setHint(mActivity.getString(R.string.dialog_en_decode_edit_hint));
        // Only ASCII digits and letters can be typed, so the password can hold no spaces or
        // symbols.
        filename_edit.setKeyListener(DigitsKeyListener.getInstance("0123456789" + "abcdefghijklmnopqrstuvwxyz" + "ABCDEFGHIJKLMNOPQRSTUVWXYZ"));
        FileMgr fileMgr = new FileMgr();
        dialogView.findViewById(R.id.disagree).setOnClickListener(v -> {
            IndexFragment.Pdf_en = false;
            IndexFragment.Pdf_de = false;
            dialog.dismiss();
        });
        dialogView.findViewById(R.id.agree).setOnClickListener(v -> {
            if (IndexFragment.Pdf_en) {
                try {
                    IndexFragment.Pdf_en = false;
                    // Loaded without a password, which the encrypt button already checked would
                    // succeed.
                    PDDocument document = PDDocument.load(file);
                    try {
                        AccessPermission ap = new AccessPermission();
                        // The typed text becomes both the owner and the user password.
                        // AccessPermission built with no arguments grants every permission, so
                        // opening with that password gives full rights.
                        StandardProtectionPolicy stp = new StandardProtectionPolicy(filename_edit.getText().toString(), filename_edit.getText().toString(), ap);
                        // The key length is set explicitly to 128 bits.
                        stp.setEncryptionKeyLength(128);
                        stp.setPermissions(ap);
                        document.protect(stp);
                        // The file is saved to filepath + filename and then the File object is
                        // uploaded. Both name the same path when the file sits in myfiles, so the
                        // protected version is what gets uploaded. saveOver writes a temp copy
                        // first, because that path may be the still-open source.
                        saveOver(document, filepath + filename);
                        fileMgr.UploadFile(file, mActivity, filename, true);
                    } finally {
                        document.close();   // second close is a no-op (PDDocument.close checks isClosed)
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

            } else if (IndexFragment.Pdf_de) {
                try {
                    IndexFragment.Pdf_de = false;
                    // The typed text is the password here; a wrong one makes load throw
                    // IOException, which shows a toast and the dialog still closes.
                    PDDocument document = PDDocument.load(file, filename_edit.getText().toString());
                    document.setAllSecurityToBeRemoved(true);
                    saveOver(document, filepath + filename);
                    fileMgr.UploadFile(file, mActivity, filename, true);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(mActivity, mActivity.getString(R.string.password_error), Toast.LENGTH_SHORT).show();
                }
            }
            // The dialog is dismissed after either branch, whether or not the save and upload
            // succeeded.
            dialog.dismiss();
        });
        dialog.show();
        dialog.getWindow().setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.dialog_background));
    }


    /**
     * Checkbox visibility follows isEdit, and the selected or unselected image is set only in edit
     * mode. finalI must be a valid isSelect index.
     */
    public void refreshList(ImageView checkBox_this, int finalI) {
        if (isEdit) {
            checkBox_this.setVisibility(View.VISIBLE);
        } else {
            checkBox_this.setVisibility(View.GONE);
        }
        if (isEdit) {


            if (isSelect.get(finalI)) {
                checkBox_this.setBackground(mActivity.getResources().getDrawable(R.mipmap.checkbox_selected));
            } else {
                checkBox_this.setBackground(mActivity.getResources().getDrawable(R.mipmap.checkbox_unselected));
            }
        } else {
            checkBox_this.setVisibility(View.GONE);
        }

    }

    /**
     * Collects the selected names in filename order. If none is selected it returns before any
     * dialog is shown; otherwise it asks for confirmation, deletes the files and their bindings,
     * marks FileFragment to leave edit mode and restarts MainActivity.
     */
    public void deleteSelectedFile() {
        List<String> filename_list = new ArrayList<>();

        int index = 0;

        for (int i = 0; i < filename.size(); i++) {
            if (isSelect.get(i)) {
                // Inserting at index, which always equals the list's current size, amounts to an
                // append.
                filename_list.add(index, filename.get(i));
                index++;
            }
        }
        if (index == 0) {
            return;
        }
        // After select-all, if the selected count equals the number of files, the
        // adapter's own list is deleted instead of the collected copy.
        if (isSelectAll && index == filename.size()) {
            filename_list = filename;
        }

        // A final copy is needed because filename_list may be reassigned above and the lambda can
        // only capture an effectively final variable.
        List<String> finalFilename_list = filename_list;

        new AlertDialog.Builder(mActivity).setMessage(mActivity.getString(R.string.dialog_delete_file_tip1))
                .setPositiveButton(mActivity.getString(R.string.ok), (dialog, which) -> {
                    FileMgr fileMgr = new FileMgr();
                    for (String filename : finalFilename_list) {


                        fileMgr.deleteFile(mActivity, filename);

                        FileBindModel.remove(mActivity, filename);
                    }
                    // FileFragment.isQuitEdit is set before MainActivity restarts, while the
                    // delete loop has already run.
                    FileFragment.isQuitEdit = true;
                    mActivity.startActivity(new Intent(mActivity, MainActivity.class));
                }).setNegativeButton(mActivity.getString(R.string.cancel), (dialog, which) -> {
                }).show();


    }

    /**
     * Bottom share sheet: the PDF share row and its divider are hidden for non-PDF files. The PPT,
     * Word and Excel rows set PDFTool.isExport and a target format, show progress and upload
     * without any VIP check, while the PDF row requires VIP.
     */
    public void shareDialog(File file, String filename) {
        Dialog dialog = new Dialog(mActivity, R.style.BottomDialog);
        LinearLayout view = (LinearLayout) LayoutInflater.from(mActivity)
                .inflate(R.layout.share_dialog, null);

        // As in the row menu, a name with no dot makes this substring throw.
        String ext = filename.substring(filename.lastIndexOf("."));

        if (!ext.contains("pdf")) {
            view.findViewById(R.id.shared_pdf).setVisibility(View.GONE);
            view.findViewById(R.id.shared_pdf_line).setVisibility(View.GONE);
        }

        view.findViewById(R.id.to_ppt).setOnClickListener(v -> {
            PDFTool.isExport = true;
            showProgress();
            setPDFToTransform("pptx");
            FileMgr fileMgr = new FileMgr();
            fileMgr.UploadFile(file, mActivity, filename, true);
            dialog.dismiss();
        });

        view.findViewById(R.id.to_word).setOnClickListener(v -> {
            PDFTool.isExport = true;
            showProgress();
            setPDFToTransform("docx");
            FileMgr fileMgr = new FileMgr();
            fileMgr.UploadFile(file, mActivity, filename, true);
            dialog.dismiss();
        });

        view.findViewById(R.id.to_excel).setOnClickListener(v -> {
            PDFTool.isExport = true;
            showProgress();
            setPDFToTransform("xlsx");
            FileMgr fileMgr = new FileMgr();
            fileMgr.UploadFile(file, mActivity, filename, true);
            dialog.dismiss();
        });

        view.findViewById(R.id.shared_pdf).setOnClickListener(v -> {
            // A non-VIP user is sent to VipCenterActivity and the sheet stays open; for VIP users
            // it is dismissed after sharing or converting.
            if (new UserAccountModel().isVIP(mActivity)) {
                if (new UserAccountModel().isVIP(mActivity)) {
                    if (ext.contains("pdf")) {
                        Intent intent1 = new Intent(Intent.ACTION_SEND);
                        Uri contentUri = FileProvider.getUriForFile(mActivity, "com.velritec.pdf.fileProvider", file);
                        intent1.setType("application/*");
                        intent1.putExtra(Intent.EXTRA_STREAM, contentUri);
                        Intent chooser = Intent.createChooser(intent1, mActivity.getString(R.string.file_edit_share));
                        mActivity.startActivity(chooser);
                    } else {
                        showProgress();
                        PDFTool.isExport = true;
                        setTransformToPDF(true);
                        FileMgr fileMgr1 = new FileMgr();
                        fileMgr1.UploadFile(file, mActivity, filename, true);
                    }
                } else {
                    Intent intent2 = new Intent(mActivity, VipCenterActivity.class);
                    mActivity.startActivity(intent2);
                }
                dialog.dismiss();
            } else {
                Intent intent2 = new Intent(mActivity, VipCenterActivity.class);
                mActivity.startActivity(intent2);
            }
        });
        view.findViewById(R.id.cancel).setOnClickListener(v -> {
            dialog.dismiss();
        });
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The full screen width is written into the window's attributes, and the sheet is then
        // shown with dialog.show().
        lp.width = mActivity.getResources().getDisplayMetrics().widthPixels;
        dialog.show();

    }

    /**
     * Builds a new non-cancelable loading dialog and stores it in the static FileFragment.loading,
     * replacing any earlier reference, so other screens can dismiss it when the work ends.
     */
    private void showProgress() {
        FileFragment.loading = new Dialog(mActivity, R.style.BottomDialog);


        LinearLayout view = (LinearLayout) LayoutInflater.from(mActivity)
                .inflate(R.layout.progress, null);
        FileFragment.loading.setCancelable(false);
        LottieAnimationView animation_view = view.findViewById(R.id.animation_view);
        animation_view.playAnimation();
        TextView textView = (TextView) view.findViewById(R.id.text);
        textView.setText(mActivity.getString(R.string.loading));
        // Give up after 30 seconds if the loading text is still shown
        new Handler().postDelayed(() -> {
            CharSequence text = textView.getText();
            if (text.equals(mActivity.getString(R.string.loading)) && FileFragment.loading.isShowing()) {
                FileFragment.loading.dismiss();
                Toast.makeText(mActivity.getApplicationContext(), mActivity.getString(R.string.network_error), Toast.LENGTH_SHORT).show();

            }
        }, 30000);
        FileFragment.loading.setContentView(view);
        FileFragment.loading.getWindow().setGravity(Gravity.CENTER);


        Window window = FileFragment.loading.getWindow();
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        window.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.dialog_background));
        // setLayout gives 6/7 of the width and 19/40 of the height, so a 2400-pixel height gives
        // 60 * 19 = 1140. The attributes below then replace the height with WRAP_CONTENT, keeping
        // the same width.
        window.setLayout((ScreenUtils.getScreenWidth(mActivity) / 7) * 6, (ScreenUtils.getScreenHeight(mActivity) / 40) * 19);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (ScreenUtils.getScreenWidth(mActivity) / 7) * 6;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        window.setAttributes(lp);
        FileFragment.loading.show();
    }

    /**
     * Rename dialog. The typed text plus the original extension forms the new name. A name already
     * in FileMgr's list shows a toast; otherwise the FileBindModel entry moves to the new key, the
     * file and any image pages are renamed, and MainActivity restarts. The dialog closes in both
     * cases.
     */
    public void showDialog(String filename_old, File file_old, String filename, String filepath) {
        View dialogView = LayoutInflater.from(mActivity).inflate(R.layout.rename_dialog, null, false);

        AlertDialog dialog = new AlertDialog.Builder(mActivity).setView(dialogView).create();
        dialog.setCancelable(false);
        TextView filename_edit = dialogView.findViewById(R.id.filename_edit);
        filename_edit.setText(filename_old);
        dialogView.findViewById(R.id.disagree).setOnClickListener(v -> {

            dialog.dismiss();
        });
        dialogView.findViewById(R.id.agree).setOnClickListener(v -> {

            // postfix holds the name without its extension, and the typed text takes its place
            // before the extension. So "report.pdf" with input "q1" becomes "q1.pdf" and the extension is kept.
            String postfix = filename.substring(0, filename.lastIndexOf("."));
            String filename_new = filename_edit.getText().toString() + filename.substring(filename.lastIndexOf("."));
            String filepath_new = filepath + filename_new;
            // filename_new always ends with at least the "." of the extension, so it is never
            // empty and this check always passes.
            if (!"".equals(filename_new)) {
                FileMgr fileMgr = new FileMgr();
                List<String> filenames = fileMgr.getFileList(mActivity);
                boolean canRename = true;
                // The comparison is exact and case-sensitive, so keeping the current name counts
                // as a clash and shows the file_exist toast.
                for (int i = 0; i < filenames.size(); i++) {
                    if (filenames.get(i).equals(filename_new)) {
                        canRename = false;
                    }
                }
                if (!canRename) {
                    Toast.makeText(mActivity, mActivity.getString(R.string.file_exist), Toast.LENGTH_SHORT).show();

                } else {
                    // The binding is read before removal because it holds the page count that the
                    // image-set branch needs.
                    String filepath_old = (String) FileBindModel.get(mActivity, filename, "");

                    if (filename.contains(".zip")) {
                        // Page images sit beside the archive as base name + index + ".jpg", so
                        // "scan.zip" with count 2 renames "scan0.jpg" and "scan1.jpg" to
                        // "new0.jpg" and "new1.jpg" for input "new".
                        int count = Integer.parseInt(filepath_old.substring(filepath_old.lastIndexOf("count:")).replace("count:", ""));
                        FileBindModel.remove(mActivity, filename);
                        FileBindModel.put(mActivity, filename_new, filepath_old);

                        file_old.renameTo(new File(filepath_new));

                        for (int j = 0; j < count; j++) {
                            File file = new File(filepath + filename.replace(".zip", j + ".jpg"));


                            File file_new = new File(filepath + filename_new.replace(".zip", j + ".jpg"));

                            file.renameTo(file_new);

                        }
                        mActivity.startActivity(new Intent(mActivity, MainActivity.class));
                    } else {
                        // Same value as filepath_old; a file without a binding gets an empty
                        // string stored under the new name.
                        String filepath_old_value = (String) FileBindModel.get(mActivity, filename, "");
                        FileBindModel.remove(mActivity, filename);
                        FileBindModel.put(mActivity, filename_new, filepath_old_value);

                        file_old.renameTo(new File(filepath_new));

                        mActivity.startActivity(new Intent(mActivity, MainActivity.class));
                    }
                }


            }
            dialog.dismiss();
        });

        dialog.show();
        dialog.getWindow().setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.dialog_background));
    }

    @Override
    public int getItemCount() {
        // The row count is the filename size at call time, while isSelect keeps the size it had at
        // construction.
        return filename.size();
    }
}
