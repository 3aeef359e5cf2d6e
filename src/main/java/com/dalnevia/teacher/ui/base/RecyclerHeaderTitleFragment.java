package com.dalnevia.teacher.ui.base;

import android.view.ViewStub;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.appbar.AppBarLayout;
import com.dalnevia.teacher.ui.widget.SoftInputConstraintLayout;
import com.dalnevia.teacher.ui.widget.TitleBar;

import com.dalnevia.teacher.common.utils.StringUtils;
import com.dalnevia.teacher.common.utils.ClickUtils;
import com.dalnevia.teacher.lib.mvp.IPresenter;
import com.dalnevia.teacher.lib.adapter.page.IPageStrategy;
import com.dalnevia.teacher.common.utils.DebugLogKt;
import com.dalnevia.teacher.ui.R;

import kotlin.Metadata;
import kotlin.Unit;

@Metadata(bv = {1, 0, 3}, d1 = {"\0j\n\u0002\u0018\u0002\n\0\n\u0002\u0010\0\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\0\n\u0002\u0010\u000e\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0006\n\u0002\u0010\u000b\n\0\b&\u0018\0*\b\b\0\u0010\u0001*\u00020\u0002*\b\b\u0001\u0010\u0003*\u00020\u0004*\u0014\b\u0002\u0010\u0005*\u000e\u0012\u0004\u0012\u0002H\u0001\u0012\u0004\u0012\u00020\u00070\u0006*\b\b\u0003\u0010\b*\u00020\t2\u001a\u0012\u0004\u0012\u0002H\u0001\u0012\u0004\u0012\u0002H\u0003\u0012\u0004\u0012\u0002H\u0005\u0012\u0004\u0012\u0002H\b0\n2\u00020\u000bB\u0005\u00a2\u0006\u0002\u0010\fJ\b\u0010\u000f\u001a\u00020\u0010H\u0016J\n\u0010\u0011\u001a\u0004\u0018\u00010\u0012H\u0016J\b\u0010\u0013\u001a\u00020\u0012H&J\u0010\u0010\u0014\u001a\n\u0012\u0004\u0012\u00028\0\u0018\u00010\u000eH\u0004J\b\u0010\u0015\u001a\u00020\u0010H\u0016J\n\u0010\u0016\u001a\u0004\u0018\u00010\u0017H\u0016J\r\u0010\u0018\u001a\u00020\u0010H\u0014\u00a2\u0006\u0002\u0010\u0019J\u001a\u0010\u001a\u001a\u00020\u001b2\b\u0010\u001c\u001a\u0004\u0018\u00010\u001d2\u0006\u0010\u001e\u001a\u00020\u001fH\u0016J\b\u0010 \u001a\u00020\u001bH\u0016J\u001a\u0010!\u001a\u00020\u001b2\b\u0010\"\u001a\u0004\u0018\u00010#2\u0006\u0010$\u001a\u00020\u0010H\u0016J\b\u0010%\u001a\u00020\u001bH\u0016J\b\u0010&\u001a\u00020\u001bH\u0016J\u0010\u0010'\u001a\n\u0012\u0004\u0012\u00028\0\u0018\u00010\u000eH\u0016J\b\u0010(\u001a\u00020\u001bH\u0002J\b\u0010)\u001a\u00020*H\u0016R\u0016\u0010\r\u001a\n\u0012\u0004\u0012\u00028\0\u0018\u00010\u000eX\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006+"}, d2 = {"Lcom/dalnevia/teacher/ui/base/RecyclerHeaderTitleFragment;", "ITEM", "", "P", "Lcom/dalnevia/teacher/lib/mvp/IPresenter;", "ADAPTER", "Lcom/chad/library/adapter/base/BaseQuickAdapter;", "Lcom/chad/library/adapter/base/BaseViewHolder;", "LM", "Landroidx/recyclerview/widget/RecyclerView$LayoutManager;", "Lcom/dalnevia/teacher/ui/base/BaseListFragment;", "Lcom/google/android/material/appbar/AppBarLayout$OnOffsetChangedListener;", "()V", "mPageStrategy", "Lcom/dalnevia/teacher/lib/adapter/page/IPageStrategy;", "getBottomLayout", "", "getHeaderActionButton", "", "getHeaderTitle", "getPageStrategy", "getStickyLayout", "getTitleBar", "Lcom/dalnevia/teacher/ui/widget/TitleBar;", "initRootContainer", "()Ljava/lang/Integer;", "initView", "", "savedInstanceState", "Landroid/os/Bundle;", "rootView", "Landroid/view/View;", "onHeaderActionButtonClick", "onOffsetChanged", "appBarLayout", "Lcom/google/android/material/appbar/AppBarLayout;", "verticalOffset", "onSupportInvisible", "onSupportVisible", "pageStrategy", "setUpPageStrategy", "supportSwipeBack", "", "common_ui_release"}, k = 1, mv = {1, 1, 16})
public abstract class RecyclerHeaderTitleFragment<ITEM, P extends IPresenter, ADAPTER extends BaseQuickAdapter<ITEM, BaseViewHolder>, LM extends RecyclerView.LayoutManager> extends BaseListFragment<ITEM, P, ADAPTER, LM> implements AppBarLayout.OnOffsetChangedListener {
    public IPageStrategy<ITEM> mPageStrategy;
    
