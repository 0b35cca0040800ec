package me.brasavia;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Describes a check: the registry reads it when a player joins, to create the check and set its limits.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface O00OO0O00OO00OO0O0O0 {
    O0O0O00OOOO0O0O0O000 type();

    String subType();

    String friendlyName();

    O000O000O00 version();

    double minViolations() default -1.0;

    int maxViolations() default 10;

    boolean logData() default false;

    /** The check is not created for clients of this version or newer. */
    O0OOO0OOOO0OOOO000 unsupportedAtleast() default O0OOO0OOOO0OOOO000.NONE;

    /** The check is not created on servers of this version or newer. */
    O000O00OOO0 unsupportedServerAtleast() default O000O00OOO0.NONE;

    boolean schem() default false;
}
