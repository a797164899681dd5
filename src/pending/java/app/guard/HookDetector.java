/*
 * Runs one of three variants of a runtime integrity check, chosen by mode in run(). Each variant
 * reflectively asks the package manager for an object describing this package and tests one bit of
 * an integer field on it. It then compares two more of that object's fields with the class of
 * ServiceLocator.hostContextHolder() and AppConstants.packagePrefix. Last, it walks the host class
 * hierarchy for matching method names and checks whether the host is an InvocationHandler. Any
 * failing check calls ServiceLocator.getInstance().disable, then ExitHelper.keyClass, then writes
 * false under a mode-specific PreferenceStore key, while reflective exceptions are swallowed so
 * that a missing class, method or field skips checks instead of failing them.
 */
package app.guard;

import app.di.ServiceLocator;

import app.watch.AppConstants;
import app.watch.ExitHelper;
import app.watch.PreferenceStore;
import app.watch.StringDecoder;

import android.app.Activity;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.Locale;

/**
 * The activity, callback and mode are fixed at construction; run() reads them and never changes
 * them.
 */
public final class HookDetector implements Runnable{
    public final Activity activity;
    /**
     * Receives false under keyConst in mode 1, keyReturn in mode 0 and keyNative for any other
     * mode whenever a check fails.
     */
    public final PreferenceStore callback;

    /**
     * 0 selects the keyReturn variant inside run(), 1 selects detectHook(), and every other value,
     * negative ones included, falls to the keyNative default branch.
     */
    public final int mode;

