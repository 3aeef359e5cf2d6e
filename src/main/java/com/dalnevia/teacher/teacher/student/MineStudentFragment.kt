/*
 * Shows the signed-in teacher's students one campus and one class at a time, with a chip row of
 * classes and a popup campus picker. Data moves as a chain: initView asks the presenter for
 * campuses, obtainCampusClassList picks a campus and asks for its classes,
 * obtainCampusIdSearchStudentSuccess fills the chips and asks for one class's students, and
 * obtainClazzIdSearchStudentSuccess puts those students into the list. studentCache keeps the
 * campus and class positions for reuse on later reloads, and resets them to zero when the
 * account's teacher id changes. Event-bus messages restart the chain, and the list rows open
 * detail, evaluation and health screens.
 */
package com.dalnevia.teacher.teacher.student

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.flexbox.FlexboxLayoutManager
import com.lxj.xpopup.core.BasePopupView
import com.noober.background.view.BLTextView
import com.dalnevia.teacher.common.account.AccountManager
import com.dalnevia.teacher.common.utils.ResUtils
import com.dalnevia.teacher.common.ext.DividerUtils
import com.dalnevia.teacher.common.utils.gone
import com.dalnevia.teacher.common.utils.onClick
import com.dalnevia.teacher.common.utils.visible
import com.dalnevia.teacher.core.router.Router
import com.dalnevia.teacher.model.mine.AddressBook
import com.dalnevia.teacher.model.mine.CampusAndClassList
import com.dalnevia.teacher.model.mine.CampusBaseBean
import com.dalnevia.teacher.model.mine.StudentCache
import com.dalnevia.teacher.teacher.R
import com.dalnevia.teacher.teacher.adapter.MineStudentAdapter
import com.dalnevia.teacher.teacher.adapter.SearchClazzAdapter
import com.dalnevia.teacher.ui.base.BaseListFragment
import com.dalnevia.teacher.ui.dialog.CampusSelectDialog
import com.dalnevia.teacher.service.AppUpdateService
import com.dalnevia.teacher.ui.widget.AlphaLinearLayout

