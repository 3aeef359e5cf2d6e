/*
 * Collects an overtime request made of a start time, an end time, a number of days and a reason,
 * and hands it to the presenter. The two times live in mStartTime and mEndTime, where -1 means not
 * chosen. The end picker opens only after a start exists, and each new start clears the end, so a
 * stored end is always later than the stored start. On submit, the day count is parsed and
 * everything goes through LeaveSubmitter.checkAndSubmit, whose callback calls submitOvertimeApply
 * on the presenter. overtimeApplySuccess then shows a toast and moves to the apply-record screen.
 */
package com.dalnevia.teacher.teacher.attendance.apply.overtime;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hjq.toast.ToastUtils;
import com.noober.background.view.BLTextView;
import com.dalnevia.teacher.model.mine.Account;
import com.dalnevia.teacher.ui.base.ProxyActivity;
import com.dalnevia.teacher.ui.base.SupportMvpFragment;
import com.dalnevia.teacher.ui.widget.ScrollEditText;
import com.dalnevia.teacher.ui.widget.SettingItemWidget;
import com.dalnevia.teacher.ui.widget.TitleBar;

import com.dalnevia.teacher.common.account.AccountManager;
import com.dalnevia.teacher.common.utils.ClickUtils;
import com.dalnevia.teacher.common.utils.DatePickerHelper;
import com.dalnevia.teacher.common.utils.DateUtils;
import com.dalnevia.teacher.common.utils.StringUtils;
import com.dalnevia.teacher.lib.ext.LeaveSubmitter;
import com.dalnevia.teacher.core.router.Router;
import com.dalnevia.teacher.teacher.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.Calendar;
import java.util.Date;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Route(path = "/attendance/OvertimeApplyFragment")
public final class OvertimeApplyFragment extends SupportMvpFragment<OvertimeApplyPresenter> implements OvertimeApplyContract.View {
   /**
    * Start time in epoch milliseconds, taken from Date.getTime of the picked date; -1 until the
    * user picks one.
    */
   public long mStartTime = -1;
   /**
    * End time in epoch milliseconds; -1 until picked, and reset to -1 whenever a new start is
    * picked.
    */
   public long mEndTime = -1;

   @Override
   @Nullable
   public TitleBar getTitleBar() {
      // getView is dereferenced directly, so this works only while the fragment's view exists.
      View rootView = this.getView();
      return (TitleBar)rootView.findViewById(R.id.mTitleBar);
   }

