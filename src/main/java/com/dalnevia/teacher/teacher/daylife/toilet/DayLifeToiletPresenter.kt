package com.dalnevia.teacher.teacher.daylife.toilet

import com.dalnevia.teacher.lib.mvp.IPresenter

/**
 * 本页不直接请求接口（加载与提交在 DayLifeFragment）
 */
class DayLifeToiletPresenter(view: DayLifeToiletContract.View) : IPresenter
