package androidx.viewpager2.widget;

/**
 * The app's page change callback: {@link ViewPager2.OnPageChangeCallback} with {@code class_}
 * scrolled, {@code const_} selected and {@code catch_} scroll state changed.
 */
public abstract class Aux_2 extends ViewPager2.OnPageChangeCallback {

    public void class_(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void const_(int position) {
    }

    public void catch_(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        class_(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public final void onPageSelected(int position) {
        const_(position);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        catch_(state);
    }
}
