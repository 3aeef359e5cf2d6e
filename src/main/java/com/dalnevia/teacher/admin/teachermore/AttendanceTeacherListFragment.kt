/*
 * Shows a paged list of teachers' attendance for one day, starting with today. The chosen day is
 * kept as several strings. requestTime drives every list request, while selectTime, showTime and
 * longTime go to the detail screen when a row is tapped. Picking a day rewrites all of them and
 * reloads the list from the start. Pull-to-refresh and load-more reuse requestTime, and
 * obtainTeacherListSuccess merges each returned batch into the adapter and the page strategy.
 */
package com.dalnevia.teacher.admin.teachermore

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dalnevia.teacher.lib.adapter.page.IndexPageStrategy
import com.dalnevia.teacher.admin.adapter.AttendanceTeacherListAdapter
import com.dalnevia.teacher.model.mine.AttendanceTeacherListBean
import com.dalnevia.teacher.ui.base.BaseLoadMoreListFragment
import com.dalnevia.teacher.ui.widget.TitleBar
import com.dalnevia.teacher.admin.R
import com.dalnevia.teacher.common.utils.onClick
import com.dalnevia.teacher.common.utils.DateUtils
import com.dalnevia.teacher.common.utils.DatePickerHelper
import com.dalnevia.teacher.common.ext.ifNotEmpty
import com.dalnevia.teacher.common.ext.update
import com.dalnevia.teacher.core.router.Router.RouteNavigator
import com.scwang.smartrefresh.layout.api.RefreshLayout
import kotlinx.android.synthetic.main.admin_fragment_teacher_more.*
import java.util.Calendar

@Route(path = "/admin/AttendanceTeacherListFragment")
class AttendanceTeacherListFragment :
    BaseLoadMoreListFragment<AttendanceTeacherListBean, AttendanceTeacherListPresenter, AttendanceTeacherListAdapter, LinearLayoutManager, IndexPageStrategy<AttendanceTeacherListBean>>(),
    AttendanceTeacherListContract.View {

    /**
     * Set once when the fragment is created. The picker never changes it, so it only supplies
     * today's date for the first load and the labels.
     */
    private var mSelectedTime: Long = System.currentTimeMillis()
    /**
     * Stays empty until onEnterAnimationEnd fills it, then is rewritten on each pick. It is the
     * date the detail screen receives.
     */
    var selectTime = ""
    var showTime = ""
    var longTime = ""
    /**
     * The yyyy-MM-dd date sent with every list request. It defaults to the creation day, so
     * refresh works before any day is picked.
     */
    var requestTime = DateUtils.format(mSelectedTime, "yyyy-MM-dd")

    /**
     * -1 means no day has been picked yet, and in that case the picker opens on the current day.
     */
    private var mStartTime: Long = -1


    override fun initRootContainer(): Int = R.layout.admin_fragment_teacher_more

    override fun getTitleBar(): TitleBar? = mTitleBar

    /**
     * Page numbering for requests starts at 1.
     */
    override fun pageStrategy(): IndexPageStrategy<AttendanceTeacherListBean> =
        IndexPageStrategy<AttendanceTeacherListBean>().apply { setStartIndex(1) }

    override fun supportSwipeBack(): Boolean = true

    override fun initPresenter(): AttendanceTeacherListPresenter =
        AttendanceTeacherListPresenter(this)

    override fun initListener() {
        super.initListener()
        mClAttendanceTimeLayout.onClick {
            val startDate = Calendar.getInstance()
            // The earliest selectable day is December 31 of ten years back.
            startDate.set(startDate.get(Calendar.YEAR) - 10, Calendar.DECEMBER, 31)

            val endDate = Calendar.getInstance()
            endDate.set(endDate.get(Calendar.YEAR) + 2, Calendar.DECEMBER, 31)

            val showTimeDate = Calendar.getInstance()
            if (mStartTime != -1L) {
                showTimeDate.timeInMillis = mStartTime
            }
            DatePickerHelper.showDatePicker(
                mContext, showTimeDate, startDate, Calendar.getInstance(),
                booleanArrayOf(true, true, true, false, false, false)
            ) {
                mTvAttendanceTime.text = DateUtils.format(it.time, "yyyy年MM月dd日")
                // The picker opens on this day next time.
                mStartTime = it.time
                showTime = DateUtils.format(it.time, "yyyy年MM月dd日")
                selectTime = DateUtils.format(it.time, "yyyy-MM-dd")
                longTime = it.time.toString()
                requestTime = DateUtils.format(it.time, "yyyy-MM-dd")

                // isRefresh true makes obtainTeacherListSuccess replace the adapter contents, so
                // rows from the previous day do not remain.
                obtainSelectTimeTeacherListData(requestTime, true)
            }
        }
    }

    override fun obtainTeacherListSuccess(data: List<AttendanceTeacherListBean>, isRefresh: Boolean) {

        if (isRefresh) {
            adapter.setNewData(data)
        } else {
            adapter.addData(data)
        }
        // The strategy sees the full adapter list only when the batch is non-empty, so an empty
        // page leaves its state unchanged.
        data.ifNotEmpty {
            getPageStrategy().loadDataHasFinish(adapter.data.toList(), isRefresh)
        }
        refreshLayout.update(data, isRefresh)
    }

    override fun onEnterAnimationEnd(savedInstanceState: Bundle?) {
        super.onEnterAnimationEnd(savedInstanceState)
        selectTime = DateUtils.format(mSelectedTime, "yyyy-MM-dd")

        // The first request waits until the enter animation finishes. It uses isRefresh false, so
        // its rows are appended to the still-empty adapter.
        obtainSelectTimeTeacherListData(selectTime, false)

        mTvAttendanceTime.text = DateUtils.format(mSelectedTime, "yyyy年MM月dd日")
        showTime = DateUtils.format(mSelectedTime, "yyyy年MM月dd日")
        longTime = mSelectedTime.toString()
    }

    override fun createAdapter(): AttendanceTeacherListAdapter = AttendanceTeacherListAdapter()

    override fun createLayoutManager(): LinearLayoutManager = LinearLayoutManager(mContext)

    /**
     * Both paging paths read requestTime, so loading more or refreshing stays on the last picked
     * day.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        obtainSelectTimeTeacherListData(requestTime, false)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        obtainSelectTimeTeacherListData(requestTime, true)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        super.onItemClick(adapter, view, position)
        // The tapped teacher bean is passed whole under the campus id key, together with the three
        // date strings of the current day.
        val bean = this.adapter.getItem(position)
        this.startBrotherFragment(
            RouteNavigator.buildFragment(
                "/admin/AttendanceTeacherDetailFragment",
                "extra_attendance_teacher_detail_campus_id" to bean,
                "extra_attendance_teacher_detail_time" to selectTime,
                "extra_attendance_teacher_detail_long" to longTime,
                "extra_attendance_teacher_detail_show" to showTime
            )
        )
    }

    private fun obtainSelectTimeTeacherListData(time: String, isRefresh: Boolean) {
        // The page index comes from the strategy according to isRefresh, and the page size comes
        // from the strategy as well.
        mPresenter.obtainTeacherList(time, getPageStrategy().getPageIndex(isRefresh), getPageStrategy().pageSize, isRefresh)
    }

}
