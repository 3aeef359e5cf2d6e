package com.dalnevia.teacher.common.utils

import android.content.Intent
import android.provider.MediaStore
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import java.io.File

/** Takes a photo with the camera app into a file of the app's cache; the answer comes to onActivityResult with request 12. */
object CameraHelper {
    private var capturePath = ""

    fun capture(fragment: Fragment) {
        val context = fragment.requireContext()
        val file = File(File(context.cacheDir, "camera").apply { mkdirs() }, "IMG_${System.currentTimeMillis()}.jpg")
        capturePath = file.path
        val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, uri)
            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        fragment.startActivityForResult(intent, 12)
    }

    /** The file the last capture writes to. */
    fun getCapturePath(): String = capturePath
}
