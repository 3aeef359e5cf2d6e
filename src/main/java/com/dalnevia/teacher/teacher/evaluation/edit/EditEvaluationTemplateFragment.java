/*
 * Shows one evaluation template's title and content in two edit fields, then either sends edited
 * text to the presenter as an update or, after a confirm dialog, asks it to delete the template.
 * Both requests use the id of the template resolved from the fragment arguments, so the id never
 * comes from the edit fields. The presenter answers through the two success callbacks. Each
 * callback shows a toast, reports RESULT_OK and pops this fragment. The content field forwards
 * every text change to the shared LengthLimitWatcher instance.
 */
package com.dalnevia.teacher.teacher.evaluation.edit;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hjq.toast.ToastUtils;
import com.noober.background.view.BLTextView;
import com.dalnevia.teacher.common.utils.ClickUtils;
import com.dalnevia.teacher.lib.ext.LeaveSubmitter;
import com.dalnevia.teacher.lib.utils.SimpleTextWatcher;
import com.dalnevia.teacher.model.mine.EvaluationTemplate;
import com.dalnevia.teacher.teacher.R;
import com.dalnevia.teacher.ui.base.SupportMvpFragment;
import com.dalnevia.teacher.ui.dialog.ConfirmDialog;
import com.dalnevia.teacher.ui.dialog.DialogUtils;
import com.dalnevia.teacher.ui.widget.TitleBar;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Edits an existing evaluation template: saves the title and content through the presenter, or
 * deletes the template after confirmation. It closes itself with RESULT_OK on either success.
 */
@Route(path = "/evaluation/EditEvaluationTemplateFragment")
public final class EditEvaluationTemplateFragment extends SupportMvpFragment<EditEvaluationTemplatePresenter> implements EditEvaluationTemplateContract.View {
    /**
     * The factory runs on the first getValue call, and every later call returns that same
     * template. The first read happens in initView, so the arguments must be set before the view
     * is built.
     */
    public final Lazy<EvaluationTemplate> mEvaluationTemplate$delegate;

    public EditEvaluationTemplateFragment() {
        // Template passed in the arguments, or an empty one when none was given
        this.mEvaluationTemplate$delegate = LazyKt.lazy(new Function0<EvaluationTemplate>() {
            @NotNull
            @Override
            public final EvaluationTemplate invoke() {
                EvaluationTemplate template;
                Bundle arguments = EditEvaluationTemplateFragment.this.getArguments();
                if (arguments != null) {
                    // Callers must put the template under this exact key. If the key is missing or
                    // the value is null, control falls through to the blank template below.
                    EvaluationTemplate parcelable = (EvaluationTemplate) arguments.getParcelable("extra_evaluation_template");
                    if (parcelable != null) {
                        return parcelable;
                    }
                }

                template = new EvaluationTemplate();
                return template;
            }
        });
    }

    private final EvaluationTemplate getMEvaluationTemplate() {
        return this.mEvaluationTemplate$delegate.getValue();
    }

    @Override
    public void deleteEvaluationTemplateSuccess() {
        ToastUtils.show("删除成功");
        setFragmentResult(Activity.RESULT_OK, null);
        this.pop();
    }

    @Override
    public int getMenuRes() {
        return R.menu.menu_edit_evaluation_template;
    }

    @Nullable
    @Override
    public TitleBar getTitleBar() {
        // getView is only non-null between view creation and destruction, so the title bar is
        // found only in that window.
        return (TitleBar) this.getView().findViewById(R.id.mTitleBar);
    }

