/*
 * Static pass-throughs to the theme-aware Resources color and color state list lookups, letting
 * callers resolve a color resource against an optional theme.
 */
package app.ui.support;

import android.content.res.ColorStateList;
import android.content.res.Resources;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ColorResources {
	public static int resolveColor(Resources resources, int resourceId, Resources.Theme theme) {
		return resources.getColor(resourceId, theme);
	}

	@NonNull
	public static ColorStateList resolveColorStateList(@NonNull Resources resources, int resourceId, @Nullable Resources.Theme theme) {
		return resources.getColorStateList(resourceId, theme);
	}
}
