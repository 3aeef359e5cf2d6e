/*
 * Shows one chat conversation, loads its history page by page and sends text, photo, video and
 * camera-image messages. History comes through ChatPresenter: pulling down fetches an older page,
 * which the success callback reverses and inserts at the top, and a "message_type" bus event of 5
 * replaces the list with the newest page. Each outgoing item is added to the adapter before the
 * presenter sends it, and the send callbacks later replace or remove that item. Media comes
 * through a permission request, then the picker, whose callback reads mMediaType to pick the item
 * type. Camera shots go through a crop screen first.
 */
package com.dalnevia.teacher.message.chat

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.hjq.toast.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.style.PictureWindowAnimationStyle
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.dalnevia.teacher.lib.adapter.page.IndexPageStrategy
import com.dalnevia.teacher.lib.event.BaseEvent
import com.dalnevia.teacher.common.ext.centerOffset
import com.dalnevia.teacher.common.ext.copyToClipboard
import com.dalnevia.teacher.common.ext.ifNotEmpty
import com.dalnevia.teacher.common.ext.onResultOk
import com.dalnevia.teacher.common.ext.scrollToBottom
import com.dalnevia.teacher.common.ext.scrollToEnd
import com.dalnevia.teacher.common.utils.padding
import com.dalnevia.teacher.common.utils.CameraHelper
import com.dalnevia.teacher.core.router.Router.RouteNavigator.buildFragment as newFragment
import com.dalnevia.teacher.message.R
import com.dalnevia.teacher.message.adapter.ChatAdapter
import com.dalnevia.teacher.message.helper.ChatItemFactory.Companion.create as createChatItem
import com.dalnevia.teacher.message.widget.ChatBubble
import com.dalnevia.teacher.message.widget.ChatLayout
import com.dalnevia.teacher.model.message.ChatInfo
import com.dalnevia.teacher.model.message.ChatItem
import com.dalnevia.teacher.model.message.MessageItem
import com.dalnevia.teacher.model.picker.FileBean
import com.dalnevia.teacher.ui.base.BaseLoadMoreListFragment
import com.dalnevia.teacher.ui.widget.TitleBar
import com.dalnevia.teacher.widget.dialog.CopyPopupView
import com.dalnevia.teacher.ui.dialog.SelectDialog
import com.dalnevia.teacher.ui.picker.ImageEngineFactory
import com.dalnevia.teacher.ui.picker.PickerStyles
import com.luck.picture.lib.tools.SdkVersionUtils
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import me.jessyan.autosize.utils.AutoSizeUtils

