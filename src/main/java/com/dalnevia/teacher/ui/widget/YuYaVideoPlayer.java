/*
 * A video player view built on GSYVideoPlayer's standard player, using its own layout, a mute
 * toggle, a countdown time label and a long-press callback. init starts the loading animation,
 * reads the music-stream volume and wires the volume layout's click to toggleVolume, which
 * switches between mute and resumeVolume. Touches on the surface container also go to a lazily
 * built gesture detector, whose long press calls the listener set through onLongClick. The
 * UI-state overrides show the volume control only while playing and hide it in the normal and
 * preparing states. Views are looked up through findCachedView, which keeps one map per instance.
 */
package com.dalnevia.teacher.ui.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import com.dalnevia.teacher.common.utils.ClickUtils;
import com.dalnevia.teacher.ui.R;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.HashMap;

public final class YuYaVideoPlayer extends StandardGSYVideoPlayer {
    @Override
    public int getLayoutId() {
        return R.layout.common_layout_video_player;
    }

    @Override
    protected void init(@Nullable Context context) {
        super.init(context);
        // Only an AnimationDrawable is started and kept; any other drawable on the loading view is
        // left alone, and mLoadingAnim stays null.
        Drawable drawable = ((AppCompatImageView) findCachedView(R.id.loading)).getDrawable();
        if (drawable instanceof AnimationDrawable) {
            mLoadingAnim = (AnimationDrawable) drawable;
            mLoadingAnim.start();
        }
        // Writing the same value back through resumeVolume leaves the volume unchanged but sets
        // the icon to the unmuted image.
        mCurrentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        resumeVolume();
        // The lambda returns Unit.INSTANCE because ClickUtils takes a Kotlin function type.
        ClickUtils.onClick((PressedConstraintLayout) findCachedView(R.id.mVolumeLayout), layout -> {
            toggleVolume();
            return Unit.INSTANCE;
        });
    }

    /**
     * The label gets the remaining amount rather than the elapsed one. For totalTime 60000 and
     * currentTime 15000 it receives CommonUtil.stringForTime(45000).
     */
    @Override
    protected void setProgressAndTime(int progress,
                                      int secProgress,
                                      int currentTime,
                                      int totalTime) {
        ((AppCompatTextView) findCachedView(R.id.mTvDuration)).setText(CommonUtil.stringForTime(totalTime - currentTime));
        super.setProgressAndTime(progress, secProgress, currentTime, totalTime);
    }

    public YuYaVideoPlayer(@NotNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mDetector = LazyKt.lazy(() -> new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(@Nullable MotionEvent e) {
                super.onLongPress(e);
                if (mLongClick != null) {
                    mLongClick.invoke();
                }
            }
        }));
    }

    @Override
    public boolean onTouch(@Nullable View v, @Nullable MotionEvent event) {
        // A null view maps to -1, which matches no id, so only the surface container feeds the
        // detector.
        int id = v == null ? -1 : v.getId();
        if (id == R.id.surface_container) {
            // The detector only watches the events; the return value still comes from
            // super.onTouch, so normal touch handling goes on.
            getMDetector().onTouchEvent(event);
        }
        return super.onTouch(v, event);
    }

    private void mute() {
        ((AppCompatImageView) findCachedView(R.id.mIvVoice)).setImageResource(R.drawable.ic_mute);
        if (mAudioManager != null) {
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        }
    }

    private void resumeVolume() {
        ((AppCompatImageView) findCachedView(R.id.mIvVoice)).setImageResource(R.drawable.ic_voice);
        if (mAudioManager != null) {
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mCurrentVolume, 0);
        }
    }

    /**
     * Description：开关音量
     */
    private void toggleVolume() {
        // The live stream volume decides the branch, so a volume changed outside this view is
        // taken into account.
        int volume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (volume <= 0) {
            resumeVolume();
        } else {
            mute();
        }
        // The volume read before toggling is stored for the next unmute. Example: volume 7 mutes
        // to 0 and stores 7; the next toggle reads 0, restores 7 and stores 0.
        mCurrentVolume = volume;
    }

    @Override
    protected void changeUiToNormal() {
        super.changeUiToNormal();
        // default-argument form of the helper
        ClickUtils.hide(findCachedView(R.id.mVolumeLayout));
    }

    @Override
    protected void changeUiToPreparingShow() {
        super.changeUiToPreparingShow();
        // default-argument form of the helper
        ClickUtils.hide(findCachedView(R.id.mVolumeLayout));
    }

    @Override
    protected void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
        ((AppCompatTextView) findCachedView(R.id.mTvDuration)).setText(CommonUtil.stringForTime(0));
        ClickUtils.show(findCachedView(R.id.mVolumeLayout));
    }

    @Override
    protected void changeUiToPauseShow() {
        super.changeUiToPauseShow();
    }

    @Override
    protected void changeUiToCompleteShow() {
        super.changeUiToCompleteShow();
    }

    @Override
    protected void hideAllWidget() {
        super.hideAllWidget();
    }

    @Override
    protected void onClickUiToggle() {
        super.onClickUiToggle();
        // default-argument form of the helper
        ClickUtils.hide(findCachedView(R.id.start));
    }

    /**
     * Description long press listener
     */
    public final void onLongClick(@NotNull Function0<Unit> l) {
        // Only one listener is kept; a later call replaces the earlier one.
        mLongClick = l;
    }

    private Function0<Unit> mLongClick;

    /**
     * Description loading animation
     */
    private AnimationDrawable mLoadingAnim;

    /**
     * Description current volume
     */
    private int mCurrentVolume;

    /**
     * Description long press gesture detector.
     */
    private final Lazy mDetector;

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The animation may never have been set, so the null check covers layouts without an
        // AnimationDrawable.
        if (mLoadingAnim != null) {
            mLoadingAnim.stop();
        }
    }

    /**
     * Double tap does nothing.
     */
    @Override
    protected void touchDoubleUp() {
    }

    /**
     * Turns off seeking, volume and brightness gestures.
     */
    @Override
    protected void touchSurfaceMoveFullLogic(float absDeltaX,
                                             float absDeltaY) {
        super.touchSurfaceMoveFullLogic(absDeltaX, absDeltaY);
        // Clearing the flags after super has set them overrides whatever gesture mode super chose
        // for this move.
        mChangePosition = false;
        mChangeVolume = false;
        mBrightness = false;
    }

    private GestureDetector getMDetector() {
        // The first call builds the detector through the lazy holder; later calls reuse the same
        // one.
        return (GestureDetector) mDetector.getValue();
    }

    private HashMap findViewCache;

    /**
     * Empties the cache so later lookups go through findViewById again.
     */
    public void clearFindViewCache() {
        if (findViewCache != null) {
            findViewCache.clear();
        }
    }

    public View findCachedView(int id) {
        if (findViewCache == null) {
            findViewCache = new HashMap();
        }

        View view = (View) findViewCache.get(id);
        // A missing view is stored as null and found again as null, so a lookup that failed is
        // tried again on each later call.
        if (view == null) {
            view = this.findViewById(id);
            findViewCache.put(id, view);
        }

        return view;
    }
}
