/*
 * Lets the user edit one workday record. The record is loaded lazily from the "extra_workday_item"
 * argument, and initView fills four text fields from it. The submit button passes the fields' text
 * through LeaveSubmitter to the presenter along with the record's id. When the presenter calls
 * editWorkdaySuccess, the same record is updated from the fields and returned to the caller as the
 * fragment result, and then the fragment pops. A soft-input listener on the content layout clears
 * field focus when the keyboard closes.
 */
package com.dalnevia.teacher.teacher.workday.edit;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hjq.toast.ToastUtils;
import com.noober.background.view.BLEditText;
import com.noober.background.view.BLTextView;
import androidx.core.os.BundleKt;
import com.dalnevia.teacher.common.utils.ClickUtils;
import com.dalnevia.teacher.lib.ext.LeaveSubmitter;
import com.dalnevia.teacher.model.mine.WorkdayItem;
import com.dalnevia.teacher.teacher.R;
import com.dalnevia.teacher.ui.base.SupportMvpFragment;
import com.dalnevia.teacher.ui.widget.SoftInputConstraintLayout;
import com.dalnevia.teacher.ui.widget.TitleBar;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Route(
        path = "/workday/EditWorkdayFragment"
)
public final class EditWorkdayFragment extends SupportMvpFragment<EditWorkdayPresenter> implements EditWorkdayContract.View {
  /**
   * Called by the presenter after a save succeeds. The field text is copied into the cached item
   * before the item is bundled, so the caller receives the edited values rather than the ones
   * loaded in initView.
   */
  @Override
  public void editWorkdaySuccess() {
    ToastUtils.show("修改成功");
    this.getMWorkdayItem().setFinishWork(String.valueOf(((BLEditText)this.getView().findViewById(R.id.mEtTodayCompleteWork)).getText()));
    this.getMWorkdayItem().setUnfinishWork(String.valueOf(((BLEditText)this.getView().findViewById(R.id.mEtUnfinishedWork)).getText()));
    this.getMWorkdayItem().setTomorrowPlan(String.valueOf(((BLEditText)this.getView().findViewById(R.id.mEtTomorrowWorkPlan)).getText()));
    this.getMWorkdayItem().setDescription(String.valueOf(((BLEditText)this.getView().findViewById(R.id.mEtRemark)).getText()));
    // The result carries RESULT_OK and the item under the same key that the constructor's
    // initializer reads for its input.
    this.setFragmentResult(Activity.RESULT_OK, BundleKt.bundleOf(TuplesKt.to("extra_workday_item", this.getMWorkdayItem())));
    this.pop();
  }

  @Override
  @Nullable
  public TitleBar getTitleBar() {
    return (TitleBar)this.getView().findViewById(R.id.mTitleBar);
  }

