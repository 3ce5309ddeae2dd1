/*
 * Static helpers that take an AdClient; all four bodies are empty and isEnabled always returns
 * false.
 */
package adclient;

import com.dordeno.dorritro.lib.ad.AdmobKeyEntity;

public final class AdClientUtils {

    public static void setPlacement(AdClient client, String placeId) {
    }

    public static boolean isEnabled(AdClient client) {
        return false;
    }

    public static void registerAdIds(AdClient client, String disPlayId, AdmobKeyEntity keyEntity) {
    }

    public static void release(AdClient client) {
    }
}
