/*
 * Builds a checkable tree as one flat vertical column of check boxes inside a ScrollView, one box
 * per node, indented by depth. prepare fills the column: it walks the tree depth-first from the
 * invisible root, creating a box for each node and recording each node's parent. Clicking a box
 * sets that node and all of its descendants. It then walks up through the recorded parents, and
 * each ancestor becomes selected exactly when all of its children are. selectedNodes reads the
 * isSelected flags back in the order the rows were added.
 */
package com.dalnevia.teacher.circle.dynamic.add.treeview

import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.ScrollView

/** 树的一个节点：value 为显示的文字，level 为层级（0 起）；object 为选中后交出的值（没有时为 null） */
class TreeNode(val value: Any?, val level: Int) {
    /**
     * Set only by the id constructor, which stores the Int id here. It stays null for nodes built
     * with the primary constructor.
     */
    var `object`: Any? = null
    var isSelected = false
    val children = arrayListOf<TreeNode>()

    constructor(value: Any?, id: Int, level: Int) : this(value, level) {
        `object` = id
    }

    fun addChild(child: TreeNode) {
        children.add(child)
    }

    companion object {
        /** 不显示的根 */
        fun root() = TreeNode(null, -1)
    }
}

/** 把一个节点画成一行勾选框，按层级缩进 */
class TreeNodeRenderer {
    fun render(context: Context, node: TreeNode): CheckBox = CheckBox(context).apply {
        val dp = context.resources.displayMetrics.density
        text = node.value?.toString()
        // Left padding grows by 24dp per level on a 16dp base. For example, level 2 at density 2
        // gives (16 + 48) * 2 = 128 px.
        setPadding(((16 + 24 * node.level) * dp).toInt(), (12 * dp).toInt(), (16 * dp).toInt(), (12 * dp).toInt())
    }
}

/** 可勾选的树：勾选一个节点连带其下全部节点；一个节点的子节点全选中时它也选中 */
class TreeView(private val root: TreeNode, private val context: Context, private val renderer: TreeNodeRenderer) {
    private val container = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
    /**
     * LinkedHashMap keeps insertion order, so selectedNodes lists nodes in the same depth-first
     * order as the rows on screen.
     */
    private val boxes = LinkedHashMap<TreeNode, CheckBox>()
    /**
     * The root is stored as the parent of the top-level nodes but never gets a box, which is why
     * the upward walk in the click handler stops at it.
     */
    private val parents = HashMap<TreeNode, TreeNode>()

    val selectedNodes: List<TreeNode> get() = boxes.keys.filter { it.isSelected }

    /** 建好每个节点的一行 */
    fun prepare() = root.children.forEach { add(it, root) }

    fun asView(): View = ScrollView(context).apply { addView(container) }

    /** 加到页面后无需再做什么：各行在 prepare 时已建好 */
    fun onAttached() {}

    private fun add(node: TreeNode, parent: TreeNode) {
        val box = renderer.render(context, node)
        boxes[node] = box
        parents[node] = parent
        container.addView(box)
        box.setOnClickListener {
            // By the time the listener runs, box.isChecked already holds the clicked state, so
            // that state is what gets pushed down the subtree.
            select(node, box.isChecked)
            var p = parents[node]
            while (p != null && p !== root) {
                // Each ancestor is recomputed from its children. For a parent with children A and
                // B, where A is checked, clicking B checks the parent, and unchecking either child
                // then unchecks the parent and every ancestor above it.
                p.isSelected = p.children.all { it.isSelected }
                // Every node reached here was added through add, so its box exists and the lookup
                // cannot be null.
                boxes[p]!!.isChecked = p.isSelected
                p = parents[p]
            }
        }
        // Children are added after their parent's box, so each subtree's rows follow their parent
        // in the column in pre-order.
        node.children.forEach { add(it, node) }
    }

    /**
     * Sets the model flag and the box together so the two stay in step. It goes downward only, and
     * ancestors are handled by the click listener.
     */
    private fun select(node: TreeNode, selected: Boolean) {
        node.isSelected = selected
        boxes[node]!!.isChecked = selected
        node.children.forEach { select(it, selected) }
    }
}
