/*
 * Shows a principal's list of past test reports for one history entry, taken from the fragment
 * arguments. After the enter animation, it sends the entry's creation time (in millis) and campus
 * id to the presenter and sets the title bar text. The presenter reports back through
 * getPrincipalHistroySuccess, which attaches the adapter and fills it. A report click of type 1
 * opens the test result page.
 */
package com.dalnevia.teacher.teacher.teachertest.test.histroy.principal

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalnevia.teacher.common.utils.StringUtils
import com.dalnevia.teacher.common.utils.DateUtils
import com.dalnevia.teacher.model.mine.TeacherRepoartBean
import com.dalnevia.teacher.model.mine.TeacherTestHistroyItemBean
import com.dalnevia.teacher.core.router.Router.RouteNavigator
import com.dalnevia.teacher.teacher.R
import com.dalnevia.teacher.teacher.adapter.PrincipalHistroyAdapter
import com.dalnevia.teacher.ui.base.BaseLoadingFragment
import com.dalnevia.teacher.ui.widget.TitleBar

/**
 * @Description: 校长版历次测试
 */
@Route(path = "/principal/PrincipalHistroyFragment")
class PrincipalHistroyFragment : BaseLoadingFragment<PrincipalHistroyPresenter>(), PrincipalHistroyContract.View {

    /**
     * A missing argument falls back to an empty bean, so later field reads are never made on a
     * null entry.
     */
    private val mHistroyItem by lazy { //获取传递过来的实体
        arguments?.getParcelable<TeacherTestHistroyItemBean>("extra_unique_code") ?: TeacherTestHistroyItemBean()
    }

    private val mAdapter by lazy { PrincipalHistroyAdapter() }

    override fun getTitleBar(): TitleBar? = view!!.findViewById(R.id.mTitleBar)

    override fun initPresenter() = PrincipalHistroyPresenter(this)

    override fun initListener() {
        // Only isTest == 1 navigates; any other value ignores the click.
        mAdapter.setOnReportClickListener { code, isTest ->
            if (isTest == 1) { //类型为 1 时跳转测试结果页
                // The result page gets a fresh bean carrying only uniqueCode, under the same
                // "extra_unique_code" key this fragment reads.
                val bean = TeacherTestHistroyItemBean().apply {
                    uniqueCode = code }
                startBrotherFragment(RouteNavigator.buildFragment("/result/TeacherTestResultFragment", "extra_unique_code" to bean))
            }
        }
    }

    override fun onEnterAnimationEnd(savedInstanceState: Bundle?) {
        super.onEnterAnimationEnd(savedInstanceState)
        val createTime = mHistroyItem.createTime
        // The conversion runs before the emptiness check below, so it is evaluated even when no
        // request is sent.
        val createMillis = DateUtils.toMillis(createTime).toString()
        val id = mHistroyItem.campusId.toString()
        if (StringUtils.isNotEmpty(id) && StringUtils.isNotEmpty(createTime)){
            // 得到历次测试结果
            mPresenter.getPrincipalHistroy(createMillis, id)
        }
        // The title is set whether or not the history request was sent.
        view!!.findViewById<TitleBar>(R.id.mTitleBar)!!.setTitle(mHistroyItem.title)
    }

    override fun getPrincipalHistroySuccess(data: List<TeacherRepoartBean>) {
        // The layout manager and adapter are assigned on every successful load, and setNewData
        // then replaces any earlier list.
        view!!.findViewById<RecyclerView>(R.id.mRvReportList)!!.apply{
            layoutManager = LinearLayoutManager(mContext)
            adapter = mAdapter
        }
        mAdapter.setNewData(data)
    }

    override fun initRootContainer() = R.layout.teacher_fragment_teachertest_principal_histroy_loading
}
