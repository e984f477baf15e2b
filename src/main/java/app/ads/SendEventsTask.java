/*
 * Background task that asks an EventManager to load each adapter spec in the list for one
 * placement and event name, all sharing one callback. If any load throws, the loop stops and the
 * manager's listener, when set, is notified through EventPoster. The innermost cause's text is
 * then stored in the manager's errors map under the placement, replacing any earlier entry for it.
 */
package app.ads;

import android.content.Context;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.HashMap;
import java.util.List;

public final class SendEventsTask extends BackgroundTask {

   public final EventManager manager;
   public final String eventName;
   public final Context context;
   public final String placement;
   public final List items;
   public final EventCallback callback;


   public SendEventsTask(EventManager manager, String eventName, Context context, String placement, List items, EventCallback callback) {
      this.manager = manager;
      this.eventName = eventName;
      this.context = context;
      this.placement = placement;
      this.items = items;
      this.callback = callback;
   }

   @Override
   public final void execute() {
      Logger.log(StringFog.decrypt("", ""),
            StringFog.decrypt("", "") + this.eventName);
      try {
         EventManager manager = this.manager;
         Context context = this.context;
         String placement = this.placement;
         String eventName = this.eventName;
         List items = this.items;
         EventCallback callback = this.callback;
         // Loads run in list order on the executing thread; a throw from one skips all the rest.
         for (AdapterSpec spec : (List<AdapterSpec>) items) {
            manager.loadAdapter(context, placement, eventName, spec, callback);
         }
      } catch (Throwable error) {
         AdEventListener listener = this.manager.listener;
         if (listener != null) {
            EventPoster.post(new PlayerEventTask(listener, this.eventName, EventPriority.NORMAL, 11));
         }

         EventManager manager = this.manager;
         HashMap errors;
         // Only the map reference is read under the manager's lock; the put below happens outside
         // it.
         synchronized (manager) {
            errors = manager.errors;
         }

         // record the innermost cause for this placement
         Throwable rootCause;
         // Walks getCause to the deepest throwable: a RuntimeException wrapping an IOException
         // stores the IOException's toString.
         for (rootCause = error; rootCause.getCause() != null; rootCause = rootCause.getCause()) {
         }

         errors.put(this.placement, rootCause.toString());
         DebugLog.logErrorFull(StringFog.decrypt("", ""),
               StringFog.decrypt("", "") + this.eventName, error, true,
               true, false);
      }
   }
}
