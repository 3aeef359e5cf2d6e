/*
 * Shows the weekly teaching arrangement as a single non-paged list and lets the user view and save
 * a share picture. The list is requested only after the enter animation ends, and only when the
 * account's role ids contain "139"; otherwise the list area is hidden and a placeholder image is
 * shown. TeachingPresenter reports back through obtainTeachingWeekListSuccess, which fills the
 * adapter and stores the first entry's sharePic in mImage. The download menu item opens a popup
 * with that image. Its download button calls downloadPicture, which saves the image under a name
 * derived from mImage.
 */
package com.dalnevia.teacher.teaching_plan.home

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.noober.background.view.BLImageView
import com.dalnevia.teacher.model.mine.WeekListBean
import com.dalnevia.teacher.teaching_plan.R
import com.dalnevia.teacher.teaching_plan.adapter.TeachingAdapter
import com.dalnevia.teacher.ui.base.BaseListFragment
import com.dalnevia.teacher.service.AppUpdateService
import com.dalnevia.teacher.ui.widget.MultipleStatusLayout
import com.dalnevia.teacher.ui.widget.TitleBar
import com.dalnevia.teacher.common.account.AccountManager
import com.dalnevia.teacher.common.ext.fileNameOf
import com.dalnevia.teacher.common.ext.forEachItem
import com.dalnevia.teacher.common.utils.hide
import com.dalnevia.teacher.common.utils.StringUtils
import com.dalnevia.teacher.common.ext.saveFile
import com.dalnevia.teacher.common.utils.show
import com.dalnevia.teacher.lib.ext.toast
import com.dalnevia.teacher.core.rx.SchedulerTransformer
import com.dalnevia.teacher.common.util.file.FileHelper
import com.dalnevia.teacher.core.router.Router
import com.dalnevia.teacher.view.popup.PicturePopup
import io.reactivex.rxkotlin.subscribeBy
import me.panpf.sketch.Sketch
import me.panpf.sketch.request.CancelCause
import me.panpf.sketch.request.DownloadListener
import me.panpf.sketch.request.DownloadResult
import me.panpf.sketch.request.ErrorCause

/**
 * 描述 : 授课安排
 */
