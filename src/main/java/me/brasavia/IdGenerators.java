package me.brasavia;

/**
 * The id generators a convention sets on a class model. Making a new object id is not part of
 * this copy, so generate() throws.
 */
final class IdGenerators {

    static final IdGenerator OBJECT_ID_GENERATOR = generatorOf(ObjectId.class);
    static final IdGenerator BSON_OBJECT_ID_GENERATOR = generatorOf(BsonObjectId.class);
    static final IdGenerator STRING_ID_GENERATOR = generatorOf(String.class);

    private IdGenerators() {
    }

    /**
     * Every call returns a new instance that captures type. getType always returns that type, and
     * generate always throws.
     */
    private static IdGenerator generatorOf(Class type) {
        return new IdGenerator() {
            @Override
            public Class getType() {
                return type;
            }

            @Override
            public Object generate() {
                throw new UnsupportedOperationException("object ids are not generated in this copy");
            }
        };
    }
}
