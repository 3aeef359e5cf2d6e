package com.dalnevia.teacher.media.image;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import me.panpf.sketch.Sketch;
import me.panpf.sketch.SketchImageView;
import me.panpf.sketch.request.CancelCause;
import me.panpf.sketch.request.ErrorCause;
import me.panpf.sketch.request.LoadListener;
import me.panpf.sketch.request.LoadResult;

/**
 * Loads images (http urls, files, content uris) into views through Sketch. The placeholder shows
 * until the image arrives and stays when there is no url or the load fails; a circle load clips
 * the view to a circle (heads).
 */
public final class ImageLoader {
    public static final ImageLoader INSTANCE = new ImageLoader();

    private ImageLoader() {
    }

    public static void load(ImageView view, String url) {
        load(view, url, 0, false);
    }

    public static void load(ImageView view, String url, int placeholder) {
        load(view, url, placeholder, false);
    }

    public static void load(final ImageView view, final String url, int placeholder, boolean circle) {
        if (circle) {
            view.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View v, Outline outline) {
                    outline.setOval(0, 0, v.getWidth(), v.getHeight());
                }
            });
            view.setClipToOutline(true);
        }
        if (placeholder != 0) {
            view.setImageResource(placeholder);
        }
        if (url == null || url.isEmpty()) {
            return;
        }
        if (view instanceof SketchImageView) {
            ((SketchImageView) view).displayImage(url);
            return;
        }
        view.setTag(url);
        Sketch.with(view.getContext()).load(url, new LoadListener() {
            @Override
            public void onStarted() {
            }

            @Override
            public void onCompleted(LoadResult result) {
                // A later load into the same view wins.
                if (url.equals(view.getTag())) {
                    view.setImageBitmap(result.getBitmap());
                }
            }

            @Override
            public void onError(ErrorCause cause) {
            }

            @Override
            public void onCanceled(CancelCause cause) {
            }
        }).commit();
    }

    /** The compiled form of Kotlin's load(view, url, placeholder = 0, circle = false): bit 2 of mask defaults placeholder, bit 3 circle. */
    public static void load$default(ImageLoader loader, ImageView view, String url, int placeholder, boolean circle, int mask, Object marker) {
        load(view, url, (mask & 4) != 0 ? 0 : placeholder, (mask & 8) == 0 && circle);
    }
}
