/*
 * Static helpers that read typed arguments from a list through getArg and look up views: a
 * visibility test, a search under a root view for a view of a given class, an activity's content
 * view, and a search for a WebView in an activity. The two searches hand the walk to ViewScanner,
 * collect matches into a fresh list, and return the first match or null.
 */
package app.ads;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.webkit.WebView;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.List;

/**
 * View finder.
 *
 */
public final class ViewFinder extends DebugLog {

    static {
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
    }

    public static boolean isViewVisible(ArrayList list) {
        View view = (View) getArg(list, 0, View.class);
        // Uses the shared ViewScanner.visibleRect as scratch; getGlobalVisibleRect overwrites the
        // hit rect and returns true only when some part of the view is visible on screen.
        Rect rect = ViewScanner.visibleRect;
        view.getHitRect(rect);
        return view.getGlobalVisibleRect(rect);
    }

    public static View findViewOfClass(ArrayList list) {
        View view = (View) getArg(list, 0, View.class);
        Class<?> cls = (Class) getArg(list, 1, Class.class);
        // Unboxing requires the third argument to be a non-null Boolean.
        boolean visibility = (Boolean) getArg(list, 2, Boolean.class);
        Rect rect = ViewScanner.visibleRect;
        ArrayList<View> list2 = new ArrayList<>();
        ViewScanner.scan(view, cls, null, true, visibility, null, null, list2);
        // Only the first match, in the order ViewScanner collected it, is returned; null when
        // nothing matched.
        return !list2.isEmpty() ? list2.get(0) : null;
    }

    public static View getContentView(ArrayList list) {
        Activity activity = (Activity) getArg(list, 0, Activity.class);
        Rect rect = ViewScanner.visibleRect;
        // android.R.id.content is the frame that holds the activity's content view.
        return activity.findViewById(android.R.id.content);
    }

    public static WebView findWebView(ArrayList list) {
        Activity activity = (Activity) getArg(list, 0, Activity.class);
        int window = -1;
        String name = null;
        List arrayList = new ArrayList<>();
        // Trailing arguments are optional and positional: index 1 is read only if present, index 2
        // only if index 1 was, and so on. The defaults are -1, null and an empty list.
        if (list.size() > 1) {
            window = (Integer) getArg(list, 1, Integer.class);
            if (list.size() > 2) {
                name = (String) getArg(list, 2, String.class);
                if (list.size() > 3) {
                    arrayList = (List) getArg(list, 3, List.class);
                }
            }
        }
        Rect rect = ViewScanner.visibleRect;
        ArrayList<View> list3 = new ArrayList<>();
        ViewScanner.scanFor(activity, WebView.class, window, name, true, false, null, arrayList, list3);
        // Returns the first collected WebView, or null when the scan found none.
        return list3.size() > 0 ? (WebView) list3.get(0) : null;
    }

    public ViewFinder(int i) {
        super(i);
    }

}
