/*
 * Ignores both parameters and returns the shared DependencyHolder.INSTANCE.
 */
package app.ads;

import com.hyprmx.android.sdk.core.DependencyHolder;

import java.util.ArrayList;

public final class DependencyHolderProvider implements ValueExtractor2 {
    @Override
    public final Object invoke(ArrayList args, Arguments arguments) { return DependencyHolder.INSTANCE; }
}
