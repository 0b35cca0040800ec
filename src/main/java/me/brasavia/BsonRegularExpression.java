package me.brasavia;

/**
 * A BSON regular expression.
 */
public class BsonRegularExpression {
}