    private final void setUpPageStrategy() {
        mPageStrategy = pageStrategy();
    }
    
    @org.jetbrains.annotations.Nullable()
    public IPageStrategy<ITEM> pageStrategy() {
        return null;
    }
    
    @org.jetbrains.annotations.Nullable()
    public final IPageStrategy<ITEM> getPageStrategy() {
        return mPageStrategy;
    }
    
    @org.jetbrains.annotations.Nullable()
    @java.lang.Override()
    public com.dalnevia.teacher.ui.widget.TitleBar getTitleBar() {
        return (TitleBar) getView().findViewById(R.id.mTitleBar);
    }
    
    @java.lang.Override()
    public void initView(@org.jetbrains.annotations.Nullable()
    android.os.Bundle savedInstanceState, @org.jetbrains.annotations.NotNull()
    android.view.View rootView) {
        super.initView(savedInstanceState, rootView);
        if (getStickyLayout() != -1) {
            ViewStub stickyLayout = (ViewStub) getView().findViewById(R.id.mStickyLayout);
            stickyLayout.setLayoutResource(getStickyLayout());
            ((ViewStub) getView().findViewById(R.id.mStickyLayout)).inflate();
        }
        if (getBottomLayout() != -1) {
            ViewStub bottomLayout = (ViewStub) getView().findViewById(R.id.mBottomLayout);
            bottomLayout.setLayoutResource(getBottomLayout());
            ((ViewStub) getView().findViewById(R.id.mBottomLayout)).inflate();
        }
        AppCompatTextView tvHeaderTitle = (AppCompatTextView) rootView.findViewById(R.id.mTvHeaderTitle);
        tvHeaderTitle.setText(getHeaderTitle());
        String headerActionButton = getHeaderActionButton();
        if (StringUtils.isNotEmpty(headerActionButton)) {
            AppCompatTextView tvHeaderActionButton = (AppCompatTextView) rootView.findViewById(R.id.mTvHeaderActionButton);
            tvHeaderActionButton.setText(headerActionButton);
            ClickUtils.onClick(tvHeaderActionButton, (AppCompatTextView it) -> {
                onHeaderActionButtonClick();
                return Unit.INSTANCE;
            });
        }
        ((TitleBar) getView().findViewById(R.id.mTitleBar)).setTitle(getHeaderTitle());
        ((TitleBar) getView().findViewById(R.id.mTitleBar)).setPercent(0.0F);
        setUpPageStrategy();
        // collapse the header while the soft input is shown, expand it again when it hides
        ((SoftInputConstraintLayout) getView().findViewById(R.id.mContentLayout)).addOnSoftInputChangedListener((Integer height) -> {
            AppBarLayout appBar = (AppBarLayout) getView().findViewById(R.id.mAppBar);
            if (appBar != null && height > 0) {
                appBar.setExpanded(false);
            }
            return Unit.INSTANCE;
        });
        ((SoftInputConstraintLayout) getView().findViewById(R.id.mContentLayout)).addOnSoftInputChangedListener((Integer height) -> {
            AppBarLayout appBar = (AppBarLayout) getView().findViewById(R.id.mAppBar);
            if (appBar != null && height == 0) {
                appBar.setExpanded(true);
            }
            return Unit.INSTANCE;
        });
    }
    
    @java.lang.Override()
    public void onOffsetChanged(@org.jetbrains.annotations.Nullable()
    com.google.android.material.appbar.AppBarLayout appBarLayout, int verticalOffset) {
        DebugLogKt.log("onOffsetChanged appBarLayout = " + appBarLayout);
        if (appBarLayout != null) {
            // how far the app bar is collapsed, relative to its scroll range
            float percent = Math.abs(verticalOffset) * 1.0F / appBarLayout.getTotalScrollRange();
            DebugLogKt.log("percent = " + percent);
            TitleBar titleBar = (TitleBar) getView().findViewById(R.id.mTitleBar);
            if (titleBar != null) {
                titleBar.setPercent(percent);
            }
        }
    }
    
    @java.lang.Override()
    public void onSupportInvisible() {
        super.onSupportInvisible();
        AppBarLayout appBar = (AppBarLayout) getView().findViewById(R.id.mAppBar);
        if (appBar != null) {
            appBar.removeOnOffsetChangedListener(this);
        }
    }
    
    @java.lang.Override()
    public void onSupportVisible() {
        super.onSupportVisible();
        DebugLogKt.log("mAppBar = " + (AppBarLayout) getView().findViewById(R.id.mAppBar));
        AppBarLayout appBar = (AppBarLayout) getView().findViewById(R.id.mAppBar);
        if (appBar != null) {
            appBar.addOnOffsetChangedListener(this);
        }
    }
    
    @org.jetbrains.annotations.NotNull()
    public abstract java.lang.String getHeaderTitle();
    
    @java.lang.Override()
    public boolean supportSwipeBack() {
        return true;
    }
    
    @java.lang.Override()
    @org.jetbrains.annotations.NotNull()
    public java.lang.Integer initRootContainer() {
        return R.layout.common_fragment_recycler_header_title;
    }
    
    public int getStickyLayout() {
        return -1;
    }
    
    public int getBottomLayout() {
        return -1;
    }
    
    @org.jetbrains.annotations.Nullable()
    public java.lang.String getHeaderActionButton() {
        return null;
    }
    
    public void onHeaderActionButtonClick() {
    }
}
