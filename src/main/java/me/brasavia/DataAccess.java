package me.brasavia;

interface DataAccess extends BsonCodecRegistry {
    <T> Codec<T> get(ChildCodecRegistry<T> key);
}
