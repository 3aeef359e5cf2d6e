/*
 * Plays the video at the URL passed in the arguments in a loop, and lets the user save it with a
 * long press. Playback is set up and started only after the enter animation ends. onPause stores
 * whether the player was playing before pausing all videos through GSYVideoManager. onResume
 * resumes only when that stored flag is true, and onDestroy releases every video. The save path
 * shows a one-item dialog, downloads the URL with OkGo under a loading dialog, then copies the
 * file into the download location on an Rx stream bound to the fragment lifecycle and toasts the
 * outcome.
 */
package com.dalnevia.teacher.teacher.video

import android.annotation.SuppressLint
import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.lzy.okgo.OkGo
import com.lzy.okgo.cache.CacheMode
import com.lzy.okgo.callback.FileCallback
import com.lzy.okgo.model.Progress
import com.lzy.okgo.model.Response
import com.lzy.okgo.request.base.Request
import com.dalnevia.teacher.ui.dialog.SelectDialog
import com.dalnevia.teacher.common.util.file.FileHelper
import com.dalnevia.teacher.common.ext.saveFile
import com.dalnevia.teacher.lib.ext.toast
import com.dalnevia.teacher.common.ext.fileNameOf
import com.dalnevia.teacher.core.rx.SchedulerTransformer
import com.dalnevia.teacher.lib.animator.CustomVerticalAnimator
import com.dalnevia.teacher.teacher.R
import com.dalnevia.teacher.ui.base.SupportFragment
import com.dalnevia.teacher.ui.widget.TitleBar
import com.dalnevia.teacher.ui.widget.YuYaVideoPlayer
import com.shuyu.gsyvideoplayer.GSYVideoManager
import io.reactivex.rxkotlin.subscribeBy
import java.io.File

@Route(path = "/video/VideoPlayerFragment")
class VideoPlayerFragment : SupportFragment(){

    /**
     * Written in onPause and read in onResume; it starts false, so a resume before any pause does
     * not call GSYVideoManager.onResume().
     */
    private var mIsPlaying = false
    private val mUrl by lazy { arguments?.getString("extra_url") ?: "" }

    override fun getTitleBar(): TitleBar? = view!!.findViewById(R.id.mTitleBar)

    override fun initListener() {
        view!!.findViewById<YuYaVideoPlayer>(R.id.mVideoPlayer)!!.onLongClick {
            // The dialog has a single entry, so position 0 is the only case handled.
            SelectDialog.show(mContext, arrayOf("保存视频")) { position ->
                when (position) {
                    0 -> {
                        // NO_CACHE makes each save download the file again instead of reusing an
                        // earlier response.
                        OkGo.get<File>(mUrl).tag(this).cacheMode(CacheMode.NO_CACHE).execute(object : FileCallback() {

                            override fun onStart(request: Request<File, out Request<Any, Request<*, *>>>?) {
                                showLoadingDialog()
                            }

                            @SuppressLint("CheckResult")
                            override fun onSuccess(response: Response<File>?) {
                                // The loading dialog closes once the download finishes, so the
                                // copy step below runs with no dialog on screen.
                                hideLoadingDialog(null)
                                response?.apply {
                                    // The target name is whatever fileNameOf returns for the URL
                                    // with ".mp4" appended. The stream is bound to the lifecycle,
                                    // so a toast fires only if the fragment is still alive when
                                    // the copy ends.
                                    body().saveFile(mContext, FileHelper.getDownloadFile(mUrl.fileNameOf() + ".mp4"))
                                        .compose(SchedulerTransformer())
                                        .compose(mLifecycleProvider.bindToLifecycle())
                                        .subscribeBy(onNext = {
                                            toast(getString(R.string.download_video_success))
                                        }, onError = {
                                            toast(getString(R.string.download_video_failure))
                                        })
                                }
                            }

                            // A failed download only closes the dialog; the toasts come only from
                            // the copy step.
                            override fun onError(response: Response<File>?) {
                                super.onError(response)
                                hideLoadingDialog(null)
                            }

                            // Progress is ignored, so the loading dialog is the only feedback
                            // during a download.
                            override fun downloadProgress(progress: Progress) {
                            }
                        })
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // All GSY videos are released here, not just this player, once the fragment is destroyed.
        GSYVideoManager.releaseAllVideos()
    }

    override fun onEnterAnimationEnd(savedInstanceState: Bundle?) {
        super.onEnterAnimationEnd(savedInstanceState)
        // The URL is set up, looping is enabled and playback starts, so looping is on before the
        // first play.
        view!!.findViewById<YuYaVideoPlayer>(R.id.mVideoPlayer)!!.setUp(mUrl, true, "")
        view!!.findViewById<YuYaVideoPlayer>(R.id.mVideoPlayer)!!.setLooping(true)
        view!!.findViewById<YuYaVideoPlayer>(R.id.mVideoPlayer)!!.startPlayLogic()
    }

    override fun onPause() {
        super.onPause()
        // Remember whether the player was playing at pause time, so onResume calls GSYVideoManager.onResume() only
        // for playback that was running before.
        view!!.findViewById<YuYaVideoPlayer>(R.id.mVideoPlayer)!!.apply {
            // 2 为播放中状态
            mIsPlaying = currentState == 2
        }
        // The pause runs after the state is read, so the stored flag reflects playback before
        // pausing.
        GSYVideoManager.onPause()
    }

    override fun onResume() {
        super.onResume()
        // A video the user had already paused stays paused after returning to the screen.
        if (mIsPlaying) {
            GSYVideoManager.onResume()
        }
    }

    override fun initRootContainer() = R.layout.teacher_fragment_video_player

    /**
     * Supplies a vertical enter and exit animation for this fragment.
     */
    override fun onCreateFragmentAnimator(): CustomVerticalAnimator {
        return CustomVerticalAnimator()
    }
}
