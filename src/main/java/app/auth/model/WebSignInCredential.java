/*
 * Sign-in credential holding a code, provider and session ids, a web credential object, tenant,
 * nonce and redirect URL in final fields. writeToParcel numbers these fields 1 to 7, and
 * ParcelableCreator type 11 reads them back by the same numbers.
 */
package app.auth.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.firebase_auth_api.h2_2;

public final class WebSignInCredential extends SignInCredential {
    public static final Parcelable.Creator<WebSignInCredential> CREATOR = new ParcelableCreator(11);
    public final h2_2 webCredential;
    public final String signInCode;
    public final String providerId;
    public final String sessionId;
    public final String tenantId;
    public final String nonce;
    public final String redirectUrl;

    public WebSignInCredential(String signInCode, String providerId, String sessionId, h2_2 webCredential, String tenantId, String nonce, String redirectUrl) {
        // A null code is stored as an empty string, so both getters return a non-null value.
        this.signInCode = signInCode == null ? "" : signInCode;
        this.providerId = providerId;
        this.sessionId = sessionId;
        this.webCredential = webCredential;
        this.tenantId = tenantId;
        this.nonce = nonce;
        this.redirectUrl = redirectUrl;
    }
    /**
     * Only the web credential is set; the null code becomes an empty string and the other fields
     * stay null.
     */
    public static WebSignInCredential fromWebCredential(h2_2 webSignInCredential) {
        c5.d0_2.h(webSignInCredential, "Must specify a non-null webSignInCredential");
        return new WebSignInCredential(null, null, null, webSignInCredential, null, null, null);
    }

    @Override
    public final String getSignInCode() {
        return this.signInCode;
    }

    @Override
    public final String getSignInId() {
        // Returns the same value as getSignInCode.
        return this.signInCode;
    }

    @Override
    public final SignInCredential copy() {
        // The copy shares the same webCredential reference rather than duplicating that object.
        return new WebSignInCredential(this.signInCode, this.providerId, this.sessionId, this.webCredential, this.tenantId, this.nonce, this.redirectUrl);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Renumbering any field here requires the same change in ParcelableCreator case 11.
        int start = a.a_2.f0(parcel, 20293);
        a.a_2.Y(parcel, 1, this.signInCode);
        a.a_2.Y(parcel, 2, this.providerId);
        a.a_2.Y(parcel, 3, this.sessionId);
        a.a_2.X(parcel, 4, this.webCredential, flags);
        a.a_2.Y(parcel, 5, this.tenantId);
        a.a_2.Y(parcel, 6, this.nonce);
        a.a_2.Y(parcel, 7, this.redirectUrl);
        a.a_2.g0(parcel, start);
    }
}
