/*
 * Shows the teacher's evaluation templates as a three-column grid and reloads it whenever they may
 * have changed. The presenter's obtainEvaluationTemplate is called on entry and on each
 * pull-to-refresh, and the whole list comes back through obtainEvaluationTemplateSuccess. The add
 * menu item opens the add page under request code 7. Tapping an item's content area opens the edit
 * page with that template under request code 13. When either page returns RESULT_OK,
 * onFragmentResult triggers an automatic refresh, which runs the same load again.
 */
package com.dalnevia.teacher.teacher.evaluation;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.dalnevia.teacher.common.ext.EditTextExtKt;
import com.dalnevia.teacher.core.router.Router.RouteNavigator;
import com.dalnevia.teacher.lib.utils.SpacesItemDecoration;
import com.dalnevia.teacher.model.mine.EvaluationTemplate;
import com.dalnevia.teacher.teacher.R;
import com.dalnevia.teacher.teacher.adapter.EvaluationTemplateAdapter;
import com.dalnevia.teacher.ui.base.BaseListFragment;
import com.dalnevia.teacher.ui.widget.TitleBar;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Route(path = "/evaluation/EvaluationTemplateFragment")
public final class EvaluationTemplateFragment
        extends BaseListFragment<EvaluationTemplate, EvaluationTemplatePresenter, EvaluationTemplateAdapter, GridLayoutManager>
        implements EvaluationTemplateContract.View {

    @Override
    public int getMenuRes() {
        return R.menu.menu_add_evaluation_template;
    }

    @Override
    @Nullable
    public TitleBar getTitleBar() {
        return getView().findViewById(R.id.mTitleBar);
    }

    @Override
    public void obtainEvaluationTemplateSuccess(@NotNull List<EvaluationTemplate> evaluationTemplates) {
        // setNewData replaces the whole list rather than appending to it. Load-more is off, so
        // each load brings every template at once.
        getAdapter().setNewData(evaluationTemplates);
    }

    @Override
    public boolean supportSwipeBack() {
        return true;
    }

    @Override
    public void onEnterAnimationEnd(@Nullable Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // The first load starts only after the enter animation has finished, not when the view is
        // set up.
        getMPresenter().obtainEvaluationTemplate();
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, @Nullable Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Reload the list after a template was added (7) or edited (13)
        EditTextExtKt.onResultOk(7, requestCode, resultCode, new RefreshAfterResult());
        EditTextExtKt.onResultOk(13, requestCode, resultCode, new RefreshAfterResult());
    }

    @Override
    public void onItemChildClick(@NotNull BaseQuickAdapter<?, ?> adapter, @NotNull View view, int position) {
        final EvaluationTemplate template = getAdapter().getItem(position);
        // The null check drops the tap when the position has no item in the adapter.
        if (template == null) return;
        // Only the content layout reacts. Taps on any other child view of the item do nothing
        // here.
        if (view.getId() == R.id.mContentLayout) {
            // The tapped template goes to the edit page under the key extra_evaluation_template.
            final Pair<String, EvaluationTemplate> args = TuplesKt.to("extra_evaluation_template", template);
            // This must stay 13 to match the onResultOk check in onFragmentResult, or edits will
            // not trigger a reload.
            final int requestCode = 13;
            startBrotherFragmentForResult(RouteNavigator.buildFragment("/evaluation/EditEvaluationTemplateFragment", args), requestCode);
        }
    }

    @Override
    public boolean onMenuItemClick(@Nullable MenuItem item) {
        final Integer id = item != null ? item.getItemId() : null;
        // A null item gives a null id, so nothing opens, but the click is still passed on to
        // super.
        if (id != null && id == R.id.action_add_evaluation_template) {
            // This must stay 7 to match the onResultOk check in onFragmentResult.
            final int requestCode = 7;
            startBrotherFragmentForResult(RouteNavigator.buildFragment("/evaluation/AddEvaluationTemplateFragment"), requestCode);
        }
        return super.onMenuItemClick(item);
    }

    @Override
    public void onRefresh(@NotNull RefreshLayout refreshLayout) {
        // A manual pull and the autoRefresh after a result both end here, so the two cases reload
        // the same way.
        getMPresenter().obtainEvaluationTemplate();
    }

    @Override
    public boolean isEnableLoadMore() {
        return false;
    }

    @NotNull
    @Override
    public EvaluationTemplateAdapter createAdapter() {
        return new EvaluationTemplateAdapter();
    }

    @NotNull
    @Override
    public GridLayoutManager createLayoutManager() {
        // The span count of 3 must match the 3 given to the item decoration below, or the spacing
        // will not line up with the columns.
        return new GridLayoutManager(getMContext(), 3);
    }

    @NotNull
    @Override
    public SpacesItemDecoration getItemDecoration() {
        // Each gap is 15dp, converted to pixels for the current screen.
        return new SpacesItemDecoration(AutoSizeUtils.dp2px(getMContext(), 15.0f), 3);
    }

    @NotNull
    @Override
    public EvaluationTemplatePresenter initPresenter() {
        return new EvaluationTemplatePresenter(this);
    }

    @NotNull
    @Override
    public Integer initRootContainer() {
        return R.layout.teacher_fragment_evaluation_template;
    }

    /**
     * Refreshes the list when an add (7) or edit (13) page comes back with RESULT_OK.
     */
    private final class RefreshAfterResult extends Lambda<Unit> implements Function0<Unit> {

        private final void refreshList() {
            // autoRefresh starts the refresh as if the user had pulled, so the reload goes through
            // onRefresh.
            getRefreshLayout().autoRefresh();
        }

        public RefreshAfterResult() {
            // The 0 is this callback's arity: it takes no arguments.
            super(0);
        }

        @Override
        public Unit invoke() {
            refreshList();
            return Unit.INSTANCE;
        }
    }
}
