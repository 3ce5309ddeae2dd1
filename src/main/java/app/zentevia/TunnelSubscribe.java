/*
 * Runtime class annotation read by ZenteVia: key names the data a class produces, and accepts
 * lists the keys it receives.
 */
package app.zentevia;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface TunnelSubscribe {
    String[] accepts();
    String key();
    String tunnel() default "";
    boolean isPassThrough() default false;
}
