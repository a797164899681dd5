/*
 * Names the three roles a view can take: parent, obstruction or underlying.
 */
package app.overlay;

public enum ViewKind {
	PARENT_VIEW,
	OBSTRUCTION_VIEW,
	UNDERLYING_VIEW
}
