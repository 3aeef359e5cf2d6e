/*
 * Builds a page for posting a class update that holds text of up to 500 characters, up to nine
 * images or one video, and a list of class ids. The class ids come from two places. The
 * presenter's class tree is loaded after the enter animation and arrives through
 * chooseClazzSuccess, and a list posted under the "dynamic" bus key replaces them. Tapping the add
 * tile asks for storage permissions, then opens the media picker, and the picker's result replaces
 * the grid adapter's contents. Publishing checks the inputs and hands everything to the presenter.
 * On success it posts "refresh" and pops the page.
 */
package com.dalnevia.teacher.circle.dynamic.add

import android.Manifest
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.luck.picture.lib.style.PictureWindowAnimationStyle
import com.noober.background.view.BLTextView
import com.dalnevia.teacher.circle.R
import com.dalnevia.teacher.core.router.Router.RouteNavigator
import com.dalnevia.teacher.common.account.AccountManager
import com.dalnevia.teacher.lib.utils.SimpleTextWatcher
import com.dalnevia.teacher.lib.utils.SpacesItemDecoration
import com.dalnevia.teacher.common.utils.onClick
import com.dalnevia.teacher.lib.ext.toast
import com.dalnevia.teacher.model.mine.DynamicSelectClazzTreeListBean
import com.dalnevia.teacher.ui.base.SupportMvpFragment
import com.dalnevia.teacher.ui.dialog.SelectDialog
import com.dalnevia.teacher.ui.mediapicker.GridImageAdapter
import com.dalnevia.teacher.ui.picker.ImageEngineFactory
import com.dalnevia.teacher.ui.picker.PickerStyles
import com.dalnevia.teacher.ui.widget.ScrollEditText
import com.dalnevia.teacher.ui.widget.TitleBar
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.luck.picture.lib.tools.SdkVersionUtils
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.permissionx.guolindev.PermissionX
import com.permissionx.guolindev.callback.RequestCallback
import me.jessyan.autosize.utils.AutoSizeUtils
import java.lang.ref.WeakReference

/**
 * 描述:  发布班级动态
 *
 */
@Route(path = "/add/AddDynamicCircleFragment")
class AddDynamicCircleFragment : SupportMvpFragment<AddDynamicCirclePresenter>(), AddDynamicCircleContract.View {

    /**
     * Set only inside a permission callback, after every permission is granted and before the
     * picker opens. It stays 0 when no picker was ever opened, and it is sent as a string on
     * publish.
     */
    private var type = 0//动态类型 1为图片 2为视频

    override fun getMenuRes(): Int = R.menu.menu_button

    override fun getTitleBar(): TitleBar? = view!!.findViewById(R.id.mTitleBar)

    override fun initListener() {
        // The counter shows any length, such as "12/500". The toast fires only when the length is
        // exactly 500.
        view!!.findViewById<ScrollEditText>(R.id.mEtContent).addTextChangedListener(SimpleTextWatcher().also { watcher ->
            watcher.onAfterTextChanged {
                view!!.findViewById<AppCompatTextView>(R.id.mTvCounts).text =
                    "${it?.length ?: 0}/500"//实时显示已输入字数
                if (it?.length == 500) {
                    toast("字数最多为500字!")
                }
            }
        })
        view!!.findViewById<ConstraintLayout>(R.id.mClSelect).onClick {
            //跳转到选择班级界面
            startBrotherFragmentForResult(RouteNavigator.buildFragment("/clazz/ChooseClazzFragment"), 18)//进入选班级界面
        }
    }

