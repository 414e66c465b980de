/*
 * Shows a converted file next to its original in a two-tab pager, and lets VIP users share either
 * one. onCreate reads a ConvertBean from the JSON intent extra. It then builds one preview
 * fragment for the converted results and one for the original file, and wires up the tabs, the
 * buttons, the page listener and the VIP observer. The fragments list is the shared state:
 * initFragments fills it, PagerAdapter serves it, and the share handler uses its size and the
 * current page to decide which file to share.
 */
package com.velritec.pdf.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.google.gson.JsonSyntaxException
import com.velritec.pdf.R
import com.velritec.pdf.databinding.ActivityConvertPreviewBinding
import com.velritec.pdf.mgr.AppMgr
import com.velritec.pdf.model.AppState
import com.velritec.pdf.model.bean.ConvertBean
import com.velritec.pdf.ui.fragment.ConvertPreviewDocFragment
import com.velritec.pdf.ui.fragment.ConvertPreviewImageFragment
import com.velritec.pdf.ui.fragment.ConvertPreviewTxtFragment
import com.velritec.pdf.utils.GsonUtil
import app.storage.KeyValueStore as AppStorage
import base.BaseActivity
import com.priratra.globallibs.business.UserBehaviourMgr
import com.priratra.globallibs.constant.FileMIME
import com.priratra.globallibs.file.FileInfo

import kotlinx.coroutines.launch

/**
 * 转换后的文件预览,主要功能是保存和分享
 */
class ConvertPreviewActivity : BaseActivity() {
    lateinit var binding: ActivityConvertPreviewBinding
    /**
     * Parsed from the intent in onCreate; every later method reads it, so it must be set before
     * initFragments runs.
     */
    lateinit var convertBean: ConvertBean
    private lateinit var appState: AppState
    /**
     * Holds the converted-results page at index 0 when results exist, then the original-file page;
     * holds nothing if both are absent.
     */
    val fragments = mutableListOf<Fragment>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityConvertPreviewBinding.inflate(layoutInflater)
        appState = ViewModelProvider(this)[AppState::class.java]
        setContentView(binding.root)
        initStatusBar(true, binding.bar, "#FFFFFFFF")

        val json = intent.getStringExtra("convertBean")
        try {
            // If the extra is malformed JSON, the screen closes at once and no views are wired.
            convertBean = GsonUtil.gson.fromJson(json, ConvertBean::class.java)
        } catch (e: JsonSyntaxException) {
            finish()
            return
        }

        // Opening the file last stored under "newFile" copies its name into "newFileClick".
        if (convertBean.name == AppStorage.getString("newFile")) {
            AppStorage.putString("newFileClick", convertBean.name)
        }

        binding.apply {
            title.text = convertBean.name
        }

        // Pages must be built before initViewPage hands the list to the adapter.
        initFragments()
        initViewPage()

