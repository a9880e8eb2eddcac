// Stand-in for PermissionsDispatcher's @RuntimePermissions (permissions.dispatcher), which no
// registry here serves: marks a class whose permission requests are routed by a generated
// dispatcher (here IntroActivity1PermissionsDispatcher, already in the sources).
package permissions.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface RuntimePermissions {
}