  /**
   * Registers two callbacks: one for when the soft keyboard is dismissed, and one for clicks on
   * the submit view.
   */
  @Override
  public void initListener() {
    // Clears the focus of all inputs when the soft keyboard is dismissed
    final class ClearFocusAction extends Lambda implements Function0 {
      ClearFocusAction() {
        super(0);
      }

      /**
       * Each lookup is null-checked, so a field that is not found is skipped and the remaining
       * fields are still cleared.
       */
      public final void clearAllFocus() {
         EditText editText = (BLEditText)EditWorkdayFragment.this.getView().findViewById(R.id.mEtTodayCompleteWork);
         if (editText != null) {
            editText.clearFocus();
         }

         editText = (BLEditText)EditWorkdayFragment.this.getView().findViewById(R.id.mEtUnfinishedWork);
         if (editText != null) {
            editText.clearFocus();
         }

         editText = (BLEditText)EditWorkdayFragment.this.getView().findViewById(R.id.mEtTomorrowWorkPlan);
         if (editText != null) {
            editText.clearFocus();
         }

         editText = (BLEditText)EditWorkdayFragment.this.getView().findViewById(R.id.mEtRemark);
         if (editText != null) {
            editText.clearFocus();
         }
      }

      @Override
      public Object invoke() {
         this.clearAllFocus();
         return Unit.INSTANCE;
      }
    }
    ((SoftInputConstraintLayout)this.getView().findViewById(R.id.mContentLayout)).setOnSoftInputClearFocusListener(new ClearFocusAction());

    // Kotlin one-argument function object, handed to ClickUtils.onClick; its invoke casts the
    // clicked view and delegates to onSubmitClick.
    final class SubmitClickAction extends Lambda implements Function1 {
      SubmitClickAction() {
        super(1);
      }

      /**
       * Reads the four Editables when the click happens, not when the listener is set up, so the
       * text sent is the current input.
       */
      public final void onSubmitClick(BLTextView it) {
         Editable editWorkWorkText = ((BLEditText)EditWorkdayFragment.this.getView().findViewById(R.id.mEtTodayCompleteWork)).getText();
         Editable noFinishWorkText = ((BLEditText)EditWorkdayFragment.this.getView().findViewById(R.id.mEtUnfinishedWork)).getText();
         Editable tomorrowWorkText = ((BLEditText)EditWorkdayFragment.this.getView().findViewById(R.id.mEtTomorrowWorkPlan)).getText();
         Editable remarkWorkText = ((BLEditText)EditWorkdayFragment.this.getView().findViewById(R.id.mEtRemark)).getText();

         final class SubmitAction extends Lambda implements Function4 {
            SubmitAction() {
               super(4);
            }

            /**
             * The record id comes from the lazily loaded item. The four strings go to editWorkday
             * in field order: completed work, unfinished work, tomorrow's plan, remark.
             */
            public final void submitWorkday(@NotNull String todayCompleteWork, @NotNull String unfinishedWork, @NotNull String tomorrowPlan, @NotNull String remark) {
               EditWorkdayFragment.this.getMPresenter().editWorkday(EditWorkdayFragment.this.getMWorkdayItem().getId(), todayCompleteWork, unfinishedWork, tomorrowPlan, remark);
            }

            @Override
            public Object invoke(Object todayCompleteWork, Object unfinishedWork, Object tomorrowPlan, Object remark) {
               this.submitWorkday((String)todayCompleteWork, (String)unfinishedWork, (String)tomorrowPlan, (String)remark);
               return Unit.INSTANCE;
            }
         }
         // LeaveSubmitter.submit decides whether and when SubmitAction runs; this method only
         // supplies the raw Editables and the callback.
         LeaveSubmitter.submit(editWorkWorkText, noFinishWorkText, tomorrowWorkText, remarkWorkText, new SubmitAction());
      }

      @Override
      public Object invoke(Object it) {
         this.onSubmitClick((BLTextView)it);
         return Unit.INSTANCE;
      }
    }
    ClickUtils.onClick((BLTextView)this.getView().findViewById(R.id.mTvSubmit), new SubmitClickAction());
  }

  /**
   * Each field is set from its matching item property, and editWorkdaySuccess writes the fields
   * back to the item using the same pairing.
   */
  @Override
  public void initView(@Nullable Bundle savedInstanceState, @NotNull View rootView) {
    ((BLEditText)this.getView().findViewById(R.id.mEtTodayCompleteWork)).setText(this.getMWorkdayItem().getFinishWork());
    ((BLEditText)this.getView().findViewById(R.id.mEtUnfinishedWork)).setText(this.getMWorkdayItem().getUnfinishWork());
    ((BLEditText)this.getView().findViewById(R.id.mEtTomorrowWorkPlan)).setText(this.getMWorkdayItem().getTomorrowPlan());
    ((BLEditText)this.getView().findViewById(R.id.mEtRemark)).setText(this.getMWorkdayItem().getDescription());
  }

  @Override
  @NotNull
  public EditWorkdayPresenter initPresenter() {
    return new EditWorkdayPresenter(this);
  }

  @Override
  @NotNull
  public Integer initRootContainer() {
    return R.layout.teacher_fragment_edit_workday;
  }

  /**
   * The Kotlin lazy delegate computes the item once and returns that same instance afterwards. The
   * updates in editWorkdaySuccess therefore change the object that initView read from.
   */
  private final WorkdayItem getMWorkdayItem() {
    return (WorkdayItem)this.mWorkdayItem$delegate.getValue();
  }

  public final Lazy mWorkdayItem$delegate;

  /**
   * Only registers the initializer; the arguments are read the first time the item is accessed,
   * not during construction.
   */
  public EditWorkdayFragment() {
    // Falls back to an empty item when no item was passed in the arguments
    final class WorkdayItemInitializer extends Lambda<WorkdayItem> implements Function0<WorkdayItem> {
       WorkdayItemInitializer() {
         super(0);
       }

       @Override
       @NotNull
       public final WorkdayItem invoke() {
         Bundle arguments = EditWorkdayFragment.this.getArguments();
         WorkdayItem workdayItem;
         if(arguments != null) {
            // If there are no arguments, or the parcelable is missing or null, the fallback below
            // creates a fresh WorkdayItem. initView then shows that default's fields, and a submit
            // sends its id.
            workdayItem = (WorkdayItem)arguments.getParcelable("extra_workday_item");
            if(workdayItem != null) {
               return workdayItem;
            }
         }

         workdayItem = new WorkdayItem();
         return workdayItem;
      }
    }
    this.mWorkdayItem$delegate = LazyKt.lazy(new WorkdayItemInitializer());
  }
}
