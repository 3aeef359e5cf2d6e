/*
 * Shows the detail of one bulletin, identified by the "extra_id" argument. After the enter
 * animation ends, the fragment asks its presenter for the detail, and the presenter reports back
 * through obtainBulletinDetailSuccess, which fills the views. Tapping the look-up row opens the
 * read-count screen for the same id.
 */
package com.dalnevia.teacher.message.bulletin.detail

import android.annotation.SuppressLint
import android.os.Bundle

import com.alibaba.android.arouter.facade.annotation.Route
import com.dalnevia.teacher.message.R
import com.dalnevia.teacher.model.message.BulletinDetail
import com.dalnevia.teacher.ui.base.BaseLoadingFragment
import com.dalnevia.teacher.ui.widget.TitleBar

import com.dalnevia.teacher.common.utils.onClick
import com.dalnevia.teacher.media.image.ImageLoader
import com.dalnevia.teacher.core.router.Router.RouteNavigator

import kotlinx.android.synthetic.main.msg_fragment_bulletin_detail.*

/**
 * 公告详情
 **/
@Route(path = "/bulletin/BulletinDetailFragment")
class BulletinDetailFragment : BaseLoadingFragment<BulletinDetailPresenter>(),
    BulletinDetailContract.View {

    // Falls back to 0 when the fragment has no arguments. The lazy delegate reads the arguments
    // once, on first use.
    private val mBulletinId: Int by lazy {
        arguments?.getInt("extra_id") ?: 0
    }

    override fun getTitleBar(): TitleBar? {
        return mTitleBar
    }

    override fun initListener() {
        mLlLookUp.onClick {
            // Passes the same id under the same "extra_id" key, so the read-count screen lists
            // readers of this bulletin.
            startBrotherFragment(RouteNavigator.buildFragment("/bulletin/BulletinReadCountFragment", "extra_id" to mBulletinId))
        }
    }

    @SuppressLint("SetTextI18n")
    override fun obtainBulletinDetailSuccess(detail: BulletinDetail) {
        mTvBulletinTitle.text = detail.title
        ImageLoader.load(mIvHead, detail.teacherHeadUrl, 0, true)
        mTvName.text = detail.teacherNickName
        mTvDate.text = detail.createTime
        // Counts are formatted inline, so an unReadCnt of 3 shows as "3人未读".
        mTvUnReadCount.text = "${detail.unReadCnt}人未读"
        mTvHasReadCount.text = "${detail.readCnt}人已读"
        mTvContent.text = detail.content
    }
    
    /**
     * 转场动画结束回调
     *
     * @param savedInstanceState 保存的状态
     */
    override fun onEnterAnimationEnd(savedInstanceState: Bundle?) {
        super.onEnterAnimationEnd(savedInstanceState)

        // The load waits until the transition has finished and runs after super.
        mPresenter.getBulletinDetail(mBulletinId)
    }

    /**
     * 绑定 布局 资源 ID
     *
     * Binding layout resource ID
     *
     * @return resId
     */
    override fun initRootContainer() = R.layout.msg_fragment_bulletin_detail

    /**
     * 是否支持右滑返回
     *
     * @return true 支持 false 不支持
     */
    override fun supportSwipeBack() = true

    /**
     * 实例化 Presenter
     *
     * @return Presenter
     */
    override fun initPresenter() = BulletinDetailPresenter(this)
}
