/*
 * Returns the ARouter service at path uncast; callers cast it themselves.
 */
package com.dalnevia.teacher.service.router

import com.alibaba.android.arouter.launcher.ARouter

/**
 * 按路径取 ARouter 服务
 */
object ServiceRouter {
    @JvmStatic
    fun get(path: String): Any? = ARouter.getInstance().build(path).navigation()
}
