package config;

/**
 * The app language tag and community language in force, set when the setting router map starts.
 */
public class AppLanguageConfig {

    private static final AppLanguageConfig INSTANCE = new AppLanguageConfig();

    private String appLanguageTag;
    private String communityLanguage;

    public static AppLanguageConfig getInstance() {
        return INSTANCE;
    }

    public void setAppLanguageTag(String appLanguageTag) {
        this.appLanguageTag = appLanguageTag;
    }

    public void setCommunityLanguage(String communityLanguage) {
        this.communityLanguage = communityLanguage;
    }
}
