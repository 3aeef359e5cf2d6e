/*
 * Works out the page to request from a start index and page size; pageIndex begins one below the
 * start so the first load asks for the start page.
 */
package com.dalnevia.teacher.lib.adapter.page

/**
 * 按页码分页：页码从 startIndex 开始，每页 pageSize 条
 */
open class IndexPageStrategy<ITEM> : IPageStrategy<ITEM> {
    private var startIndex = 0
    private var pageIndex = -1
    var pageSize = 10

    fun setStartIndex(index: Int) {
        startIndex = index
        pageIndex = index - 1
    }

    fun getStartPageIndex(): Int = startIndex

    /**
     * 要请求的页码：刷新时为第一页，否则为下一页
     */
    fun getPageIndex(isRefresh: Boolean): Int = if (isRefresh) startIndex else pageIndex + 1

    /**
     * 数据加载完成后按已有的全部数据算出已加载到的页码
     */
    fun loadDataHasFinish(data: List<ITEM>, isRefresh: Boolean) {
        // Ceiling division over all loaded items: start 1, size 10 and 25 items give 1 + 3 - 1 =
        // 3, so the next page is 4; no items give start - 1.
        pageIndex = startIndex + (data.size + pageSize - 1) / pageSize - 1
    }
}
