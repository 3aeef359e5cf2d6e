/*
 * Adapts PictureSelector's ImageEngine to the app's ImageLoader. Each of the four load methods,
 * for single, long, folder and grid images, passes only the target ImageView and the url on, so
 * every picker image loads the same way.
 */
package com.dalnevia.teacher.ui.picker

import android.content.Context
import android.widget.ImageView
import com.dalnevia.teacher.media.image.ImageLoader
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.listener.OnImageCompleteCallback
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView

/** PictureSelector 显示图片用的引擎：交给 ImageLoader */
object ImageEngineFactory {
    /**
     * A new engine object is made on each call; it holds no state of its own.
     */
    fun create(): ImageEngine = object : ImageEngine {
        override fun loadImage(context: Context, url: String, imageView: ImageView) = ImageLoader.load(imageView, url)

        override fun loadImage(context: Context, url: String, imageView: ImageView, longImageView: SubsamplingScaleImageView?,
                               callback: OnImageCompleteCallback?) = ImageLoader.load(imageView, url)

        override fun loadFolderImage(context: Context, url: String, imageView: ImageView) = ImageLoader.load(imageView, url)

        override fun loadGridImage(context: Context, url: String, imageView: ImageView) = ImageLoader.load(imageView, url)
    }
}
