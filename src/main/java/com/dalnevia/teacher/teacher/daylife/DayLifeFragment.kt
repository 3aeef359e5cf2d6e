/*
 * Day-life tab that holds four child pages and keeps a per-day record cache in shared preferences.
 * On first lazy init and on either refresh event it loads the campuses, picks a class, loads that
 * class's records, splits them by type and posts each list to its page. Selections the pages post
 * back are merged into the cache, which is saved after each change. The upload menu item sends the
 * current class's cached records. A stored cache from another day or another teacher is replaced
 * by a new, empty one.
 */
package com.dalnevia.teacher.teacher.daylife

import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.RadioGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalnevia.teacher.common.account.AccountManager
import com.dalnevia.teacher.common.utils.DateUtils
import com.dalnevia.teacher.common.utils.onClick
import com.dalnevia.teacher.lib.fragment.IReselectedFragment
import com.dalnevia.teacher.model.mine.CampusInfoBean
import com.dalnevia.teacher.model.mine.DayLifeCache
import com.dalnevia.teacher.model.mine.DayLifeCacheBean
import com.dalnevia.teacher.model.mine.SelectDayLifeBean
import com.dalnevia.teacher.teacher.R
import com.dalnevia.teacher.teacher.daylife.drink.DayLifeDrinkFragment
import com.dalnevia.teacher.teacher.daylife.eat.DayLifeEatFragment
import com.dalnevia.teacher.teacher.daylife.sleep.DayLifeSleepFragment
import com.dalnevia.teacher.teacher.daylife.toilet.DayLifeToiletFragment
import com.dalnevia.teacher.ui.base.SupportMvpFragment
import com.dalnevia.teacher.ui.dialog.SelectDialog
import com.dalnevia.teacher.ui.widget.TitleBar
import com.hjq.toast.ToastUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import me.yokeyword.fragmentation.ISupportFragment

/**
 * 一日生活（首页的标签页）：选一个班，在喝水、吃饭、睡眠、如厕四页为班里每个孩子记录，提交到服务端。
 * 四页经 LiveEventBus 收到各自的列表（"drink_select" 等），选择经 "drink"/"eat"/"sleep"/"toilet" 交回；
 * 所选校区、班级与当前班级的记录存在 DayLifeCache 中（当天当前教师有效），打开或刷新时记录以服务端为准
 */
@Route(path = "/daylife/DayLifeFragment")
class DayLifeFragment : SupportMvpFragment<DayLifePresenter>(), DayLifeContract.View, IReselectedFragment {

    /**
     * A private preferences file that holds the serialized cache under KEY_CACHE.
     */
    private val mPrefs by lazy { mContext.getSharedPreferences("day_life", Context.MODE_PRIVATE) }

    /**
     * Assigned in initView; because it is lateinit, any read before then throws.
     */
    private lateinit var mCache: DayLifeCache

    /**
     * Reuses child fragments the fragment manager has already restored, so after recreation the
     * existing instances are shown instead of new ones.
     */
    private val mTabs by lazy {
        arrayOf<ISupportFragment>(
            findChildFragment(DayLifeDrinkFragment::class.java) ?: DayLifeDrinkFragment(),
            findChildFragment(DayLifeEatFragment::class.java) ?: DayLifeEatFragment(),
            findChildFragment(DayLifeSleepFragment::class.java) ?: DayLifeSleepFragment(),
            findChildFragment(DayLifeToiletFragment::class.java) ?: DayLifeToiletFragment()
        )
    }
    /**
     * Index into mTabs of the visible page; it starts at 0 to match the start index given to
     * loadMultipleRootFragment.
     */
    private var mShownTab = 0

    override fun initRootContainer() = R.layout.teacher_fragment_day_life

    override fun initPresenter() = DayLifePresenter(this)

    override fun getTitleBar(): TitleBar? = view?.findViewById(R.id.mTitleBar)

    override fun getMenuRes() = R.menu.menu_day_life

    override fun supportSwipeBack() = false

