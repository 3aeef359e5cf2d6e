/*
 * Binds notice records to list rows: the adapter inflates one row layout per item, and convert
 * fills that row for each record. convert computes a notice time from the record's creation time,
 * sets the shared title and content, and hides the status, task and evaluation views. A switch on
 * the record's type string then picks which group of views to show and fill. Leave types show
 * start, end, reason, leave type and approval state; task types show state, a person and a
 * deadline; the evaluation type moves the content into its own view. A row that reaches the end of
 * convert gets the full notice time, the short date and a click target.
 */
package com.dalnevia.teacher.message.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalnevia.teacher.model.message.NoticeInfo;

import com.dalnevia.teacher.common.utils.ClickUtils;
import com.dalnevia.teacher.common.utils.DateUtils;
import com.dalnevia.teacher.message.R;

import org.jetbrains.annotations.Nullable;

/**
 * The item type is NoticeInfo and rows use the library's plain BaseViewHolder, so every view is
 * fetched by id through helper.getView on each bind.
 */
public final class NoticeAdapter extends BaseQuickAdapter<NoticeInfo, BaseViewHolder> {

    public NoticeAdapter() {
        // One layout serves every notice type; the types differ only in which of its views are
        // shown and what text they get.
        super(R.layout.msg_item_notice);
    }

