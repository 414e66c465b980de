/*
 * Login screen that picks one of two account flows by AppUtil.isGoogle(). The main button runs
 * googleLogin or wxLogin once privacy consent is given, and the secondary button opens an email or
 * phone dialog. Consent lives in a ViewModel State, which drives the checkbox image through an
 * observer. The activity finishes after a successful login, either directly or through the
 * dialog's fragment result, and onDestroy then reports the outcome to AppMgr.loginCallBack from
 * MainMgr's login flag.
 */
package com.velritec.pdf.ui.activity

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.velritec.pdf.R
import com.velritec.pdf.databinding.ActivityLoginBinding
import com.velritec.pdf.helper.State
import com.velritec.pdf.mgr.AppMgr
import com.velritec.pdf.ui.dialog.EmailLoginDialog
import com.velritec.pdf.ui.dialog.PhoneLoginDialog
import com.velritec.pdf.ui.dialog.PrivacyConfirmDialog
import com.priratra.globallibs.AppUtil
import base.BaseActivity
import com.priratra.globallibs.business.AccountMgr
import com.velritec.pdf.mgr.MainMgr
import com.priratra.globallibs.listener.IGetDataListener
import api.ApiClient
import com.priratra.globallibs.ui.dialog.Loading
import com.priratra.globallibs.ui.dialog.Tips

class LoginActivity : BaseActivity() {
    private lateinit var binding: ActivityLoginBinding
    private lateinit var privacyConfirmViewModel: PrivacyConfirmViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(
            layoutInflater
        )
        setContentView(binding.root)
        initStatusBar(true, binding.bar, "#FFFFFFFF")
        // Must be created before setClick and setListener, which both read and observe
        // privacyConfirm.
        privacyConfirmViewModel = ViewModelProvider(this)[PrivacyConfirmViewModel::class.java]
        initView()
        setClick()
        setListener()
    }

    private fun initView() {
        binding.appName.setText(AppUtil.getAppName())
        // Google builds relabel the main button and swap the secondary icon to email, matching the
        // email dialog that setClick opens for them.
        if (AppUtil.isGoogle()) {
            binding.mainLogin.setText("Google Login")
            binding.otherLogin.setImageResource(R.drawable.email)
        }
    }

    private fun setClick() {
        binding.back.setOnClickListener {
            finish()
        }
        binding.mainLogin.setOnClickListener {
            // With consent already given, login starts at once; otherwise the confirm dialog's
            // callback sets consent first and then logs in.
            if (privacyConfirmViewModel.privacyConfirm.value) {
                login()
                return@setOnClickListener
            }
            PrivacyConfirmDialog.newInstance()
                .pop(this) {
                    privacyConfirmViewModel.privacyConfirm.value  = true
                    login()
                }
        }
        binding.otherLogin.setOnClickListener {
            if (AppUtil.isGoogle()) {
                // The dialog callback finishes the activity; a success result through the listener
                // in setListener also finishes it.
                EmailLoginDialog.newInstance().pop(this) {
                    finish()
                }
            } else {
                PhoneLoginDialog.newInstance().pop(this) {
                    finish()
                }
            }
        }
        binding.agreementBar.setOnClickListener {
            // Toggles consent; the observer in setListener updates the checkbox image to match.
            privacyConfirmViewModel.privacyConfirm.value  = !privacyConfirmViewModel.privacyConfirm.value
        }
        binding.tvUserAgreement.setOnClickListener {
            ApiClient.getInstance().openUserAgreement(this)
        }
        binding.tvPrivacyPolicy.setOnClickListener {
            ApiClient.getInstance().openPrivacyPolicy(this)
        }
    }

    private fun setListener() {
        privacyConfirmViewModel.privacyConfirm.observe(this) {
            if (it) {
                binding.checkbox.setBackgroundResource(R.drawable.checkbox_true)
            } else {
                binding.checkbox.setBackgroundResource(R.drawable.checkbox_false)
            }
        }

        // Only the result key for the dialog this build opens is registered, and that result
        // closes the activity so onDestroy can report the login.
        when (AppUtil.isGoogle()) {
            true -> {
                supportFragmentManager.setFragmentResultListener(
                    "EmailLoginDialogSuccess",
                    this
                ) { _, _ ->
                    finish()
                }
            }

            false -> {
                supportFragmentManager.setFragmentResultListener(
                    "PhoneLoginDialogSuccess",
                    this
                ) { _, _ ->
                    finish()
                }
            }
        }
    }

    private fun wxLogin() {
        // Each callback below hides the loading indicator first, whether the login succeeded or
        // failed.
        showLoading()
        AccountMgr.getInstance()
            .WXLoginV2(this, object : IGetDataListener<Boolean> {
                override fun onSuccess(dataObj: Boolean) {
                    Loading.hide()
                    finish()
                }

                override fun onFailure(reasonObj: Any) {
                    Loading.hide()
                    // A String reason containing errcode=-2 gets the generic login-failed tip
                    // instead of the system error text.
                    if (reasonObj is String && reasonObj.contains("errcode=-2")) {
                        Tips.tip(this@LoginActivity, R.string.lb_login_failed)
                        return
                    }
                    Tips.tipSysErr(this@LoginActivity, reasonObj)
                }
            })
    }

    private fun googleLogin() {
        showLoading()
        AccountMgr.getInstance()
            .googleLoginV2(this, object : IGetDataListener<Boolean> {
                override fun onSuccess(dataObj: Boolean?) {
                    Loading.hide()
                    finish()
                }

                override fun onFailure(reasonObj: Any) {
                    Loading.hide()
                    Tips.tipSysErr(this@LoginActivity, reasonObj)
                }
            })
    }

    private fun login(){
        if(AppUtil.isGoogle()){
            googleLogin()
        } else {
            wxLogin()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs on every destruction other than a configuration change, including back navigation
        // without logging in, so the callback then receives onFailure.
        if (isChangingConfigurations) return
        if (MainMgr.getInstance().isLogin) {
            AppMgr.loginCallBack?.onSuccess()
        } else {
            AppMgr.loginCallBack?.onFailure()
        }
    }

    class PrivacyConfirmViewModel : ViewModel() {
        var privacyConfirm = State(false)

        init {
            // Google builds start with consent already true, so the main button logs in without
            // showing the confirm dialog.
            privacyConfirm.value = AppUtil.isGoogle()
        }
    }
}
