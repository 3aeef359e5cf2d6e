/*
 * Contract and presenter for a child's daily evaluation list. Each presenter call fetches one page
 * through StudentApi and passes the caller's isRefresh flag back to the view unchanged, together
 * with that page.
 */
package com.dalnevia.teacher.teacher.evaluation.daily

import com.dalnevia.teacher.lib.mvp.IPresenter
import com.dalnevia.teacher.lib.mvp.IView
import com.dalnevia.teacher.model.mine.DailyEvaluation
import com.dalnevia.teacher.model.mine.ReplyCommentList
import com.dalnevia.teacher.core.http.into
import com.dalnevia.teacher.teacher.student.StudentApi

interface DailyEvaluationContract {
    interface View : IView {
        fun obtainDailyEvaluationSuccess(list: List<DailyEvaluation>, isRefresh: Boolean)
        fun obtainCommentListSuccess(commentList: List<ReplyCommentList>)
        fun generateMonthTableSuccess(msg: Any)
    }
}

/** 一个孩子的每日动态，按页取 */
class DailyEvaluationPresenter(private val view: DailyEvaluationContract.View) : IPresenter {
    /**
     * The page value goes out as pageIndex without adjustment, so the caller owns the page counter
     * and its starting value.
     */
    fun loadDailyEvaluation(page: Int, pageSize: Int, babyId: Int, isRefresh: Boolean) =
        StudentApi.loadDailyEvaluation(page, pageSize, babyId).into(view) { view.obtainDailyEvaluationSuccess(it, isRefresh) }
}
