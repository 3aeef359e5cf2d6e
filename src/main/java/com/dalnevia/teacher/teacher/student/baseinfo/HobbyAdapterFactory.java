/*
 * Builds the adapter behind the hobby list of BaseInfoFragment, which hands INSTANCE to
 * LazyKt.lazy so invoke runs only on first access to that fragment's adapter.
 */
package com.dalnevia.teacher.teacher.student.baseinfo;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dalnevia.teacher.lib.adapter.BaseSelectAdapter;
import com.dalnevia.teacher.teacher.adapter.BaseInfoAdapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

public final class HobbyAdapterFactory extends Lambda<BaseSelectAdapter<String, BaseViewHolder>>
        implements Function0<BaseSelectAdapter<String, BaseViewHolder>> {

    @NotNull
    @Override
    public final BaseSelectAdapter<String, BaseViewHolder> invoke() {
        // Each call makes a new BaseInfoAdapter, so sharing INSTANCE never shares adapters between
        // fragments.
        return (new BaseInfoAdapter()).setMultiSelect(false);
    }

    public static final HobbyAdapterFactory INSTANCE = new HobbyAdapterFactory();
    public HobbyAdapterFactory() {
        super(0);
    }
}
