package androidx.lifecycle;

/**
 * The observable value the app's view models hold: an {@link Lpt3} of any value.
 */
public class lPT3 extends Lpt3<Object> {

    public lPT3() {
        super();
    }
}
