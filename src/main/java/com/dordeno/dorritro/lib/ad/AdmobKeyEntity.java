package com.dordeno.dorritro.lib.ad;

import java.util.HashMap;
import java.util.List;

/**
 * The AdMob unit ids for one placement: rows of keys by index, and where they came from
 * ("key_matrix", "key_list" or "key_single").
 */
public class AdmobKeyEntity {

    public final HashMap<Integer, List<String>> keyMatrix;
    public final String keyType;

    public AdmobKeyEntity(HashMap<Integer, List<String>> keyMatrix, String keyType) {
        this.keyMatrix = keyMatrix;
        this.keyType = keyType;
    }
}
