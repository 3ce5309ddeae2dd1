/*
 * String codes for English, Chinese and Indian languages, using the two-letter ISO 639-1 forms,
 * plus codes for mixed English blends.
 */
package app.analytics;

public class LanguageCodes {

    public static final String englishCode = "en";
    public static final String chineseCode = "zh";
    public static final String hindiCode = "hi";
    public static final String marathiCode = "mr";
    public static final String gujaratiCode = "gu";
    public static final String bengaliCode = "bn";
    public static final String tamilCode = "ta";
    public static final String malayalamCode = "ml";
    public static final String punjabiCode = "pa";
    public static final String kannadaCode = "kn";
    public static final String teluguCode = "te";

    //Mixed Languages
    public static final String hinglishCode = "hie";
    /**
     * Each mixed code is its base language code followed by "e", for example "te" becomes "tee"
     * and "ml" becomes "mle".
     */
    public static final String tenglishCode = "tee";
    public static final String tanglishCode = "tae";
    public static final String manglishCode = "mle";

}
