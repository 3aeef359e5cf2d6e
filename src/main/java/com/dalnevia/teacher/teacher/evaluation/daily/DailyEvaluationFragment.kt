package com.dalnevia.teacher.teacher.evaluation.daily

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.hjq.toast.ToastUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.dalnevia.teacher.lib.adapter.page.IndexPageStrategy
import com.dalnevia.teacher.core.router.Router.RouteNavigator
import com.dalnevia.teacher.common.ext.update as checkList
import com.dalnevia.teacher.common.ext.onResultOk
import com.dalnevia.teacher.common.utils.onClick
import com.dalnevia.teacher.common.ext.copyToClipboard
import com.dalnevia.teacher.common.ext.ifNotEmpty
import com.dalnevia.teacher.model.mine.AddressBook
import com.dalnevia.teacher.model.mine.DailyEvaluation
import com.dalnevia.teacher.model.mine.ReplyCommentList
import com.dalnevia.teacher.teacher.R
import com.dalnevia.teacher.teacher.adapter.DailyEvaluationAdapter
import com.dalnevia.teacher.ui.base.BaseLoadMoreListFragment
import com.dalnevia.teacher.ui.widget.TitleBar
import com.dalnevia.teacher.view.dialog.MessageDialog
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.XPopup
import kotlinx.android.synthetic.main.teacher_fragment_daily_evaluation.*

/**
 * 实时评价 每日动态
 */
