/*
 * Asks ClassesInfoCache for the type's info on every call, wraps it in a new prN_2 and overwrites
 * that type's map entry, so the map always holds the latest wrapper.
 */
package androidx.lifecycle;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * ClassesInfoCache under the app's name: const_ is the shared cache, catch_ holds the callback
 * infos found so far by class, and catch_(type, methods) finds and keeps a class's annotated
 * lifecycle callbacks.
 */
public final class pRN {

    public static final pRN const_ = new pRN();

    public final Map<Class<?>, prN_2> catch_ = new HashMap<>();

    public prN_2 catch_(Class<?> type, Method[] declaredMethods) {
        prN_2 info = new prN_2(ClassesInfoCache.sInstance.getInfo(type));
        catch_.put(type, info);
        return info;
    }
}
