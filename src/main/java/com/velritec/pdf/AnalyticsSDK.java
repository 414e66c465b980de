/*
 * Connects the UM analytics SDK to the IAppAnalytics interface. preInit and init configure it with
 * the key stored in manifest meta-data under UM_APPKEY and with the app channel; event passes a
 * named event and its string attributes to MobclickAgent. A static flag makes init configure the
 * SDK at most once per process.
 */
package com.velritec.pdf;

import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.base.IAppAnalytics;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.Map;

public class AnalyticsSDK  implements IAppAnalytics{
    static final String UM_APPID = "UM_APPKEY";
    static boolean hasUMInit = false;

    @Override
    public void preInit() {
        String umkey = AppUtil.getMetaVal(AppInfo.appContext,UM_APPID);
        String channel = AppUtil.getAppChannel(AppInfo.appContext);
        UMConfigure.preInit(AppInfo.appContext,umkey,channel);
    }

    @Override
    public void init() {
        if (hasUMInit) {
            //避免多次初始化
            return;
        }
        String umkey = AppUtil.getMetaVal(AppInfo.appContext,UM_APPID);
        String channel = AppUtil.getAppChannel(AppInfo.appContext);
        UMConfigure.init(AppInfo.appContext,umkey,channel,UMConfigure.DEVICE_TYPE_PHONE,null);
        hasUMInit = true;
    }

    @Override
    public void event(String key, Map<String, String> map) {
        MobclickAgent.onEvent(AppInfo.appContext,key,map);
    }
}
