package com.dalnevia.teacher.lib.ext

import androidx.fragment.app.Fragment
import com.hjq.toast.ToastUtils

/** Shows a toast from a screen. */
fun Fragment.toast(msg: CharSequence) {
    ToastUtils.show(msg)
}
