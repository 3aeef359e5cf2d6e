/*
 * Shows one student's growth handbook as a list with no pull-to-refresh and no paging. The student
 * record is read from the fragment arguments. Once the enter animation ends, the presenter loads
 * the handbook sections for that student's babyId, and a successful load replaces the adapter
 * data. Tapping a child view in a row opens that row's detail page. The add menu item opens the
 * add page for a result, and an OK result reloads the list.
 */
package com.dalnevia.teacher.teacher.growthHandbook

import android.os.Bundle
import android.view.MenuItem
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dalnevia.teacher.core.router.Router.RouteNavigator
import com.dalnevia.teacher.common.ext.onResultOk
import com.dalnevia.teacher.model.mine.AddressBook
import com.dalnevia.teacher.model.mine.GrowthHandbookSectionBean
import com.dalnevia.teacher.teacher.R
import com.dalnevia.teacher.teacher.adapter.GrowthHandbookAdapter
import com.dalnevia.teacher.ui.base.RecyclerHeaderTitleFragment

/**
 * 成长手册
 */
@Route(path = "/growthHandbook/GrowthHandbookFragment")
class GrowthHandbookFragment : RecyclerHeaderTitleFragment<GrowthHandbookSectionBean, GrowthHandbookPresenter, GrowthHandbookAdapter, LinearLayoutManager>(),
        GrowthHandbookContract.View {

    /**
     * Read lazily from the "extra_address_book" argument. If that argument is missing, an empty
     * AddressBook is used, so the header title and babyId come from its defaults.
     */
    private val mStudentInfo by lazy { arguments?.getParcelable<AddressBook>("extra_address_book") ?: AddressBook() }

    /**
     * 获取标题头
     */
    override fun getHeaderTitle(): String = mStudentInfo.babyRealName + "的成长手册"

    /**
     * 是否支持刷新
     */
    override fun isEnableRefresh(): Boolean = false

    /**
     * 是否支持加载
     */
    override fun isEnableLoadMore(): Boolean = false

    /**
     * 创建LayoutManager
     */
    override fun createLayoutManager(): LinearLayoutManager = LinearLayoutManager(mContext)

    /**
     * 创建Adapter
     */
    override fun createAdapter(): GrowthHandbookAdapter = GrowthHandbookAdapter()

    /**
     * 初始化Presenter
     */
    override fun initPresenter(): GrowthHandbookPresenter = GrowthHandbookPresenter(this)

    /**
     * 菜单布局
     */
    override fun getMenuRes(): Int = R.menu.menu_add

    /**
     * 监听动画结束
     */
    override fun onEnterAnimationEnd(savedInstanceState: Bundle?) {
        super.onEnterAnimationEnd(savedInstanceState)
        // The load waits until the enter transition has finished, so the list is not filled while
        // the page is still animating in.
        mPresenter.obtainGrowthHandbook(mStudentInfo.babyId)
    }

    /**
     * 获取孩子成长手册列表成功
     */
    override fun obtainGrowthHandbookSuccess(growthHandbooks: MutableList<GrowthHandbookSectionBean>) {
        // Replaces the whole list rather than appending, so a reload after an add shows the fresh
        // server list without duplicates.
        getAdapter().setNewData(growthHandbooks)
    }

    /**
     * 监听子控件的点击
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // getItem can return null for a position outside the data, and the tap is then ignored.
        // For a valid row, its section payload t is passed to the detail page.
        val item = getAdapter().getItem(position) ?: return
        startBrotherFragment(RouteNavigator.buildFragment("/growthHandbook/GrowthHandbookDetailFragment", "extra_growth_handbook" to item.t))
    }

    /**
     * 监听Fragment返回的结果
     */
    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, data)
        // 8：添加成长手册页面的请求码
        onResultOk(8, requestCode, resultCode) { mPresenter.obtainGrowthHandbook(mStudentInfo.babyId) }
    }

    /**
     * 监听菜单
     */
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        if (item?.itemId == R.id.action_add) {
            // Request code 8 must match the code checked in onFragmentResult, or a successful add
            // would not reload the list.
            startBrotherFragmentForResult(RouteNavigator.buildFragment("/growthHandbook/AddGrowthHandbookFragment", "extra_address_book" to mStudentInfo), 8)
        }
        // Only the add item is handled here, and every click is still passed on to the base class.
        return super.onMenuItemClick(item)
    }
}
