package com.dalnevia.teacher.service.api

import com.dalnevia.teacher.model.ApiResult
import com.dalnevia.teacher.model.mine.CampusInfoBean
import com.dalnevia.teacher.model.mine.DayLifeUploadBean
import com.dalnevia.teacher.model.mine.SelectDayLifeBean
import com.lzy.okgo.model.Response
import io.reactivex.Observable

/**
 * 一日生活接口（ARouter 服务 /daylife/DayLifeApi）
 */
interface IDayLifeApi : ServerApi {
    /** 教师所带班级，按校区分 */
    fun obtainCampusList(): Observable<Response<ApiResult<List<CampusInfoBean>>>>

    /** 一个班今天每个孩子各类的记录 */
    fun obtainDayLifeList(clazzId: Int): Observable<Response<ApiResult<List<SelectDayLifeBean>>>>

    /** 提交一个班今天的记录 */
    fun uploadDayLife(clazzId: Int, list: List<DayLifeUploadBean>): Observable<Response<ApiResult<Any?>>>
}
