package me.brasavia;

/**
 * A box around a player's move, made from the move it stands at.
 */
public class O000O00O0OO000O00OO0 {
    private final O000OOOOO0O position;

    public O000O00O0OO000O00OO0(O000OOOOO0O position) {
        this.position = position;
    }
}
