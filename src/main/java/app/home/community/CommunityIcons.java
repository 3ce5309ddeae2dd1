package app.home.community;

import android.content.Context;
import android.widget.ImageView;

import logging.Logger;

import com.dordeno.dorritro.home.R;

import java.util.Locale;

import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

public final class CommunityIcons {
    @NotNull
    public static final Companion companion = new Companion(null);

    @Metadata(bv = {1, 0, 3}, d1 = "\0(\n\0\n\u0002\u0010\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0010\b\n\u0002\b\u0005\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0005\b\u0086\u0003\u0018\u00002\u00020\u0001B\t\b\u0002\u00a2\u0006\u0004\b\u0011\u0010\u0012J\u001f\u0010\u0007\u001a\u00020\u00062\u0006\u0010\u0003\u001a\u00020\u00022\u0006\u0010\u0005\u001a\u00020\u0004H\u0002\u00a2\u0006\u0004\b\u0007\u0010\bJ\u0017\u0010\n\u001a\u00020\u00062\u0006\u0010\t\u001a\u00020\u0004H\u0002\u00a2\u0006\u0004\b\n\u0010\u000bJ\u001d\u0010\u000f\u001a\u00020\u000e2\u0006\u0010\r\u001a\u00020\f2\u0006\u0010\t\u001a\u00020\u0004\u00a2\u0006\u0004\b\u000f\u0010\u0010\u00a8\u0006\u0013", d2 = {"c/u/j/m/n/a$a", "", "Landroid/content/Context;", "context", "", "communityLanguage", "", "a", "(Landroid/content/Context;Ljava/lang/String;)I", "communityTag", "b", "(Ljava/lang/String;)I", "Landroid/widget/ImageView;", "imageView", "Li/v1;", "c", "(Landroid/widget/ImageView;Ljava/lang/String;)V", "<init>", "()V", "module-home_release"}, k = 1, mv = {1, 5, 1})
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        // Resolves the community drawable by its resource name
        private final int findCommunityIcon(Context context, String communityLanguage) {
            return context.getResources().getIdentifier("lorlavia_home_community_" + communityLanguage + "_n", "drawable", context.getPackageName());
        }

        // Unknown tags fall back to the Hindi icon
        private final int iconForLanguage(String communityTag) {
            int i = R.drawable.mast_community_hindi;
            switch (communityTag.hashCode()) {
                case 3148:
                    if (communityTag.equals("bn")) {
                        return R.drawable.mast_community_bengali;
                    }
                    break;
                case 3310:
                    if (communityTag.equals("gu")) {
                        return R.drawable.mast_community_gujarati;
                    }
                    break;
                case 3329:
                    if (communityTag.equals("hi")) {
                        return R.drawable.mast_community_hindi;
                    }
                    break;
                case 3427:
                    if (communityTag.equals("kn")) {
                        return R.drawable.mast_community_kannada;
                    }
                    break;
                case 3487:
                    if (communityTag.equals("ml")) {
                        return R.drawable.mast_community_malayalamu;
                    }
                    break;
                case 3493:
                    if (communityTag.equals("mr")) {
                        return R.drawable.mast_community_marathi;
                    }
                    break;
                case 3569:
                    if (communityTag.equals("pa")) {
                        return R.drawable.mast_community_punjabi;
                    }
                    break;
                case 3693:
                    if (communityTag.equals("ta")) {
                        return R.drawable.mast_community_tamil;
                    }
                    break;
                case 3697:
                    if (communityTag.equals("te")) {
                        return R.drawable.mast_community_telugu;
                    }
                    break;
            }
            return i;
        }

        public final void setCommunityIcon(@NotNull ImageView imageView, @NotNull String communityTag) {
            Logger.log("communityTag = ", communityTag);
            imageView.setImageResource(iconForLanguage(communityTag.toLowerCase(Locale.ROOT)));
        }
    }
}
