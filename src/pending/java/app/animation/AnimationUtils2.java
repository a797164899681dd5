/*
 * Collects independent static helpers that join strings and numbers, fill maps, inflate views, add
 * style spans, read a binder from a Parcel and pass composed text to external calls. No helper
 * keeps state or calls another, so each can be used alone. Several write into a StringBuilder,
 * Parcel or map supplied by the caller, and that object is changed after the call.
 */
package app.animation;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcel;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.applovin.impl.kc;
import com.applovin.impl.mediation.g_2;
import com.applovin.impl.oj;
import com.applovin.impl.sdk.k_2;
import com.applovin.impl.sdk.t_2;
import com.applovin.mediation.MaxAdListener;
import com.bytedance.sdk.component.adexpress.dynamic.kbJ.Xfw;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.ads.zzfe;
import com.google.android.gms.internal.ads.zzgza;
import com.google.android.gms.internal.firebase_auth_api.zzxr;
import com.google.android.gms.internal.play_billing.zzby;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Shared helpers for building strings, logging, views and small computations.
 */
public abstract class AnimationUtils2 {

    
    /**
     * a and b are added before the product, then max is added: (2, 3, 4, 1) gives (2 + 3) * 4 + 1
     * = 21, and int overflow wraps silently.
     */
    public static int multiplyAndAdd(int a, int b, int c, int max)
    {
      return (a + b) * c + max;
    }
    
    public static Object getExtraParameter(k_2 paramSdk, String paramString)
    {
      return paramSdk.g0().getExtraParameters().get(paramString);
    }

    /**
     * Each element is cast to CharSequence, so a list holding another type throws
     * ClassCastException; ["a", "b"] yields "a,b", a single element yields itself and an empty
     * list yields "".
     */
    public static String joinWithComma(List content) {
        StringBuilder builder = new StringBuilder();
        Iterator iterator = content.iterator();
        if (iterator.hasNext()) {
            while (true) {
                builder.append((CharSequence) iterator.next());
                if (!iterator.hasNext()) {
                    break;
                }
                builder.append((CharSequence) ",");
            }
        }
        return builder.toString();
    }
    
    public static StringBuilder buildString(int paramInt, String paramString1, String paramString2, String paramString3, String paramString4)
    {
      // Appends in a different order from the parameters: (7, "a", "b", "c", "d") builds "abc7d".
      // The builder is returned unfinished so callers can keep appending.
      return new StringBuilder(paramString1).append(paramString2).append(paramString3).append(paramInt).append(paramString4);
    }
    
    /**
     * Mutates the caller's builder before returning its full text; negative values print in two's
     * complement, so -1 appends "ffffffff".
     */
    public static String appendHex(int paramInt, StringBuilder paramStringBuilder)
    {
      return paramStringBuilder.append(Integer.toHexString(paramInt)).toString();
    }

    public static String concatWithLong(String paramString1, long paramLong, String paramString2)
    {
      return new StringBuilder(paramString1).append(paramLong).append(paramString2).toString();
    }

    public static String concatLong(long paramLong, String paramString)
    {
      // The number goes after the string: (5, "id=") gives "id=5".
      return new StringBuilder(paramString).append(paramLong).toString();
    }

    public static void logWithCounter(int paramInt1, String paramString1, String paramString2)
    {
      // The second string is the first argument to kc.d and the first string plus the number is
      // the second: (3, "n=", "x") passes "x" and "n=3".
      kc.d(paramString2, new StringBuilder(paramString1).append(paramInt1).toString());
    }

    public static View inflateView(ViewGroup viewGroup, int layoutId, ViewGroup parent, boolean attachToRoot) {
        // Only the context comes from viewGroup; inflation is against parent, and with
        // attachToRoot true LayoutInflater returns parent rather than the new view.
        return LayoutInflater.from(viewGroup.getContext()).inflate(layoutId, parent, attachToRoot);
    }

    public static int sumOfThree(int paramInt1, int paramInt2, int paramInt3)
    {
      // Only the first value passes through zzgza.zzD before the other two are added.
      return zzgza.zzD(paramInt1) + paramInt2 + paramInt3;
    }

    public static void noOp()
    {}

    public static void putColor(int paramInt1, int paramInt2, int paramInt3, HashMap paramHashMap, String paramString)
    {
      // Color.rgb packs the three channels with full alpha into one int, which is boxed as the
      // value under the key.
      paramHashMap.put(paramString, Color.rgb(paramInt1, paramInt2, paramInt3));
    }

