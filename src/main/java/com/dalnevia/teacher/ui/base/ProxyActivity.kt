/*
 * Builds its only container in code and loads the splash fragment into it only on a fresh start.
 * After recreation, the restored fragments are used instead of adding a second splash.
 */
package com.dalnevia.teacher.ui.base

import android.os.Bundle
import android.widget.FrameLayout
import com.dalnevia.teacher.R
import com.dalnevia.teacher.ui.fragment.SplashFragment
import me.yokeyword.fragmentation.SupportActivity

/**
 * 唯一的 Activity：所有页面都是其中的 Fragment，从启动页开始
 */
class ProxyActivity : SupportActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.mProxyContainer })
        if (savedInstanceState == null) {
            loadRootFragment(R.id.mProxyContainer, SplashFragment())
        }
    }
}
