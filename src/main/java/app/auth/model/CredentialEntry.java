/*
 * Holds a credential's id, name and display name, built from JSON or from a parcel. fromJsonArray
 * and fromJsonObject read the same three string keys. writeToParcel writes the values as numbered
 * fields 1 to 3, and CREATOR (ParcelableCreator type 2) reads those numbers back into the
 * constructor.
 */
package app.auth.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.firebase_auth_api.b5_2;
import com.google.android.gms.internal.firebase_auth_api.p4_2;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CredentialEntry extends d5.a_2 {
    public static final Parcelable.Creator<CredentialEntry> CREATOR = new ParcelableCreator(2);
    public final String credentialId;
    public final String displayName;
    public final String name;

    /**
     * The parameter order is id, name, display name, not the field declaration order, so JSON and
     * parcel readers must pass them in this order.
     */
    public CredentialEntry(String credentialId, String name, String displayName) {
        this.credentialId = credentialId;
        this.name = name;
        this.displayName = displayName;
    }

    /**
     * A null or empty array returns p4_2.e. Otherwise each element must be an object with all
     * three keys, or org.json throws JSONException.
     */
    public static p4_2 fromJsonArray(JSONArray array) throws JSONException {
        if (array != null) {
            if (array.length() != 0) {
                int i;
                Object[] items = new Object[4];
                for (i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    CredentialEntry entry = new CredentialEntry(object.getString("credentialId"), object.getString("name"), object.getString("displayName"));
                    // Four slots are only a starting size: when the computed capacity exceeds the
                    // current length, Arrays.copyOf grows items, so a fifth entry still fits.
                    int capacity = b5_2.b(items.length, i + 1);
                    if (capacity > items.length) {
                        items = Arrays.copyOf(items, capacity);
                    }

                    items[i] = entry;
                }

                if (i == 0) {
                    return p4_2.e;
                } else {
                    return new p4_2(i, items);
                }
            }
        }

        return p4_2.e;
    }

    public static final CredentialEntry fromJsonObject(JSONObject object) throws JSONException {
        return new CredentialEntry(object.getString("credentialId"), object.getString("name"), object.getString("displayName"));
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Field numbers 1 to 3 must match what ParcelableCreator case 2 reads.
        int start = a.a_2.f0(parcel, 20293);
        a.a_2.Y(parcel, 1, this.credentialId);
        a.a_2.Y(parcel, 2, this.name);
        a.a_2.Y(parcel, 3, this.displayName);
        a.a_2.g0(parcel, start);
    }
}
