package me.brasavia;

/**
 * JavaScript code with a scope document.
 */
public class O000OOOO00O000 extends O00OOO0O00O {

    private final String code;
    private final O0OOO00OO0OOO0O0 scope;

    public O000OOOO00O000(String code, O0OOO00OO0OOO0O0 scope) {
        this.code = code;
        this.scope = scope;
    }

    @Override
    public OO0O0OOO0OOO0O0OOOO0 getBsonType() {
        return OO0O0OOO0OOO0O0OOOO0.JAVASCRIPT_WITH_SCOPE;
    }
}
