package app.ads;

/**
 * Base of the billing activity between it and the ad activity: the generated injection step.
 * purchaseFlow holds the purchase flow's analytics target while one is open.
 */
public abstract class ActivityBase extends BaseAdActivity {
    public Object purchaseFlow;
}