@Route(path = "/plan/TeachingFragment")
class TeachingFragment : BaseListFragment<WeekListBean, TeachingPresenter, TeachingAdapter, LinearLayoutManager>(),
    TeachingContract.View {

    /**
     * Held in the companion, so one value is shared by every instance and outlives any single
     * fragment. It stays empty until a list arrives with a non-empty sharePic.
     */
    companion object {
        var mImage: String = ""
    }

    /**
     * Read from mImage at each download, so the file is named after the picture shown then.
     */
    private val mDownloadName
        get() = mImage.fileNameOf()

    /**
     * 检查版本
     * @param showToast 是否显示提示
     */
    private fun checkVersion(showToast: Boolean = false) {
        // The showToast flag travels as an intent extra, so the service decides whether to tell
        // the user the outcome.
        val intent = Intent(mContext, AppUpdateService::class.java).apply {
            action = AppUpdateService.ACTION_CHECK_VERSION
            putExtra(AppUpdateService.EXTRA_SHOW_TOAST, showToast)
        }
        mContext.startService(intent)
    }

    /**
     * An existing file with the same name counts as success and is not downloaded again. When
     * mImage is empty nothing happens and no message is shown.
     */
    private fun downloadPicture() {
        val fileName = "$mDownloadName.png"
        val targetFile = FileHelper.getDownloadFile(fileName)
        if (targetFile.exists()) {
            toast(getString(R.string.download_picture_success))
        } else if (mImage.isNotEmpty()) {
            Sketch.with(mContext).download(mImage, object : DownloadListener {
                @SuppressLint("CheckResult")
                override fun onCompleted(result: DownloadResult) {
                    // Without a disk cache entry nothing is saved and no toast appears. The copy
                    // runs through SchedulerTransformer and is bound to the fragment lifecycle, so
                    // its result toast is tied to the fragment being alive.
                    result.diskCacheEntry?.also {
                        it.file.saveFile(mContext, targetFile).compose(SchedulerTransformer())
                            .compose(mLifecycleProvider.bindToLifecycle<Boolean>())
                            .subscribeBy(onNext = { toast(getString(R.string.download_picture_success)) },
                                onError = { toast(getString(R.string.download_picture_failure)) })
                    }
                }

                override fun onStarted() {

                }

                override fun onError(cause: ErrorCause) {

                }

                override fun onCanceled(cause: CancelCause) {

                }
            }).commit()
        }
    }

    override fun initRootContainer() = R.layout.fragment_teaching


    /**
     * Uses view!!, so it may only be called once the fragment's view exists.
     */
    override fun getTitleBar(): TitleBar? = view!!.findViewById(R.id.mTitleBar)

    override fun getMenuRes() = R.menu.menu_download
    override fun createAdapter() = TeachingAdapter()
    override fun createLayoutManager() = LinearLayoutManager(mContext)

    override fun initPresenter() = TeachingPresenter(this)

    /**
     * With refresh and load-more both off, the list is loaded once per entry into the screen.
     */
    override fun isEnableRefresh() = false

    override fun isEnableLoadMore() = false

    override fun initListener() {
        super.initListener()
        // Opens the detail screen as a sibling fragment, passing the tapped item under
        // "extra_teaching_item".
        adapter.setOnMaterialClickListener {
            startBrotherFragment(
                Router.RouteNavigator.buildFragment(
                    "/home/TeachingDetailFragment",
                    "extra_teaching_item" to it
                )
            )
        }
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        when (item?.itemId) {
            R.id.action_download -> {
                // The popup gets mImage as it is at tap time, so it is empty if no list has
                // arrived yet.
                com.lxj.xpopup.XPopup.Builder(mContext).dismissOnBackPressed(true).dismissOnTouchOutside(true)
                    .asCustom(PicturePopup(mContext).setImage(mImage).setOnDownloadClick {
                        downloadPicture()
                    }).show()
            }
        }
        // Every menu item, including download, still falls through to the base handling.
        return super.onMenuItemClick(item)
    }

    override fun checkList() {
        // A header alone counts as content, so the empty state appears only with no data and no
        // header.
        if (adapter.data.isEmpty() && adapter.headerLayoutCount <= 0) {
            getStatusLayout().showEmpty(R.drawable.ic_empty_0, "暂无课程!")
        } else {
            getStatusLayout().showContent()
        }
    }

    override fun obtainTeachingWeekListSuccess(weekListBean: MutableList<WeekListBean>) {
        adapter.setNewData(weekListBean)
        // Whatever the list length, the outcome is that mImage becomes the first entry's sharePic
        // when it is non-empty. Otherwise the previous value is kept.
        weekListBean.forEachItem {
            if (StringUtils.isNotEmpty(weekListBean[0].sharePic))
                mImage = weekListBean[0].sharePic
        }
    }

    override fun supportSwipeBack(): Boolean {
        return true
    }

    override fun onEnterAnimationEnd(savedInstanceState: Bundle?) {
        super.onEnterAnimationEnd(savedInstanceState)
        val roleIds = AccountManager.getInstance().getRoleIds()
        // The check runs on the list's text form, so it is a substring match. For example, ids
        // "12,1390" give "[12, 1390]", which also contains "139". Null ids give "null", which
        // fails the check.
        val split = roleIds?.split(",")
        if (split.toString().contains("139")) {
            view!!.findViewById<MultipleStatusLayout>(R.id.mStatusLayout).show()
            mPresenter.obtainTeachingWeekList()
            view!!.findViewById<BLImageView>(R.id.mIvNo).hide(true)
        } else {
            view!!.findViewById<MultipleStatusLayout>(R.id.mStatusLayout).hide(true)
            view!!.findViewById<BLImageView>(R.id.mIvNo).show()
        }
    }
}
