package routing;

import com.lorlavia.lib.annotation.LeafType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a service implementation, a routed fragment or an activity. Kept in class files only:
 * the classes are registered by name in RouterRegistry.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface RouteService {
    String scheme() default "";
    LeafType leafType();
    RouterBranch branch();
}
