/*
 * Flattens a UserDetails object into an Android Parcel and rebuilds it field by field, in one
 * fixed order that write and read share. Both static methods pass an IdentityCollection through
 * the nested facebookInfo and googleInfo writers and readers, so an instance met twice is written
 * once and then replaced by its integer key. The instance methods and CREATOR are the Parcelable
 * entry points: each starts a fresh IdentityCollection and delegates to the static write or read.
 * Nullable Booleans, arrays and the list carry a leading int that is -1 for null, so null survives
 * the round trip apart from empty.
 */
package com.nortaza.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Wraps one UserDetails so it can be passed where a Parcelable is expected; getParcel hands the
 * wrapped instance back.
 */
public class UserDetails$$Parcelable implements Parcelable, ParcelWrapper<com.nortaza.models.UserDetails> {

    private com.nortaza.models.UserDetails details$$0;

    public  UserDetails$$Parcelable(com.nortaza.models.UserDetails details) {
        details$$0 = details;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A new IdentityCollection per top-level write means instance sharing is tracked only
        // within this one parcel operation.
        write(details$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * Writes either a back-reference key or the full object. Writers that nest this one pass in
     * their own identityMap, so shared instances are detected across the whole object graph rather
     * than per object.
     */
    public static void write(com.nortaza.models.UserDetails details, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey gives -1 for an instance not yet written through this map; any other value means
        // it was written earlier in this parcel, so only that key is emitted.
        int key = identityMap.getKey(details);
        if (key != -1) {
            parcel.writeInt(key);
        } else {
            // put registers the instance and returns its new key, which is written first so read
            // can tell a fresh object from a back-reference.
            parcel.writeInt(identityMap.put(details));
            // From here down to username the sequence of writes is the wire format, and read
            // consumes exactly the same sequence, so a field added, removed or moved must change
            // both methods at the same position.
            parcel.writeString(details.lastName);
            parcel.writeString(details.mobileNumber);
            parcel.writeString(details.createdAt);
            // Primitive booleans go out as a single int, 1 or 0.
            parcel.writeInt((details.isNewSubscriber ? 1: 0));
            parcel.writeString(details.handPreference);
            parcel.writeString(details.password);
            // A nullable Boolean takes one or two ints: -1 alone for null, otherwise 1 followed by
            // the value, so false becomes 1, 0.
            if (details.allow_notifications == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(((details.allow_notifications) ? 1 : 0));
            }
            parcel.writeInt((details.is_subscriber_active? 1: 0));
            // Arrays are written as a length followed by each element, and null as -1, so
            // {"a","b"} becomes 2, "a", "b" and an empty array is just 0.
            if (details.scope == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(details.scope.length);
                for (String scopeEntry: details.scope) {
                    parcel.writeString(scopeEntry);
                }
            }
            parcel.writeString(details.id);
            parcel.writeString(details.email);
            parcel.writeInt((int)details.playbackSpeed);
            parcel.writeString(details.birthDay);
            parcel.writeString(details.salt);
            parcel.writeString(details.tuning);
            parcel.writeInt((details.email_verified ? 1: 0));
            if (details.facebook == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(details.facebook.length);
                // Each entry goes through the facebookInfo writer with the same identityMap, so an
                // entry that appears twice is written in full once and then as its key.
                for (com.nortaza.models.facebookInfo facebook: details.facebook) {
                    facebookInfo$$Parcelable.write(facebook, parcel, flags, identityMap);
                }
            }
            if (details.is_subscriber == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(((details.is_subscriber) ? 1 : 0));
            }
            if (details.google == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(details.google.length);
                for (com.nortaza.models.googleInfo google: details.google) {
                    googleInfo$$Parcelable.write(google, parcel, flags, identityMap);
                }
            }
            parcel.writeString(details.customTuningPreference);
            parcel.writeString(details.firstName);
            parcel.writeInt((int)details.capo);
            parcel.writeString(details.v);

            if (details.trial_redeemed == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(((details.trial_redeemed) ? 1 : 0));
            }
            if (details.trial_expired == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(((details.trial_expired) ? 1 : 0));
            }
            // The list uses the same length prefix as the arrays, with size() as the count.
            if (details.experience_level == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(details.experience_level.size());
                for (String level: details.experience_level) {
                    parcel.writeString(level);
                }
            }
            parcel.writeString(details.username);

        }
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public com.nortaza.models.UserDetails getParcel() {
        return details$$0;
    }

    /**
     * Mirrors write. The first int is either a key already seen in this parcel, which returns the
     * cached instance, or the key of a new object whose fields follow in write order.
     */
    public static com.nortaza.models.UserDetails read(Parcel parcel, IdentityCollection identityMap) {
        int parcelKey = parcel.readInt();
        if (identityMap.containsKey(parcelKey)) {
            // A key that is only reserved belongs to an object still being read, so a reference
            // back to it cannot be resolved and reading stops with an exception.
            if (identityMap.isReserved(parcelKey)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.nortaza.models.UserDetails) identityMap.get(parcelKey);
        } else {
            // The empty instance is registered under a reserved key before any field is read, so
            // nested reads that run into it see it as in progress.
            int key = identityMap.reserve();
            com.nortaza.models.UserDetails details = new com.nortaza.models.UserDetails();
            identityMap.put(key, details);
            details.lastName = parcel.readString();
            details.mobileNumber = parcel.readString();
            details.createdAt = parcel.readString();
            // Any int other than 1 reads as false.
            details.isNewSubscriber = ((parcel.readInt() == 1) ? true : false);
            details.handPreference = parcel.readString();
            details.password = parcel.readString();
            int nullFlag;
            int allowNotificationsFlag = parcel.readInt();
            nullFlag = allowNotificationsFlag;
            // The value int is consumed only when the flag is not negative, which matches the
            // one-int or two-int form that write produced.
            Boolean allowNotifications = ((nullFlag<0) ? null :((parcel.readInt() == 1) ? true : false));
            details.allow_notifications = allowNotifications;
            details.is_subscriber_active = ((parcel.readInt() == 1) ? true : false);
            int scopeLength = parcel.readInt();
            String[] scope;
            // A negative length restores null; 0 gives an empty array, so the two stay distinct.
            if (scopeLength < 0) {
                scope   = null;
            } else {
                scope   = new String[scopeLength];
                for (int scopeIndex = 0; scopeIndex < scopeLength; scopeIndex++) {
                    scope[scopeIndex] = parcel.readString();
                }
            }
            details.scope = scope;
            details.id = parcel.readString();
            details.email = parcel.readString();
            details.playbackSpeed = parcel.readInt();
            details.birthDay = parcel.readString();
            details.salt = parcel.readString();
            details.tuning = parcel.readString();
            details.email_verified = ((parcel.readInt() == 1) ? true : false);
            int facebookLength = parcel.readInt();
            com.nortaza.models.facebookInfo[] facebookInfos;
            if (facebookLength < 0) {
                facebookInfos = null;
            } else {
                facebookInfos = new com.nortaza.models.facebookInfo[facebookLength];
                for (int facebookIndex = 0; facebookIndex < facebookLength; facebookIndex++) {
                    // The shared identityMap lets entries that were written as back-references
                    // resolve to the same facebookInfo instance.
                    facebookInfos[facebookIndex] = facebookInfo$$Parcelable.read(parcel, identityMap);
                }
            }
            details.facebook = facebookInfos;
            int isSubscriberFlag = parcel.readInt();
            nullFlag = isSubscriberFlag;
            Boolean isSubscriber = ((nullFlag<0) ? null :((parcel.readInt() == 1) ? true : false));
            details.is_subscriber = isSubscriber;
            int googleLength = parcel.readInt();
            googleInfo[] googleInfos;
            if (googleLength < 0) {
                googleInfos = null;
            } else {
                googleInfos = new googleInfo[googleLength];
                for (int googleIndex = 0; googleIndex < googleLength; googleIndex++) {
                    googleInfos[googleIndex] = googleInfo$$Parcelable.read(parcel, identityMap);
                }
            }
            details.google = googleInfos;
            details.customTuningPreference = parcel.readString();
            details.firstName = parcel.readString();
            details.capo = parcel.readInt();
            details.v = parcel.readString();

            int trial_redeemed = parcel.readInt();
            nullFlag = trial_redeemed;
            Boolean trialRedeemed = ((nullFlag<0) ? null :((parcel.readInt() == 1) ? true : false));
            details.trial_redeemed = trialRedeemed;

            int trial_expired = parcel.readInt();
            nullFlag = trial_expired;
            Boolean trialExpired = ((nullFlag<0) ? null :((parcel.readInt() == 1) ? true : false));
            details.trial_expired = trialExpired;



            int experienceLength = parcel.readInt();
            ArrayList<String> experienceLevel;
            if (experienceLength < 0) {
                experienceLevel = null;
            } else {
                // The list is presized from the length, and elements are appended in parcel order.
                experienceLevel = new ArrayList<String>(experienceLength);
                for (int experienceIndex = 0; experienceIndex < experienceLength; experienceIndex++) {
                    String level = parcel.readString();
                    experienceLevel.add(level);
                }
            }
            details.experience_level = experienceLevel;
            details.username = parcel.readString();
            // Stores the finished instance under the key read at the start, which later
            // back-references in this parcel carry.
            identityMap.put(parcelKey, details);
            return details;
        }
    }

    /**
     * Android calls CREATOR to rebuild the wrapper; each rebuild starts a fresh
     * IdentityCollection, matching what writeToParcel does.
     */
    public static final Parcelable.Creator<UserDetails$$Parcelable> CREATOR = new Parcelable.Creator<UserDetails$$Parcelable>() {
        @Override public UserDetails$$Parcelable createFromParcel(Parcel parcel) {
            return new UserDetails$$Parcelable(read(parcel, new IdentityCollection()));
        }
        @Override public UserDetails$$Parcelable[] newArray(int size) {
            return new UserDetails$$Parcelable[size];
        }

    };


}
