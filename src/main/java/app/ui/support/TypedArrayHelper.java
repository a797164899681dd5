/*
 * Static pass-through returning the attribute type TypedArray reports at an index.
 */
package app.ui.support;

import android.content.res.TypedArray;

public abstract class TypedArrayHelper {
	public static int getType(TypedArray typedArray, int index) {
		return typedArray.getType(index);
	}
}
