/*
 * Turns a community language code into a drawable resource id, either by building a drawable name
 * at runtime or by a fixed table, and puts the table's icon on an ImageView. setCommunityIcon
 * lowercases the tag before it goes through getLanguageIconRes, while getCommunityResId works
 * apart from both.
 */
package com.dordeno.dorritro.home.utils

import android.content.Context
import android.widget.ImageView
import com.dordeno.dorritro.home.R
import logging.Logger
import java.util.Locale

class CommunityIcons {

    companion object {

        /**
         * getIdentifier returns 0 when no drawable has that name. For example, "bn" looks up
         * lorlavia_home_community_bn_n.
         */
        fun getCommunityResId(context: Context, communityLanguage: String): Int {
            //lorlavia_home_community_bn_n
            return context.resources.getIdentifier(
                "lorlavia_home_community_${communityLanguage}_n",
                "drawable",
                context.packageName
            )
        }

        /**
         * Matching is exact and case-sensitive, so an unknown, empty or upper-case code such as
         * "BN" gets the Hindi icon, and the result is never 0.
         */
        fun getLanguageIconRes(language: String): Int {
            return when (language) {
                "bn" -> R.drawable.mast_community_bengali
                "gu" -> R.drawable.mast_community_gujarati
                "hi" -> R.drawable.mast_community_hindi
                "kn" -> R.drawable.mast_community_kannada
                "ml" -> R.drawable.mast_community_malayalamu
                "mr" -> R.drawable.mast_community_marathi
                "ta" -> R.drawable.mast_community_tamil
                "pa" -> R.drawable.mast_community_punjabi
                "te" -> R.drawable.mast_community_telugu
                else -> R.drawable.mast_community_hindi
            }
        }

        fun setCommunityIcon(imageView: ImageView, communityTag: String) {
            Logger.log("communityTag = ", communityTag)
            // Locale.ROOT makes the lowercasing the same whatever the device locale, so "BN"
            // becomes "bn" and gets the Bengali icon.
            imageView.setImageResource(getLanguageIconRes(communityTag.lowercase(Locale.ROOT)))
        }
    }
}
