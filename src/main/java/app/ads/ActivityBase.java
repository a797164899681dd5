/*
 * Abstract activity layer between BaseAdActivity and its subclasses, adding one untyped public
 * field.
 */
package app.ads;

/**
 * Base of the billing activity between it and the ad activity: the generated injection step.
 * While purchaseFlow is set, a purchase result is also logged as an analytics event.
 */
public abstract class ActivityBase extends BaseAdActivity {
    public Object purchaseFlow;
}
