/*
 * A bottom popup offering an app update. Chained setters store the version, change notes, force
 * flag and update callback, and onCreate reads them once, so they must be set before the popup is
 * shown. The version is formatted into the update_version_title string. A forced update hides the
 * cancel button and keeps the popup open after the update tap.
 */
package com.dalnevia.teacher.widget.popup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dalnevia.teacher.R;
import com.lxj.xpopup.core.BottomPopupView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Offers a newer app version: its number and what changed. "以后再说" dismisses; a forced update
 * has no such button and stays up after "立即更新", which calls the update listener.
 */
public class UpdateVersionPopupView extends BottomPopupView {
    private String version = "";
    private String updateEntry;
    private boolean force;
    private Function0<Unit> onUpdate;

    public UpdateVersionPopupView(Context context) {
        super(context);
    }

    public UpdateVersionPopupView setVersion(String version) {
        this.version = version;
        return this;
    }

    public UpdateVersionPopupView setUpdateEntry(String updateEntry) {
        this.updateEntry = updateEntry;
        return this;
    }

    /** isForce of the version: 1 is a forced update */
    public UpdateVersionPopupView setForce(int isForce) {
        // Only exactly 1 counts as forced; 0, 2 or any other value leaves the cancel button
        // visible.
        this.force = isForce == 1;
        return this;
    }

    public UpdateVersionPopupView setOnUpdateListener(Function0<Unit> listener) {
        onUpdate = listener;
        return this;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.ui_popup_update_version;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ((TextView) findViewById(R.id.mTvVersion)).setText(getContext().getString(R.string.update_version_title, version));
        ((TextView) findViewById(R.id.mTvUpdateEntry)).setText(updateEntry);
        View cancel = findViewById(R.id.mTvCancel);
        cancel.setVisibility(force ? View.GONE : View.VISIBLE);
        cancel.setOnClickListener(v -> dismiss());
        findViewById(R.id.mTvUpdate).setOnClickListener(v -> {
            if (onUpdate != null) {
                onUpdate.invoke();
            }
            // The callback always runs first, and the popup closes after it only for an update
            // that is not forced.
            if (!force) {
                dismiss();
            }
        });
    }
}
