/*
 * Holds a list of page descriptions, built with Companion.with(...).add(...).create() and read by
 * position in FragmentPagerItemAdapter. Each Item holds a title, a fragment class and the Bundle
 * later set as that fragment's arguments.
 */
package com.dalnevia.teacher.ui.viewpager;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

/**
 * ViewPager 的页面：标题、Fragment 类与参数
 */
public final class FragmentPagerItems extends ArrayList<FragmentPagerItems.Item> {
    public static final Companion Companion = new Companion();

    /**
     * The fields are package-private so the adapter in this package can read them directly.
     */
    public static final class Item {
        final CharSequence title;
        final Class<? extends Fragment> clazz;
        final Bundle args;

        Item(CharSequence title, Class<? extends Fragment> clazz, Bundle args) {
            this.title = title;
            this.clazz = clazz;
            this.args = args;
        }
    }

    public static final class Companion {
        public Creator with(Context context) {
            return new Creator();
        }
    }

    public static final class Creator {
        /**
         * One Creator fills one list. create returns that same list, so adds made after create
         * still change it.
         */
        private final FragmentPagerItems items = new FragmentPagerItems();

        public Creator add(CharSequence title, Class<? extends Fragment> clazz, Bundle args) {
            items.add(new Item(title, clazz, args));
            return this;
        }

        /** 参数以 Pair 给出 */
        @SafeVarargs
        public final Creator add(CharSequence title, Class<? extends Fragment> clazz, kotlin.Pair<String, ?>... args) {
            // bundleOf turns each Pair into a Bundle entry under its string key.
            return add(title, clazz, androidx.core.os.BundleKt.bundleOf(args));
        }

        /** Kotlin 默认参数的编译形式：mask 第 3 位表示 args 取默认（空） */
        public static Creator add$default(Creator creator, CharSequence title, Class<? extends Fragment> clazz, Bundle args,
                                          int mask, Object marker) {
            // When bit 4 is set in mask, args is replaced with an empty Bundle. For example, mask
            // 4 with null args gives an empty Bundle, while mask 0 passes args unchanged.
            return creator.add(title, clazz, (mask & 4) != 0 ? new Bundle() : args);
        }

        public FragmentPagerItems create() {
            return items;
        }
    }
}
