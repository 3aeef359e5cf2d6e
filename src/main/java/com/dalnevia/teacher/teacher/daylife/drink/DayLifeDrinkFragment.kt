/*
 * Shows the day's drink records as a list and passes each choice a user makes in a row to other
 * screens through LiveEventBus. The adapter's four select callbacks each build a DayLifeCacheBean
 * and post it on the "drink" channel. The list itself is filled only from whole lists that arrive
 * on "drink_select". Pull-to-refresh loads nothing here: it broadcasts "refresh_daily_life", and
 * any new rows come back through that same "drink_select" channel.
 */
package com.dalnevia.teacher.teacher.daylife.drink

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.dalnevia.teacher.model.mine.DayLifeCacheBean
import com.dalnevia.teacher.model.mine.DayLifeUploadBean
import com.dalnevia.teacher.teacher.R
import com.dalnevia.teacher.teacher.adapter.DayLifeDrinkAdapter
import com.dalnevia.teacher.ui.base.BaseListFragment
import com.jeremyliao.liveeventbus.LiveEventBus

@Route(path = "/drink/DayLifeDrinkFragment")
class DayLifeDrinkFragment : BaseListFragment<DayLifeCacheBean, DayLifeDrinkPresenter, DayLifeDrinkAdapter, LinearLayoutManager>(), DayLifeDrinkContract.View {

    override fun initRootContainer(): Int {
        return R.layout.teacher_fragment_drink
    }

    override fun initPresenter() = DayLifeDrinkPresenter(this)

    override fun initListener() {
        super.initListener()
        // This list is local to initListener and lives on only inside the four closures below,
        // which all read it to decide whether a babyId has already been reported.
        val uploadBeanCache = arrayListOf<DayLifeUploadBean>()
        adapter.run {
            // Callback arguments become the record fields directly: a call with (3, 1) posts a
            // bean with babyId 3, selectValue 1 and type 2.
            setOnDrinkSelectListener { drinkSelectPosition,selectIndex ->
                val drinkSelectCache=DayLifeCacheBean().apply {
                    babyId = drinkSelectPosition
                    selectValue=selectIndex
                    // Every record this fragment posts carries type 2, while the eat fragment
                    // posts the same bean class with type 1.
                    type = 2

                }
                var isExist=false
                // The scan runs over the whole list even after a match, and the post is skipped
                // when any entry already has the same babyId.
                uploadBeanCache.forEach {
                    if(it.babyId==drinkSelectCache.babyId){
                        isExist=true
                    }
                }
                if(!isExist){
                    LiveEventBus.get<DayLifeCacheBean>("drink").post(drinkSelectCache)
                }
            }
            // This callback builds, checks and posts exactly like the one above; only the adapter
            // event differs, so a change to one of the four copies has to be made in all of them.
            setOnNoDrinkSelectListener {noDrinkSelectPosition,selectIndex->
                val noDrinkSelectCache=DayLifeCacheBean().apply {
                    babyId = noDrinkSelectPosition
                    selectValue=selectIndex
                    type=2
                }
                var isExist=false
                uploadBeanCache.forEach {
                    if(it.babyId==noDrinkSelectCache.babyId){
                        isExist=true
                    }
                }
                if(!isExist){
                    LiveEventBus.get<DayLifeCacheBean>("drink").post(noDrinkSelectCache)
                }
            }
            setOnPainSelectListener { painSelectPosition,selectIndex ->
                val painSelectCache=DayLifeCacheBean().apply {
                    babyId = painSelectPosition
                    selectValue=selectIndex
                    type=2
                }
                var isExist=false
                uploadBeanCache.forEach {
                    if(it.babyId==painSelectCache.babyId){
                        isExist=true
                    }
                }
                if(!isExist){
                    LiveEventBus.get<DayLifeCacheBean>("drink").post(painSelectCache)
                }

            }
            setOnNoPainSelectListener { noPainSelectPosition,selectIndex->
                val noPainSelectCache=DayLifeCacheBean().apply {
                    babyId = noPainSelectPosition
                    selectValue=selectIndex
                    type=2
                }
                var isExist=false
                uploadBeanCache.forEach {
                    if(it.babyId==noPainSelectCache.babyId){
                        isExist=true
                    }
                }
                if(!isExist){
                    LiveEventBus.get<DayLifeCacheBean>("drink").post(noPainSelectCache)
                }

            }

        }

    }
    override fun onEnterAnimationEnd(savedInstanceState: Bundle?) {
        super.onEnterAnimationEnd(savedInstanceState)
        // Binding to viewLifecycleOwner stops delivery once the view is destroyed, so no adapter
        // update runs against a dead view. Because the observer is registered here, lists start
        // arriving only after the enter transition ends, and each payload replaces the adapter's
        // data outright rather than merging.
        LiveEventBus.get<Any>("drink_select").observe(viewLifecycleOwner, Observer {
              adapter.setNewData(it as List<DayLifeCacheBean>)
        })
    }

    override fun isEnableRefresh(): Boolean {
        return true
    }

    /**
     * With load-more off there is no paging, and the rows change only when the observer sets a
     * whole new list.
     */
    override fun isEnableLoadMore(): Boolean {
        return false
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        super.onRefresh(refreshLayout)
        // Any reload happens in whatever listens on this channel; new rows reach this fragment
        // only through the "drink_select" observer.
        LiveEventBus.get<String>("refresh_daily_life").post("refresh")
        // The spinner is ended at once instead of waiting for that reload, so it says nothing
        // about whether fresh data has arrived.
        this.refreshLayout.finishRefresh()
    }

    override fun createAdapter(): DayLifeDrinkAdapter {
        return DayLifeDrinkAdapter()
    }

    override fun createLayoutManager(): LinearLayoutManager {
        // mContext comes from the base fragment, and this constructor gives a vertical list.
        return LinearLayoutManager(mContext)
    }

}
