/*
 * Admin home screen that shows child and teacher attendance lists and payment figures, and links
 * to many other admin screens. initView asks the presenter for data and binds the two
 * RecyclerViews to adapters that are created on first use. The presenter reports back through
 * obtainAdminDataSuccess, which fills the lists and the figures. Data is requested again when the
 * fragment is shown after being hidden, and when the "refresh_admin" event carries the value 20.
 * Whether the teacher attendance block is shown is decided both by the account's role in that
 * event handler and by whether the returned teacher list is empty.
 */
package com.dalnevia.teacher.admin.home

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.noober.background.view.BLTextView
import com.dalnevia.teacher.admin.R
import com.dalnevia.teacher.admin.adapter.StudentAttendanceAdapter
import com.dalnevia.teacher.admin.adapter.TeacherAttendanceAdapter
import com.dalnevia.teacher.common.account.AccountManager
import com.dalnevia.teacher.common.utils.hide
import com.dalnevia.teacher.common.ext.ifNotEmpty
import com.dalnevia.teacher.common.utils.onClick
import com.dalnevia.teacher.common.utils.show
import com.dalnevia.teacher.core.router.Router
import com.dalnevia.teacher.model.mine.Account
import com.dalnevia.teacher.model.mine.AdminBean
import com.dalnevia.teacher.model.mine.AdminTeacherAttendanceBean
import com.dalnevia.teacher.ui.base.SupportMvpFragment
import com.dalnevia.teacher.service.AppUpdateService
import com.dalnevia.teacher.ui.widget.AlphaLinearLayout
import com.dalnevia.teacher.ui.widget.TitleBar
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * The path registers this fragment with ARouter, so other code can build it by path through
 * Router.
 */
@Route(path = "/admin/home/AdminFragment")
class AdminFragment : SupportMvpFragment<AdminPresenter>(), AdminContract.View {

    /**
     * 幼儿Adapter
     */
    private val mStudentAdapter: StudentAttendanceAdapter by lazy {
        // Built on first access, which may come from initListener, initView or a data callback;
        // the same instance is later bound to mRvStudentAttendanceList.
        StudentAttendanceAdapter()
    }

    /**
     * 教师Adapter
     */
    private val mTeacherAdapter: TeacherAttendanceAdapter by lazy {
        TeacherAttendanceAdapter()
    }

    /**
     * 启动版本检查服务
     */
    private fun checkVersion(showToast: Boolean = false) {
        // Starts AppUpdateService with ACTION_CHECK_VERSION, and passes showToast through
        // EXTRA_SHOW_TOAST; the default is false.
        val appUpdateIntent = Intent(mContext, AppUpdateService::class.java)
        appUpdateIntent.action = AppUpdateService.ACTION_CHECK_VERSION
        appUpdateIntent.putExtra(AppUpdateService.EXTRA_SHOW_TOAST, showToast)
        mContext.startService(appUpdateIntent)
    }

    override fun getTitleBar(): TitleBar {
        // Uses view!!, so calling this before the view is created or after it is destroyed throws.
        return view!!.findViewById(R.id.mTitleBar)
    }

