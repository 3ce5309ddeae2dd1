/*
 * Holds one ad network's settings as Gson reads them from the JSON keys named on each field, and
 * resolves them into the values callers need, with fallbacks. The channel string selects AdMob or
 * the other network by a case-insensitive match against RemoteAdConfig.FBAN_CHANNEL; any other
 * value counts as AdMob. Key getters fall back from remote values to caller defaults, and
 * getAdmobKeyList packs whichever key source is present into an AdmobKeyEntity map labelled with
 * that source.
 */
package app.ad.config2;

import android.text.TextUtils;

import com.google.android.gms.common.util.CollectionUtils;
import com.google.gson.annotations.SerializedName;
import com.dordeno.dorritro.lib.ad.AdmobKeyEntity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.JvmField;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public class AdChannelConfig {
    @NotNull
    public static final String DEFAULT_FBAN_KEY = "YOUR_FAN_PLACEMENT_ID";
    @NotNull
    public static final Companion Companion = new Companion(null);
    /**
     * Defaults to the AdMob channel when the JSON omits the key; an explicit empty string is also
     * mapped back to AdMob by getAdChannelForUserBehavior.
     */
    @JvmField
    @SerializedName("adChannel")
    @NotNull
    public String adChannel = RemoteAdConfig.ADMOB_CHANNEL;

    @JvmField
    @SerializedName("fbanKey")
    @NotNull
    public String fbanKey = "";
    @JvmField
    @SerializedName("admobKey")
    @NotNull
    public String admobKey = "";

    @SerializedName("keyList")
    @NotNull
    private List<String> keyList = CollectionsKt.emptyList();

    @SerializedName("keyMatrix")
    @Nullable
    private HashMap<Integer, List<String>> keyMatrix;

    @SerializedName("preLoadOpen")
    @Nullable
    private Boolean preLoadOpen;

    @NotNull
    public final String getAdChannelForUserBehavior() {
        return TextUtils.isEmpty(this.adChannel) ? RemoteAdConfig.ADMOB_CHANNEL : this.adChannel;
    }

    @NotNull
    public final String getAdmobKey(@NotNull String defaultKey) {
        Intrinsics.checkNotNullParameter(defaultKey, "defaultKey");
        return !TextUtils.isEmpty(this.admobKey) ? this.admobKey : defaultKey;
    }

    @NotNull
    public final AdmobKeyEntity getAdmobKeyList(@NotNull String... defaultKeys) {
        Intrinsics.checkNotNullParameter(defaultKeys, "defaultKeys");

        // Takes the matrix only when it is non-null and has at least one entry; a null matrix
        // yields null here, which is not equal to TRUE.
        if (Intrinsics.areEqual(null == this.keyMatrix ? null : Boolean.valueOf(!keyMatrix.isEmpty()), Boolean.TRUE)) {
            HashMap<Integer, List<String>> nonNullMatrix = this.keyMatrix;
            Intrinsics.checkNotNull(nonNullMatrix);
            return new AdmobKeyEntity(nonNullMatrix, "key_matrix");
        } else if (!CollectionUtils.isEmpty(this.keyList)) {
            // A flat key list becomes row 0 of a one-row map, e.g. ["a","b"] becomes
            // {0=["a","b"]}.
            return new AdmobKeyEntity(MapsKt.hashMapOf(new Pair<>(0, this.keyList)), "key_list");
        } else {
            // With no list, a non-empty remote admobKey wins over the caller's defaults; otherwise
            // every defaultKey goes into row 0, and an empty varargs gives {0=[]}. Both cases
            // share the key_single label.
            AdmobKeyEntity entity = !TextUtils.isEmpty(this.admobKey) ? new AdmobKeyEntity(MapsKt.hashMapOf(new Pair<>(0, CollectionsKt.listOf(this.admobKey))), "key_single") : new AdmobKeyEntity(MapsKt.hashMapOf(new Pair<>(0, CollectionsKt.<String>listOf(Arrays.copyOf(defaultKeys, defaultKeys.length)))), "key_single");
            return entity;
        }
    }

    @NotNull
    public final String getFbanKey(@Nullable String defaultKey) {
        // Three-level fallback: remote fbanKey, then a non-empty defaultKey, then
        // DEFAULT_FBAN_KEY. TextUtils.isEmpty treats null and "" alike, so a null default falls
        // through.
        return TextUtils.isEmpty(this.fbanKey) ? (!TextUtils.isEmpty(defaultKey) ? defaultKey : DEFAULT_FBAN_KEY) : this.fbanKey;
    }

    @NotNull
    public final List<String> getKeyList() {
        return this.keyList;
    }

    @Nullable
    public final HashMap<Integer, List<String>> getKeyMatrix() {
        return this.keyMatrix;
    }

    @Nullable
    public final Boolean getPreLoadOpen() {
        Boolean preLoadOpen = this.preLoadOpen;
        // A missing preLoadOpen value means preloading is on.
        return preLoadOpen == null ? Boolean.TRUE : preLoadOpen;
    }

    public final boolean isPro() {
        return true;
    }

    public final boolean isUseAdMob() {
        // Complement of isUseFban: any channel other than fban in any letter case selects AdMob,
        // including an empty one.
        return !StringsKt.equals(RemoteAdConfig.FBAN_CHANNEL, this.adChannel, true);
    }

    public final boolean isUseFban() {
        return StringsKt.equals(RemoteAdConfig.FBAN_CHANNEL, this.adChannel, true);
    }

    public final void setKeyList(@NotNull List<String> keyList) {
        Intrinsics.checkNotNullParameter(keyList, "<set-?>");
        this.keyList = keyList;
    }

    public final void setKeyMatrix(@Nullable HashMap<Integer, List<String>> keyMatrix) {
        this.keyMatrix = keyMatrix;
    }

    public final void setPreLoadOpen(@Nullable Boolean preLoadOpen) {
        this.preLoadOpen = preLoadOpen;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
