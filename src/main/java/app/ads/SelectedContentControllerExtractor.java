/*
 * Returns the selected content controller of the InneractiveUnitController at index 0 of the
 * argument list; the call context is not used.
 */
package app.ads;

import com.fyber.inneractive.sdk.external.InneractiveUnitController;

import java.util.ArrayList;

/**
 * Ad controller extractor.
 *
 */
public final class SelectedContentControllerExtractor implements ValueExtractor {
    @Override
    public final Object create(ArrayList list, CallContext callContext) {
        InneractiveUnitController unitController = (InneractiveUnitController) list.get(0);
        return unitController.getSelectedContentController();
    }
}
