/*
 * Drink choices, with each setter filling one listener slot in label order.
 */
package com.dalnevia.teacher.teacher.adapter

/**
 * 喝水：喝水 1、未喝水 2、喝奶 3、未喝奶 4
 */
class DayLifeDrinkAdapter : DayLifeChoiceAdapter(arrayOf("喝水", "未喝水", "喝奶", "未喝奶")) {
    fun setOnDrinkSelectListener(l: (babyId: Int, selectIndex: Int) -> Unit) { mListeners[0] = l }

    fun setOnNoDrinkSelectListener(l: (babyId: Int, selectIndex: Int) -> Unit) { mListeners[1] = l }

    /**
     * Slot 2 is the 喝奶 option, which reports value 3.
     */
    fun setOnPainSelectListener(l: (babyId: Int, selectIndex: Int) -> Unit) { mListeners[2] = l }

    fun setOnNoPainSelectListener(l: (babyId: Int, selectIndex: Int) -> Unit) { mListeners[3] = l }
}
