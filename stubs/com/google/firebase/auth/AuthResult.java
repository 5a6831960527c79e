// Stands in for com.google.firebase.auth.AuthResult (Firebase Auth): the result of a sign-in; the
// sources read nothing from it.
package com.google.firebase.auth;

public interface AuthResult {
}
