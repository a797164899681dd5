package androidx.lifecycle;

/**
 * The app's observable value holder: {@link MediatorLiveData} (a MutableLiveData that can follow
 * sources). The app's view models hold it as {@link lPT3}.
 */
public class Lpt3<T> extends MediatorLiveData<T> {

    public Lpt3() {
        super();
    }
}