    override fun initListener() {
        super.initListener()
        //幼儿管理 点击事件
        mStudentAdapter.setOnItemClickListener(BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            val bean =
                mStudentAdapter.getItem(position)
            // If getItem returns null for the position, classId is null and is still passed as the
            // "extra_clazz_id" extra.
            val classId = bean?.clazzId
            // The class id travels as a key-to-value pair built with "to", so the detail screen
            // must read it with the same key.
            startBrotherFragment(Router.RouteNavigator.buildFragment("/admin/BabyAttendanceDetailFragment", "extra_clazz_id" to classId))
        })
        //教师管理 点击事件
        mTeacherAdapter.setOnItemClickListener(BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            startBrotherFragment(Router.RouteNavigator.buildFragment("/admin/AttendanceTeacherListFragment"))
        })

        //刷新首页
        LiveEventBus.get<Any>("refresh_admin").observeForever(Observer<Any> {
            // The payload is typed Any, so only a boxed Int equal to 20 matches; a Long 20L or the
            // String "20" fails equals and the event is ignored.
            if (it == 20) {
                val user: Account? = AccountManager.getInstance().getAccount()
                if (user != null) {
                    // Roles 1 and 2 show the teacher attendance header and list, and every other
                    // role hides both. With no account, visibility is left as it is, but the
                    // reload below still runs.
                    when (user.teacherRole) {
                        1 -> {
                            view!!.findViewById<ConstraintLayout>(R.id.mClTeacherAttendance).show()
                            view!!.findViewById<LinearLayout>(R.id.mLlTeacherAttendanceList).show()
                        }
                        2 -> {
                            view!!.findViewById<ConstraintLayout>(R.id.mClTeacherAttendance).show()
                            view!!.findViewById<LinearLayout>(R.id.mLlTeacherAttendanceList).show()
                        }
                        else -> {
                            view!!.findViewById<ConstraintLayout>(R.id.mClTeacherAttendance).hide(true)
                            view!!.findViewById<LinearLayout>(R.id.mLlTeacherAttendanceList).hide(true)
                        }
                    }
                }
                // Reloads whether or not an account exists. obtainAdminDataSuccess may then
                // override the role-based visibility if the teacher list comes back empty.
                mPresenter.obtainAdminData()
            }
        })

        //任务
        view!!.findViewById<AlphaLinearLayout>(R.id.mLlTask).onClick {
            // Each tile or link builds a fragment from its route path and opens it as a sibling
            // with startBrotherFragment; no extras are passed.
            startBrotherFragment(Router.RouteNavigator.buildFragment("/task/TaskFragment"))
        }

        //班级动态
        view!!.findViewById<AlphaLinearLayout>(R.id.mLlClazzDynamic).onClick {
            startBrotherFragment(Router.RouteNavigator.buildFragment("/dynamic/DynamicFragment"))
        }

        //查看更多
        view!!.findViewById<BLTextView>(R.id.mTvBabyCheckMore).onClick {
            startBrotherFragment(Router.RouteNavigator.buildFragment("/admin/AttendanceBabyListFragment"))
        }

        //查看详情
        view!!.findViewById<BLTextView>(R.id.mTvCheckPayDetail).onClick {
            startBrotherFragment(Router.RouteNavigator.buildFragment("/admin/AdminPayInfoFragment"))
        }

        //查看更多
        view!!.findViewById<BLTextView>(R.id.mTvTeacherCheckMore).onClick {
            startBrotherFragment(Router.RouteNavigator.buildFragment("/admin/AttendanceTeacherListFragment"))
        }

        //教学计划
        view!!.findViewById<AlphaLinearLayout>(R.id.mLlTeacherPlan).onClick {
            startBrotherFragment(Router.RouteNavigator.buildFragment("/plan/TeachingFragment"))
        }

        //添加工作日
        view!!.findViewById<AlphaLinearLayout>(R.id.mLlWorkText).onClick {
            startBrotherFragment(Router.RouteNavigator.buildFragment("/workday/AddWorkdayFragment"))
        }

        //评价模板
        view!!.findViewById<AlphaLinearLayout>(R.id.mLlWorkTemp).onClick {
            startBrotherFragment(Router.RouteNavigator.buildFragment("/evaluation/EvaluationTemplateFragment"))
        }

        //宝宝考核
        view!!.findViewById<AlphaLinearLayout>(R.id.mLlBabyTest).onClick {
            startBrotherFragment(Router.RouteNavigator.buildFragment("/babytest/BabyTestFragment"))
        }

        //教师考核
        view!!.findViewById<AlphaLinearLayout>(R.id.mLlTeacherTest).onClick {
            startBrotherFragment(Router.RouteNavigator.buildFragment("/teachertest/TeacherTestFragment"))
        }

        //申请管理
        view!!.findViewById<AlphaLinearLayout>(R.id.mLlTeacherApply).onClick {
            startBrotherFragment(Router.RouteNavigator.buildFragment("/admin/AdminApplyFragment"))
        }

        //审批
        view!!.findViewById<AlphaLinearLayout>(R.id.mLlTeacherApproval).onClick {
            startBrotherFragment(Router.RouteNavigator.buildFragment("/admin/AdminApprovalFragment"))
        }

        //考勤
        view!!.findViewById<AlphaLinearLayout>(R.id.mLlTeacherAttendance).onClick {
            startBrotherFragment(Router.RouteNavigator.buildFragment("/attendance/AttendanceFragment"))
        }

        //日常流程
        view!!.findViewById<LinearLayout>(R.id.mLlDailyProcess).onClick {
            startBrotherFragment(Router.RouteNavigator.buildFragment("/dailyProcess/DailyProcessFragment"))
        }
    }

    override fun initView(savedInstanceState: Bundle?, rootView: View) {
        super.initView(savedInstanceState, rootView)
        // Requests data before the RecyclerViews are bound. Because the adapters are lazy, the
        // success callback fills the same instances that are attached below.
        mPresenter.obtainAdminData()
        // 幼儿
        view!!.findViewById<RecyclerView>(R.id.mRvStudentAttendanceList).apply {
            layoutManager = LinearLayoutManager(mContext)
            adapter = mStudentAdapter
        }
        // 教师
        view!!.findViewById<RecyclerView>(R.id.mRvTeacherAttendanceList).apply {
            layoutManager = LinearLayoutManager(mContext)
            adapter = mTeacherAdapter
        }
    }

    override fun obtainAdminDataSuccess(data: AdminBean) {
        val teacherList: List<AdminTeacherAttendanceBean>? = data.teacherAttendanceList
        // A null or empty teacher list hides both the header and the list section; otherwise both
        // are shown and the adapter gets the new rows.
        if (teacherList.isNullOrEmpty() || data.teacherAttendanceList?.size == 0) {
            view!!.findViewById<ConstraintLayout>(R.id.mClTeacherAttendance).hide(true)
            view!!.findViewById<LinearLayout>(R.id.mLlTeacherAttendanceList).hide(true)
        } else {
            view!!.findViewById<ConstraintLayout>(R.id.mClTeacherAttendance).show()
            view!!.findViewById<LinearLayout>(R.id.mLlTeacherAttendanceList).show()
            data.teacherAttendanceList.ifNotEmpty { mTeacherAdapter.setNewData(it) }
        }
        // The child list is always replaced, even when the teacher section is hidden.
        mStudentAdapter.setNewData(data.babyAttendanceList)

        // payInfo may be null, so every read below uses a safe call, and a null payInfo leaves all
        // four fields unchanged.
        val payInfo = data.payInfo
        // Each figure is written only when present; otherwise the text already on screen stays.
        if (!payInfo?.todayPay.isNullOrEmpty()) {
            view!!.findViewById<BLTextView>(R.id.mTvTurnover).text = payInfo?.todayPay
        }
        if (!payInfo?.monthPay.isNullOrEmpty()) {
            // monthPay is tested with isNullOrEmpty, so an empty string keeps the previous text
            // rather than blanking it.
            view!!.findViewById<BLTextView>(R.id.mTvMonthPay).text = payInfo?.monthPay.toString()
        }
        // This count is checked for null rather than emptiness, so a count of 0 is still written
        // and shows as "0".
        if (payInfo?.monthPaidCount != null) {
            view!!.findViewById<BLTextView>(R.id.mTvMonthBabyPay).text = payInfo?.monthPaidCount.toString()
        }
        if (!payInfo?.monthPaid.isNullOrEmpty()) {
            view!!.findViewById<BLTextView>(R.id.mTvMonthNoPay).text = payInfo?.monthPaid
        }
    }

    /**
     * Runs when the fragment is shown or hidden as part of a show/hide switch. Becoming visible
     * triggers a silent version check (no toast) and a fresh data load.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            checkVersion(false)
            mPresenter.obtainAdminData()
        }
    }

    /**
     * The presenter is given this fragment as its view, which is how obtainAdminDataSuccess gets
     * called.
     */
    override fun initPresenter(): AdminPresenter = AdminPresenter(this)

    /**
     * Layout inflated as the root view; every findViewById id above must exist in it, or
     * view!!.findViewById returns null and the non-null typed call throws.
     */
    override fun initRootContainer(): Int = R.layout.admin_layout_admin

}
