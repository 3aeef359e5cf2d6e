/*
 * A base class for fragments hosted by a ProxyActivity. onCreateView builds the root from
 * initRootContainer, and onViewCreated then runs initView, initTitleBar, initData and initListener
 * in that order. Lifecycle callbacks are forwarded to an ImmersionProxy, which drives status-bar
 * styling through initImmersionBar. The navigation helpers hide the keyboard and then hand the
 * target to the activity's supportDelegate. When supportEventBus is true, the fragment is
 * registered with EventBus from onStart to onStop, and baseEvent routes event codes to open hooks.
 */
package com.dalnevia.teacher.ui.base

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.annotation.MenuRes
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.gyf.barlibrary.ImmersionBar
import com.gyf.barlibrary.ImmersionOwner
import com.gyf.barlibrary.ImmersionProxy
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.trello.lifecycle2.android.lifecycle.AndroidLifecycle
import com.trello.rxlifecycle3.LifecycleProvider
import com.dalnevia.teacher.lib.event.BaseEvent
import com.dalnevia.teacher.lib.event.EventBusUtil
import com.dalnevia.teacher.lib.event.EventCode
import com.dalnevia.teacher.lib.util.KeyboardUtils
import com.dalnevia.teacher.lib.util.SdkUtils
import com.dalnevia.teacher.model.mine.AppUpdateBean
import com.dalnevia.teacher.ui.R
import com.dalnevia.teacher.ui.login.LoginHelper
import com.dalnevia.teacher.ui.popup.MyLoadingPopupView
import com.dalnevia.teacher.ui.widget.CollapsingTitleBar
import com.dalnevia.teacher.ui.widget.TitleBar
import com.jeremyliao.liveeventbus.LiveEventBus
import me.yokeyword.fragmentation.ISupportFragment
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseFragment : Fragment(), ImmersionOwner, Toolbar.OnMenuItemClickListener {
    /**
     * Assigned in onAttach, so reading it earlier throws UninitializedPropertyAccessException. The
     * lazy loading dialog reads it too, so the dialog must not be touched before attach.
     */
    lateinit var mContext: ProxyActivity
    val mImmersionBar by lazy { ImmersionBar.with(this@BaseFragment) }
    /**
     * Holds the event stored through provideBaseEvent. It stays null unless something passes one,
     * and onDestroy sends whatever it holds.
     */
    private var mEvent: BaseEvent? = null
    private val mImmersionProxy by lazy {
        ImmersionProxy(this@BaseFragment)
    }
    /**
     * Defaults to true both when the key is absent and when the fragment has no arguments at all.
     */
    val mSwipeBackEnable by lazy {
        arguments?.getBoolean("extra_support_swipe_back", true) ?: true
    }
    //当前Fragment状态栏深色和浅色是否切换的标志
    private var mSupportStatusBarDarkFontFlag = true
    val mLifecycleProvider: LifecycleProvider<Lifecycle.Event> by lazy {
        AndroidLifecycle.createLifecycleProvider(this@BaseFragment)
    }

    /**
     * Built once on first use and reused afterwards. Back presses and outside touches cannot close
     * it, so only hideLoadingDialog dismisses it.
     */
    private val mLoadingDialog: BasePopupView by lazy {
        XPopup.Builder(mContext)
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .asCustom(MyLoadingPopupView(mContext))
    }

    /**
     * Receives the view returned by onCreateView. It runs before the title bar is wired, so
     * subclasses can find their TitleBar here.
     */
    abstract fun initView(savedInstanceState: Bundle?, rootView: View)

    open fun initData() {}

    open fun initListener() {}

    /**
     * 创建视图，可以是子视图布局ID，也可以是子视图View
     */
    protected abstract fun initRootContainer(): Any

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mImmersionProxy.onActivityCreated(savedInstanceState)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws IllegalStateException as soon as the fragment is attached to any activity that is
        // not a ProxyActivity.
        check(context is ProxyActivity) { "${javaClass.simpleName} onAttach exception" }
        mContext = context
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        mImmersionProxy.onConfigurationChanged(newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mImmersionProxy.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootContainer = initRootContainer()
        // An Int is treated as a layout id and inflated with attachToRoot false, leaving the
        // fragment manager to add it. A View is returned unchanged. Anything else, such as a
        // String, throws ClassCastException.
        return when (rootContainer) {
            is Int -> {
                inflater.inflate(rootContainer, container, false)
            }
            is View -> {
                rootContainer
            }
            else -> {
                throw ClassCastException("${javaClass.simpleName} onCreateView rootContainer must be Integer or View")
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mImmersionProxy.onDestroy()
        // Called with no argument, provideBaseEvent only returns the stored event. Any stored
        // event is broadcast through EventBusUtil as the fragment is destroyed.
        provideBaseEvent()?.let {
            EventBusUtil.sendEvent(it)
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        mImmersionProxy.onHiddenChanged(hidden)
    }

    override fun onInvisible() {

    }

    override fun onLazyAfterView() {

    }

    override fun onLazyBeforeView() {
    }

    override fun initImmersionBar() {
        // Uses the current flag, so a value set by changeSupportStatusBarDarkFont takes effect
        // here.
        refreshImmersionBar(supportStatusBarDarkFont())
    }

    open fun getTitleBar(): TitleBar? {
        return null
    }

    open fun getCollapsingTitleBar(): CollapsingTitleBar? {
        return null
    }

    @MenuRes
    open fun getMenuRes(): Int {
        // -1 means no menu, and initTitleBar then skips inflating one.
        return -1
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        // Returning false leaves the click unconsumed.
        return false
    }

    open fun onNavigationIconClick() {
        mContext.onBackPressed()
    }

    override fun onPause() {
        // Hides the keyboard every time the fragment pauses, before the pause is forwarded on.
        KeyboardUtils.hideSoftInput(this)
        super.onPause()
        mImmersionProxy.onPause()
    }

    override fun onResume() {
        super.onResume()
        mImmersionProxy.onResume()
    }

    /**
     * 视图是否启用 EventBus,默认不启用
     */
    open fun supportEventBus(): Boolean {
        // When true, onStart and onStop register and unregister the fragment, so baseEvent is only
        // delivered while the fragment is started.
        return false
    }

    override fun onVisible() {

    }

    /**
     * 支持状态栏深色和浅色的切换
     */
    open fun supportStatusBarDarkFont(): Boolean {
        return mSupportStatusBarDarkFontFlag
    }

    open fun refreshImmersionBar(supportStatusBarDarkFont: Boolean) {
        // The status-bar alpha argument is 0f from API 23 and 0.4f below it. navigationBarColor
        // receives a color resource id, and init applies the whole chain.
        mImmersionBar.statusBarDarkFont(supportStatusBarDarkFont, if (SdkUtils.isAtLeast(23)) 0f else 0.4f)
            .navigationBarDarkIcon(true, 0f)
            .navigationBarColor(R.color.black)
            .init()
    }

    /**
     * 设置状态栏是否使用深色字体
     *
     * @param supportStatusBarDarkFont true：黑色，false：白色
     */
    fun changeSupportStatusBarDarkFont(supportStatusBarDarkFont: Boolean) {
        // Only stores the flag. Nothing changes on screen until initImmersionBar or
        // refreshImmersionBar runs again.
        mSupportStatusBarDarkFontFlag = supportStatusBarDarkFont
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        mImmersionProxy.setUserVisibleHint(isVisibleToUser)
    }

    /**
     * 当前Fragment是否启用沉浸式
     *
     * @return 默认false
     */
    override fun immersionBarEnabled(): Boolean {
        // With false, the immersion proxy does not call initImmersionBar for this fragment. A
        // subclass must return true to get the status-bar styling.
        return false
    }


    fun startBrotherFragment(
        supportFragment: ISupportFragment,
        launchMode: Int = ISupportFragment.SINGLETASK
    ) {
        KeyboardUtils.hideActivitySoftInput(mContext, mContext)
        // Starting through the activity's delegate makes the new fragment a sibling in the
        // activity's stack, not a child of this one. The default SINGLETASK mode reuses an
        // instance already in the stack.
        mContext.supportDelegate.start(supportFragment, launchMode)
    }

    fun startBrotherFragmentWithPop(toFragment: ISupportFragment) {
        KeyboardUtils.hideActivitySoftInput(mContext, mContext)
        // The new fragment is started and this one is popped.
        mContext.supportDelegate.startWithPop(toFragment)
    }


    fun startBrotherFragmentForResult(supportFragment: ISupportFragment, requestCode: Int) {
        KeyboardUtils.hideActivitySoftInput(mContext, mContext)
        mContext.supportDelegate.startForResult(supportFragment, requestCode)
    }

    fun startDontHideSelf(supportFragment: ISupportFragment, launchMode: Int = ISupportFragment.SINGLETASK) {
        KeyboardUtils.hideActivitySoftInput(mContext, mContext)
        // The extra transaction keeps this fragment's view shown underneath the new one.
        mContext.supportDelegate.extraTransaction().startDontHideSelf(supportFragment,launchMode)
    }

    fun startForResultDontHideSelf(supportFragment: ISupportFragment, requestCode: Int) {
        KeyboardUtils.hideActivitySoftInput(mContext, mContext)
        mContext.supportDelegate.extraTransaction().startForResultDontHideSelf(supportFragment, requestCode)
    }

    protected open fun getLoadingDialog(): BasePopupView {
        return mLoadingDialog
    }

    fun hideLoadingDialog(runnable: Runnable?) {
        // If the dialog is already dismissed, nothing happens and the runnable is never run.
        // Callers must not rely on it to continue their flow.
        if (!getLoadingDialog().isDismiss) {
            getLoadingDialog().dismissWith(runnable)
        }
    }

    fun showLoadingDialog(hideSoftInput: Boolean = true) {
        // Repeated calls while the dialog is showing do nothing, and the keyboard is hidden only
        // on the call that actually shows it.
        if (!getLoadingDialog().isShow) {
            if (hideSoftInput)
                KeyboardUtils.hideSoftInput(this)
            getLoadingDialog().show()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(savedInstanceState, view)
        // The title bar is wired after initView, and initData and initListener run last, so both
        // can rely on views and menu being ready.
        initTitleBar()
        initData()
        initListener()
    }

    /**
     * Both bars are handled the same way. If a subclass returns both, the same menu is inflated
     * into each, and this fragment handles item clicks for both.
     */
    protected open fun initTitleBar() {
        getTitleBar()?.let {
            it.toolBar.setNavigationOnClickListener { onNavigationIconClick() }
            val menuRes = getMenuRes()
            if (menuRes != -1) {
                it.toolBar.inflateMenu(menuRes);//给Toolbar填充菜单布局
                it.toolBar.setOnMenuItemClickListener(this);//设置Toolbar上Item的点击事件
                it.setupMenu()
            }
        }
        getCollapsingTitleBar()?.let {
            it.toolBar.setNavigationOnClickListener { onNavigationIconClick() }
            val menuRes = getMenuRes()
            if (menuRes != -1) {
                it.toolBar.inflateMenu(menuRes);//给Toolbar填充菜单布局
                it.toolBar.setOnMenuItemClickListener(this);//设置Toolbar上Item的点击事件
                it.setupMenu()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        if (supportEventBus()) {
            // supportEventBus must give the same answer here and in onStop. Otherwise registration
            // and unregistration fall out of step.
            EventBusUtil.register(this)
        }
    }

    override fun onStop() {
        super.onStop()
        if (supportEventBus()) {
            EventBusUtil.unregister(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun baseEvent(event: BaseEvent) {
        val type = event.code
        val data = event.data
        if (EventCode.matches(type, 0)) {
            refreshStatusBar()
        }
        if (EventCode.matches(type, 1)) {
            jumpSettingPwdFragment()
        }
        if (EventCode.matches(type, 2)) {
            receiveReLoginEvent()
        }
        if (EventCode.matches(type, 3)) {
            receiveLoginSuccessEvent()
        }
        if (EventCode.matches(type, 7)) {
            updateUserInfo()
        }
        if (EventCode.matches(type, 5)) {
            logout()
        }
        if (EventCode.matches(type, 9)) {
            updateAppMessage()
        }
        if (EventCode.matches(type, 10)) {
            refreshMessagePage()
        }
        if (EventCode.matches(type, 11) && data is Int) {
            receiveChatMessage(data)
        }
        if (EventCode.matches(type, 8) && data != null && data is AppUpdateBean) {
            findNewVersion(data)
        }
        if (EventCode.matches(type, 13)) {
            receiveTask()
        }
        if (EventCode.matches(type, 12)) {
            checkVersionEvent()
        }
    }

    /**
     * A non-null argument replaces the stored event, and a null one keeps it. Either way the
     * current stored value is returned, so the last non-null call decides what onDestroy sends.
     */
    open fun provideBaseEvent(event: BaseEvent? = null): BaseEvent? {
        event?.let {
            mEvent = event
        }
        return mEvent
    }

    /**
     * 刷新状态栏，如果当前Fragment全屏了，就不用刷新
     */
    open fun refreshStatusBar() {

    }

    /**
     * 密码不合法，跳转到设置密码页面
     */
    open fun jumpSettingPwdFragment() {
    }

    /**
     * 重新登录时当前fragment处理的事
     */
    open fun receiveReLoginEvent() {
        // Passes this fragment to LoginHelper.reLogin.
        LoginHelper.reLogin(this)
    }

    /**
     * 登陆成功，发送各个页面的刷新
     */
    open fun receiveLoginSuccessEvent() {
        // Posts to four separate LiveEventBus channels, each with its own integer payload: 18, 19,
        // 20 and 21. Observers are matched by channel name.
        LiveEventBus.get<Any>("refresh_mine_student").post(18)
        LiveEventBus.get<Any>("refresh_circle").post(19)
        LiveEventBus.get<Any>("refresh_admin").post(20)
        LiveEventBus.get<Any>("refresh_day_life").post(21)
    }

    /**
     * 角色信息更新刷新
     */
    open fun updateUserInfo() {
    }

    /**
     * 退出登录
     */
    open fun logout() {
    }

    /**
     * 推送消息更新修改
     */
    open fun updateAppMessage() {
    }

    /**
     * 刷新消息页面
     */
    open fun refreshMessagePage() {
    }

    /**
     * 接受好友发送的消息
     */
    open fun receiveChatMessage(parentId: Int) {
    }

    /**
     * 批改任务
     */
    open fun receiveTask() {}

    /**
     * 发现新版本
     */
    open fun findNewVersion(appUpdateBean: AppUpdateBean) {
    }

    /**
     * 版本检测
     */
    open fun checkVersionEvent() {

    }
}