   @Override
   public void initListener() {
      ClickUtils.onClick((SettingItemWidget)this.getView().findViewById(R.id.mStartTimeItem), (SettingItemWidget widget) -> {
         this.hideSoftInput();
         // Latest selectable date: December 31st, two years from now
         Calendar endDate = Calendar.getInstance();
         // In 2025 this gives 2027-12-31.
         endDate.set(endDate.get(Calendar.YEAR) + 2, Calendar.DECEMBER, 31);
         // The picker opens on the earlier start if there is one, otherwise on the current moment.
         Calendar startTimeDate = Calendar.getInstance();
         if (this.mStartTime != -1) {
            startTimeDate.setTimeInMillis(this.mStartTime);
         }

         ProxyActivity context = this.getMContext();
         Function1<Date, Unit> onSelect = selectDate -> {
            this.mStartTime = selectDate.getTime();
            View rootView = this.getView();
            ((SettingItemWidget)rootView.findViewById(R.id.mStartTimeItem)).setContent(DateUtils.format(selectDate.getTime(), "yyyy-MM-dd HH:mm"));
            // A new start time invalidates the chosen end time
            this.mEndTime = -1;
            rootView = this.getView();
            ((SettingItemWidget)rootView.findViewById(R.id.mEndTimeItem)).setContent("");
            return Unit.INSTANCE;
         };
         // Built at click time and passed as the lower bound, next to the two-year upper bound.
         Calendar rangeStart = Calendar.getInstance();
         DatePickerHelper.showDatePicker(context, startTimeDate, rangeStart, endDate, new boolean[]{true, true, true, true, true, false}, onSelect);
         return Unit.INSTANCE;
      });
      ClickUtils.onClick((SettingItemWidget)this.getView().findViewById(R.id.mEndTimeItem), (SettingItemWidget widget) -> {
         this.hideSoftInput();
         // Any negative value counts as unset, so the end picker stays closed and a toast is shown
         // instead.
         if (this.mStartTime < 0L) {
            ToastUtils.show("请先选择开始时间");
         } else {
            Calendar endDate = Calendar.getInstance();
            // Same bound as the start picker, so a start near the limit still leaves room for an
            // end.
            endDate.set(endDate.get(Calendar.YEAR) + 2, Calendar.DECEMBER, 31);
            // Opens on the earlier end if set; otherwise on the current moment rather than on the
            // start time.
            Calendar startTimeDate = Calendar.getInstance();
            if (this.mEndTime != -1L) {
               startTimeDate.setTimeInMillis(this.mEndTime);
            }

            ProxyActivity context = this.getMContext();
            Function1<Date, Unit> onSelect = selectDate -> {
               long time = selectDate.getTime();
               // A time not after the start is rejected, and the old end time then stays.
               if (time <= this.mStartTime) {
                  ToastUtils.show("结束时间必须晚于开始时间");
               } else {
                  this.mEndTime = time;
                  View rootView = this.getView();
                  ((SettingItemWidget)rootView.findViewById(R.id.mEndTimeItem)).setContent(DateUtils.format(selectDate.getTime(), "yyyy-MM-dd HH:mm"));
               }
               return Unit.INSTANCE;
            };
            Calendar rangeStart = Calendar.getInstance();
            DatePickerHelper.showDatePicker(context, startTimeDate, rangeStart, endDate, new boolean[]{true, true, true, true, true, false}, onSelect);
         }
         return Unit.INSTANCE;
      });
      ClickUtils.onClick((BLTextView)this.getView().findViewById(R.id.mTvSubmit), (BLTextView button) -> {
         View rootView = this.getView();
         AppCompatEditText durationEdit = (AppCompatEditText)rootView.findViewById(R.id.mEtLeaveDuration);
         Editable durationText = durationEdit.getText();
         boolean isEmpty;
         // A null Editable and zero-length text are both treated as no input.
         if (durationText != null && durationText.length() != 0) {
            isEmpty = false;
         } else {
            isEmpty = true;
         }

         if (isEmpty) {
            ToastUtils.show("请输入天数");
         } else {
            // Both times are passed on as they are, including -1 when unset; this lambda does no
            // further checks before checkAndSubmit.
            long startTime = this.mStartTime;
            long endTime = this.mEndTime;
            // Text that is no number, such as "." or "-", is screened like empty text.
            float duration;
            try {
               // Float.parseFloat accepts decimals and trims surrounding whitespace, so " 1.5 "
               // gives 1.5f.
               duration = Float.parseFloat(durationText.toString());
            } catch (NumberFormatException e) {
               ToastUtils.show("请输入天数");
               return Unit.INSTANCE;
            }
            rootView = this.getView();
            ScrollEditText reasonEdit = (ScrollEditText)rootView.findViewById(R.id.mEtOvertimeReason);
            Editable reasonText = reasonEdit.getText();
            // The presenter is reached only through this callback, which gets the values back from
            // checkAndSubmit; whether it runs is decided inside checkAndSubmit.
            LeaveSubmitter.checkAndSubmit(startTime, endTime, duration, reasonText, (start, end, days, overtimeReason) -> {
               this.getMPresenter().submitOvertimeApply(start, end, days, overtimeReason);
               return Unit.INSTANCE;
            });
         }
         return Unit.INSTANCE;
      });
   }

   @Override
   public void initView(@Nullable Bundle savedInstanceState, @NotNull View rootView) {
      // With no account, both name views keep whatever the layout gives them.
      Account account = AccountManager.getInstance().getAccount();
      if (account != null) {
         View view = this.getView();
         AppCompatTextView nameSimpleView = (AppCompatTextView)view.findViewById(R.id.mTvTeacherNameSimple);
         // The short view shows StringUtils.simplifyName of the audit teacher name, and the next
         // view shows the full name.
         nameSimpleView.setText(StringUtils.simplifyName(account.getAuditTeacherName()));
         view = this.getView();
         AppCompatTextView nameView = (AppCompatTextView)view.findViewById(R.id.mTvTeacherName);
         nameView.setText(account.getAuditTeacherName());
      }

   }

   @Override
   public void overtimeApplySuccess() {
      ToastUtils.show("提交成功");
      // Opens the record list as a sibling fragment, and the pop in the call's name takes this
      // form off the stack.
      this.startBrotherFragmentWithPop(Router.RouteNavigator.buildFragment("/attendance/ApplyRecordFragment"));
   }

   @Override
   @NotNull
   public OvertimeApplyPresenter initPresenter() {
      // The presenter is given this fragment as its view, so its results come back through the
      // contract methods here.
      return new OvertimeApplyPresenter(this);
   }

   @Override
   @NotNull
   public Integer initRootContainer() {
      // Layout that holds every view ID looked up in this class.
      return R.layout.teacher_fragment_overtime_apply;
   }

   @Override
   public boolean supportSwipeBack() {
      // Lets the user close this screen with a swipe-back gesture.
      return true;
   }
}
