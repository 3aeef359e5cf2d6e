/*
 * A title bar built in code inside a FrameLayout: a full-width Toolbar with a back icon, a title
 * TextView centered over it, and a one-pixel divider at the bottom. The title starts from the
 * layout's android:text and can be replaced with setTitle. setPercent fades the title by a
 * fraction, and setupMenu pins the toolbar's menu items as actions.
 */
package com.dalnevia.teacher.ui.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar

/**
 * 标题栏：返回键、居中标题（android:text）、菜单；布局中的子视图叠在右侧
 */
open class TitleBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    val toolBar = Toolbar(context)
    private val mTvTitle = TextView(context)
    private val mDivider = View(context)

    init {
        val a = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text))
        mTvTitle.text = a.getText(0)
        a.recycle()
        mTvTitle.textSize = 17f
        mTvTitle.setTextColor(Color.BLACK)
        toolBar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
        toolBar.navigationContentDescription = "返回"
        // These views are added in the constructor, before any children from the layout are
        // inflated, so those children are drawn above them.
        addView(toolBar, 0, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(mTvTitle, 1, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        mDivider.setBackgroundColor(Color.parseColor("#FFE5E5E5"))
        addView(mDivider, 2, LayoutParams(LayoutParams.MATCH_PARENT, 1, Gravity.BOTTOM))
    }

    fun setTitle(title: CharSequence?) {
        mTvTitle.text = title
    }

    fun getTitle(): CharSequence = mTvTitle.text

    /**
     * 折叠标题的进度：0 展开（标题隐藏），1 折叠（标题显示）
     */
    fun setPercent(percent: Float) {
        mTvTitle.alpha = percent
    }

    fun setShowDivider(show: Boolean) {
        mDivider.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * 菜单项以文字显示在右侧
     */
    fun setupMenu() {
        val menu = toolBar.menu
        // SHOW_AS_ACTION_ALWAYS keeps each item out of the overflow menu; call this after the menu
        // has been filled, since items added later are left as they are.
        for (i in 0 until menu.size()) menu.getItem(i).setShowAsAction(android.view.MenuItem.SHOW_AS_ACTION_ALWAYS)
    }

    fun refreshStatusBar() {
        requestLayout()
    }

    fun refreshStyle() {
        mTvTitle.setTextColor(Color.BLACK)
    }
}
