// Plain stand-in for the annotation permissions.dispatcher.NeedsPermission from
// PermissionsDispatcher, which is not served by any package registry. No annotation processor
// runs here: it only marks a method that needs the permissions; the app's hand-written
// dispatcher (CallPhonePermissions) does the work.
package permissions.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface NeedsPermission {
    /**
     * There is no maxSdkVersion element here, unlike the library's annotation.
     */
    String[] value();
}
