/*
 * Shows one leave request per row. Each row holds the submitter's nickname, the start and end
 * times formatted with the pattern "yyyy-MM-dd a", and a status text and colour chosen from
 * getState.
 */
package com.dalnevia.teacher.teacher.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalnevia.teacher.model.mine.AttendanceInfo;

import com.dalnevia.teacher.common.utils.DateUtils;
import com.dalnevia.teacher.teacher.R;

import org.jetbrains.annotations.Nullable;

public final class TimeCardStatisticsDetailAdapter extends BaseQuickAdapter<AttendanceInfo, BaseViewHolder> {

    public TimeCardStatisticsDetailAdapter() {
        super(R.layout.teacher_item_time_card_statistics_detail);
    }
    @Override
    public void convert(@Nullable BaseViewHolder helper, @Nullable AttendanceInfo item) {
        // With a null holder or item, the row is left unbound.
        if (helper != null && item != null){
          // parse is called with its second argument left at the default
          helper.setText(R.id.mTvTitle, item.getParentNickName()+"提交的请假")
                  .setText(R.id.mTvStartTime, "开始时间："+ DateUtils.format(DateUtils.parse(item.getStartTime()),"yyyy-MM-dd a"))
                  .setText(R.id.mTvEndTime, "结束时间："+DateUtils.format(DateUtils.parse(item.getEndTime()),"yyyy-MM-dd a"))
          .setText(R.id.mTvStatus,item.getState() == 1 ? "待审批" : item.getState() == 2 ? "审批未通过" : item.getState() == 3 ? "审批已通过" : "待审批")
          .setTextColor(R.id.mTvStatus,item.getState() == 1 ? Color.parseColor("#FFBA3C") : item.getState() == 2 ? Color.parseColor("#E94242") :item.getState() == 3 ? Color.parseColor("#31D6D6") : Color.parseColor("#FFBA3C"));
        }
    }
}
