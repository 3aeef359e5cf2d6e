/*
 * Declares the message-module requests as an ARouter IProvider. It carries two default URL getters
 * read from ServerConfig, one for the message backend and one for the teacher backend. Lists are
 * paged by pageNo and pageSize. Every request returns an Observable of an OkGo Response wrapping
 * ApiResult.
 */
package com.dalnevia.teacher.service.api

import com.alibaba.android.arouter.facade.template.IProvider
import com.dalnevia.teacher.common.config.ServerConfig
import com.dalnevia.teacher.model.ApiResult
import com.dalnevia.teacher.model.message.BulletinDetail
import com.dalnevia.teacher.model.message.BulletinInfo
import com.dalnevia.teacher.model.message.BulletinReadState
import com.dalnevia.teacher.model.message.ChatInfo
import com.dalnevia.teacher.model.message.ChatItem
import com.dalnevia.teacher.model.message.Clazz
import com.dalnevia.teacher.model.message.IntelligentIdentify
import com.dalnevia.teacher.model.message.IntelligentIdentifyDetail
import com.dalnevia.teacher.model.message.MessageInfo
import com.dalnevia.teacher.model.message.NoticeInfo
import com.lzy.okgo.model.Response
import io.reactivex.Observable

/**
 * 消息接口（ARouter 服务 /message/MessageApi）：消息首页、通知、公告、聊天、拍照识字
 */
interface IMessageApi : IProvider {
    /** 消息后台地址 */
    fun getBaseUrl(): String = ServerConfig.getMessageBaseUrl()

    /** 教师后台地址 */
    fun getTeacherUrl(): String = ServerConfig.getBaseUrl()

    /**
     * Removes one message, identified by msgId within insId.
     */
    fun deleteMessage(insId: Long, msgId: Int): Observable<Response<ApiResult<Any?>>>

    fun obtainMessageInfo(insId: Long): Observable<Response<ApiResult<MessageInfo>>>

    fun obtainNoticeList(pageNo: Int, pageSize: Int): Observable<Response<ApiResult<List<NoticeInfo>>>>

    fun obtainBulletinDetail(bulletinId: Int): Observable<Response<ApiResult<BulletinDetail>>>

    /**
     * Detail of one photo-recognition record, returned as a list.
     */
    fun obtainIntelligentIdentifyDetail(id: Int): Observable<Response<ApiResult<List<IntelligentIdentifyDetail>>>>

    fun obtainClassList(): Observable<Response<ApiResult<List<Clazz>>>>

    /**
     * Unlike the other paged lists, a page comes back as a single IntelligentIdentify object
     * rather than a list.
     */
    fun obtainIntelligentIdentifyHistoryRecord(pageNo: Int, pageSize: Int): Observable<Response<ApiResult<IntelligentIdentify>>>

    fun obtainChatInfo(insId: Long, parentId: Int, pageNo: Int, pageSize: Int): Observable<Response<ApiResult<ChatInfo>>>

    /**
     * Sends one chat message to parentId within insId. The image size and video URL travel with
     * every send, and the stored ChatItem comes back.
     */
    fun sendChatContent(insId: Long, parentId: Int, chatType: Int, content: String, imgWidth: Int, imgHeight: Int, videoUrl: String): Observable<Response<ApiResult<ChatItem>>>

    fun obtainBulletinList(insId: Long, pageNo: Int, pageSize: Int): Observable<Response<ApiResult<List<BulletinInfo>>>>

    /** sendObj 1 所有班级，2 classList 中的班级 */
    fun addBulletin(title: String, content: String, sendObj: Int, classList: List<Int>?): Observable<Response<ApiResult<Any?>>>

    /**
     * The boolean picks whether the page lists the unread or the read entries for the bulletin.
     */
    fun obtainBulletinReadState(isUnReadState: Boolean, bulletinId: Int, pageNo: Int, pageSize: Int): Observable<Response<ApiResult<List<BulletinReadState>>>>

    /** 照片交给服务端识别并发给识别出的家长 */
    fun intelligentIdentifyRequest(images: List<String>): Observable<Response<ApiResult<Any?>>>

    /** 照片直接发给一位家长 */
    fun intelligentIdentifyManualRequest(insId: Long, parentId: Int, images: List<String>): Observable<Response<ApiResult<Any?>>>
}
