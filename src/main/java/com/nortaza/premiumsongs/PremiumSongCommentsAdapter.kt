/*
 * Feeds a RecyclerView with song comments, where each row is either a comment or a loading
 * spinner. getItemViewType picks the row kind from the comment at that position,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills the row according to
 * the holder's type. Comment rows show an avatar, a shortened name, the text and a date, plus a
 * Yes/No prompt that forwards taps to ItemClickListener. The adapter only reads the list it is
 * given, so any change to the rows comes from whoever owns that list.
 */
package com.nortaza.premiumsongs

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.nortaza.R
import com.nortaza.models.premiumsongs.Comment
import com.nortaza.utils.CommonUtilities
import com.nortaza.utils.GlideUtils

class PremiumSongCommentsAdapter(
    private val itemClickListenenr: ItemClickListener,
    private val comments: List<Comment>
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * These codes are returned by getItemViewType, and onCreateViewHolder treats any value other
     * than VIEW_PROGRESS as a comment row.
     */
    private val VIEW_ITEM = 1
    private val VIEW_PROGRESS = 2
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        Log.e("SCREEN_STATUS>>>>>>", "YES ... ITS ... ME")
        return if (viewType == VIEW_PROGRESS) {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.progress_item, parent, false)
            ProgressViewHolder(view)
        } else {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.raw_premium_song_comment, parent, false)
            ViewHolder(
                view
            )
        }

    }


    // An empty comment id marks the loading placeholder row
    override fun getItemViewType(position: Int): Int {
        return if (comments[position].commentId
                .isEmpty()
        ) VIEW_PROGRESS else VIEW_ITEM
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Binding is chosen by holder type, so a placeholder row never reads comment fields.
        if (holder is ViewHolder) {
            val comment = comments[position]
            // The Yes/No block is shown only while isHelpful is null, and is hidden once it holds
            // true or false.
            if (comment.isHelpful == null) {
                holder.layoutUpdateHelpful.visibility = View.VISIBLE
            } else {
                holder.layoutUpdateHelpful.visibility = View.GONE
            }
            // adapterPosition is read at click time rather than captured, so the index stays
            // correct when earlier rows change without a rebind. It is -1 (NO_POSITION) if the row
            // is being removed.
            holder.tvYes.setOnClickListener {
                itemClickListenenr.onHelpFullClick(true, holder.adapterPosition)
            }
            holder.tvNo.setOnClickListener {
                itemClickListenenr.onHelpFullClick(
                    false,
                    holder.adapterPosition
                )
            }
            GlideUtils.loadCircularImage(comment.profile, holder.imgUser, R.drawable.person_default)
            // Show first name and the initial of the last name
            val newUserName = comment.userName.split(" ")
            // Only names of exactly two space-separated words are shortened, e.g. "Ana Lopez"
            // becomes "Ana L". Other names are shown as they are.
            if (newUserName.size == 2) {
                // A trailing space gives two parts: "Ana " splits into ["Ana", ""], take(1) yields
                // "", and the result is "Ana " with a trailing space. A double space, as in "Ana
                // Lopez", gives three parts, so the name is shown in full.
                val newFirstName = newUserName[0]
                val newLastName = newUserName[1].take(1)
                val combinedName = "${newFirstName} ${newLastName}"
                Log.e("<<<HEY>>>",combinedName)
                holder.tvUserName.text = combinedName
            } else {
                holder.tvUserName.text = comment.userName
            }
            holder.tvReviewDesc.text = comment.comment
            holder.tvReviewDate.text = CommonUtilities.getformattedDateFromString(
                "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                "MM-dd-yy",
                comment.date,
                false,
                null
            )
        } else if (holder is ProgressViewHolder) {
            // A placeholder row binds no data and only needs a spinner that runs with no known
            // progress.
            holder.progressBar.isIndeterminate = true;
        }
    }

    /**
     * The placeholder is an entry in comments, so it is counted as a row too.
     */
    override fun getItemCount(): Int {
        return comments.size
    }

    /**
     * Holder for the loading row, where progress_bar must exist in progress_item for the non-null
     * property to initialize.
     */
    class ProgressViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var progressBar: ProgressBar = itemView.findViewById(R.id.progress_bar);

    }

    /**
     * All row views are looked up once when the holder is created, so each bind only sets values.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imgUser: ImageView
        val tvUserName: TextView
        val tvReviewDate: TextView
        val tvReviewDesc: TextView
        val tvYes: TextView
        val tvNo: TextView
        val layoutUpdateHelpful: RelativeLayout

        init {
            imgUser = view.findViewById(R.id.imgUser)
            tvUserName = view.findViewById(R.id.tvUserName)
            tvReviewDate = view.findViewById(R.id.tvReviewDate)
            tvReviewDesc = view.findViewById(R.id.tvReviewDesc)
            layoutUpdateHelpful = view.findViewById(R.id.layoutUpdateHelpful)
            tvYes = view.findViewById(R.id.tvYes)
            tvNo = view.findViewById(R.id.tvNo)
        }
    }

    /**
     * Receives true for Yes and false for No, together with the row's adapter position at tap
     * time.
     */
    interface ItemClickListener {
        fun onHelpFullClick(isHelpful: Boolean, position: Int)
    }
}
