/*
 * Shows one student's profile from an AddressBook passed in the fragment arguments: a header with
 * photo, name, campus, evaluation count and health status, then rows for birthday, age, sex,
 * class, admission time and course. Four rows open routed detail pages when tapped. initView and
 * initListener look up every view through requireView, so they work only once the layout from
 * initRootContainer is inflated.
 */
package com.dalnevia.teacher.teacher.student

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.dalnevia.teacher.model.mine.AddressBook
import com.dalnevia.teacher.ui.base.SupportFragment
import com.dalnevia.teacher.ui.widget.AlphaLinearLayout
import com.dalnevia.teacher.ui.widget.SettingItemWidget
import com.dalnevia.teacher.ui.widget.TitleBar

import com.dalnevia.teacher.common.utils.DateUtils
import com.dalnevia.teacher.common.utils.onClick
import com.dalnevia.teacher.teacher.R
import com.dalnevia.teacher.core.router.Router
import com.dalnevia.teacher.media.image.ImageLoader

import me.panpf.sketch.SketchImageView

@Route(path = "/student/StudentInfoFragment")
class StudentInfoFragment : SupportFragment() {
    /**
     * Read once, on first use. If there are no arguments or no value under the key, a
     * default-constructed AddressBook stands in, so later reads never see null.
     */
    private val mStudentInfo by lazy {
        arguments?.getParcelable<AddressBook>("extra_address_book") ?: AddressBook()
    }

    override fun getTitleBar(): TitleBar? {
        return requireView().findViewById(R.id.mTitleBar)
    }

    override fun initListener() {
        // Attendance statistics receives only babyId. The other three pages receive the whole
        // AddressBook under the same key this fragment reads.
        requireView().findViewById<AlphaLinearLayout>(R.id.mLlDayLife).onClick {
            startBrotherFragment(
                Router.RouteNavigator.buildFragment(
                    "/attendance/TimeCardStatisticsDetailFragment",
                    "extra_baby_id" to mStudentInfo.babyId
                )
            )
        }
        requireView().findViewById<AlphaLinearLayout>(R.id.mLlEvaluate).onClick {
            startBrotherFragment(
                Router.RouteNavigator.buildFragment(
                    "/evaluation/daily/DailyEvaluationFragment",
                    "extra_address_book" to mStudentInfo
                )
            )
        }
        requireView().findViewById<AlphaLinearLayout>(R.id.mLlHealthStatus).onClick {
            startBrotherFragment(
                Router.RouteNavigator.buildFragment(
                    "/detail/HealthyDetailFragment",
                    "extra_address_book" to mStudentInfo
                )
            )
        }
        requireView().findViewById<SettingItemWidget>(R.id.mBaseInfo).onClick {
            startBrotherFragment(
                Router.RouteNavigator.buildFragment(
                    "/base/BaseInfoFragment",
                    "extra_address_book" to mStudentInfo
                )
            )
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initView(savedInstanceState: Bundle?, rootView: View) {
        // apply makes the AddressBook the receiver, so the bare names below are its properties.
        mStudentInfo.apply {
            ImageLoader.load(requireView().findViewById<SketchImageView>(R.id.mIvHead), babyHeadUrl, 0, true)
            // Shows the real name with the nickname in parentheses, e.g. "Wei(Xiaowei)".
            requireView().findViewById<TextView>(R.id.mTvName).text = "${babyRealName}(${babyNickName})"
            requireView().findViewById<TextView>(R.id.mTvArea).text = "校区：${campusName}"
            requireView().findViewById<TextView>(R.id.mTvEvaluateCount).text = evaluateNum.toString()
            requireView().findViewById<TextView>(R.id.mTvHealthStatus).text = healthStatusText
            // A null or empty birthday shows "--", so DateUtils.parse only ever runs on non-empty
            // text, whose result is then reformatted as yyyy-MM-dd.
            if (babyBirthday.isNullOrEmpty()) {
                requireView().findViewById<SettingItemWidget>(R.id.mBirthdayItem).setContent("--")
            } else {
                requireView().findViewById<SettingItemWidget>(R.id.mBirthdayItem)
                    .setContent(DateUtils.format(DateUtils.parse(mStudentInfo.babyBirthday), "yyyy-MM-dd"))
            }
            requireView().findViewById<SettingItemWidget>(R.id.mAgeItem).setContent(age.toString() + "岁")
            // Only a sex value of 1 gives 男; every other value, including an unset one, gives 女.
            requireView().findViewById<SettingItemWidget>(R.id.mSex).setContent(if (sex == 1) "男" else "女")
            requireView().findViewById<SettingItemWidget>(R.id.mClassItem).setContent(className)
            // Follows the same null-or-empty rule as the birthday row.
            if (admissionTime.isNullOrEmpty()) {
                requireView().findViewById<SettingItemWidget>(R.id.mAdmissionTimeItem).setContent("--")
            } else {
                requireView().findViewById<SettingItemWidget>(R.id.mAdmissionTimeItem)
                    .setContent(DateUtils.format(DateUtils.parse(admissionTime), "yyyy-MM-dd"))
            }
            requireView().findViewById<SettingItemWidget>(R.id.mCourseItem).setContent(courseName)
        }
    }

    override fun initRootContainer(): Int {
        return R.layout.teacher_fragment_student_info
    }

    /**
     * Returning true lets this page be closed with a swipe gesture.
     */
    override fun supportSwipeBack(): Boolean {
        return true
    }
}
