package app.engine.filter;

/**
 * A filter put on the project: its template id, and whether the editor chose it by itself.
 */
public class FilterObject {
    private long filterId;
    private boolean automatic;

    public long getFilterId() {
        return filterId;
    }

    public boolean isAutomatic() {
        return automatic;
    }
}
