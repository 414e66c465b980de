/*
 * Shows a bottom-anchored dialog that signs a user in with an email address and a one-time code.
 * Text watchers on the two fields update isEmail and isVCode, and these flags gate the code and
 * login buttons. A successful code request starts a 180-second CountDownTimer that keeps the code
 * button disabled and shows the seconds left. Login needs the privacy flag held in a
 * fragment-scoped ViewModel, asking through PrivacyConfirmDialog if it is unset, then calls
 * AccountMgr and posts LOGIN_SUCCESS to the parent fragment manager. onDestroyView cancels the
 * timer and drops the binding, which is why the timer and login callbacks check isAdded.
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
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.velritec.pdf.R
import com.velritec.pdf.databinding.DialogEmailLoginBinding
import com.velritec.pdf.ui.activity.LoginActivity
import com.priratra.globallibs.base.BaseFragmentDialog
import com.priratra.globallibs.business.AccountMgr
import com.velritec.pdf.mgr.MainMgr
import com.priratra.globallibs.listener.IGetDataListener
import api.ApiClient
import com.priratra.globallibs.ui.dialog.Loading
import com.priratra.globallibs.ui.dialog.Tips
import org.json.JSONObject

/**
 * 邮箱登录\注册
 */
class EmailLoginDialog : BaseFragmentDialog() {
    private var _binding: DialogEmailLoginBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!

    private lateinit var privacyConfirmViewModel: LoginActivity.PrivacyConfirmViewModel

    /**
     * Recomputed by the email text watcher; login is enabled only when this and isVCode are both
     * true.
     */
    private var isEmail = false
    private var isVCode = false

    var count: CountDownTimer? = null
    /**
     * True from a successful code request until the timer finishes or the view is destroyed; it
     * stops email edits from re-enabling the code button during the countdown.
     */
    private var isCounting = false

    companion object {
        /**
         * Request key for the parent fragment manager's result; the bundle sent with it is empty,
         * so listeners can only react to its arrival.
         */
        const val LOGIN_SUCCESS = "EmailLoginDialogSuccess"

        @JvmStatic
        fun newInstance(): EmailLoginDialog {
            return EmailLoginDialog()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.BottomDialog)
    }

    override fun onStart() {
        super.onStart()
        // Window attributes can only be set once the dialog exists, so this runs in onStart;
        // without a window nothing is resized.
        val window = dialog?.window ?: return
        val params: WindowManager.LayoutParams = window.attributes
        params.gravity = Gravity.BOTTOM
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.attributes = params
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogEmailLoginBinding.inflate(inflater, container, false)
        // ViewModelProvider(this) scopes the ViewModel to this dialog, so its privacy flag
        // survives configuration changes but is separate from any instance owned by the activity.
        privacyConfirmViewModel = ViewModelProvider(this)[LoginActivity.PrivacyConfirmViewModel::class.java]
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // initTimer runs first, so count is set before any click can reach count?.start().
        initTimer()
        setClick()
        setListener()
    }


    private fun initTimer() {
        // 180000 ms in total with 1000 ms ticks; CountDownTimer calls onTick right after start, so
        // second drops from 180 to 179 on the first tick and the label counts down toward 0s.
        count = object : CountDownTimer(180000, 1000) {
            var second = 180
            override fun onTick(millisUntilFinished: Long) {
                // Ticks can arrive after the dialog is detached, when requireContext and binding
                // would throw.
                if (!isAdded) {
                    return
                }
                binding.btnGetvcode.setBackground(
                    ContextCompat.getDrawable(requireContext(), R.drawable.btn_shape_gray)
                )
                binding.btnGetvcode.setEnabled(false)
                second--
                binding.btnGetvcode.setText("${second}s")
            }

            override fun onFinish() {
                // Reset so that the next start counts from 180 again; isCounting is cleared even
                // when the dialog is detached.
                second = 180
                isCounting = false
                if (!isAdded) {
                    return
                }
                binding.btnGetvcode.setBackground(
                    ContextCompat.getDrawable(requireContext(), R.drawable.btn_shape_orange)
                )
                binding.btnGetvcode.setEnabled(true)
                binding.btnGetvcode.setText(getString(R.string.button_getvcode))
            }
        }
    }

