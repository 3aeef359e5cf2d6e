/*
 * Shows one growth handbook entry taken from the fragment arguments. It displays the entry's date
 * and text, a video cover or an image grid, and a list of comments that can be added to or replied
 * to. initView picks the media layout once, based on mediaItems and coverId. onEnterAnimationEnd
 * asks the presenter for comments, and each presenter success callback replaces the comment
 * adapter's whole data set with the list it returns. Adding or replying goes through checkLogin
 * and an InputDialog before the presenter is called.
 */
package com.dalnevia.teacher.teacher.growthHandbook.detail

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.hjq.toast.ToastUtils
import com.noober.background.view.BLTextView
import com.dalnevia.teacher.common.account.AccountManager
import com.dalnevia.teacher.common.ext.setupList
import com.dalnevia.teacher.common.utils.DateUtils
import com.dalnevia.teacher.common.utils.ScreenUtils
import com.dalnevia.teacher.common.utils.StringUtils
import com.dalnevia.teacher.common.utils.visible
import com.dalnevia.teacher.common.utils.gone
import com.dalnevia.teacher.common.utils.onClick
import com.dalnevia.teacher.common.utils.setSize
import com.dalnevia.teacher.common.utils.setVisible
import com.dalnevia.teacher.lib.utils.SpacesItemDecoration
import com.dalnevia.teacher.model.mine.GrowthHandbook
import com.dalnevia.teacher.model.mine.GrowthHandbookComment
import com.dalnevia.teacher.core.router.Router.RouteNavigator
import com.dalnevia.teacher.teacher.R
import com.dalnevia.teacher.teacher.adapter.DailyEvaluationImageAdapter
import com.dalnevia.teacher.teacher.adapter.GrowthHandbookCommentAdapter
import com.dalnevia.teacher.teacher.adapter.GrowthHandbookDetailAdapter
import com.dalnevia.teacher.ui.base.SupportMvpFragment
import com.dalnevia.teacher.ui.widget.TitleBar
import com.dalnevia.teacher.view.dialog.InputDialog
import com.dalnevia.teacher.media.image.ImageLoader
import com.dalnevia.teacher.view.helper.checkLogin
import me.jessyan.autosize.utils.AutoSizeUtils
import me.panpf.sketch.SketchImageView

