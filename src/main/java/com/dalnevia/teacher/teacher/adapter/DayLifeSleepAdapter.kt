/*
 * Binds each child's sleep record to a list row that shows the name, the start and end times, a
 * duration and a no-sleep radio button. Rows are reused, so convert clears the radio group before
 * it applies the item's state again. A tap on the radio button flips item.select and reports the
 * baby id with 0 or 1. A tap on either time field clears the check and reports the baby id with 2,
 * through the callbacks stored by the three setters. Each time view is tagged with its role plus
 * the baby id.
 */
package com.dalnevia.teacher.teacher.adapter

import android.widget.RadioButton
import android.widget.RadioGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.noober.background.view.BLTextView
import com.dalnevia.teacher.model.mine.DayLifeCacheBean
import com.dalnevia.teacher.common.utils.StringUtils
import com.dalnevia.teacher.common.utils.onClick
import com.dalnevia.teacher.teacher.R

/**
 *
 * 教师端
 *
 * 每日生活  睡眠adapter
 *
 */
class DayLifeSleepAdapter : BaseQuickAdapter<DayLifeCacheBean, BaseViewHolder>(R.layout.teacher_fragment_daylife_sleep_item) {

    /**
     * Each callback receives the baby id and a code: 0 or 1 from the no-sleep toggle, 2 from a
     * time field. A callback that is not set is skipped.
     */
    private var mOnNoSleepClickListener: ((babyId: Int, position: Int) -> Unit)? = null
    private var mOnStarTimeClickListener: ((babyId: Int, position: Int) -> Unit)? = null
    private var mOnEndTimeClickListener: ((babyId: Int, position: Int) -> Unit)? = null

    /**
     * This is overwritten on every convert call, so it holds the row bound last.
     */
    var currentItem: DayLifeCacheBean? = null
        private set


    fun setOnNoSleepClickListener(l: (babyId: Int, position: Int) -> Unit) {
        mOnNoSleepClickListener = l
    }

    fun setOnStarTimeClickListener(l: (babyId: Int, position: Int) -> Unit) {
        mOnStarTimeClickListener = l
    }

    fun setOnEndTimeClickListener(l: (babyId: Int, position: Int) -> Unit) {
        mOnEndTimeClickListener = l
    }

    override fun convert(holder: BaseViewHolder?, item: DayLifeCacheBean?) {
        currentItem = item

        holder?.setText(R.id.mTvName,item?.babyRealName)//宝贝名字

        val mRadioGroup = holder?.getView<RadioGroup>(R.id.mRadioGroup)
        // The listener is detached before clearCheck, so resetting a reused row triggers no change
        // listener.
        mRadioGroup?.setOnCheckedChangeListener(null)
        mRadioGroup?.clearCheck()
        val mRbNoSleep = holder?.getView<RadioButton>(R.id.mRbNoSleep) //未睡眠
         // 睡眠开始时间
        val mTvStartTime = holder?.getView<BLTextView>(R.id.mTvStartTime)
        val mTvTotal = holder?.getView<BLTextView>(R.id.mTvTotal)
        // 睡眠结束时间
        val mTvEndTime = holder?.getView<BLTextView>(R.id.mTvEndTime)


        mTvStartTime?.tag = "start" + item?.babyId!!
// 开始时间文字和时间处理
        if(item!!.startSleepTime!!.length>0){
            var startSleepTime = item?.startSleepTime;
            // This keeps the text from the first space up to the last three characters, so a value
            // in the form "yyyy-MM-dd 08:30:00" shows " 08:30", leading space included.
            mTvStartTime?.text = startSleepTime!!.substring(startSleepTime.indexOf(" ", 0, false), startSleepTime.length - 3)

        }else {
            mTvStartTime?.text = "开始时间"
        }

        mTvEndTime?.tag = "end" + item?.babyId

        if(item!!.endSleepTime!!.length>0){
            // The literal text "null" is shown like an empty end time.
            if (item!!.endSleepTime=="null"){
                mTvEndTime?.text = "结束时间"
            }else {
                var endSleepTime = item?.endSleepTime;
                mTvEndTime?.text = endSleepTime?.substring(endSleepTime.indexOf(" ", 0, false), endSleepTime.length - 3)
            }

        }else {
            mTvEndTime?.text = "结束时间"
        }
// 时间长度
        mTvTotal?.tag="total"+item?.babyId

        // Empty and "0" both show the placeholder, and "0.00" is caught by the next check.
        if(StringUtils.isNotEmpty(item!!.sleepHours)&&!item!!.sleepHours.equals("0")){
           if(item!!.sleepHours=="0.00"){
               mTvTotal?.text = "时长"

           }else {
              var sleepHours= item!!.sleepHours.split(".")
               // The value must contain a dot with at least one digit after it, and it is cut to
               // one decimal, so "7.56" shows "7.5h".
               mTvTotal?.text = sleepHours.get(0)+"."+sleepHours.get(1).substring(0,1)+"h"

           }

        } else {
            mTvTotal?.text = "时长"
        }

//        默认状态
        if (item!!.selectValue == 1) {
            mRadioGroup?.check(R.id.mRbNoSleep)
        }

        when (item!!.select) {
            0 -> {
                mRadioGroup?.clearCheck()
            }
            1 -> {
                mRadioGroup?.check(R.id.mRbNoSleep)
            }
        }



        // Unchecking reports 0, while checking also resets the three fields to placeholders and
        // reports 1. A null baby id returns before the callback.
        mRbNoSleep?.setOnClickListener {
            if (item.select == 1) {
                item.select = 0
                mRadioGroup?.check(-1)
                mOnNoSleepClickListener?.invoke(item.babyId?:return@setOnClickListener,0)
            } else {
                item.select = 1
                mRadioGroup?.check(R.id.mRbNoSleep)
                mTvStartTime?.text = "开始时间"
                mTvEndTime?.text="结束时间"
                mTvTotal?.text = "时长"
                mOnNoSleepClickListener?.invoke(item.babyId?:return@setOnClickListener,1)
            }
        }


        //选择开始时间
        mTvStartTime?.onClick(block = {
            mRadioGroup?.clearCheck()
            mOnStarTimeClickListener?.invoke(item.babyId ?: return@onClick,2)
        })
   //选择结束时间
        mTvEndTime?.onClick(block = {
            mRadioGroup?.clearCheck()
                mOnEndTimeClickListener?.invoke(item.babyId ?: return@onClick,2)
        })
    }

    /**
     * Returning the position gives every row its own view type.
     */
    override fun getItemViewType(position: Int): Int = position

}
