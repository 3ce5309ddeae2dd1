/*
 * Declares string constants for three-digit and six-digit codes, read through the static fields;
 * the private constructor is used only to create the static INSTANCE.
 */
package app.codes;

public class ReportCodes {

    private ReportCodes() {
    }

    public static final String code660 = "660";
    public static final String code760 = "760";
    public static final String code730 = "730";
    public static final String code690 = "690";

    public static final String code640001 = "640001";
    public static final String code640002 = "640002";
    public static final String code640003 = "640003";


    public static ReportCodes INSTANCE = new ReportCodes();
}
