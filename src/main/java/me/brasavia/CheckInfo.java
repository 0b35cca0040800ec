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
public @interface CheckInfo {
    /**
     * The ordinal of this type forms part of the check's key, so reordering CheckType changes
     * every key.
     */
    CheckType type();

    String subType();

    String friendlyName();

    ReleaseStage version();

    /**
     * This is the floor for decay. The default of -1.0 lets violations drop below zero.
     */
    double minViolations() default -1.0;

    /**
     * The registry copies this to the check's maxViolation when it creates the check.
     */
    int maxViolations() default 10;

    boolean logData() default false;

    /** The check is not created for clients of this version or newer. */
    ClientVersion unsupportedAtleast() default ClientVersion.NONE;

    /** The check is not created on servers of this version or newer. */
    ServerVersion unsupportedServerAtleast() default ServerVersion.NONE;

    boolean schem() default false;
}
