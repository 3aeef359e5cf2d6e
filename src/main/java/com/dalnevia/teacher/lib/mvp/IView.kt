/*
 * Screen contract that into relies on: a lifecycle provider for unbinding at destroy, a loading
 * indicator and message display.
 */
package com.dalnevia.teacher.lib.mvp

import androidx.lifecycle.Lifecycle
import com.trello.rxlifecycle3.LifecycleProvider

interface IView {
    fun lifecycleProvider(): LifecycleProvider<Lifecycle.Event>
    fun showLoading()
    fun hideLoading(runnable: Runnable?)
    fun showMessage(message: String)
    fun showError()
}
