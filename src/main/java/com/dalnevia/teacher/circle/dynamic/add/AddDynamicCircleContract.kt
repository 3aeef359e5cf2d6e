/*
 * Declares the two callbacks of the add-dynamic screen: one receives the class tree offered for
 * selection, the other signals that publishing finished.
 */
package com.dalnevia.teacher.circle.dynamic.add

import com.dalnevia.teacher.lib.mvp.IView
import com.dalnevia.teacher.model.mine.DynamicSelectClazzTreeListBean

interface AddDynamicCircleContract {
    interface View : IView {
        fun chooseClazzSuccess(list: List<DynamicSelectClazzTreeListBean>)

        fun addDynamicCircleSuccess()
    }
}
