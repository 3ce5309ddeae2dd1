/*
 * Holds one mutable static int counter starting at zero and shared across the whole class loader.
 */
package app.analytics;

public class SessionCounter {
    public static int count = 0;
}
