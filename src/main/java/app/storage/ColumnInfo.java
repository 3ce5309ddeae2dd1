/*
 * Immutable description of one table column: its position, Java value type, whether it may hold
 * null, and its name.
 */
package app.storage;

public class ColumnInfo {

    public final int index;
    public final Class<?> valueType;
    public final boolean nullable;
    public final String name;

    public ColumnInfo(int index, Class<?> valueType, boolean nullable, String name) {
        this.index     = index;
        this.valueType = valueType;
        this.nullable  = nullable;
        this.name      = name;
    }
}
