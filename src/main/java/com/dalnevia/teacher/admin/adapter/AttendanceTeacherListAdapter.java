/*
 * Binds one teacher attendance summary to each campus row. convert reads an
 * AttendanceTeacherListBean and fills a ring progress with the attendance ratio. It also writes a
 * campus label and four head counts: attended, late, on leave and absent. Each count view is
 * written only when its count is non-null, and every view lookup is skipped when the holder is
 * null.
 */
package com.dalnevia.teacher.admin.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.noober.background.view.BLTextView;
import com.dalnevia.teacher.model.mine.AttendanceTeacherListBean;
import com.dalnevia.teacher.ui.progress.TextRoundProgress;

import org.jetbrains.annotations.Nullable;

import com.dalnevia.teacher.admin.R;

/**
 * 教师考勤列表适配器
 */
public final class AttendanceTeacherListAdapter extends BaseQuickAdapter<AttendanceTeacherListBean, BaseViewHolder> {

    public AttendanceTeacherListAdapter() {
        // Every row inflates this layout, and convert expects all six ids to be in it.
        super(R.layout.admin_item_layout_teacher_list);
    }

    @Override
    public void convert(@Nullable BaseViewHolder helper, @Nullable AttendanceTeacherListBean item) {
        BLTextView mTvCampus = null;
        if (helper != null) {
            mTvCampus = helper.getView(R.id.mTvCampus);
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
        BLTextView mTvLeaveEarlyCount = null;
        if (helper != null) {
            mTvLeaveEarlyCount = helper.getView(R.id.mTvLeaveEarlyCount);
        }
        BLTextView mTvmTvLateCount = null;
        if (helper != null) {
            mTvmTvLateCount = helper.getView(R.id.mTvmTvLateCount);
        }
        Float f = item != null ? item.getAttendanceRatio() : null;
        if (f != null) {
            if (mTrpAttendance != null) {
                // Fraction to percent, truncated toward zero: 0.999 gives 99, 1.0 gives 100. A
                // null ratio shows 0, not a recycled row's value.
                mTrpAttendance.setProgress((int) (f * 100));
            }
        } else if (mTrpAttendance != null) {
            mTrpAttendance.setProgress(0);
        }
        // A null or empty campus name shows a dash placeholder. Otherwise the name gets the 校区:
        // (campus) prefix, so North gives 校区:North.
        if ((item != null ? item.getCampusName() : null) == null || (item != null ? item.getCampusName() : null).length() == 0) {
            if (mTvCampus != null) {
                mTvCampus.setText("-----");
            }
        } else {
            if (mTvCampus != null) {
                mTvCampus.setText("校区:" + (item != null ? item.getCampusName() : null));
            }
        }
        // Counts are boxed values, so null means no data and the view is left as it was. A zero
        // count is still written, as 0人.
        if ((item != null ? item.getAttendanceCount() : null) != null) {//出勤
            if (mTvAttendanceCount != null) {
                mTvAttendanceCount.setText(String.valueOf(item != null ? item.getAttendanceCount() : null) + '人');
            }
        }
        // The late count goes to the view named mTvmTvLateCount, so 2 gives 2人.
        if ((item != null ? item.getLateCount() : null) != null) {//迟到
            if (mTvmTvLateCount != null) {
                mTvmTvLateCount.setText((item != null ? item.getLateCount() : null) + "人");
            }
        }
        // The count from getLeaveCount is written into the view named mTvLeaveEarlyCount.
        if ((item != null ? item.getLeaveCount() : null) != null) {//请假
            if (mTvLeaveEarlyCount != null) {
                mTvLeaveEarlyCount.setText((item != null ? item.getLeaveCount() : null) + "人");
            }
        }
        // The absent count goes to mTvNoAttendanceCount with the same suffix.
        if ((item != null ? item.getAbsenceCount() : null) != null) {//缺勤
            if (mTvNoAttendanceCount != null) {
                mTvNoAttendanceCount.setText((item != null ? item.getAbsenceCount() : null) + "人");
            }
        }
    }
}
