/*
 * Shows a swipe-back screen with a paged list of intelligent-identify history records, loaded
 * through HistoryRecordPresenter and pushed back through the View contract. Pull-to-refresh,
 * load-more and the first load after the enter animation all go through obtainHistoryRecord. The
 * presenter then calls obtainHistoryRecordScuuess, which fills the adapter, updates the shared
 * IndexPageStrategy and ends the refresh or load-more state. Tapping a row opens the detail screen
 * for that record's id.
 */
package com.dalnevia.teacher.message.identify.history

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.dalnevia.teacher.lib.adapter.page.IndexPageStrategy
import com.dalnevia.teacher.common.ext.ifNotEmpty
import com.dalnevia.teacher.common.ext.update as finishPageLoad
import com.dalnevia.teacher.core.router.Router.RouteNavigator.buildFragment as navigate
import com.dalnevia.teacher.message.R
import com.dalnevia.teacher.message.adapter.IntelligentIdentifyHistoryRecordAdapter
import com.dalnevia.teacher.model.message.IntelligentIdentify
import com.dalnevia.teacher.ui.base.BaseLoadMoreListFragment
import com.dalnevia.teacher.ui.widget.TitleBar

/**
 * 智能识别历史记录
 */
@Route(path = "/identify/HistoryRecordFragment")
class HistoryRecordFragment :
        BaseLoadMoreListFragment<IntelligentIdentify.HistoryRecord, HistoryRecordPresenter, IntelligentIdentifyHistoryRecordAdapter,
                LinearLayoutManager, IndexPageStrategy<IntelligentIdentify.HistoryRecord>>(), HistoryRecordContract.View {

    override fun initRootContainer(): Int = R.layout.msg_fragment_intelligent_identify_history_record


    override fun initPresenter(): HistoryRecordPresenter = HistoryRecordPresenter(this)

    override fun pageStrategy(): IndexPageStrategy<IntelligentIdentify.HistoryRecord> =
            IndexPageStrategy<IntelligentIdentify.HistoryRecord>().apply {
                // Pages are numbered from 1, so the first request asks for page 1, not 0.
                setStartIndex(1)
            }

    override fun createLayoutManager(): LinearLayoutManager = LinearLayoutManager(mContext)

    override fun createAdapter(): IntelligentIdentifyHistoryRecordAdapter = IntelligentIdentifyHistoryRecordAdapter()

    override fun supportSwipeBack(): Boolean = true

    /**
     * Only valid while the fragment's view exists, because view!! throws when it is null.
     */
    override fun getTitleBar(): TitleBar? = view!!.findViewById(R.id.mTitleBar)

    override fun onEnterAnimationEnd(savedInstanceState: Bundle?) {
        super.onEnterAnimationEnd(savedInstanceState)
        // The first page is requested only once the enter animation has ended.
        obtainHistoryRecord(true)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // An out-of-range position gives null from getItem, so the tap does nothing instead of
        // navigating.
        this.adapter.getItem(position)?.let {
            startBrotherFragment(navigate("/identify/IntelligentIdentifyDetailFragment", "extra_id" to it.id))
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        obtainHistoryRecord(false)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        obtainHistoryRecord(true)
    }

    private fun obtainHistoryRecord(isRefresh: Boolean) {
        // The strategy picks the page index, with isRefresh telling it whether to restart or move
        // on.
        mPresenter.loadHistoryRecord(getPageStrategy().getPageIndex(isRefresh), getPageStrategy().pageSize, isRefresh)
    }

    override fun obtainHistoryRecordScuuess(record: List<IntelligentIdentify.HistoryRecord>, isRefresh: Boolean) {
        if (isRefresh) {
            // A refresh replaces the list, while load-more appends the new page to it.
            adapter.setNewData(record)
        } else {
            adapter.addData(record)
        }
        // An empty page leaves the strategy untouched, and it is then given a copy of the whole
        // list, not just the new page.
        record.ifNotEmpty {
            getPageStrategy().loadDataHasFinish(adapter.data.toList(), isRefresh)
        }
        // Ends the refresh or load-more indicator based on the returned records.
        refreshLayout.finishPageLoad(record, isRefresh)

    }

}
