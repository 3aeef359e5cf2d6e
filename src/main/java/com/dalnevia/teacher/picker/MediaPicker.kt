/*
 * Starts the media picker page as a sibling of the given fragment and fills the shared
 * PickerOptions for it. with() resets PickerOptions.instance, and the builder methods write into
 * that same object. start() opens MediaPickerFragment without passing the options, so they must
 * all be set before start().
 */
package com.dalnevia.teacher.picker

import androidx.fragment.app.Fragment
import com.dalnevia.teacher.picker.ui.MediaPickerFragment
import com.dalnevia.teacher.ui.base.BaseFragment

/**
 * 打开媒体选择页：MediaPicker.with(fragment).mediaType(1).maxCount(9).start(requestCode)，
 * 选择结果以 "extra_result_selected_items" 回到该页的 onFragmentResult
 */
class MediaPicker {
    companion object {
        /**
         * The fragment must be a BaseFragment, otherwise the cast throws.
         */
        fun with(fragment: Fragment) = MediaPickerBuilder(fragment as BaseFragment, PickerOptions.reset())
    }
}

class MediaPickerBuilder(private val fragment: BaseFragment, private val options: PickerOptions) {
    fun mediaType(type: Int) = apply { options.mediaType = type }

    /** 选择页不提供拍照 */
    fun showCamera(show: Boolean) = this

    fun maxCount(count: Int) = apply { options.maxSelectable = count }

    fun maxCountHint(hint: String) = apply { options.maxSelectableTip = hint }

    fun spanCount(count: Int) = apply { options.spanCount = count }

    fun compress(compress: Boolean) = apply { options.isCompress = compress }

    fun start(requestCode: Int) {
        fragment.startBrotherFragmentForResult(MediaPickerFragment(), requestCode)
    }
}
