/*
 * Declares the one callback a view implements to receive the unrecognised photos of one
 * identification as a mutable list.
 */
package com.dalnevia.teacher.message.identify.detail

import com.dalnevia.teacher.lib.mvp.IView
import com.dalnevia.teacher.model.message.IntelligentIdentifyDetail

interface IntelligentIdentifyDetailContract {
    interface View : IView {
        fun obtainIntelligentIdentifyDetailSuccess(list: MutableList<IntelligentIdentifyDetail>)
    }
}
