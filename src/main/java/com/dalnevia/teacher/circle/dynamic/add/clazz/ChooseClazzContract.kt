/*
 * Declares the single callback of the class-choosing screen, which receives the class tree.
 */
package com.dalnevia.teacher.circle.dynamic.add.clazz

import com.dalnevia.teacher.lib.mvp.IView
import com.dalnevia.teacher.model.mine.DynamicSelectClazzTreeListBean

interface ChooseClazzContract {
    interface View : IView {
        fun chooseClazzSuccess(list: List<DynamicSelectClazzTreeListBean>)
    }
}
