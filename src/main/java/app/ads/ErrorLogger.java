/*
 * Static helpers that send an error to DebugLog.report: logError passes through to logErrorDetails
 * with no log object, and logErrorDetails builds a type string, hashes the message and reports.
 */
package app.ads;

import com.ironsource.adqualitysdk.sdk.StringFog;

public abstract class ErrorLogger
{
    public static final int DEFAULT_VALUE;

    static
    {
        DEFAULT_VALUE = 0;
        StringFog.decrypt("", "");
    }

    public static void logError(final Exception error, final String type, final String text)
    {
        logErrorDetails(type, text, error, null);
    }

    public static void logErrorDetails(final String type, final String message, final Throwable error, final ExceptionLog _log)
    {
        final String _type = format.MessageBuilder.build("", "", type);

        // The message hash is the hex form of message.hashCode(); a null message throws here,
        // before the try block.
        final String msghash = Integer.toHexString(message.hashCode());
        try
        {
            DebugLog.report(_type, message, msghash, error, _log, null, true, false, false);
        }
        catch(Throwable ignored)
        {
        }
    }
}
