/*
 * Checks the server for a newer app version, downloads the installer and starts installation,
 * driven by intent actions sent to this started service. A version check stores the server's
 * download URL in downloadUrl, so a download action has something to fetch only after a check has
 * run. A finished download keeps its file in apkFile for the install action. currentProgress is
 * shared state: -1 means no download is running and 0 to 100 means one is, which blocks repeated
 * download requests. Downloads carry this service as their OkGo tag so that onDestroy can cancel
 * them.
 */
package com.dalnevia.teacher.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.hjq.toast.ToastUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.cache.CacheMode
import com.lzy.okgo.callback.FileCallback
import com.lzy.okgo.model.Progress
import com.lzy.okgo.model.Response
import com.lzy.okgo.request.base.Request
import com.dalnevia.teacher.R
import com.dalnevia.teacher.core.event.UpdateEvents
import com.dalnevia.teacher.core.http.ResultCallback
import com.dalnevia.teacher.common.utils.log
import com.dalnevia.teacher.core.utils.AppUtils
import com.dalnevia.teacher.lib.cache.AppCache
import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dalnevia.teacher.common.utils.StringUtils
import com.dalnevia.teacher.model.ApiResult
import com.dalnevia.teacher.model.mine.AppUpdateBean
import com.dalnevia.teacher.service.api.IAccountApi
import com.dalnevia.teacher.service.router.ServiceRouter
import java.io.File

class AppUpdateService : Service() {

    companion object {
        const val ACTION_CHECK_VERSION = "action_check_version"
        const val ACTION_DOWNLOAD_APK = "action_download_apk"
        const val ACTION_INSTALL_APK = "action_install_apk"
        const val EXTRA_SHOW_TOAST = "extra_show_toast"
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }


    private var downloadUrl = ""
    private var apkFile: File? = null


    private val notification: AppUpdateNotificationImpl by lazy {
        AppUpdateNotificationImpl().apply {
            setup(this@AppUpdateService, R.drawable.ic_download)
        }
    }
    private var showToast = false
    /**
     * -1 means idle; downloadApk sets it to 0 before the request starts, and both success and
     * error reset it to -1.
     */
    private var currentProgress = -1

    fun getCurrentProgress(): Int {
        return currentProgress
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        intent?.let {
            // The flag is read from every intent, so the latest command's setting also governs the
            // replies to an earlier check that is still in flight.
            showToast = it.getBooleanExtra(EXTRA_SHOW_TOAST, false)
            when (it.action) {
                ACTION_CHECK_VERSION -> checkVersion()
                ACTION_DOWNLOAD_APK -> {
                    // A download request that arrives while progress is 0 or above only shows a
                    // toast, so a second parallel download is never started.
                    if (currentProgress == -1) {
                        downloadApk()
                    } else {
                        ToastUtils.show("正在下载安装包...")
                    }
                }
                ACTION_INSTALL_APK -> {
                    // Installs only the file kept from the last successful download; the
                    // notification is cancelled even when there is no file.
                    apkFile?.let {
                        AppUtils.install(this, it)
                    }
                    notification.cancel()
                }
            }
        }
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onDestroy() {
        // 服务结束时取消仍在进行的安装包下载
        OkGo.getInstance().cancelTag(this)
        super.onDestroy()
    }

    private fun checkVersion() {
        (ServiceRouter.get("/account/AccountApi") as IAccountApi).checkAppVersion()
                .enqueue(object : ResultCallback<ApiResult<AppUpdateBean>>() {
                    override fun onSuccess(response: Response<ApiResult<AppUpdateBean>>) {
                        // When msg is null nothing happens, not even the up-to-date toast.
                        response.body().msg?.apply {
                            if (needUpdateApp(this)) {
                                // 设置页的小圆点与教师页的角标读这份更新信息
                                AppCache.instance.setUpdateInfoJson(Gson().toJson(this))
                                LiveEventBus.get<Any>("update_tag").post(23)
                                UpdateEvents.post(8, this)
                            } else if (showToast) {
                                ToastUtils.show("当前版本已是最新版本")
                            }
                        }
                    }

                    override fun onError(e: Throwable, msg: String) {
                        // 用户手动检查时提示失败原因
                        if (showToast) {
                            ToastUtils.show(msg)
                        }
                    }
                })
    }

    /**
     * Compares the dot-separated numeric segments pair by pair, and the first pair that differs
     * decides. If all shared segments are equal, the longer server version counts as newer. For
     * example, server 1.10.0 against local 1.9.0 gives the pairs (1,1) and (10,9), and 10 > 9
     * returns true. Server 1.2.1 against local 1.2 has no differing pair, and 3 segments > 2
     * returns true.
     */
    private fun needUpdateApp(info: AppUpdateBean): Boolean {
        // The URL is recorded before the comparison, so it is kept even when no update is needed.
        downloadUrl = info.downloadUrl
        try {
            // A non-numeric segment throws here; the exception is caught and the result is false.
            val localVersion = AppUtils.getVersionName(this).split(".").map { it.toInt() }
            val apiVersion = info.version.split(".").map { it.toInt() }
            // 逐段比较版本号（1.10.0 大于 1.9.0）
            val newer = apiVersion.zip(localVersion).firstOrNull { (api, local) -> api != local }
                ?.let { (api, local) -> api > local } ?: (apiVersion.size > localVersion.size)

            if (newer) { // 线上版本大于本地版本
                log("版本号不一致需要更新app")
                return true
            } else {
                log("版本号一致不需要更新")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    private fun downloadApk() {

        // Without a URL from a previous check the request is dropped silently and progress stays
        // at -1.
        if (StringUtils.isEmpty(downloadUrl)) {
            return
        }
        currentProgress = 0

        // The tag lets cancelTag in onDestroy stop this request, and NO_CACHE forces a fresh
        // download.
        OkGo.get<File>(downloadUrl)
            .tag(this)
            .cacheMode(CacheMode.NO_CACHE)
            .execute(object : FileCallback() {

                override fun onStart(request: Request<File, out Request<Any, Request<*, *>>>?) {
                    ToastUtils.show("开始下载")
                }

                override fun onSuccess(response: Response<File>?) {
                    response?.let {
                        // The file is kept so that ACTION_INSTALL_APK can install it again later.
                        apkFile = it.body()
                        apkFile?.let { file ->
                            AppUtils.install(this@AppUpdateService, file)
                        }
                        currentProgress = -1
                    }

                }


                override fun onError(response: Response<File>?) {
                    super.onError(response)
                    currentProgress = -1
                    notification.cancel()
                    ToastUtils.show("出现错误")
                }

                override fun downloadProgress(progress: Progress) {
                    // fraction runs from 0 to 1 and is truncated here, so 0.456 becomes 45.
                    currentProgress = (progress.fraction * 100).toInt()
                    log("mCurrentProgress = $currentProgress")
                    notification.updateProgress()
                }
            }


            )


    }

}
