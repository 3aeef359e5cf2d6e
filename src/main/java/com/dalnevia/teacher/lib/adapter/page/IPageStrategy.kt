package com.dalnevia.teacher.lib.adapter.page

/**
 * 分页策略
 */
interface IPageStrategy<ITEM>
