/*
 * Maps tab reselection to refresh, leaving needScrollToTop at its default of true.
 */
package com.dalnevia.teacher.lib.interfaces

import com.dalnevia.teacher.lib.fragment.IReselectedFragment

/**
 * 可刷新的页面；标签再次选中时刷新
 */
interface IRefresh : IReselectedFragment {
    fun refresh(needScrollToTop: Boolean = true)

    override fun setRefresh() {
        refresh()
    }
}
