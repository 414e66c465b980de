/*
 * Shows the account screen: it reads login and VIP state from an activity-scoped AppState and
 * wires taps to the login, VIP, feedback, agreement, complaint, account-deletion and logout flows.
 * onCreateView creates the binding and fetches AppState. onViewCreated then runs initView,
 * setClick and setListener in that order, so each click handler and observer finds both already
 * set. AppUtil.isGoogle picks which rows and banners show, and observers on islogin and isVip keep
 * the account rows and VIP labels current. The binding is cleared in onDestroyView, so it must not
 * be read once the view is gone.
 */
package com.velritec.pdf.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.velritec.pdf.R
import com.velritec.pdf.databinding.FragmentMineBinding
import com.velritec.pdf.model.AppState
import com.velritec.pdf.mgr.AppMgr
import com.velritec.pdf.ui.activity.LauncherActivity
import com.velritec.pdf.utils.ViewUtil
import com.priratra.globallibs.AppUtil
import base.BaseFragment
import com.priratra.globallibs.business.AccountMgr
import com.velritec.pdf.mgr.MainMgr
import com.priratra.globallibs.ui.UIUtil
import com.priratra.globallibs.ui.activities.ComplaintActivity
import com.priratra.globallibs.ui.activities.CustomerServiceActivity
import com.priratra.globallibs.ui.activities.DeleteAccountActivity
import com.priratra.globallibs.ui.activities.FeedbackActivity
import com.priratra.globallibs.ui.activities.RevokePrivacyPolicyActivity
import api.ApiClient
import com.priratra.globallibs.ui.dialog.TipDialog
import kotlinx.coroutines.launch

