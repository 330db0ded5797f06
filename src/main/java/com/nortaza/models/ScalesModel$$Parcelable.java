/*
 * Lets a ScalesModel travel through an Android Parcel with the Parceler identity scheme. Its only
 * content is the scaleFormulae list. write emits an identity int and, the first time that model is
 * met, a count followed by each element through Java serialization. read consumes the same
 * sequence in the same order, rebuilding the list or leaving it null. Identities are tracked only
 * for the ScalesModel itself, not for the list elements.
 */
package com.nortaza.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ScalesModel$$Parcelable
    implements Parcelable, ParcelWrapper<ScalesModel>
{

    /**
     * The wrapped model, returned unchanged by getParcel.
     */
    private ScalesModel scalesModel$$0;
    public final static Creator<ScalesModel$$Parcelable> CREATOR = new Creator<ScalesModel$$Parcelable>() {


        @Override
        public ScalesModel$$Parcelable createFromParcel(Parcel parcel$$0) {
            return new ScalesModel$$Parcelable (read(parcel$$0, new IdentityCollection()));
        }

        @Override
        public ScalesModel$$Parcelable[] newArray(int size) {
            return new ScalesModel$$Parcelable[size] ;
        }

    }
    ;

    public ScalesModel$$Parcelable(ScalesModel scalesModel$$2) {
        scalesModel$$0 = scalesModel$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$2, int flags) {
        // A fresh IdentityCollection per write means identity keys are numbered per parcel, in
        // step with the fresh collection the CREATOR uses on read.
        write(scalesModel$$0, parcel$$2, flags, new IdentityCollection());
    }

    public static void write(ScalesModel scalesModel$$1, Parcel parcel$$3, int flags, IdentityCollection identityMap$$0) {
        // -1 means this model has not been written yet in this pass; otherwise only its key is
        // emitted.
        int identity$$0 = identityMap$$0 .getKey(scalesModel$$1);
        if (identity$$0 != -1) {
            parcel$$3 .writeInt(identity$$0);
        } else {
            parcel$$3 .writeInt(identityMap$$0 .put(scalesModel$$1));
            // -1 marks a null list so read can tell it from an empty one. A null list writes -1
            // and reads back as null; an empty list writes 0 and reads back as an empty list.
            if (scalesModel$$1 .scaleFormulae == null) {
                parcel$$3 .writeInt(-1);
            } else {
                parcel$$3 .writeInt(scalesModel$$1 .scaleFormulae. size());
                Iterator<ScaleFormulaMap> iter$$0 = scalesModel$$1 .scaleFormulae .iterator();
                while(iter$$0.hasNext()) {
                    // Each element is serialized separately, so two entries holding the same
                    // ScaleFormulaMap come back as two distinct copies.
                    parcel$$3 .writeSerializable((ScaleFormulaMap) iter$$0 .next());
                }
            }
        }
    }

    @Override
    public ScalesModel getParcel() {
        return scalesModel$$0;
    }

    public static ScalesModel read(Parcel parcel$$5, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$5 .readInt();
        // An identity seen earlier in this parcel returns the instance already built, unless that
        // instance is still only reserved.
        if (identityMap$$1 .containsKey(identity$$1)) {
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((ScalesModel) identityMap$$1 .get(identity$$1));
        }
        // The new instance is reserved and registered before the list is read.
        int identity$$2 = identityMap$$1 .reserve();
        ScalesModel scalesModel$$3 = new ScalesModel();
        identityMap$$1 .put(identity$$2, scalesModel$$3);
        ArrayList<ScaleFormulaMap> arrayList$$0;
        int int$$0 = parcel$$5 .readInt();
        // Any negative count is taken as a null list, matching the -1 that write emits.
        if (int$$0 < 0) {
            arrayList$$0 = null;
        } else {
            // The count is used as the initial capacity; a count of 3 reads exactly three
            // serialized elements.
            arrayList$$0 = new ArrayList<ScaleFormulaMap>(int$$0);
            for (int int$$1 = 0; int$$1 < int$$0; int$$1 ++) {
                arrayList$$0 .add(((ScaleFormulaMap) parcel$$5 .readSerializable()));
            }
        }
        scalesModel$$3 .scaleFormulae = arrayList$$0;
        // Also registering the instance under the identity read from the parcel lets later records
        // that carry only this key resolve to it.
        identityMap$$1 .put(identity$$1, scalesModel$$3);
        return scalesModel$$3;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
