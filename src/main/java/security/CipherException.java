package security;

import java.io.IOException;

/**
 * An I/O failure caused by a cipher that could not finish its final block.
 */
public class CipherException extends IOException {
    public CipherException(Throwable cause) {
        super(cause);
    }
}
