/*
 * Defines a logger whose level checks all report false and whose logging methods all do nothing,
 * so an implementer only has to supply getName.
 */
package me.brasavia;

public interface NoOpLogger
{
    default boolean isWarnEnabled() {
        return false;
    }
    
    default void debug(final String message) {
    }
    
    default void error(final String message, final Throwable thrown) {
    }
    
    default void debug(final String message, final Throwable thrown) {
    }
    
    default void trace(final String message, final Throwable thrown) {
    }
    
    default boolean isErrorEnabled() {
        // A value XORed with itself is 0, so this compares 0 != 0 and always gives false, just
        // like isWarnEnabled.
        return (0x166B ^ 0x166B) != 0x0;
    }
    
    default boolean isDebugEnabled() {
        return (0xF7 ^ 0xF7) != 0x0;
    }
    
    default void info(final String message, final Throwable thrown) {
    }
    
    default void trace(final String message) {
    }
    
    /**
     * The only abstract method, so the interface can be implemented by a lambda that returns a
     * name.
     */
    String getName();
    
    default boolean isInfoEnabled() {
        return false;
    }
    
    default void error(final String message) {
    }
    
    default void info(final String message) {
    }
    
    default boolean isTraceEnabled() {
        return (0xA76 ^ 0xA76) != 0x0;
    }
    
    default void warn(final String message, final Throwable thrown) {
    }
    
    default void warn(final String message) {
    }
}
