package me.brasavia;

/**
 * JavaScript code with a scope document.
 */
public class BsonJavaScriptWithScope extends BsonValue {

    private final String code;
    private final BsonDocument scope;

    public BsonJavaScriptWithScope(String code, BsonDocument scope) {
        // Both are stored as given; neither code nor scope is checked.
        this.code = code;
        this.scope = scope;
    }

    @Override
    public BsonType getBsonType() {
        return BsonType.JAVASCRIPT_WITH_SCOPE;
    }
}
