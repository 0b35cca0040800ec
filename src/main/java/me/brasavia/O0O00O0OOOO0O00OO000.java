package me.brasavia;

import java.util.List;

/**
 * The GUI of one check type: the checks of that type.
 */
public class O0O00O0OOOO0O00OO000 extends O00O0OOOO00 {
    private final O0O0O00OOOO0O0O0O000 type;
    private final List<O0OOO0000OO0OOO000O0> checks;

    public O0O00O0OOOO0O00OO000(O0O0O00OOOO0O0O0O000 type, List<O0OOO0000OO0OOO000O0> checks) {
        this.type = type;
        this.checks = checks;
    }

    @Override
    public void clear() {
        this.checks.clear();
    }
}
