package com.dalnevia.teacher.ui.widget

import android.content.Context
import android.util.AttributeSet

/**
 * 可折叠页头用的标题栏
 */
class CollapsingTitleBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TitleBar(context, attrs)
