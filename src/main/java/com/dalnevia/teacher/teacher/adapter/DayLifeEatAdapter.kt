/*
 * Eating choices, with each setter filling one listener slot in label order.
 */
package com.dalnevia.teacher.teacher.adapter

/**
 * 吃饭：吃完 1、一半 2、正常 3、未吃 4
 */
class DayLifeEatAdapter : DayLifeChoiceAdapter(arrayOf("吃完", "一半", "正常", "未吃")) {
    /**
     * Slot 0 is 吃完, which reports value 1; the following setters take slots 1 to 3.
     */
    fun setOnEatAllSelectListener(l: (babyId: Int, selectIndex: Int) -> Unit) { mListeners[0] = l }

    fun setOnEatHalfSelectListener(l: (babyId: Int, selectIndex: Int) -> Unit) { mListeners[1] = l }

    fun setOnEatNormalSelectListener(l: (babyId: Int, selectIndex: Int) -> Unit) { mListeners[2] = l }

    fun setOnEatNoSelectListener(l: (babyId: Int, selectIndex: Int) -> Unit) { mListeners[3] = l }
}
