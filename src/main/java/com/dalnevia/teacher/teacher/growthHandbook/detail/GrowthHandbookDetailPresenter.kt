/*
 * Loads, adds and replies to comments on one growth handbook entry. Each of the three calls ends
 * with the full comment list from the server. Each list goes to the view through its own callback,
 * so the view can tell which action produced it.
 */
package com.dalnevia.teacher.teacher.growthHandbook.detail

import com.dalnevia.teacher.lib.mvp.IPresenter
import com.dalnevia.teacher.lib.mvp.IView
import com.dalnevia.teacher.model.mine.GrowthHandbookComment
import com.dalnevia.teacher.core.http.into
import com.dalnevia.teacher.teacher.student.StudentApi

interface GrowthHandbookDetailContract {
    interface View : IView {
        fun addCommentSuccess(commentList: MutableList<GrowthHandbookComment>)
        fun obtainCommentListSuccess(commentList: MutableList<GrowthHandbookComment>)
        fun replyCommentSuccess(commentList: MutableList<GrowthHandbookComment>)
    }
}

/** 成长手册的评论：角色 1 家长，2 教师 */
class GrowthHandbookDetailPresenter(private val view: GrowthHandbookDetailContract.View) : IPresenter {
    /**
     * Read-only fetch of the current comments for the entry.
     */
    fun getCommentList(growHandbookId: Int) =
        StudentApi.getCommentList(growHandbookId).into(view) { view.obtainCommentListSuccess(it) }

    /**
     * Sends a plain comment: commentId keeps its default of 0.
     */
    fun addComment(growHandbookId: Int, content: String, commenterId: Int, commenterRole: Int, targetId: Int, targetRole: Int) =
        StudentApi.addComment(growHandbookId, content, commenterId, commenterRole, targetId, targetRole)
            .into(view) { view.addCommentSuccess(it) }

    /**
     * Uses the same addComment endpoint but passes commentId, which marks the post as a reply to
     * that comment.
     */
    fun replyComment(growHandbookId: Int, content: String, commenterId: Int, commenterRole: Int, targetId: Int, targetRole: Int,
                     commentId: Int, parentId: Int) =
        StudentApi.addComment(growHandbookId, content, commenterId, commenterRole, targetId, targetRole, commentId)
            .into(view) { view.replyCommentSuccess(it) }
}
