/*
 * Supplies one fragment per category to a ViewPager and uses the category title as the tab label.
 */
package com.garvanex.activity.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.garvanex.activity.bean.Category
import com.garvanex.activity.fragment.NewsFragment
import com.garvanex.activity.fragment.RecommendFragment

class CategoryPagerAdapter(private val categories: List<Category>, fm: FragmentManager) :
    FragmentPagerAdapter(fm) {

    override fun getCount(): Int {
        return if (categories.isEmpty()) 0 else categories.size
    }

    override fun getItem(position: Int): Fragment {
        val id = categories[position].id
        // Category id 2 gets a RecommendFragment; any other id, say 5, gets
        // NewsFragment.newInstance(5).
        return when (id) {
            2L -> RecommendFragment()
            else -> {
                NewsFragment.newInstance(id)
            }
        }
    }

    // Pages are found again by category, so a rebuilt tab list does not show another category's page.
    override fun getItemId(position: Int): Long = categories[position].id

    override fun getPageTitle(position: Int): CharSequence? {
        return categories[position].title
    }

    /**
     * POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged, so a
     * changed category list is shown in full.
     */
    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }
}
