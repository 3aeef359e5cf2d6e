/*
 * Results delivered to the class circle screen: a page of dynamics with a refresh flag, a
 * deletion, and the praise state after a toggle.
 */
package com.dalnevia.teacher.circle.dynamic

import com.dalnevia.teacher.lib.mvp.IView
import com.dalnevia.teacher.model.mine.DynamicCircleListBean
import com.dalnevia.teacher.model.mine.DynamicPraiseBean

interface DynamicContract {
    interface View : IView {
        fun obtainDynamicCircleListSuccess(data: List<DynamicCircleListBean>, isRefresh: Boolean)

        fun deleteDynamicSuccess(data: Any)

        fun praiseSuccess(data: DynamicPraiseBean)
    }
}
