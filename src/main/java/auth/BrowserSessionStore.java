/*
 * Static helpers that open a named SharedPreferences file for browser sign-in session data, and
 * that wipe every key from such a file.
 */
package auth;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Iterator;

public final class BrowserSessionStore
{
  public static final BrowserSessionStore INSTANCE = new BrowserSessionStore();
  
  public static SharedPreferences getSessionPreferences(Context context, String name)
  {
    // The name is appended to a fixed prefix, so each name gets its own file; mode 0 is
    // MODE_PRIVATE.
    return context.getSharedPreferences("com.google.firebase.auth.internal.browserSignInSessionStore." + name, 0);
  }
  
  public static void clearPreferences(SharedPreferences preferences)
  {
    SharedPreferences.Editor editor = preferences.edit();
    // Keys come from getAll and are removed through a single editor, so apply writes all the
    // removals in one asynchronous commit.
    Iterator<String> iterator = preferences.getAll().keySet().iterator();
    while (iterator.hasNext()) {
      editor.remove(iterator.next());
    }
    editor.apply();
  }
}
