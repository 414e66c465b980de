/*
 * Holds static state shared by the OCR capture flow: the picture list, references to the capture,
 * list and edit screens, merge mode and the result listener. Screens add and remove PicModels here
 * and navigate through jump2piclist. finishCaptureTask turns the list into JSON, closes the open
 * screens and reports to the listener. initCroper must run first, since it sets the context and
 * Gson used when results are exported. setOnTaskListener must also be called before either finish
 * method.
 */
package com.priratra.ocr;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;

import com.google.gson.Gson;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.file.DirectoryUtil;
import com.priratra.ocr.gallery.BitmapUtils;
import com.priratra.ocr.gallery.BmpMerge;
import com.priratra.ocr.gallery.Misc;
import com.priratra.ocr.model.PicModel;
import com.priratra.ocr.model.ResultModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.pqpo.smartcropperlib.SmartCropper;

public class OcrLibs {

    /**
     * Static screen references used only so finishCaptureTask can close whichever screens are
     * open.
     */
    public static CaptureActivity captureActivity;
    public static PicListActivity piclistActivity;
    public static PicEditActivity piceditActivity;
    public static Context context;  //存放其他函数需要的上下文内容
    public static Boolean enableCopy = true;
    /**
     * Upper bound on width × height for an accepted image.
     */
    public static int MAX_IMG_PIXELS = 15000000;

    private static ArrayList<PicModel> piclist = new ArrayList<PicModel>();  //图片列表
    /**
     * Last exported JSON; overwritten by outputResult and by finishPreEditTask when given a list.
     */
    private static String ResultJsonStr=null;  //返回的Json数据

    public static PicModel currentPicData = null;
    public static boolean batchMode = false;  //批量模式
    public static boolean isMerge = false;

    /**
     * Created in initCroper; outputResult and finishPreEditTask serialise with it.
     */
    private static Gson gson;

    /**
     * 任务结束后，通过实现这个接口，将结果回传到外面进行处理
     */
    public interface OnTaskListener{
        void onCaptureEnd(String result);
        void onPreEditEnd(String result);

        /** Why a capture ended without a result: 0 camera, 1 sign-in expired, 2 offline OCR unusable, 3 no free uses left. */
        default void onFailedType(int e) {
        }
    }

    /**
     * finishCaptureTask and finishPreEditTask call this without a null check, so it must be set
     * before either runs.
     */
    private static OnTaskListener mOnTaskListener;

    public static void setOnTaskListener(OnTaskListener listener){
        mOnTaskListener =listener;
    }

    /**
     * 初始化智能裁切功能
     */
    public static void initCroper(Context ctx) {
        SmartCropper.buildImageDetector(ctx);
        context = ctx;   // 记录上下文以供导出结果使用
        gson = new Gson();
    }

    /**
     * 打开摄像头界面
     */
    public static void startCapture(Context ctx) {
        clearPics();
        Intent intent = new Intent();
        intent.setClass(ctx, CaptureActivity.class);
        ctx.startActivity(intent);
    }

    public static void startCapture(Context ctx, boolean merge) {
        clearPics();
        isMerge = merge;
        Intent intent = new Intent();
        intent.setClass(ctx, CaptureActivity.class);
        ctx.startActivity(intent);
    }
    /**
     * 重新打开图片页面
     */
    public static void restartCapture(Activity activity) {
        jump2piclist(activity);
    }

    /**
     * 获取当前的图片列表
     */
    public static ArrayList<PicModel> getList() {
        return piclist;
    }

    /**
     * 获取某张图片
     */
    public static PicModel getPic(int idx) {
        // Throws IndexOutOfBoundsException for an index outside the list.
        return piclist.get(idx);
    }

    public static void addPic(PicModel pic) {
        piclist.add(pic);
    }

    public static void addPics(ArrayList<PicModel> pics) {
        piclist.addAll(pics);
    }

    /**
     * 删除某张图片
     */
    public static void removePic(PicModel pic) {
        piclist.remove(pic);
    }

    /**
     * An int argument picks this overload and removes by position; the PicModel overload removes
     * the first equal element.
     */
    public static void removePic(int idx) {
        piclist.remove(idx);
    }

    /**
     * 清空图片列表
     */
    public static void clearPics() {
        piclist.clear();
    }

