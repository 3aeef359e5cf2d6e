/*
 * Splash screen that first asks for storage, phone state and location permissions. It then either
 * shows the service agreement popup or waits two seconds and replaces itself with the main screen
 * or the login screen. The result of the permission request does not change that choice; only the
 * app config flag for the agreement does. Agreeing clears that flag and starts the timer, and
 * disagreeing finishes the activity. Each document link dismisses the popup, records the jump and
 * opens a web page, so the popup is shown again when this fragment becomes visible once more.
 */
package com.dalnevia.teacher.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.dalnevia.teacher.R;
import com.dalnevia.teacher.lib.animator.CustomAlphaAnimator;
import com.dalnevia.teacher.ui.base.SupportFragment;

import com.dalnevia.teacher.common.account.AccountManager;
import com.dalnevia.teacher.lib.config.AppConfig;
import com.dalnevia.teacher.core.rx.SchedulerTransformer;
import com.dalnevia.teacher.core.router.Router.RouteNavigator;
import com.dalnevia.teacher.ui.dialog.ServiceAgreementDialog;
import com.dalnevia.teacher.ui.web.WebNavigator;

import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;

import io.reactivex.functions.Consumer;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * <pre>
 *     desc   : 启动页
 * </pre>
 */

public final class SplashFragment extends SupportFragment {
    /**
     * Set when a document link opens a web page; while it is true, each return to visibility shows
     * the agreement popup again.
     */
    public boolean mJumpServiceAgreementPage;
    
    /**
     * Kotlin lazy holder: ServiceDialogBuilder builds the popup on the first getValue call, and
     * the same instance is returned after that.
     */
    public final Lazy mServiceAgreementDialog$delegate;
    
    public SplashFragment() {
        mServiceAgreementDialog$delegate = LazyKt.lazy(new ServiceDialogBuilder());
    }

    private final BasePopupView getMServiceAgreementDialog() {
        return (BasePopupView) this.mServiceAgreementDialog$delegate.getValue();
    }

    private final void jumpNextPage() {
        // Skips navigation when the host activity is already finishing, so no fragment is started
        // on a closing screen.
        if (getMContext().isFinishing()) {
            return;
        }

        // Logged-in users go straight to the main screen and others to the routed login fragment;
        // either one replaces the splash on the stack.
        if (AccountManager.Companion.getInstance().isLogin()) {
            startBrotherFragmentWithPop(new MainFragment());
        } else {
            startBrotherFragmentWithPop(RouteNavigator.buildFragment("/account/LoginFragment"));
        }
    }

    private final void showServiceAgreement() {
        // The isShow check keeps repeated calls, such as the one from onSupportVisible, from
        // showing the popup twice.
        if (!getMServiceAgreementDialog().isShow()) {
            getMServiceAgreementDialog().show();
        }
    }

