/*
 * Shows course carousels, one per course tag, in a RecyclerView whose rows fill in page by page as
 * the user scrolls. The tag list comes from the tags API or from SharedPreferenceHelper.
 * loadNewItems copies four tags at a time from allTags into tags, the list the adapter shows, and
 * starts getCourses for each new row. Each getCourses answer writes its courses into the shared
 * CourseTags object and counts itself in apiCallCount; once that count matches itemsLoaded it
 * refreshes the adapter and saves allTags with flags that steer the next onViewCreated. Bookmark
 * taps go through the bookmark API and refreshBookmarked, while guest users get an email sign-up
 * dialog instead.
 */
package com.nortaza.bottomlayout

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.nortaza.R
import com.nortaza.activities.LoginActivity
import com.nortaza.adapters.CourseItemClickListener
import com.nortaza.adapters.TagListAdapter
import com.nortaza.courses.CookiesUtils
import com.nortaza.databinding.ActivityNewCoursesBinding
import com.nortaza.fragments.BaseFragment
import com.nortaza.models.premiumsongs.Data
import com.nortaza.models.premiumsongs.EmailRegisterOrNotResponse
import com.nortaza.network.ApiClient
import com.nortaza.network.responseModels.BaseResponse
import com.nortaza.network.responseModels.courses.CourseData
import com.nortaza.network.responseModels.courses.CourseTags
import com.nortaza.network.responseModels.courses.CourseTagsResponse
import com.nortaza.network.responseModels.courses_new.CourseResponse
import com.nortaza.premiumsongs.GuestUserSubscriptionAlertDialog
import com.nortaza.utils.CommonUtilities
import com.nortaza.utils.SharedPreferenceHelper
import com.nortaza.views.EndlessRecyclerOnScrollListener
import com.segment.analytics.Analytics
import com.segment.analytics.Properties

import org.parceler.Parcels

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Fields live on the fragment instance, so tags, allTags, itemsLoaded and apiCallCount keep their
 * values when only the view is destroyed and made again, while binding is replaced in each
 * onCreateView.
 */
class NewCourseFragment : BaseFragment() {

    private lateinit var binding: ActivityNewCoursesBinding
    /**
     * Full ordered tag list; tags is always a prefix of it, so a row index in tags is the same
     * index here.
     */
    private var allTags: MutableList<CourseTags> = ArrayList()
    /**
     * Rows handed to the adapter; it holds the same CourseTags objects as allTags, so courses
     * written to allTags[index] show up here after a notify.
     */
    private val tags: MutableList<CourseTags> = ArrayList()
    /**
     * Taken from the headers of the latest successful courses response and handed to
     * CourseDetailsFragment.
     */
    private var cloudFrontCookies: String = ""
    private lateinit var mAdapter: TagListAdapter
    /**
     * Number of tags copied into tags so far; the next page starts at this index.
     */
    private var itemsLoaded = 0
    /**
     * Counts answered page requests, successes and failures alike, but not loader refreshes;
     * compared with itemsLoaded to know when a page is complete.
     */
    private var apiCallCount = 0
    private var instrumentType = ""
    private var experienceLevel = ""
    /**
     * Page size: with 10 tags the pages are 4, 4 and then the remaining 2.
     */
    private val loadItemsPerPage = 4
    private var isAdaprerRefresh = "no"
    /**
     * Built once per fragment instance and reused by every new view of this fragment, which is why
     * onDestroyView detaches it.
     */
    private val layoutManager = LinearLayoutManager(context)

    // Here we will implement the scrollListener
    //EndlessRecyclerOnScrollListener is the SuperClass after which we will create our own scrollListener
    val scrollListener = object : EndlessRecyclerOnScrollListener(layoutManager) {
        //Add the method for loading more items when user is scrolling
        override fun onLoadMore(page: Int) {
            // The page number is not used; the next slice is chosen from itemsLoaded.
            loadNewItems()
        }
    }


    companion object

