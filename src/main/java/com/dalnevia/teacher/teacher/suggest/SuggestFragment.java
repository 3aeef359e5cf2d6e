/*
 * Feedback screen acting as the MVP view for SuggestPresenter: it hands its layout, presenter and
 * title bar to the base fragment through overrides, and wires the submit button to a confirmation
 * dialog. Only the dialog's confirm action reaches the presenter, passing the content and phone
 * fields as strings.
 */
package com.dalnevia.teacher.teacher.suggest;

import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hjq.toast.ToastUtils;
import com.noober.background.view.BLButton;
import com.dalnevia.teacher.ui.base.SupportMvpFragment;
import com.dalnevia.teacher.ui.widget.TitleBar;

import com.dalnevia.teacher.common.utils.ClickUtils;
import com.dalnevia.teacher.teacher.R;
import com.dalnevia.teacher.teacher.suggest.SuggestContract;
import com.dalnevia.teacher.teacher.suggest.SuggestPresenter;
import com.dalnevia.teacher.ui.dialog.ConfirmDialog;
import com.dalnevia.teacher.ui.dialog.DialogUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Description: 意见反馈
 */
@Route(path = "/suggest/SuggestFragment")
public final class SuggestFragment extends SupportMvpFragment<SuggestPresenter> implements SuggestContract.View {

    @Override
    public @Nullable
    TitleBar getTitleBar() {
        // getView() is null before the fragment's view exists and after it is destroyed, so this
        // lookup only works while the view is attached.
        return getView().findViewById(R.id.mTitleBar);
    }

    /**
     * Nothing happens on this screen when the contract reports a logout.
     */
    @Override
    public void logoutSuccess() {

    }

    @Override
    public void initListener() {
        super.initListener();

        // Submitting asks for confirmation first; confirming sends both fields to the server, clears
        // them and shows a thank-you toast.
        ClickUtils.onClick(getView().findViewById(R.id.mTvSubmit), new Function1<BLButton, Unit>() {

            @Override
            public Unit invoke(BLButton blButton) {
                // Only the message and a setup callback are given; the setup callback receives the
                // built dialog and attaches the confirm action to it.
                DialogUtils.showConfirmDialog(getMContext(), null, "确定提交吗？", null, null, 0, 0, 0, 0, 0, 0, 0,
                        new Function1<ConfirmDialog, Unit>() {
                            @Override
                            public Unit invoke(ConfirmDialog it) {
                                it.setOnConfirm(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Both fields are read when confirm is pressed, not when
                                        // submit was tapped.
                                        getMPresenter().suggest(String.valueOf(((EditText) getView().findViewById(R.id.mEtContent)).getText()), String.valueOf(((EditText) getView().findViewById(R.id.mTvPhone)).getText()));
                                        ((EditText) getView().findViewById(R.id.mEtContent)).setText("");
                                        ((EditText) getView().findViewById(R.id.mTvPhone)).setText("");
                                        // The success toast is shown right after handing off to
                                        // the presenter, not from a presenter callback.
                                        ToastUtils.show("提交成功!谢谢您的反馈!");
                                    }
                                });
                                return Unit.INSTANCE;
                            }
                        }, null, null);
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public @NotNull
    SuggestPresenter initPresenter() {
        return new SuggestPresenter(this);
    }

    @Override
    public @NotNull
    Integer initRootContainer() {
        return R.layout.teacher_fragment_suggest;
    }
}
