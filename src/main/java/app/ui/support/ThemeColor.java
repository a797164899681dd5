/*
 * Immutable record of a tint together with the configuration and theme it belongs to; the theme is
 * kept only as its hash code.
 */
package app.ui.support;

import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;

public final class ThemeColor {
	public final ColorStateList tint;
	public final Configuration configuration;
	public final int themeHash;

	public ThemeColor(ColorStateList tint, Configuration configuration, Resources.Theme theme) {
		this.tint = tint;
		this.configuration = configuration;
		// Null becomes 0, same as a theme hashing to 0.
		this.themeHash = theme == null ? 0 : theme.hashCode();
	}
}