    override fun initView(savedInstanceState: Bundle?, rootView: View) {
        super.initView(savedInstanceState, rootView)
        // Pages are added only on first creation; after a restore they are already attached, and
        // mTabs finds them.
        if (savedInstanceState == null) loadMultipleRootFragment(R.id.mFlDayLife, 0, *mTabs)
        val today = DateUtils.format(System.currentTimeMillis(), "yyyy-MM-dd")
        // A missing account gives teacher id 0, which is still compared with the stored cache.
        val teacherId = AccountManager.getInstance().getAccount()?.teacherId?.toInt() ?: 0
        // A stored cache is kept only when both the day and the teacher match, e.g. yesterday's
        // cache is replaced by a fresh one stamped with today and this teacher.
        mCache = mPrefs.getString(KEY_CACHE, null)?.let { DayLifeCache.fromGson(it) }
            ?.takeIf { it.currentDay == today && it.teacherId == teacherId }
            ?: DayLifeCache().apply { currentDay = today; this.teacherId = teacherId }
    }

    override fun initTitleBar() {
        super.initTitleBar()
        // Clears the navigation icon, so the title bar shows no back arrow.
        getTitleBar()?.toolBar?.navigationIcon = null
    }

    override fun initListener() {
        requireView().findViewById<RadioGroup>(R.id.mRgDayLifeTabs).setOnCheckedChangeListener { group, checkedId ->
            val index = group.indexOfChild(group.findViewById(checkedId))
            // Shows the new page and hides the one recorded in mShownTab before that index is
            // updated.
            showHideFragment(mTabs[index], mTabs[mShownTab])
            mShownTab = index
        }
        requireView().findViewById<View>(R.id.mLlDayLifeClazz).onClick { showClazzPicker() }
        // Each page posts its selection under its own key; all four go to record, which tells them
        // apart by the bean's type.
        listOf("drink", "eat", "sleep", "toilet").forEach {
            LiveEventBus.get<DayLifeCacheBean>(it).observe(this, Observer { bean -> record(bean) })
        }
        // Both event keys trigger the same full reload.
        listOf("refresh_daily_life", "refresh_day_life").forEach {
            LiveEventBus.get<Any>(it).observe(this, Observer { setRefresh() })
        }
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        setRefresh()
    }

    override fun setRefresh() {
        mPresenter.loadCampusList()
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        if (item?.itemId == R.id.action_upload) {
            val clazz = mCache.getCurrentClazz()
            // The list is built from the cache, so it includes local selections made since the
            // last load.
            if (clazz == null) ToastUtils.show("请先选择班级") else mPresenter.upload(clazz.id, mCache.buildDayLifeUploadList())
        }
        // The upload branch doesn't return early, so the base handler still receives every item.
        return super.onMenuItemClick(item)
    }

    /** 保留上次所选的校区和班级（仍在列表中时），否则选第一个有班级的校区的第一个班 */
    override fun showCampusList(list: List<CampusInfoBean>) {
        // The old selection is read before resetCampusList replaces the cached campuses.
        val campusId = mCache.currentCampusId
        val clazzId = mCache.getCampusById(campusId)?.currentClazzId
        mCache.resetCampusList(list)
        // Index i of the server list is written into index i of the cached list, so
        // resetCampusList has to keep the same order and size; a null class list becomes empty.
        list.forEachIndexed { i, campus -> mCache.campusList[i].clazzList = campus.clazzList ?: arrayListOf() }
        // The old campus is kept only if it still holds the old class, e.g. a class removed on the
        // server makes this null and falls through to the first campus that has classes.
        val campus = mCache.getCampusById(campusId)?.takeIf { c -> c.clazzList!!.any { it.id == clazzId } }
        if (campus != null) {
            selectClazz(mCache.campusList.indexOf(campus), campus.clazzList!!.indexOfFirst { it.id == clazzId })
        } else {
            val first = mCache.campusList.indexOfFirst { it.clazzList!!.isNotEmpty() }
            // With no class anywhere, the label shows a no-class note and no records are loaded.
            if (first >= 0) selectClazz(first, 0) else requireView().findViewById<TextView>(R.id.mTvDayLifeClazz).text = "暂无班级"
        }
    }

