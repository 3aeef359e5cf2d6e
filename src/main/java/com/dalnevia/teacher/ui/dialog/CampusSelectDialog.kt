/*
 * A popup anchored to a view that lists campuses as tappable rows. setCampusList rebuilds the
 * rows, and the row container joins the popup's content when onCreate runs.
 */
package com.dalnevia.teacher.ui.dialog

import android.content.Context
import android.graphics.Color
import android.widget.LinearLayout
import android.widget.TextView
import com.dalnevia.teacher.model.mine.CampusBaseBean
import com.lxj.xpopup.core.AttachPopupView

/** 挂在校区名下的校区列表，点一个校区关闭并交给监听 */
class CampusSelectDialog(context: Context) : AttachPopupView(context) {
    private var campusList: List<CampusBaseBean> = emptyList()
    private var listener: ((Int, CampusBaseBean) -> Unit)? = null
    private val layout = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        setBackgroundColor(Color.WHITE)
    }

    fun setOnCampusSelectListener(l: (Int, CampusBaseBean) -> Unit) {
        listener = l
    }

    fun setCampusList(list: List<CampusBaseBean>?) {
        // A null list becomes empty and leaves no rows, and each call replaces the previous rows.
        campusList = list.orEmpty()
        layout.removeAllViews()
        campusList.forEachIndexed { i, campus ->
            layout.addView(TextView(context).apply {
                text = campus.name
                setPadding(40, 30, 40, 30)
                setOnClickListener {
                    // Dismisses first, then passes the listener the campus and its index in the
                    // list as given.
                    dismiss()
                    listener?.invoke(i, campus)
                }
            })
        }
    }

    override fun onCreate() {
        super.onCreate()
        popupContentView.addView(layout)
    }
}
