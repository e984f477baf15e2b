package app.ads;

import com.ironsource.adqualitysdk.sdk.StringFog;

public final class ErrorWithMessage extends ExceptionLog {

    public final int messageKind;

    /**
     * Creates the error with a cause.
     *
     * @param executionContext context
     * @param context2         values dictionary
     * @param message          message
     * @param throwable        cause
     */
    public ErrorWithMessage(ExecutionContext executionContext, Context2 context2, String message, Throwable throwable) {
        super(executionContext, context2, message, throwable);
        messageKind = 0;
    }

    /**
     * Creates the error from a name and a message.
     *
     * @param executionContext context
     * @param context2         values dictionary
     * @param name             name
     * @param message          message
     */
    public ErrorWithMessage(ExecutionContext executionContext, Context2 context2, String name, String message) {
        super(executionContext, context2, buildMessage(name, message), null);
        messageKind = 1;
    }

    private static String buildMessage(String name, String message) {
        StringBuilder stringBuilder = new StringBuilder();
        DebugLog.appendTo("", "", name, stringBuilder);
        return DebugLog.joinWith("", "", message, stringBuilder);
    }

    @Override
    public final String getDescription() {
        switch (messageKind) {
            case 0:
                return StringFog.decrypt("", "");
            default:
                return StringFog.decrypt("", "");
        }
    }
}
