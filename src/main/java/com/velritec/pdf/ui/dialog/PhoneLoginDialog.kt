/*
 * Runs an SMS-code login in a bottom sheet: the user enters a phone number, requests a code, types
 * the code, and logs in once the privacy agreement is accepted. Two flags, isPhone and isVCode,
 * are recomputed by the text watchers and together decide whether the login button is enabled.
 * isCounting keeps the send button off during the 180-second resend countdown. The agreement state
 * sits in a ViewModel that is observed to redraw the checkbox. A successful login calls the
 * inherited listener's onOK and closes the dialog; a failure shows a tip and leaves the input in
 * place.
 */
package com.velritec.pdf.ui.dialog

import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.velritec.pdf.R
import com.velritec.pdf.databinding.DialogPhoneLoginBinding
import com.velritec.pdf.ui.activity.LoginActivity
import com.priratra.globallibs.base.BaseFragmentDialog
import com.priratra.globallibs.business.AccountMgr
import com.velritec.pdf.mgr.MainMgr
import com.priratra.globallibs.listener.IGetDataListener
import api.ApiClient
import com.priratra.globallibs.ui.dialog.Loading
import com.priratra.globallibs.ui.dialog.Tips

/**
 * 手机验证码登录对话框
 */
class PhoneLoginDialog : BaseFragmentDialog() {
    private var _binding: DialogPhoneLoginBinding? = null
    private val binding get() = _binding!!
    private var isPhone = false
    private var isVCode = false
    /**
     * Scoped to this dialog through ViewModelProvider(this), so its agreement flag belongs to this
     * fragment rather than to the login activity.
     */
    private lateinit var privacyConfirmViewModel: LoginActivity.PrivacyConfirmViewModel
    var count: CountDownTimer? = null
    /**
     * True from a successful code request until the countdown finishes or the view is destroyed;
     * while it is set, the text watchers keep the send button disabled.
     */
    private var isCounting = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.BottomDialog)
    }

    override fun onStart() {
        super.onStart()
        dialog?.let { d ->
            val window = d.window
            if (window != null) {
                val wlp = window.attributes
                wlp.gravity = Gravity.BOTTOM
                wlp.width = WindowManager.LayoutParams.MATCH_PARENT
                wlp.height = WindowManager.LayoutParams.WRAP_CONTENT
                window.attributes = wlp
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogPhoneLoginBinding.inflate(inflater, container, false)
        privacyConfirmViewModel =
            ViewModelProvider(this).get(LoginActivity.PrivacyConfirmViewModel::class.java)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The timer is created before the click handlers are wired, because the send handler
        // starts it after a successful code request.
        initTimer()
        setClick()
        setListener()
    }

    private fun initTimer() {
        // Runs 180 seconds with a tick each second. second starts at 180 and is decremented before
        // it is shown, so the first tick shows 179s and each later tick counts down from there.
        count = object : CountDownTimer(180000, 1000) {
            var second = 180

            override fun onTick(l: Long) {
                // Ticks can arrive after the fragment is detached; returning early keeps binding
                // and requireContext from being used then.
                if (!isAdded) return
                binding.btnGetvcode.background = ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.btn_shape_gray
                )
                binding.btnGetvcode.isEnabled = false
                second -= 1
                binding.btnGetvcode.text = "${second}s"
            }

            override fun onFinish() {
                // Resetting second lets the same timer be started again for the next request.
                // isCounting is cleared before the isAdded check, so the flag is correct even when
                // the fragment is detached.
                second = 180
                isCounting = false
                if (!isAdded) return
                binding.btnGetvcode.background = ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.btn_shape_orange
                )
                binding.btnGetvcode.isClickable = true
                // The button is re-enabled only if the current entry still has 11 characters.
                binding.btnGetvcode.isEnabled = isPhone
                binding.btnGetvcode.text = getString(R.string.button_getvcode)
            }
        }
    }

    private fun setClick() {
        binding.back.setOnClickListener { dismiss() }

        binding.btnGetvcode.setOnClickListener {
            Loading.show(requireActivity() as AppCompatActivity)
            // The countdown starts only on success, so a failed request leaves the button usable
            // for a retry.
            MainMgr.getInstance().getSmsCode(binding.editPhone.text.toString(), object : IGetDataListener<String> {
                override fun onSuccess(dataObj: String?) {
                    Loading.hide()
                    // 提示已经发送成功
                    Tips.tip(activity, R.string.msg_code_sent)
                    isCounting = true
                    count?.start()
                }

                override fun onFailure(reasonObj: Any) {
                    Loading.hide()
                    Tips.tipSysErr(activity, reasonObj)
                }
            })
        }

        binding.btnLogin.setOnClickListener {
            // Reading value with !! requires privacyConfirm to already hold a value. If the user
            // has not agreed, a confirmation dialog asks first and, on accept, records agreement
            // and continues to login.
            if (privacyConfirmViewModel.privacyConfirm.value!!) {
                phoneLogin()
            } else {
                PrivacyConfirmDialog.newInstance().pop(activity) {
                    privacyConfirmViewModel.privacyConfirm.value = true
                    phoneLogin()
                }
            }
        }

        binding.agreementBar.setOnClickListener {
            // Toggles the agreement; the observer in setListener redraws the checkbox.
            privacyConfirmViewModel.privacyConfirm.value = !privacyConfirmViewModel.privacyConfirm.value!!
        }
        binding.tvUserAgreement.setOnClickListener {
            ApiClient.getInstance().openUserAgreement(requireActivity())
        }
        binding.tvPrivacyPolicy.setOnClickListener {
            ApiClient.getInstance().openPrivacyPolicy(requireActivity())
        }
    }

    private fun setListener() {
        // Observed with the view lifecycle, so updates stop once the view is destroyed.
        privacyConfirmViewModel.privacyConfirm.observe(viewLifecycleOwner) { b ->
            if (b) {
                binding.checkbox.setBackgroundResource(R.drawable.checkbox_true)
            } else {
                binding.checkbox.setBackgroundResource(R.drawable.checkbox_false)
            }
        }

        binding.editPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                // Only the length is checked, so any 11-character entry enables the send-code
                // button, unless a countdown is running.
                isPhone = charSequence.toString().length == 11
                binding.btnGetvcode.isEnabled = isPhone && !isCounting
                binding.btnLogin.isClickable = isPhone && isVCode
                binding.btnLogin.isEnabled = isPhone && isVCode
                binding.btnLogin.isClickable = isPhone && isVCode
            }

            override fun afterTextChanged(editable: Editable) {}
        })

        binding.editVcode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                // Leading and trailing whitespace and control characters are trimmed, so e.g.
                // '1234 ' counts as a 4-character code.
                isVCode = charSequence.toString().trim { it <= ' ' }.length == 4
                binding.btnLogin.isEnabled = isPhone && isVCode
                binding.btnLogin.isClickable = isPhone && isVCode
                // A code edit also refreshes the send button, which stays off while isCounting is
                // true.
                binding.btnGetvcode.isEnabled = isPhone && !isCounting
                binding.btnLogin.isClickable = isPhone && isVCode
            }

            override fun afterTextChanged(editable: Editable) {}
        })
    }

    private fun phoneLogin() {
        Loading.show(requireActivity() as AppCompatActivity)
        // Loading is shown before the call and hidden in both callbacks, so each result clears it.
        AccountMgr.getInstance().PhoneLoginV2(
            requireActivity() as AppCompatActivity,
            binding.editPhone.text.toString(),
            binding.editVcode.text.toString(),
            object : IGetDataListener<Boolean> {
                override fun onSuccess(dataObj: Boolean?) {
                    Loading.hide()
                    listener?.onOK()

                    close()
                }

                override fun onFailure(reasonObj: Any) {
                    Loading.hide()
                    Tips.tipErr(activity, reasonObj, R.string.msg_incorrect_account_or_code)
                }
            })
    }

    override fun onDestroyView() {
        // Cancelling stops further ticks, and clearing isCounting means a recreated view starts
        // with the send button governed only by the phone length. The binding is nulled last.
        count?.cancel()
        isCounting = false
        super.onDestroyView()
        _binding = null
    }

    companion object {
        const val LOGIN_SUCCESS = "PhoneLoginDialogSuccess"

        @JvmStatic
        fun newInstance(): PhoneLoginDialog {
            return PhoneLoginDialog()
        }
    }
}
