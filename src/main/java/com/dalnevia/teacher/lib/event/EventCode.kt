/*
 * Compares an event's type with a code by plain equality.
 */
package com.dalnevia.teacher.lib.event

object EventCode {
    @JvmStatic
    fun matches(type: Int, code: Int): Boolean = type == code
}
