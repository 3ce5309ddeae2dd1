/*
 * Packs a type into the top 7 bits of an int and a value into the low 25 bits, with helpers to
 * split, merge, and set or clear value bits.
 */
package app.player.model.flags;

public class BitFlags {

    private static final int VALUE_BITS = 25;
    /**
     * Type bits only, that is 0xFE000000.
     */
    private static final int TYPE_MASK  = ~((1 << VALUE_BITS) - 1);

    public static final int TYPE_1 = 1 << VALUE_BITS;
    public static final int TYPE_2 = 2 << VALUE_BITS;
    public static final int TYPE_3 = 3 << VALUE_BITS;

    public static final int FLAG_ONE = 1;

    /**
     * True when every bit of flags is set in val, so flags 0 always passes.
     */
    public static boolean hasFlags(int val, int flags) {
        return (val & flags) == flags;
    }

    public static int getValue(int val) {
        return val & (-1 >>> (32 - VALUE_BITS));
    }

    public static int getType(int val) {
        return val & (-1 << VALUE_BITS);
    }

    public static int merge(int type, int value) {
        // Example: merge(TYPE_2, 5) gives 0x04000005, from which getType returns TYPE_2 and
        // getValue returns 5.
        return (value & (-1 >>> (32 - VALUE_BITS))) | (type & (-1 << VALUE_BITS));
    }

    public static int addValue(int val, int value) {
        return val | (value & ((-1 << (32 - VALUE_BITS)) >>> (32 - VALUE_BITS)));
    }

    public static int clearValue(int val, int value) {
        // Clears the given value bits but never the type bits, even when value contains them.
        return val & (~value | TYPE_MASK);
    }
}
