/*
 * Handles a failed Play Services task in one of two modes, chosen by which constructor built the
 * handler. The first mode stores a CredentialProviderPlayServicesImpl and forwards the exception,
 * together with its stored y0.a_2, signal, executor and callback, to a static method on that
 * class. The second mode stores a y0.k request and retries it through h1.b_2 or f1.d_2, built from
 * property e of the stored i1.b_2, with the same signal, executor and callback.
 */
package app.credentials

import android.os.CancellationSignal
import android.util.Log
import androidx.credentials.playservices.CredentialProviderPlayServicesImpl
import com.google.android.gms.tasks.OnFailureListener
import java.util.concurrent.Executor

/** OnFailureListener that hands a failure to the provider or retries a get request with the GIS flow. */
class CredentialFailureHandler : OnFailureListener {
  /**
   * flow holds either a CredentialProviderPlayServicesImpl or a y0.k, and onFailure branches on
   * its runtime type; costManager must then be a y0.a_2 or an i1.b_2 to match, or the casts in
   * onFailure throw ClassCastException.
   */
  private val flow: Any
  private val costManager: Any
  private val cancellationSignal: CancellationSignal?
  private val executor: Executor
  private val callback: y0.e_2

  constructor(
    flowDelegate: CredentialProviderPlayServicesImpl,
    controller: y0.a_2,
    cancellationSignal: CancellationSignal?,
    executor: Executor,
    callback: y0.e_2,
  ) {
    this.flow = flowDelegate
    this.costManager = controller
    this.cancellationSignal = cancellationSignal
    this.executor = executor
    this.callback = callback
  }

  /**
   * This constructor takes callback before executor, unlike the first, so callers must match it by
   * position.
   */
  constructor(
    request: y0.k,
    activity: i1.b_2,
    callback: y0.e_2,
    executor: Executor,
    parent: CancellationSignal?,
  ) {
    this.cancellationSignal = parent
    this.executor = executor
    this.callback = callback
    this.flow = request
    this.costManager = activity
  }

  override fun onFailure(e: Exception) {
    if (flow is CredentialProviderPlayServicesImpl) {
      // Hands the failure to the provider's own failure handling.
      CredentialProviderPlayServicesImpl.`$r8$lambda$1UTL_i4hwhJk_BYM4Zcx0ZRJ19w`(
        flow,
        costManager as y0.a_2,
        cancellationSignal,
        executor,
        callback,
        e,
      )
    } else {
      // Reached only for handlers built by the second constructor.
      val request = flow as y0.k
      val context = (costManager as i1.b_2).e
      // A request with any g6.b_2 option goes to h1.b_2 through g; every other request goes to
      // f1.d_2 through f.
      if (CredentialFlowUtils.hasSignInIntent(request)) {
        Log.w(
          "GetCredentialController",
          "Pre-u credman get flow failed for get sign in intent; retrying with gis flow",
        )
        h1.b_2(context).g(request, cancellationSignal, executor, callback)
      } else {
        Log.w(
          "GetCredentialController",
          "Pre-u credman get flow failed; retrying with gis flow",
        )
        f1.d_2(context).f(
          request,
          cancellationSignal,
          executor,
          callback,
        )
      }
    }
  }
}
