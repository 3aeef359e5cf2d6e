package com.dalnevia.teacher.model.picker

/**
 * 媒体文件夹：名称与其中的文件
 */
class Folder(val folderName: String, val fileList: MutableList<FileBean>?)
