/*
 * Hosts the teaching-plan page. On first lazy init it reads the account's comma-separated role
 * ids. If they contain "139", it hides the title bar and loads a web fragment into the content
 * frame; otherwise it shows the title bar and sets a placeholder drawable. The web fragment is
 * built once by WebFragmentFactory through a lazy delegate, and refresh is forwarded to it.
 */
package com.dalnevia.teacher.teaching_plan.home;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dalnevia.teacher.common.account.AccountManager;
import com.dalnevia.teacher.lib.interfaces.IRefresh;
import com.dalnevia.teacher.common.utils.ClickUtils;
import com.dalnevia.teacher.teaching_plan.R;
import com.dalnevia.teacher.ui.base.SupportFragment;
import com.dalnevia.teacher.ui.widget.TitleBar;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.text.StringsKt;

import me.yokeyword.fragmentation.ISupportFragment;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Route(
        path = "/plan/TeachingPlanFragment"
)
public final class TeachingPlanFragment extends SupportFragment implements IRefresh {
  @Override
  public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    super.onLazyInitView(savedInstanceState);
    String empidList = AccountManager.Companion.getInstance().getRoleIds();
    List<String> empids;
    if(empidList != null) {
      // For example, "12,139" splits into [12, 139], whose string form "[12, 139]" contains "139".
      // A null role string leaves the list null, and String.valueOf then yields "null", which
      // fails the check.
      empids = StringsKt.split(empidList, new String[]{","}, false, 0);
    } else {
      empids = null;
    }

    // The web page is only loaded when the id list contains "139"; otherwise a placeholder background is shown
    if(StringsKt.contains(String.valueOf(empids), "139", false)) {
      TitleBar titleBar = (TitleBar)this.getView().findViewById(R.id.mTeacher);
      ClickUtils.hide(titleBar);
      this.loadRootFragment(R.id.mFlContent, this.getMTeachingPlanWebFragment());
    } else {
      TitleBar titleBar = (TitleBar)this.getView().findViewById(R.id.mTeacher);
      ClickUtils.show(titleBar);
      ((FrameLayout)this.getView().findViewById(R.id.mFlContent)).setBackgroundResource(R.drawable.icon_warranty);
    }

  }

  /**
   * Ignores needScrollToTop and always passes true. Reading the delegate here builds the web
   * fragment if it has not been built yet, even when it was never loaded into the frame.
   */
  @Override
  public void refresh(boolean needScrollToTop) {
    ISupportFragment webFragment = this.getMTeachingPlanWebFragment();
    if(!(webFragment instanceof IRefresh)) {
      webFragment = null;
    }

    // The instanceof check above has already nulled webFragment when it is not an IRefresh, so
    // this cast cannot fail.
    IRefresh refreshable = (IRefresh)webFragment;
    if(refreshable != null) {
      refreshable.refresh(true);
    }

  }

  @Override
  @NotNull
  public Integer initRootContainer() {
    return R.layout.plan_fragment_teaching_plan;
  }

  private final ISupportFragment getMTeachingPlanWebFragment() {
    Lazy delegate = this.mTeachingPlanWebFragment$delegate;
    return (ISupportFragment)delegate.getValue();
  }

  public final Lazy mTeachingPlanWebFragment$delegate;

  public TeachingPlanFragment() {
    this.mTeachingPlanWebFragment$delegate = LazyKt.lazy(WebFragmentFactory.INSTANCE);
  }
}
