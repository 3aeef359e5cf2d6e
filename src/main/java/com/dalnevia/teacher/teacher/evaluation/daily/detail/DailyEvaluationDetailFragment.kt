/*
 * Shows one daily evaluation: child header, text, care items, an image grid and replies. initView
 * sets up a three-column image grid whose taps open the image viewer. It then requests the detail
 * through DailyEvaluationDetailPresenter with either the passed evaluation's evaluateId or the
 * baby id. obtainDetailSuccess fills every view from the returned bean.
 */
package com.dalnevia.teacher.teacher.evaluation.daily.detail

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalnevia.teacher.core.router.Router
import com.dalnevia.teacher.lib.mvp.IPresenter
import com.dalnevia.teacher.lib.mvp.IView
import com.dalnevia.teacher.media.image.ImageLoader
import com.dalnevia.teacher.model.mine.DailyEvaluation
import com.dalnevia.teacher.model.mine.DailyEvaluationDetailBean
import com.dalnevia.teacher.teacher.R
import com.dalnevia.teacher.teacher.adapter.DailyEvaluationImageAdapter
import com.dalnevia.teacher.core.http.into
import com.dalnevia.teacher.teacher.student.StudentApi
import com.dalnevia.teacher.ui.base.SupportMvpFragment
import com.dalnevia.teacher.ui.widget.TitleBar
import kotlinx.android.synthetic.main.teacher_fragment_daily_evaluation_detail.*

interface DailyEvaluationDetailContract {
    interface View : IView {
        fun obtainDetailSuccess(data: DailyEvaluationDetailBean)
    }
}

/**
 * Sends both ids as given. StudentApi documents that an evaluateId of 0 selects the baby's entry
 * for today.
 */
class DailyEvaluationDetailPresenter(private val view: DailyEvaluationDetailContract.View) : IPresenter {
    fun obtainDetail(evaluateId: Int, babyId: Int) =
        StudentApi.dailyEvaluationDetail(evaluateId, babyId).into(view) { view.obtainDetailSuccess(it) }
}

/** 一条每日动态：列表传来的 extra_daily_evaluation，或学生行传来的 extra_baby_id（其今天的动态） */
@Route(path = "/evaluation/daily/detail/DailyEvaluationDetailFragment")
class DailyEvaluationDetailFragment : SupportMvpFragment<DailyEvaluationDetailPresenter>(), DailyEvaluationDetailContract.View {
    private val mImageAdapter = DailyEvaluationImageAdapter()

    override fun initRootContainer() = R.layout.teacher_fragment_daily_evaluation_detail

    override fun initPresenter() = DailyEvaluationDetailPresenter(this)

    override fun getTitleBar(): TitleBar? = mTitleBar

    override fun supportSwipeBack() = true

    override fun initView(savedInstanceState: Bundle?, rootView: View) {
        mRvImages.layoutManager = GridLayoutManager(mContext, 3)
        mRvImages.adapter = mImageAdapter
        // Passes all URLs now in the adapter under extra_images and the tapped index under
        // extra_position, so the viewer opens on the tapped image.
        mImageAdapter.setOnItemClickListener { _, _, position ->
            startBrotherFragment(Router.RouteNavigator.buildFragment("/account/common/ImageViewerFragment",
                "extra_images" to mImageAdapter.data.toTypedArray(), "extra_position" to position))
        }
        val evaluation = arguments?.getParcelable<DailyEvaluation>("extra_daily_evaluation")
        // Without the parcelable, evaluateId falls back to 0, which makes the server use the baby
        // id. Without a baby id, getInt gives 0.
        mPresenter.obtainDetail(evaluation?.evaluateId ?: 0, arguments?.getInt("extra_baby_id") ?: 0)
    }

    override fun obtainDetailSuccess(data: DailyEvaluationDetailBean) {
        ImageLoader.load(mIvHead, data.babyHeadUrl, 0, true)
        mTvName.text = data.babyRealName
        // Two spaces separate the time, the teacher name and the read count.
        mTvTime.text = "${data.createTime}  ${data.teacherRealName}  已读${data.readCount}"
        mTvContent.text = data.content
        // Each care item is paired with its label, and items with empty text are dropped. A day
        // with only sleep and temperature recorded therefore shows two lines. Temperature readings
        // become values like 36.5℃, joined by spaces, and a null list gives an empty string, so
        // that line disappears.
        mTvDetail.text = listOf("午睡" to data.sleep, "用餐" to data.havingDinner, "饮水" to data.drinkingWater,
            "如厕" to data.defecation, "体温" to data.thermographyList.orEmpty().joinToString(" ") { "${it.temperature}℃" })
            .filter { it.second.isNotEmpty() }.joinToString("\n") { "${it.first}：${it.second}" }
        // A null attachment list clears the grid instead of failing.
        mImageAdapter.setNewData(data.attachList.orEmpty().map { it.attachUrl })
        // One line per reply. A reply with no target nickname reads commenter：content, otherwise
        // commenter 回复 target：content.
        mTvReplies.text = data.replyList.orEmpty().joinToString("\n") {
            if (it.replyNickname.isNullOrEmpty()) "${it.commenterNickname}：${it.content}"
            else "${it.commenterNickname} 回复 ${it.replyNickname}：${it.content}"
        }
    }
}
