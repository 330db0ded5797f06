/*
 * Gson-bound login payload made up of account fields, tutorial and notification flags, and a
 * nested User object, all mapped from JSON keys, with getters and setters for most of them. The
 * top level repeats several User fields (userId, username, email, isSubscriberActive,
 * hand_preference, preferred_instrument and experience_level). Each copy is filled from its own
 * key, so nothing keeps the two copies in step. toString prints only user, sessionDuration and
 * experience_level.
 */
package com.nortaza.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LoginData {
	@SerializedName("userId")
	public String userId;
	/**
	 * An int, so it stays 0 when the key is absent, and 0 cannot be told apart from a real value
	 * of 0.
	 */
	@SerializedName("sessionDuration")
	public int sessionDuration;
	@SerializedName("created_at")
	public String created_at;
	/**
	 * These primitive flags stay false whenever their keys are absent.
	 */
	@SerializedName("googleIDAdded")
	public boolean googleIDAdded;
	@SerializedName("facebookIDAdded")
	public boolean facebookIDAdded;
	@SerializedName("googlefirstTimeUser")
	public boolean googlefirstTimeUser;
	@SerializedName("facebookfirstTimeUser")
	public boolean facebookfirstTimeUser;
	@SerializedName("email")
	public String email;
	@SerializedName("username")
	public String username;
	@SerializedName("isSubscriberActive")
	public boolean isSubscriberActive;
	@SerializedName("needs_tuning_tutorial")
	public boolean needs_tuning_tutorial;
	@SerializedName("needs_holding_tutorial")
	public boolean needs_holding_tutorial;
	@SerializedName("needs_note_tutorial")
	public boolean needs_note_tutorial;
	@SerializedName("needs_chord_tutorial")
	public boolean needs_chord_tutorial;
	@SerializedName("allow_notifications")
	public boolean allow_notifications;
	@SerializedName("hand_preference")
	public String hand_preference;
	@SerializedName("preferred_instrument")
	public String preferred_instrument;
	/**
	 * This list stays null if the key is absent, so callers should check it before iterating.
	 */
	@SerializedName("experience_level")
	public ArrayList<String> experience_level;
	/**
	 * The nested object repeats several top-level fields from its own JSON object and stays null
	 * if the user key is absent.
	 */
	@SerializedName("user")
	public User user;

	public String getCreated_at() {
		return created_at;
	}

	public void setCreated_at(String created_at) {
		this.created_at = created_at;
	}

	public boolean isGoogleIDAdded() {
		return googleIDAdded;
	}

	public void setGoogleIDAdded(boolean googleIDAdded) {
		this.googleIDAdded = googleIDAdded;
	}

	public boolean isFacebookIDAdded() {
		return facebookIDAdded;
	}

	public void setFacebookIDAdded(boolean facebookIDAdded) {
		this.facebookIDAdded = facebookIDAdded;
	}

	public boolean isGooglefirstTimeUser() {
		return googlefirstTimeUser;
	}

	public void setGooglefirstTimeUser(boolean googlefirstTimeUser) {
		this.googlefirstTimeUser = googlefirstTimeUser;
	}

	public boolean isFacebookfirstTimeUser() {
		return facebookfirstTimeUser;
	}

	public void setFacebookfirstTimeUser(boolean facebookfirstTimeUser) {
		this.facebookfirstTimeUser = facebookfirstTimeUser;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public int getSessionDuration() {
		return sessionDuration;
	}

	public void setSessionDuration(int sessionDuration) {
		this.sessionDuration = sessionDuration;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	/**
	 * The getter has the same name as the field, which Java allows because fields and methods live
	 * in separate namespaces. The matching setter is named setSubscriberActive.
	 */
	public boolean isSubscriberActive() {
		return isSubscriberActive;
	}

	public void setSubscriberActive(boolean isSubscriberActive) {
		this.isSubscriberActive = isSubscriberActive;
	}

	public boolean isNeeds_tuning_tutorial() {
		return needs_tuning_tutorial;
	}

	public void setNeeds_tuning_tutorial(boolean needs_tuning_tutorial) {
		this.needs_tuning_tutorial = needs_tuning_tutorial;
	}

	public boolean isNeeds_holding_tutorial() {
		return needs_holding_tutorial;
	}

	public void setNeeds_holding_tutorial(boolean needs_holding_tutorial) {
		this.needs_holding_tutorial = needs_holding_tutorial;
	}

	public boolean isNeeds_note_tutorial() {
		return needs_note_tutorial;
	}

	public void setNeeds_note_tutorial(boolean needs_note_tutorial) {
		this.needs_note_tutorial = needs_note_tutorial;
	}

	public boolean isNeeds_chord_tutorial() {
		return needs_chord_tutorial;
	}

	public void setNeeds_chord_tutorial(boolean needs_chord_tutorial) {
		this.needs_chord_tutorial = needs_chord_tutorial;
	}

	public boolean isAllow_notifications() {
		return allow_notifications;
	}

	public void setAllow_notifications(boolean allow_notifications) {
		this.allow_notifications = allow_notifications;
	}

	public String getHand_preference() {
		return hand_preference;
	}

	public void setHand_preference(String hand_preference) {
		this.hand_preference = hand_preference;
	}

	public String getPreferred_instrument() {
		return preferred_instrument;
	}

	public void setPreferred_instrument(String preferred_instrument) {
		this.preferred_instrument = preferred_instrument;
	}

	public ArrayList<String> getExperience_level() {
		return experience_level;
	}

	public void setExperience_level(ArrayList<String> experience_level) {
		this.experience_level = experience_level;
	}

	/**
	 * Omits userId, email and username. The concatenation calls user's own toString, which prints
	 * those fields, and a null user prints as null.
	 */
	@Override
	public String toString() {
		return "LoginData{" +
				"user=" + user +
				", sessionDuration=" + sessionDuration +
				", experience_level=" + experience_level +
				'}';
	}

	/**
	 * A non-static inner class, so creating one with new in Java needs an enclosing LoginData
	 * instance.
	 */
	public class User {

		@SerializedName("userId")
		public String userId;

		/**
		 * A boxed Boolean, so a missing key leaves it null, which is distinct from an explicit
		 * false.
		 */
		@SerializedName("email_verified")
		public Boolean email_verified;

		@SerializedName("username")
		public String username;

		@SerializedName("email")
		public String email;

		/**
		 * This primitive has no getter in User, so callers read the field directly.
		 */
		@SerializedName("isSubscriberActive")
		public boolean isSubscriberActive;

		@SerializedName("hand_preference")
		public String hand_preference;

		@SerializedName("preferred_instrument")
		public String preferred_instrument;

		@SerializedName("experience_level")
		public ArrayList<String> experience_level;

		/**
		 * May return null, and unboxing that result into a boolean throws a NullPointerException.
		 */
		public Boolean getEmail_verified() {
			return email_verified;
		}

		public void setEmail_verified(Boolean email_verified) {
			this.email_verified = email_verified;
		}

		public ArrayList<String> getExperience_level() {
			return experience_level;
		}

		public void setExperience_level(ArrayList<String> experience_level) {
			this.experience_level = experience_level;
		}

		public String getHand_preference() {
			return hand_preference;
		}

		public void setHand_preference(String hand_preference) {
			this.hand_preference = hand_preference;
		}

		public String getPreferred_instrument() {
			return preferred_instrument;
		}

		public void setPreferred_instrument(String preferred_instrument) {
			this.preferred_instrument = preferred_instrument;
		}

		/**
		 * Quotes are placed around the list as well, so experience_level ["beginner"] prints as
		 * experience_level='[beginner]'.
		 */
		@Override
		public String toString() {
			return "User{" +
					"userId='" + userId + '\'' +
					", username='" + username + '\'' +
					", email='" + email + '\'' +
					", experience_level='" + experience_level + '\'' +
					", isSubscriberActive=" + isSubscriberActive +
					'}';
		}
	}
}
