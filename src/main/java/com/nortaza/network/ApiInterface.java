/*
 * Declares the Retrofit endpoint contract that ApiClient and ApiClientS3 turn into working
 * services with retrofit.create. Each method maps to one HTTP request relative to the client's
 * base URL. The installed Gson converter reads the JSON reply into the named response model.
 * Nothing is sent until the caller runs the returned Call with execute or enqueue. Most methods
 * take the auth token as an explicit Authorization header argument, while version and OS headers
 * come from the client's interceptor. Form methods send their fields URL-encoded, and @Body
 * methods send a Gson-encoded JSON body.
 */
package com.nortaza.network;

import com.nortaza.models.ArtistResponseModel;
import com.nortaza.models.AutoSuggesionResponse;
import com.nortaza.models.FavoriteResponse;
import com.nortaza.models.FullSearchResponse;
import com.nortaza.models.LessonDataModel;
import com.nortaza.models.MappingResponseModel;
import com.nortaza.models.NewChordsResponse;
import com.nortaza.models.ProfileUpdateModel;
import com.nortaza.models.SaveUserSettings;
import com.nortaza.models.UserProfileModel;
import com.nortaza.models.UserSettings;
import com.nortaza.models.premiumsongs.AddCommentOrLikeResponse;
import com.nortaza.models.premiumsongs.EmailRegisterOrNotResponse;
import com.nortaza.models.premiumsongs.PremiumSongCommentsResponse;
import com.nortaza.models.premiumsongs.PremiumSongDetailsResponse;
import com.nortaza.models.premiumsongs.PremiumSongsResponse;
import com.nortaza.models.premiumsongs.TwoWeekTrailLoggedInUserResponse;
import com.nortaza.models.subscription.Response;
import com.nortaza.models.subsvalidatation.SubsValidationResponse;
import com.nortaza.models.videoSegment.VideoSegmentResponse;
import com.nortaza.models.videoSegmentSetting.VideoSegmentResponse_setting;
import com.nortaza.network.responseModels.AppVersionResponse;
import com.nortaza.network.responseModels.BaseResponse;
import com.nortaza.network.responseModels.ChordsResponse;
import com.nortaza.network.responseModels.LoginResponse;
import com.nortaza.network.responseModels.NotesResponse;
import com.nortaza.network.responseModels.RatingResponse;
import com.nortaza.network.responseModels.ScalesResponse;
import com.nortaza.network.responseModels.SongDetailResponse;
import com.nortaza.network.responseModels.SongsResponse;
import com.nortaza.network.responseModels.courses.CourseTagsResponse;
import com.nortaza.network.responseModels.courses.CoursesResponse;
import com.nortaza.network.responseModels.courses_new.CategoryResponse;
import com.nortaza.network.responseModels.courses_new.CourseResponse;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiInterface {

    /**
     * Takes no token, so it can run before login; the ApiClient interceptor still adds appversion
     * and ostype, which the server can compare against the latest version.
     */
    @GET("app/appVersionCheck")
    Call<AppVersionResponse> appVersionCheck();

    /*login*/
    @POST("login/userLogin")
    Call<LoginResponse> login(@Header("Content-Type") String contentType, @Body String mParams);

    /*social login*/
    @POST("users/saveUserSocialInfo")
    Call<LoginResponse> socialLogin(@Header("Content-Type") String contentType, @Body String mParams);

    /*registration*/
    @POST("signup/userSignup")
    Call<LoginResponse> signUp(@Header("Content-Type") String contentType, @Body String mParams);

    /*song list*/
    @GET("songs/getAllSongs")
    Call<SongsResponse> getMyWholeLibrary(@Header("Authorization") String authToken, @Query("pageNo") double pageno, @Query("transcoderVersion") String transcoderVersion, @Query("mySongs") boolean mySongs, @Query("fzDeviceType") String fzDeviceType);

    /*get auto suggestion (search autocomplete)*/
    @GET("songs/autoSuggestion")
    Call<AutoSuggesionResponse> getAutoSuggesions(@Header("Authorization") String token, @Query("searchString") String search, @Query("songLanguage") String songLanguage, @Query("transcoderVersion") String transcoderVersion, @Query("fzDeviceType") String fzDeviceType);

    /*get song list*/
    @GET("songs/getAllSongs")
    Call<FullSearchResponse> getSongsList(@Header("Authorization") String authToken, @Query("pageNo") double pageno, @Query("searchString") String search, @Query("songLanguage") String songLanguage, @Query("transcoderVersion") String transcoderVersion, @Query("fzDeviceType") String fzDeviceType);

    /*get song details*/
    @GET("songs/{songId}")
    Call<SongDetailResponse> getSongDetails(@Header("Authorization") String token, @Path("songId") String id);

    /*set favorite or not*/
    @POST("songs/favSong")
    @FormUrlEncoded
    Call<BaseResponse> setFavorite(@Header("Authorization") String token, @Field("songId") String id, @Field("favourite") boolean setFav);

    /*set rating*/
    @POST("songs/rateSong")
    @FormUrlEncoded
    Call<RatingResponse> setRating(@Header("Authorization") String token, @Field("songId") String id, @Field("rating") int rating);

    /*get my favorites*/
    @GET("users/getFavourites")
    Call<FavoriteResponse> getFavorites(@Header("Authorization") String authToken, @Query("transcoderVersion") String transcoderVersion);

    /*change password*/
    @POST("user/changePassword")
    @FormUrlEncoded
    Call<ProfileUpdateModel> changePassword(@Header("Authorization") String token, @Field("oldPassword") String oldPassword, @Field("newPassword") String newPassword, @Field("confirmNewPassword") String cofirmNewPassword);

    /*get all chords*/
    @GET("chords/getAllChords")
    Call<ChordsResponse> getAllChords(@Header("Authorization") String authToken);

    /*get all scales*/
    @GET("scales/getAllScales")
    Call<ScalesResponse> getAllScales(@Header("Authorization") String authToken);

    /*get all notes*/
    @GET("notes/getAllNotes")
    Call<NotesResponse> getAllNotes(@Header("Authorization") String authToken);

    /*send password token*/
    @POST("user/sendResetPasswordToken")
    @FormUrlEncoded
    Call<BaseResponse> sendPasswordToken(@Header("Authorization") String authToken, @Field("email") String email);

    /*update password*/
    @POST("user/updateNewPassword")
    @FormUrlEncoded
    Call<BaseResponse> updatePassword(@Field("newPassword") String newPassword, @Field("resetToken") String resetToken);


    /*get all lessons*/
    @GET("lessons/getAllLessons")
    Call<LessonDataModel> getAllLessons(@Header("Authorization") String authToken, @Query("instrumentType") String instrumentType);


    /*get user profile*/
    @GET("user/getUserProfile")
    Call<UserProfileModel> getUserProfile(@Header("Authorization") String authToken);

    /*update user profile */
    @PUT("user/updateProfile")
    @FormUrlEncoded
    Call<ProfileUpdateModel> updateProfile(@Header("Authorization") String authToken, @Field("email") String email, @Field("firstName") String firstName, @Field("lastName") String lastName, @Field("profileImageUrl") String profileImageUrl, @Field("birthDay") String birthDay);

    /*update user profile */
    @PUT("user/updateProfile")
    @FormUrlEncoded
    Call<ProfileUpdateModel> updateProfileNew(@Header("Authorization") String authToken, @Field("firstName") String firstName, @Field("lastName") String lastName);

    /*delete user profile */
    @DELETE("user/deleteAccount")
    Call<ProfileUpdateModel> deleteProfile(@Header("Authorization") String authToken);

    /*remove linked social account */
    @POST("user/removeSocialAccount")
    @FormUrlEncoded
    Call<ProfileUpdateModel> removeSocialAccount(@Header("Authorization") String authToken, @Field("account") String deviceToken);

    /*get usersetting */
    @GET("users/getUserSettings")
    Call<UserSettings> getUserSetting(@Header("Authorization") String authToken);

    /*save userSetting */
    @POST("users/saveUserSettings")
    @FormUrlEncoded
    Call<SaveUserSettings> saveUserSettings(@Header("Authorization") String authToken, @Field("playback_speed") int playbackspeed, @Field("capo") int capo, @Field("hand_preference") String handPref, @Field("custom_tuning_preference") String customTuningPref, @Field("tuning") String tuning, @Field("instrument_type") String instType);

    /*save userSetting */
    @POST("users/saveUserSettings")
    @FormUrlEncoded
    Call<SaveUserSettings> saveUserSettings_Profile(@Header("Authorization") String authToken, @Field("hand_preference") String handPref, @Field("instrument_type") String instType);
  /*report an issue*/
    @POST("issues/userFeedback")
    Call<LoginResponse> reportIssue(@Header("Authorization") String authToken, @Header("Content-Type") String contentType, @Body String mParams);

    /*get song mapping*/
    @GET("songs/mapping")
    Call<MappingResponseModel> getSongMappings(@Header("Authorization") String authToken, @Query("oldSongIds") String[] oldIds);

    /*get all artist list*/
    @FormUrlEncoded
    @POST("songs/getAllArtists")
    Call<ArtistResponseModel> getAllArtists(@Header("Authorization") String authToken, @Field("clientLatestDate") long clientDate, @Field("pagination") boolean isPagination);

    /*get child lessons*/
    @GET("lessons/getChildLessons/{lessonId}")
    Call<LessonDataModel> getChildLessons(@Header("Authorization") String authToken, @Path("lessonId") int lessonId);


    /*get all chapters*/
    @GET("")
    Call<LessonDataModel> getChapters(@Header("Authorization") String authToken);

    /*get all books*/
    @GET("")
    Call<LessonDataModel> getLessonBooks(@Header("Authorization") String authToken);

    /*get book data*/
    @GET("")
    Call<LessonDataModel> getBookData(@Header("Authorization") String authToken);

    /*get guitar center data*/
    @GET("")
    Call<LessonDataModel> getGuitarCenter(@Header("Authorization") String authToken);

    /*update lesson completetion status and percentcompletion*/
    @PUT("lessons/{lessonId}")
    @FormUrlEncoded
    Call<BaseResponse> updateLessonCompletion(@Header("Authorization") String authToken, @Path("lessonId") String lessonId, @Field("status") String status, @Field("percentCompleted") String percentCompletion);

    /*save user device token*/
    @POST("login/saveDeviceToken")
    Call<Object> saveDeviceToken(@Header("Authorization") String authToken, @Body Map deviceToken);

    /*get app acknowledgement for song video player*/
    @GET("video/playback")
    Call<Object> getAckForSongVideoPlayer(@Header("Authorization") String authToken);


    /*download file from url*/
    @Streaming
    @GET
    Call<ResponseBody> downloadFileWithFixedUrl(@Url String fileUrl);

    /*download chords zip*/
    @FormUrlEncoded
    @POST("chords/getChordsZip")
    Call<ResponseBody> getChordZip(@Header("Authorization") String authToken, @Field("clientLatestDate") String clientDate);


    /*logout*/
    @POST("user/logout")
    Call<LoginResponse> logout(@Header("Authorization") String authToken, @Body String emptyBody);

    /**
     * Shares the onboarding/segmentVideos path with getVideoSegment_setting at the end of this
     * interface. This one also sends subTypes and reads the reply into VideoSegmentResponse, while
     * the other reads VideoSegmentResponse_setting. Passing null for subTypes omits it, which
     * makes the query match the settings variant.
     */
    @GET("onboarding/segmentVideos")
    Call<VideoSegmentResponse> getVideoSegment_onboarding(@Header("Authorization") String authToken, @Query("type") String type, @Query("subTypes") String subTypes, @Query("instrumentTypes") String instrument);
    /*get all chords*/
    @GET("chords/v1/getChords") Call<NewChordsResponse> getChordsData(@Header("Authorization") String authToken, @Query("tuning") String tuning);


    /*update additional user data*/
    @FormUrlEncoded
    @PUT("user/updateAdditionalData")
    Call<BaseResponse> putAdditionalData(@Header("Authorization") String authToken,
                                                @Field("hardware_user") Boolean hardwareUser,
                                                @Field("language") String language,
                                                @Field("has_ever_crashed") Boolean hasEverCrashed,
                                                @Field("course_page_viewed") Boolean coursePageViewed,
                                                @Field("marketplace_lessons_viewed") Boolean marketplaceLessonsViewed,
                                                @Field("song_video_viewed") Boolean songVideoViewed,
                                                @Field("fz_device_bluetooth_connections") Boolean fzDeviceBluetoothConnections);

   //update additional user data from onboarding
    @FormUrlEncoded
    @PUT("user/updateAdditionalData")
    Call<BaseResponse> putAdditionalData_onboarding(@Header("Authorization") String authToken,
                                                    @Field("experience_level") String experience_level,
                                                    @Field("needs_tuning_tutorial") Boolean needs_tuning_tutorial,
                                                    @Field("needs_holding_tutorial") Boolean needs_holding_tutorial,
                                                    @Field("needs_note_tutorial") Boolean needs_note_tutorial,
                                                    @Field("needs_chord_tutorial") Boolean is_chord_tutorial);

    // marketplace and courses

    @GET("marketplace/products")
    Call<Response> getSubscriptionList(@Query("type") String type);

    /**
     * With ApiClient's Gson converter, the String argument is encoded by Gson as a JSON string
     * value and sent with a JSON media type. Callers must pass the payload text in the form the
     * server accepts.
     */
    @POST("marketplace/transactions")
    Call<BaseResponse> updateTransactionToServer(@Header("Authorization") String token, @Body String s);

    /**
     * Encodes its String body the same way as updateTransactionToServer and reads the server's
     * verdict into SubsValidationResponse.
     */
    @POST("marketplace/subscriptions/_validate")
    Call<SubsValidationResponse> validateSubscription(@Header("Authorization") String token, @Body String s);

    /**
     * Each map entry becomes one query parameter, in the map's iteration order. For example,
     * {"page": "2"} produces marketplace/courses?page=2. Retrofit throws if any key or value in
     * the map is null.
     */
    @GET("marketplace/courses")
    Call<CourseResponse> getCourses(@Header("Authorization") String token, @QueryMap Map<String, String> queryParams);

    /**
     * Takes the same token and query-map arguments as getCourses, but returns the tag types with
     * their tags as a CategoryResponse.
     */
    @GET("marketplace/tagTypesWithTags")
    Call<CategoryResponse> getCategories(@Header("Authorization") String token, @QueryMap Map<String, String> queryParams);


    //premium songs

    @GET("premiumSong/curator/{curator}")
    Call<PremiumSongsResponse> getCuratorPremiumSongs(@Header("Authorization") String token, @Path("curator") String id, @QueryMap Map<String, Object> queryParams);

    /**
     * monarchId is URL-encoded into one path segment. The Object values in the query map are
     * turned into text with toString, so {"pageNo": 1} sends pageNo=1.
     */
    @GET("premiumSong/monarch/{monarchId}")
    Call<PremiumSongsResponse> getMonarchPremiumSongs(@Header("Authorization") String token, @Path("monarchId") String monarchId, @QueryMap Map<String, Object> queryParams);

    /**
     * Gson serializes the HashMap into a JSON object, one member per entry, so the keys must match
     * the field names the feedback endpoint expects.
     */
    @POST("premiumSong/premiumSongFeedback")
    Call<AddCommentOrLikeResponse> likeOrComment(@Header("Authorization") String token, @Body HashMap<String, Object> data);

    /**
     * Pages through the comments of one premium song, with paging and filter values supplied as
     * query-map entries.
     */
    @GET("premiumSong/getAllComments/{premiumSongId}")
    Call<PremiumSongCommentsResponse> getPremiumSongComments(@Header("Authorization") String token, @Path("premiumSongId") String premiumSongId, @QueryMap Map<String, Object> queryParams);

    /**
     * Marks one comment as helpful with a PUT whose JSON body comes from the map; commentId fills
     * the path segment.
     */
    @PUT("premiumSong/markHelpfull/{commentId}")
    Call<BaseResponse> helpfulComment(@Header("Authorization") String token, @Path("commentId") String commentId, @Body HashMap<String, Object> data);

    /**
     * Sends the song request as a GET with the song id in the path; the reply carries only the
     * base status fields.
     */
    @GET("premiumSong/requestPremiumSong/{songId}")
    Call<BaseResponse> requestPremiumVideoSong(@Header("Authorization") String token, @Path("songId") String songId);

    /**
     * Fetches one premium song by id into PremiumSongDetailsResponse.
     */
    @GET("premiumSong/premiumSongDetail/{premiumSongId}")
    Call<PremiumSongDetailsResponse> getPremiumSongDetails(@Header("Authorization") String token, @Path("premiumSongId") String premiumSongId);

    /**
     * Sends its extra data as query parameters on a GET rather than as a body, so every value is
     * reduced to text with toString.
     */
    @GET("premiumSong/sendAdditionalData/{premiumSongId}")
    Call<BaseResponse> sendAdditionalData(@Header("Authorization") String token, @Path("premiumSongId") String premiumSongId, @QueryMap Map<String, Object> queryParams);

    /**
     * Posts playback time for one premium song as a JSON object built from the map.
     */
    @POST("premiumSong/recordPremiumSongTimeLog/{premiumSongId}")
    Call<BaseResponse> updatePremiumSongPlaybackTime(@Header("Authorization") String token, @Path("premiumSongId") String premiumSongId, @Body HashMap<String, Object> data);


    /**
     * The single-segment template premiumSong/{songId} sits beside literal paths such as
     * premiumSong/curator/{curator}. Which server route answers depends on the value substituted
     * here.
     */
    @GET("premiumSong/{songId}")
    Call<PremiumSongsResponse> getPremiumSongs(@Header("Authorization") String token, @Path("songId") String songId, @QueryMap Map<String, Object> queryParams);

    /**
     * pageNo is a double, so Retrofit writes it with Double.toString; page 1 goes out as
     * pageNo=1.0. The artist is chosen by name here.
     */
    @GET("songs/getSongsByArtist")
    Call<SongsResponse> getSongByArtist(@Header("Authorization") String token, @Query("pageNo") double pageno, @Query("artistName") String artistName, @Query("songLanguage") String songLanguage, @Query("transcoderVersion") String transcoderVersion, @Query("fzDeviceType") String fzDeviceType);

    /**
     * Same endpoint and paging as getSongByArtist, but selects the artist by the artistId
     * parameter instead of artistName.
     */
    @GET("songs/getSongsByArtist")
    Call<SongsResponse> getSongByArtistId(@Header("Authorization") String token, @Query("pageNo") double pageno, @Query("artistId") String artistId, @Query("songLanguage") String songLanguage, @Query("transcoderVersion") String transcoderVersion, @Query("fzDeviceType") String fzDeviceType);

    /**
     * Reads the marketplace content tags, filtered by the query-map entries.
     */
    @GET("marketplace/getAllContentTags")
    Call<CourseTagsResponse> getTags(@Header("Authorization") String token, @QueryMap Map<String, String> queryParams);

    /**
     * Fetches monarch courses into CoursesResponse, with the query map used as in getCourses.
     */
    @GET("marketplace/courses/monarch")
    Call<CoursesResponse> getMonarchCourse(@Header("Authorization") String token, @QueryMap Map<String, String> queryParams);

    //two week trial

    @POST("login/generateAndEmailMagicLink")
    Call<BaseResponse> generateMagicLink(@Header("Authorization") String token, @Body Map<String, Object> data);

    /**
     * For a user who is already logged in: posts the map as a JSON object and reads the reply into
     * TwoWeekTrailLoggedInUserResponse.
     */
    @POST("login/generateMagicLinkForLogin")
    Call<TwoWeekTrailLoggedInUserResponse> generateMagicLinkForLoggedInUser(@Header("Authorization") String token, @Body Map<String, Object> data);

    /**
     * Activates the trial subscription with a JSON body built from the map.
     */
    @POST("marketplace/subscriptions/trial/activate")
    Call<BaseResponse> DoActive2Weektrail(@Header("Authorization") String token, @Body Map<String, Object> data);

    /**
     * Sends one form field. For example, true produces allowNotification=true, while a null leaves
     * the field out and the form goes out empty.
     */
    @FormUrlEncoded
    @PUT("marketplace/users/notifications/permission")
    Call<BaseResponse> notification_permission(@Header("Authorization") String token, @Field("allowNotification") Boolean allowNotification);

    /**
     * The email is URL-encoded into the query string; the reply tells whether that address already
     * has an account.
     */
    @GET("check/isEmailRegistered")
    Call<EmailRegisterOrNotResponse> getEmailRegisterOrNot(@Header("Authorization") String token, @Query("email") String email);


    //onboarding experience

    @GET("onboarding/segmentVideos")
    Call<VideoSegmentResponse_setting> getVideoSegment_setting(@Header("Authorization") String authToken, @Query("type") String type, @Query("instrumentTypes") String instrument);
}