class MineFragment : BaseFragment() {
    /**
     * Holds the binding only between onCreateView and onDestroyView; reading binding outside that
     * span throws a NullPointerException from the !! operator.
     */
    private var _binding: FragmentMineBinding? = null
    private val binding get() = _binding!!
    /**
     * Obtained with ViewModelProvider(requireActivity()), so it is shared with the host activity
     * and anything else using the same store; lateinit because it is first assigned in
     * onCreateView.
     */
    private lateinit var appState: AppState
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentMineBinding.inflate(inflater, container, false)
        appState = ViewModelProvider(requireActivity()).get(AppState::class.java)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        initView()
        setClick()
        setListener()
    }
    
    private fun initView() {
        binding.version.text = AccountMgr.getInstance().bottomVersion
        //google版本
        if (AppUtil.isGoogle()) {
            //google不需要投诉
            binding.complaint.visibility = View.GONE
            //google不需要撤回隐私协议
            binding.revoke.visibility = View.GONE
            //google不需要备案号
            binding.beian.visibility = View.GONE
            //google不需要显示会员banner
            binding.vipBannerImg.visibility = View.GONE
            //google需要显示会员中心
            binding.vipBannerText.visibility = View.VISIBLE
        } else {
            // Non-Google builds pass a fixed record string to UIUtil.initBeian for the beian view
            // and show the image banner instead of the text entry.
            UIUtil.initBeian(
                requireActivity(),
                binding.beian,
                "鄂ICP备17030609号-12A"
            )

            //国内版需要显示会员banner
            binding.vipBannerImg.visibility = View.VISIBLE
            //国内版不需要显示会员中心
            binding.vipBannerText.visibility = View.GONE
            //国内版，可以加载配置，
            MainMgr.getInstance().getCfg("vip")?.optString("title")?.let {
                //加载图片
                Glide.with(this)
                    .load(it)
                    .into(binding.vipBannerImg)
            }
        }

    }

    private fun setClick() {
        //头像点击登录
        binding.head.setOnClickListener {
            // A logged-in user's tap is ignored, so this handler only ever starts login.
            if (appState.islogin.value == true) return@setOnClickListener
            // The coroutine runs in the view lifecycle scope, so it is cancelled when the view is
            // destroyed.
            viewLifecycleOwner.lifecycleScope.launch {
                AppMgr.goLogin(this@MineFragment)
            }
        }

        //立即升级
        binding.toUp.setOnClickListener {
            viewLifecycleOwner.lifecycleScope.launch {
                // goVip is reached only when goLogin returns true, so a login that does not
                // succeed leaves the VIP page closed.
                if (AppMgr.goLogin(this@MineFragment)) {
                    AppMgr.goVip(activity)
                }
            }
        }

        //会员中心
        binding.vipCenter.setOnClickListener {
            viewLifecycleOwner.lifecycleScope.launch {
                if (AppMgr.goLogin(this@MineFragment)) {
                    AppMgr.goVip(activity)
                }
            }
        }

        //意见反馈
        binding.feedback.setOnClickListener {
            // Google builds open the feedback form, while other builds open customer service
            // instead.
            if (AppUtil.isGoogle()) FeedbackActivity.open(requireActivity())
            else CustomerServiceActivity.launch(requireActivity())
        }

        //用户协议
        binding.userAgreement.setOnClickListener {
            ApiClient.getInstance().openUserAgreement(requireActivity())
        }

        //隐私协议
        binding.privacyPolicy.setOnClickListener {
            ApiClient.getInstance().openPrivacyPolicy(requireActivity())
        }

        //投诉
        binding.complaint.setOnClickListener {
            ComplaintActivity.open(requireContext())
        }

        //删除账户
        binding.deleteAccount.setOnClickListener {
            // Logout is passed as a callback, so it runs only when DeleteAccountActivity invokes
            // it, not on this tap.
            DeleteAccountActivity.open(requireActivity()) {
                MainMgr.getInstance().logout()
            }
        }

        //撤回协议
        binding.revoke.setOnClickListener {
            RevokePrivacyPolicyActivity.open(requireContext(), LauncherActivity::class.java)
        }

        //退出登录
        binding.logout.setOnClickListener {
            // MainMgr logout runs only inside the callback handed to TipDialog, not directly on
            // the tap.
            TipDialog.show(
                getString(R.string.lb_system_prompt),
                getString(R.string.btn_confirm_logo),
                this
            ) {
                MainMgr.getInstance().logout()
            }
        }
    }

    private fun setListener() {
        // The observer runs on each islogin change, scoped to the view lifecycle; user info is
        // refreshed every time, and the delete and logout rows show only while the value is true.
        appState.islogin.observe(viewLifecycleOwner) {
            ViewUtil.setUserInfo(
                binding.userHead,
                binding.username,
            )

            if (it) {
                binding.deleteAccount.visibility = View.VISIBLE
                binding.logout.visibility = View.VISIBLE
            } else {
                binding.deleteAccount.visibility = View.GONE
                binding.logout.visibility = View.GONE
            }
        }

        // The VIP labels and the renew or upgrade text follow isVip, but the upgrade button's
        // visibility comes from MainMgr.isLongVIP, read only when isVip emits, so a change to
        // isLongVIP alone does not update the button.
        appState.isVip.observe(viewLifecycleOwner) {
            if (it) {
                binding.vipInfo.visibility = View.VISIBLE
                binding.vipName.visibility = View.VISIBLE
                ViewUtil.setVipInfo(
                    binding.vipInfo,
                    binding.vipName,
                )
                binding.toUpText.setText(R.string.btn_to_renew)
            } else {
                binding.vipInfo.visibility = View.GONE
                binding.vipName.visibility = View.GONE
                binding.toUpText.setText(R.string.btn_to_upgrade)
            }

            if (MainMgr.getInstance().isLongVIP()) {
                binding.toUp.visibility = View.GONE
            } else {
                binding.toUp.visibility = View.VISIBLE

            }
        }
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // Releasing the binding lets the view hierarchy be collected even though the fragment
        // itself can outlive its view.
        _binding = null
    }
}
