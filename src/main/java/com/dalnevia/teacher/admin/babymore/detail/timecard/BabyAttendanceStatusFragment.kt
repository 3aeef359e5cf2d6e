/*
 * Shows the list of baby attendance entries posted as a sticky event under "attendance_clock", and
 * switches between an empty state and the list content. initView registers the observer on this
 * fragment's lifecycle. Each post either shows the empty view or shows the content and replaces
 * the adapter data. Refresh and load-more are turned off because the event is the only source.
 * Tapping a row opens the time-card statistics detail route for that baby's id.
 */
package com.dalnevia.teacher.admin.babymore.detail.timecard

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dalnevia.teacher.admin.R
import com.dalnevia.teacher.admin.adapter.BabyAttendanceStatusAdapter
import com.dalnevia.teacher.core.router.Router
import com.dalnevia.teacher.model.mine.AdminBabyAttendanceInfoBean
import com.dalnevia.teacher.ui.base.BaseListFragment

@Route(path = "/admin/BabyAttendanceStatusFragment")
class BabyAttendanceStatusFragment :
    BaseListFragment<AdminBabyAttendanceInfoBean,
        BabyAttendanceStatusPresenter,
        BabyAttendanceStatusAdapter,
        LinearLayoutManager>(),
    BabyAttendanceStatusContract.View {
    private var mSelectedTime = System.currentTimeMillis()
    override fun initView(bundle: Bundle?, rootView: View) {
        super.initView(bundle, rootView)
        // The list is filled from data posted under this event key (also when it came before this tab was made); an empty list shows the empty state
        LiveEventBus.get<Any>("attendance_clock").observeSticky(this, Observer<Any> {
            // The cast is unchecked, so whoever posts to this key must send a List of
            // AdminBabyAttendanceInfoBean.
            val data  = it as List<AdminBabyAttendanceInfoBean>
            // On an empty post the adapter is not updated, so earlier rows stay in it behind the
            // empty view. If a later post has 3 entries, showContent runs and setData replaces
            // those rows with the 3 new ones.
            if(data.isEmpty()){
                getStatusLayout().showEmpty(R.drawable.ic_no_network,"暂无宝宝打卡~")
            }else{
                getStatusLayout().showContent()
                getAdapter().setData(data)
            }

        })
    }

    override fun initListener() {

    }

    /**
     * Refresh is off because the rows come only from the posted event, and this fragment has
     * nothing of its own to reload.
     */
    override fun isEnableRefresh(): Boolean {
        return false
    }

    override fun isEnableLoadMore(): Boolean {
        return false
    }

    override fun createAdapter(): BabyAttendanceStatusAdapter =
        BabyAttendanceStatusAdapter()

    override fun createLayoutManager(): LinearLayoutManager =
        LinearLayoutManager(mContext)

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // If there is no item at the tapped position, the tap is ignored and nothing is opened.
        val item = getAdapter().getItem(position) ?: return
        // The baby's id goes under the "extra_id" key of the detail route, and the built fragment
        // is handed to startBrotherFragment.
        startBrotherFragment(
            Router.RouteNavigator.buildFragment(
                "/attendance/TimeCardStatisticsDetailFragment",
                "extra_id" to item.babyId
            )
        )
    }

    override fun initPresenter(): BabyAttendanceStatusPresenter =
        BabyAttendanceStatusPresenter(this)

    override fun initRootContainer(): Int = R.layout.admin_fragment_baby_attendance_status

}
