/*
 * Shows a paged list of circle posts and routes the user's actions on it. The base list fragment
 * builds its adapter, layout manager and page strategy from the factory overrides here. Refresh,
 * load-more, the end of the enter animation and several event-bus messages all call
 * obtainDynamicCircle, which asks the presenter for one page. The presenter answers through the
 * contract callbacks. A list result replaces or appends adapter data and updates paging, while
 * delete and praise results reload the first page. Adapter callbacks either open other fragments
 * by route path or send praise and delete requests.
 */
package com.dalnevia.teacher.circle.dynamic

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dalnevia.teacher.lib.adapter.page.IndexPageStrategy
import com.noober.background.view.BLImageView
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.dalnevia.teacher.circle.R
import com.dalnevia.teacher.circle.adapter.DynamicAdapter
import com.dalnevia.teacher.core.router.Router
import com.dalnevia.teacher.ui.base.BaseLoadMoreListFragment
import com.dalnevia.teacher.ui.dialog.DialogUtils
import com.dalnevia.teacher.ui.widget.TitleBar
import com.dalnevia.teacher.common.utils.onClick
import com.dalnevia.teacher.common.ext.update
import com.dalnevia.teacher.lib.ext.toast
import com.dalnevia.teacher.common.ext.ifNotEmpty

@Route(path = "/dynamic/DynamicFragment")
class DynamicFragment : BaseLoadMoreListFragment<com.dalnevia.teacher.model.mine.DynamicCircleListBean,
        DynamicPresenter,
        DynamicAdapter,
        LinearLayoutManager,
        IndexPageStrategy<com.dalnevia.teacher.model.mine.DynamicCircleListBean>>(), DynamicContract.View{

    var praiseId = 0
    override fun initRootContainer(): Int {
        return R.layout.circle_fragment_dynamic
    }

    override fun pageStrategy(): IndexPageStrategy<com.dalnevia.teacher.model.mine.DynamicCircleListBean> {
        // Sets the first page index for this list to 1.
        return IndexPageStrategy<com.dalnevia.teacher.model.mine.DynamicCircleListBean>().apply { setStartIndex(1) }
    }

    override fun createAdapter(): DynamicAdapter {
        return DynamicAdapter()
    }

    /**
     * The view!! assertion throws if this is called before the view is created or after it is
     * destroyed.
     */
    override fun getTitleBar(): TitleBar? = view!!.findViewById(R.id.mTitleBar)

    override fun createLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(mContext)
    }

    override fun initPresenter(): DynamicPresenter {
        return DynamicPresenter(this);
    }


    override fun onRefresh(refreshLayout: RefreshLayout) {
        obtainDynamicCircle(true)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        obtainDynamicCircle(false)
    }

    /**
     * The first page is requested only once the enter transition has finished.
     */
    override fun onEnterAnimationEnd(savedInstanceState: Bundle?) {
        super.onEnterAnimationEnd(savedInstanceState)
        obtainDynamicCircle(true)
    }

    override fun initListener() {
        super.initListener()
        // Observers are bound to viewLifecycleOwner, so they stop with the view. "refresh" reloads
        // only for the string payload "refresh", and "refresh_circle" only for the payload 19.
        // "good" and "refresh_list" reload for any payload.
        com.jeremyliao.liveeventbus.LiveEventBus.get<Any>("refresh").observe(viewLifecycleOwner, Observer<Any> {
            if (it == "refresh") {
                obtainDynamicCircle(true)
            }
        })
        com.jeremyliao.liveeventbus.LiveEventBus.get<Any>("refresh_circle").observe(viewLifecycleOwner, Observer<Any> {
            if(it == 19) {
                obtainDynamicCircle(true)
            }
        })
        com.jeremyliao.liveeventbus.LiveEventBus.get<Any>("good").observe(viewLifecycleOwner, Observer<Any> {
            obtainDynamicCircle(true)
        })

        com.jeremyliao.liveeventbus.LiveEventBus.get<Any>("refresh_list").observe(viewLifecycleOwner, Observer<Any> {
            obtainDynamicCircle(true)
        })
        val mIvDynamicEdit:BLImageView = view!!.findViewById(R.id.mIvDynamicEdit)
            mIvDynamicEdit.onClick {
                startBrotherFragment(Router.RouteNavigator.buildFragment("/add/AddDynamicCircleFragment"))
            }
        // praiseId records the last clicked id for every type, but the praise request is sent only
        // when type is 11.
        adapter.setOnPraiseClickListener { id, type ->
            if(type == 11) {
                mPresenter.praise(id)
            }
            this.praiseId = id
        }

        // The value the adapter passes is handed to deleteDynamic only after the user confirms the
        // dialog. Cancelling sends nothing.
        adapter.setOnDeleteClickListener {
            DialogUtils.showConfirmDialog(
                context = mContext,
                content = "确定删除吗？",
                config = { dialog ->
                    dialog.setOnConfirm(Runnable {
                        mPresenter.deleteDynamic(it)
                    })
                }
            )
        }

        // Passes the whole image list and the tapped position, so the viewer can open at that
        // image.
        adapter.setOnImageClickListener { images, position ->
            startBrotherFragment(
                Router.RouteNavigator.buildFragment(
                    "/account/common/ImageViewerFragment",
                    "extra_images" to images,
                    "extra_position" to position
                )
            )
        }
        adapter.setOnVideoClickListener {
            startBrotherFragment(
                Router.RouteNavigator.buildFragment(
                    "/video/VideoPlayerFragment",
                    "extra_url" to it
                )
            )
        }
    }

    /**
     * Reads the item from the fragment's own typed adapter rather than the parameter. If getItem
     * returns null, the route gets a null id.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val bean = this.adapter.getItem(position)
        startBrotherFragment(
            Router.RouteNavigator.buildFragment(
                "/dynamic/detail/DynamicDetailFragment",
                "extra_daily" to bean?.id
            )
        )
    }

    private fun obtainDynamicCircle(isRefresh: Boolean) {
        // Refresh and load-more share this path, and the strategy turns isRefresh into the page
        // number. The flag is passed through so the success callback knows whether to replace or
        // append.
        mPresenter.obtainDynamicCircleList(getPageStrategy().getPageIndex(isRefresh), getPageStrategy().pageSize, isRefresh)
    }

    override fun obtainDynamicCircleListSuccess(
        data: List<com.dalnevia.teacher.model.mine.DynamicCircleListBean>,
        isRefresh: Boolean
    ) {
        // For example, a refresh returning 10 items replaces the list with those 10. A load-more
        // of 10 makes it 20.
        if (isRefresh) {
            adapter.setNewData(data)
        } else {
            adapter.addData(data)
        }
        // Paging state changes only for a non-empty page, while refreshLayout.update receives the
        // page in every case.
        data.ifNotEmpty {
            // 用适配器当前数据的副本更新分页状态
            getPageStrategy().loadDataHasFinish(adapter.data.toList(), isRefresh)
        }
        refreshLayout.update(data, isRefresh)
    }

    /**
     * Reloads from the first page instead of removing the row locally.
     */
    override fun deleteDynamicSuccess(data: Any) {
        toast("删除成功")
        obtainDynamicCircle(true)
    }

    /**
     * For any flag value, the list reloads from the first page.
     */
    override fun praiseSuccess(data: com.dalnevia.teacher.model.mine.DynamicPraiseBean) {
        if(data.flag == 1){
            obtainDynamicCircle(true)
        }else{
            obtainDynamicCircle(true)
        }
    }
}
