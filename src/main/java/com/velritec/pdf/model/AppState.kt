/*
 * Keeps login and VIP flags as observable State values, read from MainMgr at construction and
 * re-read whenever the listener registered under 103 is invoked.
 */
package com.velritec.pdf.model

import com.velritec.pdf.helper.State
import com.priratra.globallibs.base.BaseViewModel
import com.velritec.pdf.mgr.MainMgr

// 全局状态
class AppState : BaseViewModel() {
    val islogin: State<Boolean> = State(false)
    val isVip: State<Boolean> = State(false)

    init {
        updateUserInfo()

        addListener(103) {
            islogin.postValue(MainMgr.getInstance().isLogin());
            isVip.postValue(MainMgr.getInstance().isVIP())
        }
    }

    private fun updateUserInfo() {
        MainMgr.getInstance().checkLogin { isLogin ->
            islogin.postValue(isLogin);
        }
        // Assigned directly, unlike the login flag, which is posted from inside the checkLogin
        // callback.
        isVip.value = MainMgr.getInstance().isVIP()
    }
}
