/*
 * FilterPanel holding ContactsAdapter entries; the array is stored as passed, not copied.
 */
package app.ui.support;

public final class ResourceSet implements FilterPanel {
	public final ContactsAdapter[] entries;

	public ResourceSet(ContactsAdapter[] entries) {
		this.entries = entries;
	}
}
