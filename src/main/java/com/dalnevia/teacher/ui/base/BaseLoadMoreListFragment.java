package com.dalnevia.teacher.ui.base;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.dalnevia.teacher.lib.adapter.page.IPageStrategy;
import com.dalnevia.teacher.lib.mvp.IPresenter;

import kotlin.jvm.internal.Intrinsics;

/**
 * 支持加载更多的Fragment基类
 */
public abstract class BaseLoadMoreListFragment<ITEM, P extends IPresenter, ADAPTER extends BaseQuickAdapter<ITEM, BaseViewHolder>, LM extends RecyclerView.LayoutManager, PAGE_STRATEGY extends IPageStrategy<ITEM>> extends BaseListFragment<ITEM, P, ADAPTER, LM> {
    public PAGE_STRATEGY mPageStrategy;
    
    @org.jetbrains.annotations.NotNull()
    public abstract PAGE_STRATEGY pageStrategy();
    
    private final void setUpPageStrategy() {
        mPageStrategy = pageStrategy();
    }
    
    @org.jetbrains.annotations.NotNull()
    public final PAGE_STRATEGY getPageStrategy() {
        PAGE_STRATEGY pageStrategy = this.mPageStrategy;
        if (pageStrategy == null) {
            Intrinsics.throwNpe();
        }
        return pageStrategy;
    }
    
    @java.lang.Override()
    public void initView(@org.jetbrains.annotations.Nullable()
    android.os.Bundle savedInstanceState, @org.jetbrains.annotations.NotNull()
    android.view.View rootView) {
        super.initView(savedInstanceState, rootView);
        setUpPageStrategy();
    }

    /** 分页列表默认可加载更多 */
    @java.lang.Override()
    public boolean isEnableLoadMore() {
        return true;
    }
}
