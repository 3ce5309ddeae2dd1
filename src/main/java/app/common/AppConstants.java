/*
 * Holds app-wide constants and a few mutable statics: sound and cache switches, a default locale,
 * and the scale used by dpToPx. Most values are compile-time constants that callers inline.
 * SCREEN_DENSITY is different: it is read from the system resources when the class is initialized,
 * so the first use of dpToPx, density or any other field that is not inlined runs that read.
 */
package app.common;

import android.content.res.Resources;

import java.util.Locale;

/**
 * Global app constants
 */
public class AppConstants {

    public static final boolean FLAG_DISABLED = false;

    public static final String ROLE_EDITOR = "editor";

    public static final int FONT_SIZE_DEFAULT = 35;

    public static final String ROLE_PHOTOGRAPHER = "photographer";

    public static final String ROLE_ACTOR = "actor";

    public static final int TIMEZONE_OFFSET = -12;

    public static final int CHANNEL_COUNT = 4;

    public static final int SAMPLE_RATE_FACTOR = 4;

    public static final String OP_PLAYER_KEYFRAME_SEEK = "OP_Player_Keyframe_Seek";

    public static final int LEVEL_FOUR = 4;

    public static final String OP_CLIP_STREAM_CREATE = "OP_Clip_Stream_Create";

    public static final int DURATION_SHORT_MS = 1000;

    public static final int LEVEL_TWO = 2;

    public static final int MODE_NONE = 0;

    public static final int MODE_ONE = 1;

    public static final int DURATION_LONG_MS = 2200;

    public static final int LEVEL_THREE = 3;

    public static final int LEVEL_FIVE = 5;

    public static final int FRAME_DELAY_MS = 600;

    public static final int CACHE_TIMEOUT_MS = 1000;

    public static final int LOCALE_EN_CODE = 1033;

    public static final int RETRY_DELAY_MS = 3000;

    public static final int TIMEOUT_MS = 35000;

    public static final String TYPE_VIDEO = "video";

    public static final String TYPE_GIF = "gif";

    public static final int STEP_ONE = 1;
    public static final int LEVEL_EIGHT = 8;
    public static final int LEVEL_NINE = 9;
    public static final int OFFSET_MINUS_THREE = -3;
    public static final String DUMMY_AUDIO_PATH = "/ini/dummy.mp3";

    /**
     * Mutable process-wide switch, on by default, shared by every reader of this class.
     */
    public static boolean enableSound = true;

    public static boolean enableCache = true;

    /**
     * The display's density (pixels per density-independent pixel), read once from the system.
     */
    public static final float SCREEN_DENSITY = Resources.getSystem().getDisplayMetrics().density;

    /**
     * Scale factor that dpToPx multiplies by. It stays 1.0, so conversions are one-to-one, until
     * some caller assigns it; it is independent of SCREEN_DENSITY.
     */
    public static float density = 1.0F;

    /**
     * Rounds half up by adding 0.5 before the int cast, so dp 3 at density 1.5 gives 4.5 + 0.5 =
     * 5. The cast truncates toward zero, so negative inputs round up instead: -3 at 1.5 gives -4.5
     * + 0.5 = -4.
     */
    public static int dpToPx(float dp) {
        return (int) ((dp * density) + 0.5);
    }

    public static final String OP_EFFECT_APPLY = "OP_Effect_apply";

    /**
     * Application global extension types
     */
    public static final String EXT_PROJECT = ".prj";
    public static final String EXT_TEMP_PROJECT = ".tmpprj";
    public static final String EXT_DATA = ".dat";
    public static final String EXT_DATA2 = ".dat2";
    public static final String EXT_DATA1 = ".dat1";
    public static final String EXT_XYT = ".xyt";
    public static final String EXT_JPG = ".jpg";
    public static final String EXT_MP4 = ".mp4";
    public static final String EXT_PACKAGE = ".pkg";

    public static final int VALUE_ONE = 1;
    public static final int VALUE_SEVEN = 7;
    public static final int VALUE_NINE = 9;
    public static final int VALUE_TEN = 10;
    public static final int VALUE_ELEVEN = 11;
    public static final int VALUE_TWELVE = 12;
    public static final int VALUE_THIRTEEN = 13;
    public static final float EPSILON = 0.0001f;

    /**
     * Video resolution
     */
    public static final int WIDTH_720 = 720;
    public static final int WIDTH_1280 = 1280;
    public static final int WIDTH_1920 = 1920;
    public static final int HEIGHT_1088 = 1088;
    public static final int WIDTH_2560 = 2560;
    public static final int HEIGHT_1440 = 1440;

    /**
     * 20 * 1024 * 1024 bytes, that is 20 MiB.
     */
    public static final long CACHE_LIMIT_BYTES = 20971520L;

    public static final long MAX_FILE_TAG = 131080;

    /**
     * Location Information
     */
    public static final String TAG_LOCATION = "location";
    public static final String TAG_POI = "POI";
    public static final String TAG_CITY = "City";
    public static final String TAG_EN_CITY = "EnCity";
    public static final String TAG_PROVINCE = "Province";
    public static final String TAG_COUNTRY = "Country";

    public static final String TAG_NICKNAME = "nickname";
    public static final String TAG_FILMNAME = "filmname";
    public static final String TAG_WEATHER = "weather";
    public static final String TAG_SELFDEF = "selfdef";
    public static final String TAG_PS = "PS";
    public static final String TAG_FILMMAKER = "filmmaker";
    public static final String TAG_DIRECTOR = "director";
    public static final String TAG_SCREENWRITER = "screenwriter";

    /**
     * Event names
     */
    public static final String EVENT_APP_ENTER = "app_enter";
    public static final String EVENT_VE_ENTER = "ve_enter";
    public static final String EVENT_PRJ_LOAD = "prj_load";
    public static final String EVENT_BGK_TASK_DONE = "app_bgk_task_done";
    public static final String EVENT_STORYBOARD_LOAD = "storyboard_load";
    public static final String EVENT_CLIPMODEL_LOAD = "clipmodel_load";
    public static final String EVENT_ADD_BGM = "add_bgm";

    public static final String OP_UPDATE_CACHELIST = "OP_Update_CacheList";

    /**
     * Boxed rather than primitive, so compare it with equals. 2000 lies outside the range
     * Integer.valueOf must cache, so == between two separately boxed 2000s can be false.
     */
    public static final Integer DEFAULT_WIDTH_BOXED = 2000;

    /**
     * Mutable and shared by every caller; starts as the Chinese locale.
     */
    public static Locale defaultLocale = Locale.CHINESE;
}
