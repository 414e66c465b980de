package handlers

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/** Names a pager's tabs from a list of labels, by position. */
class TabLabels(private val kind: Int, private val labels: List<String>) : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        tab.text = labels[position]
    }
}
