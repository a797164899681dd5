/*
 * Callback contract with a single method that receives a Play services Status.
 */
package auth;

import com.google.android.gms.common.api.Status;

public abstract interface StatusCallback
{
  void zza(Status status);
}
