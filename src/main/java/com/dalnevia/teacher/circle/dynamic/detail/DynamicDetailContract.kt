package com.dalnevia.teacher.circle.dynamic.detail

import com.dalnevia.teacher.lib.mvp.IView
import com.dalnevia.teacher.model.mine.DynamicCircleDetailBean
import com.dalnevia.teacher.model.mine.DynamicPraiseBean

interface DynamicDetailContract {
    interface View : IView {
        fun obtainDynamicDetailSuccess(date: DynamicCircleDetailBean)

        fun deleteDynamicSuccess(date: Any)

        fun praiseSuccess(data: DynamicPraiseBean)
    }
}
