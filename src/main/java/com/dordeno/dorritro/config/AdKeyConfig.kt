/*
 * Gson-mapped ad settings, namely channel, placement keys and a preload flag. Its getters fall
 * back to caller defaults or fixed values when a field is empty, so callers always get a usable
 * key or channel.
 */
package com.dordeno.dorritro.config

import android.text.TextUtils
import com.google.android.gms.common.util.CollectionUtils
import com.google.gson.annotations.SerializedName
import com.dordeno.dorritro.lib.ad.AdmobKeyEntity

open class AdKeyConfig {
    companion object {
        const val DEFAULT_FBAN_KEY = "YOUR_FBAN_PLACEMENT_ID"
    }

    @SerializedName("keyMatrix")
    var keyMatrix: HashMap<Int, List<String>>? = null

    @SerializedName("preLoadOpen")
    var preLoadOpen: Boolean? = null
        get() = field ?: true

    @SerializedName("adChannel")
    @JvmField
    var adChannel: String = "admob"

    @SerializedName("fbanKey")
    @JvmField
    var fbanKey: String = ""

    @SerializedName("admobKey")
    @JvmField
    var admobKey: String = ""

    @SerializedName("keyList")
    var keyList: List<String> = emptyList()

    val adChannelForUserBehavior: String
        get() = if (TextUtils.isEmpty(adChannel)) {
            "admob"
        } else adChannel

    fun getAdmobKey(defaultKey: String): String {
        return if (TextUtils.isEmpty(admobKey)) {
            defaultKey
        } else {
            admobKey
        }
    }

    // Key matrix first, then key list, then the single admob key, then the given defaults
    fun getAdmobKeyList(vararg defaultKeys: String): AdmobKeyEntity {
        var defaultKeyList = mutableListOf<String>()

        defaultKeyList.addAll(defaultKeys)

        // A non-empty matrix is returned as is, tagged key_matrix. A null or empty one falls
        // through to the next source.
        keyMatrix?.apply {
            if (isNotEmpty()) {
                return AdmobKeyEntity(this, "key_matrix")
            }
        }

        // A non-empty keyList is wrapped as the single entry under index 0.
        if (!CollectionUtils.isEmpty(keyList)) {
            val map = hashMapOf<Int, List<String>>()
            map[0] = keyList
            return AdmobKeyEntity(map, "key_list")
        }

        // With no lists, admobKey alone forms the index-0 list. For example, an empty admobKey
        // with defaults ("a", "b") gives {0: [a, b]}, still tagged key_single.
        return if (!TextUtils.isEmpty(admobKey)) {
            val map = hashMapOf<Int, List<String>>()
            map[0] = listOf(admobKey)
            AdmobKeyEntity(map, "key_single")
        } else {
            val map = hashMapOf<Int, List<String>>()
            map[0] = defaultKeyList
            AdmobKeyEntity(map, "key_single")
        }

    }

    fun getFbanKey(defaultKey: String?): String {
        // The order is fbanKey, then defaultKey, then DEFAULT_FBAN_KEY. The !! is reached only for
        // a non-empty defaultKey, since TextUtils.isEmpty is true for null.
        return if (TextUtils.isEmpty(fbanKey)) {
            if (TextUtils.isEmpty(defaultKey)) {
                DEFAULT_FBAN_KEY
            } else defaultKey!!
        } else {
            fbanKey
        }
    }

    /**
     * Any channel other than fban, compared ignoring case, counts as AdMob, so these two flags are
     * always opposite.
     */
    val isUseAdMob: Boolean
        get() = !"fban".equals(adChannel, ignoreCase = true)
    val isUseFban: Boolean
        get() = "fban".equals(adChannel, ignoreCase = true)

    val isPro: Boolean
        get() = true
}
