/*
 * Shows a list of baby attendance entries that this fragment never loads itself: the list arrives
 * as a sticky event under "attendance_no_clock". initView hooks the observer to this fragment's
 * lifecycle, and each posted list replaces the adapter data. Refresh and load-more are turned off,
 * so the event is the only source. Tapping a row opens the time-card statistics detail route for
 * that baby's id.
 */
package com.dalnevia.teacher.admin.babymore.detail.notimecard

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

@Route(path = "/admin/BabyAttendanceNoStatusFragment")
class BabyAttendanceNoStatusFragment :
    BaseListFragment<AdminBabyAttendanceInfoBean,
        BabyAttendanceNoStatusPresenter,
        BabyAttendanceStatusAdapter,
        LinearLayoutManager>(),
    BabyAttendanceNoStatusContract.View {
    private var mSelectedTime = System.currentTimeMillis()
    override fun initView(bundle: Bundle?, rootView: View) {
        super.initView(bundle, rootView)
        // The list is filled from data posted under this event key, also when it came before this tab was made
        LiveEventBus.get<Any>("attendance_no_clock").observeSticky(this, Observer<Any> {
            // The cast is unchecked, so whoever posts to this key must send a List of
            // AdminBabyAttendanceInfoBean. An empty list is passed straight to the adapter and
            // does not switch the status layout.
            getAdapter().setData(it as List<AdminBabyAttendanceInfoBean>)
        })
    }

    override fun initListener() {

    }

    /**
     * Refresh is off because the rows come only from the posted event, so a refresh here would
     * have nothing to reload.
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
        // The baby's id goes under the "extra_id" key of the detail route. The built fragment is
        // handed to startBrotherFragment.
        startBrotherFragment(
            Router.RouteNavigator.buildFragment(
                "/attendance/TimeCardStatisticsDetailFragment",
                "extra_id" to item.babyId
            )
        )
    }

    /**
     * The fragment passes itself as the contract View to its presenter.
     */
    override fun initPresenter(): BabyAttendanceNoStatusPresenter =
        BabyAttendanceNoStatusPresenter(
            this
        )

    override fun initRootContainer(): Int = R.layout.admin_fragment_baby_attendance_status

}
