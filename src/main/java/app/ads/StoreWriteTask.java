/*
 * Background task that writes one key/value pair to a CallContext store; kind 0 also writes the
 * current time in milliseconds, as a decimal string, under a key derived from the original key.
 */
package app.ads;

import java.util.Calendar;

public final class StoreWriteTask extends BackgroundTask {

   public final int kind;
   public final CallContext store;
   public final String key;
   public final String value;


   public StoreWriteTask(CallContext store, String key, String value, int kind) {
      this.kind = kind;
      this.store = store;
      this.key = key;
      this.value = value;
   }

   @Override
   public final void execute() {
      int kind = this.kind;
      String value = this.value;
      String key = this.key;
      CallContext store = this.store;
      switch (kind) {
      case 0: {
         store.put(key, value);
         // also records when the value was written
         String timestampKey = DebugLog.toText("", "", new StringBuilder().append(key));
         String name = AppInfo.NAME;
         store.put(timestampKey, Long.toString(Calendar.getInstance().getTimeInMillis()));
         return;
      }
      // Any kind other than 0 writes only the value, with no timestamp.
      default:
         store.put(key, value);
         return;
      }
   }
}
