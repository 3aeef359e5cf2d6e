/*
 * Lists the teachers of one assessment, showing the score for those who took it. A row tap reports
 * the teacher's uniqueCode and isTest flag.
 */
package com.dalnevia.teacher.teacher.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalnevia.teacher.R
import com.dalnevia.teacher.model.mine.TeacherRepoartBean

/** 一次测评里各位教师：已测评的显示总分，点一行报告 (uniqueCode, isTest) */
class PrincipalHistroyAdapter : BaseQuickAdapter<TeacherRepoartBean, BaseViewHolder>(R.layout.teacher_item_principal_histroy) {
    /**
     * Defaults to a no-op and is read at tap time.
     */
    private var mOnReportClick: (String, Int) -> Unit = { _, _ -> }

    init {
        // A null uniqueCode is passed as an empty string. isTest is passed unchanged, so the
        // receiver can tell an untested teacher apart.
        setOnItemClickListener { _, _, position -> getItem(position).let { mOnReportClick(it.uniqueCode ?: "", it.isTest) } }
    }

    fun setOnReportClickListener(listener: (String, Int) -> Unit) {
        mOnReportClick = listener
    }

    override fun convert(helper: BaseViewHolder, item: TeacherRepoartBean) {
        // When isTest is 1 the total score is shown with 分; any other value shows 未测评.
        helper.setText(R.id.mTvName, item.teacherName)
            .setText(R.id.mTvState, if (item.isTest == 1) "${item.totalScore}分" else "未测评")
    }
}
