/*
 * Shows one teacher test result. The history item passed under extra_unique_code supplies a
 * uniqueCode. Once the enter animation ends, the presenter fetches the result through TeacherApi.
 * The callback then writes the title, teacher name, total score and per-type scores into views
 * found by id.
 */
package com.dalnevia.teacher.teacher.teachertest.result

import android.os.Bundle
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalnevia.teacher.R
import com.dalnevia.teacher.lib.mvp.IPresenter
import com.dalnevia.teacher.lib.mvp.IView
import com.dalnevia.teacher.model.mine.TeacherTestHistroyItemBean
import com.dalnevia.teacher.model.mine.TeacherTestResultBean
import com.dalnevia.teacher.teacher.TeacherApi
import com.dalnevia.teacher.core.http.into
import com.dalnevia.teacher.ui.base.SupportMvpFragment
import com.dalnevia.teacher.ui.widget.TitleBar

interface TeacherTestResultContract {
    interface View : IView {
        fun getTestResultSuccess(result: TeacherTestResultBean)
    }
}

class TeacherTestResultPresenter(private val view: TeacherTestResultContract.View) : IPresenter {
    fun getTestResult(uniqueCode: String) = TeacherApi.testResult(uniqueCode).into(view) { view.getTestResultSuccess(it) }
}

/** 一份测评结果（extra_unique_code 为带 uniqueCode 的测评）：总分与各类得分 */
@Route(path = "/result/TeacherTestResultFragment")
class TeacherTestResultFragment : SupportMvpFragment<TeacherTestResultPresenter>(), TeacherTestResultContract.View {
    /**
     * Lazy, with a default item when the extra is missing, so uniqueCode may be null.
     */
    private val mItem by lazy { arguments?.getParcelable<TeacherTestHistroyItemBean>("extra_unique_code") ?: TeacherTestHistroyItemBean() }

    override fun initRootContainer() = R.layout.teacher_fragment_teachertest_result

    override fun initPresenter() = TeacherTestResultPresenter(this)

    /**
     * Looked up at call time. It returns null while the fragment has no view.
     */
    override fun getTitleBar(): TitleBar? = view?.findViewById(R.id.mTitleBar)

    override fun supportSwipeBack() = true

    override fun onEnterAnimationEnd(savedInstanceState: Bundle?) {
        super.onEnterAnimationEnd(savedInstanceState)
        // Requested after the enter animation rather than during setup. A null uniqueCode is sent
        // as an empty string.
        mPresenter.getTestResult(mItem.uniqueCode ?: "")
    }

    override fun getTestResultSuccess(result: TeacherTestResultBean) {
        // requireView throws if the view is gone when the result arrives.
        val root = requireView()
        root.findViewById<TextView>(R.id.mTvTitle).text = result.title
        root.findViewById<TextView>(R.id.mTvTeacher).text = result.teacherName
        root.findViewById<TextView>(R.id.mTvScore).text = "总分：${result.totalScore}"
        // One line per type, so a type scoring 12 reads as name：12分. A null typeScores list sets
        // the text to null, which a TextView shows as empty.
        root.findViewById<TextView>(R.id.mTvTypeScores).text =
            result.typeScores?.joinToString("\n") { "${it.typeName}：${it.score}分" }
    }
}
