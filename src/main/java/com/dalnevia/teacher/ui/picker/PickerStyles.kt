/*
 * Supplies PictureSelector's screen style from the library's ready-made new style. The crop-screen
 * style is built from fixed colours, with white given as its third colour.
 */
package com.dalnevia.teacher.ui.picker

import android.graphics.Color
import com.luck.picture.lib.style.PictureCropParameterStyle
import com.luck.picture.lib.style.PictureParameterStyle

/** PictureSelector 的界面样式：微信风格，深色标题栏 */
object PickerStyles {
    fun getStyle(): PictureParameterStyle = PictureParameterStyle.ofNewStyle()

    fun getCropStyle() = PictureCropParameterStyle(Color.parseColor("#393A3E"), Color.parseColor("#393A3E"), Color.WHITE, false)
}
