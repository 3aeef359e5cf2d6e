/*
 * Shows the day's eating records as a list and sends each per-row choice to other screens over
 * LiveEventBus. Four adapter callbacks (all, half, normal, none) each turn their arguments into a
 * DayLifeCacheBean with type 1 and post it on the "eat" channel. The rows themselves come only
 * from lists delivered on "eat_select", which replace the adapter data whole. Refreshing does no
 * loading of its own: it posts "refresh_daily_life" and ends the spinner straight away.
 */
package com.dalnevia.teacher.teacher.daylife.eat

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.dalnevia.teacher.model.mine.DayLifeCacheBean
import com.dalnevia.teacher.teacher.R
import com.dalnevia.teacher.teacher.adapter.DayLifeEatAdapter
import com.dalnevia.teacher.ui.base.BaseListFragment
import com.jeremyliao.liveeventbus.LiveEventBus

@Route(path = "/eat/DayLifeSleepFragment")
class DayLifeEatFragment : BaseListFragment<DayLifeCacheBean, DayLifeEatPresenter, DayLifeEatAdapter, LinearLayoutManager>(), DayLifeEatContract.View {

    private var mSelectedTime = System.currentTimeMillis()
    override fun initRootContainer(): Int {
        return R.layout.teacher_fragment_eat
    }

    override fun initPresenter(): DayLifeEatPresenter {
      return DayLifeEatPresenter(this)
    }

    override fun initListener() {
        super.initListener()
        // This list is captured by all four callbacks below and checked before each post; it lives
        // only as long as those closures.
        val dayLifeEatBeanCache= arrayListOf<DayLifeCacheBean>()
        adapter.run {
            // For example, a call with (5, 2) posts a bean with babyId 5, selectValue 2 and type 1
            // on "eat".
            setOnEatAllSelectListener { eatAllSelectPosition,selectIndex ->
                val dayLifeEatBean=DayLifeCacheBean()
                dayLifeEatBean.apply {
                    babyId=eatAllSelectPosition
                    selectValue=selectIndex
                    type=1
                }
                //标志位
                var isExist=false
                // Every entry is compared, even after a match, and a babyId that is already in the
                // list suppresses the post.
                dayLifeEatBeanCache.forEach {
                    if(it.babyId==dayLifeEatBean.babyId){
                        isExist=true
                    }
                }
                if(!isExist){
                    LiveEventBus.get<DayLifeCacheBean>("eat").post(dayLifeEatBean)
                }
            }
            // Same build, check and post as the "all" callback; only the adapter event that
            // triggers it differs, so all four copies must be kept in step.
            setOnEatHalfSelectListener { eatHalfSelectPosition,selectIndex->
                val dayLifeEatBean=DayLifeCacheBean()
                dayLifeEatBean.apply {
                    babyId=eatHalfSelectPosition
                    selectValue=selectIndex
                    type=1
                }
                var isExist=false
                dayLifeEatBeanCache.forEach {
                    if(it.babyId==dayLifeEatBean.babyId){
                        isExist=true
                    }
                }
                if(!isExist){
                    LiveEventBus.get<DayLifeCacheBean>("eat").post(dayLifeEatBean)
                }
            }
            // Apart from the adapter event, this callback is identical to the others, including
            // type 1 and the "eat" channel.
            setOnEatNormalSelectListener { eatNormalSelectPosition,selectIndex->
                val dayLifeEatBean=DayLifeCacheBean()
                dayLifeEatBean.apply {
                    babyId=eatNormalSelectPosition
                    selectValue=selectIndex
                    type=1
                }
                var isExist=false
                dayLifeEatBeanCache.forEach {
                    if(it.babyId==dayLifeEatBean.babyId){
                        isExist=true
                    }
                }
                if(!isExist){
                    LiveEventBus.get<DayLifeCacheBean>("eat").post(dayLifeEatBean)
                }
            }
            setOnEatNoSelectListener { eatNoSelectPosition,selectIndex->
                val dayLifeEatBean=DayLifeCacheBean()
                dayLifeEatBean.apply {
                    babyId=eatNoSelectPosition
                    selectValue=selectIndex
                    type=1
                }
                var isExist=false
                dayLifeEatBeanCache.forEach {
                    if(it.babyId==dayLifeEatBean.babyId){
                        isExist=true
                    }
                }
                if(!isExist){
                    LiveEventBus.get<DayLifeCacheBean>("eat").post(dayLifeEatBean)
                }
            }

        }
    }
    override fun onEnterAnimationEnd(savedInstanceState: Bundle?) {
        super.onEnterAnimationEnd(savedInstanceState)
        // The observer is tied to the view lifecycle, so no update reaches a destroyed view. It is
        // registered only after the enter animation ends, so earlier lists are not applied here.
        // Each payload is cast to List<DayLifeCacheBean> and replaces the adapter contents.
        LiveEventBus.get<Any>("eat_select").observe(viewLifecycleOwner, Observer {
            adapter.setNewData(it as List<DayLifeCacheBean>)
        })
    }

    override fun isEnableRefresh(): Boolean {
        return true
    }

    /**
     * Paging is disabled, so the row count changes only when a new list arrives from "eat_select".
     */
    override fun isEnableLoadMore(): Boolean {
        return false
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        super.onRefresh(refreshLayout)
        // The same "refresh_daily_life" signal is sent by the drink fragment; the actual reload
        // lives with its listeners, and results return through "eat_select".
        LiveEventBus.get<String>("refresh_daily_life").post("refresh")
        // Finishing here ends the indicator before any reload completes.
        this.refreshLayout.finishRefresh()
    }

    override fun createAdapter(): DayLifeEatAdapter {
        return DayLifeEatAdapter()
    }
    override fun createLayoutManager(): LinearLayoutManager {
        // The list is laid out vertically, using the base fragment's mContext.
        return LinearLayoutManager(mContext)
    }
}