    public static String concatStrings(String paramString1, String paramString2)
    {
      return new StringBuilder(paramString1).append(paramString2).toString();
    }

    public static void sendConcatenated(String prefix, String middle, String key, t_2 target, String suffix)
    {
      // The last parameter is the first argument to target.a; the message is prefix, middle and
      // key in that order.
      target.a(suffix, new StringBuilder(prefix).append(middle).append(key).toString());
    }

    public static String concatIntString(int paramInt, String paramString)
    {
      return paramInt + paramString;
    }

    public static boolean matchesName(Xfw paramNode, String paramString)
    {
      // TextUtils.equals treats two nulls as equal instead of throwing.
      return TextUtils.equals(paramNode.oDV().ZpL(), paramString);
    }

    public static void putTwoInts(int paramInt1, HashMap paramHashMap, String paramString1, int paramInt2, String paramString2)
    {
      HashMap localHashMap = paramHashMap;
      // The puts run in order, so when both keys are equal the second value replaces the first.
      localHashMap.put(paramString1, paramInt1);
      localHashMap.put(paramString2, paramInt2);
    }

    public static void logConcatenated(String paramString1, String paramString2, String paramString3)
    {
      kc.d(paramString3, new StringBuilder(paramString1).append(paramString2).toString());
    }

    public static oj createTimedValue(String key, long time, TimeUnit unit)
    {
      // Converts to milliseconds before boxing, so 2 and SECONDS give 2000; TimeUnit saturates at
      // Long.MAX_VALUE instead of overflowing.
      return oj.a(key, Long.valueOf(unit.toMillis(time)));
    }

    public static void sendListenerLog(StringBuilder paramStringBuilder, MaxAdListener paramMaxAdListener, t_2 paramTarget, String paramString)
    {
      paramStringBuilder.append(paramMaxAdListener);
      paramTarget.a(paramString, paramStringBuilder.toString());
    }

    public static String concatObject(Object content, String target) {
        // The target comes first and content after, so ("x", "id=") gives "id=x"; a null content
        // appends "null".
        StringBuilder builder = new StringBuilder(target);
        builder.append(content);
        return builder.toString();
    }

    public static void logConcat(String paramString1, String paramString2, String paramString3)
    {
      // paramString2 leads with paramString1 appended, and String.valueOf turns a null
      // paramString1 into "null".
      zzfe.zzf(paramString3, paramString2.concat(String.valueOf(paramString1)));
    }

    public static HashMap singletonMap(String key, String value)
    {
      HashMap localHashMap = new HashMap();
      localHashMap.put(key, value);
      return localHashMap;
    }

    public static void logWithIntSuffix(int paramInt, String paramString1, String paramString2)
    {
      zzfe.zzf(paramString2, new StringBuilder(paramString1).append(paramInt).toString());
    }

    public static zzxr wrapIntBytes(Integer paramInteger, ByteBuffer paramByteBuffer)
    {
      // putInt writes at the current position in the buffer's byte order and throws
      // BufferOverflowException with fewer than four bytes left; array() then returns the whole
      // backing array.
      return zzxr.zza(paramByteBuffer.putInt(paramInteger.intValue()).array());
    }

    public static void sendConcatenatedPair(String prefix, String suffix, t_2 target, String key)
    {
      target.a(key, new StringBuilder(prefix).append(suffix).toString());
    }

    public static IObjectWrapper readWrapper(Parcel parcel) {
        // The parcel is recycled here, so the binder has to be read first and the caller must not
        // use the parcel afterwards.
        IObjectWrapper asInterface = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return asInterface;
    }

    public static void setStyleSpan(int style, SpannableStringBuilder ssb, int start, int end, int flags) {
        // start and end are character offsets, and flags such as Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        // decide whether the span grows on insertions at its edges.
        ssb.setSpan(new StyleSpan(style), start, end, flags);
    }

    public static String describeBundle(g_2 paramAdViewRenderer, StringBuilder paramStringBuilder, String paramString, Bundle paramBundle)
    {
      paramStringBuilder.append(g_2.c(paramAdViewRenderer));
      paramStringBuilder.append(paramString);
      paramStringBuilder.append(paramBundle);
      return paramStringBuilder.toString();
    }

    public static int sumWithComputedValue(int paramInt1, int paramInt2, int paramInt3)
    {
      // As in sumOfThree, only the first value passes through zzby.zzw before the plain additions.
      return zzby.zzw(paramInt1) + paramInt2 + paramInt3;
    }

}
