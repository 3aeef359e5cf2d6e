/*
 * Collects a leave request through a form: a start and end date-time from date pickers, a leave
 * type from a two-item dialog, a typed duration and a reason, and hands them to the presenter. The
 * fields mStartTime, mEndTime and mLeave carry the picked values between click listeners, with -1
 * meaning no time picked and 0 no type picked. The end picker refuses to open until a start
 * exists, and picking a new start clears the end. Submit parses the duration and passes everything
 * to LeaveSubmitter.submit, whose callback forwards the values to the presenter; on success the
 * view shows a toast and moves to the apply-record fragment.
 */
package com.dalnevia.teacher.teacher.attendance.apply.leave;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hjq.toast.ToastUtils;
import com.dalnevia.teacher.model.mine.Account;
import com.dalnevia.teacher.ui.base.SupportMvpFragment;
import com.dalnevia.teacher.ui.widget.ScrollEditText;
import com.dalnevia.teacher.ui.widget.SettingItemWidget;
import com.dalnevia.teacher.ui.widget.TitleBar;

import com.dalnevia.teacher.common.account.AccountManager;
import com.dalnevia.teacher.common.utils.ClickUtils;
import com.dalnevia.teacher.common.utils.DateUtils;
import com.dalnevia.teacher.common.utils.DatePickerHelper;
import com.dalnevia.teacher.common.utils.StringUtils;
import com.dalnevia.teacher.lib.ext.LeaveSubmitter;
import com.dalnevia.teacher.core.router.Router;
import com.dalnevia.teacher.teacher.R;
import com.dalnevia.teacher.teacher.attendance.apply.leave.LeaveApplyContract;
import com.dalnevia.teacher.teacher.attendance.apply.leave.LeaveApplyPresenter;
import com.dalnevia.teacher.ui.dialog.SelectDialog;

import java.util.Calendar;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * <p>
 * 请假申请
 */
