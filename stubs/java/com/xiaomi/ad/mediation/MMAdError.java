package com.xiaomi.ad.mediation;

/** Stand-in for the MiMo ad SDK's error. */
public class MMAdError {
    public static final int LOAD_NO_NETWORK = -100;
    public final int errorCode;
    public final String errorMessage;

    public MMAdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return "MMAdError[" + errorCode + ", " + errorMessage + "]";
    }
}
