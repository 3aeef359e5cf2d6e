/*
 * Lets the user send one message to a fixed list of recipients taken from the fragment arguments,
 * as typed text, a cropped photo from the gallery or camera, or a video. The recipient list is
 * read lazily and shown in the header as a count and a list of names. Every send path builds a
 * ChatItem through ChatItemFactory and passes it, with that list, to
 * GroupChatPresenter.sendMessage. Photos first go to a crop screen started for REQUEST_CODE_CROP,
 * and only its result in onFragmentResult sends them, while videos are sent straight from the
 * picker result. Gallery access waits on a storage permission request, and groupChatSuccess closes
 * the screen with RESULT_OK.
 */
package com.dalnevia.teacher.message.chat.group;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hjq.toast.ToastUtils;
import com.permissionx.guolindev.PermissionX;
import com.dalnevia.teacher.lib.event.BaseEvent;
import com.dalnevia.teacher.common.ext.EditTextExtKt;
import com.dalnevia.teacher.common.utils.CameraHelper;
import com.dalnevia.teacher.common.utils.DebugLogKt;
import com.dalnevia.teacher.message.R;
import com.dalnevia.teacher.message.helper.ChatItemFactory;
import com.dalnevia.teacher.message.widget.ChatLayout;
import com.dalnevia.teacher.model.message.ChatItem;
import com.dalnevia.teacher.model.mine.AddressBook;
import com.dalnevia.teacher.model.picker.FileBean;
import com.dalnevia.teacher.picker.MediaPicker;
import com.dalnevia.teacher.picker.MediaPickerBuilder;
import com.dalnevia.teacher.core.router.Router;
import com.dalnevia.teacher.ui.base.SupportMvpFragment;
import com.dalnevia.teacher.ui.widget.TitleBar;
import com.dalnevia.teacher.ui.dialog.SelectDialog;

import java.io.File;
import java.util.ArrayList;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 群聊
 */
