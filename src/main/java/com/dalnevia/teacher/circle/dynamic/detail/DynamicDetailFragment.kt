/*
 * Shows one circle post by id: initView asks the presenter for its details, and the presenter
 * answers through the View callbacks that fill the header, the like state and either an image grid
 * or a video cover. The like and delete controls send requests through the same presenter using
 * the id from the arguments. A successful delete posts a list refresh on the event bus and closes
 * the page. A successful like updates the icon and count and posts on the "good" channel.
 */
package com.dalnevia.teacher.circle.dynamic.detail

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalnevia.teacher.circle.R
import com.dalnevia.teacher.circle.adapter.DynamicMoreImageAdapter
import com.dalnevia.teacher.circle.adapter.DynamicOneImageAdapter
import com.dalnevia.teacher.core.router.Router
import com.dalnevia.teacher.common.utils.StringUtils
import com.dalnevia.teacher.common.utils.gone
import com.dalnevia.teacher.common.ext.setupList
import com.dalnevia.teacher.common.utils.onClick
import com.dalnevia.teacher.lib.ext.toast
import com.dalnevia.teacher.common.utils.visible
import com.dalnevia.teacher.lib.utils.SpacesItemDecoration
import com.dalnevia.teacher.model.mine.DynamicCircleDetailBean
import com.dalnevia.teacher.model.mine.DynamicPraiseBean
import com.dalnevia.teacher.ui.base.SupportMvpFragment
import com.dalnevia.teacher.ui.dialog.DialogUtils
import com.dalnevia.teacher.media.image.ImageLoader
import com.dalnevia.teacher.ui.widget.TitleBar
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.android.synthetic.main.circle_layout_dynamic_detail.*
import me.jessyan.autosize.utils.AutoSizeUtils

@Route(path = "/dynamic/detail/DynamicDetailFragment")
class DynamicDetailFragment : SupportMvpFragment<DynamicDetailPresenter>(), DynamicDetailContract.View {

    //点击图片的监听
    private var mOnImageClickListener: ((Array<String>, Int) -> Unit)? = null

    //点击视频的监听
    private var mOnVideoClickListener: ((String) -> Unit)? = null

    /**
     * The post id is read from the "extra_daily" argument and defaults to 0 when missing, and 0
     * acts as "no post": the delete and like handlers below send nothing for it.
     */
    private val mid by lazy {
        arguments?.getInt("extra_daily", 0) ?: 0
    }

    override fun supportSwipeBack() = true

    override fun getTitleBar(): TitleBar? = mTitleBar

    /**
     * 点击图片的监听
     */
    fun onImageClickListener(l: (Array<String>, Int) -> Unit) {
        this.mOnImageClickListener = l
    }

    /**
     * 点击视频的监听
     */
    fun onVideoClickListener(l: (String) -> Unit) {
        this.mOnVideoClickListener = l
    }

    override fun initPresenter() = DynamicDetailPresenter(this)

    override fun initRootContainer() = R.layout.circle_layout_dynamic_detail

    override fun initListener() {
        super.initListener()

        mTvDeleteDetail.onClick {
            // The delete request is sent only after the user confirms in the dialog; cancelling
            // sends nothing.
            DialogUtils.showConfirmDialog(mContext, content = "确定删除吗？", config = {
                it.setOnConfirm(Runnable {
                    if (mid != 0) {
                        mPresenter.deleteDynamic(mid)
                    }
                })
            })
        }

        mClGoodClick.onClick {
            if (mid != 0) {
                mPresenter.praiseDynamic(mid)
            }
        }

    }

    /**
     * The "refresh_list" event is posted before pop() so that pages listening for it reload their
     * lists without the deleted post.
     */
    override fun deleteDynamicSuccess(data: Any) {
        toast("删除成功")
        LiveEventBus.get<Any>("refresh_list").post("refresh")
        pop()
    }

    override fun initView(savedInstanceState: Bundle?, rootView: View) {
        mTvDeleteDetail.text = "删除"
        // The detail request is sent even when mid is 0, so the outcome in that case depends on
        // the presenter and server.
        mPresenter.obtainDynamicDetail(mid)
    }

