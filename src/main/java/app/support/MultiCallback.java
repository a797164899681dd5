/*
 * Serves several unrelated callback roles, with the kind field, fixed at construction, choosing
 * the behaviour where a method depends on it. It fades ViewPager2 pages and reports no descendant
 * Glide request managers. It makes empty lists for an object pool and points media readers at file
 * descriptors. It returns default settings and computes fade alphas. It wraps errors for
 * com.bumptech.glide.prN_2.d.
 */
package app.support;

import android.content.res.AssetFileDescriptor;
import android.media.MediaExtractor;
import android.media.MediaMetadataRetriever;
import android.os.ParcelFileDescriptor;
import android.view.View;

import androidx.annotation.NonNull;

import androidx.fragment.app.FragmentManager;

import animation.FadeEvaluator;
import animation.FadeMath;
import animation.FadeResult;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.util.pool.FactoryPools;
import settings.CachedSettings;
import config.ConfigParser;
import functions.ValueConsumer;
import io.reactivex.rxjava3.exceptions.OnErrorNotImplementedException;
import media.DataSourceInitializer;
import app.chart.paint.Utils;
import session.SessionLimits;
import timing.TimeSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;

import org.json.JSONObject;

import weather.FeatureFlags;

public final class MultiCallback implements androidx.viewpager2.widget.ViewPager2.PageTransformer, RequestManagerTreeNode, FactoryPools.Factory<Object>, DataSourceInitializer,
        ConfigParser, FadeEvaluator, ValueConsumer {

    /**
     * Ignores both arguments and fixes kind at 6.
     */
    public MultiCallback(SessionRecord sessionRecord, FragmentManager fragmentManager) {

        this.kind = 6;
    }

    public MultiCallback(int i) {

        this.kind = i;
    }

    // Default config that expires one hour from now.
    public static CachedSettings buildConfig(TimeSource timeSource) {
        final SessionLimits limits = new SessionLimits(8);
        final FeatureFlags flags = new FeatureFlags(true, false, false);
        final long expiresAt = System.currentTimeMillis() + 3600000;
        return new CachedSettings(expiresAt, limits, flags, 10.0, 1.2, 60);
    }

    @Override
    public final void accept(final Object o) {
        // The received object must be a Throwable; it is wrapped in OnErrorNotImplementedException
        // before being handed on, and any other type throws ClassCastException.
        com.bumptech.glide.prN_2.d(new OnErrorNotImplementedException((Throwable) o));
    }

    /**
     * Kind 0, the main screens' pagers: a page fades out as it moves away from the centre.
     */
    @Override
    public final void transformPage(@NonNull final View page, final float position) {
        // Alpha falls linearly with distance from the centre and is clamped at 0: position 0.25
        // gives 0.75, while -1.5 gives 0 rather than -0.5.
        page.setAlpha(Math.max(0f, 1f - Math.abs(position)));
    }

    /**
     * Kind 6, the request managers of a fragment manager's lifecycle: it tracks no child managers.
     */
    @NonNull
    @Override
    public final Set<RequestManager> getDescendants() {
        return Collections.emptySet();
    }

    @Override
    public final Object create() {
        // Each call yields a new empty list.
        return new ArrayList();
    }

    @Override
    public final void initExtractor(final MediaExtractor mediaExtractor, final Object o) throws IOException {
        // Kind 1 expects an AssetFileDescriptor and uses only its offset and length window. Kind 0
        // and every other kind expect a ParcelFileDescriptor. A mismatched type throws
        // ClassCastException; initRetriever follows the same rules.
        switch (this.kind) {
            case 0:
            default:
                mediaExtractor.setDataSource(((ParcelFileDescriptor) o).getFileDescriptor());
                break;
            case 1: {
                final AssetFileDescriptor fileDescriptor = (AssetFileDescriptor) o;
                mediaExtractor.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
            }
        }
    }

    @Override
    public final CachedSettings parse(TimeSource timeSource, JSONObject jsonObject) {
        // The JSON content is not read; every parse yields the same defaults with a fresh expiry.
        return buildConfig(timeSource);
    }

    @Override
    public final void initRetriever(final MediaMetadataRetriever mediaMetadataRetriever, final Object o) {
        switch (this.kind) {
            case 0:
            default:
                mediaMetadataRetriever.setDataSource(((ParcelFileDescriptor) o).getFileDescriptor());
                break;
            case 1: {
                final AssetFileDescriptor fileDescriptor = (AssetFileDescriptor) o;
                mediaMetadataRetriever.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
            }
        }
    }

    @Override
    public final FadeResult evaluate(final float offset, final float start, final float end) {
        switch (this.kind) {
            case 10: {
                // Kind 10 keeps the first alpha at 255; the second comes from FadeMath.lerpAlpha
                // over start to end with end values 0 and 255, and the result is flagged true.
                return new FadeResult(255, FadeMath.lerpAlpha(start, end, offset, 0, 255), true);
            }
            default: {
                // Any other kind splits the range at a point d computed by Utils.lerpFloat from
                // end, start and 0.35. The first alpha comes from lerpAlpha over start to d with
                // values 255 and 0, the second over d to end with values 0 and 255, and the result
                // is flagged false.
                final float d = Utils.lerpFloat(end, start, 0.35f, start);
                return new FadeResult(FadeMath.lerpAlpha(start, d, offset, 255, 0), FadeMath.lerpAlpha(d, end, offset, 0, 255), false);
            }
        }
    }

    public final int kind;
}
