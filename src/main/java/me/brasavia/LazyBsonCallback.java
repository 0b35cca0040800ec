package me.brasavia;

/**
 * A decoder callback that keeps documents as their bytes.
 */
public class LazyBsonCallback implements BsonCallback {
}