    private fun showClazzPicker() {
        // Flattens to one (campus index, class index) pair per class in campus order, so a dialog
        // position maps straight back, e.g. campuses with 2 and 1 classes give (0,0), (0,1),
        // (1,0).
        val choices = mCache.campusList.flatMapIndexed { i, campus -> campus.clazzList.orEmpty().indices.map { i to it } }
        // With no classes, no dialog opens.
        if (choices.isEmpty()) return
        val names = choices.map { (i, j) -> clazzName(i, j) }.toTypedArray()
        SelectDialog.show(mContext, names) { choices[it].let { (i, j) -> selectClazz(i, j) } }
    }

    private fun clazzName(campusPosition: Int, clazzPosition: Int) =
        mCache.campusList[campusPosition].let { "${it.name} ${it.clazzList!![clazzPosition].name}" }

    private fun selectClazz(campusPosition: Int, clazzPosition: Int) {
        val campus = mCache.campusList[campusPosition]
        // Both the positions and the ids are stored; on reload, showCampusList matches by id,
        // since positions can shift.
        mCache.currentCampusPosition = campusPosition
        mCache.currentCampusId = campus.id
        mCache.currentCampusName = campus.name
        campus.currentClazzPosition = clazzPosition
        campus.currentClazzId = campus.clazzList!![clazzPosition].id
        requireView().findViewById<TextView>(R.id.mTvDayLifeClazz).text = clazzName(campusPosition, clazzPosition)
        // The selection is saved before the request, so after a restart the class is kept even if
        // loading failed.
        save()
        // The response is checked against this class id in showDayLife.
        mPresenter.loadDayLife(campus.currentClazzId)
    }

    /** 服务端的记录按类放进当前班级，再交给四个分页 */
    override fun showDayLife(clazzId: Int, list: List<SelectDayLifeBean>) {
        // A response for a class that is no longer current is dropped, e.g. when the user switches
        // class before the previous load returns.
        val clazz = mCache.getCurrentClazz()?.takeIf { it.id == clazzId } ?: return
        // Entries that fromSelectDayLifeBean maps to null are skipped.
        val beans = list.mapNotNull { DayLifeCacheBean.fromSelectDayLifeBean(it) }
        // Type codes are 1 eat, 2 drink, 3 sleep and 4 toilet, the same order that record uses to
        // index the lists.
        clazz.eatList = ArrayList(beans.filter { it.type == 1 })
        clazz.drinkList = ArrayList(beans.filter { it.type == 2 })
        clazz.sleepList = ArrayList(beans.filter { it.type == 3 })
        clazz.toiletList = ArrayList(beans.filter { it.type == 4 })
        // Server data replaces any local selections for this class before the pages are given
        // their lists.
        save()
        LiveEventBus.get<Any>("drink_select").post(clazz.drinkList)
        LiveEventBus.get<Any>("eat_select").post(clazz.eatList)
        LiveEventBus.get<Any>("sleep_select").post(clazz.sleepList)
        LiveEventBus.get<Any>("toilet_select").post(clazz.toiletList)
    }

    override fun uploadSuccess() {
        ToastUtils.show("提交成功")
    }

    /** 一个分页交回的选择记到当前班级该孩子的记录上；睡眠只在选了时间（2）时带时间 */
    private fun record(bean: DayLifeCacheBean) {
        val clazz = mCache.getCurrentClazz() ?: return
        // type - 1 picks the list in the order eat, drink, sleep, toilet; any other type, or a
        // child not in that list, is ignored.
        val target = listOf(clazz.eatList, clazz.drinkList, clazz.sleepList, clazz.toiletList).getOrNull(bean.type - 1)
            ?.firstOrNull { it.babyId == bean.babyId } ?: return
        target.selectValue = bean.selectValue
        // The chosen value is written to both selectValue and select.
        target.select = bean.selectValue
        if (bean.type == 3) {
            // For sleep, the times are kept only when the choice is 2; any other choice clears the
            // start, end and hours to empty strings.
            val timed = bean.selectValue == 2
            target.startSleepTime = if (timed) bean.startSleepTime else ""
            target.endSleepTime = if (timed) bean.endSleepTime else ""
            target.sleepHours = if (timed) bean.sleepHours else ""
        }
        save()
    }

    private fun save() {
        // The whole cache is serialized on every change; apply writes to disk in the background.
        mPrefs.edit().putString(KEY_CACHE, mCache.toGson()).apply()
    }

    companion object {
        private const val KEY_CACHE = "cache"
    }
}
