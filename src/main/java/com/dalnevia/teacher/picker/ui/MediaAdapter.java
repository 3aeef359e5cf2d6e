/*
 * Binds each FileBean to a square grid cell, on top of a selectable base adapter whose isSelected,
 * getSelectedCount and getMaxSelectCount drive the selection visuals. The shared PickerOptions
 * supply the span count and the GIF switch, and the color providers run lazily on first use. The
 * first convert call computes one cell size and caches it in imgWidthHeight. Every bind then loads
 * the thumbnail, shows a duration row for non-type-1 media, writes the selection order, and dims
 * unselected cells once the limit is hit.
 */
package com.dalnevia.teacher.picker.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dalnevia.teacher.common.utils.ScreenUtils;
import com.noober.background.view.BLTextView;
import com.dalnevia.teacher.common.utils.MediaUtils;
import com.dalnevia.teacher.media.image.ImageLoader;
import com.dalnevia.teacher.lib.adapter.BaseSelectAdapter;
import com.dalnevia.teacher.model.picker.FileBean;
import com.dalnevia.teacher.picker.PickerOptions;
import com.dalnevia.teacher.picker.R;

import java.util.Arrays;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.text.StringsKt;

import me.jessyan.autosize.utils.AutoSizeUtils;
import me.panpf.sketch.SketchImageView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MediaAdapter extends BaseSelectAdapter<FileBean, BaseViewHolder> {
    public final Lazy optionsLazy = LazyKt.lazy(PickerOptionsProvider.INSTANCE);
    /**
     * The value -1 means the size is not yet computed. Convert fills it once and reuses it for
     * every later cell, so a later change to the screen or span count is not picked up.
     */
    public int imgWidthHeight = -1;
    public final Lazy selectedColorLazy = LazyKt.lazy(SelectedColorProvider.INSTANCE);
    public final Lazy unSelectedColorLazy = LazyKt.lazy(UnselectedColorProvider.INSTANCE);
    public final Lazy enableColorLazy = LazyKt.lazy(TransparentColorProvider.INSTANCE);
    public final Lazy unableColorLazy = LazyKt.lazy(UnableColorProvider.INSTANCE);

    public MediaAdapter() {
        super(R.layout.item_media_content, null);
    }

    private final PickerOptions getOptions() {
        return (PickerOptions) this.optionsLazy.getValue();
    }

    private final int getSelectedColor() {
        return ((Number) this.selectedColorLazy.getValue()).intValue();
    }

    private final int getUnselectedColor() {
        return ((Number) this.unSelectedColorLazy.getValue()).intValue();
    }

    private final int getEnableColor() {
        return ((Number) this.enableColorLazy.getValue()).intValue();
    }

    private final int getUnableColor() {
        return ((Number) this.unableColorLazy.getValue()).intValue();
    }
    /**
     * Sizes the view only when both dimensions are non-positive, which covers WRAP_CONTENT,
     * MATCH_PARENT and 0. Once a recycled view holds a fixed size, later calls leave it unchanged.
     */
    private void setSize(View view, int width, int height) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams.width <= 0 && layoutParams.height <= 0) {
            layoutParams.width = width;
            layoutParams.height = height;
            view.setLayoutParams(layoutParams);
        }

    }
    @Override
    public void convert(@NotNull BaseViewHolder helper, @Nullable FileBean item) {
        if (item != null) {
            if (this.imgWidthHeight == -1) {
                // Screen width minus spanCount gaps of 2dp, divided by spanCount. Example: a 1080px
                // screen, span 3 and 2dp = 6px give (1080 - 18) / 3 = 354.
                this.imgWidthHeight = (ScreenUtils.getScreenWidth(mContext) - getOptions().getSpanCount() * AutoSizeUtils.dp2px(mContext, 2.0F)) / getOptions().getSpanCount();
            }

            boolean selected = this.isSelected(helper.getLayoutPosition());
            View bottomGroup = (Group)helper.getView(R.id.mBottomGroup);
            View lineGroup = (Group)helper.getView(R.id.mLineGroup);
            TextView tvSelection = (BLTextView)helper.getView(R.id.mTvSelection);
            TextView tvGifFlag = (BLTextView)helper.getView(R.id.mTvGifFlag);
            SketchImageView ivImg = (SketchImageView)helper.getView(R.id.mIvImg);
            setSize(ivImg, this.imgWidthHeight, this.imgWidthHeight);
            // Type 2 items are turned into a video URI before loading, and every other type loads
            // its raw path.
            String path = item.getMediaType() == 2 ? MediaUtils.Companion.toVideoUri(item.getPath()) : item.getPath();
            // third argument left to its default value (mask 4)
            ImageLoader.load$default(ImageLoader.INSTANCE, ivImg, path, 0, false, 4, null);
            if (item.getMediaType() == 1) {
                bottomGroup.setVisibility(View.GONE);
            } else {
                bottomGroup.setVisibility(View.VISIBLE);
                int durationViewId = R.id.mTvDuration;
                Object[] args = new Object[2];
                // The duration is split, as milliseconds, into whole minutes and leftover seconds.
                // For example, 125000 gives 02:05, and because minutes are not capped, 3725000
                // gives 62:05.
                args[0] = item.getDuration() / 1000 / 60;
                args[1] = item.getDuration() / 1000 % 60;
                String durationText = String.format("%02d:%02d", Arrays.copyOf(args, args.length));
                helper.setText(durationViewId, durationText);
            }

            bottomGroup.setVisibility(item.getMediaType() == 1 ? View.GONE : View.VISIBLE);
            // Unselected cells clear the number, so a recycled view never shows a stale order from
            // an earlier item.
            if (selected) {
                lineGroup.setVisibility(View.VISIBLE);
                tvSelection.setText(String.valueOf(item.getOrderSelection()));
                tvSelection.setSelected(true);
            } else {
                lineGroup.setVisibility(View.GONE);
                tvSelection.setText("");
                tvSelection.setSelected(false);
            }

            // The badge needs both the option switch and a case-insensitive image/gif MIME match.
            tvGifFlag.setVisibility(this.getOptions().isShowGif() && StringsKt.equals("image/gif", item.getMimeType(), true) ? View.VISIBLE : View.GONE);

            // When the selected count equals the maximum, each unselected cell gets the unable
            // overlay color. In every other case the overlay stays transparent.
            if (this.getSelectedCount() == this.getMaxSelectCount() && !selected) {
                helper.setBackgroundColor(R.id.mOverlayView, this.getUnableColor());
            } else {
                helper.setBackgroundColor(R.id.mOverlayView, this.getEnableColor());
            }
        }
    }

}
