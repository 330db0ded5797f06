/*
 * Binds a list of CourseData to RecyclerView rows, each showing the course image, title, curator
 * avatar and name, duration and bookmark state. Taps on the row, the curator area and the bookmark
 * icon go to the CourseItemClickListener with the course at the holder's current position. The
 * card background is a horizontal gradient that getGradient picks from the constructor's index, so
 * every row of one adapter gets the same gradient. The adapter reads the caller's list as given,
 * so the caller must notify the adapter after changing it.
 */
package com.nortaza.adapters

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.nortaza.R
import com.nortaza.databinding.ListItemCourseBinding
import com.nortaza.network.responseModels.courses.CourseData
import com.nortaza.utils.CommonUtilities
import com.nortaza.utils.GlideUtils

/**
 * index chooses the card gradient for the whole adapter, not per item; values above 11 wrap as
 * getGradient shows.
 */
class CourseAdapter(
    private val courses: List<CourseData>,
    val index: Int,
    val onClickListener: CourseItemClickListener
) : RecyclerView.Adapter<CourseAdapter.CourseViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CourseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView attaches the row itself.
        val binding: ListItemCourseBinding =
            DataBindingUtil.inflate(inflater, R.layout.list_item_course, parent, false)
        return CourseViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CourseViewHolder, position: Int) {
        holder.bind(courses[position])
    }

    override fun getItemCount(): Int = courses.size

    /**
     * It is inner so the listeners can reach courses, onClickListener and notifyItemChanged of the
     * enclosing adapter.
     */
    inner class CourseViewHolder(private val binding: ListItemCourseBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Listeners are set once per holder rather than in bind. They look up the course by
         * adapterPosition when tapped, so a recycled holder reports the row it shows now.
         */
        init {
            binding.root.setOnClickListener {
                onClickListener.onCourseClick(courses[adapterPosition])
            }

            binding.llCurator.setOnClickListener {
                onClickListener.onCuratorClick(courses[adapterPosition])
            }

            binding.ivBookmark.setOnClickListener {
                try {
                    onClickListener.onBookmark(courses[adapterPosition])
                    // Rebinding makes bind read course.isBookmarked again, so the icon changes
                    // only if onBookmark flipped that flag on the same object.
                    notifyItemChanged(adapterPosition)
                } catch (e: Exception) {
                    val err= e.message
                }
            }
        }

        fun bind(course: CourseData) {

            GlideUtils.loadImage(
                binding.ivImage.context,
                course.imageUrl,
                binding.ivImage, 0
            )

            binding.tvTitle.text = course.courseName

            GlideUtils.loadCircularImage(
                course.curatorImage,
                binding.ivAuthorImage,
                R.drawable.fc_ic_placeholder_image
            )

            binding.tvAuthorName.text = course.curatorName
            binding.tvDuration.text = CommonUtilities.getDurationString(course.duration, true)

            ( binding.ivBookmark).setImageResource(
                if (course.isBookmarked) R.drawable.fc_bookmarked_list else R.drawable.fc_unbookmarked_list
            )

            // This uses the adapter-wide index, not the row position, so each row gets the same
            // gradient.
            binding.cvMain.background= getGradient(index)
            // Applies pending data-binding changes at once, so the row is complete before
            // RecyclerView measures it.
            binding.executePendingBindings()
        }
    }

    // Black-to-colour gradient; positions above 11 are folded back by steps of 11.
    private fun getGradient(position: Int): GradientDrawable {

       // Folds by 11, not 12. For example, 12 becomes 1 and 14 becomes 3, the same as 3 and 9; 17
       // becomes 6 and 23 folds twice to 1.
       return if(position>11){
        getGradient(position-11)
        }else{
            val start: Int
            val end: Int
            when (position) {
                0, 6 -> {
                    start = 0xFF000000.toInt();
                    end = 0x4D774EED.toInt();
                }

                1, 7 -> {
                    start = 0xFF000000.toInt();
                    end = 0x4DF2774B.toInt();
                }

                2, 8 -> {
                    start = 0xFF000000.toInt();
                    end = 0x4D32A5D7.toInt();
                }

                3, 9 -> {
                    start = 0xFF000000.toInt();
                    end = 0x4DFFA143.toInt();
                }

                4, 10 -> {
                    start = 0xFF000000.toInt();
                    end = 0x4DE24DE0.toInt();
                }

                5, 11 -> {
                    start = 0xFF000000.toInt();
                    end = 0x4DFEC83F.toInt();
                }

                else -> {
                    // Reached only for negative positions, since larger ones are folded first;
                    // equal stops give a flat fill.
                    start = 0xFF000000.toInt();
                    end = 0xFF000000.toInt();
                }
            }

            // LEFT_RIGHT puts start at the left edge and end at the right.
            val gradient = GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT,
                intArrayOf(start, end)
            )
            gradient
        }
    }


}
