/*
 * Binds one student attendance summary to each row of the admin_item_layout_student layout.
 * convert takes an AdminBabyAttendanceBean and fills a ring progress with the attendance ratio, a
 * campus-class label, and the attended and absent head counts. It reads the same bean and view ids
 * as the student list adapter but inflates a different row layout. View lookups are skipped when
 * the holder is null.
 */
package com.dalnevia.teacher.admin.adapter;

import android.text.TextUtils;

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
public final class StudentAttendanceAdapter extends BaseQuickAdapter<AdminBabyAttendanceBean, BaseViewHolder> {

    public StudentAttendanceAdapter() {
        super(R.layout.admin_item_layout_student);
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
                // The ratio is a fraction that is scaled to a percent and truncated, so 0.5 gives
                // 50. The progress is set only when a ratio is present.
                mTrpAttendance.setProgress((int) (f * 100));
            }
        }

        // Campus and class are joined with a hyphen, so North and A give North-A. If either part
        // is null or empty, the label shows the dash placeholder.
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

        // The attended count is converted with String.valueOf before the emptiness test and then
        // written with the 人 suffix, so 8 gives 8人.
        if (!TextUtils.isEmpty(String.valueOf(item != null ? item.getAttendanceCount() : null))) {//出勤
            if (mTvAttendanceCount != null) {
                mTvAttendanceCount.setText(String.valueOf(item != null ? item.getAttendanceCount() : null)+'人');
            }
        }
        if (mTvNoAttendanceCount != null) {
            // The absent count is written on every bind with the same suffix, so 1 gives 1人.
            mTvNoAttendanceCount.setText((item != null ? item.getAbsenceCount() : null) +"人");
        }
    }
}
