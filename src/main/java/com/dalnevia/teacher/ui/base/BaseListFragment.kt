/*
 * Base for list screens. initView looks up the refresh layout and RecyclerView, asks the subclass
 * for its adapter and layout manager, and wires click, refresh and load-more events to open
 * methods that subclasses override. An adapter observer re-checks emptiness after each change, but
 * only when the layout contains mStatusLayout. The lateinit properties can be used only after
 * initView has run.
 */
package com.dalnevia.teacher.ui.base

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalnevia.teacher.lib.mvp.IPresenter
import com.dalnevia.teacher.ui.R
import com.dalnevia.teacher.ui.widget.MultipleStatusLayout
import com.dalnevia.teacher.ui.widget.TitleBar
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout

/**
 * 列表页基类：布局中 mRefreshLayout（SmartRefreshLayout）、mRvList（RecyclerView），可选 mStatusLayout、mTitleBar
 */
abstract class BaseListFragment<ITEM, P : IPresenter, ADAPTER : BaseQuickAdapter<ITEM, BaseViewHolder>, LM : RecyclerView.LayoutManager> :
    SupportMvpFragment<P>() {

    /**
     * JvmName makes the getter compile to adapter(), so it does not clash on the JVM with the
     * explicit getAdapter() below; recyclerView is handled the same way.
     */
    @get:JvmName("adapter")
    lateinit var adapter: ADAPTER
    lateinit var layoutManager: LM
    lateinit var refreshLayout: SmartRefreshLayout
    @get:JvmName("recyclerView")
    lateinit var recyclerView: RecyclerView

    /** 子类也以 getAdapter()、getRecyclerView() 取用 */
    fun getAdapter(): ADAPTER = adapter

    fun getRecyclerView(): RecyclerView = recyclerView

    abstract fun createAdapter(): ADAPTER

    abstract fun createLayoutManager(): LM

    override fun initRootContainer(): Any = R.layout.common_fragment_list

    override fun getTitleBar(): TitleBar? = view?.findViewById(R.id.mTitleBar)

    /**
     * Throws if there is no view or no mStatusLayout, which is why onDataChanged checks for the
     * view before calling checkList.
     */
    open fun getStatusLayout(): MultipleStatusLayout = requireView().findViewById(R.id.mStatusLayout)!!

    open fun isEnableRefresh(): Boolean = true

    open fun isEnableLoadMore(): Boolean = false

    open fun getItemDecoration(): RecyclerView.ItemDecoration? = null

    open fun onRefresh(refreshLayout: RefreshLayout) {}

    open fun onLoadMore(refreshLayout: RefreshLayout) {}

    open fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {}

    open fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {}

    /**
     * 数据变化后：没有数据也没有头部时显示空布局，否则显示内容
     */
    open fun checkList() {
        // A header counts as content, so a list with no rows but a header still shows its content.
        if (adapter.data.isEmpty() && adapter.headerLayoutCount <= 0) getStatusLayout().showEmpty() else getStatusLayout().showContent()
    }

    private fun onDataChanged() {
        // The lookup runs on every change, and lists without a status layout skip the empty check.
        if (view?.findViewById<View>(R.id.mStatusLayout) != null) checkList()
    }

    override fun initView(savedInstanceState: Bundle?, rootView: View) {
        super.initView(savedInstanceState, rootView)
        refreshLayout = rootView.findViewById(R.id.mRefreshLayout)
        recyclerView = rootView.findViewById(R.id.mRvList)
        adapter = createAdapter()
        layoutManager = createLayoutManager()
        recyclerView.layoutManager = layoutManager
        getItemDecoration()?.let { recyclerView.addItemDecoration(it) }
        recyclerView.adapter = adapter
        // 数据变化后，布局中有 mStatusLayout 的列表页按有无数据切换空布局
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() = onDataChanged()
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = onDataChanged()
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = onDataChanged()
        })
        adapter.setOnItemClickListener { a, v, position -> onItemClick(a, v, position) }
        adapter.setOnItemChildClickListener { a, v, position -> onItemChildClick(a, v, position) }
        // The enable flags are read once here, so later changes to what the overrides return do
        // not reach this layout.
        refreshLayout.setEnableRefresh(isEnableRefresh())
        refreshLayout.setEnableLoadMore(isEnableLoadMore())
        refreshLayout.setOnRefreshListener { onRefresh(it) }
        refreshLayout.setOnLoadMoreListener { onLoadMore(it) }
    }
}
