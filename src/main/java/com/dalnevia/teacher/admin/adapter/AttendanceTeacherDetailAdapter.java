/*
 * Binds one teacher attendance record to each list row. convert writes the teacher's real name and
 * turns the record's type code, a string from 1 to 5, into a colored status word. In order, the
 * codes map to present, absent, on leave, late and left early, and each has its own text color.
 * The constructor sets the row layout, and lookups are skipped when the holder is null.
 */
package com.dalnevia.teacher.admin.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.noober.background.view.BLTextView;
import com.dalnevia.teacher.model.mine.AdminTeacherAttendanceDetailBean;

import org.jetbrains.annotations.Nullable;

import java.util.Objects;

import com.dalnevia.teacher.admin.R;

/**
 * 教师考勤详情列表适配器
 */
public final class AttendanceTeacherDetailAdapter extends BaseQuickAdapter<AdminTeacherAttendanceDetailBean, BaseViewHolder> {

    public AttendanceTeacherDetailAdapter() {
        // Each row uses this layout, which must contain both ids that convert reads.
        super(R.layout.admin_item_attendance_teacher_detail);
    }

    @Override
    public void convert(@Nullable BaseViewHolder helper, @Nullable AdminTeacherAttendanceDetailBean item) {
        BLTextView mTvTeacherName = null;
        if (helper != null) {
            mTvTeacherName = helper.getView(R.id.mTvTeacherName);
        }
        BLTextView mTvTeacherAttendance = null;
        if (helper != null) {
            mTvTeacherAttendance = helper.getView(R.id.mTvTeacherAttendance);
        }
        if (mTvTeacherName != null) {
            mTvTeacherName.setText(item != null ? item.getRealName() : null);
        }
        // The type arrives as a string, so each branch compares it with the code built as a string
        // (1 + "" is "1"). Objects.equals already returns false for null. Any code outside 1 to 5
        // leaves the status text and color unchanged.
        String attendanceType = item != null ? item.getType() : null;
        // Code 1 shows 出勤 (present).
        if (Objects.equals(attendanceType, 1 + "") && attendanceType != null) {
            if (mTvTeacherAttendance != null) {
                mTvTeacherAttendance.setText("出勤");
            }
            if (mTvTeacherAttendance != null) {
                mTvTeacherAttendance.setTextColor(Color.parseColor("#36D7D6"));
            }
        } else if (Objects.equals(attendanceType, 2 + "") && attendanceType != null) {
            if (mTvTeacherAttendance != null) {
                mTvTeacherAttendance.setText("缺勤");
            }
            if (mTvTeacherAttendance != null) {
                mTvTeacherAttendance.setTextColor(Color.parseColor("#EA0606"));
            }
        } else if (Objects.equals(attendanceType, 3 + "") && attendanceType != null) {
            if (mTvTeacherAttendance != null) {
                mTvTeacherAttendance.setText("请假");
            }
            if (mTvTeacherAttendance != null) {
                mTvTeacherAttendance.setTextColor(Color.parseColor("#1BB5F2"));
            }
        } else if (Objects.equals(attendanceType, 4 + "") && attendanceType != null) {
            if (mTvTeacherAttendance != null) {
                mTvTeacherAttendance.setText("迟到");
            }
            if (mTvTeacherAttendance != null) {
                mTvTeacherAttendance.setTextColor(Color.parseColor("#ECA159"));
            }
        } else if (Objects.equals(attendanceType, 5 + "") && attendanceType != null) {
            if (mTvTeacherAttendance != null) {
                mTvTeacherAttendance.setText("早退");
            }
            if (mTvTeacherAttendance != null) {
                mTvTeacherAttendance.setTextColor(Color.parseColor("#EA7506"));
            }
        }
    }
}
