/*
 * Ties a Property and its float values to a KeyframeSet and finds accessor methods on a target
 * class by reflection. The constructor turns the values into evenly spaced keyframes.
 * findCachedMethod consults a class-to-name map, locked during use, and on a miss calls
 * findPropertyMethod, which builds the accessor name with buildAccessorName and tries candidate
 * parameter types. After construction or clone, keyframeSet and activeKeyframeSet point to one
 * set.
 */
package app.animation;

import android.util.Log;
import android.util.Property;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Holds a property, its keyframes and the accessor methods looked up for it by reflection.
 */
public final class PropertyValuesHolder implements Cloneable {

    /** The name of the property; also the key under which accessor methods are cached. */
    public String propertyName;

    public Method setterMethod;

    public Method getterMethod;

    public Property property;

    /**
     * Set to float by the constructor and replaced by findPropertyMethod with whichever parameter
     * type it matched.
     */
    public Class valueType;

    public KeyframeSet keyframeSet = null;
    public KeyframeSet activeKeyframeSet = keyframeSet;

    public float currentFraction;

    public final Object[] reusableArgs = new Object[1];
    
    
    public PropertyValuesHolder(Property property, float... values) {
        this.setterMethod = null;
        this.getterMethod = null;
        this.keyframeSet = null;
        boolean error = false;
        this.property = property;
        if (property != null) {
          this.propertyName = property.getName();
        }
        this.valueType = float.class;
        
        int numKeyframes = values.length;
        // At least two slots, so one value becomes a move from an unvalued start keyframe to that
        // value; an empty values array fails on values[0].
        Keyframe[] arrayOfKeyframe = new Keyframe[Math.max(numKeyframes, 2)];
        if (numKeyframes == 1)
        {
          arrayOfKeyframe[0] = new Keyframe(0.0F);
          arrayOfKeyframe[1] = new Keyframe(1.0F, values[0]);
          error = Float.isNaN(values[0]);
        }
        else
        {
          arrayOfKeyframe[0] = new Keyframe(0.0F, values[0]);
          for (int i = 1; i < numKeyframes; i++)
          {
            // Fractions are spread evenly over 0 to 1, so three values sit at 0, 0.5 and 1; the
            // float cast keeps the division from truncating to 0.
            arrayOfKeyframe[i] = new Keyframe((float) i / (numKeyframes - 1), values[i]);
            if (Float.isNaN(values[i])) {
              error = true;
            }
          }
        }
        if (error) {
          // NaN values only produce a warning; construction still goes ahead with them.
          Log.w("Animator", "Bad value (NaN) in float animator");
        }
        this.activeKeyframeSet = this.keyframeSet = new KeyframeSet(arrayOfKeyframe);
    }
    
    public static String buildAccessorName(String paramString1, String paramString2)
    {
      if ((paramString2 == null) || (paramString2.length() == 0)) {
        return paramString1;
      }
      // Only the first character is upper-cased: ("set", "alpha") gives "setAlpha", while a null
      // or empty name returns the prefix alone.
      return paramString1 + Character.toUpperCase(paramString2.charAt(0)) + paramString2.substring(1);
    }
    
    @Override
    public final PropertyValuesHolder clone()
    {
      PropertyValuesHolder localPropertyValuesHolder;
      try
      {
        // super.clone copies every field shallowly; the keyframe set is then cloned so the copy's
        // keyframes are independent, while property and evaluator stay shared.
        localPropertyValuesHolder = (PropertyValuesHolder)super.clone();
        localPropertyValuesHolder.propertyName = this.propertyName;
        localPropertyValuesHolder.property = this.property;
        localPropertyValuesHolder.keyframeSet = this.keyframeSet.clone();
        localPropertyValuesHolder.evaluator = this.evaluator;
      }
      catch (CloneNotSupportedException localCloneNotSupportedException)
      {
        localPropertyValuesHolder = null;
      }
      // Repointed at the copy's own set; the shallow copy would otherwise keep the original's.
      localPropertyValuesHolder.activeKeyframeSet = localPropertyValuesHolder.keyframeSet;
      return localPropertyValuesHolder;
    }
    
