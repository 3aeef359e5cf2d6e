/*
 * Shows the four name lists of one ImportantEvent, read from the fragment arguments, as a
 * swipe-back page under the /task/ImportantEventFragment route. initView triggers a lazy load of
 * the event on first access. When the arguments are missing or lack the parcel, a blank
 * ImportantEvent is used instead. Each text view shows "-" whenever StringUtils.isEmpty reports
 * its names empty.
 */
package com.dalnevia.teacher.task.home;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dalnevia.teacher.common.utils.StringUtils;
import com.dalnevia.teacher.model.task.ImportantEvent;
import com.dalnevia.teacher.task.R;
import com.dalnevia.teacher.ui.base.SupportFragment;
import com.dalnevia.teacher.ui.widget.TitleBar;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Route(path = "/task/ImportantEventFragment")
public final class ImportantEventFragment extends SupportFragment {

    @Override
    public boolean supportSwipeBack() {
        return true;
    }

    @Override
    @NotNull
    public Integer initRootContainer() {
        return R.layout.task_fragment_important_event;
    }

    @Override
    @Nullable
    public TitleBar getTitleBar() {
        // Searches the inflated view, so this only works once the fragment's view exists.
        return (TitleBar) getView().findViewById(R.id.mTitleBar);
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState, @NotNull View rootView) {
        // Kindergarten, birthday, renewal and departure names each fill one numbered text view, in
        // that order.
        AppCompatTextView mTvContent0 = getView().findViewById(R.id.mTvContent0);
        mTvContent0.setText(StringUtils.isEmpty(getMImportantEvent().getGardenNames()) ? "-"
                : getMImportantEvent().getGardenNames());
        AppCompatTextView mTvContent1 = getView().findViewById(R.id.mTvContent1);
        mTvContent1.setText(StringUtils.isEmpty(getMImportantEvent().getBirthNames()) ? "-"
                : getMImportantEvent().getBirthNames());
        AppCompatTextView mTvContent2 = getView().findViewById(R.id.mTvContent2);
        mTvContent2.setText(StringUtils.isEmpty(getMImportantEvent().getRenewNames()) ? "-"
                : getMImportantEvent().getRenewNames());
        AppCompatTextView mTvContent3 = getView().findViewById(R.id.mTvContent3);
        // Same rule as the three fields above with the condition written inverted: the names are
        // shown when non-empty, otherwise "-".
        mTvContent3.setText(!StringUtils.isEmpty(getMImportantEvent().getDepartureNames())
                ? getMImportantEvent().getDepartureNames() : "-");
    }

    // 参数中没有时返回new ImportantEvent()
    private final Lazy<ImportantEvent> mImportantEvent = LazyKt.lazy(() -> {
        // The lambda runs once, on the first getMImportantEvent call; later calls reuse the same
        // instance.
        Bundle arguments = getArguments();
        if (arguments != null) {
            // The key "extra_important_event" must match the one the opener used when putting the
            // parcel in the arguments.
            ImportantEvent importantEvent = arguments.getParcelable("extra_important_event");
            if (importantEvent != null) {
                return importantEvent;
            }
        }
        // The blank fallback keeps initView free of null checks; its empty fields all render as
        // "-".
        return new ImportantEvent();
    });

    private ImportantEvent getMImportantEvent() {
        return mImportantEvent.getValue();
    }
}
