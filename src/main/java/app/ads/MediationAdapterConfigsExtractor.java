/*
 * Returns the adapter configurations held by the MediationConfig at index 0 of the argument list;
 * the call context is not used.
 */
package app.ads;

import com.fyber.fairbid.mediation.config.MediationConfig;

import java.util.ArrayList;

/**
 * Adapter Configuration extractor.
 *
 */
public final class MediationAdapterConfigsExtractor implements ValueExtractor {
    @Override
    public final Object create(ArrayList list, CallContext callContext) {
        MediationConfig config = (MediationConfig) list.get(0);
        return config.getAdapterConfigurations();
    }
}
