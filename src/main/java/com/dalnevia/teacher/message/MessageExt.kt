package com.dalnevia.teacher.message

import com.dalnevia.teacher.common.account.AccountManager
import com.dalnevia.teacher.core.http.uploadFiles
import com.dalnevia.teacher.model.picker.FileBean
import com.dalnevia.teacher.service.api.IMessageApi
import com.dalnevia.teacher.service.router.ServiceRouter

fun messageApi(): IMessageApi = ServiceRouter.get("/message/MessageApi") as IMessageApi

/** The logged-in teacher's kindergarten. */
fun insId(): Long = AccountManager.getInstance().getAccount()?.insId ?: 0

/** Uploads the photos or videos of a message; the server answers each one's URL. */
fun uploadMedia(files: List<FileBean>) = uploadFiles(messageApi().getBaseUrl() + "/msg/teacher/upload", files)
