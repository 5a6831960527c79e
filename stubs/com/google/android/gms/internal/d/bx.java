// Stands in for the Firebase Auth internal phone verification request (here com.google.android.gms.internal.d.bx).
package com.google.android.gms.internal.d;

public final class bx {
    public final String phoneNumber;
    public final long timeoutSeconds;
    public final boolean forceResend;
    public final String languageCode;
    public final String tenantId;

    public bx(String phoneNumber, long timeoutSeconds, boolean forceResend, String languageCode, String tenantId) {
        this.phoneNumber = phoneNumber;
        this.timeoutSeconds = timeoutSeconds;
        this.forceResend = forceResend;
        this.languageCode = languageCode;
        this.tenantId = tenantId;
    }
}
