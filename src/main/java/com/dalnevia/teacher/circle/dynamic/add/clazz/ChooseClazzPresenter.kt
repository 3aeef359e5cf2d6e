/*
 * Loads the class tree for the class-choosing screen with the same CircleApi call the add screen
 * uses, and passes it to chooseClazzSuccess.
 */
package com.dalnevia.teacher.circle.dynamic.add.clazz

import com.dalnevia.teacher.circle.CircleApi
import com.dalnevia.teacher.core.http.into
import com.dalnevia.teacher.lib.mvp.IPresenter

class ChooseClazzPresenter(private val view: ChooseClazzContract.View) : IPresenter {
    fun loadData() = CircleApi.loadClazzTree().into(view) { view.chooseClazzSuccess(it) }
}
