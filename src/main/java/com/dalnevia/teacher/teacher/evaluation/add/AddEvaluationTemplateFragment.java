/*
 * Form page for creating an evaluation template from a title and a content field. A watcher on the
 * content field passes each edit to ContentLengthLimiter. The complete menu item hands both
 * Editables and a SubmitTemplateAction to LeaveSubmitter.submit, and that callback sends the title
 * and content strings to the presenter. On success, the presenter calls
 * addEvaluationTemplateSuccess, which returns RESULT_OK to the list page and closes this page.
 */
package com.dalnevia.teacher.teacher.evaluation.add;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hjq.toast.ToastUtils;
import com.dalnevia.teacher.lib.ext.LeaveSubmitter;
import com.dalnevia.teacher.lib.utils.SimpleTextWatcher;
import com.dalnevia.teacher.teacher.R;
import com.dalnevia.teacher.ui.base.SupportMvpFragment;
import com.dalnevia.teacher.ui.widget.TitleBar;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Route(path = "/evaluation/AddEvaluationTemplateFragment")
public final class AddEvaluationTemplateFragment
        extends SupportMvpFragment<AddEvaluationTemplatePresenter> implements AddEvaluationTemplateContract.View {

    @Override
    public void addEvaluationTemplateSuccess() {
        ToastUtils.show("创建模板成功");
        // RESULT_OK with no data tells the list page to reload under request code 7. It is
        // set before pop() so it goes with this fragment as it leaves.
        setFragmentResult(Activity.RESULT_OK, null);
        pop();
    }

    @Override
    public int getMenuRes() {
        return R.menu.menu_complete;
    }

    @Override
    @Nullable
    public TitleBar getTitleBar() {
        return getView().findViewById(R.id.mTitleBar);
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState, @NotNull View rootView) {
        super.initView(savedInstanceState, rootView);
        // Only the content field is watched. The title field has no length check here.
        final AppCompatEditText mTvContent = (AppCompatEditText) getView().findViewById(R.id.mTvContent);
        final SimpleTextWatcher watcher = new SimpleTextWatcher();
        // The shared singleton is registered as the after-change handler, so it runs once after
        // every edit to the content.
        watcher.onAfterTextChanged(ContentLengthLimiter.INSTANCE);
        mTvContent.addTextChangedListener(watcher);
    }

    @Override
    public boolean onMenuItemClick(@Nullable MenuItem item) {
        final Integer id = item != null ? item.getItemId() : null;
        if (id != null && id == R.id.action_complete) {
            // The fields are read only when complete is tapped, so the values sent are the text at
            // that moment.
            final Editable title = ((AppCompatEditText) getView().findViewById(R.id.mTvTitle)).getText();
            final Editable content = ((AppCompatEditText) getView().findViewById(R.id.mTvContent)).getText();
            // Whether and when the callback runs is up to LeaveSubmitter. The presenter is reached
            // only through that callback.
            LeaveSubmitter.submit(title, content, new SubmitTemplateAction());
        }
        return super.onMenuItemClick(item);
    }

    @Override
    public boolean supportSwipeBack() {
        return true;
    }

    @NotNull
    @Override
    public AddEvaluationTemplatePresenter initPresenter() {
        return new AddEvaluationTemplatePresenter(this);
    }

    @NotNull
    @Override
    public Integer initRootContainer() {
        return R.layout.teacher_fragment_add_evaluation_template;
    }

    private final class SubmitTemplateAction extends Lambda<Unit> implements Function2<String, String, Unit> {

        private final void submitTemplate(@NotNull String title, @NotNull String content) {
            // The request's success comes back through addEvaluationTemplateSuccess, which closes
            // this page.
            getMPresenter().addEvaluationTemplate(title, content);
        }

        public SubmitTemplateAction() {
            // The 2 is the arity, matching the two strings, title then content.
            super(2);
        }

        @Override
        public Unit invoke(String title, String content) {
            submitTemplate(title, content);
            return Unit.INSTANCE;
        }
    }
}
