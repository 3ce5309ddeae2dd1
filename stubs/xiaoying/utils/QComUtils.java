// Stand-in for the native video engine's xiaoying.utils.QComUtils (no registry serves it): resetInstanceMembers
// lets go of what an object's own fields hold (non-final object fields are set to null), as screens call it when
// they are destroyed.
package xiaoying.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class QComUtils {

    public static void resetInstanceMembers(Object object) {
        if (object == null) {
            return;
        }
        for (Field field : object.getClass().getDeclaredFields()) {
            int modifiers = field.getModifiers();
            if (Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers) || field.getType().isPrimitive()) {
                continue;
            }
            try {
                field.setAccessible(true);
                field.set(object, null);
            } catch (ReflectiveOperationException | RuntimeException ignored) {
                // A field that cannot be reached keeps its value.
            }
        }
    }
}
