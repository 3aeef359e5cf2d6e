/*
 * Collects a baby's name, sex, age in months and days for starting an assessment, checks the input
 * and hands it to the presenter. When the presenter reports success, it opens the topic page with
 * the returned bean. The sex choice lives in a local variable shared by the radio-group listener
 * and the start button handler. Leaving the page clears the form, which also resets that choice.
 */
package com.dalnevia.teacher.teacher.babytest

import android.os.Bundle
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.hjq.toast.ToastUtils
import com.dalnevia.teacher.model.mine.BabyTestBean
import com.dalnevia.teacher.ui.base.SupportMvpFragment
import com.dalnevia.teacher.ui.widget.TitleBar
import com.dalnevia.teacher.teacher.R

import com.dalnevia.teacher.common.utils.onClick
import com.dalnevia.teacher.common.utils.StringUtils
import com.dalnevia.teacher.core.router.Router

import kotlinx.android.synthetic.main.teacher_fragment_babytest.*

/**
 * 宝宝测评(发起测评)
 */
@Route(path = "/babytest/BabyTestFragment")
class BabyTestFragment : SupportMvpFragment<BabyTestPresenter>(), BabyTestContract.View {

    override fun initRootContainer() = R.layout.teacher_fragment_babytest

    override fun initView(savedInstanceState: Bundle?, rootView: View) {
        super.initView(savedInstanceState, rootView)
        // Shared by both listeners below: 0 means no choice, 1 boy and 2 girl, and the start
        // button refuses to submit while it is 0.
        var sexType = 0
        mRgSex.setOnCheckedChangeListener { _, checkedId ->
            sexType = when (checkedId) {
                // A checkedId of -1 comes from clearCheck in onInvisible and resets the choice to
                // 0; any other id than the boy button counts as girl.
                R.id.mRbBoy -> 1     //男
                -1 -> 0     //清空表单
                else -> 2     //女
            }
            hideSoftInput()
        }
        mTvStartTest.onClick {
            //发起测评
            val month = mEtMonth.text.toString()
            val day = mEtDay.text.toString()
            // The name is not required; only sex, month and day are checked, so sexType 1 with
            // month "12" and day "" shows the fill-all prompt.
            if (sexType == 0 || !StringUtils.isNotEmpty(month) || !StringUtils.isNotEmpty(day)) {
                ToastUtils.show("请输入宝宝全部信息！")
            } else {
                // Months are capped at 45 inclusive; the day count is not range-checked here.
                if (month.toInt() > 45) {
                    ToastUtils.show("月份最大不能超过45个月！")
                } else {
                    //开始测评
                    mPresenter.babyTest(mEtName.text.toString(),
                            sexType, month.toInt(), day.toInt())
                }
            }
        }
    }

    /**
     * 页面不可见状态时,清除数据
     */
    override fun onInvisible() {
        super.onInvisible()
        mEtName.setText("")
        mEtDay.setText("")
        mEtMonth.setText("")
        // clearCheck notifies the listener with -1, so sexType also goes back to 0.
        mRgSex.clearCheck()
    }

    override fun initPresenter(): BabyTestPresenter = BabyTestPresenter(this)

    override fun saveBabyTestDataSuccess(data: BabyTestBean) {
        // Called by the presenter after saving; the returned bean is passed to the topic page
        // under "extra_baby_test".
        ToastUtils.show("开始测评了呦!")
        //跳转测评题目页面
        startBrotherFragment(Router.RouteNavigator.buildFragment("/test/BabyTestTopicFragment", "extra_baby_test" to data))
    }

    override fun getTitleBar(): TitleBar? = mTitleBar
}
