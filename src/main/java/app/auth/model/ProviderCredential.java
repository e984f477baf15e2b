/*
 * AuthCredential subclass with a ProviderData field that stays null until assigned.
 */
package app.auth.model;

import app.auth.data.ProviderData;

public final class ProviderCredential extends AuthCredential {
    public ProviderCredential(String provider, String providerId) {
        super(provider, providerId);
    }

    public ProviderData provider;
}