    @Override
    public void initListener() {
        ClickUtils.onClick((BLTextView) this.getView().findViewById(R.id.mTvSave), new Function1<BLTextView, Unit>() {
            public final void onSaveClick(BLTextView it) {
                AppCompatEditText titleView = (AppCompatEditText) EditEvaluationTemplateFragment.this.getView().findViewById(R.id.mTvTitle);
                final Editable title = titleView.getText();
                AppCompatEditText contentView = (AppCompatEditText) EditEvaluationTemplateFragment.this.getView().findViewById(R.id.mTvContent);
                // The raw Editables go to LeaveSubmitter.submit. The presenter is reached only
                // through its two-string callback, so whatever submit checks decides whether an
                // update request is sent.
                LeaveSubmitter.submit(title, contentView.getText(), new Function2<String, String, Unit>() {
                    @Override
                    public Unit invoke(@NotNull String title, @NotNull String content) {
                        // The id comes from the loaded template, so the update targets the
                        // template that was opened while the title and content come from the
                        // fields.
                        EditEvaluationTemplateFragment.this.getMPresenter().updateEvaluationTemplate(EditEvaluationTemplateFragment.this.getMEvaluationTemplate().getEvaluateTempId(), title, content);
                        return Unit.INSTANCE;
                    }
                });
            }

            // This is the Function1 entry point that ClickUtils calls. It adapts the click to
            // onSaveClick and returns Unit.
            @Override
            public Unit invoke(BLTextView it) {
                onSaveClick(it);
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    @SuppressLint({"SetTextI18n"})
    public void initView(@Nullable Bundle savedInstanceState, @NotNull View rootView) {
        ((AppCompatEditText) this.getView().findViewById(R.id.mTvTitle)).setText(this.getMEvaluationTemplate().getEvalTitle());
        ((AppCompatEditText) this.getView().findViewById(R.id.mTvContent)).setText(this.getMEvaluationTemplate().getEvalTemp());
        // The content field is fetched again here only to attach the watcher. Its text was already
        // filled from the template on the line above.
        TextView contentView = (AppCompatEditText) this.getView().findViewById(R.id.mTvContent);
        SimpleTextWatcher watcher = new SimpleTextWatcher();
        // The watcher hands each afterTextChanged Editable to the singleton, which checks its
        // length.
        watcher.onAfterTextChanged(LengthLimitWatcher.instance);
        contentView.addTextChangedListener(watcher);
    }

    @Override
    public boolean onMenuItemClick(@Nullable MenuItem item) {
        // A null item gives a null id, which skips the delete branch and still falls through to
        // super.
        Integer id = item != null ? item.getItemId() : null;
        int deleteId = R.id.action_delete_evaluation_template;
        if (id != null && id == deleteId) {
            // The keyboard is hidden before the dialog opens so it does not cover the dialog.
            this.hideSoftInput();
            // Apart from the context and the message, the arguments are null or zero defaults. The
            // lambda only binds the confirm action.
            DialogUtils.showConfirmDialog(this.getMContext(), null, "确认删除该模板？", null, null, 0, 0, 0.0F, 0.0F, 0, 0, 0, new Function1<ConfirmDialog, Unit>() {
                public final void bindDeleteAction(@NotNull ConfirmDialog it) {
                    // Deletion is sent only on confirm. Dismissing the dialog sends nothing to the
                    // presenter.
                    it.setOnConfirm(new Runnable() {
                        @Override
                        public final void run() {
                            EditEvaluationTemplateFragment.this.getMPresenter().deleteEvaluationTemplate(EditEvaluationTemplateFragment.this.getMEvaluationTemplate().getEvaluateTempId());
                        }
                    });
                }

                @Override
                public Unit invoke(ConfirmDialog it) {
                    bindDeleteAction(it);
                    return Unit.INSTANCE;
                }
            }, null, null);
        }

        // super is called for every item, including delete, and its boolean is what this method
        // returns.
        return super.onMenuItemClick(item);
    }

    @Override
    public void updateEvaluationTemplateSuccess() {
        ToastUtils.show("编辑成功");
        // No data Intent is attached, so the caller learns only that the template changed, not
        // how.
        setFragmentResult(Activity.RESULT_OK, null);
        this.pop();
    }

    @NotNull
    @Override
    public EditEvaluationTemplatePresenter initPresenter() {
        return new EditEvaluationTemplatePresenter(this);
    }

    @NotNull
    @Override
    public Integer initRootContainer() {
        // This layout must contain mTitleBar, mTvTitle, mTvContent and mTvSave, because the
        // methods above cast those views without null checks.
        return R.layout.teacher_fragment_edit_evaluation_template;
    }
}
