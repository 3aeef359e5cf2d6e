/*
 * Shows today's tasks as a paged, pull-to-refresh list and keeps today's first important event for
 * its button. Refresh loads page 1 and the events, while load-more appends pages. Tapping a row
 * opens the detail page for a result, and a RESULT_OK reply reloads the tasks.
 */
package com.dalnevia.teacher.task.home

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dalnevia.teacher.common.ext.update
import com.dalnevia.teacher.common.utils.DateUtils
import com.dalnevia.teacher.common.utils.onClick
import com.dalnevia.teacher.core.router.Router
import com.dalnevia.teacher.lib.adapter.page.IndexPageStrategy
import com.dalnevia.teacher.model.common.PublishMediaItem
import com.dalnevia.teacher.model.mine.TaskDetailBean
import com.dalnevia.teacher.model.task.ImportantEvent
import com.dalnevia.teacher.model.task.TaskItem
import com.dalnevia.teacher.task.R
import com.dalnevia.teacher.ui.base.BaseLoadMoreListFragment
import com.scwang.smartrefresh.layout.api.RefreshLayout

/** 任务首页（园务快捷入口）：今天的任务分页列出，点开看详情；今天的重要事件 */
@Route(path = "/task/TaskFragment")
class TaskFragment : BaseLoadMoreListFragment<TaskItem, TaskPresenter, TaskAdapter, LinearLayoutManager, IndexPageStrategy<TaskItem>>(),
    TaskContract.View {
    /**
     * Today's local midnight in milliseconds, found by formatting to yyyy-MM-dd and parsing back,
     * so 15:30 becomes 00:00 of the same day. It is fixed when the fragment is created.
     */
    private val mDay = DateUtils.parse(DateUtils.format(System.currentTimeMillis(), "yyyy-MM-dd"), "yyyy-MM-dd").time
    /**
     * Null until the event request returns, or when the day has no event; the button passes it on
     * as it is.
     */
    private var mEvent: ImportantEvent? = null

    override fun initRootContainer() = R.layout.task_fragment_task

    override fun initPresenter() = TaskPresenter(this)

    override fun createAdapter() = TaskAdapter()

    override fun createLayoutManager() = LinearLayoutManager(mContext)

    /**
     * Page numbers start at 1.
     */
    override fun pageStrategy() = IndexPageStrategy<TaskItem>().apply { setStartIndex(1) }

    override fun onEnterAnimationEnd(savedInstanceState: Bundle?) {
        super.onEnterAnimationEnd(savedInstanceState)
        // The first load waits for the enter animation to end.
        onRefresh(refreshLayout)
    }

    override fun initListener() {
        requireView().findViewById<TextView>(R.id.mTvImportantEvent).onClick {
            startBrotherFragment(Router.RouteNavigator.buildFragment("/task/ImportantEventFragment", "extra_important_event" to mEvent))
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        loadTasks(true)
        // The task and event requests run side by side; events are not reloaded when the detail
        // page returns.
        mPresenter.obtainImportantEvent(mDay)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) = loadTasks(false)

    private fun loadTasks(isRefresh: Boolean) =
        mPresenter.obtainTaskList(mDay, getPageStrategy().getPageIndex(isRefresh), getPageStrategy().pageSize, isRefresh)

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Request code 1 ties the detail page's reply to onFragmentResult.
        startBrotherFragmentForResult(
            Router.RouteNavigator.buildFragment("/task/TaskDetailFragment", "extra_task_item" to this.adapter.getItem(position)), 1
        )
    }

    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, data)
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) loadTasks(true)
    }

    override fun obtainTaskListSuccess(taskList: List<TaskItem>, isRefresh: Boolean) {
        // A refresh replaces the rows and a load-more appends them; the page strategy then sees
        // the whole list.
        if (isRefresh) adapter.setNewData(taskList) else adapter.addData(taskList)
        getPageStrategy().loadDataHasFinish(adapter.data, isRefresh)
        refreshLayout.update(taskList, isRefresh)
    }

    override fun obtainImportantEventSuccess(events: List<ImportantEvent>) {
        // Only the first event is kept.
        mEvent = events.firstOrNull()
    }

    /**
     * This page never triggers these callbacks, so they are left empty.
     */
    override fun obtainTaskDetailSuccess(data: TaskDetailBean) {}

    override fun obtainTaskPhotosSuccess(photos: List<PublishMediaItem>) {}

    override fun finishTaskSuccess(taskItem: TaskItem) {}
}
