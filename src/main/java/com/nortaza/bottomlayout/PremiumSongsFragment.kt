/*
 * Shows a paged list of premium songs with pull-to-refresh and sends every user action to a
 * PremiumSongsContract presenter, which reports results back through the View callbacks here.
 * Likes, comments and helpful votes from the adapter depend on guest status and on the
 * subscription flag delivered with each page; users without a subscription are led through trial,
 * email-verification and magic-link dialogs. The scroll listener, swipe listener, getPremiumSongs
 * and showPremiumSongs share the paging state: currentPage, isLoadMore, isNextPage and
 * isPullToRefesh. songIndex, commentIndex, helpfulStatus and previouValue record which row a
 * pending request targets, so the response callbacks can update that row.
 */
package com.nortaza.bottomlayout

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import butterknife.ButterKnife

import com.LED.blelib.LEDBLELib
import com.nortaza.R
import com.nortaza.activities.LoginActivity
import com.nortaza.activities.SettingsNewActivity
import com.nortaza.courses.notification.CourseNotificationAcitivity
import com.nortaza.fragments.BaseFragment
import com.nortaza.models.premiumsongs.Comment
import com.nortaza.models.premiumsongs.Data
import com.nortaza.models.premiumsongs.DataResponse
import com.nortaza.models.premiumsongs.PremiumSong
import com.nortaza.models.premiumsongs.PremiumSongData
import com.nortaza.premiumsongs.EmailVerifiyAlertDialog
import com.nortaza.premiumsongs.GuestUserSubscriptionAlertDialog
import com.nortaza.premiumsongs.NoSubscriptionAlertDialog
import com.nortaza.premiumsongs.PremiumSongsAdapter
import com.nortaza.premiumsongs.PremiumSongsContract
import com.nortaza.premiumsongs.SubscriptionAlertDialog
import com.nortaza.premiumsongs.comments.PremiumSongCommentsActivity
import com.nortaza.premiumsongs.player.PremiumSongPlayerActivity
import com.nortaza.utils.SharedPreferenceHelper
import com.nortaza.utils.SingletonUitl
import com.nortaza.views.EndlessRecyclerOnScrollListener
import com.segment.analytics.Analytics
import com.segment.analytics.Properties

import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask

/**
 * songId, isCurator and isMonarch are passed unchanged to every presenter.getPremiumSongs call.
 */
