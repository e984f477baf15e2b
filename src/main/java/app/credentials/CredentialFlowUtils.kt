/*
 * Stateless helpers for the credential flows: a cancellation check that logs its outcome, and a
 * scan of a request's options.
 */
package app.credentials

import android.os.CancellationSignal
import android.util.Log

object CredentialFlowUtils {
  /**
   * Returns true only for a non-null signal that is already canceled; a null signal counts as not
   * canceled.
   */
  fun isCanceled(cancellationSignal: CancellationSignal?): Boolean {
    return if (cancellationSignal != null) {
      if (cancellationSignal.isCanceled) {
        Log.i("PlayServicesImpl", "the flow has been canceled")
        true
      } else {
        false
      }
    } else {
      Log.i("PlayServicesImpl", "No cancellationSignal found")
      false
    }
  }

  /**
   * Stops at the first g6.b_2 in request.a; an empty list gives false.
   */
  fun hasSignInIntent(request: y0.k): Boolean {
    for (option in request.a) {
      if (option is g6.b_2) {
        return true
      }
    }
    return false
  }
}