@Route(path = "/evaluation/daily/DailyEvaluationFragment")
class DailyEvaluationFragment : BaseLoadMoreListFragment<DailyEvaluation, DailyEvaluationPresenter,
        DailyEvaluationAdapter, LinearLayoutManager, IndexPageStrategy<DailyEvaluation>>(), DailyEvaluationContract.View {

    // Student record passed in under "extra_address_book", or an empty AddressBook when the
    // argument is absent; its parentId goes to the add page and its babyId is the fallback baby.
    private val mStudentInfo: AddressBook by lazy {
        arguments?.getParcelable("extra_address_book")
            ?: AddressBook()
    }
    // Optional baby record read from "extra_baby_id"; a babyId of 0 here is treated as no baby
    // passed, so mStudentInfo's babyId is used instead.
    private val mBabyInfo: AddressBook by lazy {
        arguments?.getParcelable("extra_baby_id") ?: AddressBook()
    }


    // Paging for this list counts from index 1, so the refresh loads below ask the strategy for
    // index 1 when isRefresh is true.
    override fun pageStrategy(): IndexPageStrategy<DailyEvaluation> = IndexPageStrategy<DailyEvaluation>().apply {
        setStartIndex(1)
    }

    override fun createAdapter() = DailyEvaluationAdapter()

    override fun createLayoutManager() = LinearLayoutManager(mContext)

    override fun initPresenter(): DailyEvaluationPresenter = DailyEvaluationPresenter(this)

    override fun initRootContainer(): Int = R.layout.teacher_fragment_daily_evaluation

    override fun getTitleBar(): TitleBar? = mTitleBar

    override fun supportSwipeBack(): Boolean = true


    override fun initListener() {

        // Tapping a row opens the detail page and hands it the tapped DailyEvaluation.
        adapter.setOnItemClickListener {
            startBrotherFragment(
                RouteNavigator.buildFragment(
                    "/evaluation/daily/detail/DailyEvaluationDetailFragment",
                    "extra_daily_evaluation" to it
                )
            )
        }

        // Opens the add page with request code 15, the same code onFragmentResult checks before
        // reloading.
        mIvDailyEdit.onClick {
            startBrotherFragmentForResult(
                RouteNavigator.buildFragment(
                    "/evaluation/add/AddDailyEvaluationFragment",
                    "extra_parent_id" to mStudentInfo.parentId,
                    "extra_baby_id" to mBabyId
                ), 15
            )
        }

        // Any sender posting "ok" on this bus key makes the list reload from the first page; the
        // observer is tied to the view lifecycle, so it stops once the view is destroyed.
        LiveEventBus.get<Any>("refresh_daily_evaluation").observe(viewLifecycleOwner, Observer<Any> {
            if (it == "ok") {
                // Both branches load the first page for the baby that mBabyId resolves to; the
                // else branch passes mBabyInfo.babyId directly because it is nonzero there.
                if (mBabyInfo.babyId == 0) {
                    obtainDailyEvaluation(true)
                } else {
                    mPresenter.loadDailyEvaluation(
                        getPageStrategy().getPageIndex(true),
                        getPageStrategy().pageSize, mBabyInfo.babyId, true
                    )
                }
            }
        })
    }

    // The first load waits until the enter animation has finished.
    override fun onEnterAnimationEnd(savedInstanceState: Bundle?) {
        super.onEnterAnimationEnd(savedInstanceState)

        if (mBabyInfo.babyId == 0) {
            obtainDailyEvaluation(true)
        } else {
            mPresenter.loadDailyEvaluation(
                getPageStrategy().getPageIndex(true),
                getPageStrategy().pageSize, mBabyInfo.babyId, true
            )
        }


    }

    // Only a result for request code 15 reaches the block; autoRefresh shows the pull indicator
    // and so runs onRefresh, which reloads page one.
    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, data)
        onResultOk(15, requestCode, resultCode) {
            refreshLayout.autoRefresh()
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        obtainDailyEvaluation(false)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        obtainDailyEvaluation(true)
    }

    // The baby the page was opened for: mBabyInfo's when a baby id was passed, else mStudentInfo's.
    private val mBabyId get() = if (mBabyInfo.babyId == 0) mStudentInfo.babyId else mBabyInfo.babyId

    // Takes the page index from the strategy, reset to the first page when isRefresh is true, and
    // loads that page for mBabyId; the result arrives in obtainDailyEvaluationSuccess with the
    // same flag.
    private fun obtainDailyEvaluation(isRefresh: Boolean) {
        mPresenter.loadDailyEvaluation(
            getPageStrategy()
                .getPageIndex(isRefresh),
            getPageStrategy()
                .pageSize, mBabyId, isRefresh
        )
    }


    // On a refresh the adapter's rows are replaced; on load-more the new rows are appended after
    // them.
    override fun obtainDailyEvaluationSuccess(list: List<DailyEvaluation>, isRefresh: Boolean) {
        if (isRefresh)
            adapter.setNewData(list)
        else adapter.addData(list)
        // The page strategy is told about the load only when rows arrived, and it gets a copy of
        // every row now in the adapter, not just this page.
        list.ifNotEmpty {
            getPageStrategy().loadDataHasFinish(adapter.data.toMutableList(), isRefresh)
        }
        // Gets the page just fetched plus the refresh flag, so the refresh layout can end its
        // refresh or load-more state.
        refreshLayout.checkList(list, isRefresh)
    }

    override fun obtainCommentListSuccess(commentList: List<ReplyCommentList>) {
    }

    // Shows the message text in a dialog that Back or an outside tap can dismiss; its button
    // copies that text.
    override fun generateMonthTableSuccess(msg: Any) {
        XPopup.Builder(mContext)
            .dismissOnBackPressed(true)
            .dismissOnTouchOutside(true).asCustom(
                MessageDialog(mContext)
                    .setMessage(msg.toString())
                    .setOnMessageButtonClickListener {
                        // The text goes to the clipboard under the label "example", and a toast
                        // confirms the copy.
                        mContext.copyToClipboard("example", msg.toString())
                        ToastUtils.show("已复制到粘贴板")
                    }
            ).show()
    }

    override fun checkList() {
        super.checkList()
        // The empty placeholder is shown only when there are no rows and no header views;
        // otherwise the content is shown.
        if (adapter.data.isEmpty() && adapter.headerLayoutCount <= 0) {
            getStatusLayout().showEmpty(
                R.drawable.ic_empty_0,
                "暂无每日动态~"
            )
        } else {
            getStatusLayout().showContent()
        }
    }

}
