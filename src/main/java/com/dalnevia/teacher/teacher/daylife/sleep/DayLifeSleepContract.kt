package com.dalnevia.teacher.teacher.daylife.sleep

import com.dalnevia.teacher.lib.mvp.IView

/**
 * 一日生活的一个分页：数据由 DayLifeFragment 经 LiveEventBus 送来，选择也经 LiveEventBus 交回
 */
interface DayLifeSleepContract {
    interface View : IView
}
