/*
 * One-method contract for a page that reacts to its tab being chosen again; IRefresh implements it
 * by refreshing.
 */
package com.dalnevia.teacher.lib.fragment

/**
 * 底部标签再次选中时刷新
 */
interface IReselectedFragment {
    fun setRefresh()
}
