/*
 * Shows the signed-in account's mobile number and offers a button that opens the change-number
 * screen by its route path. initView fills the number label and initListener wires the button.
 * Both look their views up through getView(), so they rely on the layout named by
 * initRootContainer having been inflated.
 */
package com.dalnevia.teacher.teacher.binding;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.noober.background.view.BLTextView;
import com.dalnevia.teacher.model.mine.Account;
import com.dalnevia.teacher.ui.base.SupportFragment;
import com.dalnevia.teacher.ui.widget.TitleBar;

import com.dalnevia.teacher.common.account.AccountManager;
import com.dalnevia.teacher.common.utils.ClickUtils;
import com.dalnevia.teacher.core.router.Router;
import com.dalnevia.teacher.teacher.R;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Registered under this path so the router can build the screen from a string rather than from the
 * class.
 */
@Route(path = "/teacher/BindingPhoneFragment")
public final class BindingPhoneFragment extends SupportFragment {

    @Nullable
    @Override
    public TitleBar getTitleBar() {
        return getView().findViewById(R.id.mTitleBar);
    }

    @Override
    public void initListener() {
        super.initListener();

        ClickUtils.onClick(getView().findViewById(R.id.mTvChangePhoneNumber), new Function1<BLTextView, Unit>() {
            @Override
            public Unit invoke(BLTextView blTextView) {
                //跳转到 "换绑手机号" 界面
                navigateToChangePhone(blTextView);
                return Unit.INSTANCE;
            }
        });

    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState, @NotNull View rootView) {
        super.initView(savedInstanceState, rootView);

        Account account = AccountManager.Companion.getInstance().getAccount();
        // With no stored account, or a null mobile, String.valueOf turns null into the text
        // "null", so the label shows that instead of throwing.
        String phoneNumber = String.valueOf(account == null ? null : account.getMobile());//当前用户的手机号

        TextView phoneNumberView = getView().findViewById(R.id.mTvUserPhoneNumberText);
        phoneNumberView.setText("你的手机号:"+phoneNumber);
    }


    @NotNull
    @Override
    public Integer initRootContainer() {
        return R.layout.teacher_fragment_binding_phone;
    }

    /**
     * 跳转到 ”换绑手机号“ 界面
     */
    private final void navigateToChangePhone(BLTextView it) {

        // This path has to match the @Route on ChangePhoneNumberFragment, or the router cannot
        // build the target.
        startBrotherFragmentWithPop(Router.RouteNavigator.buildFragment("/teacher/ChangePhoneNumberFragment"));
    }
}