    public HookDetector(Activity activity, PreferenceStore callback, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * This is the mode 1 variant. Unlike the other two, it does not invoke an extra method on the
     * activity or return after the flag-bit failure, so the later checks still run and can report
     * again under the same keyConst key.
     */
    private void detectHook() {
        Activity activity = this.activity;
        PreferenceStore callback = this.callback;
        try {
            // The decoded method must accept (String, int) and be callable on
            // activity.getPackageManager(); if the lookup or the invoke throws, the outermost
            // catch ends every check in this variant at once.
            Class<?> managerClass = Class.forName(StringDecoder.decodeString(2,new byte[]{}));
            Method queryMethod = managerClass.getMethod(StringDecoder.decodeString(2,new byte[]{}), String.class, int.class);
            Object queried = queryMethod.invoke(activity.getPackageManager(), activity.getPackageName(), 0);
            // Each check has its own try, so a missing or mistyped field skips only that check and
            // control moves on to the next one.
            try {
                Field flagsField = queried.getClass().getField(PreferenceStore.decode(2,new byte[]{}));
                // getInt boxes the value into an Integer, which the cast below unboxes again; a
                // non-int field makes getInt throw and skips this check.
                Object flagsValue = flagsField.getInt(queried);

                // Tests bit 1 only: a value of 6 (binary 110) gives 6 >> 1 = 3 and 3 & 1 = 1, so
                // the check fails, while 5 (binary 101) gives 2 & 1 = 0 and it passes.
                int flagBit = (((Integer) flagsValue).intValue() >> 1) & 1;
                if (flagBit != 0) {
                    ServiceLocator.getInstance().disable(null, null);
                    ExitHelper.keyClass(activity);
                    callback.putBoolean(PreferenceStore.keyConst, false);
                }
            } catch (Exception e) {
            }
            try {
                Field classNameField = queried.getClass().getField(PreferenceStore.decode(2,new byte[]{}));
                Object className = classNameField.get(queried);
                Field packageNameField = queried.getClass().getField(PreferenceStore.decode(2,new byte[]{}));
                // A null field value makes toString() throw, and the catch below then skips this
                // whole name check.
                String packageName = packageNameField.get(queried).toString();

                // The host must be the running application class and live under the expected package
                if ((className == null || ServiceLocator.hostContextHolder().getClass().getCanonicalName().contains(className.toString()))
                        && ServiceLocator.hostContextHolder().getClass().equals(activity.getApplication().getClass())) {
                    String prefix = AppConstants.packagePrefix;
                    // Both names must start with the prefix: with a prefix of "app.", a package
                    // "app.demo" passes and "org.demo" fails. A null getPackage() throws and skips
                    // the check.
                    if (!packageName.startsWith(prefix) || !ServiceLocator.hostContextHolder().getClass().getPackage().getName().startsWith(prefix)) {
                        ServiceLocator.getInstance().disable(null, null);
                        ExitHelper.keyClass(activity);
                        callback.putBoolean(PreferenceStore.keyConst, false);
                    }
                } else {
                    // Reached when the host class name does not contain the queried className, or
                    // when the host class differs from the class of activity.getApplication().
                    ServiceLocator.getInstance().disable(null, null);
                    ExitHelper.keyClass(activity);
                    callback.putBoolean(PreferenceStore.keyConst, false);
                }
            } catch (Exception e) {
            }
            // result only ever moves from false to true and is acted on once after both the
            // hierarchy scan and the InvocationHandler test.
            boolean result = false;
            Class<?> currentClass = ServiceLocator.hostContextHolder().getClass();
            String suspectPart = StringDecoder.decodeString(3,new byte[]{});
            String suspectPartOther = StringDecoder.decodeString(5,new byte[]{});
            String suspectName = StringDecoder.decodeString(7,new byte[]{});
            String suspectNameOther = StringDecoder.decodeString(9,new byte[]{});
            // Because && binds tighter than ||, this exemption applies only to the suspectPart
            // substring test; a name equal to allowedName still matches if it contains
            // suspectPartOther or equals either suspect name.
            String allowedName = "getLoadedApkInfo".toUpperCase(Locale.ENGLISH);

            // Scan the host class hierarchy for suspicious method names
            while (currentClass != null && currentClass != Object.class) {
                Method[] declaredMethods = currentClass.getDeclaredMethods();
                for (Method method : declaredMethods) {
                    // Uppercasing with Locale.ENGLISH keeps the comparison independent of the
                    // device locale, so the decoded patterns can match only in their uppercase
                    // form.
                    String methodName = method.getName().toUpperCase(Locale.ENGLISH);
                    if (methodName.contains(suspectPart) && !allowedName.equals(methodName) || methodName.contains(suspectPartOther)
                            || methodName.equals(suspectName) || methodName.equals(suspectNameOther)) {
                        result = true;
                        // break leaves only this inner loop; the public-method scan and the walk
                        // up the superclasses continue, though result can no longer return to
                        // false.
                        break;
                    }
                }

                // getMethods() also returns inherited public methods, so superclass methods are
                // seen again at every level; repeated hits only set result to true again.
                Method[] publicMethods = currentClass.getMethods();
                for (Method method : publicMethods) {
                    String methodName = method.getName().toUpperCase(Locale.ENGLISH);
                    if (methodName.contains(suspectPart) && !allowedName.equals(methodName) || methodName.contains(suspectPartOther)
                            || methodName.equals(suspectName) || methodName.equals(suspectNameOther)) {
                        result = true;
                        break;
                    }
                }

                // getSuperclass() returns null above the top of the chain, which ends the loop
                // through its null test.
                currentClass = (Class) currentClass.getSuperclass();
            }

            Class<?> hostClass = ServiceLocator.hostContextHolder().getClass();
            // The second test already covers the first for any non-null host; if the host class
            // has no superclass, the third test throws and the outer catch skips the report below.
            if ((ServiceLocator.hostContextHolder() instanceof InvocationHandler) || (InvocationHandler.class.isAssignableFrom(hostClass)) || (InvocationHandler.class.isAssignableFrom(hostClass.getSuperclass()))) {
                result = true;
            }
            // A single report covers both the method-name scan and the InvocationHandler test.
            if (result) {
                ServiceLocator.getInstance().disable(null, null);
                ExitHelper.keyClass(activity);
                callback.putBoolean(PreferenceStore.keyConst, false);
            }
        } catch (Exception e) {
        }
    }


    @Override
    public final void run() {
        // Dispatch on mode picks the variant; every variant runs synchronously on the calling
        // thread.
        switch (this.mode) {
            // The mode 0 variant runs the same three checks as detectHook() with different decode
            // arguments, and it writes keyReturn.
            case 0: {
                Activity activity = this.activity;
                PreferenceStore callback = this.callback;
                try {
                    Class<?> managerClass = Class.forName(StringDecoder.decodeString(9,new byte[]{}));
                    Method queryMethod = managerClass.getMethod(StringDecoder.decodeString(9,new byte[]{}), String.class, int.class);
                    Object queried = queryMethod.invoke(activity.getPackageManager(), activity.getPackageName(), 0);
                    try {
                        Field flagsField = queried.getClass().getField(PreferenceStore.decode(9,new byte[]{}));
                        Object flagsValue = flagsField.getInt(queried);

                        int flagBit = (((Integer) flagsValue).intValue() >> 1) & 1;
                        if (flagBit != 0) {
                            ServiceLocator.getInstance().disable(null, null);
                            ExitHelper.keyClass(activity);
                            callback.putBoolean(PreferenceStore.keyReturn, false);
                            // A null parameter-type array and a null argument array both count as
                            // empty, so this calls a decoded public no-argument method on the
                            // activity. If it throws, the inner catch runs, return is skipped and
                            // the later checks still run.
                            activity.getClass().getMethod(StringDecoder.decodeString(4,new byte[]{}), null).invoke(activity, null);
                            // Returning here skips the name and hierarchy checks after a flag-bit
                            // failure has already been reported.
                            return;
                        }
                    } catch (Exception e) {
                    }
                    try {
                        // Same checks as the mode 1 variant, reported under keyReturn; a failure
                        // here does not stop the hierarchy scan that follows.
                        Field classNameField = queried.getClass().getField(PreferenceStore.decode(9,new byte[]{}));
                        Object className = classNameField.get(queried);
                        Field packageNameField = queried.getClass().getField(PreferenceStore.decode(9,new byte[]{}));
                        String packageName = packageNameField.get(queried).toString();

                        // The host must be the running application class and live under the expected package
                        if ((className == null || ServiceLocator.hostContextHolder().getClass().getCanonicalName().contains(className.toString()))
                                && ServiceLocator.hostContextHolder().getClass().equals(activity.getApplication().getClass())) {
                            String prefix = AppConstants.packagePrefix;
                            if (!packageName.startsWith(prefix) || !ServiceLocator.hostContextHolder().getClass().getPackage().getName().startsWith(prefix)) {
                                ServiceLocator.getInstance().disable(null, null);
                                ExitHelper.keyClass(activity);
                                callback.putBoolean(PreferenceStore.keyReturn, false);
                            }
                        } else {
                            ServiceLocator.getInstance().disable(null, null);
                            ExitHelper.keyClass(activity);
                            callback.putBoolean(PreferenceStore.keyReturn, false);
                        }
                    } catch (Exception e) {
                    }
                    boolean result = false;
                    Class<?> currentClass = ServiceLocator.hostContextHolder().getClass();
                    // The decode arguments differ from the other variants, so each mode may scan
                    // for a different set of method-name patterns.
                    String suspectPart = StringDecoder.decodeString(5,new byte[]{});
                    String suspectPartOther = StringDecoder.decodeString(6,new byte[]{});
                    String suspectName = StringDecoder.decodeString(7,new byte[]{});
                    String suspectNameOther = StringDecoder.decodeString(8,new byte[]{});
                    String allowedName = "getLoadedApkInfo".toUpperCase(Locale.ENGLISH);

                    // Scan the host class hierarchy for suspicious method names
                    while (currentClass != null && currentClass != Object.class) {
                        Method[] declaredMethods = currentClass.getDeclaredMethods();
                        for (Method method : declaredMethods) {
                            String methodName = method.getName().toUpperCase(Locale.ENGLISH);
                            if (methodName.contains(suspectPart) && !allowedName.equals(methodName) || methodName.contains(suspectPartOther)
                                    || methodName.equals(suspectName) || methodName.equals(suspectNameOther)) {
                                result = true;
                                break;
                            }
                        }

                        Method[] publicMethods = currentClass.getMethods();
                        for (Method method : publicMethods) {
                            String methodName = method.getName().toUpperCase(Locale.ENGLISH);
                            if (methodName.contains(suspectPart) && !allowedName.equals(methodName) || methodName.contains(suspectPartOther)
                                    || methodName.equals(suspectName) || methodName.equals(suspectNameOther)) {
                                result = true;
                                break;
                            }
                        }

                        // Moves one level up the hierarchy; a failure is reported once after the
                        // loop, not per level.
                        currentClass = (Class) currentClass.getSuperclass();
                    }

                    Class<?> hostClass = ServiceLocator.hostContextHolder().getClass();
                    if ((ServiceLocator.hostContextHolder() instanceof InvocationHandler) || (InvocationHandler.class.isAssignableFrom(hostClass)) || (InvocationHandler.class.isAssignableFrom(hostClass.getSuperclass()))) {
                        result = true;
                    }
                    // Reported under keyReturn, the same key used by the two earlier checks in
                    // this variant.
                    if (result) {
                        ServiceLocator.getInstance().disable(null, null);
                        ExitHelper.keyClass(activity);
                        callback.putBoolean(PreferenceStore.keyReturn, false);
                    }
                } catch (Exception e) {
                }
                // Without this break, control would fall into case 1 and run detectHook() as well.
                break;
            }
            case 1:
                detectHook();
                break;
            // The default variant mirrors mode 0 but reports under keyNative and decodes the four
            // name patterns with arguments 1 to 4.
            default: {
                Activity activity = this.activity;
                PreferenceStore callback = this.callback;
                try {
                    Class<?> managerClass = Class.forName(StringDecoder.decodeString(9,new byte[]{}));
                    Method queryMethod = managerClass.getMethod(StringDecoder.decodeString(9,new byte[]{}), String.class, int.class);
                    Object queried = queryMethod.invoke(activity.getPackageManager(), activity.getPackageName(), 0);
                    try {
                        Field flagsField = queried.getClass().getField(PreferenceStore.decode(9,new byte[]{}));
                        Object flagsValue = flagsField.getInt(queried);

                        int flagBit = (((Integer) flagsValue).intValue() >> 1) & 1;
                        if (flagBit != 0) {
                            ServiceLocator.getInstance().disable(null, null);
                            ExitHelper.keyClass(activity);
                            callback.putBoolean(PreferenceStore.keyNative, false);
                            // Same no-argument activity call as in mode 0; an exception here is
                            // caught, return is skipped and the later checks run.
                            activity.getClass().getMethod(StringDecoder.decodeString(4,new byte[]{}), null).invoke(activity, null);
                            return;
                        }
                    } catch (Exception e) {
                    }
                    try {
                        Field classNameField = queried.getClass().getField(PreferenceStore.decode(9,new byte[]{}));
                        Object className = classNameField.get(queried);
                        Field packageNameField = queried.getClass().getField(PreferenceStore.decode(9,new byte[]{}));
                        String packageName = packageNameField.get(queried).toString();

                        // The host must be the running application class and live under the expected package
                        if ((className == null || ServiceLocator.hostContextHolder().getClass().getCanonicalName().contains(className.toString()))
                                && ServiceLocator.hostContextHolder().getClass().equals(activity.getApplication().getClass())) {
                            String prefix = AppConstants.packagePrefix;
                            if (!packageName.startsWith(prefix) || !ServiceLocator.hostContextHolder().getClass().getPackage().getName().startsWith(prefix)) {
                                ServiceLocator.getInstance().disable(null, null);
                                ExitHelper.keyClass(activity);
                                callback.putBoolean(PreferenceStore.keyNative, false);
                            }
                        } else {
                            ServiceLocator.getInstance().disable(null, null);
                            ExitHelper.keyClass(activity);
                            callback.putBoolean(PreferenceStore.keyNative, false);
                        }
                    } catch (Exception e) {
                    }
                    boolean result = false;
                    Class<?> currentClass = ServiceLocator.hostContextHolder().getClass();
                    // These decode arguments overlap with the ones used for the class and method
                    // lookups in other variants; only the returned strings decide what matches.
                    String suspectPart = StringDecoder.decodeString(1,new byte[]{});
                    String suspectPartOther = StringDecoder.decodeString(2,new byte[]{});
                    String suspectName = StringDecoder.decodeString(3,new byte[]{});
                    String suspectNameOther = StringDecoder.decodeString(4,new byte[]{});
                    String allowedName = "getLoadedApkInfo".toUpperCase(Locale.ENGLISH);

                    // Scan the host class hierarchy for suspicious method names
                    while (currentClass != null && currentClass != Object.class) {
                        Method[] declaredMethods = currentClass.getDeclaredMethods();
                        for (Method method : declaredMethods) {
                            String methodName = method.getName().toUpperCase(Locale.ENGLISH);
                            if (methodName.contains(suspectPart) && !allowedName.equals(methodName) || methodName.contains(suspectPartOther)
                                    || methodName.equals(suspectName) || methodName.equals(suspectNameOther)) {
                                result = true;
                                break;
                            }
                        }

                        Method[] publicMethods = currentClass.getMethods();
                        for (Method method : publicMethods) {
                            String methodName = method.getName().toUpperCase(Locale.ENGLISH);
                            if (methodName.contains(suspectPart) && !allowedName.equals(methodName) || methodName.contains(suspectPartOther)
                                    || methodName.equals(suspectName) || methodName.equals(suspectNameOther)) {
                                result = true;
                                break;
                            }
                        }

                        currentClass = (Class) currentClass.getSuperclass();
                    }

                    Class<?> hostClass = ServiceLocator.hostContextHolder().getClass();
                    // The same InvocationHandler test as the other variants, with the same
                    // exception path when the host class has no superclass.
                    if ((ServiceLocator.hostContextHolder() instanceof InvocationHandler) || (InvocationHandler.class.isAssignableFrom(hostClass)) || (InvocationHandler.class.isAssignableFrom(hostClass.getSuperclass()))) {
                        result = true;
                    }
                    if (result) {
                        ServiceLocator.getInstance().disable(null, null);
                        ExitHelper.keyClass(activity);
                        // The last report in this variant; any exception before it leaves
                        // keyNative unwritten by this step.
                        callback.putBoolean(PreferenceStore.keyNative, false);
                    }
                } catch (Exception e) {
                }
                // Ends the default branch; this variant has no early return after the name or
                // hierarchy checks.
                break;
            }
        }
    }
}
