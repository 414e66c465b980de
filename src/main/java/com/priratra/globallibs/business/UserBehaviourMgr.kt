package com.priratra.globallibs.business

import analytics.Analytics

/** Records what the user does with files on the app's event bus (Analytics codes). */
class UserBehaviourMgr private constructor() {
    companion object {
        private val instance = UserBehaviourMgr()

        @JvmStatic
        fun getInstance() = instance
    }

    fun fileShare(code: Int) = Analytics.getInstance().send(code)
}
