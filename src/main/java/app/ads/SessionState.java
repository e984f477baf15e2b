/*
 * Mutable holder of session fields whose constructor picks defaults by kind. Kind 1 creates a
 * HashSet of entries and a HashMap cache. Every other kind sets the string defaults and enabled to
 * true, stores a String in entries, and uses a ConcurrentHashMap cache.
 */
package app.ads;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.io.Serializable;
import java.util.AbstractMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.ConcurrentHashMap;

public final class SessionState {
   public AbstractMap cache;
   public Object value;
   public boolean visible;
   /**
    * Typed Serializable so it can hold either the HashSet or the String set by the constructor;
    * readers must check which one it holds.
    */
   public Serializable entries;
   public boolean locked;
   public String name;
   public String prefix;
   public String type;
   public boolean enabled;

   /**
    * Leaves every field at its Java default, including a null cache and null entries.
    */
   public SessionState() {
   }

   public SessionState(int kind) {
      switch (kind) {
         case 1:
            this.entries = new HashSet();
            this.cache = new HashMap();
            return;
         default:
            this.name = "";
            this.type = StringFog.decrypt("", "");
            this.enabled = true;
            this.prefix = "";
            this.visible = false;
            ConcurrentHashMap map = new ConcurrentHashMap();
            this.cache = map;
            this.locked = false;
            this.entries = "";
            return;
      }
   }
}
