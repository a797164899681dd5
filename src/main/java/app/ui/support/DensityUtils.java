/*
 * Stateless helpers that read display values through the given Resources, using ResourcesCompat
 * for the float and themed-colour lookups.
 */
package app.ui.support;

import android.content.res.Resources;

import androidx.core.content.res.ResourcesCompat;

/**
 * Static helpers that read display values from Resources.
 */
public abstract class DensityUtils {

	/** The alpha that disabled controls are drawn with (Material's disabled emphasis). */
	public static float getDisabledAlpha(Resources resources) {
		// Reads a float dimen resource, so the value comes from Material's resources and is not a
		// constant here.
		return ResourcesCompat.getFloat(resources, com.google.android.material.R.dimen.material_emphasis_disabled);
	}

	/** A colour resource in the given theme. */
	public static int getColor(Resources resources, int id, Resources.Theme theme) {
		// The theme is passed on, so theme-dependent colour state is resolved against it.
		return ResourcesCompat.getColor(resources, id, theme);
	}

	/** The display's width in pixels. */
	public static int getScreenWidth(Resources resources) {
		return resources.getDisplayMetrics().widthPixels;
	}
}
