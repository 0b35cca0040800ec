package me.brasavia;

/**
 * JavaScript code with a scope document.
 */
public class BsonJavaScriptWithScope extends BsonValue {

    private final String code;
    private final O0OOO00OO0OOO0O0 scope;

    public BsonJavaScriptWithScope(String code, O0OOO00OO0OOO0O0 scope) {
        this.code = code;
        this.scope = scope;
    }

    @Override
    public BsonType getBsonType() {
        return BsonType.JAVASCRIPT_WITH_SCOPE;
    }
}
