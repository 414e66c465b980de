/*
 * Runs a phone-number sign-in dialog where the user requests an SMS code, then submits phone and
 * code as a signed request to the account backend. requestSmsCode posts the phone to
 * /user/GetSMSCode. loginWithPhone posts phone, device model and code to /user/PhoneBindLogin when
 * an account is already logged in, or to /user/PhoneLogin otherwise, each through the handler's
 * network instance. Both actions read the input fields from the binding and show a loading dialog
 * first, so they may run only while the view exists. onViewCreated picks bind or login texts,
 * creates the countdown and wires click, text and LiveData listeners.
 */
package app.dialog

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import app.account.AccountManager
import app.config.AppConfig
import app.core.dispatch.TaggedHandler
import app.dialogs.LoadingDialog
import app.login.ResponseHandler
import app.pdf.events.ProfileViewModel
import app.picturelist.ForwardingObserver
import app.picturelist.UiCallbackLambda
import app.sms.SmsCodeCallback
import com.priratra.globallibs.business.AccountFlowHandler
import com.priratra.globallibs.business.CallbackWrapper as CallbackAdapter
import com.priratra.globallibs.business.UserInfoCallback
import androidx.lifecycle.ViewModelProvider
class PhoneLoginFragment2 : DialogFragment() {
    @JvmField
    var agreedToTerms: Boolean = false
    @JvmField
    var autoSendCode: Boolean = false
    @JvmField
    var binding: PhoneLoginBinding? = null
    /**
     * Replaced with a new CodeCountdownTimer bound to this fragment on each onViewCreated.
     */
    @JvmField
    var codeCountdown: CodeCountdownTimer? = null
    @JvmField
    var countdownTimer: FragmentCallback? = null
    /**
     * Read from the isBind argument and used only to pick the title and submit texts; the endpoint
     * chosen in loginWithPhone depends on the login state instead.
     */
    @JvmField
    var isBind: Boolean = false
    lateinit var privacyConfirmVM: ProfileViewModel

    /**
     * Sends the fields as typed, with no check for empty values; logged in gives PhoneBindLogin
     * with a UserInfoCallback in mode 0, otherwise PhoneLogin with mode 1, and both callbacks
     * share one ResponseHandler for this fragment.
     */
    fun loginWithPhone() {
        val hostActivity = requireActivity() as AppCompatActivity
        LoadingDialog.showDialog(hostActivity)
        val defaultInstance = AccountFlowHandler.getDefaultInstance()
        val phone = binding!!.phoneInput.text.toString()
        val vcode = binding!!.codeInput.text.toString()
        val handler = ResponseHandler(23, this)
        // The default instance gets the host activity as its target, while the request itself goes
        // through the network instance.
        defaultInstance.target = hostActivity
        if (AccountManager.getInstance().isLoggedIn()) {
            val accountManager = AccountManager.getInstance()
            val resetOldAccount = AppConfig.resetOldAccount
            // The network instance's target must be a TaggedHandler, or the cast on the request
            // line throws ClassCastException.
            val accountFlowHandler = AccountFlowHandler.getNetworkInstance()
            val userInfoCallback = UserInfoCallback(accountManager, handler, 0)
            val params = HashMap<String, String>()
            params["phone"] = phone
            params["devicemodel"] = Build.MODEL
            params["vcode"] = vcode
            // The resetoldaccount entry is added only when the config flag is set; otherwise the
            // bind request carries just phone, devicemodel and vcode.
            if (resetOldAccount) {
                params["resetoldaccount"] = "100"
            }
            (accountFlowHandler.target as TaggedHandler).sendSignedRequest(
                "/user/PhoneBindLogin",
                params,
                userInfoCallback
            )
        } else {
            val accountManager = AccountManager.getInstance()
            val accountFlowHandler = AccountFlowHandler.getNetworkInstance()
            val userInfoCallback = UserInfoCallback(accountManager, handler, 1)
            // For phone 5551234 and code 4821 the map holds phone=5551234, devicemodel set to the
            // device's Build.MODEL, and vcode=4821.
            val params = HashMap<String, String>()
            params["phone"] = phone
            params["devicemodel"] = Build.MODEL
            params["vcode"] = vcode
            (accountFlowHandler.target as TaggedHandler).sendSignedRequest(
                "/user/PhoneLogin", params, userInfoCallback
            )
        }
    }