    fun getItemsLoaded(): Int {
        // Equals tags.size after each page, since both grow together in loadNewItems.
        return itemsLoaded
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container.
        binding = DataBindingUtil.inflate(inflater, R.layout.activity_new_courses, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Navigation happens before tracking, and the try keeps an analytics exception from
        // reaching the click handler.
        binding.ivSearch.setOnClickListener {
            loadFragment(CoursesFragment(), "NewCourseFrag")
            try {
                Analytics.with(activity).track(
                    "search_courses_button_clicked",
                    Properties()
                )
            } catch (e: Exception) {
                e.message
            }
        }

        getDynamicBackground()

        binding.rvCategories.setHasFixedSize(true)
        binding.rvCategories.layoutManager = layoutManager
        // A view made again (back from a page opened over this one) shows tags, which loadNewItems fills.
        mAdapter = TagListAdapter(context, tags, taglistenerInterface)
        binding.rvCategories.adapter = mAdapter
        val decoration = object : RecyclerView.ItemDecoration() {}
        binding.rvCategories.addItemDecoration(decoration)

        // Read before any getCourses call, because the row-0 request sends instrumentType and the
        // tag ordering matches names against experienceLevel.
        instrumentType = SharedPreferenceHelper.getInstrumentType(context)
        experienceLevel = SharedPreferenceHelper.getExperienceLevel(context)

        // Three paths: isCourseLoaded true (set by refreshBookmarked and by the all-loaded path
        // below), all courses already loaded, or neither; each falls back to getTags when no tag
        // list is saved.
        val courseFlag = SharedPreferenceHelper.getisCourseLoaded(context)

        if (courseFlag == true) {
            val gettaglistFormPref = SharedPreferenceHelper.getAllTagList(context)
            if (gettaglistFormPref == null || gettaglistFormPref.size == 0) {
                getTags()
            } else {

                allTags.clear()
                allTags = SharedPreferenceHelper.getAllTagList(context)!!

                // For signed-in users, row 0 is fetched again with the loader shown, so bookmark
                // changes made since the list was saved reach the first carousel.
                refresh_zeroindex_Data(allTags, true)

                // Shows the saved tags with their saved courses, with no request per row.
                loadExistingItems(allTags)
            }

            binding.rvCategories.addOnScrollListener(scrollListener)
            scrollListener.setCurrent_page(1)
        } else {
            // AllCourseLoaded is set by getCourses once every tag has been requested, so the saved
            // list holds courses for every row and no scroll listener is added in the saved-list
            // branch.
            val iscourseLoadedAll = SharedPreferenceHelper.getAllCourseLoaded(context)
            if (iscourseLoadedAll) {
                val gettaglistFormPref = SharedPreferenceHelper.getAllTagList(context)
                if (gettaglistFormPref == null || gettaglistFormPref.size == 0) {
                    getTags()
                    binding.rvCategories.addOnScrollListener(scrollListener)
                    scrollListener.setCurrent_page(1)
                } else {

                    allTags.clear()
                    allTags = SharedPreferenceHelper.getAllTagList(context)!!
                    // Makes the next onViewCreated take the first path and refresh row 0.
                    SharedPreferenceHelper.setisCourseLoaded(true, getContext())

                    loadExistingItems(allTags)
                }
            } else {
                // Neither flag is set: a saved list may be partly loaded, and loadNewItems
                // continues from itemsLoaded (the first page on a fresh instance).
                val gettaglistFormPref = SharedPreferenceHelper.getAllTagList(context)
                if (gettaglistFormPref == null || gettaglistFormPref.size == 0) {
                    getTags()
                } else {

                    allTags.clear()
                    allTags = SharedPreferenceHelper.getAllTagList(context)!!

                    loadNewItems()
                }
                binding.rvCategories.addOnScrollListener(scrollListener)
                scrollListener.setCurrent_page(1)
            }

        }

    }

    /**
     * Passed to every TagListAdapter, and so receives the taps from the course cards in all
     * carousels.
     */
    private val taglistenerInterface = object : CourseItemClickListener {
        override fun onBookmark(course: CourseData) {
            callBookmarkFun(course)
        }

        override fun seeAll(tags: CourseTags, position: Int) {
            callSeeAllFun(tags, position)
        }

        override fun onCourseClick(course: CourseData) {
            loadFragment(CourseDetailsFragment(course, cloudFrontCookies), "NewCourseFrag")
        }

        override fun onCuratorClick(course: CourseData) {
            loadFragment(CuratorProfileFragment(course.curatorId, "Courses"), "NewCourseFrag")
        }
    }

    /**
     * Kotlin runs property initializers and init blocks in source order, so this block has to stay
     * below taglistenerInterface; onViewCreated replaces this adapter anyway.
     */
    init {
        mAdapter = TagListAdapter(context, tags, taglistenerInterface)
    }


    /**
     * For a non-empty list, the adapter ends up bound to the given list itself rather than to
     * tags, and isCourseLoaded is cleared; an empty list leaves the adapter and the flag as they
     * were.
     */
    private fun loadExistingItems(list : List<CourseTags>) {

        for (data in list){
            mAdapter = TagListAdapter(context, list, taglistenerInterface)
            binding.rvCategories.adapter = mAdapter
            mAdapter.notifyDataSetChanged()

            SharedPreferenceHelper.setisCourseLoaded(false, getContext())
        }
    }

    /**
     * Trace with 10 tags: the first call copies 0..3 and requests rows 0..3 (itemsLoaded 4), the
     * second copies 4..7 (itemsLoaded 8), the third takes the else branch for 8..9 (itemsLoaded
     * 10).
     */
    private fun loadNewItems() {
        if (allTags.size >= itemsLoaded + loadItemsPerPage) {
            tags.addAll(allTags.subList(itemsLoaded, itemsLoaded + loadItemsPerPage))
            // Walks all of tags but only requests the rows in the new slice; i is also the index
            // into allTags, because tags is a prefix of it.
            for ((i, tag) in tags.withIndex()) {
                if (i >= itemsLoaded && i < itemsLoaded + loadItemsPerPage) {
                    getCourses(i, tag, false)
                }
            }
            itemsLoaded += loadItemsPerPage
        } else if (allTags.size != itemsLoaded) {
            tags.addAll(allTags.subList(itemsLoaded, allTags.size))
            for ((i, tag) in tags.withIndex()) {
                if (i >= itemsLoaded) {
                    getCourses(i, tag, false)
                }
            }
            itemsLoaded = tags.size
        }
    }

    // withLoader shows the progress indicator before the request starts
    private fun getCourses(index: Int, tags: CourseTags, withLoader: Boolean) {
        if (withLoader)
            showLoader()
        // When offline, the request is not counted in apiCallCount.
        if (!CommonUtilities.isNetworkAvailable(activity)) {
            showNoNetworkMessage()
            hideLoader()
            return
        }

        // LinkedHashMap keeps the query parameters in insertion order.
        val filterMap: MutableMap<String, String> = LinkedHashMap()
        // For signed-in users, row 0 is the instrument "for you" list and sends no contentTags;
        // every other row, and every row for guests, is filtered by the tag id.
        if (SharedPreferenceHelper.isGuestUser(activity).not() && index == 0) {
            filterMap.put("instrument", instrumentType)
            filterMap.put("getForYouCourses", true.toString())
        }
        if (SharedPreferenceHelper.isGuestUser(activity).not()) {
            if (index == 0) {
                instrumentType == "guitar"
            } else {
                filterMap.put("contentTags", tags.id)
            }
        } else {
            filterMap.put("contentTags", tags.id)
        }

        // Each carousel asks only for the first page of five courses.
        filterMap.put("pageNo", "1")
        filterMap.put("limit", "5")
        ApiClient.getApiInterface().getCourses(
            SharedPreferenceHelper.getAuthToken(
                activity
            ), filterMap
        )
            .enqueue(object : Callback<CourseResponse?> {
                override fun onResponse(
                    call: Call<CourseResponse?>,
                    response: Response<CourseResponse?>
                ) {
                    // Loader refreshes are left out of the count, so they never move a page toward
                    // completion.
                    if (!withLoader)
                        apiCallCount++
                    if (response.isSuccessful) {
                        val headerResponse = response.headers()
                        cloudFrontCookies = CookiesUtils.getCloudFrontCookies(headerResponse)
                        val baseResponse = response.body()
                        if (baseResponse != null) {
                            // Writes into the CourseTags object that tags also holds, so the row
                            // sees the courses on the next notify.
                            allTags[index].courses = baseResponse.data.courses
                        }
                    }
                    // With itemsLoaded 4, the fourth answer to page one brings apiCallCount to 4,
                    // and only then is the adapter refreshed and the scroll listener allowed to
                    // load again.
                    if (itemsLoaded == apiCallCount) {
                        binding.rvCategories.setHasFixedSize(true)
                        mAdapter.notifyDataSetChanged()
                        scrollListener.setLoading(false)
                        hideLoader()
                    }
                    // The loader that this request showed (the refresh of the first carousel, which
                    // itemsLoaded doesn't count) goes with its answer.
                    if (withLoader)
                        hideLoader()



                    // Saved after every answer, so a view made again can resume from the stored
                    // list.
                    SharedPreferenceHelper.setAllTagList(context, allTags)
                    // Once the last page is out, AllCourseLoaded makes the next onViewCreated show
                    // the saved list without paging.
                    if(itemsLoaded == allTags.size){
                        SharedPreferenceHelper.setAllCourseLoaded(true, context)
                        SharedPreferenceHelper.setAllTagList(context, allTags)
                    }
                }

                // Failures are counted too, so one failed row still lets the page complete; each
                // failure hides the loader and shows an error.
                override fun onFailure(call: Call<CourseResponse?>, t: Throwable) {
                    if (!withLoader)
                        apiCallCount++
                    if (itemsLoaded == apiCallCount) {
                        mAdapter.notifyDataSetChanged()
                        scrollListener.setLoading(false)
                    }
                    hideLoader()
                    showUnknownError()
                }
            })
    }

    private fun callBookmarkFun(data: CourseData) {
        // Users stored with a fixed guest email address get the sign-up popup instead of a
        // bookmark call.
        if ("guest@demo.example" != SharedPreferenceHelper.getUserEmail(activity)) {
            // Toggles: a bookmarked course is removed, any other is added.
            if (data.isBookmarked) {
                removeFromBookmarkList(data)
            } else {
                addCourseToBookMark(data)

                // isBookmarked is read before the request answers, so course_is_favorited records
                // false here.
                Analytics.with(activity)
                    .track("course_favorited",
                        Properties().putValue(
                            "course_name",
                            data.courseName
                        )
                            .putValue(
                                "course_id",
                                data.courseId
                            )
                            .putValue(
                                "instructor_name",
                                data.curatorName
                            )
                            .putValue(
                                "instructor_id",
                                data.curatorId
                            )
                            .putValue(
                                "course_is_favorited",
                                data.isBookmarked
                            )
                    )

            }
        } else {
            showGuestUserPopup()
        }
    }

    private fun callSeeAllFun(tags: CourseTags, position: Int) {
        // Only the carousel at position 0, the instrument-based row for signed-in users, passes
        // true to CoursesFragment.
        if (position == 0) {
            loadFragment(
                CoursesFragment(tags, true),
                "NewCourseFrag"
            )
        } else {
            loadFragment(
                CoursesFragment(tags, false),
                "NewCourseFrag"
            )
        }
        // Tracking failures are swallowed after navigation has already started.
        try {
            Analytics.with(activity).track(
                "course_carousel_show_all",
                Properties().putValue("category_name", tags.name).putValue(
                    "course_carousel_position",
                    position
                )
            )
        } catch (e: Exception) {
            e.message
        }
    }


    /**
     * This method will add a course to bookmark on courses API
     *
     * @param course CourseData as per API structure.
     */
    fun addCourseToBookMark(course: CourseData) {
        // Offline returns before the loader is shown, so no hideLoader is needed.
        if (!CommonUtilities.isNetworkAvailable(activity)) {
            showNoNetworkMessage()
            return
        }
        showLoader()
        val marketPlaceApiServce = ApiClient.getMarketPlaceApiServce()
        val map: MutableMap<String, Any> = HashMap()
        map["courseId"] = course.courseId
        marketPlaceApiServce.addToBookmark(SharedPreferenceHelper.getUserId(activity), map)
            .enqueue(object : Callback<BaseResponse?> {
                override fun onResponse(
                    call: Call<BaseResponse?>,
                    response: Response<BaseResponse?>
                ) {
                    hideLoader()
                    if (response.isSuccessful) {
                        // The flag changes only after the server accepts, then every copy of the
                        // course in the carousels is updated.
                        course.isBookmarked = true
                        refreshBookmarked(course)
                    } else {
                        // 401 goes to onSessionTimeout; any other failed status shows the generic
                        // error.
                        if (response.code() == 401) {
                            onSessionTimeout()
                        } else {
                            showUnknownError()
                        }
                    }
                }

                override fun onFailure(call: Call<BaseResponse?>, t: Throwable) {
                    hideLoader()
                    showUnknownError()
                    t.printStackTrace()
                }
            })
    }

    /**
     * This method will remove course from COURSE's bookmarked list.
     *
     * @param course Course to remove from the bookmarks.
     */
    fun removeFromBookmarkList(course: CourseData) {
        // Mirrors addCourseToBookMark with the remove endpoint and clears the flag on success.
        if (!CommonUtilities.isNetworkAvailable(activity)) {
            showNoNetworkMessage()
            return
        }
        showLoader()
        val marketPlaceApiServce = ApiClient.getMarketPlaceApiServce()
        val map: MutableMap<String, Any> = HashMap()
        map["courseId"] = course.courseId
        marketPlaceApiServce.removeFromBookmarkList(
            SharedPreferenceHelper.getUserId(
                activity
            ), map
        )
            .enqueue(object : Callback<BaseResponse?> {
                override fun onResponse(
                    call: Call<BaseResponse?>,
                    response: Response<BaseResponse?>
                ) {
                    hideLoader()
                    if (response.isSuccessful) {
                        course.isBookmarked = false
                        refreshBookmarked(course)
                    } else {
                        if (response.code() == 401) {
                            onSessionTimeout()
                        } else {
                            showUnknownError()
                        }
                    }
                }

                override fun onFailure(call: Call<BaseResponse?>, t: Throwable) {
                    hideLoader()
                    showUnknownError()
                    t.printStackTrace()
                }
            })
    }

    /**
     * Fills allTags from the API and starts the first page; without network it shows the
     * empty-state text instead.
     */
    private fun getTags() {
        val isNetworkAvailable = CommonUtilities.isNetworkAvailable(activity)
        if (!isNetworkAvailable) {
            showNoNetworkMessage()
            hideLoader()
            binding.tvnodata.visibility = View.VISIBLE
            return
        }
        binding.tvnodata.visibility = View.GONE
        showLoader()
        val filterMap: MutableMap<String, String> = LinkedHashMap()
        // Asks for course tags only, featured or not.
        filterMap["isFilterCourse"] = true.toString()
        filterMap["isFilterSong"] = false.toString()
        filterMap["isFeatured"] = false.toString()
        ApiClient.getApiInterface().getTags(
            SharedPreferenceHelper.getAuthToken(
                activity
            ), filterMap
        )
            .enqueue(object : Callback<CourseTagsResponse?> {
                override fun onResponse(
                    call: Call<CourseTagsResponse?>,
                    response: Response<CourseTagsResponse?>
                ) {
                    if (response.isSuccessful) {
                        val baseResponse: CourseTagsResponse? = response.body()
                        if (baseResponse != null) {
                            // Tags with no courses are dropped; addAll appends to whatever allTags
                            // already holds.
                            allTags.addAll(baseResponse.courseTags.filter {
                                it.courseCount > 0
                            })
                        }
                        // Reordering comes before paging so the tag matching experienceLevel
                        // becomes row 0, which getCourses fetches as the instrument list.
                        refresh_taglist(allTags)
                        loadNewItems()
                        // With no tags, loadNewItems sends no request, so the loader is hidden and
                        // the empty text shown here.
                        if (allTags.isEmpty()) {
                            hideLoader()
                            binding.tvnodata.visibility = View.VISIBLE
                        }
                    } else {
                        hideLoader()
                        Toast.makeText(context, getString(R.string.str_something_went_wrong), Toast.LENGTH_SHORT).show()
                    }
                }

                override fun onFailure(call: Call<CourseTagsResponse?>, t: Throwable) {
                    hideLoader()
                    Toast.makeText(context, getString(R.string.str_something_went_wrong), Toast.LENGTH_SHORT).show()
                }
            })
    }


    /**
     * Trace: [A,B,C,D] with C matching becomes [C,B,C,D,A], C at index 0 and the old first tag
     * appended; only the first match is handled, and guests keep the API order.
     */
    private fun refresh_taglist(tagslist: MutableList<CourseTags>) {
        if (!SharedPreferenceHelper.isGuestUser(binding.root.context)) {
            for (i in 0 until tagslist.size) {
                if (tagslist.get(i).name.equals(experienceLevel)) {
                    val courseTags = tagslist.get(i)
                    val second = tagslist.get(0)
                    tagslist[0] = courseTags
                    tagslist.add(second)
                    return
                }
            }
        }
    }

    /**
     * Refreshes row 0 through getCourses with the loader flag; the found tag is passed, but for
     * signed-in users row 0 is filtered by instrument, not tag id.
     */
    private fun refresh_zeroindex_Data(tagslist: List<CourseTags>, loader: Boolean) {
        if (!SharedPreferenceHelper.isGuestUser(binding.root.context)) {
            for (i in 0 until tagslist.size) {
                if (tagslist.get(i).name.equals(experienceLevel)) {
                    val courseTags = tagslist.get(i)
                    getCourses(0, courseTags, loader)
                    return
                }
            }
        }
    }

    /**
     * Matches by courseId, not by object, so a copy such as the one unwrapped in onActivityResult
     * still updates every carousel that holds the course.
     */
    private fun refreshBookmarked(data: CourseData) {
        var i = 0
        var k: Int
        while (i < tags.size) {
            val courseList = tags[i].courses
            if (courseList != null) {
                k = 0
                val iterator: Iterator<CourseData> = courseList.iterator()
                while (iterator.hasNext()) {
                    val course = iterator.next()
                    if (data.courseId == course.courseId) {
                        course.isBookmarked = data.isBookmarked
                        // k is the course's position inside carousel i; the row itself is then
                        // redrawn.
                        mAdapter.getCourseAdapterRefresh(k)
                        mAdapter.notifyItemChanged(i)

                        // Marks saved data as stale so the next onViewCreated refreshes row 0.
                        SharedPreferenceHelper.setisCourseLoaded(true, getContext())
                    }
                    k++
                }
            }
            i++
        }
    }


    override fun showGuestUserPopup() {

        val dialog = GuestUserSubscriptionAlertDialog(requireActivity(), object : GuestUserSubscriptionAlertDialog.DialogClickListener {
            override fun onClickGuestSubscribeNow(email: String, dialog: Dialog) {

                // Only a well-formed email leaves the dialog open no more and starts the
                // registration check.
                if (email.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    Toast.makeText(activity, "Email must be a valid", Toast.LENGTH_SHORT).show()
                } else {
                    getIsEmailRegisterOrNot(email)
                    dialog.dismiss()
                }
            }

            override fun onClickSignIn() {
                startActivity(Intent(activity, LoginActivity::class.java))
                // finishAffinity closes the activities of this task so Back does not return here
                // after login.
                activity!!.finishAffinity()
            }

            override fun onClickURL(openFor: String) {

                if (openFor == "tc") {
                    val intent =
                        Intent(Intent.ACTION_VIEW, Uri.parse("https://www.app.example/terms-and-conditions"))
                    // Request code 111 opens the page in a browser; onActivityResult handles only
                    // 200, so nothing happens on return.
                    startActivityForResult(intent, 111)
                } else {
                    val intent2 =
                        Intent(Intent.ACTION_VIEW, Uri.parse("https://www.app.example/privacy-policy/"))
                    startActivityForResult(intent2, 111)
                }
            }
        })


        // Added as a fragment on the back stack, so Back dismisses the dialog.
        requireActivity().supportFragmentManager.beginTransaction()
            .add(dialog, "GuestUserDialog")
            .addToBackStack(null)
            .commit()
    }


    /**
     * First step of the guest flow: registration check, then magic link, then the confirmation
     * dialog.
     */
    private fun getIsEmailRegisterOrNot(email: String) {

        val authToken = SharedPreferenceHelper.getAuthToken(context)

        ApiClient.getApiInterface().getEmailRegisterOrNot(authToken, email)
            .enqueue(object : Callback<EmailRegisterOrNotResponse?> {
                override fun onResponse(
                    call: Call<EmailRegisterOrNotResponse?>,
                    response: Response<EmailRegisterOrNotResponse?>
                ) {
                    // A failed status or empty body ends the flow without a message.
                    if (response.isSuccessful) {
                        if (response.body() != null)
                            showResponseEmailRegistredOrNot(email, response.body()!!.data)
                    }
                }

                override fun onFailure(call: Call<EmailRegisterOrNotResponse?>, t: Throwable) {
                    showUnknownError()
                }
            })
    }


    fun showResponseEmailRegistredOrNot(email: String?, data: Data) {
        // Only an unregistered email gets a magic link; a registered one gets a toast.
        if (!data.isEmailRegistered) {
            if (email != null) {
                generateMagicLink(email)
            }
        } else {
            Toast.makeText(context, "Email already exist", Toast.LENGTH_SHORT).show()
        }
    }

    private fun generateMagicLink(email: String) {
        val authToken = SharedPreferenceHelper.getAuthToken(context)

        val filterMap: HashMap<String, Any> = HashMap()
        filterMap["email"] = email
        filterMap["activateTrial"] = true
        // activateTrial asks the server to start a trial with the link; platform tells it the
        // request is from Android.
        filterMap["platform"] = "android"

        ApiClient.getApiInterface().generateMagicLink(authToken, filterMap)
            .enqueue(object : Callback<BaseResponse?> {
                override fun onResponse(
                    call: Call<BaseResponse?>,
                    response: Response<BaseResponse?>
                ) {
                    if (response.isSuccessful) {
                        if (response.body() != null) responseGenerateMagicLinkGuestUser(
                            email,
                            response.body()!!.message
                        )
                    }
                }

                override fun onFailure(call: Call<BaseResponse?>, t: Throwable) {
                    showUnknownError()
                }
            })
    }


    fun responseGenerateMagicLinkGuestUser(email: String, message: String?) {

        var alertBuilder: AlertDialog.Builder? = null
        // On Lollipop and above the Material alert theme is used; older versions get the default
        // dialog theme.
        alertBuilder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AlertDialog.Builder(requireContext(), android.R.style.Theme_Material_Dialog_Alert)
        } else {
            AlertDialog.Builder(requireContext())
        }
        // Tapping Okay logs the guest out and goes to login with the given email.
        alertBuilder.setTitle("You're In! Make sure to verify your email.")
            .setMessage("We sent you a verification email to $email You'll need to click the link to complete the process.")
            .setPositiveButton(
                "Okay"
            ) { dialog, which ->
                performLogoutAndGoLogin(email)
            }.show()
    }



    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only request code 200 carrying a course_data extra is handled; the course is a
        // Parceler-wrapped CourseData.
        if (requestCode == 200 && data != null) {

            val course = Parcels.unwrap<CourseData>(data.getParcelableExtra<Parcelable>("course_data"))
            if (course != null) {
                refreshBookmarked(course)
            }
        }
    }


    override fun onDestroyView() {
        // A LayoutManager can belong to only one RecyclerView, so detaching it here lets the
        // reused layoutManager field be set on the next view's RecyclerView.
        binding.rvCategories.layoutManager = null
        super.onDestroyView()
    }
}
