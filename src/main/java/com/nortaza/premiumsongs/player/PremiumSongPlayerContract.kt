/*
 * Declares what the premium-song player screen must handle: song details, the email registration
 * check and both magic-link results, plus a not-authorised message. No-network, unknown-error and
 * session-timeout handling come from BaseView.
 */
package com.nortaza.premiumsongs.player

import com.nortaza.courses.BaseView
import com.nortaza.models.premiumsongs.Data
import com.nortaza.models.premiumsongs.DataResponse
import com.nortaza.models.premiumsongs.PremiumSongDetails

interface PremiumSongPlayerContract {
    interface View : BaseView {
        fun showSongDetails(cloudFrontCookies: String, songDetails: PremiumSongDetails)
        fun showResponseEmailRegistredOrNot(cloudFrontCookies: String,email: String, data: Data)
        fun responseGenerateMagicLinkGuestUser(email: String,message: String, emailVerfied: String)
        fun responseGenerateMagicLinkForLoggedInUser(cloudFrontCookies: String,data: DataResponse)
        fun onNotAuthorised(message: String)
    }
}
