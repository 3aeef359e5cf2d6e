/*
 * Finds an added fragment by the tag of the IFragmentTagProvider routed at path; a path that
 * resolves to anything else makes the cast throw. Returns null when no fragment matches.
 */
package com.dalnevia.teacher.router.ext

import androidx.fragment.app.FragmentManager
import com.alibaba.android.arouter.launcher.ARouter
import com.dalnevia.teacher.service.provider.IFragmentTagProvider
import me.yokeyword.fragmentation.ISupportFragment

/**
 * 通过 IFragmentTagProvider 提供的 tag 找回已添加的页面（如重建后）
 */
fun FragmentManager.findFragmentByTagProvider(path: String): ISupportFragment? {
    val provider = ARouter.getInstance().build(path).navigation() as IFragmentTagProvider
    return findFragmentByTag(provider.provideFragmentTag()) as? ISupportFragment
}
