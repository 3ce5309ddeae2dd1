/*
 * Marks a type as a leaf with a required leafType. scheme and name default to empty, and branch
 * defaults to a BranchAnnotation with an empty name. CLASS retention means runtime reflection
 * cannot read it.
 */
package app.router.tree;

import com.lorlavia.lib.annotation.LeafType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface LeafAnnotation {
    String scheme() default "";
    LeafType leafType();
    String name() default "";
    BranchAnnotation branch() default @BranchAnnotation(name = "");

}
