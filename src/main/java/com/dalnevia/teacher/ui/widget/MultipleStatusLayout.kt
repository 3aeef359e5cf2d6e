/*
 * Takes the children declared in its layout as content and adds its own empty view and centred
 * spinner after them. show sets the visibility of all three, so the layout is in one of three
 * states: content, loading or empty. The image and text given to showEmpty(imageRes, text) remain
 * for later plain showEmpty calls.
 */
package com.dalnevia.teacher.ui.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/**
 * 内容、空、加载三种状态的布局：布局中的子视图为内容
 */
class MultipleStatusLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val mEmptyView = LinearLayout(context)
    private val mIvEmpty = ImageView(context)
    private val mTvEmpty = TextView(context)
    private val mLoadingView = ProgressBar(context)
    private val contentViews = mutableListOf<View>()

    init {
        mEmptyView.orientation = LinearLayout.VERTICAL
        mEmptyView.gravity = Gravity.CENTER
        mTvEmpty.setTextColor(Color.GRAY)
        mTvEmpty.text = "暂无数据"
        mEmptyView.addView(mIvEmpty)
        mEmptyView.addView(mTvEmpty)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Content children are recorded before the empty and loading views are added, so those two
        // are never treated as content.
        for (i in 0 until childCount) contentViews.add(getChildAt(i))
        addView(mEmptyView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(mLoadingView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        // Starts in the content state, which hides the empty and loading views.
        showContent()
    }

    private fun show(empty: Boolean, loading: Boolean) {
        // Content is hidden whenever empty or loading is on.
        contentViews.forEach { it.visibility = if (empty || loading) View.GONE else View.VISIBLE }
        mEmptyView.visibility = if (empty) View.VISIBLE else View.GONE
        mLoadingView.visibility = if (loading) View.VISIBLE else View.GONE
    }

    fun showContent() = show(false, false)

    fun showLoading() = show(false, true)

    fun showEmpty() = show(true, false)

    fun showEmpty(imageRes: Int, text: String) {
        // An imageRes of 0 keeps the previous image, while the text is always replaced.
        if (imageRes != 0) mIvEmpty.setImageResource(imageRes)
        mTvEmpty.text = text
        showEmpty()
    }

    fun getEmptyText(): CharSequence = mTvEmpty.text
}
