/*
 * Base listener whose onLoginTypeChanged does nothing until overridden. LoginTypeSource limits the
 * int argument to loginTypeOne or loginTypeTwo for lint checks, and is discarded after
 * compilation.
 */
package app.device;

import androidx.annotation.IntDef;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public class DeviceLoginListener {
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.FIELD, ElementType.PARAMETER})
    @IntDef({loginTypeOne, loginTypeTwo})
    public @interface LoginTypeSource {
    }

    public static final int loginTypeOne = 0x1;
    public static final int loginTypeTwo = 0x2;

    public void onLoginTypeChanged(@LoginTypeSource int loginType) {

    }
}
