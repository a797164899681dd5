/*
 * A plain container of lookup maps, key sets and a failure flag, with no logic of its own, so
 * whatever fills it decides what each collection holds.
 */
package app.overlay;

import java.util.HashMap;
import java.util.HashSet;
import java.util.WeakHashMap;

public final class OverlayRegistry {
	/**
	 * The constructor sets this to false, and no code in this class changes it.
	 */
	public boolean failed;
	public final HashMap byKey = new HashMap();
	public final HashMap byName = new HashMap();
	public final HashMap byId = new HashMap();
	public final HashSet keys = new HashSet();
	public final HashSet nativeKeys = new HashSet();
	public final HashSet publicKeys = new HashSet();
	public final HashMap byValue = new HashMap();
	public final HashSet staticKeys = new HashSet();
	/**
	 * Entries here are held by weak keys, so each one can disappear once its key is no longer
	 * strongly reachable anywhere else.
	 */
	public final WeakHashMap weakRefs = new WeakHashMap();

	public OverlayRegistry() {
		this.failed = false;
	}
}
