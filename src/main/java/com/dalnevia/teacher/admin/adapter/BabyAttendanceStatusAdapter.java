/*
 * Each row shows one child's name and clock-in time for the class and day; setData swaps in a
 * whole new list rather than appending.
 */
package com.dalnevia.teacher.admin.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalnevia.teacher.admin.R;
import com.dalnevia.teacher.model.mine.AdminBabyAttendanceInfoBean;

import java.util.List;

/**
 * 一个班一天已打卡或未打卡的幼儿：姓名与打卡时间
 */
public final class BabyAttendanceStatusAdapter extends BaseQuickAdapter<AdminBabyAttendanceInfoBean, BaseViewHolder> {

    public BabyAttendanceStatusAdapter() {
        super(R.layout.admin_item_baby_attendance_status);
    }

    public void setData(List<AdminBabyAttendanceInfoBean> data) {
        setNewData(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AdminBabyAttendanceInfoBean item) {
        helper.setText(R.id.mTvBabyName, item.getBabyName());
        // A null clock time shows 未打卡 instead; any non-null text, even an empty one, is shown as
        // it is.
        helper.setText(R.id.mTvClockTime, item.getClockTime() == null ? "未打卡" : item.getClockTime());
    }
}
