package com.velritec.pdf.mgr

import com.priratra.globallibs.AppInfo

object Constants {
    const val IMAGE_TO_PDF = "img2pdf"
    const val EVENT_PHOTO_ALL = 1
    const val EVENT_PHOTO_DELETE = 2
    const val EVENT_PHOTO_ALL_CHANGE = 3
    const val EVENT_SHARE = 4
    const val EVENT_TO_DOC_FRAGMENT = 5
    const val EVENT_PHOTO_ADD = 6


    const val SUCCESS = 1
    const val FAILURE = 2


    const val COUPON_KEY = "pdfCouponKey"
    /**
     * Thirty minutes in milliseconds: 30 * 60 * 1000 = 1,800,000, which fits in an Int.
     */
    const val COUPON_DURATION = 30 * 60 * 1000


    /**
     * Computed once when this object first loads, so AppInfo.appContext must already be set before
     * any non-const member here is read.
     */
    val myfilePath = AppInfo.appContext.filesDir.absolutePath + "/myfiles2"

    const val PDF_ENCRYPTION = "pdfEncryption" //pdf加密
    const val PDF_DECRYPTION = "pdfDecryption" //pdf解密
    const val PDF_MERGE = "pdfMerge" //pdf合并
    const val PDF_PAGE_DELETE = "pdfPageDelete" //pdf页面删除
    const val FREE_FUNC = "free_function" //免费功能，

    const val LIFETIME_VIP = 52
    const val YEAR_VIP = 53
    const val MONTH_VIP = 54
    val skuIds = mutableListOf(LIFETIME_VIP, YEAR_VIP, MONTH_VIP)

    const val DOC_MENU_SHARE = 81001      // 文档菜单页 分享
    const val DOC_PREVIEW_SHARE = 81002   // 文档展示页 分享
    const val PDF_CREATE_SHARE = 81003     // PDF成功分享

    const val GOOGLE_YEAR_VIP = "yearly_premium"
    const val GOOGLE_MONTH_VIP = "monthly_premium"
    val google_skus = arrayOf(
        GOOGLE_YEAR_VIP,
        GOOGLE_MONTH_VIP
    )


    // Globals of the older app's login and sharing code.
    @JvmField var appContext: android.content.Context? = null
    @JvmField var uid: String = ""
    @JvmField var loginToken: String = ""
    @JvmField var wx_api: com.tencent.mm.opensdk.openapi.IWXAPI? = null
    /** The state of the WeChat auth request last sent; WXEntryActivity takes only its answer, once. */
    @JvmField var wx_state: String? = null
    @JvmField var isUM_init = false
    @JvmField var YONGHUXIEYI: String = ""
    @JvmField var PRIVACYLINK: String = ""

    /** The user agreement and privacy policy addresses, the ones App gives. */
    @JvmStatic fun initYinsi() {
        YONGHUXIEYI = "http://www.docapp.example/yinsi/pdfyonghu.html"
        PRIVACYLINK = "http://www.docapp.example/yinsi/pdfyinsi.html"
    }
}
