/*
 * Holds a user's profile, account strings, subscription flags and playback preferences, and Gson
 * maps each field to the JSON key named in its SerializedName. Every field is public and is read
 * or assigned directly by the parcel wrapper; the few accessors only return or assign a field.
 */
package com.nortaza.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class UserDetails {
    /**
     * Primitive flags like this one are false until assigned, while the Boolean fields below start
     * as null, and the parcel format keeps null apart from false.
     */
    @SerializedName("is_subscriber_active")
    public  boolean is_subscriber_active ;
    @SerializedName("playback_speed")
    public  int playbackSpeed;
    @SerializedName("capo")
    public  int capo ;
    @SerializedName("_id")
    public  String id;
    @SerializedName("username")
    public  String username;
    @SerializedName("email_verified")
    public  boolean email_verified ;

    @SerializedName("birth_day")
    public  String birthDay ;
    @SerializedName("hand_preference")
    public  String handPreference ;
    /**
     * Boxed so that an unset value stays null; the parcel wrapper writes it with a presence flag
     * ahead of the value.
     */
    @SerializedName("is_subscriber")
    public Boolean is_subscriber ;

    @SerializedName("allow_notifications")
    public Boolean allow_notifications;




    @SerializedName("salt")
    public  String salt ;
    @SerializedName("tuning")
    public  String tuning ;
    /**
     * Mapped from the JSON key "__v" and held as a string.
     */
    @SerializedName("__v")
    public  String v ;
    @SerializedName("email")
    public  String email ;
    @SerializedName("password")
    public  String password;
    /**
     * When parcelled, a null array and an empty one are kept distinct.
     */
    @SerializedName("scope")
    public  String[] scope ;
    @SerializedName("created_at")
    public  String createdAt ;
    @SerializedName("facebook")
    public  com.nortaza.models.facebookInfo[] facebook;
    @SerializedName("first_name")
    public  String firstName;
    @SerializedName("last_name")
    public  String lastName ;
    @SerializedName("google")
   public  googleInfo[] google ;
    @SerializedName("mobile_number")
    public  String mobileNumber;
    @SerializedName("is_new_subscriber")
    public  boolean isNewSubscriber ;
    @SerializedName("custom_tuning_preference")
    public String customTuningPreference;

    /**
     * This getter and the setter below work on the public field declared further down, which other
     * code also reaches directly.
     */
    public ArrayList<String> getExperience_level() {
        return experience_level;
    }

    public void setExperience_level(ArrayList<String> experience_level) {
        this.experience_level = experience_level;
    }

    /**
     * A list rather than an array; it is parcelled as a length followed by each string.
     */
    @SerializedName("experience_level")
    public ArrayList<String> experience_level;

    /**
     * Both trial flags are boxed, so null, true and false are three separate states.
     */
    @SerializedName("trial_expired")
    public Boolean trial_expired;

    @SerializedName("trial_redeemed")
    public Boolean trial_redeemed;
    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public Boolean getAllow_notifications() {
        return allow_notifications;
    }

    public void setAllow_notifications(Boolean allow_notifications) {
        this.allow_notifications = allow_notifications;
    }

    public boolean isIs_subscriber_active() {
        return is_subscriber_active;
    }

    public void setIs_subscriber_active(boolean is_subscriber_active) {
        this.is_subscriber_active = is_subscriber_active;
    }

    public Boolean getTrial_expired() {
        return trial_expired;
    }

    public void setTrial_expired(Boolean trial_expired) {
        this.trial_expired = trial_expired;
    }

    public boolean isEmail_verified() {
        return email_verified;
    }
    public void setEmail_verified(boolean email_verified) {
        this.email_verified = email_verified;
    }



}
