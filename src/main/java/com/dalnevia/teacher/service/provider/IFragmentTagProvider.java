/*
 * provideFragmentTag returns a non-null tag string; implementations plug into ARouter's provider
 * mechanism.
 */
package com.dalnevia.teacher.service.provider;

import com.alibaba.android.arouter.facade.template.IProvider;

import org.jetbrains.annotations.NotNull;

public interface IFragmentTagProvider extends IProvider {
    @NotNull
    String provideFragmentTag();
}
