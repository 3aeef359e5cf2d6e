/*
 * Implements IAddressBookApi as an ARouter-registered service; addressBookApi() fetches it by the
 * same path string. The single call requests the address book as a typed ApiResult list of
 * AddressBook.
 */
package com.dalnevia.teacher.teacher.addressbook

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalnevia.teacher.common.config.ServerConfig
import com.dalnevia.teacher.common.http.OkGoUtils
import com.dalnevia.teacher.model.ApiResult
import com.dalnevia.teacher.model.mine.AddressBook
import com.dalnevia.teacher.service.api.IAddressBookApi
import com.dalnevia.teacher.service.router.ServiceRouter
import com.google.gson.reflect.TypeToken

/**
 * This path must match the string in addressBookApi(), or the lookup returns a different service
 * or none.
 */
@Route(path = "/addressBook/AddressBookApi")
class AddressBookApi : IAddressBookApi {
    /**
     * No query parameters are passed. The TypeToken is spelled out in full because this call is
     * not in a reified helper.
     */
    override fun obtainAddressBook() = OkGoUtils.INSTANCE.getObservable<ApiResult<List<AddressBook>>>(null,
        ServerConfig.getBaseUrl() + "/addressBook/obtainAddressBook", object : TypeToken<ApiResult<List<AddressBook>>>() {}.type, null, null, null)

    /**
     * Nothing to set up when the router creates the service.
     */
    override fun init(context: Context?) {}
}

/**
 * The as cast throws if the router returns null or a different type.
 */
fun addressBookApi(): IAddressBookApi = ServiceRouter.get("/addressBook/AddressBookApi") as IAddressBookApi
