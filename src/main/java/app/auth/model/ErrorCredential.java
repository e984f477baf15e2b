/*
 * ErrorBase subclass that adds a final message to the code and title.
 */
package app.auth.model;

public final class ErrorCredential extends ErrorBase {

    public final String message;

    public ErrorCredential(String errorCode, String title, String message) {
        super(errorCode, title);
        this.message = message;
    }
}
