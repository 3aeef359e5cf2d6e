/*
 * Shows the signed-in account's avatar, real name, campus and role label, and lets the user tap
 * the avatar area to open a head viewer for a result. When that viewer returns a file path under
 * request code 6, the presenter uploads it through updateTeacherHead. On success the page redraws
 * from the account and posts an account-changed event. Each redraw reads the account again from
 * AccountManager, so it shows whatever the account holds at that moment.
 */
package com.dalnevia.teacher.teacher.info;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dalnevia.teacher.common.account.AccountManager;
import com.dalnevia.teacher.lib.event.EventHelper;
import com.dalnevia.teacher.common.utils.ClickUtils;
import com.dalnevia.teacher.common.ext.EditTextExtKt;
import com.dalnevia.teacher.media.image.ImageLoader;
import com.dalnevia.teacher.model.mine.Account;
import com.dalnevia.teacher.core.router.Router;
import com.dalnevia.teacher.teacher.R;
import com.dalnevia.teacher.ui.base.SupportMvpFragment;
import com.dalnevia.teacher.ui.widget.SettingItemWidget;
import com.dalnevia.teacher.ui.widget.TitleBar;

import java.io.File;

import kotlin.TuplesKt;
import kotlin.Unit;

import me.panpf.sketch.SketchImageView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 老师中心模块的个人信息页面
 */
@Route(path = "/teacher/TeacherInfoFragment")
public final class TeacherInfoFragment extends SupportMvpFragment<TeacherInfoPresenter> implements TeacherInfoContract.View {
    
    /**
     * Does nothing when no account is signed in, leaving the views as inflated; relies on
     * getView() being non-null, so it must run only after the view exists.
     */
    private final void refreshTeacherInfo() {
        Account account = AccountManager.getInstance().getAccount();
        if (account != null) {
            SketchImageView view = (SketchImageView) getView().findViewById(R.id.mIvHead);
            ImageLoader.load(view, account.getHeadUrl(), 0, true);
            ((SettingItemWidget) getView().findViewById(R.id.mName)).setContent(account.getRealName());
            ((SettingItemWidget) getView().findViewById(R.id.mCampusName)).setContent(account.getCampusName());
            // Role 1 and 2 are the two principal levels, anything else is a regular teacher
            ((SettingItemWidget) getView().findViewById(R.id.mJob))
                    .setContent(account.getTeacherRole() == 1 ? "\u603b\u6821\u957f"
                    : account.getTeacherRole() == 2 ? "\u6821\u957f" : "\u8001\u5e08");
        }
    }
    
    @Nullable
    @Override
    public TitleBar getTitleBar() {
        // Looked up from the root view on each call, so this needs the view to be created.
        return (TitleBar) getView().findViewById(R.id.mTitleBar);
    }
    
    @Override
    public void initListener() {
        ClickUtils.onClick(getView().findViewById(R.id.mHeadBg), view -> {
            Account account = AccountManager.getInstance().getAccount();
            // With no account the viewer is opened with a null extra_head rather than being
            // skipped.
            String headUrl = account != null ? account.getHeadUrl() : null;
            // Request code 6 is matched again in onFragmentResult
            startBrotherFragmentForResult(Router.RouteNavigator.buildFragment("/account/head/HeadViewerFragment",
                    TuplesKt.to("extra_head", headUrl), TuplesKt.to("extra_can_change_user_head", true)), 6);
            // ClickUtils takes a Kotlin function, so the lambda must return Unit.
            return Unit.INSTANCE;
        });
    }
    
    @Override
    public void initView(@Nullable Bundle savedInstanceState, @NotNull View rootView) {
        // Fills the fields once when the view is built; later refreshes come only from
        // updateTeacherHeadUrlSuccess.
        refreshTeacherInfo();
    }
    
    @Override
    public void onFragmentResult(int requestCode, int resultCode, @Nullable Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        Account account = AccountManager.getInstance().getAccount();
        if (account != null) {
            // Passes 6, the same request code used when opening the head viewer in initListener.
            EditTextExtKt.onResultOk(6, requestCode, resultCode, data, result -> {
                String headPath = result.getString("extra_head");
                // Without an extra_head string, no upload is started.
                if (headPath != null) {
                    // Sends the account read at result time together with the chosen file.
                    getMPresenter().updateTeacherHead(getMContext(), account, new File(headPath));
                }
                return Unit.INSTANCE;
            });
        }
    }
    
    @Override
    public void updateTeacherHeadUrlSuccess() {
        // Redraws this page first, then the event tells other listeners that the account changed.
        refreshTeacherInfo();
        EventHelper.INSTANCE.postAccountChanged();
    }
    
    @NotNull
    @Override
    public TeacherInfoPresenter initPresenter() {
        return new TeacherInfoPresenter(this);
    }
    
    @NotNull
    @Override
    public Integer initRootContainer() {
        return R.layout.teacher_fragment_teacher_info;
    }
    
    @Override
    public boolean supportSwipeBack() {
        // Returning true enables swipe-back on this page.
        return true;
    }
}
