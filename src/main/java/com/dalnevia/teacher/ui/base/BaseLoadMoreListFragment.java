package com.dalnevia.teacher.ui.base;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.dalnevia.teacher.lib.adapter.page.IPageStrategy;
import com.dalnevia.teacher.lib.mvp.IPresenter;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;

/**
 * 支持加载更多的Fragment基类
 */
@Metadata(bv = {1, 0, 3}, d1 = {"\0B\n\u0002\u0018\u0002\n\0\n\u0002\u0010\0\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0006\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\b&\u0018\0*\b\b\0\u0010\u0001*\u00020\u0002*\b\b\u0001\u0010\u0003*\u00020\u0004*\u0014\b\u0002\u0010\u0005*\u000e\u0012\u0004\u0012\u0002H\u0001\u0012\u0004\u0012\u00020\u00070\u0006*\b\b\u0003\u0010\b*\u00020\t*\u000e\b\u0004\u0010\n*\b\u0012\u0004\u0012\u0002H\u00010\u000b2\u001a\u0012\u0004\u0012\u0002H\u0001\u0012\u0004\u0012\u0002H\u0003\u0012\u0004\u0012\u0002H\u0005\u0012\u0004\u0012\u0002H\b0\fB\u0005\u00a2\u0006\u0002\u0010\rJ\r\u0010\u0010\u001a\u00028\u0004H\u0004\u00a2\u0006\u0002\u0010\u0011J\u001a\u0010\u0012\u001a\u00020\u00132\b\u0010\u0014\u001a\u0004\u0018\u00010\u00152\u0006\u0010\u0016\u001a\u00020\u0017H\u0016J\r\u0010\u0018\u001a\u00028\u0004H&\u00a2\u0006\u0002\u0010\u0011J\b\u0010\u0019\u001a\u00020\u0013H\u0002R\u0012\u0010\u000e\u001a\u0004\u0018\u00018\u0004X\u0082\u000e\u00a2\u0006\u0004\n\u0002\u0010\u000f\u00a8\u0006\u001a"}, d2 = {"Lcom/dalnevia/teacher/ui/base/BaseLoadMoreListFragment;", "ITEM", "", "P", "Lcom/dalnevia/teacher/lib/mvp/IPresenter;", "ADAPTER", "Lcom/chad/library/adapter/base/BaseQuickAdapter;", "Lcom/chad/library/adapter/base/BaseViewHolder;", "LM", "Landroidx/recyclerview/widget/RecyclerView$LayoutManager;", "PAGE_STRATEGY", "Lcom/dalnevia/teacher/lib/adapter/page/IPageStrategy;", "Lcom/dalnevia/teacher/ui/base/BaseListFragment;", "()V", "mPageStrategy", "Lcom/dalnevia/teacher/lib/adapter/page/IPageStrategy;", "getPageStrategy", "()Lcom/dalnevia/teacher/lib/adapter/page/IPageStrategy;", "initView", "", "savedInstanceState", "Landroid/os/Bundle;", "rootView", "Landroid/view/View;", "pageStrategy", "setUpPageStrategy", "common_ui_release"}, k = 1, mv = {1, 1, 16})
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
