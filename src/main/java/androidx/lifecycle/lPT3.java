package androidx.lifecycle;

/**
 * The app's observable value holder: {@link MediatorLiveData} (a MutableLiveData that can follow sources) with its members under the app's
 * names ({@code final_} reads, {@code finally_} sets, {@code throws_} posts, {@code public_} observes).
 */
public class lPT3 extends MediatorLiveData {

    public lPT3() {
        super();
    }

    public final Object final_() {
        return getValue();
    }

    public final void finally_(Object value) {
        setValue(value);
    }

    public final void throws_(Object value) {
        postValue(value);
    }

    public final void public_(LifecycleOwner owner, Observer observer) {
        observe(owner, observer);
    }
}
