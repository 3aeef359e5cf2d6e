/*
 * Loads one page of identification history and hands that page's list to the view. The caller's
 * isRefresh flag passes through unchanged for the view to act on.
 */
package com.dalnevia.teacher.message.identify.history

import com.dalnevia.teacher.lib.mvp.IPresenter
import com.dalnevia.teacher.core.http.into
import com.dalnevia.teacher.message.messageApi

/** 识别记录，分页 */
class HistoryRecordPresenter(private val view: HistoryRecordContract.View) : IPresenter {
    fun loadHistoryRecord(page: Int, pageSize: Int, isRefresh: Boolean) =
        messageApi().obtainIntelligentIdentifyHistoryRecord(page, pageSize).into(view) { view.obtainHistoryRecordScuuess(it.list, isRefresh) }
}
