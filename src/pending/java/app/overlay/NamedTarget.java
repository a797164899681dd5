/*
 * Pairs a ViewBinder with a growable list of names that starts with the one name given at
 * construction.
 */
package app.overlay;

import java.util.ArrayList;

import binder.ViewBinder;

public final class NamedTarget {
	public final ArrayList names;
	public final ViewBinder owner;

	public NamedTarget(ViewBinder viewBinder, String str) {
		ArrayList arrayList = new ArrayList();
		this.names = arrayList;
		this.owner = viewBinder;
		arrayList.add(str);
	}
}
