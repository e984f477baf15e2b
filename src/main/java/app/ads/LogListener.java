/*
 * Callback that receives each log message as a plain string.
 */
package app.ads;

public interface LogListener {

  public void onLog(String message);

}
