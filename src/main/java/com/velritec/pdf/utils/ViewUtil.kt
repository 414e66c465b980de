/*
 * Fills avatar, name and membership views from MainMgr's current user info. Also offers a click
 * check driven by the shared clickTime timestamp.
 */
package com.velritec.pdf.utils

import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.velritec.pdf.R
import com.velritec.pdf.mgr.MainMgr
import app.data.UserInfo

object ViewUtil {
    private const val time = 200
    var clickTime: Long = 0

    //是否为快速连续点击
    val isFastClick: Boolean
        get() {
            val curTime = System.currentTimeMillis()
            var isFastClick = false
            // Returns true only when at least 200 ms have passed since the last accepted call, and
            // only then moves clickTime forward. For example, after a call accepted at 1000, a
            // call at 1150 gives false and a call at 1250 gives true.
            if (curTime - clickTime >= time) {
                isFastClick = true
                clickTime = curTime
            }
            return isFastClick
        }

    /**
     * 用户头像昵称个人信息更新UI
     */
    fun setUserInfo(headView: ImageView, nameView: TextView) {
        val userInfoEntity: UserInfo? = MainMgr.getInstance().userinfo
        // Each view falls back on its own: a missing avatar URL shows the default head, and a
        // missing nickname shows the sign-up text.
        if (userInfoEntity == null) {
            headView.setImageResource(R.drawable.user_head)
            nameView.setText(R.string.btn_sign_up_Log_in)
        } else {
            val headUrl: String? = userInfoEntity.headUrl
            val nickName: String? = userInfoEntity.nickname
            if (headUrl.isNullOrEmpty()) {
                headView.setImageResource(R.drawable.user_head)
            } else {
                Glide.with(headView.context).load(headUrl).into(headView)
            }
            if (nickName.isNullOrEmpty()) {
                nameView.setText(R.string.btn_sign_up_Log_in)
            } else {
                nameView.setText(nickName)
            }
        }
    }

    /**
     * 更新到期时间
     */
    fun setVipInfo(vipInfo: TextView, vipName: TextView) {
        // Unlike setUserInfo, this reads userinfo without a null check, so it expects a loaded
        // user.
        val userInfoEntity = MainMgr.getInstance().userinfo
        vipInfo.setText(userInfoEntity.expireDescription)
        vipName.setText(userInfoEntity.skuInfo.title)
    }
}
