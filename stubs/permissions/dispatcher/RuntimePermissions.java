// Plain stand-in for the annotation permissions.dispatcher.RuntimePermissions from
// PermissionsDispatcher, which is not served by any package registry. No annotation processor runs
// here: it only marks a class that asks for runtime permissions; the app's hand-written
// dispatcher (CallPhonePermissions) does the work.
package permissions.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface RuntimePermissions {
}
