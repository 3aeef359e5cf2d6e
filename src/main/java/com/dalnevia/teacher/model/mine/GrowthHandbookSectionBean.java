/*
 * Wraps a GrowthHandbook for a sectioned, multi-type list, either as a header built from a title
 * or as an item wrapping a handbook entry.
 */
package com.dalnevia.teacher.model.mine;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.SectionMultiEntity;

import org.jetbrains.annotations.NotNull;

public final class GrowthHandbookSectionBean extends SectionMultiEntity<GrowthHandbook> {

    /**
     * Used for section headers; isHeader and the title are passed straight to the base class.
     */
    public GrowthHandbookSectionBean(boolean isHeader, @NotNull String header) {
        super(isHeader, header);
    }

    public GrowthHandbookSectionBean(@NotNull GrowthHandbook growthHandbook) {
        super(growthHandbook);
    }

    /**
     * The result picks the row layout. For example, a handbook with a non-empty attachUrls string
     * gives type 1.
     */
    @Override
    public int getItemType() {
        // 1 for entries with attachments, 0 otherwise
        if (!TextUtils.isEmpty(t.getAttachUrls())) {
            return 1;
        } else {
            return 0;
        }
    }
}
