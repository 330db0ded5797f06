/*
 * Shows a paged, pull-to-refresh list of premium songs and lets the user play, like and comment on
 * each one, and rate its comments as helpful. Every server call goes through a
 * PremiumSongsContract presenter, which answers through the View callbacks below. The paging state
 * (currentPage, isNextPage, isLoadMore, isPullToRefesh) is shared by the scroll listener,
 * getPremiumSongs and showPremiumSongs; showPremiumSongs either appends a page or replaces the
 * whole list. Like, helpful and comment actions store the affected positions and values in fields
 * so that the matching success or failure callback can update or roll back that row. Guest users
 * and non-subscribers get a popup instead of the action, and the magic-link and trial callbacks
 * end by reloading page one.
 */
package com.nortaza.premiumsongs

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.LED.blelib.LEDBLELib
import com.nortaza.R
import com.nortaza.activities.BaseActivity
import com.nortaza.activities.SettingsNewActivity
import com.nortaza.activities.SubscriptionSelectionActivity
import com.nortaza.courses.notification.CourseNotificationAcitivity
import com.nortaza.models.premiumsongs.Comment
import com.nortaza.models.premiumsongs.Data
import com.nortaza.models.premiumsongs.DataResponse
import com.nortaza.models.premiumsongs.PremiumSong
import com.nortaza.models.premiumsongs.PremiumSongData
import com.nortaza.premiumsongs.comments.PremiumSongCommentsActivity
import com.nortaza.premiumsongs.player.PremiumSongPlayerActivity
import com.nortaza.utils.CommonUtilities
import com.nortaza.utils.SharedPreferenceHelper
import com.nortaza.utils.SingletonUitl
import com.nortaza.views.EndlessRecyclerOnScrollListener
import com.segment.analytics.Analytics
import com.segment.analytics.Properties

import java.util.ArrayList

class PremiumSongsActivity : BaseActivity(), View.OnClickListener, PremiumSongsContract.View {
    private lateinit var presenter: PremiumSongsContract.Presenter
    /**
     * Backing list that PremiumSongsAdapter keeps a reference to, so every add, remove or clear
     * here must be followed by the matching adapter notification.
     */
    private lateinit var premiumSongs: MutableList<PremiumSong>
    private var premiumSongData: PremiumSongData? = null
    private lateinit var premiumSongsAdapter: PremiumSongsAdapter
    /**
     * Set by a refresh so that showPremiumSongs empties the list before adding the response;
     * showPremiumSongs resets it to false.
     */
    private var isPullToRefesh = false
    private lateinit var scrollLsitener: EndlessRecyclerOnScrollListener
    /**
     * Copied from the last response's isNextPage, with null counting as false; the scroll listener
     * loads another page only while it is true.
     */
    internal var isNextPage = false
    /**
     * True only during the synchronous loadMore call in onLoadMore, which is what makes
     * getPremiumSongs append the loading row.
     */
    internal var isLoadMore = false
    private var ledbleLib: LEDBLELib? = null
    /**
     * Like state from before the optimistic change in onLikeClicked, restored by
     * onLikeDislikeFailed.
     */
    private var previouValue: Boolean? = null
    /**
     * Positions of the song and comment targeted by the latest like, helpful or comment request,
     * -1 until the first one; the presenter callbacks read them back instead of receiving a
     * position.
     */
    private var commentIndex = -1
    private var songIndex = -1
    /**
     * Taken from each list response and also set to true by onPlay; the like, helpful and comment
     * actions are blocked while it is false.
     */
    private var isSubscribed = false
    private var songId: String? = null
    /**
     * Page number sent to the presenter: 1 on every refresh and resume, otherwise the page the
     * scroll listener reports.
     */
    internal var currentPage = 1
    private var isCurator = false
    private var isMonarch = false

    /**
     * These values are read from shared preferences at the end of onCreate; startPlayer uses the
     * trial and verification flags to choose between the player and the verification dialog.
     */
    private var userEmail: String? = null
    private var is_subscriber: Boolean = false
    private var trail_redeemed: Boolean = false
    private var emailVerified: Boolean = false
    private var trailExpire: Boolean = false

