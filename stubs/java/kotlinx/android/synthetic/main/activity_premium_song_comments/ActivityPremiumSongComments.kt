// Stand-in for the Kotlin Android Extensions synthetic view properties of layout
// activity_premium_song_comments (kotlinx.android.synthetic.main.activity_premium_song_comments.*),
// which the Kotlin compiler plugin generated: each property looks its view up by id in the activity.

package kotlinx.android.synthetic.main.activity_premium_song_comments

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.nortaza.R

/**
 * Each access calls findViewById again, whereas the Kotlin Android Extensions plugin caches views
 * per activity.
 */
val Activity.backArrow: View get() = findViewById(R.id.backArrow)
val Activity.etComment: EditText get() = findViewById(R.id.etComment)
val Activity.imgNotification: View get() = findViewById(R.id.imgNotification)
val Activity.rvPremiumSongComments: RecyclerView get() = findViewById(R.id.rvPremiumSongComments)
val Activity.setting: View get() = findViewById(R.id.setting)
val Activity.swipeToRefresh: SwipeRefreshLayout get() = findViewById(R.id.swipeToRefresh)
val Activity.tvNotificationCount: TextView get() = findViewById(R.id.tvNotificationCount)
