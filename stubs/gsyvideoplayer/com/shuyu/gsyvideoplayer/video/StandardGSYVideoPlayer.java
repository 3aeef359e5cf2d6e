// Stand-in for GSYVideoPlayer (not served here): a plain stand-in, no video renderer; a FrameLayout with the subclass's layout that keeps the play state and drives the UI hooks.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

/**
 * Subclasses give the layout (getLayoutId), which must hold views with the ids "surface_container",
 * "start" and "loading". Playing only moves the state: nothing is decoded or drawn.
 */
public abstract class StandardGSYVideoPlayer extends FrameLayout implements View.OnClickListener, View.OnTouchListener {
    /**
     * Keeps a play state that goes from NORMAL to PREPAREING to PLAYING, then between PLAYING and
     * PAUSE, and every change goes through setStateAndUi to the changeUiTo hooks. Unlike
     * GSYVideoPlayer, which opens and decodes mUrl, this class never reads the url, never buffers
     * and never reports errors, so it enters no buffering, completion or error state itself.
     */
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    protected int mCurrentState = CURRENT_STATE_NORMAL;
    protected String mUrl;
    protected String mTitle;
    protected boolean mCache;
    protected boolean mLooping;

    protected AudioManager mAudioManager;
    protected ViewGroup mTextureViewContainer;
    protected View mStartButton;
    protected View mLoadingProgressBar;

    /** Set by touchSurfaceMoveFullLogic for the current drag. */
    protected boolean mChangePosition;
    protected boolean mChangeVolume;
    protected boolean mBrightness;
    protected float mDownX;
    protected float mDownY;
    protected int mThreshold;
    private boolean mMoving;
    private int mDownVolume;
    private GestureDetector mGestureDetector;

    public StandardGSYVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public abstract int getLayoutId();

    protected void init(Context context) {
        View.inflate(context, getLayoutId(), this);
        mAudioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        mThreshold = ViewConfiguration.get(context).getScaledTouchSlop();
        mTextureViewContainer = findViewById(id("surface_container"));
        mStartButton = findViewById(id("start"));
        mLoadingProgressBar = findViewById(id("loading"));
        mStartButton.setOnClickListener(this);
        mTextureViewContainer.setOnTouchListener(this);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                onClickUiToggle();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                touchDoubleUp();
                return true;
            }
        });
        changeUiToNormal();
    }

    /**
     * Views are looked up by resource name at run time. The subclass layout's ids must be named
     * exactly surface_container, start and loading; otherwise findViewById returns null and init
     * fails.
     */
    private int id(String name) {
        return getResources().getIdentifier(name, "id", getContext().getPackageName());
    }

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        mUrl = url;
        mCache = cacheWithPlay;
        mTitle = title;
        setStateAndUi(CURRENT_STATE_NORMAL);
        return true;
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
    }

    public boolean isLooping() {
        return mLooping;
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    /** Preparing now, playing on the next main-loop turn. */
    public void startPlayLogic() {
        setStateAndUi(CURRENT_STATE_PREPAREING);
        GSYVideoManager.setCurrentPlayer(this);
        // This posted step stands in for the library's asynchronous prepare, but no media is
        // opened. The check skips the switch to playing when release or setUp has already reset
        // the state before this main-loop turn runs.
        mainHandler.post(() -> {
            if (mCurrentState == CURRENT_STATE_PREPAREING) setStateAndUi(CURRENT_STATE_PLAYING);
        });
    }

    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PLAYING) setStateAndUi(CURRENT_STATE_PAUSE);
    }

    public void onVideoResume() {
        if (mCurrentState == CURRENT_STATE_PAUSE) setStateAndUi(CURRENT_STATE_PLAYING);
    }

    /**
     * Only resets the state and the UI, whereas the library also frees its media player.
     */
    public void release() {
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    protected void setStateAndUi(int state) {
        mCurrentState = state;
        switch (state) {
            case CURRENT_STATE_PREPAREING:
                changeUiToPreparingShow();
                break;
            case CURRENT_STATE_PLAYING:
                changeUiToPlayingShow();
                break;
            case CURRENT_STATE_PAUSE:
                changeUiToPauseShow();
                break;
            default:
                changeUiToNormal();
        }
    }

    /** The start button: start, pause or resume. */
    @Override
    public void onClick(View v) {
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            onVideoPause();
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            onVideoResume();
        } else {
            startPlayLogic();
        }
    }

    /** Surface touches: tap toggles the controls, double tap calls touchDoubleUp, a drag may change the volume. */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        mGestureDetector.onTouchEvent(event);
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = x;
                mDownY = y;
                mMoving = false;
                mChangePosition = mChangeVolume = mBrightness = false;
                mDownVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                break;
            case MotionEvent.ACTION_MOVE:
                float absDeltaX = Math.abs(x - mDownX);
                float absDeltaY = Math.abs(y - mDownY);
                if (!mMoving && (absDeltaX > mThreshold || absDeltaY > mThreshold)) {
                    mMoving = true;
                    touchSurfaceMoveFullLogic(absDeltaX, absDeltaY);
                }
                if (mChangeVolume) {
                    int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                    int volume = mDownVolume + (int) ((mDownY - y) * max / Math.max(1, v.getHeight()));
                    mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Math.max(0, Math.min(max, volume)), 0);
                }
                break;
        }
        return true;
    }

    /** A horizontal drag seeks; a vertical one changes brightness (left half) or volume (right half). Only the volume is applied here. */
    protected void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
        if (absDeltaX > absDeltaY) {
            mChangePosition = true;
        } else if (mDownX < getWidth() / 2f) {
            mBrightness = true;
        } else {
            mChangeVolume = true;
        }
    }

    protected void touchDoubleUp() {
        onClick(mStartButton);
    }

    /** Hides the controls, or shows them again for the current state. */
    protected void onClickUiToggle() {
        if (mStartButton.getVisibility() == View.VISIBLE) {
            hideAllWidget();
        } else {
            setStateAndUi(mCurrentState);
        }
    }

    /** No progress bar in this stand-in; subclasses may show the times. */
    protected void setProgressAndTime(int progress, int secProgress, int currentTime, int totalTime) {
    }

    protected void changeUiToNormal() {
        mStartButton.setVisibility(View.VISIBLE);
        mLoadingProgressBar.setVisibility(View.GONE);
    }

    protected void changeUiToPreparingShow() {
        mStartButton.setVisibility(View.GONE);
        mLoadingProgressBar.setVisibility(View.VISIBLE);
    }

    protected void changeUiToPlayingShow() {
        mStartButton.setVisibility(View.VISIBLE);
        mLoadingProgressBar.setVisibility(View.GONE);
    }

    protected void changeUiToPauseShow() {
        mStartButton.setVisibility(View.VISIBLE);
        mLoadingProgressBar.setVisibility(View.GONE);
    }

    /** Never reached here: nothing plays to an end. */
    protected void changeUiToCompleteShow() {
        mStartButton.setVisibility(View.VISIBLE);
        mLoadingProgressBar.setVisibility(View.GONE);
    }

    protected void hideAllWidget() {
        mStartButton.setVisibility(View.GONE);
        mLoadingProgressBar.setVisibility(View.GONE);
    }
}
