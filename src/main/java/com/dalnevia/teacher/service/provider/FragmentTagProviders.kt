/*
 * Gives each home tab an ARouter service that returns the fragment's fully qualified class name as
 * its tag, for use by findFragmentByTagProvider.
 */
package com.dalnevia.teacher.service.provider

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route

/**
 * 首页五个标签页的 tag（页面以类名为 tag 加入），重建后 MainFragment 借此找回它们
 */
abstract class FragmentTagProvider(private val tag: String) : IFragmentTagProvider {
    override fun provideFragmentTag(): String = tag
    /**
     * No setup is needed; the tag is fixed at construction.
     */
    override fun init(context: Context?) {}
}

@Route(path = "/msg/MessageFragmentTagProvider")
class MessageFragmentTagProvider : FragmentTagProvider("com.dalnevia.teacher.message.MessageFragment")

/**
 * Lookups must use these route strings exactly as written; some suffixes differ from the class
 * names, like this one and the day-life route.
 */
@Route(path = "/admin/AdminFragmentTagServiceProvider")
class AdminFragmentTagProvider : FragmentTagProvider("com.dalnevia.teacher.admin.home.AdminFragment")

@Route(path = "/teacher/MineStudentFragmentTagProvider")
class MineStudentFragmentTagProvider : FragmentTagProvider("com.dalnevia.teacher.teacher.student.MineStudentFragment")

@Route(path = "/teacher/DayLifeFragmentTagService")
class DayLifeFragmentTagProvider : FragmentTagProvider("com.dalnevia.teacher.teacher.daylife.DayLifeFragment")

@Route(path = "/teacher/TeacherFragmentTagProvider")
class TeacherFragmentTagProvider : FragmentTagProvider("com.dalnevia.teacher.teacher.home.TeacherFragment")
