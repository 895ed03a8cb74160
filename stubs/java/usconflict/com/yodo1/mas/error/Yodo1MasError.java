// Stand-in for the Yodo1 MAS ad SDK's Yodo1MasError (the SDK is not available here).
package com.yodo1.mas.error;

public class Yodo1MasError {
    private final int code;
    private final String message;

    public Yodo1MasError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "Yodo1MasError{code=" + code + ", message=" + message + "}";
    }
}
