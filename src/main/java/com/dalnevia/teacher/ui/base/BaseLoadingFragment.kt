package com.dalnevia.teacher.ui.base

import com.dalnevia.teacher.lib.mvp.IPresenter

/**
 * 先加载数据再显示内容的页面基类
 */
abstract class BaseLoadingFragment<P : IPresenter> : SupportMvpFragment<P>()
