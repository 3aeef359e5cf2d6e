package com.dalnevia.teacher.message

import com.dalnevia.teacher.common.account.AccountManager
import com.dalnevia.teacher.service.api.IMessageApi
import com.dalnevia.teacher.service.router.ServiceRouter

fun messageApi(): IMessageApi = ServiceRouter.get("/message/MessageApi") as IMessageApi

/** The logged-in teacher's kindergarten. */
fun insId(): Long = AccountManager.getInstance().getAccount()?.insId ?: 0
