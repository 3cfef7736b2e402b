package it.lanvelor.tripcitymap.analytics;

/**
 * The value of a token special field (sp_d1).
 */
public class Token {

    private String token;

    public String getToken() {
        return token;
    }
}
