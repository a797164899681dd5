/*
 * Immutable FilterPanel value pairing a Source with start and end indices and a label; the
 * constructor checks neither their order nor null.
 */
package app.ui.support;

import container.Source;

public final class ResourceRef implements FilterPanel {
	public final Source source;
	public final int startIndex;
	public final int endIndex;
	public final String label;

	public ResourceRef(Source source, int startIndex, int endIndex, String label) {
		this.source = source;
		this.startIndex = startIndex;
		this.endIndex = endIndex;
		this.label = label;
	}
}
