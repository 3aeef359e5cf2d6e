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

import kotlin.Unit;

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
