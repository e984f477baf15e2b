/*
 * Callback contract for attaching to and detaching from an Android Activity.
 */
package app.ads;

import android.app.Activity;

public interface ActivityHook {
    void attach(Activity activity);

    void detach(Activity activity);
}