    /**
     * Requested helpful value, applied to the comment only when onCommentHelpfulUpdated confirms
     * it.
     */
    private var helpfulStatus: Boolean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_premium_songs)
        // The adapter and layout manager must exist before initListeners, since initScrollListener
        // reads that layout manager and every refresh path uses scrollLsitener.
        setVideoListAdapter()
        songId = intent.getStringExtra("song_id")
        isCurator = intent.getBooleanExtra("is_curator", false)
        isMonarch = intent.getBooleanExtra("is_monarch", false)

        val tvCourseListTitle = findViewById<TextView>(R.id.title)
        tvCourseListTitle.text = getString(R.string.strPremiumSong)
        tvCourseListTitle.setOnClickListener(this)

        initListeners()
        // The presenter is created before the first getPremiumSongs, which calls into it; this
        // first request shows progress.
        presenter = PremiumSongsPresenter(this)
        getPremiumSongs(true)

        // Shows the singular text for 0 until showPremiumSongs reports the real total.
        setVideoCount(0)
        ledbleLib = LEDBLELib.getInstance()
        Log.e("PremiumSongs..", "PremiumSongs")
        userEmail = SharedPreferenceHelper.getUserEmail(applicationContext)
        is_subscriber = SharedPreferenceHelper.getIsSubscribe(applicationContext)
        trail_redeemed = SharedPreferenceHelper.getTrailRedeemed(applicationContext)
        emailVerified = SharedPreferenceHelper.getEmailVerified(applicationContext)
        trailExpire = SharedPreferenceHelper.getTrailExpire(applicationContext)
    }

     fun generateMagicLink() {
        presenter.generateMagicLink()
    }

    /**
     * Opens the returned magic URL through getResult and reloads page one right away, without
     * waiting for the launched activity to return.
     */
    override fun responseGenerateMagicLink(message: String, data: DataResponse) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(data.magicUrl)
        getResult.launch(intent)
        refreshScreen()
    }


    /**
     * Same reset as a pull-to-refresh but without the swipe spinner: page 1, list emptied on the
     * next response, and the scroll listener's own page counter rewound as well.
     */
    fun refreshScreen() {
        currentPage = 1
        isPullToRefesh = true
        scrollLsitener.current_page = 1
        getPremiumSongs(false)
    }

    /**
     * Registered in a property initializer, so registration happens while the activity is
     * constructed, which the Activity Result API requires before the activity is started.
     */
    private val getResult: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                val data = result.data
                data?.getStringExtra("input")
            }
        }

    fun doActive2Weektrail() {
        presenter.doActive2Weektrail()
    }
    /**
     * Called after the trial request succeeds: records the trial_redeemed analytics event,
     * confirms with a dialog and reloads page one.
     */
    override fun responseDoActive2Weektrail(message: String) {
        Analytics.with(this)
            .track("trial_redeemed", Properties().putValue("screen_name", "Premium Song List"))
        showAlertDialogWithOkDoActive("", "You\'re in! Enjoy the free trial!") { dialog: DialogInterface, _: Int ->
            dialog.dismiss()
        }
        refreshScreen()
    }


    fun getIsEmailRegisterOrNot(email: String) {
        presenter.getIsEmailRegisterOrNot(email)
    }

    fun generateMagicLinkGuestUser(email: String, emailVerfied: String) {
        presenter.generateMagicLinkGuestUser(email, emailVerfied)
    }
    override fun showResponseEmailRegistredOrNot(
        cloudFrontCookies: String,
        emailid: String,
        data: Data,
    ) {
        // An unregistered email gets a guest magic link with an empty verification flag, while a
        // registered one only gets a toast; the list reloads in both cases.
        if (!data.isEmailRegistered) {
            generateMagicLinkGuestUser(emailid, "")
        } else {
            Toast.makeText(this@PremiumSongsActivity, "Email already exist", Toast.LENGTH_SHORT)
                .show()
        }
        refreshScreen()
    }

    override fun responseGenerateMagicLinkGuestUser(
        email: String,
        msg: String,
        emailverify: String,
    ) {
        // Only an empty emailverify value shows the toast and the verify-your-email dialog; any
        // other value makes this callback do nothing.
        if (emailverify == "") {
            Toast.makeText(
                this@PremiumSongsActivity,
                msg,
                Toast.LENGTH_LONG
            ).show()
            // Confirming the dialog logs the user out and goes to login with this email.
            val listener = DialogInterface.OnClickListener { _: DialogInterface?, _: Int ->
                performLogoutAndGoLogin(email)
            }
            showAlertDialogWithOkDoActive(
                "You\'re In! Make sure to verify your email.",
                "We sent you a verification email to " + email + " You\'ll need to click the link to complete the process.",
                listener
            )
        }
    }

    override fun onPause() {
        // Any exception from the BLE library's onPause is ignored so that super.onPause is still
        // reached.
        try {
            if (ledbleLib != null) ledbleLib!!.onPause()
        } catch (ex: Exception) {
        }
        super.onPause()
    }

    private fun initListeners() {
        findViewById<AppCompatImageView>(R.id.backArrow).setOnClickListener(this)
        findViewById<ImageView>(R.id.imgNotification).setOnClickListener(this)
        findViewById<ImageView>(R.id.setting).setOnClickListener(this)
        initScrollListener()
        setPullToRfreshListener()
    }

    private fun setPullToRfreshListener() {
        findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh).setOnRefreshListener {
            // The spinner is turned on at once; closePullToRefresh turns it off when either
            // showPremiumSongs or noPremiumSongs arrives.
            findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh).isRefreshing = true
            currentPage = 1
            isPullToRefesh = true
            scrollLsitener.current_page = 1
            getPremiumSongs(false)
        }
    }

    private fun getPremiumSongs(isProgressShown: Boolean) {
        if (isLoadMore) {
            // Empty entry acts as the loading row at the end of the list
            premiumSongs.add(PremiumSong())
            val rvPremiumSongs =
                findViewById<RecyclerView>(R.id.rvPremiumSongs)
            // Posted so the insert notification runs after the scroll callback from which
            // onLoadMore leads here, since RecyclerView does not accept adapter change
            // notifications during its scroll callbacks.
            rvPremiumSongs.post {
                premiumSongsAdapter.notifyItemInserted(
                    premiumSongs.size - 1
                )
            }
        }
        // songId and the curator and monarch flags come unchanged from the launching intent.
        presenter.getPremiumSongs(songId, isProgressShown, currentPage, isCurator, isMonarch)
    }

    private fun setVideoListAdapter() {
        // A new empty list that the adapter keeps a reference to; it is never reassigned
        // afterwards, only mutated.
        premiumSongs = ArrayList<PremiumSong>()
        findViewById<RecyclerView>(R.id.rvPremiumSongs).layoutManager =
            LinearLayoutManager(this)
        premiumSongsAdapter =
            PremiumSongsAdapter(supportFragmentManager, object : PremiumSongsAdapter.ItemClickListener {
                override fun onPlay(position: Int) {
                    isSubscribed = true
                    // With Bluetooth access allowed, the song goes through checkForFzConnection,
                    // which starts the player the same way.
                    if (SharedPreferenceHelper.isBluetoothAccessAllowed(this@PremiumSongsActivity)) {
                        checkForFzConnection(position)
                    } else {
                        startPlayer(premiumSongs[position])
                    }
                }

                override fun onViewAllCommentsClick(position: Int) {
                    val intent = Intent(
                        this@PremiumSongsActivity,
                        PremiumSongCommentsActivity::class.java
                    )
                    // The comments screen gets the song id and the current subscription flag.
                    intent.putExtra("song_id", premiumSongs[position].id)
                    intent.putExtra("is_subscribed", isSubscribed)
                    startActivity(intent)
                }

                override fun onHelpfulClicked(helpful: Boolean, position: Int, commentPosition: Int) {
                    // The checks run in order: guest users get the guest popup, non-subscribers
                    // get the subscription alert, and only then is the request sent.
                    if(SharedPreferenceHelper.isGuestUser(this@PremiumSongsActivity)){
                        showGuestUserPopup()
                    }else if (!isSubscribed) {
                        showAlertForSubscription()
                    } else {
                        // The targets are stored, not applied, because the comment row changes
                        // only when onCommentHelpfulUpdated reports success.
                        songIndex = position
                        commentIndex = commentPosition
                        helpfulStatus = helpful
                        presenter.helpfulComment(
                            premiumSongs[position].id, premiumSongs[position].comments!![commentIndex].commentId,
                            helpful
                        )
                    }
                }

                override fun onLikeClicked(like: Boolean, position: Int) {
                    // Tapping the state the song already has sends nothing; the analytics event
                    // below is still tracked.
                    if (like != premiumSongs[position].isLike) {
                        if(SharedPreferenceHelper.isGuestUser(this@PremiumSongsActivity)){
                            showGuestUserPopup()
                        }else if (!isSubscribed) {
                            showAlertForSubscription()
                        } else {
                            // Optimistic update: the row shows the new state at once, and
                            // onLikeDislikeFailed restores previouValue if the request fails.
                            songIndex = position
                            previouValue = premiumSongs[position].isLike
                            premiumSongs[position].isLike = like
                            premiumSongsAdapter.notifyItemChanged(position)
                            presenter.likeDislikeSong(premiumSongs[position].id, like)
                        }
                    }
                    // Tracked for every tap, whether or not a request was sent or the user is a
                    // guest; only liked_song_action differs between the two branches.
                    if (like) {
                        Analytics.with(this@PremiumSongsActivity)
                            .track(
                                "video_song_rating",
                                Properties().putValue("song_name", premiumSongs[position].title)
                                    .putValue("song_id", premiumSongs[position].id)
                                    .putValue("artist_name", premiumSongs[position].artistName)
                                    .putValue("liked_song_action", true)
                                    .putValue("song_id", premiumSongs[position].id)
                                    .putValue(
                                        "instructor_name", premiumSongs[position].curatorDetails?.curatorName
                                    )
                                    .putValue(
                                        "instructor_id", premiumSongs[position].curatorDetails?.curatorId
                                    )
                            )
                    } else {
                        Analytics.with(this@PremiumSongsActivity)
                            .track(
                                "video_song_rating",
                                Properties().putValue("song_name", premiumSongs[position].title)
                                    .putValue("artist_name", premiumSongs[position].artistName)
                                    .putValue("liked_song_action", false)
                                    .putValue("song_id", premiumSongs[position].id)
                                    .putValue(
                                        "instructor_name", premiumSongs[position].curatorDetails?.curatorName
                                    )
                                    .putValue(
                                        "instructor_id", premiumSongs[position].curatorDetails?.curatorId
                                    )
                            )
                    }
                }

                override fun onComment(comment: String, position: Int) {
                    if(SharedPreferenceHelper.isGuestUser(this@PremiumSongsActivity)){
                        showGuestUserPopup()
                    }else if (!isSubscribed) {
                        showAlertForSubscription()
                    } else {
                        // Only the song position is kept; onCommentAdded inserts the comment the
                        // server returns into that song.
                        songIndex = position
                        presenter.addComment(premiumSongs[position].id,
                            comment
                        )
                    }
                }
            },
                premiumSongs
            )
        findViewById<RecyclerView>(R.id.rvPremiumSongs).adapter = premiumSongsAdapter
    }

    private fun showAlertForSubscription() {
        CommonUtilities.showAlert(
            this,
            getString(R.string.strSubscriberOnly),
            getString(R.string.strContentExclusiveOnly),
            getString(R.string.strWantToSubscribe),
            object : CommonUtilities.AlertButtonClickListner {
                // OK opens the subscription chooser, flagged as coming from the premium screen;
                // cancel only closes the alert.
                override fun onOkClick() {
                    val intent =
                        Intent(
                            this@PremiumSongsActivity,
                            SubscriptionSelectionActivity::class.java
                        )
                    intent.putExtra("from_premium_video", true)
                    startActivity(intent)
                }

                override fun onCancelClick() {
                }
            })
    }

    private fun checkForFzConnection(position: Int) {
        startPlayer(premiumSongs[position])
    }

    private fun startPlayer(song: PremiumSong) {
        // The verification dialog appears only when a trial was redeemed, has expired and the
        // email is unverified, that is true, true and false; any other combination opens the
        // player with the song's id and title.
        if (trail_redeemed && trailExpire && !emailVerified) {

            val dialog = EmailVerifiyAlertDialog(userEmail, this@PremiumSongsActivity) {
                // Without a stored email, the dialog's action sends nothing.
                if (userEmail != null) {
                    presenter.generateMagicLinkGuestUser(userEmail!!, "no")
                }
            }
            dialog.show()
        } else {
            val intent =
                Intent(this@PremiumSongsActivity, PremiumSongPlayerActivity::class.java)
            intent.putExtra("song_id", song.id)
            intent.putExtra("song_name", song.title)
            startActivity(intent)
        }
    }


    override fun onResume() {
        super.onResume()
        if (ledbleLib != null) ledbleLib!!.onResume()
        setNotificationCount()
        // The list is fetched on every resume, including right after onCreate, so the first
        // display requests it twice. Paging starts over, as in refreshScreen.
        currentPage = 1
        scrollLsitener.current_page = 1
        getPremiumSongs(true)

    }

    private fun setNotificationCount() {
        val notificationCount = SingletonUitl.getInstance().notificationCount
        // A count of 0 or less hides the badge; a count of 3, for example, shows "3".
        if (notificationCount > 0) {
            findViewById<TextView>(R.id.tvNotificationCount).visibility =
                View.VISIBLE
            findViewById<TextView>(R.id.tvNotificationCount).text =
                notificationCount.toString()
        } else {
            findViewById<TextView>(R.id.tvNotificationCount).visibility = View.GONE
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.backArrow -> onBackPressed()
            R.id.imgNotification -> startActivity(
                Intent(
                    this,
                    CourseNotificationAcitivity::class.java
                )
            )
            R.id.setting -> startActivity(
                Intent(
                    this,
                    SettingsNewActivity::class.java
                )
            )
            // The title, like the back arrow, closes the screen.
            R.id.title -> onBackPressed()
            else -> {}
        }
    }

    private fun initScrollListener() {
        // Needs the layout manager set in setVideoListAdapter; the cast is to a nullable type, so
        // a missing manager reaches the listener as null.
        val linearLayoutManager =
            findViewById<RecyclerView>(R.id.rvPremiumSongs).layoutManager as LinearLayoutManager?
        scrollLsitener = object : EndlessRecyclerOnScrollListener(
            linearLayoutManager
        ) {
            override fun onLoadMore(current_page: Int) {
                // Without a further page, the callback does nothing.
                if (isNextPage) {
                    currentPage = current_page
                    isLoadMore = true
                    loadMore()
                    isLoadMore = false
                }
            }
        }
        findViewById<RecyclerView>(R.id.rvPremiumSongs).addOnScrollListener(scrollLsitener)
    }

    internal fun loadMore() {
        getPremiumSongs(false)
    }

    override fun showPremiumSongs(data: PremiumSongData) {
        premiumSongData = data
        closePullToRefresh()
        findViewById<TextView>(R.id.tvNoData).visibility = View.GONE
        val isNext = data.isNextPage
        // A null isNextPage counts as no further page.
        isNextPage = isNext != null && isNext
        isSubscribed = data.subscribed
        // After a refresh the list is emptied first, so the check below finds no loading row and
        // the response replaces the list.
        if (isPullToRefesh) {
            premiumSongs.clear()
            isPullToRefesh = false
        }
        // For example, 20 songs plus the loading row give a size of 21, so index 20 is removed and
        // the new page is added after the 20 songs; a list without a trailing empty id, such as on
        // a page-one reload, is cleared.
        val lastIndex = premiumSongs.size
        // Drop the loading row added for the next page, otherwise start over
        if (lastIndex > 1 && premiumSongs[lastIndex - 1].id.isEmpty()) {
            premiumSongs.removeAt(lastIndex - 1)
            premiumSongsAdapter.notifyItemRemoved(lastIndex)
        } else {
            premiumSongs.clear()
        }
        // The subscription flag goes to the adapter before the rows are reloaded, so every row is
        // rebound with it.
        premiumSongsAdapter.setSubscribed(isSubscribed)
        // The response's premiumSongs must be non-null here; notifyDataSetChanged then rebinds
        // every row.
        premiumSongs.addAll(data.premiumSongs!!)
        premiumSongsAdapter.notifyDataSetChanged()
        setVideoCount(data.totalVideoCount)
        // Lets the scroll listener request another page again.
        scrollLsitener.setLoading(false)
    }

    override fun onCommentAdded(commentDetail: Comment) {
        // The returned comment goes to the top of the song at songIndex, creating the list on
        // first use, and the count rises by one, for example from 4 to 5.
        var comments = premiumSongs[songIndex].comments as MutableList<Comment>?
        if (comments == null) {
            comments = ArrayList<Comment>()
            premiumSongs[songIndex].comments = comments
        }
        comments.add(0, commentDetail)
        premiumSongs[songIndex].commentCount = premiumSongs[songIndex].commentCount + 1
        premiumSongsAdapter.notifyItemChanged(songIndex)
    }

    override fun onCommentHelpfulUpdated() {
         // Applies the stored helpfulStatus to the comment remembered by onHelpfulClicked.
         premiumSongs[songIndex].comments!![commentIndex].isHelpful = helpfulStatus
        premiumSongsAdapter.notifyItemChanged(songIndex)
    }

    override fun onLikeDislikeFailed() {
        // Rolls back the optimistic like change and shows the generic error message.
        premiumSongs[songIndex].isLike = previouValue
        premiumSongsAdapter.notifyItemChanged(songIndex)
        val strSomethingWentWrong = getString(R.string.unknown_error_msg)
        showToastMessage(strSomethingWentWrong)
    }

    override fun onCommentFailed() {
        // There is no list change to undo, since comments are only added in onCommentAdded.
        val strSomethingWentWrong = getString(R.string.unknown_error_msg)
        showToastMessage(strSomethingWentWrong)
    }

    override fun noPremiumSongs() {
        // Leaves the current rows in place and only shows the empty-state text with a count of 0.
        closePullToRefresh()
        findViewById<TextView>(R.id.tvNoData).visibility = View.VISIBLE
        setVideoCount(0)
    }

    private fun setVideoCount(totalVideoCount: Int) {
        // The plural text is used only above 1, so 0 and 1 both use the singular string; 5, for
        // example, gives the plural text with 5.
        if (totalVideoCount > 1) findViewById<TextView>(R.id.tvVideoAvailableCount).text =
            getString(
                R.string.strVideoAvailable,
                totalVideoCount
            ) else findViewById<TextView>(R.id.tvVideoAvailableCount).text = getString(
            R.string.strVideoAvailableSingular,
            totalVideoCount
        )
    }

    private fun closePullToRefresh() {
        if (findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh).isRefreshing) {
            findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh).isRefreshing = false
        }
    }

    private fun showToastMessage(strSomethingWentWrong: String) {
        Toast.makeText(this, strSomethingWentWrong, Toast.LENGTH_SHORT).show()
    }

    /**
     * Nothing to do on success, since onLikeClicked already showed the new state.
     */
    override fun onLikeDislikeUpdated() {
    }
}
