package com.priratra.globallibs.business

import app.account.AccountManager
import app.config.DisplayConfig
import app.storage.KeyValueStore
import com.velritec.pdf.R
import com.velritec.pdf.mgr.Checked

/**
 * Free uses of a paid function for non-members, counted per function key in the same store and
 * with the same starting count as the program's feature gate (FileActions.runFuncWithQuota).
 */
class FreetryMgr private constructor() {
    companion object {
        const val FREE_PDF_ENCRYPTION = "pdfEncryption"
        const val FREE_PDF_CONVERT = "pdfConvert"
        private val instance = FreetryMgr()

        @JvmStatic
        fun getInstance() = instance
    }

    private fun left(key: String): Int = KeyValueStore.prefs().getInt(key, DisplayConfig.FREE_TIMES)

    fun remainFreeCounts(key: String): Boolean = left(key) > 0

    fun consumeFreeCount(key: String) {
        KeyValueStore.editor().putInt(key, maxOf(left(key) - 1, 0)).commit()
    }

    /** Passes for members and for keys with free uses left; else fails with the exhausted tip. */
    fun checkString(key: String): Checked<Unit> =
        if (AccountManager.getInstance().isVip() || remainFreeCounts(key)) Checked(Unit) else Checked(null, R.string.msg_free_exhausted_tip)
}
