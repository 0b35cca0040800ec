package me.brasavia;

import java.io.Serializable;

/**
 * JavaScript code.
 */
public class Code implements Serializable {

    /**
     * Changing this value makes earlier serialized forms fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    private final String code;

    public Code(String code) {
        this.code = code;
    }
}