@Route(path = "/growthHandbook/GrowthHandbookDetailFragment")
class GrowthHandbookDetailFragment : SupportMvpFragment<GrowthHandbookDetailPresenter>(),
        GrowthHandbookDetailContract.View {

    /**
     * Falls back to a default-constructed GrowthHandbook when arguments are missing or lack
     * "extra_growth_handbook", so later reads such as growHandbookId and mediaItems never start
     * from a null handbook.
     */
    private val mGrowthHandbook: GrowthHandbook by lazy {
        arguments?.getParcelable("extra_growth_handbook") ?: GrowthHandbook()
    }

    private val mGrowthHandbookDetailAdapter: GrowthHandbookDetailAdapter by lazy {
        GrowthHandbookDetailAdapter()
    }

    /**
     * Shared by the comment RecyclerView and all three presenter callbacks, which replace its data
     * instead of appending to it.
     */
    private val mGrowthHandbookCommentAdapter: GrowthHandbookCommentAdapter by lazy {
        GrowthHandbookCommentAdapter()
    }

    override fun supportSwipeBack(): Boolean {
        return true
    }

    /**
     * The presenter hands back the full comment list after the add, so setNewData redraws every
     * comment, including the new one.
     */
    override fun addCommentSuccess(commentList: MutableList<GrowthHandbookComment>) {
        ToastUtils.show("评论成功")
        mGrowthHandbookCommentAdapter.setNewData(commentList)
    }

    override fun getTitleBar(): TitleBar? {
        return requireView().findViewById(R.id.mTitleBar)
    }

    override fun initListener() {
        mGrowthHandbookDetailAdapter.setOnItemClickListener { _, _, position ->
            startBrotherFragment(
                    RouteNavigator
                            .buildFragment(
                                    "/account/common/ImageViewerFragment",
                                    "extra_images" to mGrowthHandbookDetailAdapter.data.toTypedArray(),
                                    "extra_position" to position))
        }

        /**
         * 评论
         */
        requireView().findViewById<BLTextView>(R.id.mTvComment).onClick {
            // The account lookup sits inside the checkLogin block, so it is read at tap time
            // rather than when the fragment is created.
            checkLogin(this) {
                val account = AccountManager.instance.getAccount()
                // With no account, the commenter id sent to the presenter is 0.
                val teacherId = account?.teacherId ?: 0L
                // Picks whose entry is being commented on. A teacherId of 0 or less sends parentId
                // with role 1; otherwise teacherId is sent with role 2. For example, teacherId 0
                // and parentId 57 give id 57 and role 1.
                val id = if (mGrowthHandbook.teacherId <= 0) mGrowthHandbook.parentId else mGrowthHandbook.teacherId
                val role = if (mGrowthHandbook.teacherId <= 0) 1 else 2
                InputDialog.builder.create("", "添加评论", 99)
                        .onConfirm {
                            // Empty text only shows a toast and never reaches the presenter; the
                            // result of a real submit arrives in addCommentSuccess.
                            if (it.isEmpty()) {
                                ToastUtils.show("不可以为空呦！")
                            } else {
                                mPresenter.addComment(mGrowthHandbook.growHandbookId, it, teacherId.toInt(), 2, id, role)
                            }
                        }
                        .show(mContext)
            }
        }

        /**
         * 回复评论
         */
        mGrowthHandbookCommentAdapter.setOnItemChildClickListener { _, view, position ->
            mGrowthHandbookCommentAdapter.getItem(position)?.run {
                // Only taps on mContentLayout react; any other child view the adapter reports does
                // nothing here.
                when (view.id) {
                    R.id.mContentLayout -> {
                        checkLogin(this@GrowthHandbookDetailFragment) {
                            val account = AccountManager.instance.getAccount()
                            val teacherId = account?.teacherId ?: 0L

                            // Inside run, commenterNickname, commenterId, commenterRole and id are
                            // read from the tapped GrowthHandbookComment, not from the fragment's
                            // handbook.
                            InputDialog.builder.create("", "回复${commenterNickname}", 99)
                                    .onConfirm {
                                        if (it.isEmpty()) {
                                            ToastUtils.show("不可以为空呦！")
                                        } else {
                                            // The tapped comment's id fills both of the last two
                                            // arguments; the outcome comes back through
                                            // replyCommentSuccess.
                                            mPresenter.replyComment(mGrowthHandbook.growHandbookId, it, teacherId.toInt(), 2, commenterId, commenterRole, id, id)
                                        }
                                    }
                                    .show(mContext)
                        }
                    }
                }
            }
        }
    }

    /**
     * Three layouts: no media hides the video and grid views; a non-empty coverId shows a video
     * cover; otherwise the media URLs fill an image grid.
     */
    override fun initView(savedInstanceState: Bundle?, rootView: View) {
        val mediaItems = mGrowthHandbook.mediaItems
        if (mediaItems.isNullOrEmpty()) {
            requireView().findViewById<View>(R.id.mIvVideo).gone()
            requireView().findViewById<View>(R.id.mIvVideoIcon).gone()
            requireView().findViewById<View>(R.id.mRvList).gone()
        } else if (StringUtils.isNotEmpty(mGrowthHandbook.coverId)) {
            requireView().findViewById<View>(R.id.mIvVideo).visible()
            requireView().findViewById<View>(R.id.mIvVideoIcon).visible()
            requireView().findViewById<View>(R.id.mRvList).gone()

            // Square side is the screen width minus a 25dp margin on each side. For example, a
            // 1080px-wide screen at density 3 gives 1080 - 75 * 2 = 930px.
            val size = ScreenUtils.getScreenWidth(mContext) - AutoSizeUtils.dp2px(mContext, 25F) * 2
            requireView().findViewById<View>(R.id.mIvVideo).setSize(size, size)

            requireView().findViewById<SketchImageView>(R.id.mIvVideo).apply {
                ImageLoader.load(this, mGrowthHandbook.coverId)
            }

            // Only the first media item's attachUrl is played, even when more items exist.
            requireView().findViewById<SketchImageView>(R.id.mIvVideo).onClick {
                startBrotherFragment(
                        RouteNavigator.buildFragment("/video/VideoPlayerFragment", "extra_url" to mediaItems[0].attachUrl))
            }
        } else {
            requireView().findViewById<View>(R.id.mIvVideo).gone()
            requireView().findViewById<View>(R.id.mIvVideoIcon).gone()
            requireView().findViewById<View>(R.id.mRvList).visible()
            // setupList runs first, but the layoutManager it may set is replaced below by a
            // one-column or three-column grid.
            requireView().findViewById<RecyclerView>(R.id.mRvList).setupList()

            val images: MutableList<String> = mediaItems.map {
                it.attachUrl
            }.toMutableList()

            // A single image gets a one-column grid with DailyEvaluationImageAdapter; two or more
            // images get three columns with a GrowthHandbookDetailAdapter created here.
            if (images.size == 1) {
                requireView().findViewById<RecyclerView>(R.id.mRvList).apply {
                    layoutManager = GridLayoutManager(this@GrowthHandbookDetailFragment.mContext, 1)
                    // Checking itemDecorationCount keeps spacing from stacking if initView runs
                    // again on the same RecyclerView.
                    if (itemDecorationCount == 0) {
                        requireView().findViewById<RecyclerView>(R.id.mRvList).addItemDecoration(SpacesItemDecoration(AutoSizeUtils.dp2px(this@GrowthHandbookDetailFragment.mContext, 1F), 1))
                    }

                    val mAdapter = DailyEvaluationImageAdapter()
                    adapter = mAdapter
                    mAdapter.setNewData(images)

                    // The viewer receives this adapter's current URL list and the tapped index, so
                    // it opens at the tapped image.
                    mAdapter.setOnItemClickListener { _, _, position ->
                        startBrotherFragment(
                                RouteNavigator
                                        .buildFragment(
                                                "/account/common/ImageViewerFragment",
                                                "extra_images" to mAdapter.data.toTypedArray(),
                                                "extra_position" to position))
                    }
                }
            } else {
                requireView().findViewById<RecyclerView>(R.id.mRvList).apply {
                    layoutManager = GridLayoutManager(this@GrowthHandbookDetailFragment.mContext, 3)
                    // Same guard as the single-image case; the span count of 3 passed to
                    // SpacesItemDecoration matches the grid.
                    if (itemDecorationCount == 0) {
                        requireView().findViewById<RecyclerView>(R.id.mRvList).addItemDecoration(SpacesItemDecoration(AutoSizeUtils.dp2px(this@GrowthHandbookDetailFragment.mContext, 1F), 3))
                    }

                    val mAdapter = GrowthHandbookDetailAdapter()
                    adapter = mAdapter
                    mAdapter.setNewData(images)

                    mAdapter.setOnItemClickListener { _, _, position ->
                        startBrotherFragment(
                                RouteNavigator
                                        .buildFragment(
                                                "/account/common/ImageViewerFragment",
                                                "extra_images" to mAdapter.data.toTypedArray(),
                                                "extra_position" to position))
                    }
                }
            }
        }

        // The list stays empty until the request started in onEnterAnimationEnd returns.
        requireView().findViewById<RecyclerView>(R.id.mRvCommentList).apply {
            layoutManager = LinearLayoutManager(this@GrowthHandbookDetailFragment.mContext)
            adapter = mGrowthHandbookCommentAdapter
        }

        requireView().findViewById<AppCompatTextView>(R.id.mTvTime).apply {
            // createTime is parsed and then shown as date only, so any time of day it carries is
            // dropped.
            text = DateUtils.format(DateUtils.parse(mGrowthHandbook.createTime), "yyyy-MM-dd")
        }

        requireView().findViewById<AppCompatTextView>(R.id.mTvContent).apply {
            text = mGrowthHandbook.growRecord
        }
    }

    override fun obtainCommentListSuccess(commentList: MutableList<GrowthHandbookComment>) {
        mGrowthHandbookCommentAdapter.setNewData(commentList)
    }

    /**
     * Waiting for the enter animation means the comment request starts only after the page has
     * finished sliding in.
     */
    override fun onEnterAnimationEnd(savedInstanceState: Bundle?) {
        super.onEnterAnimationEnd(savedInstanceState)
        mPresenter.getCommentList(mGrowthHandbook.growHandbookId)
    }

    /**
     * Like addCommentSuccess, this swaps in the full returned list, so the new reply appears in
     * whatever position the presenter gives it.
     */
    override fun replyCommentSuccess(commentList: MutableList<GrowthHandbookComment>) {
        ToastUtils.show("回复成功")
        mGrowthHandbookCommentAdapter.setNewData(commentList)
    }

    override fun initPresenter(): GrowthHandbookDetailPresenter {
        return GrowthHandbookDetailPresenter(this)
    }

    override fun initRootContainer(): Int {
        // This layout must contain every id that requireView().findViewById looks up above;
        // otherwise those lookups return null.
        return R.layout.teacher_fragment_growthhandbook_detail
    }
}
