/*
 * Shows the bulletin list with pull-to-refresh and paging. Pages are requested through
 * BulletinPresenter and arrive in obtainBulletinListSuccess, which replaces or appends adapter
 * data and then closes the refresh or load-more state. The first load starts after the enter
 * animation. A refresh and a return from the add screen both reload with isRefresh true. Tapping a
 * bulletin's panel sets its status to 1 locally and opens the detail screen.
 */
package com.dalnevia.teacher.message.bulletin

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.dalnevia.teacher.lib.adapter.page.IndexPageStrategy
import com.dalnevia.teacher.core.router.Router.RouteNavigator
import com.dalnevia.teacher.common.ext.ifNotEmpty
import com.dalnevia.teacher.common.ext.disableItemAnimator
import com.dalnevia.teacher.common.ext.update as finishLoading
import com.dalnevia.teacher.common.ext.onResultOk
import com.dalnevia.teacher.message.R
import com.dalnevia.teacher.message.adapter.BulletinAdapter
import com.dalnevia.teacher.model.message.BulletinInfo
import com.dalnevia.teacher.ui.base.BaseLoadMoreListFragment
import com.dalnevia.teacher.ui.widget.TitleBar

@Route(path = "/bulletin/BulletinFragment")
class BulletinFragment :
		BaseLoadMoreListFragment<BulletinInfo, BulletinPresenter, BulletinAdapter, LinearLayoutManager, IndexPageStrategy<BulletinInfo>>(),
		BulletinContract.View {
	
	override fun getMenuRes() = R.menu.menu_add
	
	override fun getTitleBar(): TitleBar? = requireView().findViewById(R.id.mTitleBar)
	
	override fun initRootContainer() = R.layout.msg_fragment_bulletin
	
	override fun initPresenter() = BulletinPresenter(this)
	
	override fun supportSwipeBack() = true
	
	override fun initView(bundle: Bundle?, rootView: View) {
		super.initView(bundle, rootView)
		recyclerView.disableItemAnimator()
	}
	
	/**
	 * Page indexes handed to the presenter start at 1.
	 */
	override fun pageStrategy() = IndexPageStrategy<BulletinInfo>().apply {
		setStartIndex(1)
	}
	
	override fun createAdapter() = BulletinAdapter()
	
	override fun createLayoutManager() = LinearLayoutManager(mContext)
	
	/**
	 * The initial list is fetched here rather than in initView, once the enter animation has
	 * ended.
	 */
	override fun onEnterAnimationEnd(bundle: Bundle?) {
		super.onEnterAnimationEnd(bundle)
		obtainBulletinList(true)
	}
	
	/**
	 * refreshLayout > onRefresh
	 */
	override fun onRefresh(refreshLayout: RefreshLayout) {
		obtainBulletinList(true)
	}
	
	/**
	 * refreshLayout > onLoadMore
	 */
	override fun onLoadMore(refreshLayout: RefreshLayout) {
		obtainBulletinList(false)
	}
	
	override fun onMenuItemClick(item: MenuItem?): Boolean {
		when (item?.itemId) {
			// Request code 11 is the one checked in onFragmentResult to reload the list after a
			// bulletin is added.
			R.id.action_add -> startBrotherFragmentForResult(
				RouteNavigator.buildFragment("/bulletin/AddBulletinFragment"), 11
			)
		}
		return super.onMenuItemClick(item)
	}
	
	private fun obtainBulletinList(isRefresh: Boolean) {
		// The page index and page size both come from the same page strategy. isRefresh is passed
		// through so the success callback knows whether to replace or append.
		mPresenter.obtainBulletinList(
			getPageStrategy().getPageIndex(isRefresh), getPageStrategy().pageSize, isRefresh
		)
	}
	
	override fun obtainBulletinListSuccess(bulletinList: MutableList<BulletinInfo>, isRefresh: Boolean) {
		if (isRefresh) adapter.setNewData(bulletinList) else adapter.addData(bulletinList)
		// The page strategy only sees non-empty batches, and it gets a copy of all loaded items
		// rather than just the new batch.
		bulletinList.ifNotEmpty {
			getPageStrategy().loadDataHasFinish(adapter.data.toList(), isRefresh)
		}
		refreshLayout.finishLoading(bulletinList, isRefresh)
	}
	
	override fun onFragmentResult(requestCode: Int, resultCode: Int, bundle: Bundle?) {
		super.onFragmentResult(requestCode, resultCode, bundle)
		// Passes request code 11 and the result to onResultOk, whose block reloads the list as a
		// refresh.
		onResultOk(11, requestCode, resultCode) { obtainBulletinList(true) }
	}
	
	override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
		// A position with no item ends the handler without effect.
		val data = this.adapter.getItem(position) ?: return
		when (view.id) {
			R.id.mBulletinPanel -> {
				// Status is set to 1 on the local item, and its row is refreshed, before
				// the detail screen opens with bulletinId as extra_id.
				data.status = 1
				this.adapter.refreshNotifyItemChanged(position)
				startBrotherFragment(
					RouteNavigator.buildFragment("/bulletin/BulletinDetailFragment", "extra_id" to data.bulletinId)
				)
			}
		}
	}
}
