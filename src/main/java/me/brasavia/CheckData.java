package me.brasavia;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The checks of one player, by the key the registry gives them (type number and sub-type).
 */
public class CheckData {
    /**
     * ConcurrentHashMap rejects null keys and values, and it can be read while checks are still
     * being added.
     */
    private final Map<String, Check> checks = new ConcurrentHashMap<>();

    public Map<String, Check> getChecks() {
        return checks;
    }
}
