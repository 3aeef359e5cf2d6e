package com.dalnevia.teacher.common.utils

import android.util.Log

/** Debug log of the app, under the tag "teacher". */
fun log(message: String) {
    Log.d("teacher", message)
}
