package me.brasavia;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The checks of one player, by the key the registry gives them (type number and sub-type).
 */
public class O0O00OO0OOO0O00OOO00 {
    private final Map<String, O0OOO0000OO0OOO000O0> checks = new ConcurrentHashMap<>();

    public Map<String, O0OOO0000OO0OOO000O0> getChecks() {
        return checks;
    }
}
