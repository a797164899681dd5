package app.dialog2;

/**
 * Wraps a DatePickerObserver so it can be added to the picker's listener list.
 */
public final class DatePickerObserverHolder {
    public final DatePickerObserver observer;

    public DatePickerObserverHolder(DatePickerObserver observer) {
        this.observer = observer;
    }

}