@Route(path = "/attendance/LeaveApplyFragment")
public final class LeaveApplyFragment extends SupportMvpFragment<LeaveApplyPresenter>
        implements LeaveApplyContract.View {

    /**
     * Epoch milliseconds of the chosen start; it stays -1 until a start is picked, which the end
     * listener tests with mStartTime < 0.
     */
    public long mStartTime = -1L;
    /**
     * Epoch milliseconds of the chosen end; it is reset to -1 whenever a new start is picked, so
     * the end must be chosen again.
     */
    public long mEndTime = -1L;
    /**
     * Leave type code passed to submit unchanged: 1 for the first dialog option, 2 for the second,
     * and 0 while nothing has been picked.
     */
    public int mLeave;

    @Override
    public boolean supportSwipeBack() {
        return true;
    }

    @Nullable
    @Override
    public TitleBar getTitleBar() {
        // Each widget in this class is looked up again from the root view on every use, not cached
        // in a field.
        return getView().findViewById(R.id.mTitleBar);
    }

    @NotNull
    @Override
    public Integer initRootContainer() {
        return R.layout.teacher_fragment_leave_apply;
    }

    @Override
    public void initListener() {
        ClickUtils.onClick(getView().findViewById(R.id.mStartTimeItem), it -> {
            hideSoftInput();

            Calendar endDate = Calendar.getInstance();
            // Upper bound of the picker: if the current year is Y, the last selectable day is 31
            // December of Y+2, with the time of day kept from now.
            endDate.set(endDate.get(Calendar.YEAR) + 2, Calendar.DECEMBER, 31);

            Calendar startTimeDate = Calendar.getInstance();
            if (mStartTime != -1) {
                startTimeDate.setTimeInMillis(mStartTime);
            }
            // The picker opens on the previous start or on now, and its lower bound is the current
            // moment, so past times cannot be chosen.
            DatePickerHelper.showDatePicker(getMContext(),
                    startTimeDate, Calendar.getInstance(), endDate,
                    new boolean[]{true, true, true, true, true, false}, selectDate -> {
                        mStartTime = selectDate.getTime();
                        ((SettingItemWidget) getView().findViewById(R.id.mStartTimeItem)).setContent(DateUtils.format(selectDate.getTime(), "yyyy-MM-dd HH:mm:ss"));
                        // Without this reset, an end picked earlier could lie before the new start
                        // and still be submitted.
                        mEndTime = -1L;
                        ((SettingItemWidget) getView().findViewById(R.id.mEndTimeItem)).setContent("");
                        return null;
                    });
            return null;
        });

        ClickUtils.onClick(getView().findViewById(R.id.mEndTimeItem), it -> {
            hideSoftInput();
            // The end picker needs a start to compare against, so it is not shown until one
            // exists.
            if (mStartTime < 0) {
                ToastUtils.show("请先选择开始时间");
                return null;
            }
            Calendar endDate = Calendar.getInstance();
            endDate.set(endDate.get(Calendar.YEAR) + 2, Calendar.DECEMBER, 31);

            // The end picker opens on the previous end or on now; its lower bound is now rather
            // than the start, which is why the callback compares against mStartTime.
            Calendar startTimeDate = Calendar.getInstance();
            if (mEndTime != -1) {
                startTimeDate.setTimeInMillis(mEndTime);
            }
            DatePickerHelper.showDatePicker(getMContext(),
                    startTimeDate, Calendar.getInstance(), endDate,
                    new boolean[]{true, true, true, true, true, false}, selectDate -> {
                        long endTime = selectDate.getTime();
                        // An end not after the start is rejected, and the previous end time is
                        // then kept.
                        if (endTime <= mStartTime) {
                            ToastUtils.show("结束时间必须晚于开始时间");
                            return null;
                        }
                        mEndTime = endTime;
                        ((SettingItemWidget) getView().findViewById(R.id.mEndTimeItem)).setContent(DateUtils.format(selectDate.getTime(), "yyyy-MM-dd HH:mm:ss"));
                        return null;
                    });
            return null;
        });

        ClickUtils.onClick(getView().findViewById(R.id.mLeaveItem), it -> {
            SelectDialog.show(getMContext(), new String[] {"事假", "病假"}, op -> {
                    // Index 0 maps to code 1; any other index maps to code 2.
                    if (op == 0) {
                        ((SettingItemWidget) getView().findViewById(R.id.mLeaveItem)).setContent("事假");
                        mLeave = 1;
                    } else {
                        ((SettingItemWidget) getView().findViewById(R.id.mLeaveItem)).setContent("病假");
                        mLeave = 2;
                    }
                    return null;
            });
            return null;
        });
        ClickUtils.onClick(getView().findViewById(R.id.mTvSubmit), submitView -> {
            AppCompatEditText intervalText = getView().findViewById(R.id.mEtTimeInterval);
            CharSequence intervalValue = intervalText.getText();
            // Empty input, or text that is no number such as a lone ".", is stopped here.
            if (intervalValue == null || intervalValue.length() == 0) {
                ToastUtils.show("请输入请假时长");
                return null;
            }
            float interval;
            // Text such as "." passes the length check but makes parseFloat throw
            // NumberFormatException, which shows the same prompt and stops the submit.
            try {
                interval = Float.parseFloat(intervalValue.toString());
            } catch (NumberFormatException e) {
                ToastUtils.show("请输入请假时长");
                return null;
            }
            // The reason text is read only at submit time; only the callback given here reaches
            // the presenter, with whatever values LeaveSubmitter passes to it.
            LeaveSubmitter.submit(mStartTime, mEndTime, interval,
                    ((ScrollEditText)getView().findViewById(R.id.mEtLeaveReason)).getText(),
                    mLeave, (startTime, endTime, leaveTimeInterval, leaveReason, leaveType) -> {
                        submitLeave(startTime, endTime, leaveTimeInterval, leaveReason, leaveType);
                        return null;
                    });
            return null;
        });

    }

    private void submitLeave(long startTime, long endTime, float leaveTimeInterval, String leaveReason, int leaveType) {
        // Uses the presenter built in initPresenter with this fragment as its view.
        getMPresenter().submitLeave(startTime, endTime, leaveTimeInterval, leaveReason, leaveType);
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState, @NotNull View rootView) {
        Account account = AccountManager.getInstance().getAccount();
        // The name views are filled only when an account exists; otherwise they keep what the
        // layout defines.
        if (account != null) {
            AppCompatTextView nameSimpleView = getView().findViewById(R.id.mTvTeacherNameSimple);
            // The short view shows StringUtils.simplifyName of the audit teacher name, while the
            // full view below shows the name unchanged.
            nameSimpleView.setText(StringUtils.simplifyName(account.getAuditTeacherName()));
            AppCompatTextView nameView = getView().findViewById(R.id.mTvTeacherName);
            nameView.setText(account.getAuditTeacherName());
        }
    }

    @Override
    public void leaveApplySuccess() {
        ToastUtils.show("提交成功");
        // Opens the apply-record fragment and pops this one, so going back does not return to the
        // submitted form.
        startBrotherFragmentWithPop(Router.RouteNavigator.buildFragment("/attendance/ApplyRecordFragment"));
    }

    @NotNull
    @Override
    public LeaveApplyPresenter initPresenter() {
        return new LeaveApplyPresenter(this);
    }
}
