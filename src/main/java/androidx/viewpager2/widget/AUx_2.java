package androidx.viewpager2.widget;

/**
 * The app's page transformer: {@link ViewPager2.PageTransformer} under its minified name.
 */
public interface AUx_2 extends ViewPager2.PageTransformer {
}
