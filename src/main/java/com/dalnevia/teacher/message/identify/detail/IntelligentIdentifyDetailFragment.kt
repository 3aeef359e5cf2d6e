/*
 * Shows the outcome of an identify-and-send run for one record id. It loads that record's detail
 * items once the enter animation ends. An empty list is shown as success. Otherwise it shows
 * failure and lays out the returned photos in a four-column grid. Checking photos fills
 * mSelectedItems, which drives the send button's visibility and count. Send opens a sibling
 * fragment with the selected image URLs under request code 10. An OK result clears the selection
 * and reloads the same id.
 */
package com.dalnevia.teacher.message.identify.detail

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.dalnevia.teacher.common.utils.ScreenUtils
import com.dalnevia.teacher.core.router.Router.RouteNavigator
import com.dalnevia.teacher.common.ext.onResultOk
import com.dalnevia.teacher.common.utils.padding
import com.dalnevia.teacher.common.utils.onClick
import com.dalnevia.teacher.common.utils.setVisible
import com.dalnevia.teacher.common.utils.visible
import com.dalnevia.teacher.lib.utils.SpacesItemDecoration
import com.dalnevia.teacher.message.R
import com.dalnevia.teacher.message.adapter.IntelligentIdentifyDetailAdapter
import com.dalnevia.teacher.model.message.IntelligentIdentifyDetail
import com.dalnevia.teacher.ui.base.BaseListFragment
import com.dalnevia.teacher.ui.widget.TitleBar

import kotlinx.android.synthetic.main.msg_fragment_intelligent_identify_detail.*

import me.jessyan.autosize.utils.AutoSizeUtils

@Route(path = "/identify/IntelligentIdentifyDetailFragment")
class IntelligentIdentifyDetailFragment : BaseListFragment<IntelligentIdentifyDetail, IntelligentIdentifyDetailPresenter,
        IntelligentIdentifyDetailAdapter, GridLayoutManager>(), IntelligentIdentifyDetailContract.View {
    /**
     * Falls back to 0 when the fragment has no arguments. Read lazily, so the first loadData call
     * fixes the value.
     */
    private val mId by lazy { arguments?.getInt("extra_id") ?: 0 }
    /**
     * Holds the checked items in check order. Unchecking removes the first element equal to the
     * item, so removal depends on the model's equals.
     */
    private val mSelectedItems by lazy { arrayListOf<IntelligentIdentifyDetail>() }

    override fun createAdapter(): IntelligentIdentifyDetailAdapter {
        val adapter = IntelligentIdentifyDetailAdapter()
        adapter.setSpanCount(2)
                .bindRecyclerView(recyclerView)
                .setLoadMore(false)
        // four items per row, minus the decoration spacing
        adapter.setItemWidth(
                (ScreenUtils.getScreenWidth(mContext) - AutoSizeUtils.dp2px(mContext, 4.0f)) / 4
        )
        return adapter
    }

    override fun createLayoutManager(): GridLayoutManager = GridLayoutManager(mContext, 4)

    /**
     * The 1 dp spacing is given for 4 columns to match the GridLayoutManager span.
     */
    override fun getItemDecoration(): RecyclerView.ItemDecoration? = SpacesItemDecoration(AutoSizeUtils.dp2px(mContext, 1.0f),
            4)

    override fun getTitleBar(): TitleBar? = mTitleBar

    override fun initPresenter(): IntelligentIdentifyDetailPresenter = IntelligentIdentifyDetailPresenter(this)

    override fun initListener() {
        // If the adapter has no item at the position, the selection and button stay unchanged.
        adapter.setItemCheckListener { position, isChecked ->
            adapter.getItem(position)?.let {
                if (isChecked) {
                    mSelectedItems.add(it)
                } else {
                    mSelectedItems.remove(it)
                }
                refreshUI()
            }
        }
        mTvSend.onClick {
            // Request code 10 must match the one checked in onFragmentResult, or the reload after
            // sending never runs.
            startBrotherFragmentForResult(RouteNavigator.buildFragment("/identify/IntelligentIdentifySendFragment",
                    "extra_images" to mSelectedItems.map { it.imgUrl }.toTypedArray()
            ), 10)
        }
    }

    override fun initView(savedInstanceState: Bundle?, rootView: View) {
        super.initView(savedInstanceState, rootView)
        recyclerView.padding(top = AutoSizeUtils.dp2px(mContext, 16.0f))
        // With clipToPadding off, items scroll through the 16 dp top padding instead of being cut
        // at it.
        recyclerView.clipToPadding = false
    }

    override fun initRootContainer(): Int = R.layout.msg_fragment_intelligent_identify_detail

    override fun isEnableLoadMore(): Boolean = false

    override fun isEnableRefresh(): Boolean = false

    override fun supportStatusBarDarkFont(): Boolean = false

    override fun supportSwipeBack(): Boolean = true

    @SuppressLint("SetTextI18n")
    override fun obtainIntelligentIdentifyDetailSuccess(list: MutableList<IntelligentIdentifyDetail>) {
        // The count is written into the title even when the list is empty.
        mTvTitle.text = "以下" + list.size + "张照片无法识别，请手动选择发送对象！"
        // An empty result counts as success. After a successful resend, the send button is already
        // hidden by the refreshUI call that runs before the reload.
        if (list.isEmpty()) {
            mTvSubTitle.text = "发送成功"
            mIvSuccess.setBackgroundResource(R.drawable.ic_success)
        } else {
            mTvSend.setVisible(true)
            mTvSubTitle.text = "发送失败"
            mBg.setBackgroundColor(Color.parseColor("#F28080"))
            mIvSuccess.setBackgroundResource(R.drawable.icon_false)
        }
        adapter.setData(list)
    }

    override fun onEnterAnimationEnd(savedInstanceState: Bundle?) {
        super.onEnterAnimationEnd(savedInstanceState)
        // Loading starts only after the transition, not in initView.
        mPresenter.loadData(mId)
    }

    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, data)
        // The block runs only for request code 10 with an OK result. The selection is cleared
        // before reloading, so old items do not carry over.
        onResultOk(10, requestCode, resultCode) {
            mSelectedItems.clear()
            refreshUI()
            mPresenter.loadData(mId)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun refreshUI() {
        val size = mSelectedItems.size
        // With nothing selected, the button is hidden. Otherwise its label shows the current
        // count, e.g. 3 checked photos give a count of (3).
        if (size <= 0) {
            mTvSend.setVisible(false)
        } else {
            mTvSend.visible()
            mTvSend.text = "发送给（$size）"
        }
    }
}
