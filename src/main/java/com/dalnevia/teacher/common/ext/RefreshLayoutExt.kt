/*
 * Ends whichever refresh or load-more was running and marks the list exhausted when a page arrives
 * empty.
 */
package com.dalnevia.teacher.common.ext

import com.scwang.smartrefresh.layout.api.RefreshLayout

/** 一页数据到达后结束刷新或加载更多；空页表示没有更多了 */
fun RefreshLayout.update(data: List<*>, isRefresh: Boolean) {
    if (isRefresh) finishRefresh() else finishLoadMore()
    // A non-empty page clears an earlier no-more-data state.
    setNoMoreData(data.isEmpty())
}