    /**
     * Sends only the phone number, wrapping the SMS callback in a CallbackAdapter with mode 2; the
     * loading dialog is shown here and not dismissed within this method.
     */
    fun requestSmsCode() {
        LoadingDialog.showDialog(requireActivity() as AppCompatActivity)
        val accountManager = AccountManager.getInstance()
        val phone = binding!!.phoneInput.text.toString()
        val smsCallback = SmsCodeCallback(25, this)
        val accountFlowHandler = AccountFlowHandler.getNetworkInstance()
        val params = HashMap<String, String>()
        params["phone"] = phone
        (accountFlowHandler.target as TaggedHandler).sendSignedRequest(
            "/user/GetSMSCode",
            params,
            CallbackAdapter(smsCallback, 2)
        )
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = getArguments()
        if (arguments != null) {
            // Defaults to false when there are no arguments or no isBind key.
            this.isBind = arguments.getBoolean("isBind", false)
        }
    }

    public override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val inflate = inflater.inflate(
            2131427406,
            container,
            false
        )
        // Each lookup throws NullPointerException naming the missing resource, so layout errors
        // surface during inflation.
        val country_close = inflate.findViewById<ImageView>(2131230833)
            ?: throw missingViewError(inflate, 2131230833)
        val current_code = inflate.findViewById<TextView>(2131230877)
            ?: throw missingViewError(inflate, 2131230877)
        val current_country = inflate.findViewById<TextView>(2131230880)
            ?: throw missingViewError(inflate, 2131230880)
        val ic_complete = inflate.findViewById<ImageView>(2131230911)
            ?: throw missingViewError(inflate, 2131230911)
        val phone_input = inflate.findViewById<EditText>(2131231023)
            ?: throw missingViewError(inflate, 2131231023)
        val sms_code = inflate.findViewById<EditText>(2131231026)
            ?: throw missingViewError(inflate, 2131231026)
        // These three views must exist but are not stored in the binding.
        inflate.findViewById<LinearLayout>(2131231190)
            ?: throw missingViewError(inflate, 2131231190)
        inflate.findViewById<TextView>(2131231600)
            ?: throw missingViewError(inflate, 2131231600)
        inflate.findViewById<TextView>(2131231606)
            ?: throw missingViewError(inflate, 2131231606)
        val privacy_policy_link = inflate.findViewById<TextView>(2131231621)
            ?: throw missingViewError(inflate, 2131231621)
        val second = inflate.findViewById<TextView>(2131231685)
            ?: throw missingViewError(inflate, 2131231685)
        val title = inflate.findViewById<TextView>(2131231692)
            ?: throw missingViewError(inflate, 2131231692)
        // The root must be a LinearLayout or the cast throws ClassCastException.
        binding = PhoneLoginBinding(
            inflate as LinearLayout, country_close,
            current_code, current_country, ic_complete,
            phone_input, sms_code, privacy_policy_link,
            second, title
        )
        // Fragment-scoped, so the instance persists across view recreation.
        privacyConfirmVM = ViewModelProvider(this).get(ProfileViewModel::class.java) as ProfileViewModel
        return binding!!.root
    }

    private fun missingViewError(root: View, id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

    public override fun onDestroyView() {
        super.onDestroyView()
        // Unlike LoginOptionsFragment, teardown reports no outcome; it only drops the binding,
        // after which binding!! throws.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (this.isBind) {
            binding!!.titleText.setText(2131821011)
            binding!!.submitButton.setText(2131820620)
        } else {
            binding!!.titleText.setText(2131820802)
            binding!!.submitButton.setText(2131820754)
        }
        codeCountdown = CodeCountdownTimer(this)
        // Each view is paired with its own index for MenuClickListener; here agreementLink gets 5
        // and privacyLink 4.
        binding!!.backIcon.setOnClickListener(MenuClickListener(this, 0))
        binding!!.sendCodeButton.setOnClickListener(MenuClickListener(this, 1))
        binding!!.submitButton.setOnClickListener(MenuClickListener(this, 2))
        binding!!.agreeCheckIcon.setOnClickListener(MenuClickListener(this, 3))
        binding!!.agreementLink.setOnClickListener(MenuClickListener(this, 5))
        binding!!.privacyLink.setOnClickListener(MenuClickListener(this, 4))
        // Tied to the view lifecycle, so the observer is removed at onDestroyView and not
        // duplicated when the view is recreated.
        privacyConfirmVM.flagLiveData.observe(
            this.viewLifecycleOwner,
            ForwardingObserver(UiCallbackLambda(18, this), 12)
        )
        // Each input field gets its own watcher, told apart by index 0 for phone and 1 for code.
        binding!!.phoneInput.addTextChangedListener(InputWatcher(this, 0))
        binding!!.codeInput.addTextChangedListener(InputWatcher(this, 1))
    }
}
