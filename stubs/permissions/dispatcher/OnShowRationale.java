// Plain stand-in for the annotation permissions.dispatcher.OnShowRationale from
// PermissionsDispatcher, which is not served by any package registry. No annotation processor
// runs here: it only marks the method the app's hand-written dispatcher calls when the
// permissions are denied and the system says a rationale should be shown.
package permissions.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface OnShowRationale {
    String[] value();
}