@Route(path = "/student/MineStudentFragment")
@SuppressLint("SetTextI18n")
class MineStudentFragment :
    BaseListFragment<AddressBook, MineStudentPresenter, MineStudentAdapter, LinearLayoutManager>(),
    MineStudentContract.View {

    /**
     * Holds the teacher id and the campus and class positions shared by both result callbacks. It
     * is assigned in initView, so no callback that reads it may run before then.
     */
    private lateinit var studentCache: StudentCache

    /**
     * Set only by obtainCampusClassList; the mLlClass click handler reads it to decide whether to
     * open the picker.
     */
    private var hasSeveralCampuses: Boolean = false

    /**
     * Built on first use, so mContext and the view exist by then.
     */
    private val mClassSelectView by lazy {
        CampusSelectDialog(mContext).also {
            // Picking a campus shows its name, stores its position and moves the class back to the
            // first chip. It then asks for that campus's classes and at once narrows the
            // presenter's current student list to rows whose campusName equals the campus name.
            it.setOnCampusSelectListener { position: Int, selectedCampus: CampusBaseBean ->
                view!!.findViewById<BLTextView>(R.id.mTvClass).text =
                    selectedCampus.name
                studentCache.currentCampusPosition = position
                studentCache.currentClazzPosition = 0
                mPresenter.searchStudentByCampusId(selectedCampus.id)
                val studentList = mPresenter.getStudentList()
                if (studentList != null) {
                    adapter.setNewData(studentList.filter {
                        it.campusName == selectedCampus.name
                    })
                }
            }
        }
    }

    /**
     * The popup is anchored under mLlClass and shows mClassSelectView; its callbacks only restyle
     * the label and the arrow while it is open.
     */
    private val mClassSelectDialog: BasePopupView by lazy {
        com.lxj.xpopup.XPopup.Builder(mContext).atView(view!!.findViewById<AlphaLinearLayout>(R.id.mLlClass)).setPopupCallback(object : com.lxj.xpopup.interfaces.XPopupCallback {
            override fun onCreated() {

            }

            // Before the popup opens, the label is marked selected and the arrow is tinted with
            // the primary colour and turned 180 degrees. onDismiss puts both back.
            override fun beforeShow() {
                view!!.findViewById<BLTextView>(R.id.mTvClass)?.isSelected = true
                view!!.findViewById<AppCompatImageView>(R.id.mIvCampusArrow)?.setColorFilter(
                    ResUtils.getColor(
                        this@MineStudentFragment, R.color.cmn_ui_primary_color
                    )
                )
                view!!.findViewById<AppCompatImageView>(R.id.mIvCampusArrow)?.rotation = 180f
            }

            override fun onShow() {

            }

            // Returning false does not handle the back press here.
            override fun onBackPressed(): Boolean {
                return false
            }

            override fun onDismiss() {
                view!!.findViewById<BLTextView>(R.id.mTvClass)?.isSelected = false
                view!!.findViewById<AppCompatImageView>(R.id.mIvCampusArrow)?.setColorFilter(
                    ResUtils.getColor(
                        this@MineStudentFragment, R.color.colorGray111
                    )
                )
                view!!.findViewById<AppCompatImageView>(R.id.mIvCampusArrow)?.rotation = 0f
            }
        }).asCustom(mClassSelectView)
    }

    /**
     * The adapter for the class chips, laid out by a FlexboxLayoutManager in initView.
     */
    private val mClazzAdapter by lazy { SearchClazzAdapter() }

    /**
     * The list always holds exactly one class's students, so pull-to-refresh and paging are turned
     * off.
     */
    override fun isEnableRefresh(): Boolean {
        return false
    }

    override fun isEnableLoadMore(): Boolean {
        return false
    }

    override fun getItemDecoration(): RecyclerView.ItemDecoration? {
        return DividerUtils.create(
            mContext, 0.5f, R.color.dark05, 15f
        )
    }

    override fun initListener() {
        // Each of the three bus channels reloads the campus list only when the posted value equals
        // that channel's own code; any other value is ignored.
        com.jeremyliao.liveeventbus.LiveEventBus.get<Any>("refresh_mine_student").observe(viewLifecycleOwner, Observer<Any> {
            if (it == 18) {
                mPresenter.loadCampusClassList()
            }
        })

        com.jeremyliao.liveeventbus.LiveEventBus.get<Any>("refresh_attendance").observe(viewLifecycleOwner, Observer<Any> {
            if (it == 19) {
                mPresenter.loadCampusClassList()
            }
        })

        com.jeremyliao.liveeventbus.LiveEventBus.get<Any>("refresh_health").observe(viewLifecycleOwner, Observer<Any> {
            if (it == 20) {
                mPresenter.loadCampusClassList()
            }
        })

        // The click does nothing unless more than one campus was loaded. Otherwise the picker gets
        // the presenter's current campus list before it is shown.
        view!!.findViewById<AlphaLinearLayout>(R.id.mLlClass).onClick {
            if (hasSeveralCampuses) {
                view!!.findViewById<AppCompatImageView>(R.id.mIvCampusArrow).visible()
                val campusList = mPresenter.getCampusList()
                mClassSelectView.setCampusList(campusList)
                mClassSelectDialog.show()
            }
        }

        view!!.findViewById<BLTextView>(R.id.mEtSeachContent).onClick {
            startBrotherFragment(Router.RouteNavigator.buildFragment("/student/SearchStudentFragment"))
        }

        // The three row callbacks pass a baby id and a status, and each opens its screen only for
        // one status value, with the id sent as "extra_baby_id".
        adapter.setOnDailyEvaluationClickListener { babyId, status ->
            if (status == 11) {
                startBrotherFragment(
                    Router.RouteNavigator.buildFragment(
                        "/evaluation/daily/detail/DailyEvaluationDetailFragment",
                        "extra_baby_id" to babyId
                    )
                )
            }
        }

        adapter.setOnAddEvaluationClickListener { babyId, status ->
            if (status == 22) {
                startBrotherFragment(
                    Router.RouteNavigator.buildFragment(
                        "/evaluation/add/AddDailyEvaluationFragment",
                        "extra_baby_id" to babyId
                    )
                )
            }
        }

        adapter.setOnHealthyClickListener { babyId, status ->
            if (status == 12) {
                startBrotherFragment(Router.RouteNavigator.buildFragment("/healthy/HealthyFragment", "extra_baby_id" to babyId))
            }
        }

        // Unchecking a chip is ignored. A check stores the chip's position for later reloads and
        // loads that class's students if the item has an id.
        mClazzAdapter.setOnItemSelectedListener { position, isChecked ->
            if (isChecked) {
                studentCache.currentClazzPosition = position
                val searchClazzBean = mClazzAdapter.getItem(position)
                searchClazzBean?.id?.let { mPresenter.searchStudentByClazzId(it) }
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?, rootView: View) {
        super.initView(savedInstanceState, rootView)
        // The load is requested before studentCache is created, yet obtainCampusClassList reads
        // studentCache. The result must therefore arrive after this method returns.
        mPresenter.loadCampusClassList()
        studentCache = StudentCache()
        studentCache.currentCampusPosition = 0
        studentCache.currentClazzPosition = 0

        // The chip adapter gets its select mode, is bound to the class RecyclerView and is made
        // non-cancelable, and only then gets its layout manager and adapter.
        mClazzAdapter.setSelectMode(3).into(view!!.findViewById<RecyclerView>(R.id.mRvClassList))
            .setCancelable(false)
        view!!.findViewById<RecyclerView>(R.id.mRvClassList).layoutManager =
            FlexboxLayoutManager(mContext)
        view!!.findViewById<RecyclerView>(R.id.mRvClassList).adapter = mClazzAdapter
    }

    override fun createAdapter(): MineStudentAdapter {
        return MineStudentAdapter()
    }

    /**
     * The tapped row's AddressBook goes to the info screen as "extra_address_book"; a null item
     * opens nothing.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        this.adapter.getItem(position)?.let {
            startBrotherFragment(Router.RouteNavigator.buildFragment("/student/StudentInfoFragment", "extra_address_book" to it))
        }
    }

    override fun createLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(mContext)
    }

    override fun initPresenter(): MineStudentPresenter {
        return MineStudentPresenter(this)
    }

    override fun initRootContainer(): Int {
        return R.layout.teacher_fragment_mine_student
    }

    /**
     * The empty view appears only when the list has no rows and no header; a header alone counts
     * as content.
     */
    override fun checkList() {
        if (adapter.data.isEmpty() && adapter.headerLayoutCount <= 0) {
            getStatusLayout().showEmpty(R.drawable.ic_empty_0, mContext.getString(R.string.empty_title12))
        } else {
            getStatusLayout().showContent()
        }
    }

    override fun obtainCampusClassList(campusAndClassList: CampusAndClassList) {
        // The campus picker is offered only when there is more than one campus. With one campus
        // the arrow is hidden, and hasSeveralCampuses stays false so clicks on mLlClass do
        // nothing.
        if (campusAndClassList.campusList?.size.toString().toInt() > 1) {
            hasSeveralCampuses = true
            view!!.findViewById<AppCompatImageView>(R.id.mIvCampusArrow).visible()
        } else {
            hasSeveralCampuses = false
            view!!.findViewById<AppCompatImageView>(R.id.mIvCampusArrow).gone()
        }

        // A different teacher id means the saved positions belong to another account. They are
        // reset, and the first campus and first chip are used. The id is stored, so the next
        // reload takes the else branch.
        if (studentCache.currentTeacherId != getAccountId()) {
            studentCache.currentTeacherId = getAccountId()
            studentCache.currentCampusPosition = 0
            studentCache.currentClazzPosition = 0

            view!!.findViewById<BLTextView>(R.id.mTvClass).text =
                campusAndClassList.campusList?.get(0)?.name
            mPresenter.searchStudentByCampusId(campusAndClassList.campusList?.get(0)?.id!!)

            mClazzAdapter.setMultiSelect(false)
            mClazzAdapter.setSelectedPositions(0)
        } else {
            view!!.findViewById<BLTextView>(R.id.mTvClass).text =
                campusAndClassList.campusList?.get(studentCache.currentCampusPosition)?.name

            mPresenter.searchStudentByCampusId(campusAndClassList.campusList?.get(studentCache.currentCampusPosition)?.id!!)
            mClazzAdapter.setMultiSelect(false)
            mClazzAdapter.setSelectedPositions(studentCache.currentClazzPosition)
        }
    }

    override fun obtainMineStudentSuccess(addressBook: List<AddressBook>) {
        // empty
    }

    /**
     * Fills the class chips for the campus just requested, then loads students for one class. As
     * in obtainCampusClassList, a changed teacher id selects the first class and otherwise the
     * saved position is used.
     */
    override fun obtainCampusIdSearchStudentSuccess(campusAndClassList: CampusAndClassList) {
        mClazzAdapter.setMultiSelect(false)
        campusAndClassList.clazzList?.apply {
            mClazzAdapter.setNewData(this)
        }
        if (studentCache.currentTeacherId != getAccountId()) {
            val classId = campusAndClassList.clazzList?.get(0)?.id
            mClazzAdapter.setSelectedPositions(0)
            classId?.let { mPresenter.searchStudentByClazzId(it) }
        } else {
            val classId = campusAndClassList.clazzList?.get(studentCache.currentClazzPosition)?.id
            mClazzAdapter.setSelectedPositions(studentCache.currentClazzPosition)
            classId?.let { mPresenter.searchStudentByClazzId(it) }
        }
    }

    /**
     * The whole list is replaced with the chosen class's students, so nothing is appended.
     */
    override fun obtainClazzIdSearchStudentSuccess(addressBook: List<AddressBook>) {
        adapter.setNewData(addressBook)
    }

    /**
     * Every time the fragment becomes visible again, a version check starts without a toast.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            checkVersion(false)
        }
    }

    /**
     * Starts AppUpdateService with the check-version action. showToast goes in as an extra, and
     * the service decides what to do with it.
     */
    private fun checkVersion(showToast: Boolean = false) {
        val intent = Intent(mContext, AppUpdateService::class.java)
        intent.action = AppUpdateService.ACTION_CHECK_VERSION
        intent.putExtra(AppUpdateService.EXTRA_SHOW_TOAST, showToast)
        mContext.startService(intent)
    }

    /**
     * Converts the account's teacherId through its string form, so a teacherId of 42 gives "42"
     * and then 42.
     */
    private fun getAccountId(): Int {
        return AccountManager.getInstance().getAccount()?.teacherId.toString().toInt()
    }
}
