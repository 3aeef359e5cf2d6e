/*
 * Fetches a child's growth handbook entries and flattens them into one sectioned list for the
 * view. Each month gets a header item followed by that month's entries, kept in the order the
 * server returned them.
 */
package com.dalnevia.teacher.teacher.growthHandbook

import com.dalnevia.teacher.lib.mvp.IPresenter
import com.dalnevia.teacher.lib.mvp.IView
import com.dalnevia.teacher.model.mine.GrowthHandbookSectionBean
import com.dalnevia.teacher.core.http.into
import com.dalnevia.teacher.teacher.student.StudentApi

interface GrowthHandbookContract {
    interface View : IView {
        fun obtainGrowthHandbookSuccess(growthHandbooks: MutableList<GrowthHandbookSectionBean>)
    }
}

/** 一个孩子的成长手册，按月分段（新的在前） */
class GrowthHandbookPresenter(private val view: GrowthHandbookContract.View) : IPresenter {
    fun obtainGrowthHandbook(babyId: Int) = StudentApi.obtainGrowthHandbook(babyId).into(view) { list ->
        val sections = mutableListOf<GrowthHandbookSectionBean>()
        // The month key is the first seven characters of createTime. A value starting yyyy-MM
        // becomes yyyy年MM, then yyyy年MM月. groupBy keeps the order in which keys first appear, so
        // entries of one month merge even when they are not adjacent. A null createTime yields
        // just 月.
        list.groupBy { it.createTime.orEmpty().take(7).replace("-", "年") + "月" }.forEach { (month, items) ->
            sections.add(GrowthHandbookSectionBean(true, month))
            items.forEach { sections.add(GrowthHandbookSectionBean(it)) }
        }
        // The view gets the whole flattened list in one call, headers included.
        view.obtainGrowthHandbookSuccess(sections)
    }
}
