/*
 * Shows a sign-in options dialog that starts a WeChat login through the shared account handler. It
 * reports one outcome to a BooleanCompleterCallback when its view is torn down. onCreate reads the
 * isBind argument, and onCreateView inflates the layout, checks each required view and builds the
 * binding and a fragment-scoped ProfileViewModel. onViewCreated then styles the status bar, picks
 * bind or login texts and wires click listeners and a LiveData observer. The binding exists only
 * between onCreateView and onDestroyView, so every binding!! access must fall inside that window.
 */
package app.dialog

import com.gyf.immersionbar.ImmersionBar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import app.dialogs.LoadingDialog
import app.files.BooleanCompleterCallback
import app.pdf.events.ProfileViewModel
import app.picturelist.ForwardingObserver
import app.picturelist.UiCallbackLambda
import logging.Logger2
import com.priratra.globallibs.business.AccountFlowHandler
import androidx.lifecycle.ViewModelProvider
class LoginOptionsFragment : DialogFragment() {
    @JvmField
    var binding: LoginOptionsBinding? = null
    /**
     * Set from the isBind argument in onCreate and read only in onViewCreated, where true switches
     * the title, submit and other-methods texts to the bind set.
     */
    @JvmField
    var bindMode: Boolean = false
    @JvmField
    var confirmed: Boolean = false
    @JvmField
    var dialogCallback: BooleanCompleterCallback? = null
    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var privacyConfirmVM: ProfileViewModel

    /**
     * Does nothing when the fragment has no host activity, so no loading dialog appears in that
     * case; otherwise the host must be an AppCompatActivity or the cast throws ClassCastException,
     * and the loading dialog is shown before the login call receives a Provider built around this
     * fragment.
     */
    fun startAuthFlow() {
        if (getActivity() != null) {
            val hostActivity = getActivity() as AppCompatActivity
            LoadingDialog.showDialog(hostActivity)
            AccountFlowHandler.getDefaultInstance().loginWithWechat(
                hostActivity,
                Provider(this)
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = getArguments()
        if (arguments != null) {
            // With no arguments or no isBind key, bindMode stays false, which selects the login
            // texts.
            this.bindMode = arguments.getBoolean("isBind", false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val inflate = inflater.inflate(
            2131427400,
            container,
            false
        )
        // Each lookup throws with the resource name when its view is absent, so a layout lacking
        // any of these IDs fails here rather than at a later binding access.
        val train_ticket = inflate.findViewById<TextView>(2131230820)
            ?: throw missingViewError(inflate, 2131230820)
        val wechat_logo = inflate.findViewById<ImageView>(2131230861)
            ?: throw missingViewError(inflate, 2131230861)
        val ic_complete = inflate.findViewById<ImageView>(2131230911)
            ?: throw missingViewError(inflate, 2131230911)
        val login_with_phone = inflate.findViewById<TextView>(2131231215)
            ?: throw missingViewError(inflate, 2131231215)
        val privacy_desc = inflate.findViewById<TextView>(2131231355)
            ?: throw missingViewError(inflate, 2131231355)
        val sign_checked = inflate.findViewById<ImageView>(2131231356)
            ?: throw missingViewError(inflate, 2131231356)
        val sign_hint_text = inflate.findViewById<TextView>(2131231424)
            ?: throw missingViewError(inflate, 2131231424)
        // These two views are only checked for presence; the results are not kept in the binding.
        inflate.findViewById<TextView>(2131231600)
            ?: throw missingViewError(inflate, 2131231600)
        inflate.findViewById<TextView>(2131231606)
            ?: throw missingViewError(inflate, 2131231606)
        val privacy_policy_link = inflate.findViewById<TextView>(2131231621)
            ?: throw missingViewError(inflate, 2131231621)
        val sign_row = inflate.findViewById<ConstraintLayout>(2131231622)
            ?: throw missingViewError(inflate, 2131231622)
        val skip_button = inflate.findViewById<TextView>(2131231707)
            ?: throw missingViewError(inflate, 2131231707)
        // The root cast requires the layout's top view to be a LinearLayout, or ClassCastException
        // is thrown.
        binding = LoginOptionsBinding(
            inflate as LinearLayout, train_ticket, wechat_logo, ic_complete,
            login_with_phone, privacy_desc, sign_checked, sign_hint_text,
            privacy_policy_link, sign_row, skip_button
        )
        // Scoped to this fragment, so the same view model instance is returned across view
        // recreations while the fragment lives.
        privacyConfirmVM = ViewModelProvider(this).get(ProfileViewModel::class.java) as ProfileViewModel
        return binding!!.root
    }

    private fun missingViewError(root: View, id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

    /**
     * Each view teardown reports exactly one outcome: onConfirm if confirmed, otherwise onCancel.
     * Nothing is reported when no callback is set.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (confirmed) {
            dialogCallback?.onConfirm()
        } else {
            dialogCallback?.onCancel()
        }
        // Cleared after the callback so the binding does not outlive the view; binding!! throws
        // NullPointerException until the next onCreateView.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // ImmersionBar collects settings on the builder and applies them only in init, so init
        // must stay last.
        val with = ImmersionBar.with(this)
        with.statusBarDarkFont(true)
        with.titleBar(binding!!.titleBar)
        with.init()
        binding!!.headerText.setText(Logger2.displayText())
        // In bind mode the other-methods text is a literal string, while every other text here
        // comes from a resource.
        if (this.bindMode) {
            binding!!.titleText.setText(2131820620)
            binding!!.submitButton.setText(2131821012)
            binding!!.otherMethodsText.setText("其他方式绑定")
        } else {
            binding!!.titleText.setText(2131820754)
            binding!!.submitButton.setText(2131820927)
            binding!!.otherMethodsText.setText(2131820781)
        }
        binding!!.backIcon.setOnClickListener(FragmentClickListener(this, 0))
        binding!!.submitButton.setOnClickListener(FragmentClickListener(this, 1))
        binding!!.loginIcon.setOnClickListener(FragmentClickListener(this, 2))
        binding!!.agreeCheckIcon.setOnClickListener(FragmentClickListener(this, 3))
        binding!!.agreementLink.setOnClickListener(FragmentClickListener(this, 4))
        binding!!.privacyLink.setOnClickListener(FragmentClickListener(this, 5))
        // Observing with the view lifecycle owner removes the observer at onDestroyView, so a
        // recreated view registers a fresh one instead of stacking duplicates.
        privacyConfirmVM.flagLiveData.observe(
            this.viewLifecycleOwner,
            ForwardingObserver(UiCallbackLambda(16, this), 10)
        )
    }
}