@Route(path = "/chat/GroupChatFragment")
public final class GroupChatFragment
        extends SupportMvpFragment<GroupChatPresenter>
        implements GroupChatContract.View {

    /**
     * The whole array is requested before either picker opens, and the picker starts only when
     * every entry is granted.
     */
    private static final String[] STORAGE_PERMISSION = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * These request codes are passed to the pickers and the crop screen and matched again in
     * afterMediaPicker and onFragmentResult, so they must stay distinct from each other.
     */
    private static final int REQUEST_CODE_SELECT_IMAGE = 0x03;
    private static final int REQUEST_CODE_SELECT_VIDEO = 0x04;
    private static final int REQUEST_CODE_CROP = 0x05;

    /**
     * 接收人列表
     */
    public final Lazy<ArrayList<AddressBook>> mAddressBooksDelegate;

    public GroupChatFragment() {
        // The list is read only on first use, after the arguments are attached, and then cached.
        // With no arguments, or no list under the key, it yields a new empty ArrayList, so callers
        // never get null.
        mAddressBooksDelegate = LazyKt.lazy(() -> {
            Bundle arguments = getArguments();
            if (arguments != null) {
                ArrayList<AddressBook> addressBooks = arguments.getParcelableArrayList("extra_address_books");
                if (addressBooks != null) {
                    return addressBooks;
                }
            }
            return new ArrayList<>();
        });
    }

    private ArrayList<AddressBook> getMAddressBooks() {
        return mAddressBooksDelegate.getValue();
    }

    @Override
    public void initListener() {
        // 发送消息
        ((ChatLayout) getView().findViewById(R.id.mChatLayout)).onSendAction("请输入聊天内容", true,
                chatContent -> {
                    // Typed text is wrapped with the code 1, the cropped image with 2 and the
                    // video with 3. All three go to the same sendMessage with the full recipient
                    // list.
                    ChatItem chatItem = ChatItemFactory.Companion.create(chatContent, 1);
                    getMPresenter().sendMessage(getMContext(), chatItem, getMAddressBooks());
                    return Unit.INSTANCE;
                });
        // 相册
        ((ChatLayout) getView().findViewById(R.id.mChatLayout)).onPhotoButtonClick(() -> {
            // Index 0 of the dialog items is video and 1 is image, so the switch must follow the
            // array order; any other index does nothing.
            SelectDialog.show(getMContext(), new String[]{"视频", "图片"}, index -> {
                switch (index) {
                    case 0:
                        chooseVideo();
                        break;
                    case 1:
                        choosePhoto();
                        break;
                }
                return Unit.INSTANCE;
            });
            return false;
        });
        // 拍照
        ((ChatLayout) getView().findViewById(R.id.mChatLayout)).onTakePhotoButtonClick(() -> {
            // The capture result comes back through onActivityResult, which sends the captured
            // file to cropping instead of sending it directly.
            CameraHelper.INSTANCE.capture(this);
            return false;
        });
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void initView(@Nullable Bundle savedInstanceState, @NotNull View rootView) {
        AppCompatTextView title = getView().findViewById(R.id.mTvTitle);
        // With two recipients the title reads 你将发送消息给2位朋友; with no list in the arguments it shows
        // 0.
        title.setText("你将发送消息给" + getMAddressBooks().size() + "位朋友");
        AppCompatTextView content = getView().findViewById(R.id.mTvContent);
        // A limit of -1 means no limit, so the ellipsis is never used and every recipient is
        // listed, joined by a full-width comma, for example A(a)，B(b).
        content.setText(CollectionsKt.joinToString(getMAddressBooks(), "，", "", "", -1, "...",
                RecipientNameFormatter.INSTANCE));
        ((ChatLayout) getView().findViewById(R.id.mChatLayout)).hideDailyComment();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // onResultOk receives 12 together with the request and result codes and runs the block
        // when its check passes. The block opens the crop screen on CameraHelper's capture path.
        EditTextExtKt.onResultOk(12, requestCode, resultCode, () -> {
            // The navigation is queued through post instead of being started inside the result
            // callback.
            post(() -> startBrotherFragmentForResult(
                    Router.RouteNavigator.buildFragment("/account/crop/ImageCropFragment",
                            TuplesKt.to("extra_crop_image_path", CameraHelper.INSTANCE.getCapturePath())),
                    REQUEST_CODE_CROP));
            return Unit.INSTANCE;
        });
    }

    @Override
    public boolean onBackPressedSupport() {
        // The layout's answer is returned as is, so the layout decides whether the back press is
        // consumed here.
        return ((ChatLayout) getView().findViewById(R.id.mChatLayout)).handleBackPressed();
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, @Nullable Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Only a successful crop that returns a bundle sends anything; a cancelled crop leaves the
        // chat panel as it is.
        if (requestCode == REQUEST_CODE_CROP && resultCode == Activity.RESULT_OK && data != null) {
            ((ChatLayout) getView().findViewById(R.id.mChatLayout)).shrinkChatPanel();
            String outputPath = data.getString("extra_crop_image_path");
            // A bundle without the path still leads to a send, with an empty string as the path.
            if (outputPath == null) {
                outputPath = "";
            }
            ChatItem chatItem = ChatItemFactory.Companion.create(outputPath, 2);
            getMPresenter().sendMessage(getMContext(), chatItem, getMAddressBooks());
        }
    }

    @Override
    public boolean supportSwipeBack() {
        return true;
    }

    @Override
    @Nullable
    public TitleBar getTitleBar() {
        return (TitleBar) getView().findViewById(R.id.mTitleBar);
    }

    @Override
    @NotNull
    public GroupChatPresenter initPresenter() {
        return new GroupChatPresenter(this);
    }

    @Override
    @NotNull
    public Integer initRootContainer() {
        return R.layout.msg_fragment_group_chat;
    }

    @Override
    public void afterMediaPicker(int requestCode, @NotNull Bundle data, @NotNull ArrayList<FileBean> selectedItems) {
        // Only the first selection is used, which matches the maxCount(1) set when each picker was
        // started.
        FileBean fileBean = selectedItems.get(0);
        switch (requestCode) {
            // 图片
            case REQUEST_CODE_SELECT_IMAGE: {
                File file = new File(fileBean.getPath());
                // If the picked image does not exist on disk, a toast reports it and nothing is
                // sent.
                if (file.exists()) {
                    post(() -> startBrotherFragmentForResult(
                            Router.RouteNavigator.buildFragment("/account/crop/ImageCropFragment",
                                    TuplesKt.to("extra_crop_image_path", file.getPath())),
                            REQUEST_CODE_CROP));
                } else {
                    ToastUtils.show(R.string.file_not_exists);
                }
                break;
            }
            // 视频
            case REQUEST_CODE_SELECT_VIDEO: {
                ((ChatLayout) getView().findViewById(R.id.mChatLayout)).shrinkChatPanel();
                // Videos skip cropping and are sent right away with the picked path.
                ChatItem chatItem = ChatItemFactory.Companion.create(fileBean.getPath(), 3);
                getMPresenter().sendMessage(getMContext(), chatItem, getMAddressBooks());
                break;
            }
        }
    }

    @Override
    public void groupChatSuccess() {
        DebugLogKt.log("发送成功");
        ToastUtils.show("发送成功");
        // The event is posted and the OK result is set before pop, so the caller receives
        // RESULT_OK with no data when this fragment closes.
        provideBaseEvent(new BaseEvent(10));
        setFragmentResult(Activity.RESULT_OK, null);
        pop();
    }

    private void choosePhoto() {
        PermissionX.init(this)
                .permissions(STORAGE_PERMISSION)
                .onExplainRequestReason(StoragePermissionRationale.INSTANCE)
                .onForwardToSettings(StoragePermissionDenied.INSTANCE)
                .request((allGranted, grantedList, deniedList) -> {
                    // When any permission is denied nothing is opened here; prompting is left to
                    // the rationale and settings callbacks.
                    if (allGranted) {
                        MediaPickerBuilder builder = MediaPicker.Companion.with(this)
                                .mediaType(1)
                                .maxCount(1);
                        String hint = getMContext().getString(R.string.image_max_selectable_hint, 1);
                        builder.maxCountHint(hint)
                                .start(REQUEST_CODE_SELECT_IMAGE);
                    }
                });
    }

    private void chooseVideo() {
        PermissionX.init(this)
                .permissions(STORAGE_PERMISSION)
                .onExplainRequestReason(VideoPermissionRationale.INSTANCE)
                .onForwardToSettings(VideoPermissionDenied.INSTANCE)
                .request((allGranted, grantedList, deniedList) -> {
                    // This follows the same flow as choosePhoto, with media type 2, the video hint
                    // and REQUEST_CODE_SELECT_VIDEO, so the result lands in the video branch of
                    // afterMediaPicker.
                    if (allGranted) {
                        MediaPickerBuilder builder = MediaPicker.Companion.with(this)
                                .mediaType(2)
                                .maxCount(1);
                        String hint = getMContext().getString(R.string.video_max_selectable_hint, 1);
                        builder.maxCountHint(hint)
                                .start(REQUEST_CODE_SELECT_VIDEO);
                    }
                });
    }
}
