package me.brasavia;

/**
 * Thrown when no codec can be found or made for a class.
 */
public class CodecConfigurationException extends RuntimeException {

    public CodecConfigurationException(String message) {
        super(message);
    }

    public CodecConfigurationException(String message, Throwable cause) {
        super(message, cause);
    }
}
