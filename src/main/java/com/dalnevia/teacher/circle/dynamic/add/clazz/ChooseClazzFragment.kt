/*
 * Shows campuses and their classes as a selectable tree and sends the picked classes back through
 * an event bus. When the view is set up, it creates an empty root node and asks the presenter for
 * data. The success callback hangs one node per campus under the root, with one child per class,
 * then builds the tree view into the container. The title bar button collects the selected nodes'
 * objects as strings, posts them on the "dynamic" key and closes the fragment.
 */
package com.dalnevia.teacher.circle.dynamic.add.clazz

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalnevia.teacher.model.mine.DynamicSelectClazzTreeListBean
import com.dalnevia.teacher.ui.base.SupportMvpFragment
import com.dalnevia.teacher.ui.widget.TitleBar
import com.dalnevia.teacher.circle.R
import com.dalnevia.teacher.circle.dynamic.add.treeview.TreeNode
import com.dalnevia.teacher.circle.dynamic.add.treeview.TreeNodeRenderer
import com.dalnevia.teacher.circle.dynamic.add.treeview.TreeView
import com.dalnevia.teacher.common.utils.onClick

@Route(path = "/clazz/ChooseClazzFragment")
class ChooseClazzFragment : SupportMvpFragment<ChooseClazzPresenter>(),
    ChooseClazzContract.View {
    var rootNode: TreeNode? = null
    override fun getMenuRes() = R.menu.menu_button

    override fun getTitleBar() = requireView().findViewById<TitleBar>(R.id.mTitleBar)

    override fun initView(savedInstanceState: Bundle?, rootView: View) {
        super.initView(savedInstanceState, rootView)
        // The root must exist before loadData, or the safe calls in chooseClazzSuccess and
        // buildTreeView quietly drop every node and build no tree.
        rootNode = TreeNode.root()
        mPresenter.loadData()
    }

    override fun initPresenter() = ChooseClazzPresenter(this)
    override fun initRootContainer() = R.layout.circle_fragment_choose_clazz
    override fun chooseClazzSuccess(list: List<DynamicSelectClazzTreeListBean>) {
        for (item in list) {
            val campusNode = TreeNode(item.campusName, 0)
            // A campus whose clazzList is null still gets added, just with no class children.
            item.clazzList?.forEach {
                campusNode.addChild(TreeNode(it.clazzName, it.clazzId, 1))
            }
            rootNode?.addChild(campusNode)
        }

        buildTreeView()
    }

    private fun buildTreeView() {
        val parent = requireView().findViewById<RelativeLayout>(R.id.container)
        val treeView = rootNode?.let {
            TreeView(
                it,
                mContext,
                TreeNodeRenderer()
            )
        }

        // Order kept here: prepare, asView, add to container with full-size layout params, then
        // onAttached once the view is in the hierarchy.
        treeView?.prepare()
        val view = treeView?.asView()
        view?.layoutParams = ViewGroup.LayoutParams(
            (ViewGroup.LayoutParams.MATCH_PARENT),
            (ViewGroup.LayoutParams.MATCH_PARENT)
        )

        parent.addView(view)
        treeView?.onAttached()
        getTitleBar()?.findViewById<AppCompatTextView>(R.id.mTvButton)?.apply {
            text = "确定"
            onClick {
                val value = arrayListOf<String>()
                treeView?.selectedNodes?.toList()?.forEach {
                    // Only selected nodes carrying a non-null object add a string, so a list of
                    // three selected nodes with one null object posts two strings.
                    if (it.`object` != null) {
                        value.add(it.`object`.toString())
                    }
                }
                com.jeremyliao.liveeventbus.LiveEventBus.get<Any>("dynamic").post(value)
                value.clear()

                pop()
            }
        }
    }


}
