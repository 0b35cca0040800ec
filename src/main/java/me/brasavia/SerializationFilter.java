package me.brasavia;

public interface SerializationFilter {
    boolean shouldSerialize(Object arg0);

    default boolean inline() {
        // The operands are equal, so this default returns false unless overridden.
        return (27355 ^ 0x6adb) != 0;
    }
}
