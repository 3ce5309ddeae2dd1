/*
 * Maps a gender code to a default avatar drawable and loads an avatar into an ImageView. The URL
 * is used when it is non-empty; otherwise the default drawable for the gender is loaded.
 */
package app.apk;

import android.text.TextUtils;
import android.widget.ImageView;

import app.image.GlideUtils;

import com.dordeno.dorritro.base.R;

/**
 *  1、根据性别获取默认头像
 *  2、加载头像
 */
public class AvatarUtils {

    public static int getDefaultAvatarRes() {
        // 2 is neither 0 nor 1, so this returns the no-gender drawable.
        return getDefaultAvatarResForGender(2);
    }

    public static int getDefaultAvatarResForGender(int gender) {
        // 0 gives male, 1 gives female, and any other value gives no gender.
        if (0 == gender) {
            return R.drawable.lorlavia_user_personal_default_gender_male;
        } else if (1 == gender) {
            return R.drawable.lorlavia_user_personal_default_gender_female;
        } else {
            return R.drawable.lorlavia_user_personal_default_no_gender;
        }
    }

    public static void loadAvatar(ImageView imageView,String avatarUrl,int gender) {

        if (!TextUtils.isEmpty(avatarUrl)) {
            GlideUtils.loadInto(imageView, avatarUrl);
        } else {
            GlideUtils.loadInto(imageView, getDefaultAvatarResForGender(gender));
        }
    }

}