    /**
     * Returns the property name followed by its keyframes.
     */
    @Override
    public final String toString()
    {
      return this.propertyName + ": " + this.keyframeSet.toString();
    }
    
    public final Method findPropertyMethod(Class targetClass, String prefix, Class type) {
        String accessorName = buildAccessorName(prefix, this.propertyName);
        Method localMethod = null;
        // With no type, the lookup is for a public method taking no arguments.
        if (type == null) {
            try {
                localMethod = targetClass.getMethod(accessorName, (Class[])null);
            } catch (NoSuchMethodException e) {
            }
        } else {
            Class[] valueTypes;
            if (type.equals(Float.class)) {
                valueTypes = floatValueTypes;
            } else if (type.equals(Integer.class)) {
                valueTypes = intValueTypes;
            } else if (type.equals(Double.class)) {
                valueTypes = doubleValueTypes;
            } else {
                valueTypes = new Class[1];
                valueTypes[0] = type;
            }
            // Candidates are tried in order, first as public methods, inherited ones included,
            // then as methods declared on targetClass itself, opened with setAccessible; the first
            // match wins and sets valueType. For Float with only setAlpha(int) present, float,
            // Float and double fail and int is chosen.
            int numKeyframes2 = valueTypes.length;
            int i = 0;
            while (i < numKeyframes2) {
                Class cls = valueTypes[i];
                Class[] classArrays = new Class[1];
                classArrays[0] = cls;
                try {
                    localMethod = targetClass.getMethod(accessorName, classArrays);
                    this.valueType = cls;
                    break;
                } catch (NoSuchMethodException e) {
                    try {
                        localMethod = targetClass.getDeclaredMethod(accessorName, classArrays);
                        localMethod.setAccessible(true);
                        this.valueType = cls;
                        break;
                    } catch (NoSuchMethodException e2) {
                        i++;
                    }
                }
            }
        }
        // A missing method is logged and returned as null rather than thrown.
        if (localMethod == null) {
            Log.w("PropertyValuesHolder", "Method " + buildAccessorName(prefix, this.propertyName) + "() with type " + type + " not found on target class " + targetClass);
        }
        return localMethod;
    }
    
    public final Method findCachedMethod(Class targetClass, HashMap cache, String prefix, Class type) {
        HashMap classCache;
        boolean found = false;
        // Lookup and insertion happen under the map's lock, so two threads cannot both build the
        // nested map for one class.
        synchronized(cache) {
            classCache = (HashMap)cache.get(targetClass);
            Method method = null;
            if (classCache != null) {
                // containsKey tells a cached null, stored for a method that was not found, apart
                // from an absent entry, so failed lookups are not repeated.
                found = classCache.containsKey(this.propertyName);
                if (found) {
                    method = (Method)classCache.get(this.propertyName);
                }
            } else {
                found = false;
            }
            if (!found) {
                method = findPropertyMethod(targetClass, prefix, type);
                if (classCache == null) {
                    classCache = new HashMap();
                    cache.put(targetClass, classCache);
                }
                classCache.put(this.propertyName, method);
            }
            // On a cache hit findPropertyMethod is skipped, so valueType is left as it was.
            return method;
        }
    }

    public TypeEvaluator evaluator;
    /**
     * Keyed by class, then by property name; static, so shared by all instances and threads.
     */
    public static final HashMap setterCache = new HashMap();
    public static final HashMap getterCache = new HashMap();
    
    /**
     * Preference order for each requested type: its primitive, its boxed form, then the other
     * numeric types.
     */
    public static final Class[] floatValueTypes = {Float.TYPE, Float.class, Double.TYPE, Integer.TYPE, Double.class, Integer.class};
    public static final Class[] intValueTypes = {Integer.TYPE, Integer.class, Float.TYPE, Double.TYPE, Float.class, Double.class};
    public static final Class[] doubleValueTypes = {Double.TYPE, Double.class, Float.TYPE, Integer.TYPE, Float.class, Integer.class};
}
