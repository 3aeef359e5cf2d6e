package com.dalnevia.teacher.service.provider

import com.alibaba.android.arouter.facade.annotation.Route

/**
 * 首页的 tag：登录页借此判断首页是否已在栈中
 */
@Route(path = "/app/MainFragmentTagService")
class MainFragmentTagService : FragmentTagProvider("com.dalnevia.teacher.ui.fragment.MainFragment")
