/*
 * AuthCredential subclass with an access token and provider, both left unset here.
 */
package app.auth.model;

public final class OAuthCredential extends AuthCredential {

    public String accessToken;

    public SignInCredential provider;

    public OAuthCredential(String provider, String providerId) {
        super(provider, providerId);
    }
}
