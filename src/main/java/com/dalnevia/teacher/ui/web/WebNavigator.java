/*
 * Builds the route to the web fragment with its display flags as arguments and pushes it beside
 * the calling fragment, which is either kept or closed. The agreement and teaching-plan urls are
 * formed from the server base url on every call. The EXTRA keys name the arguments;
 * YuYaWebFragment reads the url, back-icon and title ones through these constants.
 */
package com.dalnevia.teacher.ui.web;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dalnevia.teacher.common.config.ServerConfig;
import com.dalnevia.teacher.ui.base.BaseFragment;

import me.yokeyword.fragmentation.ISupportFragment;

/** Opens web pages in /web/YuYaWebFragment and names the agreement pages on the server. */
public final class WebNavigator {
    public static final WebNavigator INSTANCE = new WebNavigator();

    public static final String EXTRA_WEB_URL = "extra_web_url";
    public static final String EXTRA_WEB_SHOW_BACK_ICON = "extra_web_show_back_icon";
    public static final String EXTRA_WEB_SHOW_TITLE = "extra_web_show_title";
    public static final String EXTRA_SUPPORT_SWIPE_BACK = "extra_support_swipe_back";

    private WebNavigator() {
    }

    public static String getUserAgreementUrl() {
        return ServerConfig.Companion.getBaseUrl() + "/h5/user_agreement.html";
    }

    public static String getPrivacyPolicyUrl() {
        return ServerConfig.Companion.getBaseUrl() + "/h5/privacy_policy.html";
    }

    public static String getTeachingPlanUrl() {
        return ServerConfig.Companion.getBaseUrl() + "/h5/teaching_plan.html";
    }

    public static void startWebPage(BaseFragment fragment, String url) {
        // Turns on the back icon, swipe back and the title, and keeps the calling screen.
        startWebPage(fragment, url, true, true, true, false);
    }

    /**
     * Starts the web page over the fragment's screen; withPop closes that screen as well.
     */
    public static void startWebPage(BaseFragment fragment, String url, boolean showBackIcon, boolean supportSwipeBack,
                                    boolean showTitle, boolean withPop) {
        // navigation returns the fragment registered for this path, already carrying the four
        // arguments.
        ISupportFragment page = (ISupportFragment) ARouter.getInstance().build("/web/YuYaWebFragment")
                .withString(EXTRA_WEB_URL, url)
                .withBoolean(EXTRA_WEB_SHOW_BACK_ICON, showBackIcon)
                .withBoolean(EXTRA_SUPPORT_SWIPE_BACK, supportSwipeBack)
                .withBoolean(EXTRA_WEB_SHOW_TITLE, showTitle)
                .navigation();
        if (withPop) {
            fragment.startBrotherFragmentWithPop(page);
        } else {
            // When the calling screen is kept, the page starts in single-task mode.
            fragment.startBrotherFragment(page, ISupportFragment.SINGLETASK);
        }
    }

    /** The compiled form of Kotlin's startWebPage with defaults: mask bits 2..5 default the four flags (true, true, true, false). */
    public static void startWebPage$default(WebNavigator navigator, BaseFragment fragment, String url, boolean showBackIcon,
                                            boolean supportSwipeBack, boolean showTitle, boolean withPop, int mask, Object marker) {
        // Each set bit in mask means that flag was not given. Bit 4 makes the back icon true, 8
        // swipe back true, 16 the title true and 32 withPop false. For example, mask 56 with all
        // four flags passed false gives false, true, true, false.
        startWebPage(fragment, url, (mask & 4) != 0 || showBackIcon, (mask & 8) != 0 || supportSwipeBack,
                (mask & 16) != 0 || showTitle, (mask & 32) == 0 && withPop);
    }
}
