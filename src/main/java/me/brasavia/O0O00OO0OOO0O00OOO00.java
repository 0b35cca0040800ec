package me.brasavia;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The checks of one player.
 */
public class O0O00OO0OOO0O00OOO00 {
    private final List<O0OOO0000OO0OOO000O0> checks = new CopyOnWriteArrayList<>();

    public List<O0OOO0000OO0OOO000O0> getChecks() {
        return checks;
    }
}
