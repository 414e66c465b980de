/*
 * Drives the conversion tasks pdfToDocFlow and DocToImgTask from a fragment of the main screen
 * under Robolectric, and checks what a user ends up with: the convert preview's results, the
 * membership offer, the password prompt and the toasts. Each case signs in through ToolsHarness,
 * opens the tools, takes the first fragment with a created view as the panel, and launches the
 * task in that panel's view lifecycle scope. A done flag is set once the task returns. Meanwhile
 * waitFor polls the looper and the case answers each dialog the task raises, so the suspended task
 * can go on.
 */
package com.velritec.pdf.mgr

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import app.account.AccountManager
import app.data.UserInfo
import app.storage.KeyValueStore
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.encryption.AccessPermission
import com.tom_roush.pdfbox.pdmodel.encryption.StandardProtectionPolicy
import com.velritec.pdf.R
import com.velritec.pdf.ui.dialog.InputDialog
import com.velritec.pdf.ui.dialog.VipDialog
import com.velritec.pdf.utils.MyFileUtil
import org.json.JSONObject
import org.robolectric.shadows.ShadowToast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.priratra.globallibs.file.FileUtil
import com.velritec.pdf.ui.activity.ConvertPreviewActivity
import com.velritec.pdf.ui.activity.MainActivity
import com.velritec.pdf.ui.activity.ToolsHarness
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The Kotlin tool tasks, run from a panel of the main screen, converting through the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ToolTasksTest {

    /** Runs the main looper, its clock going on (the task client asks again after a second), until [done] holds. */
    private fun waitFor(done: () -> Boolean) {
        // The 120-second limit is wall-clock time, not looper time, so a task that never finishes
        // fails with "timed out" rather than hanging the run.
        val end = System.currentTimeMillis() + 120_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            // Advancing the looper's clock by 20 ms each turn lets delayed posts come due; the
            // real sleep gives background threads time to post their results back to the main
            // thread.
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
    }

    /** The results folder is set once for the whole run: each case starts with it empty. */
    @After
    fun emptyTheResults() {
        // Deleting the whole folder after each case keeps one case's converted files out of the
        // next case's empty-results checks.
        java.io.File(Constants.myfilePath).deleteRecursively()
    }

    /** The PDF converted from the tools panel to [ext], its result viewed in the convert preview. */
    private fun convertAndView(pdfFile: java.io.File, key: String, ext: String): ActivityController<ConvertPreviewActivity> {
        ToolsHarness.signInAsMember()
        val main: MainActivity = ToolsHarness.openTools()
        // Each top-level fragment's children are listed along with the fragment itself, so a panel
        // nested in a host is found too; first throws if no fragment has a view yet.
        val panel: Fragment = main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments + it }.first { it.view != null }
        val pdf = FileUtil.getFileInfo(pdfFile.path)
        var done = false
        // done is set only after pdfToDocFlow returns, so a task that throws leaves it false and
        // the wait below ends in a time-out.
        panel.viewLifecycleOwner.lifecycleScope.launch { pdfToDocFlow(panel, key, pdf, ext); done = true }
        // the task asks whether to view the result
        waitFor { ShadowDialog.getLatestDialog() is AlertDialog && ShadowDialog.getLatestDialog().isShowing }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The positive click resumes the task, which records the preview's start before it
        // returns.
        waitFor { done }
        // Robolectric records started activities rather than launching them, so the preview is
        // built from the recorded intent; setup takes it to resumed, and the controller is
        // returned so a caller can save state or recreate.
        return Robolectric.buildActivity(ConvertPreviewActivity::class.java, Shadows.shadowOf(main).nextStartedActivity).setup()
    }

    @Test
    fun aPdfConvertedToWordOpensInTheConvertPreviewWithItsOriginal() {
        // The title drops the extension ("report.pdf" gives "report"), there is exactly one docx
        // result with a non-empty file, and the original keeps its pdf extension.
        val preview = convertAndView(ToolsHarness.makePdf("report.pdf", 2), "pdf2docx", "docx").get()
        assertEquals("report", preview.binding.title.text.toString())
        assertEquals(listOf("docx"), preview.convertBean.results.map { it.fileExt })
        assertEquals("pdf", preview.convertBean.originInfo!!.fileExt)
        assertTrue(preview.convertBean.results[0].fileSize > 0)
        assertEquals(2, preview.fragments.size)
    }

    /**
     * A long PDF's text: the preview's saved state, kept when the app goes to the background, stays
     * within a binder transaction (1 MB), and the text shows again on the turned screen.
     */
    @Test
    fun aLongPdfConvertedToTextKeepsItsPreviewsSavedStateSmallAndShowsTheTextWhenTurned() {
        val file = java.io.File(org.robolectric.RuntimeEnvironment.getApplication().cacheDir, "book.pdf")
        PDDocument().use { doc ->
            repeat(160) { p ->
                val page = com.tom_roush.pdfbox.pdmodel.PDPage()
                doc.addPage(page)
                com.tom_roush.pdfbox.pdmodel.PDPageContentStream(doc, page).use { s ->
                    s.beginText()
                    // At 8 pt with 10 pt leading from y = 760, the 40 lines end near y = 370, so
                    // each page's text stays on the page.
                    s.setFont(com.tom_roush.pdfbox.pdmodel.font.PDType1Font.HELVETICA, 8f)
                    s.setLeading(10f)
                    s.newLineAtOffset(20f, 760f)
                    repeat(40) { s.showText("page ${p + 1} line ${it + 1} " + "text ".repeat(17)); s.newLine() }
                    s.endText()
                }
            }
            doc.save(file)
        }
        val preview = convertAndView(file, "pdf2txt", "txt")
        val text = preview.get().findViewById<EditText>(R.id.text).text.toString()
        assertTrue(text.length.toString(), text.length > 500_000)
        val state = android.os.Bundle()
        // The bundle is written to a parcel to measure what it would cost to cross the binder.
        preview.saveInstanceState(state)
        val parcel = android.os.Parcel.obtain()
        parcel.writeBundle(state)
        // A parcel stores strings as UTF-16, so text of over 500,000 characters alone would reach
        // about 1 MB; staying under the limit means the text itself is not held in the saved
        // state.
        assertTrue(parcel.dataSize().toString(), parcel.dataSize() < 1_000_000)
        parcel.recycle()
        // recreate rebuilds the activity from its saved state as a rotation does, and the rebuilt
        // screen must show the identical text.
        assertEquals(text, preview.recreate().get().findViewById<EditText>(R.id.text).text.toString())
    }

    @Test
    fun withoutMembershipOrFreeUsesTheTaskOffersMembershipAndConvertsNothingWhenDeclined() {
        ToolsHarness.signInAsMember()
        // a signed-in account without membership, whose free conversions to Word are used up
        AccountManager.getInstance().setMemberInfo(UserInfo(JSONObject("{\"id\":8,\"phone\":\"13900000001\"}")))
        // The counter uses the same key the task is given, so setting it to 0 leaves no free
        // conversions.
        KeyValueStore.editor().putInt("pdf2docx", 0).commit()
        val main: MainActivity = ToolsHarness.openTools()
        val panel: Fragment = main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments + it }.first { it.view != null }
        val pdf = FileUtil.getFileInfo(ToolsHarness.makePdf("plan.pdf", 1).path)
        var done = false
        panel.viewLifecycleOwner.lifecycleScope.launch { pdfToDocFlow(panel, "pdf2docx", pdf, "docx"); done = true }
        waitFor { main.supportFragmentManager.fragments.any { it is VipDialog && it.view != null } }
        val offer = main.supportFragmentManager.fragments.first { it is VipDialog }
        // The offer's back control declines it; the task then shows the used-up toast and returns
        // without converting.
        offer.requireView().findViewById<View>(R.id.back).performClick()
        waitFor { done }
        assertEquals(main.getString(R.string.msg_free_exhausted_tip), ShadowToast.getTextOfLatestToast())
        assertTrue(MyFileUtil.loadFiles().isEmpty())
        assertFalse(AccountManager.getInstance().isVip)
    }

    @Test
    fun anEncryptedPdfConvertsNothingWithAWrongPasswordAndIsExportedAsPicturesWithItsPassword() {
        ToolsHarness.signInAsMember()
        val main: MainActivity = ToolsHarness.openTools()
        val panel: Fragment = main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments + it }.first { it.view != null }
        val file = ToolsHarness.makePdf("locked.pdf", 1)
        // The file is re-saved with owner password "owner" and user password "right", so it cannot
        // be opened without a password.
        PDDocument.load(file.readBytes()).use { it.protect(StandardProtectionPolicy("owner", "right", AccessPermission())); it.save(file) }
        val pdf = FileUtil.getFileInfo(file.path)
        // The lambda looks at the dialogs again on each call; a dialog counts when it is showing
        // and holds a progressBar view.
        val progressShowing = { ShadowDialog.getShownDialogs().any { it.isShowing && it.findViewById<View>(R.id.progressBar) != null } }
        // to Word and to pictures: each asks for the password while its progress dialog is up
        for (task in listOf<suspend () -> Unit>({ pdfToDocFlow(panel, "pdf2docx", pdf, "docx") }, { DocToImgTask(panel, "pdf2img", pdf, "pdf", 1).execute() })) {
            var done = false
            panel.viewLifecycleOwner.lifecycleScope.launch { task(); done = true }
            waitFor { main.supportFragmentManager.fragments.any { it is InputDialog && it.view != null } }
            assertTrue(progressShowing())
            val ask = main.supportFragmentManager.fragments.first { it is InputDialog }.requireView()
            ask.findViewById<EditText>(R.id.edit).setText("wrong")
            ask.findViewById<View>(R.id.ok).performClick()
            waitFor { done }
            // After a wrong password the task toasts and returns, and its progress dialog must
            // already be gone.
            assertEquals(main.getString(R.string.lb_password_wrong), ShadowToast.getTextOfLatestToast())
            assertFalse("the progress dialog is still showing", progressShowing())
        }
        assertTrue(MyFileUtil.loadFiles().isEmpty())
        // with the right password, the backend opens it and the task asks whether to view the pictures
        var done = false
        panel.viewLifecycleOwner.lifecycleScope.launch { DocToImgTask(panel, "pdf2img", pdf, "pdf", 1).execute(); done = true }
        waitFor { main.supportFragmentManager.fragments.any { it is InputDialog && it.view != null } }
        val ask = main.supportFragmentManager.fragments.first { it is InputDialog }.requireView()
        ask.findViewById<EditText>(R.id.edit).setText("right")
        ask.findViewById<View>(R.id.ok).performClick()
        // Waiting on either outcome means a failed conversion ends the wait; the assert then
        // reports the toast rather than a time-out or a failed cast.
        waitFor { done || (ShadowDialog.getLatestDialog() is AlertDialog && ShadowDialog.getLatestDialog().isShowing) }
        assertFalse("the conversion failed: " + ShadowToast.getTextOfLatestToast(), done)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { done }
        val preview = Robolectric.buildActivity(ConvertPreviewActivity::class.java, Shadows.shadowOf(main).nextStartedActivity).setup().get()
        // Exporting as pictures yields jpg results only.
        assertEquals(listOf("jpg"), preview.convertBean.results.map { it.fileExt })
    }
}
