/*
 * Declares the callbacks of the dynamic detail screen: loaded detail, delete done and praise
 * result.
 */
package com.dalnevia.teacher.circle.dynamic.detail

import com.dalnevia.teacher.lib.mvp.IView
import com.dalnevia.teacher.model.mine.DynamicCircleDetailBean
import com.dalnevia.teacher.model.mine.DynamicPraiseBean

interface DynamicDetailContract {
    interface View : IView {
        fun obtainDynamicDetailSuccess(data: DynamicCircleDetailBean)

        fun deleteDynamicSuccess(data: Any)

        fun praiseSuccess(data: DynamicPraiseBean)
    }
}
