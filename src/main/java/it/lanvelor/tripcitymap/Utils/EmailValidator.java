package it.lanvelor.tripcitymap.Utils;

import android.util.Patterns;

/**
 * Checks e-mail addresses typed by the user.
 */
public final class EmailValidator {

    private EmailValidator() {
    }

    /**
     * True when the text is a well-formed e-mail address. Null is not one.
     */
    public static boolean isValid(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
