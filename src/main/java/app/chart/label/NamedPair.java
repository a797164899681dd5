package app.chart.label;

/**
 * Named pair of float values
 */
public final class NamedPair {

    public final float second;
    public final float first;
    public final String label;

    /**
     * @param label  the label
     * @param first  the first
     * @param second the second
     */
    public NamedPair(String label, float first, float second) {
        // Fields are final; a pair cannot change after construction.
        this.label = label;
        this.first = first;
        this.second = second;
    }

}
