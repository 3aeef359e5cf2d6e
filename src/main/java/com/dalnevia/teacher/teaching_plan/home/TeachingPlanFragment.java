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
import kotlin.Metadata;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import kotlin.text.StringsKt;

import me.yokeyword.fragmentation.ISupportFragment;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Route(
        path = "/plan/TeachingPlanFragment"
)
@Metadata(
        mv = {1, 1, 16},
        bv = {1, 0, 3},
        k = 1,
        d1 = {"\u00004\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000b\n\0\b\u0007\u0018\u00002\u00020\u00012\u00020\u0002B\u0005\u00a2\u0006\u0002\u0010\u0003J\r\u0010\n\u001a\u00020\u000bH\u0014\u00a2\u0006\u0002\u0010\fJ\u0012\u0010\r\u001a\u00020\u000e2\b\u0010\u000f\u001a\u0004\u0018\u00010\u0010H\u0016J\u0010\u0010\u0011\u001a\u00020\u000e2\u0006\u0010\u0012\u001a\u00020\u0013H\u0016R\u001b\u0010\u0004\u001a\u00020\u00058BX\u0082\u0084\u0002\u00a2\u0006\f\n\u0004\b\b\u0010\t\u001a\u0004\b\u0006\u0010\u0007\u00a8\u0006\u0014"},
        d2 = {"Lcom/dalnevia/teacher/teaching_plan/home/TeachingPlanFragment;", "Lcom/dalnevia/teacher/ui/base/SupportFragment;", "Lcom/dalnevia/teacher/lib/interfaces/IRefresh;", "()V", "mTeachingPlanWebFragment", "Lme/yokeyword/fragmentation/ISupportFragment;", "getMTeachingPlanWebFragment", "()Lme/yokeyword/fragmentation/ISupportFragment;", "mTeachingPlanWebFragment$delegate", "Lkotlin/Lazy;", "initRootContainer", "", "()Ljava/lang/Integer;", "onLazyInitView", "", "savedInstanceState", "Landroid/os/Bundle;", "refresh", "needScrollToTop", "", "module_teaching_plan_release"}
)
public final class TeachingPlanFragment extends SupportFragment implements IRefresh {
  @Override
  public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    super.onLazyInitView(savedInstanceState);
    String empidList = AccountManager.Companion.getInstance().getRoleIds();
    List<String> empids;
    if(empidList != null) {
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

  @Override
  public void refresh(boolean needScrollToTop) {
    ISupportFragment webFragment = this.getMTeachingPlanWebFragment();
    if(!(webFragment instanceof IRefresh)) {
      webFragment = null;
    }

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

  public static final KProperty[] $$delegatedProperties = new KProperty[]{Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(TeachingPlanFragment.class), "mTeachingPlanWebFragment", "getMTeachingPlanWebFragment()Lme/yokeyword/fragmentation/ISupportFragment;"))};
  public final Lazy mTeachingPlanWebFragment$delegate;

  public TeachingPlanFragment() {
    this.mTeachingPlanWebFragment$delegate = LazyKt.lazy(WebFragmentFactory.INSTANCE);
  }
}