    private fun setClick() {
        binding.back.setOnClickListener {
            dismiss()
        }

        // 获取验证码
        binding.btnGetvcode.setOnClickListener {
            // Sends the email field as typed; the text watcher enables this button only when the
            // text contains '@' and '.', and Loading is hidden on both outcomes.
            Loading.show(requireActivity() as AppCompatActivity)
            MainMgr.getInstance()
                .emailCode(
                    binding.editEmail.text.toString(),
                    object : IGetDataListener<JSONObject> {
                        override fun onSuccess(dataObj: JSONObject?) {
                            Loading.hide()
                            Tips.tip(activity, R.string.msg_code_sent)
                            // The countdown starts only after the server reports success, so a
                            // failed request leaves the button usable.
                            isCounting = true
                            count?.start()
                        }

                        override fun onFailure(reasonObj: Any) {
                            Loading.hide()
                            Tips.tipSysErr(activity, reasonObj)
                        }
                    })
        }

        // 登录逻辑
        binding.btnLogin.setOnClickListener {
            // The !! assumes the LiveData already holds a value; a null value throws here.
            if (privacyConfirmViewModel.privacyConfirm.value!!) {
                emailLogin()
            } else {
                // Without consent, the lambda passed to pop records consent and then logs in.
                PrivacyConfirmDialog.newInstance().pop(activity) {
                    privacyConfirmViewModel.privacyConfirm.value = true
                    emailLogin()
                }
            }
        }

        // 协议勾选
        binding.agreementBar.setOnClickListener {
            // Toggles consent; the observer in setListener redraws the checkbox.
            privacyConfirmViewModel.privacyConfirm.value =
                !privacyConfirmViewModel.privacyConfirm.value!!
        }

        // 用户协议
        binding.tvUserAgreement.setOnClickListener {
            ApiClient.getInstance().openUserAgreement(requireActivity())
        }

        // 隐私政策
        binding.tvPrivacyPolicy.setOnClickListener {
            ApiClient.getInstance().openPrivacyPolicy(requireActivity())
        }
    }

    private fun setListener() {
        // Bound to viewLifecycleOwner, so updates stop once the view and its binding are gone.
        privacyConfirmViewModel.privacyConfirm.observe(viewLifecycleOwner, Observer {
            if (it) {
                binding.checkbox.setBackgroundResource(R.drawable.checkbox_true)
            } else {
                binding.checkbox.setBackgroundResource(R.drawable.checkbox_false)
            }
        })
        binding.editEmail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // A loose check: "a.b@c" passes because both characters only have to appear
                // somewhere in the text.
                isEmail = s.contains('@') && s.contains('.')
                // Stays disabled while the countdown runs, even if the email becomes valid.
                binding.btnGetvcode.isEnabled = isEmail && !isCounting
                binding.btnLogin.isClickable = isEmail && isVCode
                binding.btnLogin.isEnabled = isEmail && isVCode
                binding.btnLogin.isClickable = isEmail && isVCode
            }

            override fun afterTextChanged(s: Editable) {}
        })
        binding.editVcode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Characters up to and including space are trimmed first, so " 1234 " counts as a
                // code and "12345" does not.
                isVCode = s.toString().trim { it <= ' ' }.length == 4
                binding.btnLogin.isEnabled = isEmail && isVCode
                binding.btnLogin.isClickable = isEmail && isVCode
                if (!isEmail) binding.btnGetvcode.isEnabled = false
                binding.btnLogin.isClickable = isEmail && isVCode
            }

            override fun afterTextChanged(s: Editable) {}
        })
    }

    private fun emailLogin() {
        Loading.show(requireActivity() as AppCompatActivity)
        // Passes the raw field texts; the Boolean passed to onSuccess is not inspected.
        AccountMgr.getInstance().emailLoginV2(
            requireActivity() as AppCompatActivity,
            binding.editEmail.text.toString(),
            binding.editVcode.text.toString(),
            object : IGetDataListener<Boolean> {
                override fun onSuccess(dataObj: Boolean?) {
                    Loading.hide()
                    // The result is posted before dismiss, and only while the dialog is attached,
                    // because parentFragmentManager throws once it is detached.
                    if (!isAdded) {
                        return
                    }
                    parentFragmentManager.setFragmentResult(LOGIN_SUCCESS, Bundle())
                    dismiss()
                }

                override fun onFailure(reasonObj: Any) {
                    Loading.hide()
                    // The dialog stays open so the user can correct the email or the code.
                    Tips.tipErr(activity, reasonObj, R.string.msg_incorrect_account_or_code)
                }
            }
        )

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling stops ticks from reaching a cleared binding; isCounting is reset here because
        // onFinish does not run after cancel.
        count?.cancel()
        isCounting = false
        _binding = null
    }
}