    override fun initTitleBar() {
        super.initTitleBar()
        getTitleBar()?.findViewById<AppCompatTextView>(R.id.mTvButton)?.run {
            text = "发布"
            this.onClick {
                // Checks run in this order: a class must be chosen first, then text or media is
                // needed. With no class chosen, even filled-in text only gets the class toast.
                // mClazzList.toString() sends the bracketed list form, for example "[12, 15]".
                val selectList = mAdapter.data
                if (mClazzList.size != 0) {
                    if (view!!.findViewById<ScrollEditText>(R.id.mEtContent).text.toString()
                            .isEmpty() && (selectList == null || selectList.isEmpty())
                    ) {
                        toast("请填写动态内容!")
                    } else {
                        // An account or insName missing sends an empty institution.
                        val instituition = AccountManager.getInstance().getAccount()?.insName ?: ""
                        mPresenter.addDynamicCircle(
                            mContext,
                            view!!.findViewById<ScrollEditText>(R.id.mEtContent).text.toString(),
                            mClazzList.toString(),
                            type.toString(),
                            mAdapter.selectedFileBeans,
                            instituition
                        )
                    }
                } else {
                    toast("请选择允许查看的班级!")
                }
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?, rootView: View) {
        super.initView(savedInstanceState, rootView)
        // Reading mAdapter here runs its lazy initializer, which sets the grid layout manager and
        // spacing. The view must already exist at this point.
        view!!.findViewById<RecyclerView>(R.id.mRvImg).adapter = mAdapter
    }

    override fun onEnterAnimationEnd(savedInstanceState: Bundle?) {
        super.onEnterAnimationEnd(savedInstanceState)
        // The tree result comes back through chooseClazzSuccess, which appends the ids to
        // mClazzList.
        mPresenter.loadClazzTree() //初始化上级班级数据
    }

    override fun onVisible() {
        super.onVisible()
        // Replaces mClazzList with the list posted under "dynamic"; a null list leaves it empty.
        // The one observer is added once however often the page shows, and removed in onDestroy.
        com.jeremyliao.liveeventbus.LiveEventBus.get<ArrayList<String>>("dynamic").removeObserver(mClazzObserver)
        com.jeremyliao.liveeventbus.LiveEventBus.get<ArrayList<String>>("dynamic").observeForever(mClazzObserver)
        if (mClazzList.size != 0) {
            view!!.findViewById<BLTextView>(R.id.mTvAllSelect).text = "全部 >>"
        } else {
            view!!.findViewById<BLTextView>(R.id.mTvAllSelect).text = "全部 >>"
        }
    }

    private val mClazzObserver = Observer<ArrayList<String>> {
        mClazzList.clear()
        it?.forEach {
            mClazzList.add(it)
        }
    }

    /**
     * observeForever is not tied to a lifecycle, so without this removal the observer would keep
     * receiving posts after the fragment is gone.
     */
    override fun onDestroy() {
        com.jeremyliao.liveeventbus.LiveEventBus.get<ArrayList<String>>("dynamic").removeObserver(mClazzObserver)
        super.onDestroy()
    }

    /**
     * With no media picked, the base loading view is used. Once media exists, a loading dialog is
     * shown instead.
     */
    override fun showLoading() {
        val selectList = mAdapter.data
        if (selectList == null || selectList.isEmpty()) {
            super.showLoading()
        } else {
            showLoadingDialog()
        }
    }

    override fun initPresenter(): AddDynamicCirclePresenter = AddDynamicCirclePresenter(this)

    override fun initRootContainer(): Int = R.layout.circle_layout_add_dynamic

    /**
     * Created on first use, which needs the view to exist. It sets up three columns with 8dp
     * spacing and a default limit of nine items.
     */
    private val mAdapter: GridImageAdapter by lazy {
        view!!.findViewById<RecyclerView>(R.id.mRvImg).layoutManager = GridLayoutManager(mContext, 3)
        view!!.findViewById<RecyclerView>(R.id.mRvImg).addItemDecoration(SpacesItemDecoration(AutoSizeUtils.dp2px(mContext,8f),3))
        val adapter = GridImageAdapter(context, onAddPicClickListener)
        adapter.setSelectMax(9)
        adapter.setFragment(this)
        adapter
    }
    /**
     * Set by choosePhotoInternal and chooseVideoInternal. The add tile reads it to decide whether
     * to skip the type dialog.
     */
    private var mMediaType: Int = 1 //媒体资源 1为图片 2为视频

    private val onAddPicClickListener: GridImageAdapter.onAddPicClickListener =
        object : GridImageAdapter.onAddPicClickListener {
            // When images are already in the grid, the add tile opens the photo picker directly so
            // more images can be added. In every other case a dialog offers video (index 0) or
            // image (index 1). For example, with three images picked, tapping add goes straight to
            // photos. After a video, mMediaType is 2, so the dialog shows again.
            override fun onAddPicClick() {
                hideSoftInput()
                if (mMediaType == 1) {
                    if (!mAdapter.data.isNullOrEmpty()) {
                        choosePhoto()
                        return
                    }
                }
                SelectDialog.show(mContext, arrayOf("视频", "图片")) { v -> //点击选中类型
                    when (v) {
                        0 -> {
                            //视频
                            chooseVideo()
                        }
                        1 -> {
                            //图片
                            choosePhoto()
                        }
                    }
                }
            }
        }

    /**
     * Class ids kept as strings. chooseClazzSuccess appends to this list and the bus observer
     * replaces its contents.
     */
    var mClazzList: ArrayList<String> = ArrayList()//初始化班级列表

    /**
     * Adds the clazzId of each class in each group, skipping groups whose clazzList is null.
     * Existing entries are not cleared first.
     */
    override fun chooseClazzSuccess(list: List<DynamicSelectClazzTreeListBean>) {
        list.forEach {
            it.clazzList?.forEach { item ->
                mClazzList.add(item.clazzId.toString())
            }
        }
    }

    override fun addDynamicCircleSuccess() {
        // Tells listeners on the "refresh" key to reload before this page closes.
        com.jeremyliao.liveeventbus.LiveEventBus.get<String>("refresh").post("refresh")
        pop()
    }

    /**
     * 选择图片
     */
    private fun choosePhoto() {
        // The picker opens only if all three permissions are granted. A partial grant does
        // nothing. The rationale object handles a first denial, and the settings object handles a
        // permanent one.
        PermissionX.init(this)
            .permissions(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ).onExplainRequestReason(ReadStoragePermissionRationale)
            .onForwardToSettings(ReadStoragePermissionSettingsForward)
            .request(object : RequestCallback { //允许
                override fun onResult(allGranted: Boolean, grantedList: MutableList<String>?, deniedList: MutableList<String>?) {
                    if (allGranted) {
                        type = 1
                        choosePhotoInternal()
                    }
                }
            })
    }

    /**
     * 选择图片,由权限动作触发
     */
    private fun choosePhotoInternal() {
        // Resets the limit to nine, because a previous video choice leaves it at one.
        mAdapter.setSelectMax(9)
        mMediaType = 1
        showMediaPicker(PictureMimeType.ofImage(), 9, 4)
    }

    /**
     * 选择视频
     */
    private fun chooseVideo() {
        PermissionX.init(this)
            .permissions(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ).onExplainRequestReason(VideoPermissionRationale)
            .onForwardToSettings(VideoPermissionSettingsForward)
            .request(object : RequestCallback { //允许
                override fun onResult(allGranted: Boolean, grantedList: MutableList<String>?, deniedList: MutableList<String>?) {
                    if (allGranted) {
                        type = 2
                        chooseVideoInternal()
                    }
                }
            })
    }

    /**
     * 选择视频,由权限动作触发
     */
    private fun chooseVideoInternal() {
        // Only one video may be held, so the adapter limit matches the picker's maxSelectNum of 1.
        mAdapter.setSelectMax(1)
        mMediaType = 2
        showMediaPicker(PictureMimeType.ofVideo(), 1, 4)
    }

    /**
     * @param chooseMode     媒体选择器类型，是视频还是照片
     * @param maxSelectNum   最大选择个数
     * @param spanCount      每行显示个数
     */
    private fun showMediaPicker(chooseMode: Int, maxSelectNum: Int, spanCount: Int) {
        // selectionData hands the current grid contents to the picker so they appear preselected.
        // Whatever the picker returns then replaces the whole grid. Camera, crop and compression
        // are off. The Android Q transform is enabled only below Q.
        PictureSelector.create(this)
            .openGallery(chooseMode)
            .imageEngine(ImageEngineFactory.create())
            .theme(R.style.picture_WeChat_style_yuya)
            .setPictureStyle(PickerStyles.getStyle())
            .setPictureCropStyle(PickerStyles.getCropStyle())
            .setPictureWindowAnimationStyle(PictureWindowAnimationStyle.ofDefaultWindowAnimationStyle())
            .isWeChatStyle(true)
            .isUseCustomCamera(false)
            .isPageStrategy(true)
            .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
            .isMaxSelectEnabledMask(true)
            .maxSelectNum(maxSelectNum)
            .minSelectNum(1)
            .imageSpanCount(spanCount)
            .isZoomAnim(true)
            .isAndroidQTransform(!SdkVersionUtils.isQ())
            .isSingleDirectReturn(false)
            .selectionMode(PictureConfig.MULTIPLE)
            .isCamera(false)
            .isPreviewImage(true)
            .isPreviewVideo(true)
            .isEnablePreviewAudio(false)
            .isEnableCrop(false)
            .isCompress(false)
            .selectionData(mAdapter.data)
            .forResult(MediaPickerResultCallback(mAdapter))
    }

    /**
     * 描述： 处理上传视频和图片Activity回调成功或者取消
     * 使用弱引用指向mAdapter
     */
    inner class MediaPickerResultCallback(pGridImageAdapter: GridImageAdapter?) :
        OnResultCallbackListener<LocalMedia> {
        /**
         * Held weakly so a pending picker callback does not keep the adapter alive. If the adapter
         * has been collected, the result is dropped.
         */
        private val mAdapterWeakReference: WeakReference<GridImageAdapter?> = WeakReference<GridImageAdapter?>(
            pGridImageAdapter
        )

        /**
         * Replaces the adapter list with the full selection and redraws every item.
         */
        override fun onResult(result: MutableList<LocalMedia>) {
            if (mAdapterWeakReference.get() != null) {
                mAdapterWeakReference.get()?.setList(result)
                mAdapterWeakReference.get()?.notifyDataSetChanged()
            }
        }

        /**
         * A cancel leaves the grid unchanged, although type and mMediaType were already updated
         * before the picker opened.
         */
        override fun onCancel() {
            Log.i("TAG", "PictureSelector Cancel")
        }
    }
}
