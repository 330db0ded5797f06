/*
 * Shows a list of premium songs in a RecyclerView. A song with an empty id is drawn as a loading
 * spinner, and any other song as a full row with a video pager, comments, a comment box and a
 * download section. Each bind reads the subscription flag and analytics names from
 * SharedPreferenceHelper into adapter fields, then sets up the row through the init methods. Taps
 * and typed comments go out through ItemClickListener with the row position. Expansion is kept on
 * the PremiumSong's isExpanded flag and toggled from the comment header. A subscription callback
 * from the video fragment sets the shared subscribed flag and rebinds every row, so new fragments
 * receive it.
 */
package com.nortaza.premiumsongs

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.TextView.OnEditorActionListener
import android.widget.Toast

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.nortaza.R
import com.nortaza.models.premiumsongs.Comment
import com.nortaza.models.premiumsongs.PremiumSong
import com.nortaza.utils.SharedPreferenceHelper
import com.segment.analytics.Analytics
import com.segment.analytics.Properties

/**
 * Keeps no copy of the songs: item count, view type and every bind read premiumSongs directly by
 * position.
 */
class PremiumSongsAdapter(
    private val fragmentManager: FragmentManager,
    private val itemClickListener: ItemClickListener,
    private val premiumSongs: List<PremiumSong>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Reloaded from stored preferences on every bind; expandCollpaseCommentSection uses it to
     * decide whether the download section may appear.
     */
    private var isSubscribe = false
    /**
     * Handed to every video fragment created on bind; it is set by setSubscribed or turned true by
     * a fragment's onSubscribed callback.
     */
    private var subscribed = false
    private val VIEW_ITEM = 1
    private val VIEW_PROGRESS = 2

    /**
     * Both names are overwritten from preferences on each bind and each header tap; songStr is
     * what the toggle event reports as song_name.
     */
    private var instructorStr = "null"
    private var songStr = "null"

    /**
     * Picks the layout from the type given by getItemViewType: item_progress for placeholder
     * songs, item_premium_song for the rest.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == VIEW_PROGRESS) {
            val v: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_progress, parent, false)
            return ProgressViewHolder(v)

        } else {
            val v: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_premium_song, parent, false)
            return ViewHolder(v)
        }
    }

    /**
     * Every bind first puts the row in its collapsed look (sections hidden, arrow at 0 degrees),
     * then rebuilds comments, video pager, comment box and download handling for this position.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val premuimServiceDataModel: PremiumSong = premiumSongs[position]
        isSubscribe = SharedPreferenceHelper.getUserSub(viewHolder.itemView.context)
        viewHolder.itemView.findViewById<LinearLayout>(R.id.layotOpenDownload).visibility = View.GONE
        instructorStr = SharedPreferenceHelper.getAnalysticsInstructureName(viewHolder.itemView.context)
        songStr = SharedPreferenceHelper.getAnalysticsSongName(viewHolder.itemView.context)
        if (viewHolder is ViewHolder) {
            viewHolder.itemView.findViewById<LinearLayout>(R.id.layotOpenDownload).visibility =
                View.GONE
            val holder = viewHolder as ViewHolder?
            holder!!.layouComments.visibility = View.GONE
            holder.ll_description.visibility = View.GONE

            holder.imgArrow.setRotation(0f)
            // The flag is flipped before expandCollpaseCommentSection runs, because that method
            // draws the row from the flag; the names are reloaded so the event carries the current
            // stored values.
            holder.layoutOpenComment.setOnClickListener {
                premuimServiceDataModel.isExpanded = !premuimServiceDataModel.isExpanded
                instructorStr = SharedPreferenceHelper.getAnalysticsInstructureName(holder!!.itemView.context)
                songStr = SharedPreferenceHelper.getAnalysticsSongName(holder!!.itemView.context)

                expandCollpaseCommentSection(holder, premuimServiceDataModel)
            }
            // Reads adapterPosition at tap time rather than the bound position, so the index
            // matches the row's place when it is tapped.
            holder.tvCommentCount.setOnClickListener { itemClickListener.onViewAllCommentsClick(holder.adapterPosition) }
            initCommentsAdapter(holder, position)
            initVideoAdater(holder!!, position)
            initAddCommentAction(holder, position)
            val context = holder.itemView.context
            initDownloadAction(holder, position, context)
        } else if (viewHolder is ProgressViewHolder) {
            // Placeholder rows only need the spinner set to indeterminate; none of the song wiring
            // applies to them.
            viewHolder.progressBar.isIndeterminate = true
        }
    }

    /**
     * Also fills title, description and licence. The download tap opens
     * PremiumSongAdditionalContentDialog with the song's extra content, or shows a toast when the
     * list is empty. The dialog call casts the row's context to Activity.
     */
    private fun initDownloadAction(holder: ViewHolder, position: Int, context: Context) {
        val premuimServiceDataModel: PremiumSong = premiumSongs[position]

        holder!!.tvTitle.setText(premuimServiceDataModel.title)
        // Description and licence are written only when non-empty; an empty field leaves whatever
        // text the view already holds.
        if (premuimServiceDataModel.songDescription.length > 0) {
            holder.tvDescription.setText(premuimServiceDataModel.songDescription)

        }
        if (premuimServiceDataModel.songLicenseText.length > 0) {
            holder.tvLicence.setText(premuimServiceDataModel.songLicenseText)

        }

        holder.itemView.findViewById<LinearLayout>(R.id.layotOpenDownload).setOnClickListener {
            if (premuimServiceDataModel.premiumSongAdditionalContent.size > 0) {
                val dialog = PremiumSongAdditionalContentDialog()
                dialog.showDialog(
                    holder.itemView.context as Activity, premuimServiceDataModel.id,
                    premuimServiceDataModel.title, SharedPreferenceHelper.getUserEmail(context),
                    premuimServiceDataModel.premiumSongAdditionalContent
                )
            } else {
                Toast.makeText(context, "No content is avaialble", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Finds every row view once when the holder is created, so later binds reuse these references
     * instead of searching the layout again.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val pager: ViewPager
        private val imgUser: ImageView
        val etComment: EditText
        val rvComments: RecyclerView
        val tvCommentCount: TextView
        val layoutOpenComment: RelativeLayout
        val layouComments: LinearLayout
        val ll_description: LinearLayout
        val imgArrow: ImageView
        val layotOpenDownload: LinearLayout
        private val imgDownload: ImageView
        val tvTitle: TextView
        val tvDescription: TextView
        val tvLicence: TextView

        init {
            pager = view.findViewById(R.id.videoPager)
            imgUser = view.findViewById(R.id.imgUser)
            etComment = view.findViewById(R.id.etComment)
            rvComments = view.findViewById(R.id.rvComments)
            tvCommentCount = view.findViewById(R.id.tvTotalCommentCount)
            layoutOpenComment = view.findViewById(R.id.layotOpenComment)
            layouComments = view.findViewById(R.id.layoutComments)
            imgArrow = view.findViewById(R.id.imgArrow)
            layotOpenDownload = view.findViewById(R.id.layotOpenDownload)
            imgDownload = view.findViewById(R.id.imgDownload)
            tvTitle = view.findViewById(R.id.tvTitle)
            tvDescription = view.findViewById(R.id.tvDescription)
            tvLicence = view.findViewById(R.id.tvLicence)
            ll_description = view.findViewById(R.id.ll_description)
        }
    }

    /**
     * Draws the row from song.isExpanded. Expanded shows comments and description, turns the arrow
     * to 180 degrees, and shows the download section only if isSubscribe is true and the song has
     * additional content; a subscriber on a song with 0 extras still sees it hidden. Collapsed
     * hides all three and resets the arrow. Both branches track video_song_comments_toggled with
     * toggle equal to the new state.
     */
    private fun expandCollpaseCommentSection(holder: ViewHolder, song: PremiumSong) {
        if (song.isExpanded) {
            holder.layouComments.visibility = View.VISIBLE
            holder!!.ll_description.visibility = View.VISIBLE
            holder.imgArrow.setRotation(180f)

            if (isSubscribe) {
                if (song.premiumSongAdditionalContent.size > 0) {
                    holder.layotOpenDownload.setVisibility(View.VISIBLE)
                } else {
                    holder.layotOpenDownload.setVisibility(View.GONE)
                }
            } else {
                holder.layotOpenDownload.setVisibility(View.GONE)
            }

            // When curatorDetails is null, the instructor name and id values passed in are null.
            Analytics.with(holder.itemView.context).track(
                "video_song_comments_toggled",
                Properties()
                    .putValue("song_name", songStr)
                    .putValue("instructor_name", song.curatorDetails?.curatorName)
                    .putValue("instructor_id", song.curatorDetails?.curatorId)
                    .putValue("artist_name",song.artistName)
                    .putValue("song_id",song.songId)
                    .putValue("toggle", true))
        } else {
            holder.itemView.findViewById<LinearLayout>(R.id.layotOpenDownload).visibility =
                View.GONE
            holder.layouComments.visibility = View.GONE
            holder.ll_description.visibility = View.GONE
            holder.imgArrow.setRotation(0f)

            Analytics.with(holder.itemView.context).track(
                "video_song_comments_toggled",
                Properties()
                    .putValue("song_name", songStr)
                    .putValue("instructor_name", song.curatorDetails?.curatorName)
                    .putValue("instructor_id", song.curatorDetails?.curatorId)
                    .putValue("artist_name",song.artistName)
                    .putValue("song_id",song.songId)
                    .putValue("toggle", false))
        }
    }

    /**
     * Clears text left from a song previously shown in this reused row. The listener sends the
     * trimmed comment on the Done action only if it is non-empty, with the position captured at
     * bind.
     */
    private fun initAddCommentAction(holder: ViewHolder, position: Int) {
        if (holder.etComment.text.length > 0) {
            holder.etComment.text.clear()
            holder.etComment.clearFocus()
        }
        holder.etComment.setOnEditorActionListener(OnEditorActionListener { textView, actionId, keyEvent ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                val comment = holder.etComment.text.toString().trim()
                if (comment.length > 0) {
                    itemClickListener.onComment(comment, position)
                }
            }
            // Returning false leaves the action unconsumed, so the editor's default Done handling
            // still runs.
            false
        })
    }

    /**
     * Builds a new PremiumSongPagerAdapter holding one PremiumVideoFragment on every bind and
     * stores the song through setPremiumSong. The fragment's callbacks are forwarded to
     * itemClickListener. Any exception while building is printed, and the row is then left without
     * a new adapter.
     */
    private fun initVideoAdater(viewHolder: ViewHolder, position: Int) {
        try {
            val premuimServiceDataModel = premiumSongs[position]
            val pagerAdapter = PremiumSongPagerAdapter(fragmentManager)
            // Tags the pager with the row position it was last bound to.
            viewHolder.pager.tag = position
            SharedPreferenceHelper.setPremiumSong(premuimServiceDataModel, viewHolder.itemView.context)
            pagerAdapter.addFragment(
                PremiumVideoFragment.newInstance(object : PremiumVideoFragment.PlayCallback {
                    // Marks the adapter subscribed and rebinds all rows, so fragments built after
                    // this get subscribed = true, then reports the play for the fragment's
                    // position.
                    override fun onSubscribed(isSubscribed: Boolean, position: Int) {
                        subscribed = true
                        notifyDataSetChanged()
                        itemClickListener.onPlay(position)
                    }

                    override fun onLikeClick(position: Int) {
                        itemClickListener.onLikeClicked(true, position)
                    }

                    override fun onDislikeClick(position: Int) {
                        itemClickListener.onLikeClicked(false, position)
                    }
                }, position, premuimServiceDataModel, subscribed)
            )
            // Handed over once the row is back in the list: a row bound again is out of it while
            // it binds, where its new page could not find the pager.
            viewHolder.pager.post { viewHolder.pager.adapter = pagerAdapter }
            // Gives each row's pager its own view id from its position: row 0 gets 1, row 4 gets
            // 5.
            viewHolder.pager.id = position + 1
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * With no comments, the count is hidden and the list's adapter removed. Otherwise the total
     * count text is set only when the server count exceeds the loaded comments: commentCount 12
     * with 3 loaded sets the text, while 3 with 3 hides it.
     */
    private fun initCommentsAdapter(viewHolder: ViewHolder, position: Int) {
        val premuimServiceDataModel = premiumSongs[position]
        viewHolder.rvComments.setLayoutManager(LinearLayoutManager(viewHolder.rvComments.context))
        if (premuimServiceDataModel.comments == null || premuimServiceDataModel.comments!!.isEmpty()) {
            viewHolder.tvCommentCount.visibility = View.GONE
            viewHolder.rvComments.adapter = null
        } else {
            if (premuimServiceDataModel.commentCount > premuimServiceDataModel.comments!!.size) {
                viewHolder.tvCommentCount.setText(
                    viewHolder.tvCommentCount.context.getString(
                        R.string.text_premium_comment_count,
                        premuimServiceDataModel.commentCount
                    )
                )
            } else {
                viewHolder.tvCommentCount.visibility = View.GONE
            }
            val adapter = PremiumSongCommentsAdapter(
                object : PremiumSongCommentsAdapter.ItemClickListener {
                    // Resolves the song row through adapterPosition at tap time and passes the
                    // comment's own index beside it.
                    override fun onHelpFullClick(isHelpful: Boolean, commentPosition: Int) {
                        itemClickListener.onHelpfulClicked(
                            isHelpful,
                            viewHolder.adapterPosition,
                            commentPosition
                        )
                    }
                }, premuimServiceDataModel.comments as MutableList<Comment>)
            viewHolder.rvComments.adapter = adapter
        }
    }

    override fun getItemCount(): Int {
        return premiumSongs.size
    }

    // Songs with an empty id are placeholders that show the progress view.
    override fun getItemViewType(position: Int): Int {
        // Decides the type per position, so the list may hold placeholders anywhere, not only at
        // the end.
        return if (premiumSongs[position].id.isEmpty()) {
            VIEW_PROGRESS
        } else {
            VIEW_ITEM
        }
    }

    /**
     * Only stores the flag; fragments already built keep the value they were created with until
     * their row is bound again.
     */
    fun setSubscribed(subscribed: Boolean) {
        this.subscribed = subscribed
    }

    /**
     * Implemented by the host screen; each call names the song by its row position, and
     * onHelpfulClicked adds the comment's index within that song.
     */
    interface ItemClickListener {
        fun onComment(comment: String, position: Int)
        fun onLikeClicked(isLiked: Boolean, position: Int)
        fun onHelpfulClicked(isHelpful: Boolean, songPosition: Int, commentPosition: Int)
        fun onViewAllCommentsClick(position: Int)
        fun onPlay(position: Int)
    }

    /**
     * Holds only the spinner; the private setter leaves init as the one place that assigns it.
     */
    class ProgressViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var progressBar: ProgressBar
            private set

        init {
            progressBar = itemView.findViewById(R.id.progress_bar)
        }
    }
}