        setClick()
        setListener()
    }


    private fun initFragments() {
        // Points at the tab that the next page will label: it starts on the first tab and moves to
        // the second only after a converted page is added.
        var tab = binding.first
        // 如果成功了
        if (convertBean.results.isNotEmpty()) {
            // Only the first result's extension picks the fragment type and tab label, but every
            // result is passed to the fragment. For example, results [a.docx] with original b.pdf
            // give a first tab labelled doc and a second labelled pdf.
            val frag: Fragment = when (convertBean.results[0].fileExt) {
                in FileMIME.IMG_EXT -> {
                    tab.setText(R.string.btn_picture)
                    ConvertPreviewImageFragment.newInstance(convertBean.results)
                }

                in FileMIME.TXT_EXT -> {
                    tab.setText(R.string.lb_text)
                    ConvertPreviewTxtFragment.newInstance(convertBean.results)
                }

                in FileMIME.WORD_EXT -> {
                    tab.setText(R.string.btn_doc)
                    ConvertPreviewDocFragment.newInstance(convertBean.results)
                }

                in FileMIME.XLSX_EXT -> {
                    tab.setText(R.string.btn_xls)
                    ConvertPreviewDocFragment.newInstance(convertBean.results)
                }

                in FileMIME.PPTX_EXT -> {
                    tab.setText(R.string.btn_ppt)
                    ConvertPreviewDocFragment.newInstance(convertBean.results)
                }

                else -> {
                    // Any extension not in the image, text, Word, Excel or PowerPoint sets is
                    // labelled and previewed as PDF.
                    tab.setText(R.string.btn_pdf)
                    ConvertPreviewDocFragment.newInstance(convertBean.results)
                }
            }
            tab = binding.second
            fragments.add(frag)
        } else {
            // With no results, the original-file page becomes page 0 on the first tab, and the
            // second tab is hidden.
            binding.second.visibility = View.GONE
        }
        // 拿出原文件
        if (convertBean.originInfo != null) {
            val originFrag: Fragment = when (convertBean.originInfo!!.fileExt) {
                in FileMIME.IMG_EXT -> {
                    tab.setText(R.string.btn_picture)
                    ConvertPreviewImageFragment.newInstance(mutableListOf(convertBean.originInfo!!))
                }

                in FileMIME.TXT_EXT -> {
                    tab.setText(R.string.lb_text)
                    ConvertPreviewTxtFragment.newInstance(mutableListOf(convertBean.originInfo!!))
                }

                in FileMIME.WORD_EXT -> {
                    tab.setText(R.string.btn_doc)
                    ConvertPreviewDocFragment.newInstance(mutableListOf(convertBean.originInfo!!))
                }

                in FileMIME.XLSX_EXT -> {
                    tab.setText(R.string.btn_xls)
                    ConvertPreviewDocFragment.newInstance(mutableListOf(convertBean.originInfo!!))
                }

                in FileMIME.PPTX_EXT -> {
                    tab.setText(R.string.btn_ppt)
                    ConvertPreviewDocFragment.newInstance(mutableListOf(convertBean.originInfo!!))
                }

                else -> {
                    tab.setText(R.string.btn_pdf)
                    ConvertPreviewDocFragment.newInstance(mutableListOf(convertBean.originInfo!!))
                }
            }
            fragments.add(originFrag)
        }
    }

    private fun initViewPage() {
        // Swiping is turned off, so only the two tab buttons change pages.
        binding.viewpage.isUserInputEnabled = false
        binding.viewpage.adapter = PagerAdapter(this, fragments)
    }


    private fun setClick() {
        binding.back.setOnClickListener {
            finish()
        }

        binding.first.setOnClickListener {
            // These indexes follow the order of the fragments list; the second tab is only visible
            // when two pages can exist.
            binding.viewpage.currentItem = 0
        }

        binding.second.setOnClickListener {
            binding.viewpage.currentItem = 1
        }

        binding.save.setOnClickListener {
            // Save does nothing beyond closing the screen.
            finish()
        }

        binding.share.setOnClickListener {
            lifecycleScope.launch {
                // Suspends until the VIP check finishes; sharing happens only when it returns
                // true.
                val isVip = AppMgr.goVip(
                    this@ConvertPreviewActivity,
                    "")
                if (isVip) {
                    UserBehaviourMgr.getInstance().fileShare(81002)
                    // When the only page is the original file, or page 1 is showing, the original
                    // file is shared.
                    // Otherwise page 0 holds the converted result and that is shared. This relies
                    // on the page order set in initFragments.
                    if ((fragments.size == 1 && convertBean.results.isEmpty()) || binding.viewpage.currentItem == 1) {
                        AppMgr.shareOrigin(this@ConvertPreviewActivity, convertBean)
                    } else {
                        AppMgr.share(this@ConvertPreviewActivity, convertBean)
                    }
                }
            }
        }
    }

    private fun setListener() {
        //ViewPage滑动变化监听
        binding.viewpage.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                if (position == 0) {
                    // The selected tab gets white text and the other dark grey, so both tab states
                    // change together.
                    binding.first.isSelected = true
                    binding.first.setTextColor(Color.parseColor("#FFFFFFFF"))
                    binding.second.isSelected = false
                    binding.second.setTextColor(Color.parseColor("#FF333333"))
                } else {
                    binding.first.isSelected = false
                    binding.first.setTextColor(Color.parseColor("#FF333333"))
                    binding.second.isSelected = true
                    binding.second.setTextColor(Color.parseColor("#FFFFFFFF"))
                }
            }
        })

        // 如果是VIP，则隐藏vip标签
        appState.isVip.observe(this) {
            if (it) {
                binding.vipTag.visibility = View.GONE
            } else {
                binding.vipTag.visibility = View.VISIBLE
            }
        }
    }


    /**
     * Serves the instances already built in initFragments rather than creating new ones.
     */
    private inner class PagerAdapter(
        activity: FragmentActivity, var fragments: List<Fragment>
    ) : FragmentStateAdapter(activity) {
        override fun getItemCount(): Int {
            return fragments.size
        }

        override fun createFragment(position: Int): Fragment {
            // Position maps straight to the list index, so page 0 is the converted result when one
            // exists.
            return fragments[position]
        }

    }
}
