/*
 * Shows the comments for one song in pages, and lets the user post a comment or mark a comment
 * helpful. All requests go to a presenter, which answers through the contract's View callbacks.
 * The scroll listener, the pull-to-refresh handler and showAllComments share the paging state
 * (currentPage, isNextPage, isLoadMore). The adapter holds the same comments list the activity
 * changes, so each change here is followed by a notify call. Guest users and users without a
 * subscription are stopped before any write request is sent.
 */
package com.nortaza.premiumsongs.comments

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import com.nortaza.R
import com.nortaza.activities.BaseActivity
import com.nortaza.activities.SettingsNewActivity
import com.nortaza.activities.SubscriptionSelectionActivity
import com.nortaza.courses.notification.CourseNotificationAcitivity
import com.nortaza.models.premiumsongs.Comment
import com.nortaza.models.premiumsongs.CommentListData
import com.nortaza.premiumsongs.PremiumSongCommentsAdapter
import com.nortaza.utils.CommonUtilities
import com.nortaza.utils.SharedPreferenceHelper
import com.nortaza.utils.SingletonUitl
import com.nortaza.views.EndlessRecyclerOnScrollListener
import kotlinx.android.synthetic.main.activity_premium_song_comments.*

class PremiumSongCommentsActivity : BaseActivity(), View.OnClickListener, PremiumSongCommentsContract.View {

    private lateinit var presenter: PremiumSongCommentsContract.Presenter
    private lateinit var adapter: PremiumSongCommentsAdapter
    private lateinit var songId: String
    // Value sent with the last helpful request; it is written into the comment only when
    // onCommentHelpfulUpdated confirms the request.
    private var helpfulStatus: Boolean? = null
    // Set by pull-to-refresh so that the next showAllComments replaces the list instead of
    // appending to it.
    private var isPullToRefesh: Boolean = false
    // Position of the comment in the pending helpful request; it stays -1 until the first tap.
    private var commentIndex = -1
    // The adapter holds this same list object, so changing it changes what the adapter shows.
    private lateinit var comments: MutableList<Comment>
    private var isSubscribed = false

