package me.brasavia;

import java.util.UUID;

/**
 * One row that ResultSetSpliterator reads: the player's UUID and columns 2 to 9, in column order.
 */
public class O00O000OO00 {
    /**
     * Every field is public and final, so a row never changes once built.
     */
    public final UUID uuid;
    public final String text2;
    public final long long3;
    public final String text4;
    public final String text5;
    public final int int6;
    public final int int7;
    public final int int8;
    public final String text9;

    /**
     * Parameters follow column order after the UUID, text2 through text9.
     */
    public O00O000OO00(UUID uuid, String text2, long long3, String text4, String text5, int int6, int int7, int int8, String text9) {
        this.uuid = uuid;
        this.text2 = text2;
        this.long3 = long3;
        this.text4 = text4;
        this.text5 = text5;
        this.int6 = int6;
        this.int7 = int7;
        this.int8 = int8;
        this.text9 = text9;
    }
}
