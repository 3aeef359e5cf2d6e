/*
 * Declares the view callback that receives one page of identification history records, plus
 * whether that page came from a refresh.
 */
package com.dalnevia.teacher.message.identify.history

import com.dalnevia.teacher.lib.mvp.IView
import com.dalnevia.teacher.model.message.IntelligentIdentify

interface HistoryRecordContract {
    interface View : IView {
        fun obtainHistoryRecordScuuess(record: List<IntelligentIdentify.HistoryRecord>, isRefresh: Boolean)
    }
}
