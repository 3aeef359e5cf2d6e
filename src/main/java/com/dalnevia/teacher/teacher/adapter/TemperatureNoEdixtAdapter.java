/*
 * Renders the same temperature rows as TemperatureAdapter (a label, the time of the reading and
 * the temperature), but convert binds text only and attaches no click handler. A reading with
 * number 1 is labelled "入园:", and later ones "<number>次测温:".
 */
package com.dalnevia.teacher.teacher.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalnevia.teacher.model.mine.ThermographyItemBean;

import com.dalnevia.teacher.teacher.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 类的描述：入园和各次测温的体温信息
 */
public final class TemperatureNoEdixtAdapter extends BaseQuickAdapter<ThermographyItemBean, BaseViewHolder> {

    public Function1<? super ThermographyItemBean, Unit> mOnEditImageClickListener;

    public final void setOnEditImageClickListener(@NotNull Function1<? super ThermographyItemBean, Unit> l) {
        this.mOnEditImageClickListener = l;
    }

    public TemperatureNoEdixtAdapter() {
        super(R.layout.teacher_item_healthy_temperature_noedit);
    }

    @Override
    public void convert(@Nullable BaseViewHolder helper,@Nullable ThermographyItemBean item) {
        // With a null item the else branch runs and writes "null" into the label, the time and the
        // temperature.
        if (item != null && item.getNumber() == 1) {
            if (helper != null) {
                BaseViewHolder mTvStatus = helper.setText(R.id.mTvSchoolStatus, "入园:");
                if (mTvStatus != null) {
                    // Takes characters 10 to 18, the time part of a "yyyy-MM-dd HH:mm:ss" string
                    // with a leading space. A createTime shorter than 19 characters makes this
                    // throw.
                    BaseViewHolder mTvTime = mTvStatus.setText(R.id.mTvFirstTime, item.getCreateTime().subSequence(10, 19));
                    if (mTvTime != null) {
                        mTvTime.setText(R.id.mTvFirstWd, item.getTemperature() + "℃");
                    }
                }
            }
        } else {
            if (helper != null) {
                BaseViewHolder holder = helper.setText(R.id.mTvSchoolStatus, (item != null ? item.getNumber() : null) + "次测温:");
                if (holder != null) {
                    String createTime = item != null ? item.getCreateTime() : null;
                    BaseViewHolder holder2 = holder.setText(R.id.mTvFirstTime, createTime != null ? createTime.subSequence(10, 19) : null);
                    if (holder2 != null) {
                        // Float.valueOf boxes the reading so that the null case fits one
                        // expression; 36.5 prints as "36.5℃".
                        holder2.setText(R.id.mTvFirstWd, (item != null ? Float.valueOf(item.getTemperature()) : null) + "℃");
                    }
                }
            }
        }
    }
}
