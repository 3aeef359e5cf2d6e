/*
 * Shows a one-day process list on a header-titled recycler screen, fetched after the enter
 * animation ends, with no pull-to-refresh or load-more. The presenter delivers results to
 * obtainDailyProcessSuccess, which replaces the adapter's data with each result instead of
 * appending. Taps on images or videos inside items open the image viewer or video player as
 * sibling fragments.
 */
package com.dalnevia.teacher.teacher.dailyprocess

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.dalnevia.teacher.model.mine.DailyProcess
import com.dalnevia.teacher.teacher.adapter.DailyProcessAdapter
import com.dalnevia.teacher.ui.base.RecyclerHeaderTitleFragment

import com.dalnevia.teacher.core.router.Router

/**
 * 一日流程
 */
@Route(path = "/dailyProcess/DailyProcessFragment")
class DailyProcessFragment : RecyclerHeaderTitleFragment<DailyProcess,
        DailyProcessPresenter, DailyProcessAdapter, LinearLayoutManager>(), DailyProcessContract.View {

    override fun initPresenter(): DailyProcessPresenter = DailyProcessPresenter(this)

    override fun createAdapter(): DailyProcessAdapter = DailyProcessAdapter()

    override fun createLayoutManager(): LinearLayoutManager = LinearLayoutManager(mContext)

    /**
     * Both are off, so the list is only filled by the fetch started in onEnterAnimationEnd.
     */
    override fun isEnableRefresh(): Boolean = false
    override fun isEnableLoadMore(): Boolean = false

    /**
     * The image listener wraps the single tapped value in a one-element array for "extra_images",
     * while the video listener passes its value as "extra_url".
     */
    override fun initListener() {
        //图片点击
        adapter.setImageClickListener { startBrotherFragment(Router.RouteNavigator.buildFragment("/account/common/ImageViewerFragment", "extra_images" to arrayOf(it))) }
        //视频点击事件
        adapter.setVideoClickListener { startBrotherFragment(Router.RouteNavigator.buildFragment("/video/VideoPlayerFragment", "extra_url" to it)) }
    }

    override fun getHeaderTitle(): String = "一日流程"

    /**
     * 获取每日流程数据成功
     */
    override fun obtainDailyProcessSuccess(data: List<DailyProcess>) {
        //保存数据到集合
        adapter.setNewData(data)
    }

    /**
     * 首次进入，动画结束后获取一日流程数据
     */
    override fun onEnterAnimationEnd(savedInstanceState: Bundle?) {
        super.onEnterAnimationEnd(savedInstanceState)
        // Loading waits until the enter animation has ended and the base class has handled it.
        mPresenter.obtainDailyProcess()
    }
}
