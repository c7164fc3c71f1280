package app.lib.core.util;

/**
 * A message identified by its code alone.
 */
public class CodeMessage {
    public final int code;

    public CodeMessage(int code) {
        this.code = code;
    }
}
