package unnamed;

import com.valrotra.lib.event.HandleThreadType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an event handler method; EventBus calls it on the thread that threadType names.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface MainThreadOnly {
    /**
     * The default is MAIN. RUNTIME retention keeps the annotation readable by reflection while the
     * app runs.
     */
    HandleThreadType threadType() default HandleThreadType.MAIN;
}
