/*
 * Declares the two sides of the premium songs screen. The Presenter takes requests for paged song
 * lists, comments, likes, helpful votes, magic links, a two-week trial and an email check. The
 * View receives the matching results or failures through separate callbacks.
 */
package com.nortaza.premiumsongs

import com.nortaza.courses.BaseView
import com.nortaza.models.premiumsongs.Comment
import com.nortaza.models.premiumsongs.Data
import com.nortaza.models.premiumsongs.DataResponse
import com.nortaza.models.premiumsongs.PremiumSongData

interface PremiumSongsContract {

    /**
     * Extends BaseView, so an implementation must also meet what BaseView declares.
     */
    interface View : BaseView {
        fun noPremiumSongs()

        fun showPremiumSongs(data: PremiumSongData)

        fun onCommentAdded(comment: Comment)

        fun onCommentFailed()

        fun onLikeDislikeUpdated()

        fun onLikeDislikeFailed()
        fun onCommentHelpfulUpdated()
        fun responseGenerateMagicLink(token: String, data: DataResponse)
        fun responseGenerateMagicLinkGuestUser(message: String, userId: String, email: String)
        fun responseDoActive2Weektrail(message: String)
        fun showResponseEmailRegistredOrNot(message: String, guestUserEmail: String, data: Data)
    }

    interface Presenter {

        /**
         * songId is the only nullable parameter in the presenter, so a caller can ask for a page
         * of songs without naming one.
         */
        fun getPremiumSongs(
            songId: String?,
            isTrailer: Boolean,
            page: Int,
            isFirstLoad: Boolean,
            smoothScroll: Boolean
        )

        fun addComment(songId: String, comment: String)

        fun likeDislikeSong(songId: String, isLiked: Boolean)

        fun helpfulComment(songId: String, commentId: String, isHelpful: Boolean)
        fun generateMagicLink()
        fun generateMagicLinkGuestUser(guestUserName: String, guestUserEmail: String)
        fun doActive2Weektrail()
        fun getIsEmailRegisterOrNot(guestUserEmail: String)

    }


}
