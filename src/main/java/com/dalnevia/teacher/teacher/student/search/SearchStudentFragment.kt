/*
 * Runs a student search screen that shows saved search history until a search is submitted, then
 * shows the matching students. Submitting from the keyboard saves the keyword through DbDao, asks
 * SearchStudentPresenter to search, hides the history and shows a loading state. Results come back
 * through obtainSearchStudentSuccess into the base list adapter, and checkList shows the empty
 * state when that list is empty. The history list and the result list use two separate adapters,
 * mAdapter and getAdapter().
 */
package com.dalnevia.teacher.teacher.student.search

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.flexbox.FlexboxLayoutManager
import com.dalnevia.teacher.core.router.Router.RouteNavigator.buildFragment as routeFragment
import com.dalnevia.teacher.lib.db.DbDao
import com.dalnevia.teacher.common.utils.onClick
import com.dalnevia.teacher.common.utils.gone
import com.dalnevia.teacher.common.utils.visible
import com.dalnevia.teacher.model.mine.AddressBook
import com.dalnevia.teacher.teacher.R
import com.dalnevia.teacher.teacher.adapter.SearchHistroyAdapter
import com.dalnevia.teacher.teacher.adapter.SearchStudentAdapter
import com.dalnevia.teacher.ui.base.BaseListFragment
import com.dalnevia.teacher.ui.dialog.DialogUtils
import com.dalnevia.teacher.ui.widget.MultipleStatusLayout

import kotlinx.android.synthetic.main.teacher_fragment_seach.*

@Route(path = "/student/SearchStudentFragment")
class SearchStudentFragment: BaseListFragment<AddressBook, SearchStudentPresenter, SearchStudentAdapter, LinearLayoutManager>(), SearchStudentContract.View {


    // Null until initView creates it, so history reads and writes before then do nothing.
    private var mDao: DbDao? = null
    override fun checkList() {
        super.checkList()

        // Checks the result adapter, not the history adapter, so an empty history never triggers
        // this empty state.
        if (getAdapter().data.isEmpty()) getStatusLayout().showEmpty(R.drawable.ic_empty_0,mContext.getString(R.string.empty_title10))
    }

    override fun getStatusLayout(): MultipleStatusLayout {
        // Throws if the status layout has not been inflated yet, so this is valid only after the
        // view exists.
        return mStatusLayout!!
    }

    override fun createAdapter(): SearchStudentAdapter {
        return SearchStudentAdapter()
    }

    override fun createLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(mContext)
    }

    override fun initPresenter(): SearchStudentPresenter {
        return SearchStudentPresenter(this)
    }
    override fun initRootContainer(): Int {
        return R.layout.teacher_fragment_seach
    }
    // Refresh and load-more are both off because a search is started only from the keyboard search
    // action.
    override fun isEnableLoadMore(): Boolean {
        return false
    }

    override fun isEnableRefresh(): Boolean {
        return false
    }
    override fun supportSwipeBack(): Boolean {
        return true
    }


    override fun initView(bundle: Bundle?, rootView: View) {
        super.initView(bundle, rootView)
        mDao = DbDao(mContext)
        // Passing an empty string loads the stored history, which fills the history adapter when
        // the screen opens.
        mDao?.query("")?.let {
            mAdapter.setNewData(it)
        }
        // The flexbox layout lets history keywords wrap across rows instead of stacking one per
        // line.
        mRecyclerView.layoutManager = FlexboxLayoutManager(mContext)
        mRecyclerView.adapter = mAdapter
        // The status layout stays hidden until the first search, so only the history shows at
        // first.
        mStatusLayout.gone()
    }

    override fun initListener() {
        super.initListener()
        mEtSearch.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val content = mEtSearch.text.toString()
                // Each submitted keyword is saved before the search runs, including an empty one.
                mDao?.insert(content)
                mPresenter.searchStudent(content)
                mRvHistory.gone()
                //关闭软键盘
                hideSoftInput()
                //防止上一个请求还在请求中, 都是动画加载状态
                mStatusLayout.showLoading()
                // Loading is set before the layout is made visible, so a previous result or empty
                // state does not flash first.
                mStatusLayout.visible()
                // Returning true consumes the search action, and returning false lets other
                // keyboard actions go to the default handling.
                true
            } else {
                false
            }
        }
        mTvCancel.onClick(block = {
            pop()
        })
        mAdapter.setOnItemClickListener { adapter, view, position ->

            val keyword = mAdapter.getItem(position)
            // Tapping a history keyword only fills the search box, and the search starts when the
            // user submits it.
            mEtSearch.setText(keyword)
        }
        mIvDelete.onClick {
            DialogUtils.showConfirmDialog(mContext,
                content = "确认要删除历史记录吗？",
                onConfirm = {
                    it.dismissWith(Runnable {
                        // The delete runs after the dialog has finished closing.
                        mDao?.deleteAll()
                        // Querying again refreshes the history list so it shows what is left in
                        // storage after the delete.
                        val result = mDao?.query("")
                        if (result != null) {
                            mAdapter.setNewData(result)
                        }
                    })
                })
        }

        // Each of these callbacks opens its screen only when the adapter passes the matching type
        // code, and passes the student's babyId along.
        getAdapter().setOnDailyEvaluationClickListener { babyId, type ->
            if (type == 11) {
                startBrotherFragment(routeFragment("/evaluation/daily/detail/DailyEvaluationDetailFragment", "extra_baby_id" to babyId))
            }
        }

        getAdapter().setOnAddEvaluationClickListener { babyId, type ->

            if (type == 22) {
                startBrotherFragment(routeFragment("/evaluation/add/AddDailyEvaluationFragment", "extra_baby_id" to babyId))
            }
        }


        getAdapter().setOnHealthyClickListener { babyId, type ->

            if (type == 12) {
                startBrotherFragment(routeFragment("/healthy/HealthyFragment", "extra_baby_id" to babyId))
            }
        }

    }


    // Being lazy, the adapter is created on its first use in initView, even though it is declared
    // below that method.
    private val mAdapter: SearchHistroyAdapter by lazy{ SearchHistroyAdapter() }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

        // Returns early if the result adapter has no item at that position.
        val item = getAdapter().getItem(position) ?: return
        startBrotherFragment(routeFragment("/student/StudentInfoFragment", "extra_address_book" to item))
    }

    override fun obtainSearchStudentSuccess(addressBook: List<AddressBook>) {

        // Replaces the whole result list, so results from an earlier search do not stay on screen.
        getAdapter().setNewData(addressBook)

    }

}