    @SuppressLint({"CheckResult"})
    private final void startTimer() {
    
        // Emits once after 2000 ms. Binding until ON_DESTROY ends the stream if the fragment is
        // destroyed first, so jumpNextPage does not run on a destroyed fragment.
        io.reactivex.Observable.timer(2000L, TimeUnit
                .MILLISECONDS).compose(this.getMLifecycleProvider().bindUntilEvent(Lifecycle.Event.ON_DESTROY))
                .compose(new SchedulerTransformer()).subscribe(new Consumer<Long>() {
            @Override
            public final void accept(Long it) {
                jumpNextPage();
            }
        });
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        
        PermissionX.init(this).permissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_PHONE_STATE",
                "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_FINE_LOCATION").explainReasonBeforeRequest().request(new RequestCallback() {
            @Override
            public final void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                // Both branches do the same thing: denied permissions do not block startup, and
                // the config flag alone picks between the popup and the timer.
                if (allGranted) {
                    if (AppConfig.Companion.getInstance().isShowServiceAgreement()) {
                        showServiceAgreement();
                    } else {
                        startTimer();
                    }
                } else if (AppConfig.Companion.getInstance().isShowServiceAgreement()) {
                    showServiceAgreement();
                } else {
                    startTimer();
                }

            }
        });
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Reached on coming back from the web page opened by a link, because the link action
        // dismissed the popup before navigating.
        if (mJumpServiceAgreementPage) {
            showServiceAgreement();
        }
    }

    @Override
    public void refreshImmersionBar(boolean supportStatusBarDarkFont) {
        // Hides the status bar for a full-screen splash and ignores the dark font argument.
        getMImmersionBar().hideBar(com.gyf.barlibrary.BarHide.FLAG_HIDE_STATUS_BAR)
                .init();
    }


    @Override
    @NotNull
    public Integer initRootContainer() {
        return R.layout.app_fragment_splash;
    }


    @Override
    @NotNull
    public CustomAlphaAnimator onCreateFragmentAnimator() {
        return new CustomAlphaAnimator();
    }

    final class ServiceDialogBuilder extends Lambda implements Function0 {

        ServiceDialogBuilder() {
            super(0);
        }

        @Override
        public final BasePopupView invoke() {
            // Touches outside the popup do not close it, so the user has to agree or disagree;
            // each callback is wired to one of the nested actions.
            return new XPopup.Builder(getMContext()).dismissOnTouchOutside(false).asCustom(new ServiceAgreementDialog(getMContext()).setOnAgree(new AgreeStartAction()).setOnDisagree(new ExitAppAction()).setOnUserAgreementClick(new OpenUserAgreementAction()).setOnPrivacyPolicyClick(new OpenPrivacyPolicyAction()));
        }

        final class OpenPrivacyPolicyAction extends Lambda implements Function1 {

            OpenPrivacyPolicyAction() {
                super(1);
            }

            @Override
            public Object invoke(Object argument) {
                // Bridges the untyped Function1 call to the typed overload and returns Unit, as
                // Kotlin expects.
                this.invoke((ServiceAgreementDialog) argument);
                return Unit.INSTANCE;
            }

            public final void invoke(@NotNull ServiceAgreementDialog dialog) {
                dialog.dismissWith(new Runnable() {
                    @Override
                    public final void run() {
                        // Runs inside the dismiss callback, so the web page opens only after the
                        // popup has closed; the flag brings the popup back when the user returns.
                        SplashFragment.this.mJumpServiceAgreementPage = true;
                        // 其余参数取默认值
                        WebNavigator.startWebPage$default(WebNavigator.INSTANCE, SplashFragment.this, WebNavigator.getPrivacyPolicyUrl(), false, false, false, false, 60, null);
                    }
                });
            }
        }

        final class OpenUserAgreementAction extends Lambda implements Function1 {

            OpenUserAgreementAction() {
                super(1);
            }

            @Override
            public Object invoke(Object argument) {
                this.invoke((ServiceAgreementDialog) argument);
                return Unit.INSTANCE;
            }

            public final void invoke(@NotNull ServiceAgreementDialog dialog) {
                dialog.dismissWith(new Runnable() {
                    @Override
                    public final void run() {
                        // Same flow as the privacy policy link, but with the user agreement
                        // address.
                        SplashFragment.this.mJumpServiceAgreementPage = true;
                        // 其余参数取默认值
                        WebNavigator.startWebPage$default(WebNavigator.INSTANCE, SplashFragment.this, WebNavigator.getUserAgreementUrl(), false, false, false, false, 60, null);
                    }
                });
            }
        }

        final class ExitAppAction extends Lambda implements Function0 {

            ExitAppAction() {
                super(0);
            }

            @Override
            public Object invoke() {
                this.finishActivity();
                return Unit.INSTANCE;
            }

            public final void finishActivity() {
                // Declining closes the host activity, so the timer is never started.
                getMContext().finish();
            }
        }

        final class AgreeStartAction extends Lambda implements Function0 {

            AgreeStartAction() {
                super(0);
            }

            @Override
            public Object invoke() {
                this.agreeAndStart();
                return Unit.INSTANCE;
            }

            public final void agreeAndStart() {
                // Records the agreement in the app config before the two-second timer leads to the
                // next screen.
                AppConfig.Companion.getInstance().setShowServiceAgreement(false);
                startTimer();
            }
        }
    }
}
