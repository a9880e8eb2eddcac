// Stand-in for PermissionsDispatcher's @NeedsPermission (permissions.dispatcher), which no
// registry here serves: marks the method that runs once the listed permissions are granted.
// Only read by the code generator; the generated dispatcher is already in the sources.
package permissions.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface NeedsPermission {
    String[] value();
}
