package me.brasavia;

/**
 * A reply that carries a transaction id.
 */
public interface TransactionReply {

    /**
     * The transaction id this reply carries.
     */
    short id();

    boolean valid();
}
