/*
 * Feeds a ViewPager from a FragmentPagerItems list, taking the page count, titles and fragments
 * from it by position. Only the current page is resumed.
 */
package com.dalnevia.teacher.ui.viewpager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * 按 FragmentPagerItems 建页面
 */
class FragmentPagerItemAdapter(fm: FragmentManager, private val pages: FragmentPagerItems) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = pages.size

    /**
     * Each time the pager asks, a new fragment is made with its no-argument constructor and given
     * the item's arguments.
     */
    override fun getItem(position: Int): Fragment =
        pages[position].clazz.newInstance().apply { arguments = pages[position].args }

    override fun getPageTitle(position: Int): CharSequence = pages[position].title
}
