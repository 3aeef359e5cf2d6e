// Stand-in for GSYVideoPlayer (not served here): a plain stand-in, no video renderer; pauses, resumes and releases the player that last started.
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class GSYVideoManager {
    private static StandardGSYVideoPlayer currentPlayer;

    /** Called by a player when it starts playing. */
    public static void setCurrentPlayer(StandardGSYVideoPlayer player) {
        currentPlayer = player;
    }

    public static void onPause() {
        if (currentPlayer != null) currentPlayer.onVideoPause();
    }

    public static void onResume() {
        if (currentPlayer != null) currentPlayer.onVideoResume();
    }

    public static void releaseAllVideos() {
        if (currentPlayer != null) currentPlayer.release();
        currentPlayer = null;
    }
}