    override fun obtainDynamicDetailSuccess(data: DynamicCircleDetailBean) {
        ImageLoader.load(mIvHeadD, data.getHeadUrl())
        mTvTeacherNameD.text = data.getRealName()
        mTvTimeDetail.text = data.getCreateTime()
        mTvContentDetail.text = data.getContent()
        // The count and the icon come straight from the server data, so they match the server's
        // state each time details load.
        mTvGoodCountsDetail.text = data.getPraiseCount().toString()
        if (data.isPraise()) {
            mIvGoodDetail.setImageResource(R.mipmap.icon_good_checked)
        } else {
            mIvGoodDetail.setImageResource(R.mipmap.icon_good_unchecked)
        }
        // 1：图片动态，2：视频动态
        when (data.getDynamicType()) {
            1 -> {
                mIvVideoD.gone()
                mIvVideoIconD.gone()
                mRvList?.visible()
                mRvList?.setupList()
                val dynamicUrl = data.getDynamicUrl()
                // A single image gets a one-column grid with 1dp spacing; any other count,
                // including a null list, gets a three-column grid with 2dp spacing. For example, 4
                // URLs fill two rows of three, and a null list leaves the grid empty.
                if (dynamicUrl != null && dynamicUrl.size == 1) {
                    mRvList?.layoutManager = GridLayoutManager(mContext, 1)
                    // Decorations are added only when the list has none, so a repeated detail load
                    // does not stack spacing on the same RecyclerView.
                    if (mRvList.itemDecorationCount == 0) {
                        mRvList?.addItemDecoration(SpacesItemDecoration(AutoSizeUtils.dp2px(mContext, 1f), 1))
                    }
                    val adapter = DynamicOneImageAdapter()
                    mRvList?.adapter = adapter
                    adapter.addData(dynamicUrl)
                    // Tapping an image opens the viewer with every URL in the adapter and the
                    // tapped index, so the viewer can page through all images starting at that
                    // one.
                    adapter.setOnItemClickListener { _, _, position ->
                        startBrotherFragment(
                            Router.RouteNavigator.buildFragment(
                                "/account/common/ImageViewerFragment",
                                "extra_images" to adapter.data.toTypedArray(),
                                "extra_position" to position
                            )
                        )
                    }
                } else {
                    mRvList?.layoutManager = GridLayoutManager(mContext, 3)
                    if (mRvList.itemDecorationCount == 0) {
                        mRvList?.addItemDecoration(SpacesItemDecoration(AutoSizeUtils.dp2px(mContext, 2f), 3))
                    }
                    val adapter = DynamicMoreImageAdapter()
                    mRvList?.adapter = adapter
                    dynamicUrl?.let { adapter.addData(it) }
                    adapter.setOnItemClickListener { _, _, position ->
                        startBrotherFragment(
                            Router.RouteNavigator.buildFragment(
                                "/account/common/ImageViewerFragment",
                                "extra_images" to adapter.data.toTypedArray(),
                                "extra_position" to position
                            )
                        )
                    }
                }
            }
            2 -> {
                mIvVideoD.visible()
                mIvVideoIconD.visible()
                mRvList?.gone()
                // With no cover URL, an empty path is still loaded so the placeholder resource is
                // shown.
                if (StringUtils.isNotEmpty(data.getVideoCover())) {
                    ImageLoader.load(mIvVideoD, data.getVideoCover(), R.mipmap.video_dialog_progress_bg)
                } else {
                    ImageLoader.load(mIvVideoD, "", R.mipmap.video_dialog_progress_bg)
                }
            }
            else -> {
                mIvVideoD.gone()
                mIvVideoIconD.gone()
                mRvList?.gone()
            }
        }
        // The mTvDelete view is shown only for the user's own posts.
        if (data.isOneself()) {
            mTvDelete?.visible()
        } else {
            mTvDelete?.gone()
        }
        // The video view's click opens the player with the first element of the dynamic URL list,
        // and passes null when that list is null.
        mIvVideoD.onClick {
            startBrotherFragment(
                Router.RouteNavigator.buildFragment("/video/VideoPlayerFragment", "extra_url" to data.getDynamicUrl()?.get(0))
            )
        }
    }

    override fun praiseSuccess(data: DynamicPraiseBean) {
        // A flag of 1 means the post is now liked; any other value shows the unliked icon, so one
        // handler covers both like and unlike.
        if (data.getFlag() == 1) {
            mIvGoodDetail.setImageResource(R.mipmap.icon_good_checked)
        } else {
            mIvGoodDetail.setImageResource(R.mipmap.icon_good_unchecked)
        }
        // The "good" channel always receives the value 5, whichever way the like changed.
        LiveEventBus.get<Any>("good").post(5)
        // The displayed count is taken from the server reply rather than changed locally, so it
        // also reflects likes made by others.
        mTvGoodCountsDetail.text = data.getPraiseCount().toString()
    }
}
