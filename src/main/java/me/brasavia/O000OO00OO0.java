package me.brasavia;

import java.io.Serializable;

/**
 * JavaScript code.
 */
public class O000OO00OO0 implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String code;

    public O000OO00OO0(String code) {
        this.code = code;
    }
}
