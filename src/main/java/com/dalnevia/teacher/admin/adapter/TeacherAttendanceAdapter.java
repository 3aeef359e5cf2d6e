/*
 * Binds each AdminTeacherAttendanceBean into one row of the admin_item_layout_teacher layout. The
 * row shows the campus name, or "--" when it is missing, the attendance ratio as a progress ring,
 * and the attended, absent and late counts, each followed by 人. BaseQuickAdapter calls convert
 * once per bound row, and every view lookup and item read there is null-guarded.
 */
package com.dalnevia.teacher.admin.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.noober.background.view.BLTextView;
import com.dalnevia.teacher.admin.R;
import com.dalnevia.teacher.model.mine.AdminTeacherAttendanceBean;
import com.dalnevia.teacher.ui.progress.TextRoundProgress;

import org.jetbrains.annotations.Nullable;

/**
 * calssName:TeacherAttendanceAdapter
 * packageName:com.dalnevia.teacher.admin.adapter
 * description 教师考勤
 **/
public final class TeacherAttendanceAdapter extends BaseQuickAdapter<AdminTeacherAttendanceBean, BaseViewHolder> {


    public TeacherAttendanceAdapter() {
        // The base adapter inflates this layout for every row holder, so each view id looked up in
        // convert must exist in it.
        super(R.layout.admin_item_layout_teacher);
    }

    @Override
    public void convert(@Nullable BaseViewHolder helper, @Nullable AdminTeacherAttendanceBean item) {
        // The views start as null and stay null when helper is null, so every later write checks
        // them first.
        BLTextView mTvCampus = null;
        TextRoundProgress mTrpAttendance = null;
        BLTextView mTvAttendanceCount = null;
        BLTextView mTvNoAttendanceCount = null;
        BLTextView mTvLateCount = null;
        if (helper != null) {
            mTvCampus = helper.getView(R.id.mTvCampus);
        }
        if (helper != null) {
            mTrpAttendance = helper.getView(R.id.mTrp_Attendance);
        }
        if (helper != null) {
            mTvAttendanceCount = helper.getView(R.id.mTvAttendanceCount);
        }
        if (helper != null) {
            mTvNoAttendanceCount = helper.getView(R.id.mTvNoAttendanceCount);
        }
        if (helper != null) {
            mTvLateCount = helper.getView(R.id.mTvLateCount);
        }
        // TextUtils.isEmpty treats null and "" alike, so a null item, a null name and an empty
        // name all show "--".
        if (TextUtils.isEmpty(item == null ? null : item.getCampusName())) {
            if (mTvCampus != null) {
                mTvCampus.setText("--");
            }

        } else {
            if (mTvCampus != null) {
                mTvCampus.setText(item == null ? null : item.getCampusName());
            }
        }
        Float attendanceRatio = item == null ? null : item.getAttendanceRatio();
        // A null ratio skips the call and leaves whatever progress the ring already holds.
        if (attendanceRatio != null && mTrpAttendance != null) {
            // The ratio is a fraction scaled to a whole percent, and the int cast truncates, so
            // 0.875 becomes 87.5 and then 87.
            mTrpAttendance.setProgress((int) (attendanceRatio * 100));
        }
        if (mTvAttendanceCount != null) {
            // String.valueOf goes through Object here, so a null item gives "null人", while a count
            // of 12 gives "12人".
            mTvAttendanceCount.setText(String.valueOf((item == null ? null : item.getAttendanceCount())) + '人');
        }

        if (mTvNoAttendanceCount != null) {
            mTvNoAttendanceCount.setText(String.valueOf((item == null ? null : item.getAbsenceCount())) + '人');
        }

        if (mTvLateCount != null) {
            mTvLateCount.setText(String.valueOf((item == null ? null : item.getLateCount())) + '人');
        }

    }


}
