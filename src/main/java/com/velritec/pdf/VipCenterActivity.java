/*
 * Shows three membership plans loaded from the server, lets the user pick a plan and a payment
 * channel, and starts an Alipay or WeChat payment for the chosen price and sku id. onCreate calls
 * loadData, whose success callback saves each plan through DataUtil and then runs initData,
 * initView and setViewListener on the UI thread in that order, because each step needs fields the
 * one before it sets. A 30-minute coupon takes 100 off the long plan's price. Its start time is
 * stored under "leftTime", so update_thread can resume the countdown on a later visit and
 * handlerStop can restore the price when it runs out. Back navigation and onActivityResult send
 * the user on to an editing or file-picking flow, chosen by the extras of the launching intent.
 */
package com.velritec.pdf;

import static android.content.ContentValues.TAG;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.OpenableColumns;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.util.ArrayMap;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;

import com.alipay.sdk.app.PayTask;
import com.velritec.androidlibs.HttpUtil;
import com.velritec.pdf.adapter.BannerAdapter;
import com.velritec.pdf.fragments.IndexFragment;
import com.velritec.pdf.mgr.Constants;
import com.velritec.pdf.mgr.FileMgr;
import com.velritec.pdf.mgr.MainMgr;
import com.velritec.pdf.model.UserAccountModel;
import com.velritec.pdf.model.UserAuthModel;
import com.velritec.pdf.utils.DataUtil;
import com.velritec.pdf.utils.IsInstallApp;
import com.velritec.pdf.utils.MyScrollView;
import com.velritec.pdf.utils.PayResult;
import com.velritec.pdf.utils.PermissionUtil;
import com.velritec.pdf.utils.ScaleTransformer;
import com.velritec.pdf.utils.ScrollViewListener;
import com.velritec.pdf.utils.SelectFileUtil;
import com.velritec.pdf.utils.StatusBarUtil;
import com.velritec.pdf.utils.ToastMessages;
import com.velritec.pdf.utils.ToastUtil;
import base.BaseActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import droidninja.filepicker.models.sort.StorageTypes;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VipCenterActivity extends BaseActivity implements ScrollViewListener {
    /**
     * Banner images for the ViewPager. The length of this array sizes the dot array in initView,
     * which fills exactly two slots, so it must stay in step with the dot1 and dot2 views.
     */
    private final int[] mDrawables = {R.mipmap.banner1, R.mipmap.banner2};
    private LinearLayout alipay;
    private TextView textView;
    private LinearLayout wechat;
    private StatusBarUtil statusBarUtil;
    /**
     * Payment channel flags. The channel clicks always set one true and the other false, and pay()
     * tests isalipay first, so Alipay is the default channel.
     */
    private boolean isalipay = true;

    /**
     * Read from UserAccountModel in onCreate and again in onResume. An empty value makes pay()
     * send a WeChat authorization request instead of starting a WeChat payment.
     */
    private String wxunionid;
    private boolean iswechat = false;
    private LinearLayout radio_button_forever_vip;
    private LinearLayout radio_button_year_vip;
    private LinearLayout radio_button_month_vip;
    private TextView long_real_price_bottom;
    private TextView long_price_bottom;
    private TextView buy_text;
    /**
     * Prices as strings from the server. The *PrealPrice fields are the amounts shown on the buy
     * button and charged, and the plain ones are the original prices shown beside them. The coupon
     * code rewrites longPrealPrice in place.
     */
    private String mouthPrice;
    private String mouthPrealPrice;
    private String yearVipPrice;
    private String yearPrealPrice;
    private String longPrice;
    private String longPrealPrice;
    /**
     * Scratch values holding the integer part of an original price, taken up to the last dot, for
     * the bottom bar text.
     */
    private String strNum;
    private int idx;
    private ViewPager viewPager;
    private Timer timer;
    /**
     * True while the banner is scrolling. The timer task skips its regular auto-advance while it
     * is set.
     */
    private boolean Down;
    private ImageView buy_bottom;
    private LinearLayout bottom_view;
    private TextView long_real_price;
    private String uid;
    private boolean isGetCoupon = false;
    /**
     * skuid and price are what pay() sends to the server. Every plan click sets both together, so
     * the charged amount and the product stay matched.
     */
    private String skuid;
    private String price;
    /**
     * Set to 1 by both buy buttons. onResume checks it, together with iswechat, to resume a WeChat
     * payment after authorization. The wxPay callback and onResume reset it to 0.
     */
    private int isPay;
    /**
     * Epoch seconds at which the coupon was taken. update_thread measures the elapsed time against
     * it.
     */
    private long leftTime;

    /**
     * Order string returned by the aliPay request. PayTask() reads it on a worker thread.
     */
    private String orderInfo = "";
    private static final int SDK_PAY_FLAG = 1001;
    /**
     * Created while the activity is being constructed, so it handles messages on the main thread.
     * That lets the result posted by PayTask's worker thread show toasts and start activities.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    Log.i("Pay", "Pay:" + resultInfo);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // After a successful payment, fetches the user record again and stores
                        // each field in UserAccountModel, so the VIP expiry and plan title match
                        // the purchase, then opens MainActivity. The success toast below appears
                        // at once, without waiting for this request.
                        MainMgr.getInstance()
                        .getInfoById(new HttpUtil.IHttpDataListener() {
                                    @Override
                                    public void onSuccess(JSONObject httpResponse) {
                                        try {
                                            int code = httpResponse.getInt("code");
                                            if (code == 0) {
                                                JSONObject data = httpResponse.getJSONObject("data");
                                                String id = data.getString("id");
                                                String channel = data.getString("channel");
                                                String inviterid = data.getString("inviterid");
                                                String wxunionid = data.getString("wxunionid");
                                                String nickname = data.getString("nickname");
                                                String invitecode = data.getString("invitecode");
                                                String phone = data.getString("phone");
                                                String headurl = data.getString("headurl");
                                                String logintime = data.getString("logintime");
                                                String vipexpiretime = data.getString("vipexpiretime");

                                                UserAccountModel userAccountModel = new UserAccountModel();
                                                // memberinfo and skuinfo may each be JSON null. The
                                                // plan title is stored only when both are present;
                                                // otherwise the title setter is not called.
                                                if (!data.isNull("memberinfo")) {
                                                    JSONObject memberinfo = data.getJSONObject("memberinfo");
                                                    if (!memberinfo.isNull("skuinfo")) {
                                                        JSONObject skuinfo = memberinfo.getJSONObject("skuinfo");
                                                        String skuid_title = skuinfo.getString("title");
                                                        userAccountModel.setSkuid_title(VipCenterActivity.this, skuid_title);
                                                    }
                                                }
                                                userAccountModel.setId(VipCenterActivity.this, id);
                                                userAccountModel.setChannel(VipCenterActivity.this, channel);
                                                userAccountModel.setNickName(VipCenterActivity.this, nickname);
                                                userAccountModel.setHeadUrl(VipCenterActivity.this, headurl);
                                                userAccountModel.setPhone(VipCenterActivity.this, phone);
                                                userAccountModel.setLogintime(VipCenterActivity.this, logintime);
                                                userAccountModel.setInviterid(VipCenterActivity.this, inviterid);
                                                userAccountModel.setWxunionid(VipCenterActivity.this, wxunionid);
                                                userAccountModel.setInvitecode(VipCenterActivity.this, invitecode);
                                                userAccountModel.setVipexpiretime(VipCenterActivity.this, vipexpiretime);

                                                Intent intent = new Intent(VipCenterActivity.this, MainActivity.class);
                                                startActivity(intent);
                                                Log.d(TAG, "onSuccess: 获取用户信息成功！" + httpResponse.toString());
                                            } else {
                                                // Any non-zero code is passed to ToastMessages along
                                                // with the activity; the instance itself is not
                                                // kept.
                                                ToastMessages toastMessages = new ToastMessages(VipCenterActivity.this, code);
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onFailure(Object reasonObj) {
                                        Log.d(TAG, "onFailure: 请求失败！");
                                    }
                                });
                        Toast.makeText(VipCenterActivity.this, getString(R.string.pay_success), Toast.LENGTH_SHORT).show();

                    } else {
                        Toast.makeText(VipCenterActivity.this, getString(R.string.pay_failed), Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_center);

        textView = findViewById(R.id.down_time_text);
        buy_text = findViewById(R.id.buy_text);
        UserAuthModel userAuthModel = new UserAuthModel();
        UserAccountModel userAccountModel = new UserAccountModel();
        // Read once here so the first pay() call can choose between WeChat authorization and
        // WeChat payment.
        wxunionid = userAccountModel.getWxunionid(this);
        uid = userAuthModel.getUid(this);
        statusBarUtil = new StatusBarUtil(this);
        Objects.requireNonNull(statusBarUtil);
        statusBarUtil.setStatusBarTextColor(0);
        statusBarUtil.setStatusBarHeight();
        // No click listeners exist until loadData succeeds, so taps before then do nothing.
        loadData();
    }

    private void loadData() {

        // The data array must hold at least three entries in the order month, year, long. Fewer
        // entries throw a JSONException inside the try, which leaves the page with no listeners.
        MainMgr.getInstance().getVipList(new HttpUtil.IHttpDataListener() {
            @Override
            public void onSuccess(JSONObject httpResponse) {
                try {
                    int code = httpResponse.getInt("code");
                    if (code == 0) {
                        JSONArray data = httpResponse.getJSONArray("data");

                        JSONObject mouth_vip = data.getJSONObject(0);
                        JSONObject year_vip = data.getJSONObject(1);
                        JSONObject long_vip = data.getJSONObject(2);

                        String monthVip = mouth_vip.getString("price");
                        String month_real_price = mouth_vip.getString("realprice");
                        String monthVip_id = mouth_vip.getString("id");
                        Map<String, String> monthValue = new ArrayMap<>();
                        monthValue.put("price", monthVip);
                        monthValue.put("id", monthVip_id);
                        monthValue.put("realprice", month_real_price);
                        // Each plan's price, realprice and id are stored under its own key.
                        // initData and the plan clicks read them back from there, which is how the
                        // server data reaches the UI code.
                        DataUtil.saveSettingNote(VipCenterActivity.this, "monthVip", monthValue);

                        String yearVip = year_vip.getString("price");
                        String year_real_price = year_vip.getString("realprice");
                        String yearVip_id = year_vip.getString("id");
                        Map<String, String> yearValue = new ArrayMap<>();
                        yearValue.put("price", yearVip);
                        yearValue.put("realprice", year_real_price);
                        yearValue.put("id", yearVip_id);
                        DataUtil.saveSettingNote(VipCenterActivity.this, "yearVip", yearValue);

                        String longVip = long_vip.getString("price");
                        String long_real_price = long_vip.getString("realprice");
                        String longVip_id = long_vip.getString("id");
                        Map<String, String> longValue = new ArrayMap<>();
                        longValue.put("price", longVip);
                        longValue.put("realprice", long_real_price);
                        longValue.put("id", longVip_id);
                        DataUtil.saveSettingNote(VipCenterActivity.this, "longVip", longValue);

                        // The HTTP callback may run off the UI thread, so the view work is posted.
                        // The order matters: initData sets the price fields and long_real_price
                        // that initView uses, and initView finds the radio buttons and channel
                        // views that setViewListener attaches to. Any other order throws a
                        // NullPointerException.
                        runOnUiThread(()->{
                            initData();
                            initView();
                            setViewListener();
                        });

                    } else {
                        ToastMessages toastMessages = new ToastMessages(VipCenterActivity.this, code);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Object reasonObj) {

                // On network failure the page closes. The toast uses the application context
                // because the activity is finishing.
                VipCenterActivity.this.finish();
                new ToastUtil().Toast(VipCenterActivity.this.getApplicationContext(),VipCenterActivity.this.getString(R.string.network_error));
            }
        });


    }

    private void initData() {
        mouthPrice = DataUtil.getSettingNote(this, "monthVip", "price");
        mouthPrealPrice = DataUtil.getSettingNote(this, "monthVip", "realprice");
        yearVipPrice = DataUtil.getSettingNote(this, "yearVip", "price");
        yearPrealPrice = DataUtil.getSettingNote(this, "yearVip", "realprice");
        longPrice = DataUtil.getSettingNote(this, "longVip", "price");
        longPrealPrice = DataUtil.getSettingNote(this, "longVip", "realprice");
        // The long plan is the default selection, so skuid and price start from its values. This
        // matches the forever radio button that initView selects.
        skuid = DataUtil.getSettingNote(this, "longVip", "id");
        buy_text.setText(getString(R.string.buy_now) + " " + getString(R.string.money_symbol) + longPrealPrice);
        price = longPrealPrice;
        TextView month_one_day = findViewById(R.id.month_one_day);
        TextView month_real_price = findViewById(R.id.month_real_price);
        TextView month_price = findViewById(R.id.month_price);
        TextView year_one_day = findViewById(R.id.year_one_day);
        TextView year_real_price = findViewById(R.id.year_real_price);
        TextView year_price = findViewById(R.id.year_price);
        long_real_price = findViewById(R.id.long_real_price);
        TextView long_price = findViewById(R.id.long_price);

        DecimalFormat df = new DecimalFormat("0.00");
        Log.d("TAG", "mouthPrice: " + mouthPrice);
        // Only the month price is checked against null; the year and long values are parsed as if
        // present.
        if (mouthPrice != null) {
            // Per-day cost is the charged price divided by 30 or 365, formatted to two decimals.
            // For example, "30.00" gives 1.00 per day and "365.00" gives 1.00 per day.
            float m = Float.parseFloat(mouthPrealPrice.trim()), y = Float.parseFloat(yearPrealPrice.trim());
            String month_day = df.format(m / 30);
            String year_day = df.format(y / 365);
            month_one_day.setText(month_day + getString(R.string.per_day));
            month_real_price.setText(getString(R.string.money_symbol) + mouthPrealPrice);
            month_price.setText(getString(R.string.original_price) + getString(R.string.money_symbol) + mouthPrice);
            year_one_day.setText(year_day + getString(R.string.per_day));
            year_real_price.setText(getString(R.string.money_symbol) + yearPrealPrice);
            year_price.setText(getString(R.string.original_price) + getString(R.string.money_symbol) + yearVipPrice);
            long_real_price.setText(getString(R.string.money_symbol) + longPrealPrice);
            long_price.setText(getString(R.string.original_price) + getString(R.string.money_symbol) + longPrice);
        }
    }

    public void setViewListener() {
        findViewById(R.id.back).setOnClickListener(view -> {
            onBackPressed();
        });

        // Taking the coupon stores the current epoch seconds and a flag under "leftTime", so
        // reopening the page within 30 minutes restores it. It then lowers the long price by 100;
        // for example, "298.00" becomes "198.00".
        findViewById(R.id.button_get_unpressed).setOnClickListener(view -> {
            leftTime = System.currentTimeMillis() / 1000;
            Map<String, String> values = new ArrayMap<>();
            values.put("leftTime", String.valueOf(leftTime));
            values.put("isGetCoupon", "1");
            DataUtil.saveSettingNote(getApplicationContext(), "leftTime", values);
            isGetCoupon = true;
            float price = Float.parseFloat(longPrealPrice);
            price = price - 100;
            DecimalFormat df = new DecimalFormat("0.00");
            longPrealPrice = df.format(price);
            // price is updated only when the long plan is selected. If another plan is selected,
            // the forever click copies the discounted longPrealPrice later.
            if (radio_button_forever_vip.isSelected()) VipCenterActivity.this.price = longPrealPrice;
            // Takes the integer part of the original price, so "398.00" gives "398". The string
            // must contain a dot, since lastIndexOf would return -1 and substring would throw.
            int idx1 = longPrice.lastIndexOf(".");
            String temp_price = longPrice.substring(0, idx1);
            long_price_bottom.setText(getString(R.string.selected_long_vip) + temp_price + "元");
            long_real_price_bottom.setText(longPrealPrice);
            buy_text.setText(getString(R.string.buy_now) + " " + getString(R.string.money_symbol) + longPrealPrice);
            long_real_price.setText(getString(R.string.money_symbol) + longPrealPrice);
            findViewById(R.id.button_get_unpressed).setVisibility(View.GONE);
            findViewById(R.id.button_got).setVisibility(View.VISIBLE);
            // Starts the countdown at once. update_thread then reposts itself every second.
            handler.postDelayed(update_thread, 0);
        });

        // Each plan click selects its own button and clears the other two, and shows the overflow
        // view only for the long plan. It then updates the bottom bar and buy button and re-reads
        // skuid from the saved plan data.
        radio_button_forever_vip.setOnClickListener(view -> {
            radio_button_forever_vip.setSelected(true);
            radio_button_year_vip.setSelected(false);
            radio_button_month_vip.setSelected(false);
            findViewById(R.id.overflow).setVisibility(View.VISIBLE);
            int idx1 = longPrice.lastIndexOf(".");
            String temp_price = longPrice.substring(0, idx1);
            long_price_bottom.setText(getString(R.string.selected_long_vip) + temp_price + getString(R.string.yuan));
            long_real_price_bottom.setText(longPrealPrice);
            buy_text.setText(getString(R.string.buy_now) + " " + getString(R.string.money_symbol) + longPrealPrice);
            price = longPrealPrice;
            skuid = DataUtil.getSettingNote(this, "longVip", "id");
        });
        radio_button_year_vip.setOnClickListener(view -> {
            radio_button_year_vip.setSelected(true);
            radio_button_forever_vip.setSelected(false);
            radio_button_month_vip.setSelected(false);
            findViewById(R.id.overflow).setVisibility(View.INVISIBLE);
            idx = yearVipPrice.lastIndexOf(".");
            strNum = yearVipPrice.substring(0, idx);
            long_real_price_bottom.setText(yearPrealPrice);
            long_price_bottom.setText(getString(R.string.selected_year_vip) + strNum + getString(R.string.yuan));
            buy_text.setText(getString(R.string.buy_now) + " " + getString(R.string.money_symbol) + yearPrealPrice);
            price = yearPrealPrice;
            skuid = DataUtil.getSettingNote(this, "yearVip", "id");
        });
        radio_button_month_vip.setOnClickListener(view -> {
            radio_button_month_vip.setSelected(true);
            radio_button_forever_vip.setSelected(false);
            radio_button_year_vip.setSelected(false);
            findViewById(R.id.overflow).setVisibility(View.INVISIBLE);
            idx = mouthPrice.lastIndexOf(".");
            strNum = mouthPrice.substring(0, idx);
            long_price_bottom.setText(getString(R.string.selected_month_vip) + strNum + getString(R.string.yuan));
            long_real_price_bottom.setText(mouthPrealPrice);
            buy_text.setText(getString(R.string.buy_now) + " " + getString(R.string.money_symbol) + mouthPrealPrice);
            price = mouthPrealPrice;
            skuid = DataUtil.getSettingNote(this, "monthVip", "id");
        });

        // Both buy buttons set isPay to 1 before calling pay(). If WeChat authorization is needed
        // first, onResume can then continue the payment when the user returns.
        findViewById(R.id.pay).setOnClickListener(view -> {
            Log.d("TAG", "skuid: " + skuid);
            isPay = 1;
            pay();
        });

        // The channel clicks swap the two selection icons and flip the channel flags used by
        // pay().
        alipay.setOnClickListener(view -> {
            findViewById(R.id.alipay_select).setBackground(getResources().getDrawable(R.mipmap.selected));
            findViewById(R.id.wechat_select).setBackground(getResources().getDrawable(R.mipmap.unselected));
            isalipay = true;
            iswechat = false;
        });

        wechat.setOnClickListener(view -> {
            findViewById(R.id.wechat_select).setBackground(getResources().getDrawable(R.mipmap.selected));
            findViewById(R.id.alipay_select).setBackground(getResources().getDrawable(R.mipmap.unselected));
            isalipay = false;
            iswechat = true;
        });

        buy_bottom.setOnClickListener(view -> {
            isPay = 1;
            pay();
        });
    }

    /**
     * With Alipay, the server builds an order string for price and skuid, and PayTask() hands it
     * to the SDK. With WeChat and no bound unionid, an authorization request is sent instead.
     * Otherwise the server returns prepay fields that are sent to WeChat as a PayReq. The
     * onFailure callbacks are empty, so a failed request shows nothing.
     */
    public void pay() {
        if (isalipay) {
            MainMgr.getInstance().aliPay(price, skuid, new HttpUtil.IHttpDataListener() {
                @Override
                public void onSuccess(JSONObject httpResponse) {
                    try {
                        int code = httpResponse.getInt("code");
                        if (code == 0) {
                            orderInfo = httpResponse.getString("data");
                            PayTask();
                        } else {
                            ToastMessages toastMessages = new ToastMessages(VipCenterActivity.this, code);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Object reasonObj) {

                }
            });
        } else if (iswechat) {
            if (wxunionid.equals("")) {
                // The authorization request goes out only when a buy button started this call.
                if (isPay == 1) {
                    if (new IsInstallApp().isWeixinAvilible(this)) {
                        SendAuth.Req req = new SendAuth.Req();
                        req.scope = "snsapi_userinfo";
                        // A fresh random UUID is both stored in Constants.wx_state and sent as the
                        // request state.
                        req.state = Constants.wx_state = UUID.randomUUID().toString();
                        Constants.wx_api.sendReq(req);
                    } else {
                        Toast.makeText(this, "请安装微信客户端", Toast.LENGTH_SHORT).show();
                    }
                }

            } else {
                boolean wx_installed = new IsInstallApp().isWeixinAvilible(this);
                if (wx_installed) {
                    MainMgr.getInstance().wxPay(price, skuid, new HttpUtil.IHttpDataListener() {
                        @Override
                        public void onSuccess(JSONObject httpResponse) {
                            try {
                                // isPay is cleared as soon as any response arrives, so onResume
                                // does not start the payment again.
                                isPay = 0;
                                int code = httpResponse.getInt("code");
                                if (code == 0) {
                                    //注册APPID
                                    IWXAPI WXapi;
                                    // A new IWXAPI is created for this payment. Its
                                    // isWXAppInstalled check repeats the earlier install check at
                                    // the moment the response arrives.
                                    WXapi = WXAPIFactory.createWXAPI(VipCenterActivity.this, "YOUR_WECHAT_APP_ID");
                                    //判断手机是否安装了微信
                                    boolean isInstalled = WXapi.isWXAppInstalled();
                                    if (!isInstalled) {
                                        ToastUtil toastUtil = new ToastUtil();
                                        toastUtil.Toast(VipCenterActivity.this.getApplicationContext(), getString(R.string.uninstall_wx));
                                        return;
                                    }
                                    Log.d("TAG", "data: " + httpResponse.getString("data"));
                                    JSONObject data = httpResponse.getJSONObject("data");
                                    // Each server field is copied unchanged into the matching
                                    // PayReq field before sendReq.
                                    String app_id = data.getString("appid");
                                    String first_id = data.getString("partnerid");
                                    String second_id = data.getString("prepayid");
                                    String appPackage = data.getString("package");
                                    String noncestr = data.getString("noncestr");
                                    String timestamp = data.getString("timestamp");
                                    String sign = data.getString("sign");


                                    PayReq request = new PayReq();
                                    request.appId = app_id;
                                    request.partnerId = first_id;
                                    request.prepayId = second_id;
                                    request.packageValue = appPackage;
                                    request.nonceStr = noncestr;
                                    request.timeStamp = timestamp;
                                    request.sign = sign;
                                    WXapi.sendReq(request);
                                } else if (code == 602) {
                                    ToastUtil toastUtil = new ToastUtil();
                                    toastUtil.Toast(VipCenterActivity.this.getApplicationContext(), getString(R.string.wx_binded));
                                } else {
                                    ToastMessages toastMessages = new ToastMessages(VipCenterActivity.this, code);

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onFailure(Object reasonObj) {

                        }
                    });
                } else {
                    Toast.makeText(this, "请安装微信客户端", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    public void initView() {
        viewPager = findViewById(R.id.viewPager);
        radio_button_forever_vip = findViewById(R.id.radio_button_forever_vip);
        radio_button_year_vip = findViewById(R.id.radio_button_year_vip);
        radio_button_month_vip = findViewById(R.id.radio_button_month_vip);
        long_real_price_bottom = findViewById(R.id.long_real_price_bottom);
        long_price_bottom = findViewById(R.id.long_price_bottom);
        buy_bottom = findViewById(R.id.buy_bottom);
        bottom_view = findViewById(R.id.bottom_view);
        MyScrollView scrollView = findViewById(R.id.scrollView);
        final TextView customer_center = findViewById(R.id.to_customer_center);
        scrollView.setScrollViewListener(this);
        // Selecting the forever plan here matches the default skuid and price set in initData.
        radio_button_forever_vip.setSelected(true);
        alipay = findViewById(R.id.alipay);
        wechat = findViewById(R.id.wechat);
        viewPager.setAdapter(new BannerAdapter(this, mDrawables));
        int idx1 = longPrice.lastIndexOf(".");
        String temp_price = longPrice.substring(0, idx1);
        long_price_bottom.setText(getString(R.string.selected_long_vip) + temp_price + getString(R.string.yuan));
        long_real_price_bottom.setText(longPrealPrice);
        // Restores a coupon taken on an earlier visit. If fewer than 1800 seconds have passed
        // since the stored time, the discount and countdown are reapplied. Otherwise, or when
        // nothing is stored, the note is deleted and the get button is shown. For example, a
        // coupon taken 1000 s ago resumes with 800 s left.
        String leftTime_str = DataUtil.getSettingNote(getApplicationContext(), "leftTime", "leftTime");
        UserAccountModel userAccountModel = new UserAccountModel();
        // Long-plan members have the coupon section hidden, but the restore logic below still
        // runs.
        if (userAccountModel.isLongVip(this)){
            findViewById(R.id.coupon).setVisibility(View.GONE);
        }
        if (leftTime_str != null) {
            leftTime = Long.parseLong(leftTime_str);
            long day = System.currentTimeMillis() / 1000 - leftTime;
            // the coupon stays valid for 30 minutes after it was taken
            if (day < 30 * 60) {
                handler.postDelayed(update_thread, 0);
                isGetCoupon = true;
                findViewById(R.id.button_get_unpressed).setVisibility(View.GONE);
                findViewById(R.id.button_got).setVisibility(View.VISIBLE);
                // The same 100 discount as the coupon button. It is applied to the longPrealPrice
                // that initData just loaded, so it is subtracted once per page.
                float price = Float.parseFloat(longPrealPrice);
                price = price - 100;
                DecimalFormat df = new DecimalFormat("0.00");
                longPrealPrice = df.format(price);
                if (radio_button_forever_vip.isSelected()) VipCenterActivity.this.price = longPrealPrice;
                temp_price = longPrice.substring(0, idx1);
                long_price_bottom.setText(getString(R.string.selected_long_vip) + temp_price + getString(R.string.yuan));
                long_real_price_bottom.setText(longPrealPrice);
                buy_text.setText(getString(R.string.buy_now) + " " + getString(R.string.money_symbol) + longPrealPrice);
                long_real_price.setText(getString(R.string.money_symbol) + longPrealPrice);

            } else {
                DataUtil.deleteSettingNote(getApplicationContext(), "leftTime");
                isGetCoupon = false;
                findViewById(R.id.button_get_unpressed).setVisibility(View.VISIBLE);
                findViewById(R.id.button_got).setVisibility(View.GONE);

            }
        } else {
            DataUtil.deleteSettingNote(getApplicationContext(), "leftTime");
            isGetCoupon = false;
            findViewById(R.id.button_get_unpressed).setVisibility(View.VISIBLE);
            findViewById(R.id.button_got).setVisibility(View.GONE);
        }

        // The array has two slots because mDrawables has two entries; onPageSelected alternates
        // between them by page parity.
        View[] dot = new View[mDrawables.length];
        dot[0] = findViewById(R.id.dot1);
        dot[1] = findViewById(R.id.dot2);
        viewPager.setPageMargin(20);
        viewPager.setOffscreenPageLimit(5);
        // Starts on item 9998, before the page-change listener is attached, so the dots keep their
        // layout state until the first page change.
        viewPager.setCurrentItem(9998);
        viewPager.setPageTransformer(true, new ScaleTransformer());
        timer = new Timer();
        // Runs on a timer thread: the first tick comes after 500 ms, then one every 8000 ms. On
        // the first tick the step block advances the banner even if Down is set. Each
        // setCurrentItem is posted to the UI thread.
        timer.schedule(new TimerTask() {
            int step = 0;

            @Override
            public void run() {

                if (step == 0) {
                    int idx = viewPager.getCurrentItem() + 1;
                    runOnUiThread(() -> {
                        viewPager.setCurrentItem(idx);
                    });
                    step++;
                }

                if (!Down) {
                    int idx = viewPager.getCurrentItem() + 1;
                    runOnUiThread(() -> {
                        viewPager.setCurrentItem(idx);
                    });
                }
            }
        }, 500, 8000);

        // Characters 17 to 21 of purchase_instructions2 become a link to CustomerCenterActivity
        // and are recolored. Any translation of that string must be long enough and put the link
        // text at those offsets, or setSpan throws.
        SpannableString spannable = new SpannableString(VipCenterActivity.this.getString(R.string.purchase_instructions2));
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(VipCenterActivity.this, CustomerCenterActivity.class);
                startActivity(intent);
            }
        }, 17, 21, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        spannable.setSpan(new UnderlineSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.text_color));
            }
        }, 17, 21, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        customer_center.setText(spannable);

        // LinkMovementMethod is what passes taps on the text to the ClickableSpan.
        customer_center.setMovementMethod(LinkMovementMethod.getInstance());
        // Context.getColor(int) exists from API 23, so older devices keep the default highlight
        // color.
        if (Build.VERSION.SDK_INT >= 23) {
            customer_center.setHighlightColor(getColor(R.color.Alpha_0));
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // Any scroll movement marks the banner as busy, and any scroll-state change clears
                // the mark. This is what pauses the timer's auto-advance during a swipe.
                setDown(true);
            }

            @Override
            public void onPageSelected(int i) {
                if (i % 2 == 1) {
                    dot[0].setBackground(getResources().getDrawable(R.drawable.dot_white));
                    dot[1].setBackground(getResources().getDrawable(R.drawable.dot));
                } else {
                    dot[1].setBackground(getResources().getDrawable(R.drawable.dot_white));
                    dot[0].setBackground(getResources().getDrawable(R.drawable.dot));
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                setDown(false);
            }
        });
    }

    public void setDown(boolean down) {
        Down = down;
    }

    @Override
    public void onScrollChanged(MyScrollView scrollView, int x, int y, int oldx, int oldy) {
        // dis is negative when the content scrolls down. For example, oldy 200 and y 300 give
        // -100, which shows the bottom bar; moving back up by more than 50 px hides it. Moves of
        // 50 px or less change nothing.
        int dis = oldy - y;
        if (dis < -50) {
            bottom_view.setVisibility(View.VISIBLE);
        }
        if (dis > 50) {
            bottom_view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Chooses where back goes from the launching intent's extras, checked in this order:
        // fileurl opens EditWaitingActivity; import opens a document picker for request 1; a
        // to_pick extra runs one of the picker paths; anything else goes back normally.
        Intent intent = getIntent();
        String url = intent.getStringExtra("fileurl");
        String filename = intent.getStringExtra("filename");
        boolean back = intent.hasExtra("to_pick");
        Bundle bundle = intent.getBundleExtra("bundle");
        String imp = intent.getStringExtra("import");
        if (url != null) {
            Intent intent1 = new Intent(this, EditWaitingActivity.class);
            intent1.putExtra("fileurl", url);
            intent1.putExtra("filename", filename);
            startActivity(intent1);
            super.onBackPressed();
        } else if (imp != null) {
            String[] mimeTypes = {"application/*", "text/plain"};
            Intent intent2 = new Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE);
            intent2.setType("application/*;text/plain");
            intent2.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
            startActivityForResult(intent2, 1);
        } else if (back) {
            boolean back1 = intent.getBooleanExtra("to_pick", false);
            // When the to_pick extra is present, the "bundle" extra must be present too. Its
            // "type" string is wrapped in a two-dimensional array for onPickDoc.
            String[][] type = new String[][]{{bundle.getString("type")}};
            // A true to_pick calls onPickDoc and also reopens MainActivity with the same type,
            // size and storage types, then closes this page.
            if (back1) {
                int limit = bundle.getInt("size");
                StorageTypes storageTypes = (StorageTypes) bundle.getSerializable("StorageTypes");
                new SelectFileUtil(this).onPickDoc(storageTypes, type, limit);
                Intent intent2 = new Intent(this, MainActivity.class);
                intent2.putExtra("to_pick", true);
                Bundle bundle1 = new Bundle();
                bundle1.putString("type", type[0][0]);
                bundle1.putInt("size", limit);
                bundle1.putSerializable("StorageTypes", storageTypes);
                intent2.putExtra("bundle", bundle1);
                startActivity(intent2);
                finish();
            } else {
                // A false to_pick builds an ACTION_OPEN_DOCUMENT intent whose EXTRA_MIME_TYPES
                // match the requested type. An unrecognized type gets a single empty MIME type.
                String[] mimeTypes;
                Intent intent2 = new Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE);
                if (type[0][0].equals("pdf")) {
                    mimeTypes = new String[]{"application/pdf"};
                    intent2.setType("application/pdf;");
                } else if ("doc".equals(type[0][0])) {
                    mimeTypes = new String[]{"application/vnd.openxmlformats-officedocument.wordprocessingml.document", "application/vnd.openxmlformats-officedocument.wordprocessingml.template", "application/msword"};
                    intent2.setType("application/vnd.openxmlformats-officedocument.wordprocessingml.document;application/vnd.openxmlformats-officedocument.wordprocessingml.template;text/plain;application/msword;");
                } else if ("xls".equals(type[0][0])) {
                    mimeTypes = new String[]{"application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", "application/vnd.ms-excel"};
                    intent2.setType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet;application/vnd.ms-exceld;");
                } else if ("ppt".equals(type[0][0])) {
                    mimeTypes = new String[]{"application/vnd.ms-powerpoint", "application/vnd.openxmlformats-officedocument.presentationml.presentation"};
                    intent2.setType("application/vnd.ms-powerpoint;application/vnd.openxmlformats-officedocument.presentationml.presentation;");
                } else if ("txt".equals(type[0][0])) {
                    mimeTypes = new String[]{"text/plain"};
                    intent2.setType("text/plain;");
                } else if ("html".equals(type[0][0])) {
                    mimeTypes = new String[]{"text/HTML"};
                    intent2.setType("text/HTML;");
                } else {
                    mimeTypes = new String[]{""};
                    intent2.setType("");
                }
                intent2.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
                // Permissions are checked and requested on IndexFragment.mActivity rather than on
                // this activity. When they are missing, the picker is not opened from here.
                if (new PermissionUtil().hasAllPermissions(IndexFragment.mActivity)) {
                    startActivityForResult(intent2, 1);
                } else {
                    ActivityCompat.requestPermissions(IndexFragment.mActivity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                }
            }

        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent bundle) {
        if (requestCode == 1 && resultCode == RESULT_OK) {
            Uri uri = bundle.getData();
            String fileName = "";
            String path = "";
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            cursor.moveToFirst();
            fileName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
            Log.i(TAG, "Display Name: " + fileName);
            // Column 1 of a query with a null projection; its value is only logged.
            path = cursor.getString(1);
            cursor.close();
            Log.d(TAG, "path: " + path);
            Log.d(TAG, "path1: " + uri.getPath());
            // Matching is by substring anywhere in the name, so any display name containing "pdf",
            // for example, passes.
            if (fileName.contains("csv") || fileName.contains("doc") || fileName.contains("docx") || fileName.contains("ppt") ||
                    fileName.contains("pptx") || fileName.contains("xls") || fileName.contains("xlsx") || fileName.contains("pdf") ||fileName.contains("txt")) {

                try (InputStream inputStream = getContentResolver().openInputStream(uri)) {
                    String dst = getApplicationContext().getFilesDir().getAbsolutePath() + "/myfiles/";
                    File file_dst = new File(dst, fileName);
                    // Compares canonical paths, so a name that resolves outside myfiles, such as
                    // one containing "../", throws before any file is written.
                    String dstDir = new File(dst).getCanonicalPath() + File.separator;
                    if (!file_dst.getCanonicalPath().startsWith(dstDir)) {
                        throw new IOException("Invalid file name: " + fileName);
                    }
                    if (!file_dst.exists()) {
                        // mkdir creates only the last level, myfiles, beneath the app files
                        // directory, which already exists.
                        File fileParent = file_dst.getParentFile();
                        fileParent.mkdir();
                        try {
                            file_dst.createNewFile();
                        } catch (IOException createException) {
                            createException.printStackTrace();
                        }
                    }

                    // Copies in 2048-byte chunks until read returns -1. Both streams are closed by
                    // try-with-resources before the upload starts.
                    try (FileOutputStream fos = new FileOutputStream(file_dst)) {
                        byte[] buf = new byte[2048];
                        int len;
                        while ((len = inputStream.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                        }
                    }
                    FileMgr fileMgr = new FileMgr();
                    fileMgr.UploadFile(file_dst, this, fileName, true);
                } catch (IOException e) {
                    e.printStackTrace();
                }

            } else {
                Toast.makeText(this, getString(R.string.file_type_error), Toast.LENGTH_SHORT).show();
            }
        }
        finish();
        super.onActivityResult(requestCode, resultCode, bundle);
    }


    public void PayTask() {
        // payV2 blocks, so it runs on a worker thread and posts the result to mHandler
        Runnable payRunnable = () -> {
            // The type name here resolves to the imported SDK class, not to this method of the
            // same name.
            PayTask authTask = new PayTask(this);
            Map<String, String> result = authTask.payV2(orderInfo, true);
            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            mHandler.sendMessage(msg);
        };

        Thread authThread = new Thread(payRunnable);
        authThread.start();
    }


    /**
     * Created during construction, so update_thread runs on the main thread and can update views
     * directly.
     */
    Handler handler = new Handler();
    Runnable update_thread = new Runnable() {
        @Override
        public void run() {
            // Remaining time is 1800 minus the elapsed seconds. For example, 125 s elapsed gives
            // 1675 s, shown as "00:27:55".
            long day = System.currentTimeMillis() / 1000 - leftTime;
            Log.d("TAG", "run: " + leftTime);
            if (day < 30 * 60) {
                String str = formatLongToTimeStr(30 * 60 - day);
                textView.setText(str);
                findViewById(R.id.button_get_unpressed).setVisibility(View.GONE);
                findViewById(R.id.button_got).setVisibility(View.VISIBLE);
                handler.postDelayed(this, 1000);
            } else {
                Message message = new Message();
                message.what = 1;
                // When the window ends, the work is passed to handlerStop with what = 1, and the
                // runnable stops reposting itself.
                handlerStop.sendMessage(message);
            }
        }
    };
    /**
     * Reverses the coupon: it deletes the note, adds the 100 back to longPrealPrice, and restores
     * the button and label texts. Returning false lets the Handler's own handleMessage run as
     * well.
     */
    final Handler handlerStop = new Handler(message -> {
        if (message.what == 1) {
            DataUtil.deleteSettingNote(getApplicationContext(), "leftTime");
            isGetCoupon = false;
            findViewById(R.id.button_get_unpressed).setVisibility(View.VISIBLE);
            findViewById(R.id.button_got).setVisibility(View.GONE);
            float price = Float.parseFloat(longPrealPrice);
            price = price + 100;
            DecimalFormat df = new DecimalFormat("0.00");
            longPrealPrice = df.format(price);
            if (radio_button_forever_vip.isSelected()) VipCenterActivity.this.price = longPrealPrice;
            strNum = longPrice.substring(0, longPrice.lastIndexOf("."));
            long_price_bottom.setText(getString(R.string.selected_long_vip) + strNum + getString(R.string.yuan));
            long_real_price_bottom.setText(longPrealPrice);
            buy_text.setText(getString(R.string.buy_now) + " " + getString(R.string.money_symbol) + longPrealPrice);
            long_real_price.setText(getString(R.string.money_symbol) + longPrealPrice);
            textView.setText(getString(R.string.coupon_text));
        }
        return false;
    });

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown and the banner timer so neither touches views after the activity is
        // destroyed.
        handler.removeCallbacks(update_thread);
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Converts seconds to minutes and seconds, and always shows the hour field as "00". Minutes
     * are taken modulo 60, so 3600 s or more would wrap; the coupon never exceeds 1800 s. For
     * example, 65 gives "00:01:05".
     */
    public String formatLongToTimeStr(Long l) {
        int second_temp = l.intValue();
        int minute_temp = 0;
        if (second_temp >= 60) {
            minute_temp = second_temp / 60;
            second_temp = second_temp % 60;
        }
        if (minute_temp >= 60) {
            minute_temp = minute_temp % 60;
        }

        String minuteStr = (minute_temp < 10 ? "0" : "") + minute_temp;
        String secondStr = (second_temp < 10 ? "0" : "") + second_temp;
        return getString(R.string.term_of_validity) + "：00:" + minuteStr + ":" + secondStr;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // After returning from WeChat authorization, the unionid is read again. If it is now set,
        // isPay is cleared and pay() runs, taking the wxPay branch this time.
        if (iswechat && (isPay == 1)) {
            UserAccountModel userAccountModel = new UserAccountModel();
            wxunionid = userAccountModel.getWxunionid(this);
            if (!wxunionid.equals("")) {
                isPay = 0;
                pay();
            }
        }
    }

}
