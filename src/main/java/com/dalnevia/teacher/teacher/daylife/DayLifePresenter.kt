/*
 * Looks up the day-life service by route on each use and turns its three calls into view
 * callbacks, replacing a null payload with an empty list.
 */
package com.dalnevia.teacher.teacher.daylife

import com.dalnevia.teacher.core.http.into
import com.dalnevia.teacher.lib.mvp.IPresenter
import com.dalnevia.teacher.model.mine.DayLifeUploadBean
import com.dalnevia.teacher.service.api.IDayLifeApi
import com.dalnevia.teacher.service.router.ServiceRouter

class DayLifePresenter(private val view: DayLifeContract.View) : IPresenter {
    /**
     * A getter, not a stored value, so the router is queried on every call.
     */
    private val api get() = ServiceRouter.get("/daylife/DayLifeApi") as IDayLifeApi

    fun loadCampusList() = api.obtainCampusList().into(view) { view.showCampusList(it ?: emptyList()) }

    /**
     * The requested class id is passed back with the result, so the view can match it against the
     * current class.
     */
    fun loadDayLife(clazzId: Int) = api.obtainDayLifeList(clazzId).into(view) { view.showDayLife(clazzId, it ?: emptyList()) }

    fun upload(clazzId: Int, list: List<DayLifeUploadBean>) {
        // Upload is the only call here that shows a loading state before its request starts.
        view.showLoading()
        api.uploadDayLife(clazzId, list).into(view) { view.uploadSuccess() }
    }
}
