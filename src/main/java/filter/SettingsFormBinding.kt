/*
 * A three-page adapter whose createFragment builds a new fragment on each request and stores it in
 * the matching weak reference, replacing any earlier one. A reference stays null until its page is
 * made, and its get() turns null once the fragment is collected, so readers must check both.
 */
package filter

import androidx.fragment.app.Fragment
import app.filter.ui.AlertSettingsFragment
import app.filter.ui.FilterFragment
import app.filter.ui.ItemListFragment
import java.lang.ref.WeakReference
import pager.FragmentPageAdapter

/**
 * The pages of the notification group edit screen, in the order of its navigation bar: alert
 * settings, filters, corrections. Each page made is kept weakly, so the screen can reach it.
 */
class SettingsFormBinding(fragment: Fragment) : FragmentPageAdapter(fragment) {
    @JvmField
    var alertSettingsRef: WeakReference<AlertSettingsFragment>? = null
    @JvmField
    var filterRef: WeakReference<FilterFragment>? = null
    @JvmField
    var itemListRef: WeakReference<ItemListFragment>? = null

    override fun getItemCount(): Int = 3

    /**
     * Any position other than 0 or 1 yields the item list page; getItemCount keeps positions
     * within 0 to 2.
     */
    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> AlertSettingsFragment().also { alertSettingsRef = WeakReference(it) }
        1 -> FilterFragment().also { filterRef = WeakReference(it) }
        else -> ItemListFragment().also { itemListRef = WeakReference(it) }
    }
}
