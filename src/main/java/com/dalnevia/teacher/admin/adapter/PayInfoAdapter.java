/*
 * Binds one payment record to each list row. convert writes the campus, class, payment time and
 * student nickname from an AdminBabyPayBean, and then writes the price. Each of the four text
 * fields falls back to a double-dash placeholder when the item or that field is null or empty. The
 * constructor fixes the layout, and view lookups are skipped when the holder is null.
 */
package com.dalnevia.teacher.admin.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.noober.background.view.BLTextView;
import com.dalnevia.teacher.model.mine.AdminBabyPayBean;

import org.jetbrains.annotations.Nullable;

import com.dalnevia.teacher.admin.R;

/**
 * 缴费信息
 */
public final class PayInfoAdapter extends BaseQuickAdapter<AdminBabyPayBean, BaseViewHolder> {

    public PayInfoAdapter() {
        // Every row inflates this layout, which must hold the five ids that convert reads.
        super(R.layout.admin_item_layout_pay_info);
    }

    @Override
    public void convert(@Nullable BaseViewHolder helper, @Nullable AdminBabyPayBean item) {
        BLTextView mTvCampus = null;
        if (helper != null) {
            mTvCampus = helper.getView(R.id.mTvCampus);
        }
        BLTextView mTvClazz = null;
        if (helper != null) {
            mTvClazz = helper.getView(R.id.mTvClazz);
        }
        BLTextView mTvStudentName = null;
        if (helper != null) {
            mTvStudentName = helper.getView(R.id.mTvStudentName);
        }
        BLTextView mTvPayTime = null;
        if (helper != null) {
            mTvPayTime = helper.getView(R.id.mTvPayTime);
        }
        BLTextView mTvMoney = null;
        if (helper != null) {
            mTvMoney = helper.getView(R.id.mTvMoney);
        }
        // The null-item test comes first, so the getters are never called on a null item. The same
        // three-way test repeats for each text field.
        if (item == null || item.getCampusName() == null ||
                item.getCampusName().length() == 0) {
            if (mTvCampus != null) {
                mTvCampus.setText("--");
            }
        } else {
            if (mTvCampus != null) {
                mTvCampus.setText(item.getCampusName());
            }
        }
        if (item == null || item.getClazzName() == null ||
                item.getClazzName().length() == 0) {
            if (mTvClazz != null) {
                mTvClazz.setText("--");
            }
        } else {
            if (mTvClazz != null) {
                mTvClazz.setText(item.getClazzName());
            }
        }
        // The payment time comes from getRenewTime and is shown as the string it already is, with
        // no date formatting.
        if (item == null || item.getRenewTime() == null ||
                item.getRenewTime().length() == 0) {
            if (mTvPayTime != null) {
                mTvPayTime.setText("--");
            }
        } else {
            if (mTvPayTime != null) {
                mTvPayTime.setText(item.getRenewTime());
            }
        }
        if (item == null || item.getNickName() == null ||
                item.getNickName().length() == 0) {
            if (mTvStudentName != null) {
                mTvStudentName.setText("--");
            }
        } else {
            if (mTvStudentName != null) {
                mTvStudentName.setText(item.getNickName());
            }
        }
        if (mTvMoney != null) {
            // The price has no placeholder. It is shown as String.valueOf renders it, with no
            // currency sign or rounding added.
            mTvMoney.setText(String.valueOf(item != null ? item.getPrice() : null));
        }
    }
}
