package handlers

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.welbelio.ktlibs.ui.activity.KtImportFileActivity

/** The import screen's tabs: all its types first, then one page per type of typeList. */
class ImportPagerAdapter(private val activity: KtImportFileActivity, fm: FragmentManager, lifecycle: Lifecycle) : FragmentStateAdapter(fm, lifecycle) {
    override fun getItemCount() = activity.typeList.size + 1

    override fun createFragment(position: Int): Fragment =
        ImportPageFragment.of(if (position == 0) 0 else activity.typeList[position - 1])
}
