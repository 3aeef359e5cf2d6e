/*
 * Binds one temperature reading per row: a label naming the reading, the time cut from createTime,
 * and the temperature with a degree sign. Each row also has an edit icon that reports the row's
 * item to the callback set through setOnEditImageClickListener. A reading with number 1 is
 * labelled "入园:", and any other is labelled "<number>次测温:".
 */
package com.dalnevia.teacher.teacher.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalnevia.teacher.model.mine.ThermographyItemBean;

import com.dalnevia.teacher.common.utils.ClickUtils;
import com.dalnevia.teacher.teacher.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import me.panpf.sketch.SketchImageView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 类的描述：入园和各次测温的体温信息
 */
public final class TemperatureAdapter extends BaseQuickAdapter<ThermographyItemBean, BaseViewHolder> {

    public Function1<? super ThermographyItemBean, Unit> mOnEditImageClickListener;

    public final void setOnEditImageClickListener(@NotNull Function1<? super ThermographyItemBean, Unit> l) {
        this.mOnEditImageClickListener = l;
    }

    public TemperatureAdapter() {
        super(R.layout.teacher_item_healthy_temperature);
    }

    @Override
    public void convert(@Nullable BaseViewHolder helper,@Nullable final ThermographyItemBean item) {
        SketchImageView ivEditView = null;
        if (helper != null) {
            ivEditView = helper.getView(R.id.mIvUpdateEdit);
        }
        if (ivEditView != null) {
            // The click handler is replaced on every bind and captures this item, so a recycled
            // view reports the item it now shows. With no callback set, the click does nothing.
            ClickUtils.onClick(ivEditView, new Function1<SketchImageView, Unit>() {
                @Override
                public Unit invoke(@NotNull SketchImageView it) {
                    if (item != null) {
                        Function1<? super ThermographyItemBean, Unit> function1 = mOnEditImageClickListener;
                        if (function1 != null) {
                            function1.invoke(item);
                        }
                    }
                    return Unit.INSTANCE;
                }
            });
        }
        // A null item falls to the else branch, where the label reads "null次测温:" and the time and
        // temperature show null.
        if (item != null && item.getNumber() == 1) {
            if (helper != null) {
                BaseViewHolder mTvStatus = helper.setText(R.id.mTvSchoolStatus, "入园:");
                if (mTvStatus != null) {
                    // Takes characters 10 to 18 of createTime; for a "yyyy-MM-dd HH:mm:ss" value
                    // that is a leading space plus HH:mm:ss. A string shorter than 19 characters
                    // makes subSequence throw.
                    BaseViewHolder mTvTime = mTvStatus.setText(R.id.mTvFirstTime, item.getCreateTime().subSequence(10, 19));
                    if (mTvTime != null) {
                        // The float temperature is concatenated as is, so 36.5 is shown as
                        // "36.5℃".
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
                        holder2.setText(R.id.mTvFirstWd, (item != null ? Float.valueOf(item.getTemperature()) : null) + "℃");
                    }
                }
            }
        }
    }
}
