/*
 * A process-wide holder for the message tab's unread count, starting at zero.
 */
package com.dalnevia.teacher.widget.badge.unread

/**
 * 消息标签的未读数：消息页加载后写入，首页收到事件 9 时读出
 */
private var unreadCount = 0

fun msgCount(): Int = unreadCount

fun updateMsgCount(count: Int) {
    unreadCount = count
}
