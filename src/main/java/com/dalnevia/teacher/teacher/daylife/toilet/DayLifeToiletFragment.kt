/*
 * Shows a list of children for recording toilet events, with pull-to-refresh but no paging, and
 * forwards each choice made in the list to the "toilet" event-bus channel. Four adapter callbacks
 * each build a DayLifeCacheBean from the babyId and selectValue they receive, tag it with type 4
 * and post it. After the enter animation ends, the fragment listens on "toilet_select" and passes
 * the received list to the adapter to mark children already chosen. Pull-to-refresh only
 * broadcasts "refresh_daily_life" and closes the indicator at once.
 */
package com.dalnevia.teacher.teacher.daylife.toilet

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.dalnevia.teacher.model.mine.DayLifeCacheBean
import com.dalnevia.teacher.model.mine.DayLifeUploadBean
import com.dalnevia.teacher.teacher.R
import com.dalnevia.teacher.teacher.adapter.DayLifeToiletAdapter
import com.dalnevia.teacher.ui.base.BaseListFragment
import com.jeremyliao.liveeventbus.LiveEventBus

@Route(path = "/toilet/DayLifeSleepFragment")
class DayLifeToiletFragment : BaseListFragment<DayLifeCacheBean, DayLifeToiletPresenter,
        DayLifeToiletAdapter, LinearLayoutManager>(), DayLifeToiletContract.View {

    /**
     * The four handlers registered here differ only in which adapter hook they attach to, so any
     * change to the bean or the channel name must be made in all four to keep the posts
     * consistent.
     */
    override fun initListener() {
        super.initListener()
        // This list is shared by all four handlers, and each handler scans it for a matching
        // babyId before posting.
        val list = ArrayList<DayLifeUploadBean>()
        adapter.changeList { babyId, selectValue ->
            val dayLifeCacheBean = DayLifeCacheBean()
            dayLifeCacheBean.babyId = babyId
            dayLifeCacheBean.selectValue = selectValue
            dayLifeCacheBean.type = 4
            // Only post a baby that is not in the list yet
            var flag = false
            for (record in list) {
                if (record.babyId == dayLifeCacheBean.babyId) {
                    flag = true
                    break
                }
            }
            if (!flag) {
                LiveEventBus.get<DayLifeCacheBean>("toilet").post(dayLifeCacheBean)
            }
        }
        // Same steps as the handler above: build the bean with type 4, check the babyId against
        // the list, then post to "toilet".
        adapter.leakList { babyId, selectValue ->
            val dayLifeCacheBean = DayLifeCacheBean()
            dayLifeCacheBean.babyId = babyId
            dayLifeCacheBean.selectValue = selectValue
            dayLifeCacheBean.type = 4
            var flag = false
            for (record in list) {
                if (record.babyId == dayLifeCacheBean.babyId) {
                    flag = true
                    break
                }
            }
            if (!flag) {
                LiveEventBus.get<DayLifeCacheBean>("toilet").post(dayLifeCacheBean)
            }
        }
        adapter.diarrheaList { babyId, selectValue ->
            val dayLifeCacheBean = DayLifeCacheBean()
            dayLifeCacheBean.babyId = babyId
            dayLifeCacheBean.selectValue = selectValue
            dayLifeCacheBean.type = 4
            var flag = false
            for (record in list) {
                if (record.babyId == dayLifeCacheBean.babyId) {
                    flag = true
                    break
                }
            }
            if (!flag) {
                LiveEventBus.get<DayLifeCacheBean>("toilet").post(dayLifeCacheBean)
            }
        }
        adapter.nursingList { babyId, selectValue ->
            val dayLifeCacheBean = DayLifeCacheBean()
            dayLifeCacheBean.babyId = babyId
            dayLifeCacheBean.selectValue = selectValue
            dayLifeCacheBean.type = 4
            var flag = false
            for (record in list) {
                if (record.babyId == dayLifeCacheBean.babyId) {
                    flag = true
                    break
                }
            }
            if (!flag) {
                LiveEventBus.get<DayLifeCacheBean>("toilet").post(dayLifeCacheBean)
            }
        }
    }

    override fun onEnterAnimationEnd(savedInstanceState: Bundle?) {
        super.onEnterAnimationEnd(savedInstanceState)
        // The observer is registered only after the enter animation has finished and is bound to
        // viewLifecycleOwner, so it stops receiving events once the fragment's view is destroyed.
        LiveEventBus.get<Any>("toilet_select").observe(viewLifecycleOwner, Observer {
            // 展示已选孩子
            adapter.showSelected(it as List<DayLifeCacheBean>)
        })
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        super.onRefresh(refreshLayout)
        // The list is not reloaded here; a "refresh" string goes to listeners of
        // "refresh_daily_life", and the refresh indicator is finished right away without waiting
        // for them.
        LiveEventBus.get<Any>("refresh_daily_life").post("refresh")
        this.refreshLayout.finishRefresh()
    }

    override fun createAdapter(): DayLifeToiletAdapter = DayLifeToiletAdapter()

    override fun createLayoutManager(): LinearLayoutManager = LinearLayoutManager(mContext)

    /**
     * With load-more off and refresh on, onRefresh is the only reload path this list offers.
     */
    override fun isEnableLoadMore(): Boolean = false

    override fun isEnableRefresh(): Boolean = true

    override fun initRootContainer(): Int = R.layout.teacher_fragment_toilet

    /**
     * The presenter is given this fragment as its contract View.
     */
    override fun initPresenter(): DayLifeToiletPresenter = DayLifeToiletPresenter(this)
}
