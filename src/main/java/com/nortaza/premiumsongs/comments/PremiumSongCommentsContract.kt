/*
 * Defines the two sides of the comments screen. The presenter takes requests to load, add and mark
 * comments helpful for a song, and the view gets each result or a single failure callback.
 */
package com.nortaza.premiumsongs.comments

import com.nortaza.courses.BaseView
import com.nortaza.models.premiumsongs.Comment
import com.nortaza.models.premiumsongs.CommentListData

interface PremiumSongCommentsContract {
    interface View : BaseView {
        fun showAllComments(comment: CommentListData)
        fun onCommentAdded(comment: Comment)
        fun onCommentHelpfulUpdated()
        fun onCommentFailed()
    }

    interface Presenter {
        fun getAllComments(songId: String, isFirstLoad: Boolean, page: Int)
        fun addComment(songId: String, comment: String)
        fun helpfulComment(songId: String, commentId: String?, isHelpful: Boolean)
    }
}
