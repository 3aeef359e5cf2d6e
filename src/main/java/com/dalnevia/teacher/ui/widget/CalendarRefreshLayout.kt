/*
 * Links a calendar to the RecyclerView inside this refresh layout. Dragging the list up collapses
 * the calendar to a week; dragging down once the list is at its top expands it to a month.
 */
package com.dalnevia.teacher.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.necer.calendar.NCalendar
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * 日历下方的列表：列表上滑时日历收成周，滑回顶部后再下拉时展开为月
 */
class CalendarRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SmartRefreshLayout(context, attrs) {

    fun setCalendarView(calendar: NCalendar) {
        // Only a direct child RecyclerView is found; if there is none, the call does nothing.
        val list = (0 until childCount).map { getChildAt(it) }.filterIsInstance<RecyclerView>().firstOrNull() ?: return
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // 只跟随手指拖动，不跟随数据或焦点变化引起的滚动
                if (recyclerView.scrollState != RecyclerView.SCROLL_STATE_DRAGGING) return
                // A positive dy means the content is moving up. canScrollVertically(-1) is false
                // only at the top, so the month view opens from there and not mid-list.
                if (dy > 0) calendar.toWeek() else if (dy < 0 && !recyclerView.canScrollVertically(-1)) calendar.toMonth()
            }
        })
    }
}
