/*
 * Loads the teacher's classes and publishes a bulletin to them.
 */
package com.dalnevia.teacher.message.bulletin.add

import com.dalnevia.teacher.lib.mvp.IPresenter
import com.dalnevia.teacher.core.http.into
import com.dalnevia.teacher.message.messageApi

/** 本人的班级，与发布公告（selectType 1 所有班级，2 所选班级） */
class AddBulletinPresenter(private val view: AddBulletinContract.View) : IPresenter {
    fun obtainClassList() = messageApi().obtainClassList().into(view) { view.obtainClasssListSuccess(it) }

    fun addBulletin(title: String, content: String, selectType: Int, ids: List<Int>) {
        // The loading indicator is shown before the publish request goes out.
        view.showLoading()
        messageApi().addBulletin(title, content, selectType, ids).into(view) { view.addBulletinSuccess() }
    }
}