    @Override
    public void convert(@Nullable BaseViewHolder helper, @Nullable NoticeInfo item) {
        // A null holder or null item leaves the row untouched, so it gets no text, no visibility
        // change and no click target.
        if (helper != null && item != null) {
            // mTvDesc and mTvTime are shown only by type 5, and each other numbered type hides
            // them.
            TextView mTvDesc = helper.getView(R.id.mTvDesc);
            TextView mTvTime = helper.getView(R.id.mTvTime);
            TextView mTvTitle = helper.getView(R.id.mTvTitle);

            // The start, end, reason and leave-type views are shown by types 3, 4, 14 and 15 and
            // hidden by 5, 6, 7 and 8. The state view is shared with the task types 6 and 8, and
            // the receiver and task-time views are shown only by 6 and 8.
            TextView m1EndTvTime = helper.getView(R.id.m1EndTvTime);//聲明 結束時間
            TextView m1LeaveExpln = helper.getView(R.id.m1LeaveExpln);//聲明 原因
            TextView m1LeaveType = helper.getView(R.id.m1LeaveType);//聲明 請假類型
            TextView m1StartTvTime = helper.getView(R.id.m1StartTvTime);//聲明 開始時間
            TextView m1TvState = helper.getView(R.id.mTvState);//聲明 狀態
            TextView m1TaskTeacher = helper.getView(R.id.m1TaskTeacher);//聲明 接收人
            TextView m1TaskTime = helper.getView(R.id.m1TaskTime);//聲明 任務時間

            // Shown only by type 7.
            TextView m7TvEvaluation = helper.getView(R.id.m7TvEvaluation);//聲明 評價內容

            // Parsed once, then reused for the HH:mm title prefix of types 3, 4, 6, 7 and 8 and
            // for both dates set after the switch.
            long noticeTime = DateUtils.toMillis(item.getCreateTime());
            // Switching on a String throws NullPointerException when getType() returns null. Types
            // 3, 4, 14 and 15 render the leave fields, 5 the applicant line, 6 and 8 the task
            // fields, and 7 the evaluation. Any other type only gets the shared title and content
            // set here, and the shared times after the switch.
            mTvTitle.setText(item.getApplyName() + item.getTitle());
            mTvDesc.setText(item.getContent());
            // These four are reset before the switch because only some cases show them; a case
            // that does not call visible on one of them leaves it hidden for this row.
            ClickUtils.gone(m1TvState);
            ClickUtils.gone(m1TaskTeacher);
            ClickUtils.gone(m1TaskTime);
            ClickUtils.gone(m7TvEvaluation);
            switch (item.getType()) {
                // Leave notice with its own time-prefixed title. The reason line is written once
                // before the leave-type switch and then overwritten inside it.
                case "3":
                    /*=========================================请假===================================================*/
                    ClickUtils.gone(mTvDesc);//小內容
                    ClickUtils.gone(mTvTime);//小時間


                    ClickUtils.visible(m1EndTvTime);//結束時間
                    ClickUtils.visible(m1LeaveExpln);//請假原因
                    ClickUtils.visible(m1LeaveType);//請假類型
                    ClickUtils.visible(m1StartTvTime);//開始時間
                    ClickUtils.visible(m1TvState);//狀態

                    // Leave state codes 1, 2 and 3 set both text and color. Any other value
                    // changes neither, so the view keeps the text and color it already had.
                    switch (item.getState()) {
                        case 1://1.待審核 2.已拒絕 3已同意
                            m1TvState.setText("待审核");
                            m1TvState.setTextColor(Color.parseColor("#03a44e"));
                            break;
                        case 2:
                            m1TvState.setText("未通过");
                            m1TvState.setTextColor(Color.RED);
                            break;
                        case 3:
                            m1TvState.setText("已通过");
                            m1TvState.setTextColor(Color.parseColor("#03a44e"));
                            break;
                    }


                    ClickUtils.gone(m1TaskTeacher);//接收人
                    ClickUtils.gone(m1TaskTime);//任務時間

                    // The end time is shown as the raw string from the record, with no DateUtils
                    // formatting, unlike the task deadline of types 6 and 8.
                    m1EndTvTime.setText("结束时间:" + item.getEndTime());//真正的 結束時間
                    // This value is always replaced by one of the three leave-type branches below,
                    // so only its prefix matters for the final text.
                    m1LeaveExpln.setText("请假原因:" + item.getExplains());//請假原因


                    //1事假 2病假 其他加班
                    switch (item.getLeaveType()) {
                        case "1":
                            ClickUtils.visible(m1LeaveType);
                            m1LeaveType.setText("请假类型:事假");//請假類型
                            m1LeaveExpln.setText("请假原因:" + item.getExplains());//請假原因
                            break;
                        case "2":
                            ClickUtils.visible(m1LeaveType);
                            m1LeaveExpln.setText("请假原因:" + item.getExplains());//請假原因
                            m1LeaveType.setText("请假类型:病假");//請假類型
                            break;

                        // Any leave type other than "1" or "2", for example "3", hides the type
                        // label and prefixes the explanation with 加班原因 instead of 请假原因. A null
                        // leave type throws here, as the outer switch does for a null type.
                        default:
                            ClickUtils.gone(m1LeaveType);//請假類型

                            m1LeaveExpln.setText("加班原因:" + item.getExplains());//請假原因
                            break;
                    }

                    // The start line shows the raw creation-time string, the same value noticeTime
                    // was parsed from.
                    m1StartTvTime.setText("开始时间:" + item.getCreateTime());//真正的 開始時間
                    // Replaces the shared title. With noticeTime at 09:05, apply name A and title
                    // B, it reads "09:05 A 的B".
                    mTvTitle.setText(DateUtils.format(noticeTime, "HH:mm") + " " + item.getApplyName() + " 的" + item.getTitle());

                    break;
                // Shows the same views and final text as type 3. It sets the title before the
                // leave fields, and it writes the reason line only inside the leave-type switch.
                case "4":
                    /*=========================================请假===================================================*/

                    ClickUtils.gone(mTvDesc);//小內容
                    ClickUtils.gone(mTvTime);//小時間


                    ClickUtils.visible(m1EndTvTime);//結束時間
                    ClickUtils.visible(m1LeaveExpln);//請假原因
                    ClickUtils.visible(m1LeaveType);//請假類型
                    ClickUtils.visible(m1StartTvTime);//開始時間
                    ClickUtils.visible(m1TvState);//狀態

                    switch (item.getState()) {
                        case 1://1.待審核 2.已拒絕 3已同意
                            m1TvState.setText("待审核");
                            m1TvState.setTextColor(Color.parseColor("#03a44e"));
                            break;
                        case 2:
                            m1TvState.setText("未通过");
                            m1TvState.setTextColor(Color.RED);
                            break;
                        case 3:
                            m1TvState.setText("已通过");
                            m1TvState.setTextColor(Color.parseColor("#03a44e"));
                            break;
                    }
                    mTvTitle.setText(DateUtils.format(noticeTime, "HH:mm") + " " + item.getApplyName() + " 的" + item.getTitle());
                    ClickUtils.gone(m1TaskTeacher);//接收人
                    ClickUtils.gone(m1TaskTime);//任務時間

                    m1EndTvTime.setText("结束时间:" + item.getEndTime());//真正的 結束時間

                    //1事假 2病假 其他加班
                    switch (item.getLeaveType()) {
                        case "1":
                            ClickUtils.visible(m1LeaveType);
                            m1LeaveType.setText("请假类型:事假");//請假類型
                            m1LeaveExpln.setText("请假原因:" + item.getExplains());//請假原因
                            break;
                        case "2":
                            ClickUtils.visible(m1LeaveType);
                            m1LeaveType.setText("请假类型:病假");//請假類型
                            m1LeaveExpln.setText("请假原因:" + item.getExplains());//請假原因
                            break;

                        default:
                            ClickUtils.gone(m1LeaveType);//請假類型

                            m1LeaveExpln.setText("加班原因:" + item.getExplains());//請假原因
                            break;
                    }

                    m1StartTvTime.setText("开始时间:" + item.getCreateTime());//真正的 開始時間

                    break;
                // Applicant notice. It keeps the shared title, and the content slot is overwritten
                // with the teacher name. mTvTime gets the short date after the switch. State stays
                // hidden from the reset, and no task or leave view is shown.
                case "5":
                    /*=========================================申请人===================================================*/

                    ClickUtils.visible(mTvDesc);//小內容
                    ClickUtils.visible(mTvTime);//小時間

                    mTvDesc.setText("申请人:" + item.getTeacherName());//小內容 申請人

                    ClickUtils.gone(m1EndTvTime);//結束時間
                    ClickUtils.gone(m1LeaveExpln);//請假原因
                    ClickUtils.gone(m1LeaveType);//請假類型
                    ClickUtils.gone(m1StartTvTime);//開始時間
                    break;

                // Task notice for the creator. Its state table runs 0 to 3 and differs from the
                // leave table, so the same code 1 reads as completed here but as pending for leave
                // types.
                case "6":
                    /*=========================================任务（创建人）===================================================*/

                    ClickUtils.visible(m1TvState);//狀態
                    ClickUtils.visible(m1TaskTeacher);//任務創建人
                    ClickUtils.visible(m1TaskTime);//任務時間

                    switch (item.getState()) {
                        case 0://0未完成 1已完成 2已延期 3已取消
                            m1TvState.setText("未完成");
                            m1TvState.setTextColor(Color.parseColor("#999999"));
                            break;
                        case 1:
                            m1TvState.setText("已完成");
                            m1TvState.setTextColor(Color.parseColor("#03a44e"));
                            break;
                        case 2:
                            m1TvState.setText("已延期");
                            m1TvState.setTextColor(Color.RED);
                            break;
                        case 3:
                            m1TvState.setText("已取消");
                            m1TvState.setTextColor(Color.RED);
                    }

                    // getBabyName supplies both the creator label and the name in this case's
                    // title.
                    m1TaskTeacher.setText("任务创建人:" + item.getBabyName());
                    // The deadline goes through toMillis and is formatted back out as a full
                    // date-time, for example "2024-01-05 17:30:00" when the record's time parses
                    // to that instant.
                    m1TaskTime.setText("任务截止时间:" + DateUtils.format(DateUtils.toMillis(item.getTaskTime()), "yyyy-MM-dd HH:mm:ss"));

                    mTvTitle.setText(DateUtils.format(noticeTime, "HH:mm") + " " + item.getBabyName() + " 的" + item.getTitle());//title


                    ClickUtils.gone(mTvDesc);//小內容
                    ClickUtils.gone(mTvTime);//小時間


                    ClickUtils.gone(m1EndTvTime);//結束時間
                    ClickUtils.gone(m1LeaveExpln);//請假原因
                    ClickUtils.gone(m1LeaveType);//請假類型
                    ClickUtils.gone(m1StartTvTime);//開始時間
                    break;
                // Evaluation notice. Its title is only the time and the title, with no name. The
                // content set into mTvDesc before the switch is shown here in m7TvEvaluation, and
                // mTvDesc is hidden.
                case "7":
                    /*=========================================评价===================================================*/

                    ClickUtils.visible(m7TvEvaluation);

                    mTvTitle.setText(DateUtils.format(noticeTime, "HH:mm") + " " + item.getTitle());//title

                    // The evaluation body comes from the content field.
                    m7TvEvaluation.setText(item.getContent());
                    ClickUtils.gone(mTvDesc);//小內容
                    ClickUtils.gone(mTvTime);//小時間


                    ClickUtils.gone(m1EndTvTime);//結束時間
                    ClickUtils.gone(m1LeaveExpln);//請假原因
                    ClickUtils.gone(m1LeaveType);//請假類型
                    ClickUtils.gone(m1StartTvTime);//開始時間
                    break;
                // Task notice for the receiver. It matches type 6 except that the label reads
                // 任务接收人 and the title takes its name from getApplyName instead of getBabyName.
                case "8":
                    /*=========================================任务（接收人）===================================================*/

                    ClickUtils.visible(m1TvState);//狀態
                    ClickUtils.visible(m1TaskTeacher);//任務接收人
                    ClickUtils.visible(m1TaskTime);//任務時間

                    switch (item.getState()) {
                        case 0://0未完成 1已完成 2已延期 3已取消
                            m1TvState.setText("未完成");
                            m1TvState.setTextColor(Color.parseColor("#999999"));
                            break;
                        case 1:
                            m1TvState.setText("已完成");
                            m1TvState.setTextColor(Color.parseColor("#03a44e"));
                            break;
                        case 2:
                            m1TvState.setText("已延期");
                            m1TvState.setTextColor(Color.RED);
                            break;
                        case 3:
                            m1TvState.setText("已取消");
                            m1TvState.setTextColor(Color.RED);
                            break;
                    }
                    m1TaskTeacher.setText("任务接收人:" + item.getBabyName());
                    m1TaskTime.setText("任务截止时间:" + DateUtils.format(DateUtils.toMillis(item.getTaskTime()), "yyyy-MM-dd HH:mm:ss"));

                    mTvTitle.setText(DateUtils.format(noticeTime, "HH:mm") + " " + item.getApplyName() + " 的" + item.getTitle());//title

                    ClickUtils.gone(m7TvEvaluation);
                    ClickUtils.gone(mTvDesc);//小內容
                    ClickUtils.gone(mTvTime);//小時間


                    ClickUtils.gone(m1EndTvTime);//結束時間
                    ClickUtils.gone(m1LeaveExpln);//請假原因
                    ClickUtils.gone(m1LeaveType);//請假類型
                    ClickUtils.gone(m1StartTvTime);//開始時間
                    break;
                // Leave layout with the same fields as types 3 and 4, with the shared title.
                case "14":
                    // Unlike types 3 and 4, this case fills the state before making the views
                    // visible. Both happen in the same bind, so the row shows the final text
                    // either way. The title is not replaced, so the row keeps applyName followed
                    // by title, with no time prefix.
                    switch (item.getState()) {
                        case 1://1.待審核 2.已拒絕 3已同意
                            m1TvState.setText("待审核");
                            m1TvState.setTextColor(Color.parseColor("#03a44e"));
                            break;
                        case 2:
                            m1TvState.setText("未通过");
                            m1TvState.setTextColor(Color.RED);
                            break;
                        case 3:
                            m1TvState.setText("已通过");
                            m1TvState.setTextColor(Color.parseColor("#03a44e"));
                            break;
                    }
                    ClickUtils.gone(m1TaskTeacher);//接收人
                    ClickUtils.gone(m1TaskTime);//任務時間

                    ClickUtils.gone(mTvDesc);//小內容
                    ClickUtils.gone(mTvTime);//小時間


                    ClickUtils.visible(m1EndTvTime);//結束時間
                    ClickUtils.visible(m1LeaveExpln);//請假原因
                    ClickUtils.visible(m1LeaveType);//請假類型
                    ClickUtils.visible(m1StartTvTime);//開始時間
                    ClickUtils.visible(m1TvState);//狀態

                    m1EndTvTime.setText("结束时间:" + item.getEndTime());//真正的 結束時間
                    m1LeaveExpln.setText("请假原因:" + item.getExplains());//請假原因

                    //1事假 2病假 其他加班
                    switch (item.getLeaveType()) {
                        case "1":
                            ClickUtils.visible(m1LeaveType);
                            m1LeaveType.setText("请假类型:事假");//請假類型
                            m1LeaveExpln.setText("请假原因:" + item.getExplains());//請假原因
                            break;
                        case "2":
                            ClickUtils.visible(m1LeaveType);
                            m1LeaveExpln.setText("请假原因:" + item.getExplains());//請假原因
                            m1LeaveType.setText("请假类型:病假");//請假類型
                            break;

                        default:
                            ClickUtils.gone(m1LeaveType);//請假類型

                            m1LeaveExpln.setText("加班原因:" + item.getExplains());//請假原因
                            break;
                    }

                    m1StartTvTime.setText("开始时间:" + item.getCreateTime());//真正的 開始時間
                    /*请销假*/
                    break;
                // Repeats the type 14 branch step for step, including the shared title without a
                // time prefix and the same state and leave-type tables.
                case "15":
                    switch (item.getState()) {
                        case 1://1.待審核 2.已拒絕 3已同意
                            m1TvState.setText("待审核");
                            m1TvState.setTextColor(Color.parseColor("#03a44e"));
                            break;
                        case 2:
                            m1TvState.setText("未通过");
                            m1TvState.setTextColor(Color.RED);
                            break;
                        case 3:
                            m1TvState.setText("已通过");
                            m1TvState.setTextColor(Color.parseColor("#03a44e"));
                            break;
                    }
                    ClickUtils.gone(m1TaskTeacher);//接收人
                    ClickUtils.gone(m1TaskTime);//任務時間

                    ClickUtils.gone(mTvDesc);//小內容
                    ClickUtils.gone(mTvTime);//小時間


                    ClickUtils.visible(m1EndTvTime);//結束時間
                    ClickUtils.visible(m1LeaveExpln);//請假原因
                    ClickUtils.visible(m1LeaveType);//請假類型
                    ClickUtils.visible(m1StartTvTime);//開始時間
                    ClickUtils.visible(m1TvState);//狀態

                    m1EndTvTime.setText("结束时间:" + item.getEndTime());//真正的 結束時間
                    m1LeaveExpln.setText("请假原因:" + item.getExplains());//請假原因

                    //1事假 2病假 其他加班
                    switch (item.getLeaveType()) {
                        case "1":
                            ClickUtils.visible(m1LeaveType);
                            m1LeaveType.setText("请假类型:事假");//請假類型
                            m1LeaveExpln.setText("请假原因:" + item.getExplains());//請假原因
                            break;
                        case "2":
                            ClickUtils.visible(m1LeaveType);
                            m1LeaveExpln.setText("请假原因:" + item.getExplains());//請假原因
                            m1LeaveType.setText("请假类型:病假");//請假類型
                            break;

                        default:
                            ClickUtils.gone(m1LeaveType);//請假類型

                            m1LeaveExpln.setText("加班原因:" + item.getExplains());//請假原因
                            break;
                    }

                    m1StartTvTime.setText("开始时间:" + item.getCreateTime());//真正的 開始時間
                    break;
                // A type with no case here changes no visibility beyond the four views reset
                // before the switch. mTvDesc, mTvTime and the leave views keep whatever visibility
                // the holder had from its previous bind.
                default:

            }


            // Pattern examples: "MM月dd日" gives "01月05日". The notice-time pattern adds the
            // AM/PM marker and a 12-hour time after it.
            helper.setText(R.id.mTvNoticeTime, DateUtils.format(noticeTime, "MM月dd日 ahh:mm"))
                    .setText(R.id.mTvTime, DateUtils.format(noticeTime, "MM月dd日"))
                    .addOnClickListener(R.id.mNoticePanel);
            // Rows are recycled: the views only some types use are hidden before the switch and
            // each case shows its own.
            helper.setIsRecyclable(true);
        }
    }
}
