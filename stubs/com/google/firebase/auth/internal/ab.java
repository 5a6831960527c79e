// Stands in for the Firebase Auth test settings (here com.google.firebase.auth.internal.ab): a test
// phone number and its fixed code, from the `firebase.data` keys auth_test_phone / auth_test_code.
package com.google.firebase.auth.internal;

public final class ab {
    /** Test phone number with country code, or null. */
    public final String a;
    /** Its 6-digit code, or null. */
    public final String b;

    public ab(String testPhone, String testCode) {
        this.a = testPhone;
        this.b = testCode;
    }
}
