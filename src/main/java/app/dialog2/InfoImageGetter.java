/*
 * Supplies images for Html text in InfoDialogFragment. Each image source name is looked up as a
 * drawable resource in the app's package, and the result is sized to its intrinsic bounds and
 * tinted with the given color. Any failure is reported through the ErrorReporter from
 * ServiceLocator, and the image is then null.
 */
package app.dialog2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;

import androidx.annotation.DrawableRes;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.drawable.DrawableCompat;
import hu.selronia.tibowa.ui.dialog.InfoDialogFragment;
import app.di.ServiceLocator;
import app.watch.AppComponent;
import app.watch.ErrorReporter;

public final class InfoImageGetter implements Html.ImageGetter {
    public final InfoDialogFragment fragment;
    public final int tintColor;

    public InfoImageGetter(InfoDialogFragment fragment, int color) {
        this.fragment = fragment;
        this.tintColor = color;
    }

    @Override
    public Drawable getDrawable(String name) {
        try {
            InfoDialogFragment fragment = this.fragment;
            Context context = fragment.getContext();
            // getIdentifier returns 0 when no drawable has that name. Loading id 0 then throws,
            // which lands in the catch block.
            @DrawableRes int resId = fragment.getResources().getIdentifier(name, "drawable", fragment.getContext().getPackageName());
            Drawable drawable;
            // mutate() gives this drawable its own state, so the tint below does not change other
            // users of the same resource.
            drawable = AppCompatResources.getDrawable(context, resId).mutate();
            // Html needs explicit bounds to draw an image. Without them it has zero size.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            DrawableCompat.setTint(drawable, tintColor);

            return drawable;
        } catch (Exception e) {
            ErrorReporter reporter = ServiceLocator.getErrorReporter();
            // The failing name is included in the message, so the reported error shows which image
            // source could not be loaded.
            String msg = "InfoDialogFragment.ImageGetter() " + name;
            ((AppComponent) reporter).report(msg, e);
        }
        return null;

    }

}
