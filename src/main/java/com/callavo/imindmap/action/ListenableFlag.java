/*
 * Holds an action's enabled flag, starting true, and tells each registered listener the new value
 * only when the value actually changes. Listeners are called before the field is stored, so
 * isEnabled inside a callback still returns the old value.
 */
package com.callavo.imindmap.action;

import com.callavo.imindmap.data.FlagListener;

import java.util.ArrayList;
import java.util.List;

public abstract class ListenableFlag implements Action {
   private boolean enabled = true;
   private final transient List listeners = new ArrayList<>();

   @Override
   public final void setEnabled(boolean enabled) {
      if(this.enabled != enabled) {
         for(FlagListener listener : (List<FlagListener>)this.listeners) {
            listener.onFlagChanged(enabled);
         }
      }

      this.enabled = enabled;
   }

   @Override
   public final boolean isEnabled() {
      return this.enabled;
   }

   public final void addListener(FlagListener listener) {
      this.listeners.add(listener);
   }
}
