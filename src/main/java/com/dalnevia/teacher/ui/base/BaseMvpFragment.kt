/*
 * Maps the presenter-view contract onto the base fragment. The presenter is built through the
 * subclass's initPresenter, and the view callbacks go to the base fragment's loading dialog, a
 * toast and its lifecycle provider.
 */
package com.dalnevia.teacher.ui.base

import androidx.lifecycle.Lifecycle
import com.hjq.toast.ToastUtils
import com.trello.rxlifecycle3.LifecycleProvider
import com.dalnevia.teacher.lib.mvp.IPresenter
import com.dalnevia.teacher.lib.mvp.IView

abstract class BaseMvpFragment<P : IPresenter> : BaseFragment(), IView {

    // created on first access
    val mPresenter by lazy { initPresenter() }

    abstract fun initPresenter(): P

    /**
     * Returns the base fragment's own provider, so whatever is bound to it follows this fragment's
     * lifecycle events.
     */
    override fun lifecycleProvider(): LifecycleProvider<Lifecycle.Event> {
        return mLifecycleProvider
    }

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun hideLoading(runnable: Runnable?) {
        hideLoadingDialog(runnable)
    }

    override fun showMessage(message: String) {
        ToastUtils.show(message)
    }

    override fun showError() {

    }
}
