package com.dalnevia.teacher.service.api

import com.alibaba.android.arouter.facade.template.IProvider
import com.dalnevia.teacher.model.ApiResult
import com.dalnevia.teacher.model.mine.AddressBook
import com.lzy.okgo.model.Response
import io.reactivex.Observable

/** 通讯录接口（ARouter 服务 /addressBook/AddressBookApi） */
interface IAddressBookApi : IProvider {
    /** 本人所带班级的家长，按班级排列 */
    fun obtainAddressBook(): Observable<Response<ApiResult<List<AddressBook>>>>
}
