package com.dalnevia.teacher.ui.popup;

import android.content.Context;

import com.dalnevia.teacher.R;
import com.lxj.xpopup.core.CenterPopupView;

/** The loading dialog of every screen: a spinner with "加载中...". */
public class MyLoadingPopupView extends CenterPopupView {

    public MyLoadingPopupView(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.ui_popup_loading;
    }
}
