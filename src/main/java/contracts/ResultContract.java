/*
 * Behaves in two ways by kind: kind 1 hands both steps to the library's RequestPermission
 * contract, and every other kind, not only 5, takes the path that picks a contact's phone number.
 */
package contracts;

import android.content.Context;
import android.content.Intent;
import android.provider.ContactsContract;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;

/**
 * The screens' activity results, chosen by kind: 1 asks for one permission (its name is the input,
 * the result whether it was granted); 5 picks a phone number from the contacts (the result is the
 * picked row's uri, null when cancelled).
 */
public final class ResultContract extends ActivityResultContract<Object, Object> {
    public final int kind;

    public ResultContract(int kind) {
        this.kind = kind;
    }

    @Override
    public Intent createIntent(Context context, Object input) {
        if (this.kind == 1) {
            return new ActivityResultContracts.RequestPermission().createIntent(context, (String) input);
        }
        return new Intent(Intent.ACTION_PICK).setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
    }

    @Override
    public Object parseResult(int resultCode, Intent intent) {
        if (this.kind == 1) {
            return new ActivityResultContracts.RequestPermission().parseResult(resultCode, intent);
        }
        // Returns null unless the result is RESULT_OK with an intent; even then getData can itself
        // be null.
        return resultCode == android.app.Activity.RESULT_OK && intent != null ? intent.getData() : null;
    }
}
