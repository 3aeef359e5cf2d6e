/*
 * Supplies the lazy initializer for the bulletin fragment's adapter: one shared no-argument
 * function object whose invoke builds a new AddBulletinAdapter on each call.
 */
package com.dalnevia.teacher.message.bulletin.add;

import com.dalnevia.teacher.message.adapter.AddBulletinAdapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

public final class AdapterFactory extends Lambda<AddBulletinAdapter> implements Function0<AddBulletinAdapter> {
    public static final AdapterFactory INSTANCE = new AdapterFactory();
    @Override
    @NotNull
    public final AddBulletinAdapter invoke() {
        return new AddBulletinAdapter();
    }

    public AdapterFactory() {
        // Arity zero matches Function0, since invoke takes no arguments.
        super(0);
    }
}
