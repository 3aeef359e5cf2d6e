// Stand-in for Sketch (not served here): an ImageView that loads its image from a uri off the main thread.
package me.panpf.sketch;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import me.panpf.sketch.request.CancelCause;
import me.panpf.sketch.request.ErrorCause;
import me.panpf.sketch.request.LoadListener;
import me.panpf.sketch.request.LoadResult;

public class SketchImageView extends AppCompatImageView {
    private String uri;

    public SketchImageView(Context context) {
        super(context);
    }

    public SketchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the image at uri once loaded; a later call wins over an earlier one still loading. */
    public void displayImage(final String uri) {
        this.uri = uri;
        Sketch.with(getContext()).load(uri, new LoadListener() {
            @Override
            public void onStarted() {
            }

            @Override
            public void onCompleted(LoadResult result) {
                if (uri.equals(SketchImageView.this.uri)) setImageBitmap(result.getBitmap());
            }

            @Override
            public void onError(ErrorCause cause) {
            }

            @Override
            public void onCanceled(CancelCause cause) {
            }
        }).commit();
    }
}
