/*
 * Builds the tabs in code. Each addTab adds an equal-width cell with an icon above a title and a
 * hidden badge in the top corner, and records these views in tabs. selected holds the checked
 * index: taps and selectTab go through the listeners before changing it, while initSelectedTab
 * sets it directly. refresh then repaints every tab from selected. Tabs are indexed in the order
 * they were added.
 */
package com.dalnevia.teacher.ui.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes

/**
 * 首页底部标签栏：图标（选中/未选中）、标题和未读数角标
 */
class BottomTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    /**
     * Keeps both icon resources so refresh can switch the icon for any tab.
     */
    private class Tab(val unchecked: Int, val checked: Int, val icon: ImageView, val title: TextView, val badge: TextView)

    private val tabs = mutableListOf<Tab>()
    /**
     * -1 means no tab is checked, so every tab looks unchecked until one is selected.
     */
    private var selected = -1
    private var onItemClick: ((Int, Int) -> Boolean)? = null
    private var onItemReselected: ((Int) -> Unit)? = null

    /** 标签栏高度（像素） */
    val tabHeight: Int = (56 * resources.displayMetrics.density).toInt()

    init {
        orientation = HORIZONTAL
        setBackgroundColor(Color.WHITE)
    }

    fun addTab(@DrawableRes unchecked: Int, @DrawableRes checked: Int, title: String): BottomTabLayout {
        // The index is fixed when the tab is added and is captured by its click listener.
        val index = tabs.size
        val item = FrameLayout(context)
        val column = LinearLayout(context).apply { orientation = VERTICAL; gravity = Gravity.CENTER }
        val icon = ImageView(context).apply { setImageResource(unchecked) }
        val text = TextView(context).apply { this.text = title; textSize = 11f; setTextColor(Color.GRAY) }
        val badge = TextView(context).apply {
            textSize = 10f; setTextColor(Color.WHITE); setBackgroundColor(Color.RED); visibility = GONE
        }
        column.addView(icon)
        column.addView(text)
        item.addView(column, FrameLayout.LayoutParams(-1, -1))
        item.addView(badge, FrameLayout.LayoutParams(-2, -2, Gravity.TOP or Gravity.END))
        item.setOnClickListener { selectTab(index) }
        // Width 0 with weight 1 shares the bar's width equally among the tabs.
        addView(item, LayoutParams(0, tabHeight, 1f))
        tabs.add(Tab(unchecked, checked, icon, text, badge))
        return this
    }

    /**
     * 初始选中，不回调
     */
    fun initSelectedTab(index: Int) {
        selected = index
        refresh()
    }

    /**
     * 选中标签：与点击相同，回调返回 true 时不切换；再次选中当前标签时回调 reselected
     */
    fun selectTab(index: Int) {
        if (index == selected) {
            onItemReselected?.invoke(index)
            return
        }
        // The listener gets the new index and the previous one, and a true result stops the
        // switch. For example, with tab 0 selected, tapping tab 2 when the listener returns false
        // sets selected to 2 and repaints. With no listener set, the switch always happens.
        if (onItemClick?.invoke(index, selected) == true) return
        selected = index
        refresh()
    }

    fun getSelectedTab(): Int = selected

    fun setOnItemClick(listener: (index: Int, lastIndex: Int) -> Boolean) {
        onItemClick = listener
    }

    fun setOnItemReselected(listener: (Int) -> Unit) {
        onItemReselected = listener
    }

    fun setUnreadCount(tab: Int, count: Int) {
        val badge = tabs[tab].badge
        // Counts above 99 show as "99+", and zero or less hides the badge. The tab index must be
        // one that addTab created.
        badge.text = if (count > 99) "99+" else count.toString()
        badge.visibility = if (count > 0) VISIBLE else GONE
    }

    private fun refresh() {
        tabs.forEachIndexed { i, tab ->
            tab.icon.setImageResource(if (i == selected) tab.checked else tab.unchecked)
            tab.title.setTextColor(if (i == selected) Color.parseColor("#FF2BB673") else Color.GRAY)
        }
    }
}
