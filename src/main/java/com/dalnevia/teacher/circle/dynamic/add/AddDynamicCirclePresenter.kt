/*
 * Publishes a new dynamic post in up to two requests. Any chosen media files are uploaded first
 * through CircleApi, and the media items that upload returns are then sent with the text, class
 * list, type and name to addDynamicCircle. The view gets the class tree from loadClazzTree and is
 * told through addDynamicCircleSuccess once the publish request succeeds.
 */
package com.dalnevia.teacher.circle.dynamic.add

import android.content.Context
import com.dalnevia.teacher.circle.CircleApi
import com.dalnevia.teacher.core.http.into
import com.dalnevia.teacher.lib.mvp.IPresenter
import com.dalnevia.teacher.model.common.PublishMediaItem
import com.dalnevia.teacher.model.picker.FileBean

class AddDynamicCirclePresenter(private val view: AddDynamicCircleContract.View) : IPresenter {
    fun loadClazzTree() = CircleApi.loadClazzTree().into(view) { view.chooseClazzSuccess(it) }

    /** 先上传选的图片或视频，再发布 */
    fun addDynamicCircle(context: Context, content: String, clazzList: String, type: String, files: List<FileBean>, insName: String) {
        // Loading is shown before the branch, so the upload-then-publish path and the direct
        // publish both start the same way.
        view.showLoading()
        // With no files the upload request is skipped entirely, and an empty media list is
        // published.
        if (files.isEmpty()) {
            publish(content, clazzList, type, insName, emptyList())
        } else {
            CircleApi.upload(files).into(view) { publish(content, clazzList, type, insName, it) }
        }
    }

    private fun publish(content: String, clazzList: String, type: String, insName: String, media: List<PublishMediaItem>) =
        CircleApi.addDynamicCircle(content, clazzList, type, insName, media).into(view) { view.addDynamicCircleSuccess() }
}
