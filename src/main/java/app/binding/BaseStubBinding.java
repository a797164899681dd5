/*
 * Abstract AUX_2 subclass whose constructor passes its view, count and component to the superclass
 * unchanged.
 */
package app.binding;

import android.view.View;

public abstract class BaseStubBinding extends androidx.databinding.AUX_2 {
  public BaseStubBinding(View view, int localFieldCount, Object component) {
    super(view, localFieldCount, component);
  }
}
