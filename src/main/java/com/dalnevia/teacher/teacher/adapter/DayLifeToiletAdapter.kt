/*
 * Toilet choices, with each setter filling one listener slot in label order. showSelected replaces
 * the data through setNewData, so the stored selectValue of each child is checked on bind.
 */
package com.dalnevia.teacher.teacher.adapter

import com.dalnevia.teacher.model.mine.DayLifeCacheBean

/**
 * 如厕：换衣 1、尿裤 2、腹泻 3、护理 4
 */
class DayLifeToiletAdapter : DayLifeChoiceAdapter(arrayOf("换衣", "尿裤", "腹泻", "护理")) {
    /**
     * The four setters below fill slots 0 to 3, which report values 1 to 4.
     */
    fun changeList(l: (babyId: Int, selectValue: Int) -> Unit) { mListeners[0] = l }

    fun leakList(l: (babyId: Int, selectValue: Int) -> Unit) { mListeners[1] = l }

    fun diarrheaList(l: (babyId: Int, selectValue: Int) -> Unit) { mListeners[2] = l }

    fun nursingList(l: (babyId: Int, selectValue: Int) -> Unit) { mListeners[3] = l }

    /** 显示班里的孩子及已选的项 */
    fun showSelected(list: List<DayLifeCacheBean>) = setNewData(list)
}
