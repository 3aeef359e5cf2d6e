/*
 * Lists a bulletin's parents under two tabs, unread and read, which share one adapter and one page
 * strategy. The tabs live in a list header. Picking a tab records which one is active and
 * refetches from the first page through BulletinReadCountPresenter. Every later refresh or
 * load-more asks for the active tab.
 */
package com.dalnevia.teacher.message.bulletin.readcount

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalnevia.teacher.common.ext.ifNotEmpty
import com.dalnevia.teacher.common.ext.update
import com.dalnevia.teacher.common.utils.onClick
import com.dalnevia.teacher.lib.adapter.page.IndexPageStrategy
import com.dalnevia.teacher.message.R
import com.dalnevia.teacher.message.adapter.BulletinReadStateAdapter
import com.dalnevia.teacher.model.message.BulletinReadState
import com.dalnevia.teacher.ui.base.BaseLoadMoreListFragment
import com.scwang.smartrefresh.layout.api.RefreshLayout

/** 公告的阅读情况：未读与已读两栏，各自分页（extra_id 为公告 id） */
@Route(path = "/bulletin/BulletinReadCountFragment")
class BulletinReadCountFragment :
    BaseLoadMoreListFragment<BulletinReadState, BulletinReadCountPresenter, BulletinReadStateAdapter, LinearLayoutManager, IndexPageStrategy<BulletinReadState>>(),
    BulletinReadCountContract.View {
    /**
     * Read lazily from the arguments; it is 0 when extra_id is missing.
     */
    private val mBulletinId by lazy { arguments?.getInt("extra_id") ?: 0 }
    /**
     * Marks which tab is active; every request reads it, so it must be set before fetching.
     */
    private var mIsUnRead = true
    private lateinit var mTabs: List<TextView>

    override fun initPresenter() = BulletinReadCountPresenter(this)

    override fun createAdapter() = BulletinReadStateAdapter()

    override fun createLayoutManager() = LinearLayoutManager(mContext)

    override fun pageStrategy() = IndexPageStrategy<BulletinReadState>().apply { setStartIndex(1) }

    override fun supportSwipeBack() = true

    override fun initView(savedInstanceState: Bundle?, rootView: View) {
        super.initView(savedInstanceState, rootView)
        getTitleBar()?.setTitle("阅读情况")
        val header = layoutInflater.inflate(R.layout.msg_layout_bulletin_read_header, recyclerView, false)
        adapter.addHeaderView(header)
        // The order matters: index 0 is the unread tab and index 1 the read tab, as selectTab and
        // the click handlers assume.
        mTabs = listOf(header.findViewById(R.id.mTvUnRead), header.findViewById(R.id.mTvRead))
        mTabs.forEachIndexed { index, tab -> tab.onClick { selectTab(index == 0) } }
    }

    override fun onEnterAnimationEnd(savedInstanceState: Bundle?) {
        super.onEnterAnimationEnd(savedInstanceState)
        // The first load waits for the enter animation to finish instead of starting in initView.
        selectTab(true)
    }

    /**
     * Switching tabs always refetches with isRefresh true, so the shared list and paging start
     * over for the new tab.
     */
    private fun selectTab(isUnRead: Boolean) {
        mIsUnRead = isUnRead
        mTabs[0].isSelected = isUnRead
        mTabs[1].isSelected = !isUnRead
        obtainReadState(true)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) = obtainReadState(true)

    override fun onLoadMore(refreshLayout: RefreshLayout) = obtainReadState(false)

    private fun obtainReadState(isRefresh: Boolean) =
        mPresenter.obtainReadState(mIsUnRead, mBulletinId, getPageStrategy().getPageIndex(isRefresh), getPageStrategy().pageSize, isRefresh)

    /**
     * A refresh replaces and a load-more appends; an empty page skips loadDataHasFinish.
     */
    override fun obtainReadStateSuccess(list: List<BulletinReadState>, isRefresh: Boolean) {
        if (isRefresh) adapter.setNewData(list) else adapter.addData(list)
        list.ifNotEmpty { getPageStrategy().loadDataHasFinish(adapter.data.toList(), isRefresh) }
        refreshLayout.update(list, isRefresh)
    }
}
