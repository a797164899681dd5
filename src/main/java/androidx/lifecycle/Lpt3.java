package androidx.lifecycle;

/**
 * The app's observable value holder: {@link MediatorLiveData} (a MutableLiveData that can follow
 * sources) with its members under the app's names ({@code final_} reads, {@code finally_} sets,
 * {@code throws_} posts, {@code public_} observes, {@code native_} tells whether it has observers). The app's view models hold it as {@link lPT3}.
 */
public class Lpt3<T> extends MediatorLiveData<T> {

    public Lpt3() {
        super();
    }

    public final T final_() {
        return getValue();
    }

    public final void finally_(T value) {
        setValue(value);
    }

    public final void throws_(T value) {
        postValue(value);
    }

    public final void public_(LifecycleOwner owner, Observer<? super T> observer) {
        observe(owner, observer);
    }

    public final boolean native_() {
        return hasObservers();
    }
}