    // Set true by the first load triggered by scrolling and not cleared in this class, so each
    // later getSongComments call also appends a loading row.
    internal var isLoadMore: Boolean = false
    internal var isNextPage: Boolean = false
    // Page number passed to the presenter; refresh resets it to 1, and the scroll listener sets it
    // to its own page counter.
    internal var currentPage: Int = 1
    private lateinit var scrollLsitener: EndlessRecyclerOnScrollListener

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_premium_song_comments)
        // The !! throws if the starting Intent has no song_id extra, so callers must always supply
        // one.
        songId = intent.getStringExtra("song_id")!!
        isSubscribed = intent.getBooleanExtra("is_subscribed", false)

        val title = findViewById<TextView>(R.id.title)
        title.text = getString(R.string.premium_song_screen_title)
        title.setOnClickListener(this)

        presenter = PremiumSongCommentsPresenter(this)

        // setCommentsAdapter must run before initListeners, because initScrollListener casts the
        // layout manager set there; scrollLsitener must also exist before showAllComments uses it.
        setCommentsAdapter()
        initListeners()
        // true marks the first request; refresh and scrolling pass false.
        getSongComments(true)
        initAddCommentAction()
        SharedPreferenceHelper.setSettingPreviousScreen("Premium Song Comments", this)
    }

    private fun setCommentsAdapter() {
        comments = ArrayList()

        rvPremiumSongComments.layoutManager = LinearLayoutManager(this)
        adapter = PremiumSongCommentsAdapter(object : PremiumSongCommentsAdapter.ItemClickListener{
            override fun onHelpFullClick(isHelpful: Boolean, position: Int) {
                if (SharedPreferenceHelper.isGuestUser(this@PremiumSongCommentsActivity)) {
                    showGuestUserPopup()
                } else {
                    // Guests get the guest popup, signed-in users without a subscription get the
                    // subscribe alert, and only subscribers send the request.
                    if (isSubscribed) {
                        // Position and value are saved so that onCommentHelpfulUpdated can apply
                        // them once the presenter confirms.
                        commentIndex = position
                        helpfulStatus = isHelpful
                        presenter.helpfulComment(songId, comments.get(position).commentId, isHelpful)
                    } else {
                        showAlertForSubscription()
                    }
                }
            }
        }, comments)
        rvPremiumSongComments.adapter = adapter
    }

    private fun initListeners() {
        backArrow.setOnClickListener(this)
        imgNotification.setOnClickListener(this)
        setting.setOnClickListener(this)
        setPullToRefreshListener()
        initScrollListener()
    }

    override fun onResume() {
        super.onResume()
        setNotificationCount()
    }

    private fun setNotificationCount() {
        val notficationCount = SingletonUitl.getInstance().notificationCount
        if (notficationCount > 0) {
            tvNotificationCount.visibility = View.VISIBLE
            tvNotificationCount.text = notficationCount.toString()
        } else {
            tvNotificationCount.visibility = View.GONE
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.backArrow -> onBackPressed()
            R.id.imgNotification -> startActivity(Intent(this, CourseNotificationAcitivity::class.java))
            R.id.setting -> startActivity(Intent(this, SettingsNewActivity::class.java))
            R.id.title -> onBackPressed()
            else -> {
            }
        }

    }

    private fun setPullToRefreshListener() {
        // Resetting the listener's page counter to 1 keeps it in step with currentPage after a
        // refresh.
        swipeToRefresh.setOnRefreshListener {
            swipeToRefresh.isRefreshing = true
            currentPage = 1
            isPullToRefesh = true
            scrollLsitener.setCurrent_page(1)
            getSongComments(false)
        }
    }

    private fun getSongComments(isFirstLoad: Boolean) {
        if(isLoadMore) {
            // Empty comment acts as the loading row at the end of the list
            comments.add(Comment())
            // The insert notice is posted to a later frame because a RecyclerView must not be
            // changed while it runs scroll callbacks.
            rvPremiumSongComments.post {
                adapter.notifyItemInserted(comments.size - 1)
            }
        }

        presenter.getAllComments(songId, isFirstLoad, currentPage)
    }

    private fun initScrollListener() {
        val linearLayoutManager = rvPremiumSongComments.layoutManager as LinearLayoutManager
        scrollLsitener = object : EndlessRecyclerOnScrollListener(linearLayoutManager) {
            override fun onLoadMore(i: Int) {
                // When the last response reported no further page, the call is ignored and
                // currentPage keeps the last loaded page.
                if(isNextPage) {
                    currentPage = i
                    isLoadMore = true
                    loadMore()
                }
            }
        }

        rvPremiumSongComments.addOnScrollListener(scrollLsitener)
    }

    internal fun loadMore() {
        getSongComments(false)
    }

    override fun showAllComments(commentListData: CommentListData) {
        // A missing isNextPage counts as false.
        isNextPage = commentListData.isNextPage != null && commentListData.isNextPage!!
        if (isPullToRefesh) {
            comments.clear()
            adapter.notifyDataSetChanged()
            isPullToRefesh = false
        } else if(comments.size > 1) {
            val lastPosition = comments.size - 1
            if(comments.get(lastPosition).commentId.isNullOrEmpty()) {
                comments.removeAt(lastPosition)
                adapter.notifyItemRemoved(lastPosition)
            }
        }

        // A null comments field leaves the list unchanged and does not clear the listener's
        // loading flag.
        commentListData.comments?.let {
            comments.addAll(it)
            adapter.notifyDataSetChanged()
            // Clearing the loading flag lets the listener call onLoadMore again.
            scrollLsitener.setLoading(false)
        }
        // Runs for every response, including one with no comments.
        closePullToRefresh()
    }

    override fun onCommentAdded(commentDetail: Comment) {
        // The input is cleared only after the presenter reports success, so the typed text stays
        // when a post fails.
        etComment.clearFocus()
        etComment.text.clear()
        // New comments go to the top of the list.
        comments.add(0, commentDetail)
        adapter.notifyItemInserted(0)
    }

    override fun onCommentHelpfulUpdated() {
        // Applies the saved value to the saved position, then redraws only that row.
        comments.get(commentIndex).isHelpful = helpfulStatus
        adapter.notifyItemChanged(commentIndex)
    }

    override fun onCommentFailed() {
        // The contract's only failure callback, shown as a generic toast.
        showToastMessage(getString(R.string.unknown_error_msg))
    }

    private fun showToastMessage(s: String) {
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show()
    }

    private fun closePullToRefresh() {
        if (swipeToRefresh.isRefreshing) {
            swipeToRefresh.isRefreshing = false
        }
    }

    private fun initAddCommentAction() {
        etComment.setOnEditorActionListener(TextView.OnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                val comment = etComment.text.toString().trim()
                if (comment.isNotEmpty()) {
                    if (SharedPreferenceHelper.isGuestUser(this)) {
                        showGuestUserPopup()
                    } else {
                        if(isSubscribed) {
                            presenter.addComment(songId, comment)
                        } else {
                            showAlertForSubscription()
                        }
                    }
                }
            }
            // Returning false leaves the event unconsumed, so the system's default Done handling
            // still runs.
            false
        })
    }

    private fun showAlertForSubscription() {
        // OK opens the subscription screen with the from_premium_video flag set; cancel does
        // nothing.
        CommonUtilities.showAlert(this, getString(R.string.to_unlock_this_premium_song),
            getString(R.string.subscribe_to_nortaza_to_access_the_complete_song_and_other_premium_function),
            getString(R.string.subscribe), object: CommonUtilities.AlertButtonClickListner {
                override fun onOkClick() {
                    val intent = Intent(this@PremiumSongCommentsActivity, SubscriptionSelectionActivity::class.java)
                    intent.putExtra("from_premium_video", true)
                    startActivity(intent)
                }

                override fun onCancelClick() {
                }
            })
    }
}
