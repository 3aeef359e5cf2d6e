/*
 * Binds one student attendance summary to each list row. The quick-adapter library calls convert
 * with a row holder and an AdminBabyAttendanceBean. convert then fills a ring progress with the
 * attendance ratio, a campus-class label, and the attended and absent head counts. The constructor
 * fixes the row layout, and each view lookup is skipped when the holder is null.
 */
package com.dalnevia.teacher.admin.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.noober.background.view.BLTextView;
import com.dalnevia.teacher.model.mine.AdminBabyAttendanceBean;
import com.dalnevia.teacher.ui.progress.TextRoundProgress;

import org.jetbrains.annotations.Nullable;

import com.dalnevia.teacher.admin.R;

/**
 * 学生考勤列表适配器
 */
public final class AttendanceBabyListAdapter extends BaseQuickAdapter<AdminBabyAttendanceBean, BaseViewHolder> {

    public AttendanceBabyListAdapter() {
        // Every row inflates this one layout, so each view id that convert looks up must exist in
        // it.
        super(R.layout.admin_item_layout_student_list);
    }

    @Override
    public void convert(@Nullable BaseViewHolder helper, @Nullable AdminBabyAttendanceBean item) {
        BLTextView mTvCampusAndClass = null;
        if (helper != null) {
            mTvCampusAndClass = helper.getView(R.id.mTvCampusAndClass);
        }
        TextRoundProgress mTrpAttendance = null;
        if (helper != null) {
            mTrpAttendance = helper.getView(R.id.mTrp_Attendance);
        }
        BLTextView mTvAttendanceCount = null;
        if (helper != null) {
            mTvAttendanceCount = helper.getView(R.id.mTvAttendanceCount);
        }
        BLTextView mTvNoAttendanceCount = null;
        if (helper != null) {
            mTvNoAttendanceCount = helper.getView(R.id.mTvNoAttendanceCount);
        }
        Float f = item != null ? item.getAttendanceRatio() : null;
        if (f != null) {
            if (mTrpAttendance != null) {
                // Ratio is a fraction scaled to a percentage and truncated, e.g. 0.856 gives 85. A
                // null ratio shows 0, not a recycled row's value.
                mTrpAttendance.setProgress((int) (f * 100));
            }
        } else if (mTrpAttendance != null) {
            mTrpAttendance.setProgress(0);
        }

        // Both names must be non-null and non-empty to be shown. If either is missing, the whole
        // label becomes a dash placeholder: campus North with class A gives North-A, but North
        // with an empty class gives the placeholder.
        if ((item != null ? item.getCampusName() : null) == null || (item != null ? item.getCampusName() : null).length() == 0 || (item != null ? item.getClazzName() : null) == null || (item != null ? item.getClazzName() : null).length() == 0) {
            if (mTvCampusAndClass != null) {
                mTvCampusAndClass.setText("-----");
            }
        } else {
            if (mTvCampusAndClass != null) {
                mTvCampusAndClass.setText((item != null ? item.getCampusName() : null) +
                        '-' +
                        (item != null ? item.getClazzName() : null)
                );
            }
        }

        // The attended count is written only when it is present, followed by the 人 suffix, so 12
        // gives 12人.
        if ((item != null ? item.getAttendanceCount() : null) != null) {//出勤
            if (mTvAttendanceCount != null) {
                mTvAttendanceCount.setText(String.valueOf(item != null ? item.getAttendanceCount() : null)+'人');
            }
        }
        if (mTvNoAttendanceCount != null) {
            // The absent count is written on every bind with the same suffix, so 3 gives 3人.
            mTvNoAttendanceCount.setText((item != null ? item.getAbsenceCount() : null) +"人");
        }
    }
}
