/*
 * Callback that receives a zzafm response together with the resulting FirebaseUser.
 */
package auth;

import com.google.android.gms.internal.firebase_auth_api.zzafm;
import com.google.firebase.auth.FirebaseUser;

public interface UserCallback
{
  void onUserResult(zzafm response, FirebaseUser user);
}
