/*
 * Callback interface for six events, two of which carry a DataType or an index.
 */
package app.watch;

public interface ResultCallback {
    void onAbstractEvent();

    void onClassEvent();

    void onDefaultEvent();

    void onFinally();

    void onImport(DataType dataType);

    void onNative(int index);
}
