/*
 * Shows the result of a finished child assessment. The contract, presenter and fragment share this
 * file. The fragment reads the test record from its arguments, asks the presenter for the result
 * by test id in initView, and fills four text views from the response.
 */
package com.dalnevia.teacher.teacher.babytest.finish

import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalnevia.teacher.lib.mvp.IPresenter
import com.dalnevia.teacher.lib.mvp.IView
import com.dalnevia.teacher.model.mine.BabyTestBean
import com.dalnevia.teacher.model.mine.BabyTestFinishBean
import com.dalnevia.teacher.teacher.R
import com.dalnevia.teacher.core.http.into
import com.dalnevia.teacher.teacher.student.StudentApi
import com.dalnevia.teacher.ui.base.SupportMvpFragment
import com.dalnevia.teacher.ui.widget.TitleBar
import kotlinx.android.synthetic.main.teacher_fragment_babytest_finish.*

interface BabyTestFinishContract {
    interface View : IView {
        fun babyTestResultSuccess(data: BabyTestFinishBean)
    }
}

class BabyTestFinishPresenter(private val view: BabyTestFinishContract.View) : IPresenter {
    fun babyTestResult(testId: String) = StudentApi.babyTestResult(testId).into(view) { view.babyTestResultSuccess(it) }
}

/** 测评结束：这次测评（extra_baby_test_finish）的结果 */
@Route(path = "/finish/BabyTestTopicFragment")
class BabyTestFinishFragment : SupportMvpFragment<BabyTestFinishPresenter>(), BabyTestFinishContract.View {
    /**
     * Without the argument, a default-constructed record is used, and its id is sent as it is.
     */
    private val mTest by lazy { arguments?.getParcelable<BabyTestBean>("extra_baby_test_finish") ?: BabyTestBean() }

    override fun initRootContainer() = R.layout.teacher_fragment_babytest_finish

    override fun initPresenter() = BabyTestFinishPresenter(this)

    /**
     * The title bar is the one from the inflated layout.
     */
    override fun getTitleBar(): TitleBar? = mTitleBar

    override fun supportSwipeBack() = true

    override fun initView(savedInstanceState: Bundle?, rootView: View) {
        mPresenter.babyTestResult(mTest.id)
    }

    override fun babyTestResultSuccess(data: BabyTestFinishBean) {
        mTvName.text = "${data.name}  ${data.sex}  ${data.monthDay}"
        mTvScore.text = "总分：${data.totalScore}"
        // zip pairs the five labels with the five stage fields in order, one line each; zip stops
        // at the shorter list, so both lists must keep the same length.
        mTvStages.text = listOf("感知运动能力", "精细化动作能力", "语言表达能力", "认知记忆能力", "社会行为能力")
            .zip(listOf(data.stageDevelop1, data.stageDevelop2, data.stageDevelop3, data.stageDevelop4, data.stageDevelop5))
            .joinToString("\n") { "${it.first}：${it.second}" }
        // Three labelled counts, then the user-level field on its own line with no label.
        mTvSummary.text = "超常：${data.supernormal}\n正常：${data.normalDevelop}\n迟缓：${data.delayDevelop}\n${data.userDevelop}"
    }
}
