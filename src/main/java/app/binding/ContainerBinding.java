/*
 * Keeps a final reference to one view group, handed in with the root view and binding component.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;

public abstract class ContainerBinding extends androidx.databinding.AUX_2 {
	public final ViewGroup container;
	public ContainerBinding(
		final Object bindingComponent,
		final View view,
		final ViewGroup container
	) {
		super(view, 0, bindingComponent);
		this.container = container;
		
	}
	
}