    /**
     * 导出图片的结果
     */
    public static void outputResult(Context context, ArrayList<PicModel> picsource) {
        ArrayList<ResultModel> list = new ArrayList<>();

        int picsize = picsource.size();
        if(  picsize== 0 ){
            ResultJsonStr = "";
            return;
        }

        // 合成模式下
        if (isMerge && picsize > 1){
            picsource = mergePics(picsource);
        }

        // 输出结果
        picsize = picsource.size();
        for (int index = 0; index < picsize; index++) {
            //将每一个list中的bitmap对象保存为临时文件
            String path = context.getExternalCacheDir().getAbsolutePath() + "/" + Misc.getRandPicName();
            BitmapUtils.saveFile(path, picsource.get(index).picbmp);
            // 不加入识别文字
            list.add(ResultModel.Create(path, "图片-" + index + ", 结果无"));
        }

        //将结果list转换成Json格式字符串
        ResultJsonStr = gson.toJson(list);
    }

    /**
     * Keeps the source order when collecting bitmaps; the merged bitmap goes into one new PicModel
     * that has only picbmp set.
     */
    public static ArrayList<PicModel> mergePics(ArrayList<PicModel> picsource) {

        // 合并之前的图片列表
        int size = picsource.size();
        List<Bitmap> bmpList = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            bmpList.add(picsource.get(i).picbmp);
        }
        // 合并之后的图片列表
        ArrayList<PicModel> after_source = new ArrayList<>(1);
        PicModel pic = new PicModel();
        pic.picbmp = BmpMerge.mergeBitmaps(bmpList);
        after_source.add(pic);
        return after_source;
    }

    /**
     * 打开识别结果预览页面
     */
    public static void startOCRResult(Context context,String resultJsonStr) {
        Intent intent = new Intent(context, OcrPreviewActivity.class);
        //将数据传给页面显示
        intent.putExtra("ocrlist", resultJsonStr);
        context.startActivity(intent);
    }

    /**
     * Results are exported before any screen closes. Each finish is wrapped separately so a
     * failure on one screen still lets the others close and the callback run.
     */
    public static void finishCaptureTask() {
        // 安全关闭All
        outputResult(context, getList());
        try {
            CaptureActivity capact = OcrLibs.captureActivity;
            if (capact != null) {
                capact.finish();
            }
        } catch (Exception e) {
            AppUtil.e(e);
        }

        try {
            PicListActivity piclistact = OcrLibs.piclistActivity;
            if (piclistact != null) {
                piclistact.finish();
            }
        } catch (Exception e) {
            AppUtil.e(e);
        }

        try {
            PicEditActivity picedtact = OcrLibs.piceditActivity;
            if (picedtact != null) {
                picedtact.finish();
            }
        } catch (Exception e) {
            AppUtil.e(e);
        }

        // 回调返回
        mOnTaskListener.onCaptureEnd(ResultJsonStr);
    }

    /**
     * A null list reports an empty string and leaves ResultJsonStr unchanged.
     */
    public static void finishPreEditTask(ArrayList<ResultModel> list) {
        if (list == null) {
            mOnTaskListener.onPreEditEnd("");
        } else {
            ResultJsonStr = gson.toJson(list);
            mOnTaskListener.onPreEditEnd(ResultJsonStr);
        }
    }


    /**
     * 扫描完成后跳转的页面处理
     */
    public static void jump2piclist(Activity activity) {
        if (getList().size() > 1) {
            Intent intent = new Intent();
            intent.setClass(activity, PicListActivity.class);
            activity.startActivity(intent);
        } else {
            currentPicData = getList().get(0);
            Intent intent = new Intent();
            intent.setClass(activity, PicEditActivity.class);
            activity.startActivity(intent);
        }
    }

    /**
     * Ensures the app's external Pictures directory exists and returns a randomly named file in
     * it. Any file already at that name is deleted so the capture writes a fresh one.
     */
    public static File makePicFile(Activity activity) {
        // 创建随机命名的图片文件
        String dirPath = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath();
        // 确保存在此路径
        DirectoryUtil.makeDir(dirPath);
        File file = new File(dirPath, Misc.getRandPicName());
        if (file.exists()) {
            file.delete();
        }

        return file;
    }
}
