/*
 * Mutable static slots for a primary and a secondary ad id, null until assigned.
 */
package adclient;

public class AdIdConfig {
    public static String adIdPrimary;
    public static String adIdSecondary;
}
