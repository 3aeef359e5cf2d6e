/*
 * Paged daily-report lists. The base class builds the list and refresh layout,
 * WorkdayListPresenter fetches one page per load, and obtainWorkdayListSuccess replaces the rows
 * on a refresh or appends them otherwise. The first page is requested when the enter animation
 * ends, pull-to-refresh reloads from the start, and load-more asks for the next page. The mine
 * variant also opens a row for editing and swaps the returned item into that row.
 */
package com.dalnevia.teacher.teacher.workday

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dalnevia.teacher.common.ext.ifNotEmpty
import com.dalnevia.teacher.common.ext.update
import com.dalnevia.teacher.core.router.Router.RouteNavigator
import com.dalnevia.teacher.lib.adapter.page.IndexPageStrategy
import com.dalnevia.teacher.model.mine.WorkdayItem
import com.dalnevia.teacher.teacher.adapter.WorkdayAdapter
import com.dalnevia.teacher.ui.base.BaseLoadMoreListFragment
import com.scwang.smartrefresh.layout.api.RefreshLayout

/** 工作日报列表，分页加载，下拉刷新 */
abstract class WorkdayListFragment(private val mine: Boolean, private val title: String) :
    BaseLoadMoreListFragment<WorkdayItem, WorkdayListPresenter, WorkdayAdapter, LinearLayoutManager, IndexPageStrategy<WorkdayItem>>(),
    WorkdayListContract.View {

    override fun initPresenter() = WorkdayListPresenter(this, mine)
    override fun createAdapter() = WorkdayAdapter()
    override fun createLayoutManager() = LinearLayoutManager(mContext)
    /**
     * Page numbering for this list starts at 1.
     */
    override fun pageStrategy() = IndexPageStrategy<WorkdayItem>().apply { setStartIndex(1) }
    override fun isEnableLoadMore() = true
    override fun supportSwipeBack() = true

    override fun initView(savedInstanceState: Bundle?, rootView: View) {
        super.initView(savedInstanceState, rootView)
        getTitleBar()?.setTitle(title)
    }

    override fun onEnterAnimationEnd(savedInstanceState: Bundle?) {
        super.onEnterAnimationEnd(savedInstanceState)
        load(true)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) = load(true)

    override fun onLoadMore(refreshLayout: RefreshLayout) = load(false)

    /**
     * isRefresh travels through the presenter and comes back into obtainWorkdayListSuccess, so the
     * reply knows whether to replace or append.
     */
    private fun load(isRefresh: Boolean) =
        mPresenter.obtainWorkdayList(getPageStrategy().getPageIndex(isRefresh), getPageStrategy().pageSize, isRefresh)

    override fun obtainWorkdayListSuccess(data: List<WorkdayItem>, isRefresh: Boolean) {
        if (isRefresh) adapter.setNewData(data.toMutableList()) else adapter.addData(data)
        // An empty page leaves the strategy untouched. Otherwise the strategy gets a copy of every
        // row now in the adapter, not just this page.
        data.ifNotEmpty { getPageStrategy().loadDataHasFinish(adapter.data.toList(), isRefresh) }
        refreshLayout.update(data, isRefresh)
    }
}

/** 我的工作日报：点一份打开修改页，保存后这一行换成修改后的日报 */
@Route(path = "/workday/MineWorkdayFragment")
class MineWorkdayFragment : WorkdayListFragment(true, "我的日报") {
    /**
     * Position of the row last opened for editing. It is -1 until a row is opened, so a result
     * that arrives before then is ignored.
     */
    private var mEditing = -1

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        mEditing = position
        startBrotherFragmentForResult(
            RouteNavigator.buildFragment("/workday/EditWorkdayFragment", "extra_workday_item" to this.adapter.getItem(position)), 1)
    }

    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, data)
        val item = data?.getParcelable<WorkdayItem>("extra_workday_item")
        // The row is replaced only for request code 1, an OK result that carries an item, and a
        // recorded position; mEditing stays set afterwards.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && item != null && mEditing >= 0) adapter.setData(mEditing, item)
    }
}

/** 全园的工作日报（总校长可见） */
@Route(path = "/workday/AllWorkdayFragment")
class AllWorkdayFragment : WorkdayListFragment(false, "全部日报")
