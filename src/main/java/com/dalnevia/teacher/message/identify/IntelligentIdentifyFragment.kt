/*
 * Lets the user gather up to 50 images in a four-column grid and send their paths on to a sending
 * screen. An adapter data observer switches between the empty placeholder and the grid, and keeps
 * the count on the send button current. When the sending screen returns OK, the grid is cleared
 * and the history screen opens.
 */
package com.dalnevia.teacher.message.identify

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.MenuItem

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.dalnevia.teacher.lib.utils.SpacesItemDecoration
import com.dalnevia.teacher.message.R
import com.dalnevia.teacher.model.picker.FileBean
import com.dalnevia.teacher.ui.adapter.PublishMediaGridAdapter
import com.dalnevia.teacher.ui.base.SupportFragment
import com.dalnevia.teacher.ui.widget.TitleBar

import com.dalnevia.teacher.common.utils.ScreenUtils
import com.dalnevia.teacher.common.utils.gone
import com.dalnevia.teacher.common.ext.onResultOk
import com.dalnevia.teacher.common.utils.onClick
import com.dalnevia.teacher.common.utils.visible
import com.dalnevia.teacher.picker.MediaPicker
import com.dalnevia.teacher.core.router.Router.RouteNavigator

import kotlinx.android.synthetic.main.msg_fragment_intelligent_identify.*

import me.jessyan.autosize.utils.AutoSizeUtils

/**
 * 拍照识字
 *
 **/
@Route(path = "/identify/IntelligentIdentifyFragment")
class IntelligentIdentifyFragment : SupportFragment() {

    private val mMaxSelectSize: Int = 50
    
    /**
     * The first access also sets up mRvList, adding its layout manager, spacing decoration and
     * this adapter. It must therefore happen after the views exist; initListener is the first
     * caller.
     */
    private val mAdapter: PublishMediaGridAdapter by lazy {
        mRvList.layoutManager = GridLayoutManager(mContext, 4)
        mRvList.addItemDecoration(SpacesItemDecoration(AutoSizeUtils.dp2px(mContext, 1f), 4))
        PublishMediaGridAdapter(mContext).apply {
            setMaxSelectSize(mMaxSelectSize)
            // Cells share the screen width minus 4dp. For example, with a 1080px screen and 4dp
            // equal to 12px, each cell is (1080 - 12) / 4 = 267px.
            setItemSize((ScreenUtils.getScreenWidth(mContext) - AutoSizeUtils.dp2px(mContext, 4f)) / 4)
        }.apply {
            mRvList.adapter = this
        }
    }
    
    /**
     * Refreshes only on full-change and range-change notifications; other kinds of adapter
     * notification do not reach refreshUI.
     */
    private val mDataObserver by lazy {
        object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                refreshUI()
            }

            override fun onChanged() {
                refreshUI()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun refreshUI() {
        // An empty grid hides the list and send button and shows the photo placeholder. Otherwise
        // the button shows the count, so 3 images read "识别发送（3）".
        if (mAdapter.data.isNullOrEmpty()) {
            mRefreshLayout.gone()
            mPhotoGroup.visible()
            mTvSend.gone()
        } else {
            mRefreshLayout.visible()
            mPhotoGroup.gone()
            mTvSend.visible()
            mTvSend.text = "识别发送（${mAdapter.data.size}）"
        }
    }

    private fun addPhoto() {
        MediaPicker.with(this)
            .mediaType(1)
            .maxCount(mMaxSelectSize - mAdapter.data.size)
            .maxCountHint(mContext.getString(R.string.image_max_selectable_hint, mMaxSelectSize))
            .start(3)
    }

    /**
     * 媒体选择回调
     *
     * @param requestCode  请求码
     * @param data         传递的数据
     * @param selectedItems 选择媒体结果集合
     */
    override fun afterMediaPicker(requestCode: Int, data: Bundle, selectedItems: ArrayList<FileBean>) {
        // Picked items are appended to what the grid already holds.
        mAdapter.addData(selectedItems)
    }

    override fun getMenuRes() = R.menu.menu_intelligent_identify

    /**
     * 获取 TitleBar 实例
     *
     * @return TitleBar
     */
    override fun getTitleBar(): TitleBar? {
        return mTitleBar
    }

    override fun initListener() {
        mBg.onClick {
            addPhoto()
        }
        mAdapter.onAddMedia {
            addPhoto()
        }

        // Registered here and unregistered in onDestroy, so the observer is released with the
        // fragment.
        mAdapter.registerAdapterDataObserver(mDataObserver)

        mTvSend.onClick {
            // Collects image paths in grid order as an array, passed under "extra_images".
            val imagePaths = ArrayList<String>().apply {
                mAdapter.data.forEach {
                    add(it.path)
                }
            }.toTypedArray()

            // Request code 9 is the one onFragmentResult checks for.
            startBrotherFragmentForResult(RouteNavigator.buildFragment("/identify/IntelligentIdentifySendingFragment", "extra_images" to imagePaths), 9)
        }
    }

    /**
     * 绑定 布局 资源 ID
     *
     * Binding layout resource ID
     *
     * @return resId
     */
    override fun initRootContainer() = R.layout.msg_fragment_intelligent_identify

    /**
     * 是否支持右滑返回
     *
     * @return true 支持 false 不支持
     */
    override fun supportSwipeBack() = true

    override fun onDestroy() {
        super.onDestroy()
        mAdapter.unregisterAdapterDataObserver(mDataObserver)
    }

    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, data)
        // Acts only on an OK result for request 9. The grid is cleared first, and the history
        // screen is queued with post rather than started inline.
        onResultOk(9, requestCode, resultCode) {
            mAdapter.clearData()
            post { 
                startBrotherFragment(RouteNavigator.buildFragment("/identify/HistoryRecordFragment"))
            }
        }
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        if (item?.itemId == R.id.action_history_record) {
            startBrotherFragment(RouteNavigator.buildFragment("/identify/HistoryRecordFragment"))
        }
        // The super result is returned whichever item was tapped.
        return super.onMenuItemClick(item)
    }

}
