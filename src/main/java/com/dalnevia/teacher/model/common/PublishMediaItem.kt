package com.dalnevia.teacher.model.common

/** 已上传的一个附件：attachUrl 为它在服务端的地址，mediaType 1 图片，2 视频 */
class PublishMediaItem(var attachUrl: String = "", var mediaType: Int = 1)
