/*
 * Creates a page from a route path through ARouter, passing the extras as a Bundle and casting the
 * navigation result to ISupportFragment.
 */
package com.dalnevia.teacher.core.router

import androidx.core.os.bundleOf
import com.alibaba.android.arouter.launcher.ARouter
import me.yokeyword.fragmentation.ISupportFragment

/**
 * 按路由路径创建页面
 */
class Router {
    object RouteNavigator {
        @JvmStatic
        fun buildFragment(path: String, vararg extras: Pair<String, Any?>): ISupportFragment =
            ARouter.getInstance().build(path).with(bundleOf(*extras)).navigation() as ISupportFragment
    }
}
