/*
 * Holds one int kind that selects behaviour in each of its methods, so an instance acts as a
 * different callback depending on which method is called and with what kind. apply covers database
 * reads, message serialization and two mappers. createPrimitive and parseKey build MAC objects and
 * keys. getAppInfoString and getComponent answer string and component lookups, and the two then
 * overloads turn results into completed tasks. No state beyond kind is kept, so the methods are
 * independent and can be called in any order.
 */
package app.dispatch;

import builders.IncludedLayouts;
import bytes.Bytes;
import hu.selronia.tibowa.db.DbHolder;
import proto.ProtoMessage;
import com.google.android.material.navigation.NavigationBarView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy;
import app.keys.ClickCallback;
import app.keys.KeyPair;
import versions.KeyType;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.util.Base64;
import android.view.MenuItem;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.PreferenceUtils;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.FirebaseException;
import com.google.firebase.abt.component.AbtRegistrar;
import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.google.firebase.perf.FirebasePerfRegistrar;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Roles of SwitchDispatcher (the app's multi-role callback class) that are library internals no app code
 * creates: DataTransport store functions, a protobuf serializer, WorkManager mappers, Tink MAC primitive
 * factories, Firebase user-agent extractors, component registrars and token continuations, whose outside
 * classes stand nowhere. Moved here unchanged from SwitchDispatcher; this file stays out of the build
 * (see the README).
 */
final class SwitchDispatcherLibraryRoles implements SuccessContinuation, Continuation {
  /**
   * kind is fixed at construction. Each method reads it separately and treats any value it does
   * not list as its default.
   */
  public final int kind;

  SwitchDispatcherLibraryRoles(int kind) {
    this.kind = kind;
  }

  public Object apply(Object obj) {
    // Each kind selects one unrelated behaviour; kinds not listed fall to the default branch,
    // which expects a Long.
    switch (kind) {
      case 11:
        // Kind 11 takes an open database and returns the transport contexts that have events; the
        // database itself is not closed here.
        SQLiteDatabase db = (SQLiteDatabase) obj;
        // Only contexts that still have at least one row in events are returned, and DISTINCT
        // keeps a context listed once even when many events point at it.
        Cursor cursor = db.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]);
        try {
          ArrayList list = new ArrayList();
          while (cursor.moveToNext()) {
            // A fresh builder is made for each row, so rows do not share state.
            transport.Listener listener = backend.SettingsFormBinding.create();
            // Columns are read by their position in the select list: 1 is the backend name, 2 the
            // priority number passed to Priority.fromNumber, and 3 the extras.
            listener.setBackendName(cursor.getString(1));
            listener.setPriority(scheduling.Priority.fromNumber(cursor.getInt(2)));
            String string = cursor.getString(3);
            // A null extras column stays null, not an empty array; stored values are Base64 text
            // decoded with default flags.
            listener.extras = string == null ? null : Base64.decode(string, 0);
            list.add(listener.build());
          }
          // The cursor is closed on both the normal path and the throwing path, and the original
          // throwable is rethrown unchanged.
          cursor.close();
          return list;
        } catch (Throwable th) {
            cursor.close();
            throw th;
        }
      // Kind 12 takes a Cursor and only counts its rows; the cursor is left open.
      case 12:
        // True only when the cursor holds at least one row; an empty result yields false.
        return Boolean.valueOf(((Cursor) obj).getCount() > 0);
      case 18:
        // Kind 18 serializes a message into an array sized exactly for it.
        com.google.protobuf.cON_2 message = (ProtoMessage) obj;
        message.getClass();
        try {
          // The same size value allocates the array and is passed to the output, which writes into
          // that array.
          int size = message.static_(null);
          byte[] result = new byte[size];
          com.google.protobuf.aux output = new com.google.protobuf.aux(result, size);
          message.volatile_(output);
          // The buffer is sized from the message's own size query, so a shortfall in the written
          // count means serialization disagreed with that size; throwing keeps a partly filled
          // array from being returned.
          if (size - output.public_ == 0) {
            return result;
          }
          throw new IllegalStateException("Did not write as much data as expected.");
        } catch (IOException e) {
          // An IOException is wrapped in an unchecked RuntimeException, so apply declares no
          // checked exceptions.
          throw new RuntimeException("Serializing " + ProtoMessage.class.getName() + " to a byte array threw an IOException (should never happen).", e);
        }
      case 27:
        // Kind 27 passes a List to WorkSpec.catch_ and returns its result unchanged.
        return WorkSpec.catch_((List) obj);
      default:
        // A null obj reaches catch_ as null, because casting to Long does not unbox.
        return PreferenceUtils.catch_((Long) obj);
    }
  }

  /**
   * Throws GeneralSecurityException when the chosen factory is not available. Otherwise it returns
   * a newly constructed factory object on every call.
   */
  public Object createPrimitive(keys.Key key) throws GeneralSecurityException {
    // Kind 0 yields the CMAC primitive and every other kind the HMAC primitive; the key cast fails
    // fast on a mismatched key type.
    switch (kind) {
      case 0:
        {
          Object instance = primitives.CmacFactory.instance;
          CmacKey cmacKey = (CmacKey) key;
          primitives.CmacFactory mac = new primitives.CmacFactory();
          // The instance is built first and only then checked for availability, so an unavailable
          // module still fails before the object is handed out.
          if (!primitives.CmacFactory.instance.isAvailable()) {
            throw new GeneralSecurityException("Can not use AES-CMAC in FIPS-mode.");
          }
          return mac;
        }
      default:
        {
          Object instance = primitives.HmacFactory.instance;
          HmacSecretKey hmacKey = (HmacSecretKey) key;
          primitives.HmacFactory mac = new primitives.HmacFactory();
          // Same order as the CMAC branch: the factory is constructed first, then the shared
          // instance's availability is checked before returning.
          if (!primitives.HmacFactory.instance.isAvailable()) {
            throw new GeneralSecurityException("Can not use HMAC in FIPS-mode, as BoringCrypto module is not available.");
          }
          return mac;
        }
    }
  }

  /**
   * Returns a string about the app or device for kinds 5, 6 and 7, and the installer for any other
   * kind. Every path returns a string, using "" when the value is not available.
   */
  public String getAppInfoString(Context context) {
    switch (kind) {
      case 5:
        {
          ApplicationInfo info = context.getApplicationInfo();
          if (info != null) {
            // targetSdkVersion as decimal text, so 34 gives "34"; a null ApplicationInfo gives "".
            return String.valueOf(info.targetSdkVersion);
          }
          return "";
        }
      case 6:
        {
          ApplicationInfo info = context.getApplicationInfo();
          // minSdkVersion is read only on API 24 and above; older devices get an empty string.
          if (info != null && Build.VERSION.SDK_INT >= 24) {
            return String.valueOf(info.minSdkVersion);
          }
          return "";
        }
      case 7:
        // The SDK level is read once and reused for both checks that depend on the API level.
        int sdk = Build.VERSION.SDK_INT;
        // Checks run in order and the first match wins, so a device reporting several of these
        // features is labelled by the earliest one.
        if (context.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
          return "tv";
        }
        if (context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
          return "watch";
        }
        // Automotive is checked only from API 23 and embedded only from API 26; below those levels
        // the device falls through to an empty string.
        if (sdk >= 23 
            && context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
          return "auto";
        }
        if (sdk >= 26 
            && context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) {
          return "embedded";
        }
        // No matching feature, or a feature whose check needs a higher API level than the device
        // has, gives the empty string.
        return "";
      default:
        // The installer is looked up for this app's own package name.
        String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        // A null installer, for example after a sideload, is reported as an empty string rather
        // than passed on.
        if (installerPackageName == null) {
          return "";
        }
        // A non-null installer name is passed through FirebaseCommonRegistrar.catch_ before it is
        // returned.
        return FirebaseCommonRegistrar.catch_(installerPackageName);
    }
  }

  /**
   * Builds or fetches one component per kind from the given registry; kinds 4, 9 and 10 hand the
   * registry to registrar helpers.
   */
  public Object getComponent(components.Registry registry) {
    // Kinds not listed return the shared scheduled executor.
    switch (kind) {
      case 4:
        return FirebaseInstallationsRegistrar.catch_(registry);
      case 9:
        return FirebasePerfRegistrar.catch_(registry);
      case 10:
        return AbtRegistrar.catch_(registry);
      case 19:
        {
          // All registered KeyType entries are collected as a set and paired with the shared
          // callback.
          Set set = registry.getAll(KeyType.class);
          // Lazily create the shared instance with double-checked locking.
          ClickCallback shared = ClickCallback.instance;
          // The second read inside the lock stops two threads that both saw null from each
          // creating an instance.
          if (shared == null) {
            synchronized (ClickCallback.class) {
              shared = ClickCallback.instance;
              if (shared == null) {
                shared = new ClickCallback();
                // The field is assigned only after construction and inside the lock, so later
                // callers on the fast path pick up this instance.
                ClickCallback.instance = shared;
              }
            }
          }
          // Every KeyPair built here shares the one ClickCallback instance.
          return new KeyPair(set, shared);
        }
      default:
        // The value from ExecutorsRegistrar.catch_.get() is cast to ScheduledExecutorService; a
        // value of any other type throws ClassCastException.
        return (ScheduledExecutorService) ExecutorsRegistrar.catch_.get();
    }
  }

  /**
   * Ignores the binder for every kind.
   */
  public void onEvent(events.ProviderBinder binder) {
    return;
  }

  /**
   * SuccessContinuation form: maps a result to a Task that is already completed, with the mapping
   * chosen by kind.
   */
  @Override
  public Task then(Object obj) {
    switch (kind) {
      // Kind 15 and the default branch do the same conversion.
      case 15:
        return Tasks.forResult(tokens.Output.convert((tokens.Input) obj));
      // The request is cast only to check its type; the result is always null.
      case 20:
        requests.Request request = (requests.Request) obj;
        return Tasks.forResult(null);
      case 21:
        // Kind 21 does the same for a reply: the cast checks its type and the task completes with
        // null.
        requests.Reply reply = (requests.Reply) obj;
        return Tasks.forResult(null);
      default:
        return Tasks.forResult(tokens.Output.convert((tokens.Input) obj));
    }
  }

  /**
   * Continuation form. kind is not read here, so every instance behaves the same way.
   */
  @Override
  public Object then(Task task) {
    Task forResult;
    // A failed task is not propagated as a failure: it becomes a successful task carrying an error
    // response with the wrapped exception.
    if (task.isSuccessful()) {
      // On success, the task's result is cast to an Output and converted to a Response.
      forResult = Tasks.forResult(tokens.Response.convert((tokens.Output) task.getResult()));
    } else {
      // Both the message and the cause come from the task's exception, which is assumed non-null
      // when the task did not succeed.
      FirebaseException e = new FirebaseException(task.getException().getMessage(), task.getException());
      // The failure response carries a fixed string constant together with the wrapped exception;
      // checkNotNull guards the newly created exception.
      forResult = Tasks.forResult(new tokens.Response("eyJlcnJvciI6IlVOS05PV05fRVJST1IifQ==", Preconditions.checkNotNull(e)));
    }
    return forResult;
  }

  /**
   * Turns a serialized key proto into a key object. The kind chooses the expected type URL, and a
   * wrong URL or key version stops the work before any builder is made.
   */
  public keys.Key parseKey(serialization.Serialization serialization) throws GeneralSecurityException {
    // Kind 1 parses AES-CMAC keys; every other kind parses HMAC keys.
    int kind = this.kind;
    if (kind != 1) {
        // The serialization must be a KeyProto; otherwise the cast throws ClassCastException,
        // which neither branch catches.
        serialization.KeyProto keyProto = (serialization.KeyProto) serialization;
        // A type URL mismatch throws IllegalArgumentException before parsing, so it escapes the
        // catch below rather than being wrapped.
        if (!keyProto.typeUrl.equals("type.googleapis.com/google.crypto.tink.HmacKey")) {
            throw new IllegalArgumentException("Wrong type URL in call to HmacProtoSerialization.parseKey");
        }
        try {
            // The stored bytes are parsed with the value of Con_2.catch_(). Malformed bytes throw
            // InvalidProtocolBufferException, which the catch below turns into a
            // GeneralSecurityException.
            schema.HmacKey hmacProto = schema.HmacKey.parseFrom(keyProto.value, com.google.crypto.tink.shaded.protobuf.Con_2.catch_());
            // Only version 0 keys are accepted; any other version fails before building
            // parameters.
            if (hmacProto.getVersion() != 0) {
                // GeneralSecurityException is not in the catch list, so this exception leaves with
                // its own message.
                throw new GeneralSecurityException("Only version 0 keys are accepted");
            }
            // Every builder field is first cleared, and the type gets a LEGACY default, before the
            // real values are set.
            DbHolder builder = new DbHolder(2, false);
            builder.payload = null;
            builder.params = null;
            builder.prefix = null;
            builder.type = FilterPanel.LEGACY;
            // Key size comes from the byte length of the stored key value, not from a separate
            // field.
            builder.payload = hmacProto.getKeyValue().size();
            // The tag size and hash come from the key's params, while the variant comes from the
            // outer proto's output prefix type.
            builder.params = hmacProto.getParams().getTagSize();
            builder.prefix = WatchFaceListFragment.create(hmacProto.getParams().getHash());
            builder.type = WatchFaceListFragment.createType(keyProto.outputPrefixType);
            HmacParameters parameters = builder.build();
            // A second builder assembles the key from the finished parameters, the key bytes and
            // the id requirement.
            IncludedLayouts keyBuilder = new IncludedLayouts((char) 0, 4);
            keyBuilder.params = null;
            keyBuilder.prefix = null;
            keyBuilder.payload = parameters;
            byte[] data = hmacProto.getKeyValue().continue_();
            // The raw key bytes are wrapped with the same second argument, 8, that the CMAC branch
            // uses.
            keyBuilder.params = new ClickCallback(Bytes.wrap(data), 8);
            keyBuilder.prefix = keyProto.idRequirement;
            return keyBuilder.buildHmacKey();
        } catch (InvalidProtocolBufferException | IllegalArgumentException e) {
            // The caught exception is not kept as a cause, so callers see only this message.
            throw new GeneralSecurityException("Parsing HmacKey failed");
        }
    } else {
        // Kind 1 reads the same KeyProto shape but expects the AES-CMAC type URL and proto.
        serialization.KeyProto keyProto = (serialization.KeyProto) serialization;
        // As in the HMAC branch, a wrong type URL is thrown outside the try and is not turned into
        // a GeneralSecurityException.
        if (!keyProto.typeUrl.equals("type.googleapis.com/google.crypto.tink.AesCmacKey")) {
            throw new IllegalArgumentException("Wrong type URL in call to AesCmacParameters.parseParameters");
        }
        try {
            schema.AesCmacKey cmacProto = schema.AesCmacKey.parseFrom(keyProto.value, com.google.crypto.tink.shaded.protobuf.Con_2.catch_());
            if (cmacProto.getVersion() != 0) {
                throw new GeneralSecurityException("Only version 0 keys are accepted");
            }
            // Unlike the HMAC branch, key size and tag size are set through setter calls instead
            // of direct field writes.
            IncludedLayouts builder = new IncludedLayouts((char) 0, 3);
            builder.payload = null;
            builder.params = null;
            builder.prefix = FilterPanel.TINK;
            builder.setKeySize(cmacProto.getKeyValue().size());
            builder.setTagSize(cmacProto.getParams().getTagSize());
            // This overwrites the prefix set to TINK a few lines above, so the stored output
            // prefix type decides the final value.
            builder.prefix = SettingsFormBinding.create(keyProto.outputPrefixType);
            CmacParameters parameters = builder.buildCmacParameters();
            // As in the HMAC branch, a second builder combines the parameters, the key bytes and
            // the id requirement into the key.
            IncludedLayouts keyBuilder = new IncludedLayouts((char) 0, 2);
            keyBuilder.params = null;
            keyBuilder.prefix = null;
            keyBuilder.payload = parameters;
            byte[] data = cmacProto.getKeyValue().continue_();
            keyBuilder.params = new ClickCallback(Bytes.wrap(data), 8);
            keyBuilder.prefix = keyProto.idRequirement;
            return keyBuilder.buildCmacKey();
        } catch (InvalidProtocolBufferException | IllegalArgumentException e) {
            // As in the HMAC branch, parse errors and argument errors become one
            // GeneralSecurityException with a fixed message.
            throw new GeneralSecurityException("Parsing AesCmacKey failed");
        }
    }
  }
}