// 聊天
@Route(path = "/chat/ChatFragment")
class ChatFragment :
    BaseLoadMoreListFragment<ChatItem, ChatPresenter,
            ChatAdapter, LinearLayoutManager,
            IndexPageStrategy<ChatItem>>(), ChatContract.View {

    /**
     * Arguments from the opener carry the conversation under "extra_chat_item". Without them a
     * default MessageItem is used, so the title and parentId come from its defaults.
     */
    private val mMessageItem by lazy {
        arguments?.getParcelable<MessageItem>("extra_chat_item") ?: MessageItem()
    }

    override fun initPresenter() = ChatPresenter(this)

    override fun createAdapter() = ChatAdapter()

    /**
     * stackFromEnd fills the list from the bottom, so a short chat sits just above the input bar,
     * as chat screens do.
     */
    override fun createLayoutManager() = LinearLayoutManager(mContext).apply {
        stackFromEnd = true
    }

    /**
     * Page numbering starts at 1, not 0. The presenter receives whatever index this strategy
     * returns.
     */
    override fun pageStrategy() = IndexPageStrategy<ChatItem>().apply {
        setStartIndex(1)
    }
    override fun getTitleBar() = requireView().findViewById<TitleBar>(R.id.mTitleBar)

    override fun initRootContainer() = R.layout.msg_fragment_chat

    override fun onBackPressedSupport(): Boolean {
        // The return value reports whether back was handled. It is true only while the function
        // panel (or the keyboard) is open, which it then closes.
        return requireView().findViewById<ChatLayout>(R.id.mChatLayout)
            .handleBackPressed()
    }

    override fun supportSwipeBack() = true

    override fun supportEventBus() = true

    /**
     * Automatic load-more at the end is off. Older history is fetched only by the pull-down
     * refresh, in onRefresh.
     */
    override fun isEnableLoadMore() = false

    /**
     * A pull-down here fetches the next older page rather than reloading, so it passes isRefresh =
     * false. The rows are then inserted above the current ones in obtainChatInfoSuccess.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) =
        obtainChatInfo(isRefresh = false)

    /**
     * The empty view shows only when the adapter has no data and no header. One header row alone
     * keeps the content view.
     */
    override fun checkList() {
        if (adapter.data.isEmpty() && adapter.headerLayoutCount <= 0) {
            getStatusLayout().showEmpty()
        } else getStatusLayout().showContent()
    }

    override fun initView(savedInstanceState: Bundle?, rootView: View) {
        // The super call comes first because recyclerView and the other base-class views are used
        // right after it.
        super.initView(savedInstanceState, rootView)
        // 设置软键盘弹起模式
        mContext.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        // 标题
        requireView().findViewById<TitleBar>(R.id.mTitleBar)
            .setTitle(mMessageItem.babyName + mMessageItem.title)
        // 布局参数
        recyclerView.layoutParams = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
        )
        // 聊天内容与底部输入栏间距
        val bottomPadding = AutoSizeUtils.dp2px(mContext, 14f)
        // The 14dp bottom padding, with clipToPadding off, leaves a gap above the input bar. Rows
        // still draw through the padding while scrolling.
        recyclerView.padding(0, 0, 0, bottomPadding)
        recyclerView.clipToPadding = false

        // 聊天窗口滑动到底部
        recyclerView.scrollToBottom()
    }

    /**
     * Wires the ChatLayout actions, the copy popup, and the bus event that triggers a refetch when
     * a message arrives.
     */
    override fun initListener() {
        // 发送文本内容
        requireView().findViewById<ChatLayout>(R.id.mChatLayout)
            .onSendAction { chatContent ->
                // 发送聊天内容
                sendChatContent(
                    createChatItem(
                        chatContent,
                        1
                    )
                )
            }

        // 选择图片/视频
        requireView().findViewById<ChatLayout>(R.id.mChatLayout)
            .onPhotoButtonClick {
                // Index 0 of the dialog picks images and 1 picks videos. Any other index does
                // nothing.
                SelectDialog.show(mContext, arrayOf("图片", "视频")) { index ->
                    if (index == 0) {
                        choosePhoto() // 聊天图片
                    } else if (index == 1) {
                        chooseVideo() // 聊天视频
                    }
                }
                false
            }

        // 拍照按钮点击
        requireView().findViewById<ChatLayout>(R.id.mChatLayout)
            .onTakePhotoButtonClick {
                // The capture result returns through onActivityResult, where request code 12 is
                // handled as the camera shot.
                CameraHelper.capture(this)
                false
            }

        // 功能面板弹起 - 聊天窗口滑动到底部
        requireView().findViewById<ChatLayout>(R.id.mChatLayout)
            .onChatPanelOpened {
                // Posting defers the scroll until the panel change has been laid out, so the list
                // scrolls to the real last row.
                post {
                    recyclerView.scrollToEnd(adapter.itemCount)
                }
            }

        // RecyclerView-Item的子控件长按
        adapter.setOnItemChildLongClickListener { _, view, position ->
            val item = adapter.getItem(position)
            // Long-pressing a child whose item cannot be found does nothing, but the listener
            // still returns true.
            if (item != null) {
                when (view.id) {
                    // 文本复制
                    R.id.mTvChatContent -> {
                        // The bubble is found inside the pressed child view and serves both as the
                        // popup anchor and as the width used to center it.
                        val chatContent: TextView =
                            view.findViewById<ChatBubble>(R.id.mTvChatContent)

                        // The popup is placed against the bubble. The X offset comes from
                        // centerOffset with a 56dp width and the bubble width. The Y offset raises
                        // it by 3dp.
                        val dialog = com.lxj.xpopup.XPopup.Builder(mContext)
                            .hasShadowBg(false)
                            .offsetX(
                                centerOffset(
                                    AutoSizeUtils.dp2px(mContext, 56f),
                                    chatContent.width
                                )
                            )
                            .offsetY(-AutoSizeUtils.dp2px(mContext, 3f))
                            .atView(chatContent)
                            .asCustom(CopyPopupView(mContext).setOnCopyListener { popup ->
                                mContext.copyToClipboard("example", item.message)
                                // Copying puts item.message on the clipboard under the label
                                // "example", shows a toast, then closes the popup.
                                ToastUtils.show("已复制")
                                popup.dismiss()
                            })

                        dialog.show()
                    }
                }
            }
            // Returning true consumes the long press, so no other long-click handling runs for
            // that child.
            true
        }

        // 聊天接收消息
        com.jeremyliao.liveeventbus.LiveEventBus.get<Any>("message_type").observe(viewLifecycleOwner, Observer<Any> {
            // Only the value 5 reacts. Other values on "message_type" are ignored. The observer is
            // bound to viewLifecycleOwner, so it stops when the view is destroyed.
            if (it == 5) {
                // 获取聊天信息
                obtainChatInfoOnReceiveChatMessage()

                // 聊天窗口滑动到底部
                post {
                    // Like the panel case, the scroll is posted so it runs after the pending
                    // layout pass.
                    recyclerView.scrollToEnd(adapter.itemCount)
                }
            }
        })
    }

    /**
     * The adapter parameter is the generic base type. The item is read through this.adapter, which
     * is typed as ChatAdapter.
     */
    override fun onItemChildClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // A position with no item ends the handler before any screen opens.
        val item = this.adapter.getItem(position) ?: return
        when (view.id) {
            // 聊天图片点击 查看大图
            R.id.mIvChatImg -> {
                // The image viewer gets a one-element array holding the message text, which for
                // image items is the image location.
                startBrotherFragment(
                    newFragment(
                        "/account/common/ImageViewerFragment",
                        "extra_images" to (arrayOf(item.message))
                    )
                )
            }

            // 聊天视频点击 播放视频
            R.id.mIvChatVideo -> startBrotherFragment(
                newFragment(
                    "/video/VideoPlayerFragment",
                    "extra_url" to (item.videoUrl)
                )
            )
        }
    }

    /**
     * The first load waits until the enter animation ends. It passes isRefresh = true, which
     * requests the start page and lets the title be replaced.
     */
    override fun onEnterAnimationEnd(savedInstanceState: Bundle?) {
        super.onEnterAnimationEnd(savedInstanceState)
        // 获取聊天信息
        obtainChatInfo(isRefresh = true)
    }

    // 获取聊天信息
    private fun obtainChatInfo(isRefresh: Boolean) {
        // The page index comes from the strategy, so consecutive pull-downs ask for successive
        // pages. The presenter hands isRefresh back to obtainChatInfoSuccess.
        mPresenter.getChatInfo(
            mMessageItem.parentId, getPageStrategy().getPageIndex(isRefresh),
            getPageStrategy().pageSize, isRefresh
        )
    }

    // 接收到聊天消息后，获取聊天信息
    private fun obtainChatInfoOnReceiveChatMessage() {
        // Always asks for the start page (getPageIndex(true)). Its success replaces the whole list
        // instead of adding to it.
        mPresenter.getChatInfoOnReceiveChatMessage(
            mMessageItem.parentId, getPageStrategy().getPageIndex(true),
            getPageStrategy().pageSize
        )
    }

    /**
     * Serves both the first load and later pull-downs. The refresh indicator is stopped in both
     * cases.
     */
    override fun obtainChatInfoSuccess(chatInfo: ChatInfo, isRefresh: Boolean) {
        refreshLayout.finishRefresh()
        // Only the first load replaces the title. It then shows the server's baby name and
        // nickname instead of the values from the arguments.
        if (isRefresh) requireView().findViewById<TitleBar>(R.id.mTitleBar)
            .setTitle(chatInfo.babyRealName + chatInfo.headNickName)

        // 聊天内容
        val chatList = chatInfo.messageList
        // Each page is reversed and inserted at index 0. For example, rows [m5, m6] and a page
        // [m4, m3] give [m3, m4, m5, m6].
        adapter.addData(0, chatList.reversed())

        // An empty page leaves the strategy untouched. A full copy of the adapter data is passed,
        // so the strategy does not hold the adapter's own list.
        chatList.ifNotEmpty {
            getPageStrategy().loadDataHasFinish(adapter.data.toList(), false)
        }
    }

    /**
     * Clears the list first, so after this only the newest page shows. Older pages loaded by
     * pull-down and rows still sending are gone.
     */
    override fun obtainChatInfoOnReceiveChatMessageSuccess(chatInfo: ChatInfo) {
        // 聊天内容
        val chatList = chatInfo.messageList
        // setNewData(null) empties the adapter, so the following insert at 0 produces just this
        // page in reversed order.
        adapter.setNewData(null)
        adapter.addData(0, chatList.reversed())

        chatList.ifNotEmpty {
            // Unlike the history load, this passes true, marking the strategy state as a fresh
            // start.
            getPageStrategy().loadDataHasFinish(adapter.data.toList(), true)
        }
    }

    // 发送聊天内容
    private fun sendChatContent(
        chatItem: ChatItem
    ) {
        // The strategy is told about the data only when this is the first row in an empty chat.
        // Otherwise sending leaves paging state as it is.
        var isScrollToBottom = false
        (adapter as? ChatAdapter)?.let { chatAdapter ->
            if (chatAdapter.getData().isNullOrEmpty()) isScrollToBottom = true
            // The item is shown before the request is made. The success callback then finds the
            // first item still sending with the answer's message, the failure callback this item.
            chatAdapter.addData(chatItem)
        }
        // The copy here already contains the newly added item.
        if (isScrollToBottom)
            getPageStrategy().loadDataHasFinish(
                adapter.getData().toList(),
                false
            )
        // 聊天窗口滑动到底部
        post {
            // Posted so the scroll runs after the new row is laid out, and itemCount then includes
            // it.
            recyclerView.scrollToEnd(adapter.itemCount)
        }
        // 发送聊天内容
        mPresenter.sendChatContent(mContext, mMessageItem.parentId, chatItem)
    }

    // 发送聊天内容成功
    override fun sendChatContentSuccess(chatItem: ChatItem) {
        // 发送聊天内容成功
        (adapter as? ChatAdapter)?.let { chatAdapter ->
            val index = chatAdapter.getData().indexOfFirst { it.isSending && it == chatItem }
            // When no row matches, for example after a bus refetch cleared the list, nothing is
            // updated and the sent item is not shown again.
            if (index >= 0) chatAdapter.setData(
                index,
                chatItem
            )
        }
    }

    // 发送聊天内容失败
    override fun sendChatContentFailure(chatItem: ChatItem) {
        // 发送聊天内容失败
        (adapter as? ChatAdapter)?.let { chatAdapter ->
            val index = chatAdapter.data.indexOfFirst { it === chatItem }
            // A failed send removes the item it added, not another one with the same message.
            if (index >= 0) chatAdapter.remove(index)
        }
    }

    /**
     * The parentId argument is not used. The refetch always uses this screen's own conversation
     * id.
     */
    override fun receiveChatMessage(parentId: Int) {
        // 获取聊天信息
        obtainChatInfoOnReceiveChatMessage()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The super call comes first so base-class result handling still runs before the checks
        // below.
        super.onActivityResult(requestCode, resultCode, data)
        // 拍照
        onResultOk(12, requestCode, resultCode) {
            // After a successful capture, the crop screen opens with the saved capture path under
            // request code 5. Its result arrives in onFragmentResult.
            post {
                // 图片裁剪界面
                startBrotherFragmentForResult(
                    newFragment(
                        "/account/crop/ImageCropFragment",
                        "extra_crop_image_path" to CameraHelper.getCapturePath()
                    ), 5
                )
            }
        }
        onResultOk(17, requestCode, resultCode) {
            post {
                if (data != null) {
                    data.data
                }
            }
        }
    }

    /**
     * Handles results from screens started with startBrotherFragmentForResult. Only the crop
     * request, code 5, is acted on.
     */
    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, data)
        // 图片裁剪
        if (requestCode == 5 &&
            resultCode == Activity.RESULT_OK && data != null
        ) {
            // 选择图片隐藏底部窗口
            requireView().findViewById<ChatLayout>(R.id.mChatLayout)
                .shrinkChatPanel()
            // 发送聊天图片
            sendChatContent(
                createChatItem(
                    data.getString("extra_crop_image_path") ?: "",
                    2
                )
            )
        }
    }

    /**
     * Posts BaseEvent(10) before the super call, while the fragment is still fully alive.
     */
    override fun onDestroy() {
        provideBaseEvent(BaseEvent(10))
        super.onDestroy()
    }

    /**
     * The callback has no media type of its own. It reads mMediaType, which choosePhotoInternal or
     * chooseVideoInternal set just before opening the picker.
     */
    inner class MediaPickerResultCallback : com.luck.picture.lib.listener.OnResultCallbackListener<LocalMedia> {
        /**
         * Only result[0] is sent. Both pickers allow one item at most. Images become type 2 items
         * and videos type 3, the same types used for cropped images and for text (1).
         */
        override fun onResult(result: MutableList<LocalMedia>) {
            // A mMediaType other than 1 or 2 sends nothing.
            when (mMediaType) {
                // 图片
                1 -> {
                    // 选择图片隐藏底部窗口
                    requireView().findViewById<ChatLayout>(R.id.mChatLayout)
                        .shrinkChatPanel()

                    // 聊天选择图片
                    val first = localMedia2FileBean(result[0])
                    // 发送聊天图片
                    sendChatContent(
                        createChatItem(
                            "${first?.path}",
                            2
                        )
                    )

                }
                // 视频
                2 -> {
                    // 选择视频隐藏底部窗口
                    requireView().findViewById<ChatLayout>(R.id.mChatLayout)
                        .shrinkChatPanel()

                    // 聊天选择视频
                    val first = localMedia2FileBean(result[0])
                    // 发送聊天视频
                    sendChatContent(
                        createChatItem(
                            "${first?.path}",
                            3
                        )
                    )
                }
            }
        }

        /**
         * Cancelling only logs. The panel stays open and nothing is sent.
         */
        override fun onCancel() {
            Log.i("TAG", "PictureSelector Cancel")
        }
    }

    /**
     * The picker opens only when all three permissions are granted. A partial or full denial ends
     * silently after PermissionX's dialogs.
     */
    private fun choosePhoto() {
        // 存储权限
        com.permissionx.guolindev.PermissionX.init(this)
            .permissions(
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.READ_PHONE_STATE",
                "android.permission.WRITE_EXTERNAL_STORAGE"
            )
            .onExplainRequestReason(PhotoPermissionRationale.instance)
            .onForwardToSettings(PhotoPermissionSettings.instance)
            .request(com.permissionx.guolindev.callback.RequestCallback { allGranted, _, _ ->
                if (allGranted) {
                    choosePhotoInternal()
                }
            })
    }

    /**
     * Same flow as choosePhoto, with the video wording for the rationale and settings dialogs.
     */
    private fun chooseVideo() {
        // 存储权限
        com.permissionx.guolindev.PermissionX.init(this)
            .permissions(
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.READ_PHONE_STATE",
                "android.permission.WRITE_EXTERNAL_STORAGE"
            )
            .onExplainRequestReason(VideoPermissionRationale.instance)
            .onForwardToSettings(VideoPermissionSettings.instance)
            .request(com.permissionx.guolindev.callback.RequestCallback { allGranted, _, _ ->
                if (allGranted) {
                    chooseVideoInternal()
                }
            })
    }

    /**
     * Explains why the photo permissions are needed, then re-requests the denied ones listed in
     * list. The positive and negative button texts are the last two arguments.
     */
    class PhotoPermissionRationale : com.permissionx.guolindev.callback.ExplainReasonCallback {
        override fun onExplainReason(scope: com.permissionx.guolindev.request.ExplainScope, list: MutableList<String>?) {
            scope.showRequestReasonDialog(
                list,
                "示例应用需要您同意以下权限才能使用",
                "去授权", "暂不授权,继续使用"
            )
        }

        /**
         * Shared stateless instance, so each request reuses one callback object.
         */
        companion object {
            val instance = PhotoPermissionRationale()
        }
    }

    /**
     * Shown when a photo permission can no longer be requested in-app. The positive button leads
     * the user to the app's settings.
     */
    class PhotoPermissionSettings : com.permissionx.guolindev.callback.ForwardToSettingsCallback {
        override fun onForwardToSettings(scope: com.permissionx.guolindev.request.ForwardScope, list: MutableList<String>?) {
            scope.showForwardToSettingsDialog(
                list,
                "您需要去设置当中同意相册和定位权限",
                "去设置", "暂不设置,继续使用"
            )
        }

        companion object {
            val instance = PhotoPermissionSettings()
        }
    }

    /**
     * Rationale callback for the video path. Its flow matches PhotoPermissionRationale and only
     * the message differs.
     */
    class VideoPermissionRationale : com.permissionx.guolindev.callback.ExplainReasonCallback {
        override fun onExplainReason(scope: com.permissionx.guolindev.request.ExplainScope, list: MutableList<String>?) {
            scope.showRequestReasonDialog(
                list,
                "示例应用需要您同意读取和存储权限才能使用",
                "去授权", "暂不授权,继续使用"
            )
        }

        companion object {
            val instance = VideoPermissionRationale()
        }
    }

    /**
     * Settings-forwarding callback for the video path, matching PhotoPermissionSettings.
     */
    class VideoPermissionSettings : com.permissionx.guolindev.callback.ForwardToSettingsCallback {
        override fun onForwardToSettings(scope: com.permissionx.guolindev.request.ForwardScope, list: MutableList<String>?) {
            scope.showForwardToSettingsDialog(
                list,
                "您需要去设置当中同意读取和存储权限",
                "去设置", "暂不设置,继续使用"
            )
        }

        companion object {
            val instance = VideoPermissionSettings()
        }
    }

    // 1 图片, 2 视频
    private var mMediaType = 1

    // 选择相册
    private fun chooseVideoInternal() {
        // Must be set before the picker opens, because MediaPickerResultCallback branches on it
        // when the result arrives.
        mMediaType = 2
        // 视频
        showMediaPicker(
            PictureMimeType.ofVideo(),
            1, 4
        )
    }

    // 选择相册
    private fun choosePhotoInternal() {
        // Set before the picker opens, for the same reason as in chooseVideoInternal.
        mMediaType = 1
        // 图片
        showMediaPicker(
            PictureMimeType.ofImage(),
            1, 4
        )
    }

    /**
     * Each call creates a new MediaPickerResultCallback. Which item type is sent depends on
     * mMediaType, not on chooseMode.
     */
    private fun showMediaPicker(chooseMode: Int, maxSelectNum: Int, spanCount: Int) {
        // 进入单独包含图片或视频的页面
        com.luck.picture.lib.PictureSelector
            .create(this)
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
            .isWithVideoImage(true)
            .maxSelectNum(maxSelectNum) // 最多选择数量
            .minSelectNum(1)
            .imageSpanCount(spanCount) // 每行显示个数
            .isReturnEmpty(true)
            .isAndroidQTransform(!SdkVersionUtils.isQ())
            .isOriginalImageControl(false)
            .selectionMode(PictureConfig.MULTIPLE)
            .isSingleDirectReturn(false)
            .isPreviewImage(true)
            .isPreviewVideo(true)
            .isEnablePreviewAudio(false)
            .isCamera(false)
            .isZoomAnim(false)
            .forResult(MediaPickerResultCallback())
    }

    /**
     * mediaType is set to 1 or 2 from the MIME type. For any other type it keeps the FileBean
     * default. The same dateAddedTime fills all three date fields.
     */
    private fun localMedia2FileBean(localMedia: LocalMedia?): FileBean? {
        // A null LocalMedia returns null. The picker callback then embeds first?.path as text.
        return localMedia?.run {
            FileBean().also {
                it.title = fileName
                it.path = realPath
                it.size = size
                it.dateAdded = dateAddedTime
                it.dateModified = dateAddedTime
                it.dateTaken = dateAddedTime
                it.mimeType = mimeType
                if (PictureMimeType.isHasImage(mimeType)) {
                    it.mediaType = 1
                } else if (PictureMimeType.isHasVideo(mimeType)) {
                    it.mediaType = 2
                }
                // The remaining values are copied from the LocalMedia unchanged. num becomes the
                // selection order.
                it.width = width
                it.height = height
                it.duration = duration
                it.orderSelection = num
            }
        }
    }
}
