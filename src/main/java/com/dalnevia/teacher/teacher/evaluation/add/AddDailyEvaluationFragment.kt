/*
 * Screen where a teacher writes one daily evaluation for a child and submits it. The complete menu
 * item checks the trimmed text and hands it, with the child id from the arguments, to
 * AddDailyEvaluationPresenter, which posts it through StudentApi. On success the view shows a
 * toast and posts on the "refresh_mine_student" LiveEventBus channel. It then sets RESULT_OK and
 * pops itself.
 */
package com.dalnevia.teacher.teacher.evaluation.add

import android.app.Activity
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalnevia.teacher.lib.ext.toast
import com.dalnevia.teacher.lib.mvp.IPresenter
import com.dalnevia.teacher.lib.mvp.IView
import com.dalnevia.teacher.teacher.R
import com.dalnevia.teacher.core.http.into
import com.dalnevia.teacher.teacher.student.StudentApi
import com.dalnevia.teacher.ui.base.SupportMvpFragment
import com.dalnevia.teacher.ui.widget.TitleBar
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.android.synthetic.main.teacher_fragment_add_daily_evaluation.*

interface AddDailyEvaluationContract {
    interface View : IView {
        fun addDailyEvaluationSuccess()
    }
}

/**
 * Sends babyId and content. The success callback ignores the server payload and only signals the
 * view.
 */
class AddDailyEvaluationPresenter(private val view: AddDailyEvaluationContract.View) : IPresenter {
    fun addDailyEvaluation(babyId: Int, content: String) =
        StudentApi.addDailyEvaluation(babyId, content).into(view) { view.addDailyEvaluationSuccess() }
}

/** 给孩子（extra_baby_id）写今天的动态；完成后以 RESULT_OK 返回，我的学生页刷新 */
@Route(path = "/evaluation/add/AddDailyEvaluationFragment")
class AddDailyEvaluationFragment : SupportMvpFragment<AddDailyEvaluationPresenter>(), AddDailyEvaluationContract.View {
    override fun initRootContainer() = R.layout.teacher_fragment_add_daily_evaluation

    override fun initPresenter() = AddDailyEvaluationPresenter(this)

    override fun getTitleBar(): TitleBar? = mTitleBar

    override fun getMenuRes() = R.menu.menu_complete

    override fun supportSwipeBack() = true

    override fun initView(savedInstanceState: Bundle?, rootView: View) {}

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        if (item?.itemId == R.id.action_complete) {
            // Trimming makes whitespace-only input count as empty, so it is rejected.
            val content = mEtContent.text.toString().trim()
            // Empty text only shows a toast and sends nothing. If the arguments bundle is missing,
            // the baby id falls back to 0, and Bundle.getInt also yields 0 when the key is absent.
            if (content.isEmpty()) toast("请输入评价内容")
            else mPresenter.addDailyEvaluation(arguments?.getInt("extra_baby_id") ?: 0, content)
        }
        // The base handler runs for every item, including the complete action.
        return super.onMenuItemClick(item)
    }

    override fun addDailyEvaluationSuccess() {
        toast("发布成功")
        // Posted before the pop, so listeners on this channel hear of the new entry while this
        // screen is still on the stack.
        LiveEventBus.get<Any>("refresh_mine_student").post(18)
        // Set before pop() so the result goes back to the previous fragment along with the pop.
        setFragmentResult(Activity.RESULT_OK, null)
        pop()
    }
}
