/*
 * Two static helpers: one wraps a looper in a Handler, and one parses HTML in legacy mode, which
 * gives the same output as the older one-argument fromHtml.
 */
package worker;

import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.Spanned;

/**
 * Makes the handler the notification listener posts its main-thread work to, and reads HTML text
 * into a styled one.
 */
public final class KClassHelper {

    private KClassHelper() {
    }

    public static Handler createHandler(Looper looper) {
        return new Handler(looper);
    }

    public static Spanned toSpanned(String html) {
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
    }
}