class PremiumSongsFragment(
  private val songId: String,
  private val isCurator: Boolean,
  private val isMonarch: Boolean
) : BaseFragment(), View.OnClickListener,
  PremiumSongsContract.View {
  /**
   * Holds the most recent page response; nothing else in this class reads it.
   */
  private var premiumSongData: PremiumSongData? = null
  private lateinit var premiumSongsAdapter: PremiumSongsAdapter
  /**
   * This list instance is given to the adapter in setVideoListAdapter, so each add, remove or
   * clear here changes what the adapter shows and must be followed by a notify call.
   */
  private lateinit var premiumSongs: MutableList<PremiumSong>
  /**
   * songIndex and commentIndex start at -1 and are set by the like, comment and helpful actions;
   * the response callbacks use whatever values were set last.
   */
  private var songIndex: Int = -1
  private var commentIndex: Int = -1
  private lateinit var presenter: PremiumSongsContract.Presenter
  private var ledbleLib: LEDBLELib? = null
  /**
   * The helpful value sent with the latest request; onCommentHelpfulUpdated writes it into the
   * comment only after the request succeeds.
   */
  private var helpfulStatus: Boolean? = null
  /**
   * The like state from before the optimistic update in onLikeClicked; onLikeDislikeFailed
   * restores it.
   */
  private var previouValue: Boolean? = null
  /**
   * When true, the next showPremiumSongs clears the list before adding the page. The swipe
   * listener and refreshScreen set it, and showPremiumSongs resets it.
   */
  private var isPullToRefesh = false
  private lateinit var scrollLsitener: EndlessRecyclerOnScrollListener
  /**
   * True only while onLoadMore's synchronous loadMore call runs, so only that request appends the
   * loading row.
   */
  internal var isLoadMore = false
  /**
   * Taken from the last response; onLoadMore fetches another page only while this is true.
   */
  internal var isNextPage = false
  /**
   * Page number sent with each request, starting at 1; resets set it back to 1 together with the
   * scroll listener's current_page.
   */
  internal var currentPage = 1
  /**
   * Replaced by data.subscribed on every showPremiumSongs and set to true by onPlay; the like,
   * comment and helpful actions depend on it.
   */
  private var isSubscribed = false

  /**
   * Read from preferences in onViewCreated and null until then; other classes can read it, but
   * only this class sets it.
   */
  var userEmail: String? = null
    private set
  /**
   * These four flags are cached from preferences in onViewCreated. startPlayer re-reads the first
   * three after the profile reloads, but trailExpire keeps its first value.
   */
  private var is_subscriber = false
  private var trail_redeemed = false
  private var emailVerified = false
  private var trailExpire = false
  /**
   * Registered in a field initializer, so it exists before the fragment is started, as the
   * Activity Result API requires; it opens the magic link in responseGenerateMagicLink.
   */
  private val getResult =
    registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
      if (it.resultCode == Activity.RESULT_OK) {
        it.data?.getStringExtra("input")
      }
    }

  /**
   * A no-argument constructor lets the system recreate the fragment; it gives an empty songId and
   * both flags false.
   */
  constructor() : this("", false, false)

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    // attachToRoot is false because the fragment manager attaches the returned view to the
    // container.
    val view = LayoutInflater.from(activity).inflate(R.layout.fragment_premiumsong, container, false)
    ButterKnife.bind(this, view)
    fragmentBackPress(view)
    return view
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Must run before initListeners, because initScrollListener reads the LinearLayoutManager that
    // setVideoListAdapter installs on the RecyclerView.
    setVideoListAdapter()
    val tvTitle = view.findViewById(R.id.title) as TextView
    tvTitle.text = getString(R.string.premium_songs)
    tvTitle.setOnClickListener(this)
    initListeners()
    // The presenter is created just before the first getPremiumSongs call, which needs it.
    presenter = PremiumSongsPresenter(this)
    getPremiumSongs(true)
    setVideoCount(0)
    ledbleLib = LEDBLELib.getInstance()

    Log.e("PremiumSongs..", "PremiumSongs")

    // Reads the cached user flags after the first request has been sent; showAlertForSubscription
    // and startPlayer depend on them.
    userEmail = SharedPreferenceHelper.getUserEmail(context)
    is_subscriber = SharedPreferenceHelper.getIsSubscribe(context)
    trail_redeemed = SharedPreferenceHelper.getTrailRedeemed(context)
    emailVerified = SharedPreferenceHelper.getEmailVerified(context)
    trailExpire = SharedPreferenceHelper.getTrailExpire(context)
  }


  /**
   * The presenter replies through responseGenerateMagicLink.
   */
  fun generateMagicLink() {
    presenter.generateMagicLink()
  }


  /**
   * Opens the returned magic URL in a browser through getResult, then reloads page 1 straight away
   * rather than waiting for the browser result.
   */
  override fun responseGenerateMagicLink(message: String, data: DataResponse) {
    val openURL = Intent(Intent.ACTION_VIEW)
    openURL.data = Uri.parse(data.magicUrl)
    getResult.launch(openURL)

    refreshScreen()


  }


  /**
   * Resets paging on both the fragment and the scroll listener and marks the load as a refresh, so
   * showPremiumSongs replaces the list instead of appending; no loading spinner is shown.
   */
  fun refreshScreen() {
    currentPage = 1
    isPullToRefesh = true
    scrollLsitener.current_page = 1
    getPremiumSongs(false)
  }


  fun doActive2Weektrail() {
    presenter.doActive2Weektrail()
  }


  /**
   * After the trial is activated, records the analytics event, confirms with a dialog and reloads
   * so the next page response brings the new subscribed flag.
   */
  override fun responseDoActive2Weektrail(message: String) {

    Analytics.with(context).track(
      "trial_redeemed", Properties().putValue("screen_name", "Premium Song List")
    )

    showAlertDialogWithOkDoActive(
      "",
      "You're in! Enjoy the free trial!"
    ) { dialog, _ -> dialog.dismiss() }


    refreshScreen()

  }


  fun getIsEmailRegisterOrNot(email: String) {
    presenter.getIsEmailRegisterOrNot(email)
  }


  fun generateMagicLinkGuestUser(email: String, emailVerfied: String) {
    presenter.generateMagicLinkGuestUser(email, emailVerfied)

  }


  /**
   * An unregistered email leads to a guest magic-link request with an empty emailverify; a
   * registered email only shows a toast. The list reloads in both cases.
   */
  override fun showResponseEmailRegistredOrNot(
    cloudFrontCookies: String,
    emailid: String,
    data: Data
  ) {
    if (!data.isEmailRegistered) {
      generateMagicLinkGuestUser(emailid, "")
    } else {
      Toast.makeText(context, "Email already exist", Toast.LENGTH_SHORT).show()
    }

    refreshScreen()
  }


  override fun responseGenerateMagicLinkGuestUser(
    email: String,
    msg: String,
    emailverify: String
  ) {
    // Only an empty emailverify shows the verification dialog, whose Okay button calls
    // performLogoutAndGoLogin with the email. Any other value, such as the "no" passed by the
    // email-verification dialogs, shows only the message toast.
    if (emailverify == "") {

      Toast.makeText(context, msg, Toast.LENGTH_LONG).show()


      // On API 21 and later the dialog uses the platform Material alert theme; older versions use
      // the default builder theme.
      val builder: AlertDialog.Builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        AlertDialog.Builder(
          requireContext(),
          android.R.style.Theme_Material_Dialog_Alert
        )
      else
        AlertDialog.Builder(requireContext())

      builder.setTitle("You're In! Make sure to verify your email.")
        .setMessage(
          "We sent you a verification email to " + "${email}" + " You'll need to click the link to complete the process."
        )
        .setPositiveButton("Okay") { _, _ ->
          performLogoutAndGoLogin(email)
        }
        .show()

    } else {
      Toast.makeText(context, msg, Toast.LENGTH_LONG).show()
    }



  }

  /**
   * Any exception from the LED library's onPause is swallowed, so super.onPause always runs.
   */
  override fun onPause() {
    try {
      ledbleLib?.onPause()
    } catch (e: Exception) {
    }
    super.onPause()

  }

  /**
   * requireView throws if no view exists yet, so this must run from onViewCreated or later.
   */
  private fun initListeners() {
    requireView().findViewById<AppCompatImageView>(R.id.backArrow).setOnClickListener(this)
    requireView().findViewById<ImageView>(R.id.imgNotification).setOnClickListener(this)
    requireView().findViewById<ImageView>(R.id.setting).setOnClickListener(this)
    initScrollListener()
    setPullToRfreshListener()
  }

  private fun setPullToRfreshListener() {
    // Does the same reset as refreshScreen, and also keeps the swipe spinner showing until
    // closePullToRefresh hides it.
    requireView().findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh).setOnRefreshListener {
      requireView().findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh).isRefreshing = true
      currentPage = 1
      isPullToRefesh = true
      scrollLsitener.current_page = 1
      getPremiumSongs(false)
    }
  }

  private fun getPremiumSongs(isShowLoading: Boolean) {
    if (isLoadMore) {
      // empty song acts as the loading row at the end of the list
      premiumSongs.add(PremiumSong())
      // The notify call is posted because onLoadMore runs inside a RecyclerView scroll callback,
      // where adapter change notifications are not accepted; the index is the position of the row
      // just appended.
      requireView().findViewById<RecyclerView>(R.id.rvPremiumSongs).post {
        premiumSongsAdapter.notifyItemInserted(
          premiumSongs.size - 1
        )
      }
    }
    // Every request sends the constructor arguments together with the current page number.
    presenter.getPremiumSongs(songId, isShowLoading, currentPage, isCurator, isMonarch)
  }


  private fun setVideoListAdapter() {
    // A new list is created each time the adapter is built, and the adapter receives it below.
    premiumSongs = ArrayList()
    requireView().findViewById<RecyclerView>(R.id.rvPremiumSongs).layoutManager =
      LinearLayoutManager(context)
    premiumSongsAdapter =
      PremiumSongsAdapter(
        requireActivity().supportFragmentManager,
        object : PremiumSongsAdapter.ItemClickListener {
          override fun onPlay(position: Int) {
            // Marks the user as subscribed before playing. Both branches end in startPlayer for
            // the same song.
            isSubscribed = true
            if (SharedPreferenceHelper.isBluetoothAccessAllowed(context)) {
              checkForFzConnection(position)
            } else {
              startPlayer(premiumSongs[position])
            }

          }

          override fun onViewAllCommentsClick(position: Int) {

            val intent = Intent(context, PremiumSongCommentsActivity::class.java)
            intent.putExtra("song_id", premiumSongs[position].id)
            // Passes the subscription flag as it currently stands, so the comments screen sees the
            // value from the last page response or a play click.
            intent.putExtra("is_subscribed", isSubscribed)
            startActivity(intent)
          }

          override fun onHelpfulClicked(
            isHelpful: Boolean,
            songPosition: Int,
            commentPosition: Int
          ) {
            // Guests get the sign-up popup. Subscribers have the song position, comment position
            // and helpful value recorded before the request goes out; everyone else gets the
            // subscription alert.
            if (SharedPreferenceHelper.isGuestUser(context)) {
              showGuestUserPopup()
            } else {
              if (isSubscribed) {
                songIndex = songPosition
                commentIndex = commentPosition
                helpfulStatus = isHelpful
                presenter.helpfulComment(
                  premiumSongs[songIndex].id,
                  premiumSongs[songIndex].comments!![commentIndex].commentId,
                  isHelpful
                )
              } else {
                showAlertForSubscription()
              }
            }
          }

          override fun onLikeClicked(isLiked: Boolean, position: Int) {
            // Clicks that do not change the current like state send no request.
            if (isLiked != premiumSongs[position].isLike) {
              if (SharedPreferenceHelper.isGuestUser(context)) {
                showGuestUserPopup()
              } else {
                if (isSubscribed) {
                  songIndex = position
                  previouValue = premiumSongs[position].isLike
                  // The UI updates before the server answers; onLikeDislikeFailed restores
                  // previouValue if the request fails.
                  premiumSongs[position].isLike = isLiked
                  premiumSongsAdapter.notifyItemChanged(position)
                  presenter.likeDislikeSong(premiumSongs[position].id, isLiked)
                } else {
                  showAlertForSubscription()
                }

              }
            }



            // The rating event is tracked on every click, including clicks that sent no request
            // because of guest status, missing subscription or an unchanged state.
            if (isLiked){

              Analytics.with(context).track(
                "video_song_rating", Properties().putValue(
                  "song_name",
                  premiumSongs[position].title
                ).putValue("song_id", premiumSongs[position].id)
                  .putValue(
                    "artist_name",
                    premiumSongs[position].artistName
                  ).putValue("liked_song_action", isLiked).putValue("song_id",premiumSongs[position].id).putValue("instructor_name", premiumSongs[position].curatorDetails?.curatorName)
                  .putValue(
                    "instructor_id",
                    if(premiumSongs[position].curatorDetails?.curatorId == null) null else premiumSongs[position].curatorDetails?.curatorId
                  )
              )



            }else{

              Analytics.with(context).track(
                "video_song_rating", Properties().putValue(
                  "song_name",
                  premiumSongs[position].title
                ).putValue("artist_name", premiumSongs[position].artistName)
                  .putValue("liked_song_action", isLiked).putValue("song_id",premiumSongs[position].id).putValue("instructor_name", premiumSongs[position].curatorDetails?.curatorName)
                  .putValue(
                    "instructor_id",
                    if(premiumSongs[position].curatorDetails?.curatorId == null) null else premiumSongs[position].curatorDetails?.curatorId
                  )
              )


            }

          }

          // On success onCommentAdded puts the new comment first in the list of the song at
          // songIndex.
          override fun onComment(comment: String, position: Int) {
            if (SharedPreferenceHelper.isGuestUser(context)) {
              showGuestUserPopup()
            } else {
              if (isSubscribed) {
                songIndex = position
                presenter.addComment(premiumSongs[position].id, comment)
              } else {
                showAlertForSubscription()
              }
            }
          }

        },premiumSongs
      )

    requireView().findViewById<RecyclerView>(R.id.rvPremiumSongs).adapter = premiumSongsAdapter

  }


   /**
    * The popup is added through a fragment transaction put on the back stack under the tag
    * "GuestUserDialog".
    */
   override fun showGuestUserPopup() {
    val dialog = GuestUserSubscriptionAlertDialog(requireActivity(),
      object : GuestUserSubscriptionAlertDialog.DialogClickListener {
        override fun onClickGuestSubscribeNow(email: String, dialog: Dialog) {
          // Only an address matching Patterns.EMAIL_ADDRESS starts the registration check and
          // closes the dialog; an empty or invalid entry keeps the dialog open and shows a toast.
          if (email.isNotEmpty() && Patterns.EMAIL_ADDRESS.matcher(
              email
            ).matches()
          ) {


            getIsEmailRegisterOrNot(email)

            dialog.dismiss()
          } else
            Toast.makeText(activity, "Email must be a valid", Toast.LENGTH_SHORT).show()
        }

        override fun onClickSignIn() {

          val i = Intent(activity, LoginActivity::class.java)
          startActivity(i)
          // finishAffinity closes this task's activities, so Back from the login screen does not
          // return here.
          requireActivity().finishAffinity()
        }

        override fun onClickURL(openFor: String) {
          // "tc" opens the terms page, and any other value opens the privacy page.
          if (openFor == "tc") {
            val openURL = Intent(Intent.ACTION_VIEW)
            openURL.data =
              Uri.parse("https://www.app-vendor.example/terms-and-conditions")
            startActivityForResult(openURL, 111)
          } else {
            val openURL = Intent(Intent.ACTION_VIEW)
            openURL.data =
              Uri.parse("https://www.app-vendor.example/privacy-policy/")
            startActivityForResult(openURL, 111)
          }
        }
      })
    requireActivity().supportFragmentManager.beginTransaction()
      .add(dialog, "GuestUserDialog")
      .addToBackStack(null)
      .commit()

  }


  private fun showAlertForSubscription() {
    // Users with neither a subscription nor a redeemed trial get the free-trial dialog. Anyone
    // else, for example is_subscriber false with trail_redeemed true, gets the subscribe-now
    // dialog, which requests a magic link.
    if (!is_subscriber && !trail_redeemed) {
      NoSubscriptionAlertDialog(requireActivity(),
        object : NoSubscriptionAlertDialog.DialogClickListener {
          override fun onClickGetYourFreeTrail() {
            // A verified email activates the trial directly. Otherwise the verification dialog
            // requests a guest magic link with "no", whose response shows only a toast.
            if (emailVerified) {
              doActive2Weektrail()
            } else {

              EmailVerifiyAlertDialog(userEmail, requireActivity(),
                object : EmailVerifiyAlertDialog.DialogClickListener {
                  override fun onClick() {
                    userEmail?.let { generateMagicLinkGuestUser(it, "no") }
                  }
                }).show()
            }


          }

          override fun onClickURL(openFor: String) {
            if (openFor == "tc") {
              val openURL = Intent(Intent.ACTION_VIEW)
              openURL.data = Uri.parse("https://www.app-vendor.example/terms-and-conditions")
              startActivityForResult(openURL, 111)
            } else {
              val openURL = Intent(Intent.ACTION_VIEW)
              openURL.data = Uri.parse("https://www.app-vendor.example/privacy-policy/")
              startActivityForResult(openURL, 111)
            }
          }
        }).show()
    } else {

      openSubcribeNowDialog()
    }
  }


  fun openSubcribeNowDialog() {
    val dialog: SubscriptionAlertDialog
    dialog =
      SubscriptionAlertDialog(requireActivity(), object : SubscriptionAlertDialog.DialogClickListener {
        override fun onClickSubscribeNow() {
          generateMagicLink()


        }

        override fun onClickURL(openFor: String) {
          if (openFor == "tc") {
            val openURL = Intent(Intent.ACTION_VIEW)
            openURL.data = Uri.parse("https://www.app-vendor.example/terms-and-conditions")
            startActivityForResult(openURL, 111)
          } else {
            val openURL = Intent(Intent.ACTION_VIEW)
            openURL.data = Uri.parse("https://www.app-vendor.example/privacy-policy/")
            startActivityForResult(openURL, 111)
          }
        }
      })
    dialog.show()
  }

  private fun checkForFzConnection(position: Int) {
    if (ledbleLib != null) {
      if (ledbleLib!!.isConnected) {
        startPlayer(premiumSongs[position])
      } else {
        startPlayer(premiumSongs[position])
      }
    } else {
      startPlayer(premiumSongs[position])
    }
  }

  private fun startPlayer(premiumSong: PremiumSong) {
    // getUserProfileData reloads the profile; when it reports failure nothing happens and the
    // player does not open.
    getUserProfileData { isSuccess ->
      if (isSuccess) {
        is_subscriber = SharedPreferenceHelper.getIsSubscribe(context)
        trail_redeemed = SharedPreferenceHelper.getTrailRedeemed(context)
        emailVerified = SharedPreferenceHelper.getEmailVerified(context)


        // A redeemed and expired trial with an unverified email shows the verification dialog
        // instead of the player; trailExpire here is the value cached in onViewCreated.
        if (trail_redeemed && trailExpire && !emailVerified) {
          EmailVerifiyAlertDialog(userEmail, requireContext(),
            object : EmailVerifiyAlertDialog.DialogClickListener {
              override fun onClick() {
                userEmail?.let { presenter.generateMagicLinkGuestUser(it, "no") }
              }
            }).show()

        } else {
          // The result of this first call is discarded; the acknowledgement is checked again 1000
          // ms later on the Timer's background thread.
          getPlayBackAcknowledgement()

          // give the playback acknowledgement a second to arrive before checking it
          Timer().schedule(object : TimerTask() {
            override fun run() {
              // A true acknowledgement opens the player with the song id and title; false records
              // the other-device event and shows the song-in-use snackbar.
              if (getPlayBackAcknowledgement()) {
                val intent = Intent(activity, PremiumSongPlayerActivity::class.java)
                intent.putExtra("song_id", premiumSong.id)
                intent.putExtra("song_name", premiumSong.title)
                startActivity(intent)
              } else {
                Analytics.with(context).track(
                  "socket_video_streaming_on_another_device",
                  Properties().putValue("event_type", "song")
                )

                showSnackbar(requireContext().getString(R.string.song_already_in_use_socket), 0)
              }
            }
          }, 1000)


        }
      }
    }
  }

  /**
   * On first display this repeats the request made in onViewCreated. Paging starts over, as in
   * refreshScreen.
   */
  override fun onResume() {
    super.onResume()
    ledbleLib?.onResume()
    setNotificationCount()
    // isPullToRefesh is not set here, but showPremiumSongs still replaces the list: with no
    // trailing loading row it takes the clear branch.
    currentPage = 1
    scrollLsitener.current_page = 1
    getPremiumSongs(true)
  }

  private fun setNotificationCount() {
    val notificationCount = SingletonUitl.getInstance().notificationCount
    // The badge shows only for a count above zero; zero or less hides it.
    if (notificationCount > 0) {
      requireView().findViewById<TextView>(R.id.tvNotificationCount).visibility = View.VISIBLE
      requireView().findViewById<TextView>(R.id.tvNotificationCount).text =
        notificationCount.toString()
    } else
      requireView().findViewById<TextView>(R.id.tvNotificationCount).visibility = View.GONE
  }

  override fun onClick(v: View) {
    when (v.id) {
      R.id.backArrow -> backClick()
      R.id.imgNotification -> {
        startActivity(
          Intent(
            context,
            CourseNotificationAcitivity::class.java
          )
        )
      }
      R.id.setting -> {
        val intentSettings = Intent(context, SettingsNewActivity::class.java)

        startActivity(intentSettings)
      }
    }
  }

  private fun backClick() {
    // Back replaces this screen with SearchSongFragment through BaseFragment.loadFragment.
    loadFragment(SearchSongFragment(), "PremiumSong")
  }

  private fun initScrollListener() {
    scrollLsitener = object :
      EndlessRecyclerOnScrollListener(requireView().findViewById<RecyclerView>(R.id.rvPremiumSongs).layoutManager as LinearLayoutManager?) {
      // The listener supplies the next page number, and it is stored only when the last response
      // said another page exists.
      override fun onLoadMore(current_page: Int) {
        if (isNextPage) {
          currentPage = current_page
          isLoadMore = true
          loadMore()
          // Resetting straight after the synchronous call limits the loading row to this one
          // request.
          isLoadMore = false
        }
      }
    }
    requireView().findViewById<RecyclerView>(R.id.rvPremiumSongs).addOnScrollListener(scrollLsitener)
  }

  internal fun loadMore() {
    getPremiumSongs(false)
  }

  override fun showPremiumSongs(data: PremiumSongData) {
    this.premiumSongData = data
    closePullToRefresh()
    requireView().findViewById<TextView>(R.id.tvNoData).visibility = View.GONE
    // A null isNextPage is treated as no further pages.
    this.isNextPage = data.isNextPage != null && data.isNextPage
    this.isSubscribed = data.subscribed
    if (isPullToRefesh) {
      premiumSongs.clear()
      isPullToRefesh = false
    }
    // With a trailing loading row, for example 20 songs plus the row (size 21), the row is removed
    // and the new page is appended after the 20. Any other state, including a first load, onResume
    // or a list holding only the loading row, clears the list so the page replaces it.
    val size = premiumSongs.size
    // a trailing song without id is the loading row of a page load
    if (size > 1 && premiumSongs[size - 1].id.isEmpty()) {
      premiumSongs.removeAt(size - 1)
      premiumSongsAdapter.notifyItemRemoved(size)
    } else {
      premiumSongs.clear()
    }
    premiumSongsAdapter.setSubscribed(this.isSubscribed)
    // The response must carry a non-null song list, or the !! throws.
    premiumSongs.addAll(data.premiumSongs!!)
    // A full redraw follows the single removal, because any number of rows may have been added.
    premiumSongsAdapter.notifyDataSetChanged()
    setVideoCount(data.totalVideoCount)
    // Tells the scroll listener the load has finished, so further scrolling can request the next
    // page.
    scrollLsitener.setLoading(false)
  }

  override fun onCommentAdded(commentDetail: Comment) {
    // songIndex comes from onComment. A null list is replaced by a new one stored on the song; a
    // list that is not mutable fails the cast. The new comment goes first, and commentCount rises
    // by one, for example from 3 to 4.
    var comments = premiumSongs[songIndex].comments as MutableList<Comment>?
    if (comments == null) {
      comments = ArrayList()
      premiumSongs[songIndex].comments = comments
    }
    comments.add(0, commentDetail)
    premiumSongs[songIndex].commentCount = premiumSongs[songIndex].commentCount + 1
    premiumSongsAdapter.notifyItemChanged(songIndex)
  }

  override fun onLikeDislikeUpdated() {
  }

  override fun onCommentHelpfulUpdated() {
    // The stored helpful value is applied only now that the server has accepted it; songIndex and
    // commentIndex still point at the voted comment unless another action changed them.
    premiumSongs[songIndex].comments!![commentIndex].isHelpful = helpfulStatus
    premiumSongsAdapter.notifyItemChanged(songIndex)

  }

  override fun onLikeDislikeFailed() {
    // Undoes the optimistic change made in onLikeClicked and redraws that row.
    premiumSongs[songIndex].isLike = previouValue
    premiumSongsAdapter.notifyItemChanged(songIndex)
    showToastMessage(getString(R.string.unknown_error_msg))
  }

  override fun onCommentFailed() {
    showToastMessage(getString(R.string.unknown_error_msg))
  }

  /**
   * Shows the empty label and a count of zero without clearing the songs already in the list.
   */
  override fun noPremiumSongs() {
    closePullToRefresh()
    requireView().findViewById<TextView>(R.id.tvNoData).visibility = View.VISIBLE
    setVideoCount(0)

  }

  private fun setVideoCount(totalVideoCount: Int) {
    // Counts above 1 use the plural string; 1 and 0 both use the singular format, so 0 reads in
    // the singular form.
    if (totalVideoCount > 1)
      requireView().findViewById<TextView>(R.id.tvVideoAvailableCount).text =
        getString(R.string.label_premium_videos_available_music, totalVideoCount)
    else
      requireView().findViewById<TextView>(R.id.tvVideoAvailableCount).text =
        getString(R.string.label_premium_videos_available_music_sinple, totalVideoCount)
  }

  private fun closePullToRefresh() {
    // Exceptions are swallowed, so a call made after the view is gone, when requireView throws,
    // has no effect.
    try {
      if (requireView().findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh).isRefreshing) {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh).isRefreshing = false
      }
    } catch (ignore: Exception) {

    }
  }

  private fun showToastMessage(message: String) {
    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

}
