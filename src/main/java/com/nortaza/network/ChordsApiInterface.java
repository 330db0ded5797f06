/*
 * Declares the Retrofit endpoints for the chord app's accounts, songs, favourites, ratings, user
 * settings and music-theory data. Each method returns an unexecuted Call that the caller must
 * execute or enqueue. Authenticated requests pass the session value in a "token" header, except
 * getChordsData, which sends it as "Authorization". Signup, login, feedback and social login post
 * a string body with a Content-Type chosen by the caller, while the profile, rating, favourite and
 * settings updates send form-encoded fields.
 */
package com.nortaza.network;

import com.nortaza.models.LessonDataModel;
import com.nortaza.models.NewChordsResponse;
import com.nortaza.models.ProfileUpdateModel;
import com.nortaza.models.SaveUserSettings;
import com.nortaza.models.UserProfileModel;
import com.nortaza.models.UserSettings;
import com.nortaza.network.responseModels.BaseResponse;
import com.nortaza.network.responseModels.ChordsResponse;
import com.nortaza.network.responseModels.LoginResponse;
import com.nortaza.network.responseModels.NotesResponse;
import com.nortaza.network.responseModels.RatingResponse;
import com.nortaza.network.responseModels.ScalesResponse;
import com.nortaza.network.responseModels.SongsResponse;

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
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ChordsApiInterface {
    /**
     * The body's media type comes from the content_type argument rather than being fixed here, so
     * each caller chooses it; login, reportIssue and socialLogin follow the same pattern.
     */
    @POST("signup/userSignup")
    Call<LoginResponse> signUp(@Header("Content-Type") String content_type, @Body String body);

    @GET
    Call<LessonDataModel> getLessonBooks(@Header("token") String token);

    @GET
    Call<LessonDataModel> getBookData(@Header("token") String token);

    @GET
    Call<LessonDataModel> getChapters(@Header("token") String token);

    @GET
    Call<LessonDataModel> getChords(@Header("token") String token);

    @GET
    Call<LessonDataModel> getStringData(@Header("token") String token);

    @GET
    Call<LessonDataModel> getGuitarCenter(@Header("token") String token);

    @POST("login/userLogin")
    Call<LoginResponse> login(@Header("Content-Type") String content_type, @Body String body);

    @POST("issues/userFeedback")
    Call<LoginResponse> reportIssue(@Header("Content-Type") String content_type, @Body String body);

    /**
     * Identifies the session through the token header, unlike the signup and login calls, which
     * send no token.
     */
    @POST("user/logout")
    Call<LoginResponse> logout(@Header("token") String token, @Body String body);

    @POST("users/saveUserSocialInfo")
    Call<LoginResponse> socialLogin(@Header("Content-Type") String content_type, @Body String body);

    @POST("user/changePassword")
    @FormUrlEncoded
    Call<ProfileUpdateModel> changePassword(@Header("token") String token, @Field("oldPassword") String current_pass, @Field("newPassword") String new_pass, @Field("confirmNewPassword") String new_pass_confirm);

    @GET("songs/getAllSongs")
    Call<SongsResponse> getSongsList(@Header("token") String token, @Query("lastId") String last_id, @Query("searchString") String search_string);

    /**
     * Takes the same lastId and searchString pair as getSongsList and decodes into the same
     * SongsResponse type.
     */
    @GET("users/getFavourites")
    Call<SongsResponse> getFavorites(@Header("token") String token, @Query("lastId") String last_id, @Query("searchString") String search_string);

    @GET("user/getUserProfile")
    Call<UserProfileModel> getUserProfile(@Header("token") String token);

    @GET("users/getUserSettings")
    Call<UserSettings> getUserSetting(@Header("token") String token);

    /**
     * The boolean favourite field is written as the text true or false in the form body, so the
     * same call can carry either state.
     */
    @FormUrlEncoded
    @POST("songs/favSong")
    Call<BaseResponse> setFavorite(@Header("token") String token, @Field("songId") String song_id, @Field("favourite") boolean isFavorite);

    @FormUrlEncoded
    @PUT("user/updateProfile")
    Call<ProfileUpdateModel> updateProfile(@Header("token") String token, @Field("email") String email, @Field("firstName") String firstName, @Field("lastName") String lastName, @Field("profileImageUrl") String profileImageUrl, @Field("birthDay") String birthDay);

    @FormUrlEncoded
    @POST("user/removeSocialAccount")
    Call<ProfileUpdateModel> removeSocialAccount(@Header("token") String token, @Field("account") String account);

    @DELETE("user/deleteAccount")
    Call<ProfileUpdateModel> deleteProfile(@Header("token") String token);


    @FormUrlEncoded
    @POST("songs/rateSong")
    Call<RatingResponse> setRating(@Header("token") String token, @Field("songId") String songId, @Field("avgRating") int avgRating);

    /**
     * The int fields are written as decimal text, and the parameter capoFret is sent under the
     * form name capo.
     */
    @FormUrlEncoded
    @POST("users/saveUserSettings")
    Call<SaveUserSettings> saveUserSettings(@Header("token") String token, @Field("playback_speed") int playback_speed, @Field("capo") int capoFret, @Field("hand_preference") String hand_preference, @Field("custom_tuning_preference") String custom_tuning, @Field("tuning") String tuning);

    @GET("notes/getAllNotes")
    Call<NotesResponse> getAllNotes(@Header("token") String token);

    @GET("scales/getAllScales")
    Call<ScalesResponse> getAllScales(@Header("token") String token);

    @GET("chords/getAllChords")
    Call<ChordsResponse> getAllChords(@Header("token") String token);

    /**
     * Unlike the other token-protected calls, the credential goes in the Authorization header, and
     * tuning is sent as a query parameter.
     */
    @GET("chords/v1/getChords")
    Call<NewChordsResponse> getChordsData(@Header("Authorization") String authorization, @Query("tuning") String tuning);

    @Streaming
    @GET()
    Call<ResponseBody> downloadFileWithFixedUrl(@Url String fileUrl);

}
