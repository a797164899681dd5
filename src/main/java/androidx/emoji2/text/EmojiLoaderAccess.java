/*
 * Lives in EmojiCompatInitializer's package so that outside code can call the background loader's
 * package-private doLoad.
 */
package androidx.emoji2.text;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * The app's reach into EmojiCompatInitializer's package-private background loader: loads the
 * default font-provider metadata on the given executor and reports to the callback.
 */
public final class EmojiLoaderAccess {

    private EmojiLoaderAccess() {
    }

    /**
     * The loader is typed Object and cast here, and anything else throws ClassCastException.
     */
    public static void doLoad(Object loader, EmojiCompat.MetadataRepoLoaderCallback callback, ThreadPoolExecutor executor) {
        ((EmojiCompatInitializer.BackgroundDefaultLoader) loader).doLoad(callback, executor);
    }
}
