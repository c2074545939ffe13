/*
 * Subtracts one from a mode value: mode 1 gives ordinal 0, and 0 gives -1.
 */
package enums;

/**
 * Maps a 1-based mode value to the ordinal that the switch statements use.
 */
public class EnumOrdinals {
    public static int ordinal(int value) {
        return value - 1;
    }
}
