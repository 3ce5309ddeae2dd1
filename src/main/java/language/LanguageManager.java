/*
 * Keeps the user's chosen interface language and community tags in shared preferences, and applies
 * a language by pushing a Locale into Android resource configurations. Language tags are
 * two-letter codes that toLocale turns into Locales with country IN. changeLanguage,
 * restoreSavedLocale and changeLanguageIfNeeded all end in updateLocale; the first two go through
 * applyLocale, which updates both the application context and the given one. The static lists
 * allLanguages and regionalLanguages are shared state that the build methods clear and refill on
 * every call, and lookups such as indexOfLanguage and isSupportedLanguage rebuild them before
 * searching. The remaining methods return fixed per-language names and per-tag resource strings.
 */
package language;

import android.content.Context;
import android.text.TextUtils;

import com.privatra.dorritro.library.commonutils.PreferenceUtils;
import com.dordeno.dorritro.language.LanguageInfo;
import com.dordeno.dorritro.setting.R;

import appcontext.AppContextHolder;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LanguageManager {
    /**
     * Preference key under which the selected language tag is stored; an empty value means none
     * has been chosen, which isLanguageSelected and restoreSavedLocale test.
     */
    public static final String langTagKey = "sp_key_lan_tag";
    public static final String fallbackTag = "a";
    public static final String langCommunityTagKey = "sp_key_lan_community_tag";
    public static final String newUserCommunityTagKey = "sp_key_new_user_community_tag";
    /**
     * Shared list refilled by buildAllLanguages; other methods reassign it to that method's return
     * value, which is this same list object.
     */
    public static LinkedList<LanguageInfo> allLanguages = new LinkedList<>();
    /**
     * Shared list refilled by buildRegionalLanguages, holding a subset of the tags in
     * allLanguages.
     */
    public static LinkedList<LanguageInfo> regionalLanguages = new LinkedList<>();

    /**
     * Held in memory only: setCommunityEnabled changes it and nothing here writes it to
     * preferences, so each process starts with false.
     */
    public static boolean communityEnabled = false;

    /**
     * Updates both the application-wide context and the given one, since each context can hold its
     * own Resources configuration.
     */
    public static void applyLocale(Context context, Locale locale) {
        updateLocale(AppContextHolder.getAppContext(), locale);
        updateLocale(context, locale);
    }

    public static boolean changeLanguage(Context context, String strNewLanTag) {
        // Read before the write below so the comparison sees the previous tag.
        String strOldLanguageTag = PreferenceUtils.getString(context, LanguageManager.langTagKey, "");

        // Stored even when it equals the old tag, and in that case the method returns false
        // without touching any locale. Example: old "hi", new "ta" saves "ta", applies ta_IN and
        // returns true.
        PreferenceUtils.putString(context, LanguageManager.langTagKey, strNewLanTag);

        if (strNewLanTag.equals(strOldLanguageTag)) {
            return false;
        }
        applyLocale(context, toLocale(strNewLanTag));
        return true;
    }

    public static void setNewUserCommunityTag(Context context, String communityTag) {
        PreferenceUtils.putString(context, newUserCommunityTagKey, communityTag);
    }

    public static void setCommunityEnabled(boolean enable) {
        communityEnabled = enable;
    }

    public static String getLanguageCommunityTag(Context context) {
        return PreferenceUtils.getString(context, langCommunityTagKey, "");
    }

    public static Locale getSavedLocale() {
        // With no saved tag this yields a Locale with an empty language and country IN, because
        // toLocale does no checking.
        String currentTag = PreferenceUtils.getString(AppContextHolder.getAppContext(), langTagKey, "");
        return toLocale(currentTag);
    }

    public static String getSystemLanguage(Context context) {
        // Reads a preference named system_language rather than the device setting; an empty or
        // unsupported value falls back to "en", so both "fr" and "" give "en".
        String systemTag = PreferenceUtils.getString(context, "system_language", "");
        return (TextUtils.isEmpty(systemTag) || !isSupportedLanguage(systemTag)) ? "en" : systemTag;
    }

    public static int indexOfLanguage(String strLanTag) {
        // Rebuilds the shared list before searching. Returns 0 when no tag matches, which is also
        // the index of "en", so a miss and "en" give the same result.
        allLanguages = buildAllLanguages();
        int index = 0;
        for (int i = 0; i < allLanguages.size(); i++) {
            if (strLanTag.equals(allLanguages.get(i).strLanTag)) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Clears and refills the shared list in a fixed order with ten tags and their native-script
     * labels, and returns that list itself. It is synchronized so two concurrent rebuilds do not
     * interleave their clear and add calls.
     */
    public static synchronized LinkedList<LanguageInfo> buildAllLanguages() {
        allLanguages.clear();
        allLanguages.add(new LanguageInfo("en", "English"));
        allLanguages.add(new LanguageInfo("hi", "हिंदी"));
        allLanguages.add(new LanguageInfo("te", "తెలుగు"));
        allLanguages.add(new LanguageInfo("ta", "தமிழ்"));
        allLanguages.add(new LanguageInfo("mr", "मराठी"));
        allLanguages.add(new LanguageInfo("ml", "മലയാളം"));
        allLanguages.add(new LanguageInfo("kn", "ಕನ್ನಡ"));
        allLanguages.add(new LanguageInfo("gu", "ગુજરાતી"));
        allLanguages.add(new LanguageInfo("bn", "বাংলা"));
        allLanguages.add(new LanguageInfo("pa", "ਪੰਜਾਬੀ"));

        return allLanguages;
    }

    public static String getNativeName(String tag) {
        // Also knows "zh", which buildAllLanguages does not list; any other tag gives an empty
        // string. A null tag throws, because a switch on a String dereferences it.
        switch (tag) {
            case "en":
                return "English";
            case "hi":
                return "हिंदी";
            case "te":
                return "తెలుగు";
            case "ta":
                return "தமிழ்";
            case "mr":
                return "मराठी";
            case "ml":
                return "മലയാളം";
            case "kn":
                return "ಕನ್ನಡ";
            case "gu":
                return "ગુજરાતી";
            case "bn":
                return "বাংলা";
            case "pa":
                return "ਪੰਜਾਬੀ";
            case "zh":
                return "中文";
        }
        return "";
    }


    public static String getEnglishName(String tag) {
        // Uses the same tag set as getNativeName but returns English names; unmatched tags give
        // "".
        switch (tag) {
            case "en":
                return "English";
            case "hi":
                return "Hindi";
            case "te":
                return "Telugu";
            case "ta":
                return "Tamil";
            case "mr":
                return "Marathi";
            case "ml":
                return "Malayalam";
            case "kn":
                return "Kannada";
            case "gu":
                return "Gujarati";
            case "bn":
                return "Bengali";
            case "pa":
                return "Punjabi";
            case "zh":
                return "Chinese";
        }
        return "";
    }

    public static String getAllLanguagesJson() {
        // Produces a JSON array string in list order, for example
        // [{"strLanTag":"en","strLanDesc":"English"},...]; an entry whose put fails is logged and
        // left out.
        allLanguages = buildAllLanguages();
        JSONArray ja = new JSONArray();
        for (LanguageInfo info : allLanguages) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("strLanTag", info.strLanTag);
                jsonObject.put("strLanDesc", info.strLanDesc);
                ja.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return ja.toString();
    }

    /**
     * Holds five tags in a display order that differs from allLanguages, and returns the shared
     * list itself.
     */
    public static synchronized LinkedList<LanguageInfo> buildRegionalLanguages() {
        regionalLanguages.clear();
        regionalLanguages.add(new LanguageInfo("hi", "हिंदी"));
        regionalLanguages.add(new LanguageInfo("ta", "தமிழ்"));
        regionalLanguages.add(new LanguageInfo("ml", "മലയാളം"));
        regionalLanguages.add(new LanguageInfo("te", "తెలుగు"));
        regionalLanguages.add(new LanguageInfo("mr", "मराठी"));

        return regionalLanguages;
    }

    public static String getRegionalLanguagesJson() {
        // Same JSON shape as getAllLanguagesJson, built from the five regional entries.
        regionalLanguages = buildRegionalLanguages();
        JSONArray ja = new JSONArray();
        for (LanguageInfo info : regionalLanguages) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("strLanTag", info.strLanTag);
                jsonObject.put("strLanDesc", info.strLanDesc);
                ja.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return ja.toString();
    }

    /**
     * Country is always IN, so "ta" becomes ta_IN and "en" becomes en_IN; the tag is not checked
     * against the supported list.
     */
    public static Locale toLocale(String strLanTag) {
        return new Locale(strLanTag, "IN");
    }

    public static String getNewUserCommunityTag(Context context) {
        String communityTag = PreferenceUtils.getString(context, newUserCommunityTagKey, "");
        TextUtils.isEmpty(communityTag);
        return communityTag;
    }

    public static Map<String, String> getConfirmTexts(Context context) {
        // Each of these tip and title maps is new per call, keyed by the ten tags of
        // buildAllLanguages, with strings fetched through the given context.
        Map<String, String> tips = new HashMap<>();
        tips.put("en", context.getString(R.string.str_confirm_en));
        tips.put("hi", context.getString(R.string.str_confirm_hi));
        tips.put("mr", context.getString(R.string.str_confirm_mr));
        tips.put("gu", context.getString(R.string.str_confirm_gu));
        tips.put("bn", context.getString(R.string.str_confirm_bn));
        tips.put("ta", context.getString(R.string.str_confirm_ta));
        tips.put("ml", context.getString(R.string.str_confirm_ml));
        tips.put("pa", context.getString(R.string.str_confirm_pa));
        tips.put("kn", context.getString(R.string.str_confirm_kn));
        tips.put("te", context.getString(R.string.str_confirm_te));
        return tips;
    }

    public static boolean getCommunityEnabled() {
        return communityEnabled;
    }

    public static Map<String, String> getChooseLanguageTips(Context context) {
        Map<String, String> tips = new HashMap<>();
        tips.put("en", context.getString(R.string.str_choose_language_tips_en));
        tips.put("hi", context.getString(R.string.str_choose_language_tips_hi));
        tips.put("mr", context.getString(R.string.str_choose_language_tips_mr));
        tips.put("gu", context.getString(R.string.str_choose_language_tips_gu));
        tips.put("bn", context.getString(R.string.str_choose_language_tips_bn));
        tips.put("ta", context.getString(R.string.str_choose_language_tips_ta));
        tips.put("ml", context.getString(R.string.str_choose_language_tips_ml));
        tips.put("pa", context.getString(R.string.str_choose_language_tips_pa));
        tips.put("kn", context.getString(R.string.str_choose_language_tips_kn));
        tips.put("te", context.getString(R.string.str_choose_language_tips_te));
        return tips;
    }

    public static String getSavedLanguageTag(Context context) {
        return PreferenceUtils.getString(context, langTagKey, "");
    }

    /**
     * @return the abbreviated form for some language tags; any other tag is returned unchanged
     */
    public static String getAbbreviatedTag(String tag) {
        // "mr", although it is a regional tag, falls through unchanged like every unlisted tag.
        switch (tag) {
            case "hi":
                return "hie";
            case "ta":
                return "tae";
            case "ml":
                return "mle";
            case "te":
                return "tee";
            default:
                break;
        }
        return tag;
    }

    public static Map<String, String> getChooseLanguageTitles(Context context) {
        // Same ten keys as getConfirmTexts, holding the choose-language titles.
        Map<String, String> titles = new HashMap<>();
        titles.put("en", context.getString(R.string.str_choose_language_en));
        titles.put("hi", context.getString(R.string.str_choose_language_hi));
        titles.put("mr", context.getString(R.string.str_choose_language_mr));
        titles.put("gu", context.getString(R.string.str_choose_language_gu));
        titles.put("bn", context.getString(R.string.str_choose_language_bn));
        titles.put("ta", context.getString(R.string.str_choose_language_ta));
        titles.put("ml", context.getString(R.string.str_choose_language_ml));
        titles.put("pa", context.getString(R.string.str_choose_language_pa));
        titles.put("kn", context.getString(R.string.str_choose_language_kn));
        titles.put("te", context.getString(R.string.str_choose_language_te));
        return titles;
    }

    public static void restoreSavedLocale(Context context) {
        String lastLanTag = PreferenceUtils.getString(context, langTagKey, "");
        // With no saved tag, the system-language locale is applied but not stored, so
        // isLanguageSelected stays false afterwards.
        if (TextUtils.isEmpty(lastLanTag)) {
            applyLocale(context, toLocale(getSystemLanguage(context)));
        } else {
            applyLocale(context, toLocale(lastLanTag));
            // Writes back the value just read, leaving the preference unchanged.
            PreferenceUtils.putString(context, langTagKey, lastLanTag);
        }
    }

    public static boolean isEnglish(Context context) {
        // Compares only the stored tag, so an unset tag counts as not English even when the
        // applied locale is en_IN from the fallback.
        return getSavedLanguageTag(context).equals("en");
    }

    public static boolean isLanguageSelected(Context context) {
        return !TextUtils.isEmpty(getSavedLanguageTag(context));
    }

    public static boolean isRegionalLanguage(String lanTag) {
        // Rejects null and empty tags before rebuilding and scanning the five regional entries.
        if (TextUtils.isEmpty(lanTag)) return false;
        LinkedList<LanguageInfo> infoList = buildRegionalLanguages();
        if (infoList == null || infoList.isEmpty()) return false;
        for (LanguageInfo info : infoList) {
            if (lanTag.equals(info.strLanTag)) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasNewUserCommunityTag(Context context) {
        String newUserCommunityTag = PreferenceUtils.getString(context, newUserCommunityTagKey, "");
        return !"".equals(newUserCommunityTag);
    }

    public static boolean isSupportedLanguage(String tag) {
        // Rebuilds allLanguages on every call; a null or empty tag never matches.
        LinkedList<LanguageInfo> infoList = buildAllLanguages();
        if (infoList == null || infoList.isEmpty()) return false;
        for (LanguageInfo info : infoList) {
            if (!TextUtils.isEmpty(tag) && tag.equals(info.strLanTag)) return true;
        }
        return false;
    }

    public static boolean setLanguageCommunityTag(Context context, String groupCode) {
        // An empty code is ignored and reported as no change. Otherwise the code is stored, and
        // the result is true only when it differs from the previous one, e.g. "g1" after "g1"
        // gives false.
        if (TextUtils.isEmpty(groupCode)) {
            return false;
        }
        String oldGroupCode = PreferenceUtils.getString(context,
                LanguageManager.langCommunityTagKey, "");
        PreferenceUtils.putString(context, LanguageManager.langCommunityTagKey, groupCode);
        return !groupCode.equals(oldGroupCode);
    }

    public static boolean changeLanguageIfNeeded(Context context, String lan) {
        // Compares with the saved tag but never saves lan, and updates only the given context, not
        // the application context as applyLocale does.
        String saveLan = PreferenceUtils.getString(context, LanguageManager.langTagKey, "");
        if (lan.equals(saveLan)) {
            return false;
        }
        updateLocale(context, LanguageManager.toLocale(lan));
        return true;
    }

    public static void updateLocale(Context context, Locale locale) {
        android.content.res.Resources resources = context.getResources();
        android.content.res.Configuration configuration = resources.getConfiguration();
        // Mutates the Configuration object held by these Resources; updateConfiguration then
        // pushes it back with the current display metrics so resources resolve for the new locale.
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
