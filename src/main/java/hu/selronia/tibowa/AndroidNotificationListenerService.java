/*
 * Reads posted and active notifications, matches them against per-package rule groups from the
 * settings, and sends the resulting texts, missed-call details and call start/stop alerts as
 * intents to a forwarding intent service. A posted notification enters through
 * onNotificationPosted. Call-style posts of the listed packages are handled there directly, and
 * the rest go through postImmediateNotification into the synchronized handleIntent and on to
 * processNotifications. Other components reach the service through startListenerService, which
 * enqueues on the worker holder, starts ForegroundIntentService, or calls handleIntent on the live
 * instance. The static instance and connected flags are set on create and connect and cleared on
 * disconnect, unbind and destroy, and toggleListenerService requests a rebind when they show the
 * listener is gone.
 */
package hu.selronia.tibowa;

import alarm.AlarmScheduler;

import common.FilterPanel;
import common.RuleMap;

import compat.ContextUtils;

import app.di.ServiceLocator;

import app.support.SessionRecord;

import app.chart.paint.Utils;

import app.watch.AlertType;
import app.watch.AppComponent;
import app.watch.AppConstants;
import watch.AudioCallback;
import watch.BloodOxygenPagingAdapter;
import watch.CounterFunction;
import watch.IntKeyComparator;
import watch.ListenerStartTask;
import watch.NotificationGroupState;
import watch.NotificationTask;
import app.watch.PreferenceStore;
import watch.PulseFragment;
import watch.RepeatCounter;
import watch.ServiceNotifications;
import watch.SessionListener;
import app.watch.SettingsViewModel;

import worker.IncludedLayouts;
import worker.KClassHelper;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.session.MediaSessionManager;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcelable;
import android.os.PowerManager;
import android.provider.Telephony;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.util.ArrayMap;
import android.util.Log;

import androidx.appcompat.widget.cOM1_2;
import androidx.core.app.LPt5;
import androidx.core.app.Lpt4;
import androidx.core.app.Lpt5;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.lPt5;
import androidx.core.app.lPt8_2;
import androidx.core.app.lpT3;

import hu.selronia.tibowa.db.FetchMode;
import hu.selronia.tibowa.db.NotificationCorrection;
import hu.selronia.tibowa.db.NotificationGroup;
import hu.selronia.tibowa.db.NotificationGroupEntity;
import hu.selronia.tibowa.db.SortOrder;

import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

public final class AndroidNotificationListenerService extends NotificationListenerService {

    /**
     * The live service. It is set in onCreate and onListenerConnected and nulled in onDestroy,
     * onListenerDisconnected and onUnbind. Static callers test it for null, and null sends them
     * down the rebind or foreground-service path.
     */
    public static volatile AndroidNotificationListenerService instance;
    /**
     * True only between onListenerConnected and the next disconnect, unbind or destroy, and
     * onCreate resets it to false. The methods here query active notifications only while it is
     * true, and handleIntent reports it in the access-check reply.
     */
    public static volatile boolean connected;
    /**
     * Wall-clock millis of the last rebind attempt. onListenerConnected also stamps it, so
     * toggleListenerService will not rebind within 5 seconds of a fresh connection either.
     */
    public static volatile long lastRebindTime;
    /**
     * Failure count per intent action in startListenerService, updated through compute with
     * CounterFunction(0). The log branch runs only when the resulting count is a multiple of 3.
     */
    public static final ConcurrentHashMap<String, Integer> exceptionCounts = new ConcurrentHashMap<>();
    /**
     * Replaced with a new PulseFragment each time registerMusicListeners registers its listeners.
     */
    public PulseFragment musicCallback;
    /**
     * Main-looper handler created lazily by getMainHandler and dropped on disconnect and destroy.
     * It is volatile because static callers read it through instance.
     */
    public volatile Handler handler;
    /**
     * Cached by getServicePreferences. onDestroy nulls it, so a later call opens it again.
     */
    public SharedPreferences preferences;
    /**
     * Kept so that the previous registration can be removed before a new one is added, and again
     * in unregisterMusicListeners.
     */
    public SessionListener sessionListener;
    /**
     * Queue that startListenerService enqueues intents on. onListenerConnected creates it with the
     * class name and 8. Disconnect and destroy quit its looper and thread and null it, which makes
     * getWorkerHolder return null.
     */
    public volatile IncludedLayouts workerHolder;
    public AudioCallback audioCallback;
    public long counter;
    /**
     * Taken in onCreate. When it exists but is disabled, onNotificationPosted drops every
     * notification.
     */
    public BluetoothAdapter bluetoothAdapter;
    /**
     * For each package, the buildNotificationKey values already forwarded. hasGroupKey checks it,
     * so each distinct content is sent once. onNotificationRemoved clears the whole package set
     * when any notification of that package goes away.
     */
    public final ConcurrentHashMap<String, Set<String>> groupKeys = new ConcurrentHashMap<>(32);
    /**
     * Read by isRepeatAllowed under the sending id. onNotificationRemoved removes the entry stored
     * under the removed notification's buildNotificationKey value.
     */
    public final ConcurrentHashMap<String, RepeatCounter> repeatCounts = new ConcurrentHashMap<>(32);
    /**
     * Last immediate-send time per package, written and read only by isThrottleExpired.
     */
    public final ConcurrentHashMap<String, Long> lastSentTimes = new ConcurrentHashMap<>(32);
    public final ConcurrentHashMap<String, Object> cache = new ConcurrentHashMap<>(32);
    /**
     * The four patterns are compiled once and reused on every pass of processNotifications: runs
     * of whitespace, the control characters tab, vertical tab, form feed and carriage return,
     * single newlines, and runs of two or more newlines.
     */
    public final Pattern whitespacePattern = Pattern.compile("\\s+");
    public final Pattern controlCharPattern = Pattern.compile("[\\t\\x0B\\f\\r]");
    public final Pattern newlinePattern = Pattern.compile("\\n");
    public final Pattern blankLinePattern = Pattern.compile("\\n{2,}");
    public boolean initialized;

    public AndroidNotificationListenerService() {
        new ConcurrentHashMap<>(32);
        new ConcurrentHashMap<>(32);
        initialized = false;
    }

    /**
     * Sends a package-scoped CHECK broadcast to AndroidBroadcastReceiver carrying a PendingIntent
     * for the RESULT action. When the same CHECK action reaches handleIntent, that PendingIntent
     * is sent back with NOTIFICATION_ACCESS_ENABLED filled in.
     */
    public static void sendCheckBroadcast(final Context context) {
		final Intent checkIntent = new Intent(context.getApplicationContext(), AndroidBroadcastReceiver.class);
		checkIntent.setAction("hu.selronia.tibowa.action.CHECK_NOTIFICATION_LISTENER_SERVICE");
		checkIntent.setPackage(context.getPackageName());
		final Intent resultIntent = new Intent("hu.selronia.tibowa.action.CHECK_NOTIFICATION_LISTENER_SERVICE_RESULT");
		resultIntent.setPackage(context.getPackageName());
		final int flags;
		// From Android 12 (S) a PendingIntent must declare its mutability. It is mutable here
		// because handleIntent adds the result extra when it calls send.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
			flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE;
		} else {
			flags = PendingIntent.FLAG_UPDATE_CURRENT;
		}
		// Request code 0 with FLAG_UPDATE_CURRENT makes repeated calls reuse and refresh one
		// PendingIntent instead of creating new ones.
		final PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, resultIntent, flags);
		checkIntent.putExtra("hu.selronia.tibowa.extra.PENDING_INTENT", pendingIntent);
		context.getApplicationContext().sendBroadcast(checkIntent);
    }

    /**
     * Broadcasts only when the foreground-service preference is on. A null store falls back to the
     * component's preferences, and a missing key reads as false, so nothing is sent by default.
     */
    public static void sendOngoingUpdate(final Context context, final PreferenceStore preferenceStore) {
		final boolean useForegroundService = preferenceStore == null ? ((AppComponent) ServiceLocator.getComponent()).getPreferences().getBoolean("pref_foreground_service_nls", false) : preferenceStore.getBoolean("pref_foreground_service_nls", false);
		if (useForegroundService) {
			final Intent checkIntent = new Intent(context.getApplicationContext(), AndroidBroadcastReceiver.class);
			checkIntent.setAction("hu.selronia.tibowa.action.ONGOING_NOTIFICATION_UPDATE");
			checkIntent.setPackage(context.getPackageName());
			context.getApplicationContext().sendBroadcast(checkIntent);
		}
    }

    /**
     * handleIntent answers this same action by calling refreshServiceConfig on the live instance.
     */
    public static void sendThemeUpdate(final Context context) {
		final Intent checkIntent = cOM1_2.const_(context, AndroidBroadcastReceiver.class, "hu.selronia.tibowa.action.ACTION_UPDATE_THEME_LANGUAGE");
		checkIntent.setPackage(context.getPackageName());
		context.getApplicationContext().sendBroadcast(checkIntent);
	}

    public static boolean isFilterMatch(final NotificationGroupEntity notificationGroupEntity, final String notificationText) {
		boolean filtered = true;
		boolean hasContains = false;
		if (notificationGroupEntity.isFilter() && (notificationGroupEntity.isFilterTitle() || notificationGroupEntity.isFilterContent())) {
			filtered = false;
			final String[] parts = notificationText.split("@%TEXT_SEPARATOR%@");
			final String mergedText;
			String cmpText = "";
			if (notificationGroupEntity.isFilterTitle() && parts.length > 0) {
				cmpText = parts[0];
			}
			if (notificationGroupEntity.isFilterContent() && parts.length > 1) {
				if (!cmpText.isEmpty()) {
					cmpText += " ";
				}
				cmpText = cOM1_2.package_(cmpText).append(parts[1]).toString();
			}
			mergedText = cmpText;

			// An empty contains field accepts every text. Each non-empty line is its own
			// case-insensitive pattern, literal unless regex mode is on.
			if (!notificationGroupEntity.getFilterContainsText().isEmpty()) {
				final String[] containsArr = notificationGroupEntity.getFilterContainsText().split("\n");
				// A pattern that fails to compile ends the loop through the catch, so hasContains
				// keeps its last value, which is false if no earlier line matched.
				try {
					for (final String containsStr : containsArr) {
						if (notificationGroupEntity.isFilterRegex()) {
							hasContains = Pattern.compile(containsStr, Pattern.CASE_INSENSITIVE)
									.matcher(mergedText)
									.find();
						} else {
							hasContains = Pattern.compile(containsStr, Pattern.LITERAL | Pattern.CASE_INSENSITIVE)
									.matcher(mergedText)
									.find();
						}
						if (hasContains) {
							break;
						}
					}
				} catch (final Exception e) {
					((AppComponent) ServiceLocator.getComponent()).logError("NLS.isFilterChecked() - title find: " + e.getMessage(), e);
				}
			} else {
				hasContains = true;
			}
			// hasNotContains ends true only if no line matches. The first match sets it to false
			// and stops the loop. A compile failure keeps the result from the lines already
			// checked.
			boolean hasNotContains = true;
			if (!notificationGroupEntity.getFilterNotContainsText().isEmpty()) {
				final String[] notContainsArr = notificationGroupEntity.getFilterNotContainsText().split("\n");
				try {
					for (final String notContainsStr : notContainsArr) {
						if (notificationGroupEntity.isFilterRegex()) {
							hasNotContains = Pattern.compile(notContainsStr, Pattern.CASE_INSENSITIVE)
									.matcher(mergedText)
									.find();
						} else {
							hasNotContains = Pattern.compile(notContainsStr, Pattern.LITERAL | Pattern.CASE_INSENSITIVE)
									.matcher(mergedText)
									.find();
						}
						if (hasNotContains) {
							hasNotContains = false;
							break;
						} else {
							hasNotContains = true;
						}
					}
				} catch (final Exception e) {
					((AppComponent) ServiceLocator.getComponent()).logError("NLS.isFilterChecked() - title find: ", e);
				}
			}
			if (hasContains && hasNotContains) {
				filtered = true;
			}
		}
		return filtered;
	}

    /**
     * Checks that this package is in the system's list of enabled listener packages. Without an
     * app context it answers true, which leaves callers to decide by connected alone.
     */
    public static boolean isListenerEnabled() {
		final Context context;
		if ((context = ServiceLocator.getAppContext()) != null) {
			return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
		}
		return true;
    }

    /**
     * Delivers an intent to the service in one of four ways. Below Android 8 it uses startService.
     * With a live instance and useIntentServiceHandler, it enqueues on the worker holder or hands
     * a copy to ForegroundIntentService. With a live instance otherwise, it calls handleIntent
     * synchronously. With no instance, it requests a rebind and then makes the same choice, or
     * starts in the foreground. Any exception is caught and logged here, so the caller never sees
     * it.
     */
    public static void startListenerService(final Context context, final Intent intent, boolean useIntentServiceHandler) {
        try {
            // Below O a background app may still call startService, so no foreground routing is
            // needed.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                context.getApplicationContext().startService(intent);
            } else if (instance != null) {
                if (useIntentServiceHandler) {
                    // The worker path needs all three conditions: a holder, no running
                    // ForegroundIntentService, and a connected listener. If any one is missing,
                    // the intent goes to the foreground intent service.
                    if (getWorkerHolder() != null && !ForegroundIntentService.serviceRunning && connected) {
                        intent.putExtra("hu.selronia.tibowa.extra.INTENT_SERVICE_TAG", "TAG_NLS_INTENT_SERVICE");
                        getWorkerHolder().enqueue(intent);
                    } else {
                        // Fall back to the foreground intent service while the listener is not ready
						final Intent foregorundIntent;
						// The copy takes the original's selector through fillIn and all of its
						// extras. The tag extra records that the intent has already been routed
						// once.
						foregorundIntent = new Intent(context, ForegroundIntentService.class);
						foregorundIntent.fillIn(intent, Intent.FILL_IN_SELECTOR);
						foregorundIntent.putExtras(intent);
						foregorundIntent.putExtra("hu.selronia.tibowa.extra.INTENT_SERVICE_TAG", "TAG_NLS_INTENT_SERVICE");
                        ContextUtils.startForegroundService(context, foregorundIntent);
                    }
                } else {
                    instance.handleIntent(intent, null);
                }
            } else {
                // toggleListenerService only requests a rebind, so instance is checked again and
                // both outcomes are handled below.
                toggleListenerService(context.getApplicationContext());
                if (instance != null) {
                    if (useIntentServiceHandler) {
                        if (getWorkerHolder() != null && !ForegroundIntentService.serviceRunning && connected) {
                            intent.putExtra("hu.selronia.tibowa.extra.INTENT_SERVICE_TAG", "TAG_NLS_INTENT_SERVICE");
                            getWorkerHolder().enqueue(intent);
                        } else {
                            // Fall back to the foreground intent service while the listener is not ready
							final Intent foregorundIntent;
							foregorundIntent = new Intent(context, ForegroundIntentService.class);
							foregorundIntent.fillIn(intent, Intent.FILL_IN_SELECTOR);
							foregorundIntent.putExtras(intent);
							foregorundIntent.putExtra("hu.selronia.tibowa.extra.INTENT_SERVICE_TAG", "TAG_NLS_INTENT_SERVICE");
                            ContextUtils.startForegroundService(context, foregorundIntent);
                        }
                    } else {
                        instance.handleIntent(intent, null);
                    }
                } else {
                    // Without the tag, the intent has not yet passed through
                    // ForegroundIntentService, so it is sent there first. With the tag, it is
                    // started on this service with FOREGROUND_SERVICE set, which onStartCommand
                    // reads to enter the foreground while it runs.
                    if (intent.getStringExtra("hu.selronia.tibowa.extra.INTENT_SERVICE_TAG") == null) {
						final Intent foregorundIntent;
						foregorundIntent = new Intent(context, ForegroundIntentService.class);
						foregorundIntent.fillIn(intent, Intent.FILL_IN_SELECTOR);
						foregorundIntent.putExtras(intent);
						foregorundIntent.putExtra("hu.selronia.tibowa.extra.INTENT_SERVICE_TAG", "TAG_NLS_INTENT_SERVICE");
                        ContextUtils.startForegroundService(context, foregorundIntent);
                    } else {
                        // Already came through the intent service: start the listener itself in the foreground
                        intent.setClass(context, AndroidNotificationListenerService.class);
                        intent.putExtra("hu.selronia.tibowa.extra.FOREGROUND_SERVICE", true);
                        ContextUtils.startForegroundService(context.getApplicationContext(), intent);
                    }
                }
            }
        } catch (final Exception e) {
           	// For the log line, the package name is taken only from a HAVE_NOTIF_CLEAR intent that
           	// carries a StatusBarNotification extra. In every other case it is empty.
           	final String packageName;
            if (intent != null && intent.getAction() != null && "hu.selronia.tibowa.action.HAVE_NOTIF_CLEAR".equals(intent.getAction())) {
				final Parcelable statusBarNotificationParcel = intent.getParcelableExtra("hu.selronia.tibowa.extra.CONNECTED_HAVE_NOTIF_IMMEDIATE_NOTIFICATION");
					if (statusBarNotificationParcel != null && statusBarNotificationParcel instanceof StatusBarNotification) {
						final StatusBarNotification statusBarNotification = (StatusBarNotification) statusBarNotificationParcel;
						packageName = statusBarNotification.getPackageName();
					} else {
						packageName = "";
					}
				} else {
					packageName = "";
				}
            if (intent != null && intent.getAction() != null) {
              	// Intents with an action are logged only when device settings exist, and then at
              	// the counted interval. Intents without an action are logged on every failure.
              	if (ServiceLocator.getSettings() != null && ServiceLocator.getSettings().config.device != null) {
					final Integer count;
					// Only every third failure of the same action is reported
					if ((count = (Integer) exceptionCounts.compute(intent.getAction(), new CounterFunction(0))) % 3 == 0) {
						((AppComponent) ServiceLocator.getComponent()).logError("NLS.startServiceOrStartForegroundService() pkg: " + packageName +
							", intentAction: " + intent.getAction() +
							", Exc. counter: " + count + ", FGI.onCreated: " + ForegroundIntentService.serviceRunning + ", NLS.isNotificationAccessEnabled: " + isListenerEnabled() +
							", NLS.getIntentServiceHandler: " + getWorkerHolder() + ", useIntentServiceHandler: " + useIntentServiceHandler +
							", isMainProcess: " + AppComponent.processInfo.mainProcess + ", isServiceProcess: " + ((AppComponent) ServiceLocator.getComponent()).isServiceProcess(), e);
					}
				}
			} else {
				((AppComponent) ServiceLocator.getComponent()).logError("NLS.startServiceOrStartForegroundService() pkg: " + packageName +
					", intentAction: " + (intent != null ? intent.getAction() : "") +
					", FGI.onCreated: " + ForegroundIntentService.serviceRunning + ", NLS.isNotificationAccessEnabled: " + isListenerEnabled() +
					", NLS.getIntentServiceHandler: " + getWorkerHolder() + ", useIntentServiceHandler: " + useIntentServiceHandler +
					", isMainProcess: " + AppComponent.processInfo.mainProcess + ", isServiceProcess: " + ((AppComponent) ServiceLocator.getComponent()).isServiceProcess(), e);
			}
        }
    }

    /**
     * Treats the listener as running only if access is enabled, the listener is connected, and
     * ActivityManager lists this class among running services. In every other case it asks the
     * system to rebind. A null ActivityManager returns without any rebind.
     */
    public static void toggleListenerService(final Context context) {
		boolean serviceEnabled = false;
		if (isListenerEnabled() && connected) {
			final ActivityManager manager = (ActivityManager) ((AppComponent) ServiceLocator.getComponent()).getSystemService(Context.ACTIVITY_SERVICE);
			if (manager == null) {
				return;
			}
			// Integer.MAX_VALUE as the limit means no running service is cut from the list before
			// the class-name match.
			final Iterator<ActivityManager.RunningServiceInfo> iterator = manager.getRunningServices(Integer.MAX_VALUE).iterator();
			while (iterator.hasNext()) {
				final ActivityManager.RunningServiceInfo processInfo = iterator.next();
				if (AndroidNotificationListenerService.class.getName().equals(processInfo.service.getClassName())) {
					serviceEnabled = true;
					break;
				}
			}
		}
		if (!serviceEnabled) {
			// Re-bind the listener at most once every 5 seconds
			if ((lastRebindTime + 5 * 1000) < System.currentTimeMillis()) {
				lastRebindTime = System.currentTimeMillis();

				// The lock is taken with 3000 ms and covers the toggle or rebind request. Below,
				// it is released only if isHeld is still true, since it may already have ended.
				PowerManager.WakeLock rebindLock = AppConstants.acquireWakeLock(3000L, context, "AndroidNotificationListenerService");

				// Below O there is no requestRebind, so the component is disabled and then enabled
				// again. Between the two calls the setting is read up to 10 times with 10 ms
				// sleeps, roughly 100 ms, and an interrupt ends that wait early.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
					final PackageManager packageManager = context.getPackageManager();
					packageManager.setComponentEnabledSetting(new ComponentName(context, AndroidNotificationListenerService.class),
						PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
					for (int i = 0; i < 10; ++i) {
						try {
							packageManager.getComponentEnabledSetting(new ComponentName(context, AndroidNotificationListenerService.class));
							Thread.sleep(10);
						} catch (final InterruptedException e) {
							Log.e("TiBoWa", "NLS.toggleNotificationListenerService()");
							break;
						}
					}
					packageManager.setComponentEnabledSetting(new ComponentName(context, AndroidNotificationListenerService.class),
						PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
				} else {
					try {
						// Any exception from the rebind request is logged instead of thrown, and
						// the wake lock is still released afterwards.
						requestRebind(new ComponentName(context, AndroidNotificationListenerService.class));
					} catch (final Exception rebindFailed) {
						((AppComponent) ServiceLocator.getComponent()).logError("NLS.toggleNotificationListenerService()" , rebindFailed);
					}
				}


				if (rebindLock.isHeld()) {
					rebindLock.release();
				}
			}
		}
    }

    public static String applyCorrections(final String notificationText, final NotificationGroupEntity notificationGroupEntity, final List<NotificationCorrection> notificationCorrectionEntries) {
		String retStr = notificationText;
		if (notificationGroupEntity.isCorrection() && (notificationGroupEntity.isCorrectionTitle() || notificationGroupEntity.isCorrectionContent())) {
			// String.split drops trailing empty parts. So a title with empty content yields one
			// part, and the result is the corrected title alone, without the separator token.
			String[] parts = notificationText.split("@%TEXT_SEPARATOR%@");
			if (parts.length > 0) {
				retStr = parts[0];
				if (notificationCorrectionEntries != null && parts.length > 0 && notificationGroupEntity.isCorrectionTitle()) {
					// If an entry throws, for example an invalid regex or a bad group reference in
					// the replacement, the remaining entries for that part are skipped.
					// Corrections already applied are kept.
					try {
						for (final NotificationCorrection notificationCorrectionEntry : notificationCorrectionEntries) {
							final String find = notificationCorrectionEntry.find;
							String replace = notificationCorrectionEntry.replace;
							if (notificationGroupEntity.isCorrectionRegex()) {
								// In regex mode, a typed backslash-n in the replacement is turned
								// into a real newline before use.
								replace = replace.replace("\\n", "\n");
								retStr = Pattern.compile(find, Pattern.CASE_INSENSITIVE).matcher(retStr).replaceAll(replace);
							} else {
								retStr = Pattern.compile(find, Pattern.LITERAL | Pattern.CASE_INSENSITIVE).matcher(retStr).replaceAll(replace);
							}
						}
					} catch (final Exception e) {
						((AppComponent) ServiceLocator.getComponent()).logError("NLS.getCorrectedText() - title find: ", e);
					}
				}
				if (parts.length > 1) {
					String retCntStr = parts[1];
					if (notificationCorrectionEntries != null && notificationGroupEntity.isCorrectionContent()) {
						try {
							for (final NotificationCorrection notificationCorrectionEntry : notificationCorrectionEntries) {
								final String find = notificationCorrectionEntry.find;
								String replace = notificationCorrectionEntry.replace;
								if (notificationGroupEntity.isCorrectionRegex()) {
									replace = replace.replace("\\n", "\n");
									retCntStr = Pattern.compile(find, Pattern.CASE_INSENSITIVE).matcher(retCntStr).replaceAll(replace);
								} else {
									retCntStr = Pattern.compile(find, Pattern.LITERAL | Pattern.CASE_INSENSITIVE).matcher(retCntStr).replaceAll(replace);
								}
							}
						} catch (final Exception e) {
							((AppComponent) ServiceLocator.getComponent()).logError("NLS.getCorrectedText() - content find: ", e);
						}
					}
					// The result is rebuilt with cOM1_2.throws_ from the corrected title, the
					// separator token and the corrected content.
					retStr = cOM1_2.throws_(retStr, "@%TEXT_SEPARATOR%@", retCntStr);
				}
			}
		}
		return retStr;
	}

    /**
     * Builds a content fingerprint by concatenating package, id, tag, category, flags, ticker,
     * title, text, big text and the text lines printed with Arrays.toString. Nulls appear as the
     * word null. A repost with unchanged visible content gives the same key, and any text change
     * gives a new one. Example: package p, id 5, no tag, category msg, flags 16, no ticker, title
     * A, text B, no big text or lines gives "p5nullmsg16nullABnull".
     */
    public static String buildNotificationKey(final StatusBarNotification statusBarNotification) {
		final BaseBundle baseBundle = statusBarNotification.getNotification().extras;
		final String category = statusBarNotification.getNotification().category;
		String title = null;
		String text;
		String bigText;
		String textLinesString;
		if (baseBundle != null) {
			final Object titleObj = baseBundle.get("android.title");
			bigText = "";
			final String titleStr = titleObj != null ? titleObj.toString() : "";
			final Object textObj = baseBundle.get("android.text");
			text = textObj != null ? textObj.toString() : "";
			final Object bigTextObj = baseBundle.get("android.bigText");
			if (bigTextObj != null) {
				bigText = bigTextObj.toString();
			}
			final CharSequence[] textLines = (CharSequence[]) baseBundle.get("android.textLines");
			if (textLines != null) {
				title = Arrays.toString(textLines);
			}
			// The title variable briefly holds the text-lines string, which is moved here before
			// title is set to the real title.
			textLinesString = title;
			title = titleStr;
		} else {
			textLinesString = null;
			bigText = null;
			text = null;
		}

		return statusBarNotification.getPackageName()
			+ statusBarNotification.getId()
			+ statusBarNotification.getTag()
			+ category
			+ statusBarNotification.getNotification().flags
			+ statusBarNotification.getNotification().tickerText
			+ title
			+ text
			+ bigText
			+ textLinesString;
    }

	/**
	 * Applies the theme from the current preferences to the live instance. It does nothing when
	 * there is no instance or no preferences.
	 */
	public static void refreshServiceConfig() {
		if (instance != null && ((AppComponent) ServiceLocator.getComponent()).getPreferences() != null) {
			SessionRecord.applyThemeFromSettings(instance, ((AppComponent) ServiceLocator.getComponent()).getPreferences());
		}
	}

    /**
     * Returns null whenever there is no live instance or the listener has disconnected. That null
     * is what sends startListenerService to its foreground fallback.
     */
    public static IncludedLayouts getWorkerHolder() {
    	if (instance != null) {
			return instance.workerHolder;
		}
		return null;
	}

	/**
	 * Builds one display text from the split parts. One element is used as content. Two elements
	 * give a title cut to the title length and content cut to the content length plus 20. Three or
	 * more leave both empty. If the rule shows no text at all, the content becomes the main
	 * service title string. The builder holds parts[0], a NUL, parts[1] and a NUL, and
	 * cOM1_2.finally_ then gets it with parts[2] and a NUL.
	 */
	public static String buildDisplayText(final Context context, final SettingsViewModel settingsViewModel, final String[] notificationText, final NotificationGroupEntity entry, final NotificationGroup key) {
		final String[] parts = new String[3];
		String textAppName = "";
		parts[0] = "";
		parts[1] = "";
		parts[2] = "";
		if (notificationText.length != 0 && (entry.isTextTitle() || entry.isTextContent() || entry.isTextBigContent())) {
			// A title with empty content arrives here as a single element, because split drops the
			// empty tail, so it lands in the content slot.
			if (notificationText.length == 1) {
				parts[1] = notificationText[0];
			} else if (notificationText.length == 2) {
				if (!notificationText[0].isEmpty()) {
					// Example: with a title length of 10, "Conference reminder" becomes
					// "Conference".
					parts[0] = notificationText[0].substring(0, Math.min(notificationText[0].length(), settingsViewModel.getTitleLength()));
				}
				parts[1] = notificationText[1].substring(0, Math.min(notificationText[1].length(), settingsViewModel.getContentLength() + 20));
			}
		} else {
			parts[1] = context.getString(R.string.main_service_title);
		}
		if (entry.isTextAppName()) {
			if (key != null) {
				try {
					PackageManager pm;
					pm = context.getPackageManager();
					// Looking up the label of a package that is not installed throws. The empty
					// catch leaves textAppName empty, so the unknown-app string is used.
					textAppName = pm.getApplicationLabel(pm.getApplicationInfo(key.packageName, PackageManager.GET_META_DATA)).toString();
				} catch (final Exception e) {
				}
			}
			if (textAppName.isEmpty()) textAppName = context.getString(R.string.utl_unknown_app);
			textAppName = textAppName.substring(0, Math.min(textAppName.length(), settingsViewModel.getShortLength()));
		} else if (entry.isTextName()) {
			String appName = entry.getName();
			appName = appName.isEmpty() ? context.getString(R.string.utl_unknown_name) : appName;
			textAppName = appName.substring(0, Math.min(appName.length(), settingsViewModel.getShortLength()));
		} else if (entry.isTextTitle() && notificationText.length == 2 && !notificationText[0].isEmpty()) {
			final String appName = notificationText[0];
			textAppName = appName.substring(0, Math.min(appName.length(), settingsViewModel.getShortLength()));
			// The title is shown in place of the app name, so it is not repeated
			parts[0] = "";
		}
		parts[2] = textAppName;
		return cOM1_2.finally_(new StringBuilder().append(parts[0]).append("\0").append(parts[1]).append("\0"), parts[2], "\0");
	}

	/**
	 * With a live instance, one handler is created and cached on it. Without one, every call
	 * creates a new handler on the main looper, so callers cannot rely on getting the same object.
	 */
	public static Handler getMainHandler() {
    	if (instance != null) {
			if (instance.handler == null) {
				instance.handler = KClassHelper.createHandler(ServiceLocator.getAppContext() != null ? ServiceLocator.getAppContext().getMainLooper() : Looper.getMainLooper());
			}
			return instance.handler;

		}
		return KClassHelper.createHandler(ServiceLocator.getAppContext() != null ? ServiceLocator.getAppContext().getMainLooper() : Looper.getMainLooper());
	}

	/**
	 * Synchronized on the service, so intents from onStartCommand, startListenerService and
	 * postImmediateNotification are handled one at a time. Null intents and null actions are
	 * ignored. An exception in any case is logged here and never reaches the caller.
	 */
	public final synchronized void handleIntent(final Intent intent, final StatusBarNotification sbn) {
		if (intent == null || intent.getAction() == null) return;
		try {
			final String action = intent.getAction();
			switch (action) {
				// All four triggers run processNotifications, but only while the master
				// notifications preference (keyDo) is on. processNotifications uses the action to
				// decide which rules apply.
				case "android.bluetooth.device.action.ACL_CONNECTED":
				case "hu.selronia.tibowa.action.HAVE_NOTIF_IMMEDIATE":
				case "hu.selronia.tibowa.action.HAVE_NOTIF_REMINDER_ALARM":
				case "hu.selronia.tibowa.action.HAVE_NOTIF_REPEAT": {
					if ((Boolean) ServiceLocator.getSettings().prefs.get(PreferenceStore.keyDo)) {
						processNotifications(action, sbn);
					}
					break;
				}
				// A restart only requests a rebind, and only while the listener is disconnected.
				case "hu.selronia.tibowa.action.SERVICE_RESTART": {
					if (!connected) {
						toggleListenerService(getApplicationContext());
					}
					break;
				}
				case "hu.selronia.tibowa.action.CHECK_NOTIFICATION_LISTENER_SERVICE": {
					try {
						// The reply is true only when access is enabled and the listener is
						// connected. A missing PendingIntent throws inside the try and is logged,
						// so no reply is sent.
						final PendingIntent pendingIntent = (PendingIntent) intent.getParcelableExtra("hu.selronia.tibowa.extra.PENDING_INTENT");
						final Intent resultIntent = new Intent();
						resultIntent.putExtra("hu.selronia.tibowa.extra.NOTIFICATION_ACCESS_ENABLED", isListenerEnabled() && connected);
						pendingIntent.send(AndroidNotificationListenerService.this, 0, resultIntent);
					} catch (final Exception e) {
						((AppComponent) ServiceLocator.getComponent()).logError("NLS.onHandleIntent()", e);
					}
					break;
				}
				case "hu.selronia.tibowa.action.ACTION_GET_ACTIVE_NOTIFICATIONS": {
					if (connected && isListenerEnabled()) {
						try {
							final PendingIntent pendingIntent = (PendingIntent) intent.getParcelableExtra("hu.selronia.tibowa.extra.PENDING_INTENT");
							// Collects the package of each active notification, skipping the four
							// listed system packages, and returns them as a String array through
							// the PendingIntent. Nothing is sent when the active list is null or
							// the listener is not ready.
							final StatusBarNotification[] statusBarNotifications = getActiveNotifications();
							if (statusBarNotifications != null) {
								final Intent resultIntent = new Intent();
								final FilterPanel activePackages = new FilterPanel(0);
								for (final StatusBarNotification statusBarNotification : statusBarNotifications) {
									final String packageName = statusBarNotification.getPackageName();
									if (!packageName.equals("android") && !packageName.equals("com.google.android.googlequicksearchbox") && !packageName.equals("com.android.systemui") && !packageName.equals("com.android.providers.contacts")) {
										activePackages.add(packageName);
									}
								}
								resultIntent.putExtra("hu.selronia.tibowa.extra.ACTIVE_NOTIFICATIONS", (String[]) activePackages.toArray(new String[0]));
								pendingIntent.send(AndroidNotificationListenerService.this, 0, resultIntent);
							}
						} catch (final Exception e) {
							((AppComponent) ServiceLocator.getComponent()).logError("NLS.onHandleIntent()", e);
						}
					}
					break;
				}
				// Keeps the reminder alarm cycle going. When disconnected, it only requests a
				// rebind. When notifications are off, or no relevant notification is active, it
				// routes ALARM_OFF to cancel the alarm. Otherwise it re-arms the alarm one
				// interval ahead. Example: an interval of 20 minutes gives 20 × 60 000 = 1 200 000
				// ms from now.
				case "hu.selronia.tibowa.action.HAVE_NOTIF_REMINDER_ALARM_ON": {
					if (!connected) {
						toggleListenerService(getApplicationContext());
						break;
					}
					if (!(Boolean) ServiceLocator.getSettings().prefs.get(PreferenceStore.keyDo)) {
						final Intent nlsIntent;
						nlsIntent = new Intent(ServiceLocator.getAppContext(), AndroidNotificationListenerService.class);
						nlsIntent.setAction("hu.selronia.tibowa.action.HAVE_NOTIF_REMINDER_ALARM_OFF");
						startListenerService(getApplicationContext(), nlsIntent, false);
						break;
					}
					try {
						if (hasActiveNotification()) {
							final long notifDelay = ((AppComponent) ServiceLocator.getComponent()).getPreferences().getLong("pref_text_reminder_repeat_interval", 20L); // minutes
							final AlarmManager aMgr = (AlarmManager) getApplication().getSystemService(Context.ALARM_SERVICE);
							final PendingIntent pendingIntent = DeviceIntentService.getNotifReminderAlarmIntent(AndroidNotificationListenerService.this);
							final long delayMillis = notifDelay * 60000L;
							// The same PendingIntent is cancelled first, so each run leaves
							// exactly one pending reminder.
							aMgr.cancel(pendingIntent);
							// From Android 12, exact alarms need the exact-alarm permission, so
							// the inexact scheduler is used when canScheduleExactAlarms is false.
							// From 6.0 the exact scheduler is used, and older versions use
							// setExact with RTC_WAKEUP.
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
								if (aMgr.canScheduleExactAlarms()) {
									AlarmScheduler.scheduleExact(aMgr, System.currentTimeMillis() + delayMillis, pendingIntent);
								} else {
									AlarmScheduler.scheduleInexact(aMgr, System.currentTimeMillis() + delayMillis, pendingIntent);
								}
							} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
								AlarmScheduler.scheduleExact(aMgr, System.currentTimeMillis() + delayMillis, pendingIntent);
							} else {
								aMgr.setExact(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delayMillis, pendingIntent);
							}
						} else {
							final Intent nlsIntent;
							nlsIntent = new Intent(ServiceLocator.getAppContext(), AndroidNotificationListenerService.class);
							nlsIntent.setAction("hu.selronia.tibowa.action.HAVE_NOTIF_REMINDER_ALARM_OFF");
							startListenerService(getApplicationContext(), nlsIntent, false);
						}
					} catch (final Exception e) {
						((AppComponent) ServiceLocator.getComponent()).logError("NLS.onHandleIntent() ACTION_CONNECTED_HAVE_NOTIF_REMINDER_ALARM_ON", e);
					}
					break;
				}
				case "hu.selronia.tibowa.action.HAVE_NOTIF_REMINDER_ALARM_OFF": {
					// Uses the same getNotifReminderAlarmIntent call as the arming path, so the
					// cancel matches the alarm that was armed.
					final PendingIntent pendingIntent = DeviceIntentService.getNotifReminderAlarmIntent(AndroidNotificationListenerService.this);
					final AlarmManager aMgr = (AlarmManager) getApplication().getSystemService(Context.ALARM_SERVICE);
					aMgr.cancel(pendingIntent);
					break;
				}
				// Re-registers the music listeners, or unregisters them when the settings no
				// longer allow monitoring.
				case "hu.selronia.tibowa.action.ACTION_TOUCH_MUSIC_SETTING": {
					registerMusicListeners();
					break;
				}
				// These results only request a rebind when the listener has dropped; the update
				// itself is not processed here.
				case "hu.selronia.tibowa.action.ONGOING_NOTIFICATION_UPDATE":
				case "hu.selronia.tibowa.action.READ_BATTERY_AND_TRACKER_RESULT": {
					if (!connected) {
						toggleListenerService(getApplicationContext());
					}
					break;
				}
				case "hu.selronia.tibowa.action.ACTION_UPDATE_THEME_LANGUAGE": {
					refreshServiceConfig();
					break;
				}
				default: {
					break;
				}
			}
		} catch (final Exception e) {
			((AppComponent) ServiceLocator.getComponent()).logError("NLS.onHandleIntent(): " + e.getMessage(), e);
		}
    }

	/**
	 * When a component exists, the base context is passed through its wrapContext before
	 * attaching, so the service's resources follow the app's wrapping. Otherwise the plain base is
	 * used.
	 */
	@Override
	public final void attachBaseContext(final Context base) {
		if (ServiceLocator.getComponent() != null) {
			super.attachBaseContext(((AppComponent) ServiceLocator.getComponent()).wrapContext(base));
		} else {
			super.attachBaseContext(base);
		}
	}

    /**
     * Turns notifications into forwarding intents. Stage 0 scans all active notifications into one
     * NotificationGroupState per package. Stage 1 walks either all of them or only the posted one
     * and collects text per matching rule group, missed-call lines, and this app's own alerts. The
     * end sends one missed-call intent and one intent per rule entry, then arms the reminder
     * alarm. notificationMap is an ArrayMap copy, and the rule and correction maps come from
     * clone().
     */
    public final void processNotifications(final String action, final StatusBarNotification selectedNotification) {
		final SettingsViewModel settingsViewModel = ServiceLocator.getSettings().getViewModel();
		final boolean missedCallEnabled = (Boolean) ServiceLocator.getSettings().getPref("pref_call_missed");
		final boolean debug = ServiceLocator.getSettings().config.debugLogging;
		final String missedAlert = (String) ServiceLocator.getSettings().getPref("pref_call_missed_alert");
		final RuleMap ruleMap = ServiceLocator.getSettings().getRuleMap().clone();
		final ArrayMap<String, List<NotificationGroup>> notificationMap = new ArrayMap<>(ServiceLocator.getSettings().getNotificationMap());
		final RuleMap correctionsMap = ServiceLocator.getSettings().getKeyMap().clone();
		final String defaultAlert = AlertType.ALERT_DEFAULT.name();

		final ArrayList<String> missedCallDetails = new ArrayList<>();
		final HashMap<NotificationGroup, ArrayList<BloodOxygenPagingAdapter>> sendingNotificationMap = new HashMap<>();
		final HashMap<NotificationGroup, String> assignedNotificationMap = new HashMap<>();

		if (connected) {
			// Stage 0: collect the group info of every active notification per package
			final HashMap<String, NotificationGroupState> groupState = new HashMap<>();
			StatusBarNotification[] orderedNotifications;
			try {
				orderedNotifications = getActiveNotifications();
				try {
					// The array is sorted with IntKeyComparator(0). If that throws, the sort is
					// retried with IntKeyComparator(1), and a second failure is only logged, so
					// the array is used as it stands.
					Arrays.sort(orderedNotifications, new IntKeyComparator(0));
				} catch (final Exception errorSorting) {
					try {
						Arrays.sort(orderedNotifications, new IntKeyComparator(1));
					} catch (final Exception errorSorting2) {
						((AppComponent) ServiceLocator.getComponent()).logError("NLS.onHandleNotification()", errorSorting2);
					}
				}
			} catch (final SecurityException e) {
				orderedNotifications = null;
				if (selectedNotification == null) {
					new Handler(getApplicationContext().getMainLooper()).post(new NotificationTask(this, 0));
				}
				Log.e("TiBoWa", "onHandleIntent: ", e);
			} catch (final Exception errorCheckingNotifications) {
				orderedNotifications = null;
				((AppComponent) ServiceLocator.getComponent()).logError("NLS.onHandleNotification()", errorCheckingNotifications);
			}
			if (orderedNotifications != null && orderedNotifications.length > 0) {
				try {
					for (final StatusBarNotification orderedNotification : orderedNotifications) {
						final String pkgName = orderedNotification.getPackageName();
						NotificationGroupState notificationGroupState = groupState.get(pkgName);
						if (notificationGroupState == null) {
							notificationGroupState = new NotificationGroupState();
							groupState.put(pkgName, notificationGroupState);
						}
						// For each package it calls markSummary for a summary, markSummaryText
						// when that summary has any title, text, big text, lines or messages, and
						// markPlain for each non-summary. For non-summaries, setGrouped records
						// whether the notification belongs to a group: by group name, group key or
						// isGroup from N, and by group name only before N.
						final boolean isGroupSummary = (orderedNotification.getNotification().flags & Notification.FLAG_GROUP_SUMMARY) > 0;
						if (isGroupSummary) {
							notificationGroupState.markSummary();
							final BaseBundle baseBundle = orderedNotification.getNotification().extras;
							final String title = baseBundle.get(Notification.EXTRA_TITLE) != null ? baseBundle.get(Notification.EXTRA_TITLE).toString() : "";
							final String text = baseBundle.get(Notification.EXTRA_TEXT) != null ? baseBundle.get(Notification.EXTRA_TEXT).toString() : "";
							final String bigText = baseBundle.get(Notification.EXTRA_BIG_TEXT) != null ? baseBundle.get(Notification.EXTRA_BIG_TEXT).toString() : "";
							final CharSequence[] textLines = (CharSequence[]) baseBundle.get(Notification.EXTRA_TEXT_LINES);
							final Object messages = baseBundle.get(Notification.EXTRA_MESSAGES);
							if (!title.isEmpty() || !text.isEmpty() || !bigText.isEmpty() || textLines != null || messages != null) {
								notificationGroupState.markSummaryText();
							}
						} else {
							notificationGroupState.markPlain();
						}

						if (!isGroupSummary) {
							final boolean grouped;
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
								grouped = orderedNotification.getNotification().getGroup() != null || orderedNotification.getGroupKey() != null || orderedNotification.isGroup();
							} else {
								grouped = orderedNotification.getNotification().getGroup() != null;
							}
							notificationGroupState.setGrouped(grouped);
						}

						// EXTRA_TEMPLATE holds the style class name. Only an inbox-style summary
						// (markInbox) and a messaging-style child (markMessaging) change the
						// package state.
						final Object messageStyle = orderedNotification.getNotification().extras.get(Notification.EXTRA_TEMPLATE);
						if (isGroupSummary && messageStyle != null) {
							if (Notification.InboxStyle.class.getName().equals(messageStyle.toString())) {
								notificationGroupState.markInbox();
							} else if (Notification.MessagingStyle.class.getName().equals(messageStyle.toString())) {
							} else if (Notification.BigTextStyle.class.getName().equals(messageStyle.toString())) {
							}
						}

						if (!isGroupSummary && messageStyle != null) {
							if (Notification.InboxStyle.class.getName().equals(messageStyle.toString())) {
							} else if (Notification.MessagingStyle.class.getName().equals(messageStyle.toString())) {
								notificationGroupState.markMessaging();
							} else if (Notification.BigTextStyle.class.getName().equals(messageStyle.toString())) {
							}
						}
					}
				} catch (final SecurityException e) {
					if (selectedNotification == null) {
						new Handler(getApplicationContext().getMainLooper()).post(new NotificationTask(this, 0));
					}
					Log.e("TiBoWa", "onHandleIntent: ", e);
				} catch (final Exception errorCheckingNotifications) {
					((AppComponent) ServiceLocator.getComponent()).logError("NLS.onHandleNotification()", errorCheckingNotifications);
				}
			}

			// Stage 1: a single posted notification replaces the active list
			if (selectedNotification != null) {
				orderedNotifications = new StatusBarNotification[]{selectedNotification};
			}

			if (orderedNotifications != null && orderedNotifications.length > 0) {
				// Read lazily: this stays null until the first rule that needs screen-off
				// checking. isScreenUnlocked then computes it once, and later rules in this pass
				// reuse the value.
				Boolean screenUnlocked = null;
				for (final StatusBarNotification statusBarNotification : orderedNotifications) {
					// Debug mode dumps every field of each notification, including extracted
					// messaging-style entries, before any filtering.
					if (debug) {
						Log.i("TiBoWa", "statusBarNotification: " + statusBarNotification);
						Log.i("TiBoWa", "statusBarNotification action: ".concat(action));
						Log.i("TiBoWa", "statusBarNotification packagename: " + statusBarNotification.getPackageName());
						Log.i("TiBoWa", "statusBarNotification getNotification: " + statusBarNotification.getNotification());
						Log.i("TiBoWa", "statusBarNotification tag: " + statusBarNotification.getTag() + " id: " + statusBarNotification.getId()
							+ " ongoing: " + statusBarNotification.isOngoing() + " userId: " + statusBarNotification.getUserId());
						Log.i("TiBoWa", "statusBarNotification tickerText: " + statusBarNotification.getNotification().tickerText);
						Log.i("TiBoWa", "statusBarNotification isClearable: " + statusBarNotification.isClearable());
						Log.i("TiBoWa", "statusBarNotification flags: " + statusBarNotification.getNotification().flags);
						Log.i("TiBoWa", "statusBarNotification FLAG_GROUP_SUMMARY: " + (statusBarNotification.getNotification().flags & Notification.FLAG_GROUP_SUMMARY));
						Log.i("TiBoWa", new StringBuilder("statusBarNotification FLAG_ONGOING_EVENT: ")
							.append((statusBarNotification.getNotification().flags & Notification.FLAG_ONGOING_EVENT) > 0).toString());
						Log.i("TiBoWa", "statusBarNotification getPostTime: " + statusBarNotification.getPostTime());
						Log.i("TiBoWa", "statusBarNotification number: " + statusBarNotification.getNotification().number);
						Log.i("TiBoWa", "statusBarNotification category: " + statusBarNotification.getNotification().category);
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
							Log.i("TiBoWa", "statusBarNotification isGroup: " + statusBarNotification.isGroup());
						}
						Log.i("TiBoWa", "statusBarNotification getGroup: " + statusBarNotification.getNotification().getGroup());
						Log.i("TiBoWa", "statusBarNotification getGroupKey: " + statusBarNotification.getGroupKey());
						Log.i("TiBoWa", "statusBarNotification getKey: " + statusBarNotification.getKey());
						Log.i("TiBoWa", "statusBarNotification getSortKey: " + statusBarNotification.getNotification().getSortKey());
						if (statusBarNotification.getNotification().actions != null) {
							Log.i("TiBoWa", "statusBarNotification actions length: " + statusBarNotification.getNotification().actions.length);
							for (final Notification.Action notificationAction : statusBarNotification.getNotification().actions) {
								Log.i("TiBoWa", "statusBarNotification action: " + notificationAction.title);
								Log.i("TiBoWa", "statusBarNotification action: " + notificationAction);
							}
						} else {
							Log.i("TiBoWa", "statusBarNotification actions: null");
						}
						Log.i("TiBoWa", "statusBarNotification messages style       : " + statusBarNotification.getNotification().extras.get("android.template"));
						Log.i("TiBoWa", "statusBarNotification messages style compat: " + statusBarNotification.getNotification().extras.get("androidx.core.app.extra.COMPAT_TEMPLATE"));
						Log.i("TiBoWa", "statusBarNotification title: " + statusBarNotification.getNotification().extras.get("android.title"));
						Log.i("TiBoWa", "statusBarNotification text: " + statusBarNotification.getNotification().extras.get("android.text"));
						Log.i("TiBoWa", "statusBarNotification bigText: " + statusBarNotification.getNotification().extras.get("android.bigText"));
						final CharSequence[] debugLines = (CharSequence[]) statusBarNotification.getNotification().extras.get("android.textLines");
						if (debugLines != null) {
							for (int ix = 0; ix < debugLines.length; ix++) {
								Log.i("TiBoWa", "statusBarNotification textLines: " + debugLines[ix].toString());
							}
						}
						final Parcelable[] debugMessages = (Parcelable[]) statusBarNotification.getNotification().extras.get("android.messages");
						if (debugMessages != null) {
							for (int ix = 0; ix < debugMessages.length; ix++) {
								final BaseBundle bundle = (Bundle) debugMessages[ix];
								Log.i("TiBoWa", new StringBuilder("statusBarNotification messages: sender: ")
									.append(bundle.get("sender") != null ? bundle.get("sender").toString() : "").toString());
								Log.i("TiBoWa", new StringBuilder("statusBarNotification messages: text: ")
									.append(bundle.get("text") != null ? bundle.get("text").toString() : "").toString());
							}
						}
						final LPt5 debugStyle = LPt5.const_(statusBarNotification.getNotification());
						final lPt5 debugMessagingStyle = debugStyle instanceof lPt5 ? (lPt5) debugStyle : null;
						if (debugMessagingStyle != null) {
							for (final Lpt5 message : (ArrayList<Lpt5>) debugMessagingStyle.native_) {
								Log.i("TiBoWa", "statusBarNotification extracted sender: " + message.const_());
								Log.i("TiBoWa", "statusBarNotification extracted person: " + message.const_);
								Log.i("TiBoWa", "statusBarNotification extracted text  : " + message.catch_);
								for (final String extraKey : message.final_.keySet()) {
									Log.i("TiBoWa", "statusBarNotification extracted extra key: " + extraKey);
									Log.i("TiBoWa", "statusBarNotification extracted extra value: " + message.final_.get(extraKey));
								}
							}
						}
						Log.i("TiBoWa", "statusBarNotification packageHasGroupAndNotGroupNotifications: " + groupState.get(statusBarNotification.getPackageName()));
					}

					// A missing or empty title, text or big text becomes "", so the content choice
					// below only has to test isEmpty.
					final String pkgName = statusBarNotification.getPackageName();
					final String category = statusBarNotification.getNotification().category;
					final String group = statusBarNotification.getNotification().getGroup();
					final BaseBundle baseBundle = statusBarNotification.getNotification().extras;
					final String title;
					if (baseBundle.get(Notification.EXTRA_TITLE) != null && !baseBundle.get(Notification.EXTRA_TITLE).toString().isEmpty()) {
						title = baseBundle.get(Notification.EXTRA_TITLE).toString();
					} else {
						title = "";
					}
					final String text;
					if (baseBundle.get(Notification.EXTRA_TEXT) != null && !baseBundle.get(Notification.EXTRA_TEXT).toString().isEmpty()) {
						text = baseBundle.get(Notification.EXTRA_TEXT).toString();
					} else {
						text = "";
					}
					final String bigText;
					if (baseBundle.get(Notification.EXTRA_BIG_TEXT) != null && !baseBundle.get(Notification.EXTRA_BIG_TEXT).toString().isEmpty()) {
						bigText = baseBundle.get(Notification.EXTRA_BIG_TEXT).toString();
					} else {
						bigText = "";
					}
					final CharSequence[] textLines = (CharSequence[]) baseBundle.get(Notification.EXTRA_TEXT_LINES);
					final Object messages = baseBundle.get(Notification.EXTRA_MESSAGES);
					final boolean isGroupSummary = (statusBarNotification.getNotification().flags & Notification.FLAG_GROUP_SUMMARY) > 0;

					// Skip the helper notifications of some apps that carry no message
					if ((pkgName.equals("com.facebook.orca") || pkgName.equals("com.facebook.mlite")) && statusBarNotification.isOngoing()) {
						continue;
					} else if (pkgName.equals("com.zing.zalo") && statusBarNotification.isOngoing() && group == null && category == null
						&& statusBarNotification.getNotification().tickerText != null && statusBarNotification.getNotification().actions == null) {
						continue;
					} else if ((pkgName.equals("com.whatsapp") || pkgName.equals("com.whatsapp.w4b")) && statusBarNotification.isOngoing()
						&& statusBarNotification.getNotification().tickerText == null && group == null && category == null
						&& statusBarNotification.getNotification().actions == null) {
						continue;
					} else if ((pkgName.equals("com.android.email") || pkgName.equals("com.google.android.gm") || pkgName.equals("com.google.android.apps.inbox"))
						&& statusBarNotification.getNotification().tickerText == null && statusBarNotification.getNotification().actions == null
						&& title.isEmpty() && text.isEmpty()) {
						continue;
					}

					// Holds every rule group registered for this package. assignedNotificationMap
					// collects the corrected text per group for this one notification and is
					// cleared before each one.
					final List<NotificationGroup> groups = notificationMap.get(pkgName);

					if (groups != null && !groups.isEmpty()) {
						assignedNotificationMap.clear();
						groupLoop:
						for (final NotificationGroup eachGroup : groups) {
							final NotificationGroupEntity entry = (NotificationGroupEntity) ruleMap.get(eachGroup.groupId);
							if (debug) Log.i("TiBoWa", "statusBarNotification notificationGroupEntry: " + entry);
							boolean isNotifViewable;
							// A rule applies only to its own trigger. The connect action needs
							// isConnecting, immediate needs isImmediate, and the reminder alarm
							// needs isReminder, while repeat accepts any of the three. With
							// screen-off set, the notification counts only while the screen is not
							// unlocked.
							if (action.equals("android.bluetooth.device.action.ACL_CONNECTED") && entry.isConnecting()
								|| action.equals("hu.selronia.tibowa.action.HAVE_NOTIF_IMMEDIATE") && entry.isImmediate()
								|| action.equals("hu.selronia.tibowa.action.HAVE_NOTIF_REMINDER_ALARM") && entry.isReminder()
								|| action.equals("hu.selronia.tibowa.action.HAVE_NOTIF_REPEAT") && (entry.isConnecting() || entry.isImmediate() || entry.isReminder())) {
								final boolean screenOff = entry.isScreenOff();
								if (screenOff) {
									screenUnlocked = isScreenUnlocked(screenUnlocked);
								}
								isNotifViewable = !screenOff || !screenUnlocked;
							} else {
								isNotifViewable = false;
							}
							// Ongoing notifications are dropped unless the rule allows ongoing
							// ones.
							if (isNotifViewable && statusBarNotification.isOngoing() && !entry.isOngoing()) {
								isNotifViewable = false;
							}
							// isMonitoring gates everything below, so a rule without it adds
							// nothing for this notification.
							if (isNotifViewable && entry.isMonitoring()) {
								String correctedText;
								if (isNotifViewable) {
									String trimmedTitle = "";
									if (!title.isEmpty()) {
										// Example: "  New\n  message " becomes "New message".
										trimmedTitle = whitespacePattern.matcher(title).replaceAll(" ").trim();
									}
									String alertTitle = "";
									if (entry.isTextTitle()) {
										alertTitle = trimmedTitle;
									}

									final NotificationGroupState thisGroupState = groupState.get(pkgName);
									// showAll is on for FetchMode.ALL, and for AUTO only on the
									// connect trigger. With persistent set for the package, plain
									// children are hidden for content rules and for rules with
									// neither content flag, and summaries are hidden for
									// big-content rules when bigText is set. Otherwise a plain
									// child counts only if it is not grouped. Without showAll, a
									// summary is dropped when the package state has bigText.
									final FetchMode groupDisplay = entry.getGroupDisplayEnum();
									final boolean showAll;
									if (groupDisplay == FetchMode.ALL
										|| entry.getGroupDisplayEnum() == FetchMode.AUTO && action.equals("android.bluetooth.device.action.ACL_CONNECTED")) {
										showAll = true;
										if (thisGroupState != null && thisGroupState.persistent) {
											final boolean hidden;
											if (entry.isTextContent()) {
												hidden = !isGroupSummary && thisGroupState.plain;
											} else if (entry.isTextBigContent()) {
												hidden = isGroupSummary && thisGroupState.bigText;
											} else {
												hidden = !isGroupSummary && thisGroupState.plain;
											}
											if (hidden) {
												isNotifViewable = false;
											}
										} else if (!isGroupSummary && thisGroupState != null && thisGroupState.plain) {
											isNotifViewable = !thisGroupState.isGrouped();
										}
									} else {
										showAll = false;
										if (isGroupSummary && thisGroupState != null && thisGroupState.bigText) {
											isNotifViewable = false;
										}
									}
									if (isNotifViewable) {
										final boolean allMessages = entry.getGroupDisplayEnum() == FetchMode.ALL
											|| entry.getGroupDisplayEnum() == FetchMode.AUTO && action.equals("android.bluetooth.device.action.ACL_CONNECTED");
										String content;
										// In showAll mode content is taken from text lines first,
										// then messaging bundles, then text or big text. With
										// allMessages, every line or message is joined with the
										// separator in NORMAL or REVERSE order. Otherwise only the
										// first (NORMAL) or last (REVERSE) one is used, and any
										// other order gives empty content. Example: lines [a, b,
										// c], separator " | ", REVERSE and all gives "c | b | a |
										// ".
										if (showAll) {
											if (textLines != null) {
												if (!allMessages) {
													switch (entry.getGroupOrderEnum()) {
														case NORMAL:
															content = textLines[0] + settingsViewModel.getSeparator();
															break;
														case REVERSE:
															content = textLines[textLines.length - 1] + settingsViewModel.getSeparator();
															break;
														default:
															content = "";
															break;
													}
												} else {
													switch (entry.getGroupOrderEnum()) {
														case NORMAL:
															content = "";
															for (final CharSequence aLine : textLines) {
																content = content + aLine + settingsViewModel.getSeparator();
															}
															break;
														case REVERSE:
															content = "";
															for (int ix = textLines.length - 1; ix >= 0; ix--) {
																content = content + textLines[ix] + settingsViewModel.getSeparator();
															}
															break;
														default:
															content = "";
															break;
													}
												}
											} else if (messages != null && messages instanceof Parcelable[] && ((Parcelable[]) messages).length > 0) {
												final Parcelable[] messageBundles = (Parcelable[]) messages;
												if (!allMessages) {
													switch (entry.getGroupOrderEnum()) {
														case NORMAL: {
															// Each message is a Bundle read by its "text" key. A
															// message without text gives empty content in the
															// single form and is skipped in the joined form.
															final Object aMsg = ((Bundle) messageBundles[0]).get("text");
															content = aMsg != null ? aMsg.toString() + settingsViewModel.getSeparator() : "";
															break;
														}
														case REVERSE: {
															final Object aMsg = ((Bundle) messageBundles[messageBundles.length - 1]).get("text");
															content = aMsg != null ? aMsg.toString() + settingsViewModel.getSeparator() : "";
															break;
														}
														default:
															content = "";
															break;
													}
												} else {
													switch (entry.getGroupOrderEnum()) {
														case NORMAL:
															content = "";
															for (final Parcelable parcelable : messageBundles) {
																final Object aMsg = ((Bundle) parcelable).get("text");
																if (aMsg != null) {
																	content = cOM1_2.package_(content).append(aMsg.toString()).append(settingsViewModel.getSeparator()).toString();
																}
															}
															break;
														case REVERSE:
															content = "";
															for (int ix = messageBundles.length - 1; ix >= 0; ix--) {
																final Object aMsg = ((Bundle) messageBundles[ix]).get("text");
																if (aMsg != null) {
																	content = cOM1_2.package_(content).append(aMsg.toString()).append(settingsViewModel.getSeparator()).toString();
																}
															}
															break;
														default:
															content = "";
															break;
													}
												}
											} else if (entry.isTextContent()) {
												if (!text.isEmpty()) {
													content = text;
												} else if (bigText.isEmpty()) {
													content = "";
												} else {
													content = bigText;
												}
											} else if (entry.isTextBigContent()) {
												if (!bigText.isEmpty()) {
													content = bigText;
												} else if (!text.isEmpty()) {
													content = text;
												} else {
													content = "";
												}
											} else if (!bigText.isEmpty()) {
												content = bigText;
											} else if (!text.isEmpty()) {
												content = text;
											} else {
												content = "";
											}
										} else if (!text.isEmpty() || !bigText.isEmpty()) {
											if (entry.isTextContent()) {
												if (!text.isEmpty()) {
													content = text;
												} else if (!bigText.isEmpty()) {
													content = bigText;
												} else {
													content = "";
												}
											} else if (entry.isTextBigContent()) {
												if (!bigText.isEmpty()) {
													content = bigText;
												} else if (!text.isEmpty()) {
													content = text;
												} else {
													content = "";
												}
											} else if (!text.isEmpty()) {
												content = text;
											} else if (!bigText.isEmpty()) {
												content = bigText;
											} else {
												content = "";
											}
										} else if (textLines == null || textLines.length <= 0) {
											if (messages != null && messages instanceof Parcelable[] && ((Parcelable[]) messages).length > 0) {
												final Parcelable[] messageBundles = (Parcelable[]) messages;
												switch (entry.getGroupOrderEnum()) {
													case NORMAL: {
														final Object aMsg = ((Bundle) messageBundles[0]).get("text");
														content = aMsg != null ? aMsg.toString() + settingsViewModel.getSeparator() : "";
														break;
													}
													case REVERSE: {
														final Object aMsg = ((Bundle) messageBundles[messageBundles.length - 1]).get("text");
														content = aMsg != null ? aMsg.toString() + settingsViewModel.getSeparator() : "";
														break;
													}
													default:
														content = "";
														break;
												}
											} else {
												content = "";
											}
										} else {
											switch (entry.getGroupOrderEnum()) {
												case NORMAL:
													content = textLines[0] + settingsViewModel.getSeparator();
													break;
												case REVERSE:
													content = textLines[textLines.length - 1] + settingsViewModel.getSeparator();
													break;
												default:
													content = "";
													break;
											}
										}
										// The filter checks combinedText, which is built from the
										// trimmed title, the separator token and the content.
										// alertText starts from alertTitle, which is empty unless
										// the rule shows the title, and content is added to it
										// only for content or big-content rules; it becomes the
										// forwarded text.
										final String combinedText = cOM1_2.throws_(trimmedTitle, "@%TEXT_SEPARATOR%@", content);
										String alertText = cOM1_2.switch_(alertTitle, "@%TEXT_SEPARATOR%@");
										if (entry.isTextContent() || entry.isTextBigContent()) {
											alertText = cOM1_2.switch_(alertText, content);
										}
										// All whitespace, newlines included, is squeezed to single
										// spaces for the filter. The separator token contains no
										// whitespace, so it survives and isFilterMatch can still
										// split on it.
										final String cleanTitle = whitespacePattern.matcher(combinedText).replaceAll(" ").trim();
										final String cleanContent;
										// Both modes first turn tab, vertical tab, form feed and
										// carriage return into spaces. With collapse on, only runs
										// of two or more newlines become the separator, and single
										// newlines stay. With it off, such runs shrink to one
										// newline and then every newline becomes the separator.
										// Example with " | " and "a\n\nb\nc": on gives "a | b\nc",
										// off gives "a | b | c".
										if (settingsViewModel.isCollapseNewlines()) {
											final String controlFree = controlCharPattern.matcher(alertText).replaceAll(" ");
											cleanContent = blankLinePattern.matcher(controlFree).replaceAll(settingsViewModel.getSeparator()).trim();
										} else {
											final String controlFree = controlCharPattern.matcher(alertText).replaceAll(" ");
											final String singleLines = blankLinePattern.matcher(controlFree).replaceAll("\n");
											cleanContent = newlinePattern.matcher(singleLines).replaceAll(settingsViewModel.getSeparator()).trim();
										}
										// A failed filter drops this rule. A passing one gets the
										// correction list stored under the rule id applied to the
										// cleaned text.
										if (isFilterMatch(entry, cleanTitle)) {
											correctedText = applyCorrections(cleanContent, entry, (List<NotificationCorrection>) correctionsMap.get(entry.getId()));
										} else {
											correctedText = null;
											isNotifViewable = false;
										}
									} else {
										correctedText = null;
									}
								} else {
									correctedText = null;
								}
								if (isNotifViewable) {
									// The result does not depend on rule order. Filtered matches
									// win over unfiltered ones of the same package, while several
									// filtered matches, or several unfiltered ones with no
									// filtered match, all remain.
									if (!entry.isFilter() || !entry.isFilterTitle() && !entry.isFilterContent()) {
										// A filtered rule of the same package already matched: this one is not used
										for (final NotificationGroup key : assignedNotificationMap.keySet()) {
											if (eachGroup.packageName.equals(key.packageName)) {
												final NotificationGroupEntity gEntry = (NotificationGroupEntity) ruleMap.get(key.groupId);
												if (gEntry != null && gEntry.isFilter() && (gEntry.isFilterTitle() || gEntry.isFilterContent())) {
													continue groupLoop;
												}
											}
										}
									} else {
										// Drop the rules of the same package without filters
										final Iterator<NotificationGroup> keyIterator = assignedNotificationMap.keySet().iterator();
										while (keyIterator.hasNext()) {
											final NotificationGroup key = keyIterator.next();
											if (eachGroup.packageName.equals(key.packageName)) {
												final NotificationGroupEntity gEntry = (NotificationGroupEntity) ruleMap.get(key.groupId);
												if (gEntry != null && (!gEntry.isFilter() || !gEntry.isFilterTitle() && !gEntry.isFilterContent())) {
													keyIterator.remove();
												}
											}
										}
									}
									if (correctedText != null) {
										assignedNotificationMap.put(eachGroup, correctedText);
									}
								}
							}
							if (debug) {
								Log.i("TiBoWa", "statusBarNotification actions isNotifViewable: " + isNotifViewable + ", isGroupFlag: " + isGroupSummary);
							}
						}
						// Each collected group gets a BloodOxygenPagingAdapter built from its text
						// and this notification. Rules with a repeat setting above 0 ask
						// isRepeatAllowed with that adapter's id before the adapter is listed.
						for (final NotificationGroup entryKey : assignedNotificationMap.keySet()) {
							final String correctedText = assignedNotificationMap.get(entryKey);
							final BloodOxygenPagingAdapter notification = new BloodOxygenPagingAdapter(correctedText, statusBarNotification);
							final NotificationGroupEntity entry = (NotificationGroupEntity) ruleMap.get(entryKey.groupId);
							if (entry.getRepeat() > 0 && !isRepeatAllowed(entry, BloodOxygenPagingAdapter.getId(notification))) {
								continue;
							}
							ArrayList<BloodOxygenPagingAdapter> sendingList = sendingNotificationMap.get(entryKey);
							if (sendingList == null) {
								sendingList = new ArrayList<>();
								sendingNotificationMap.put(entryKey, sendingList);
							}
							// A summary whose text is only the separator token, with no title and
							// no content, is skipped when the package also has plain and grouped
							// children.
							if (isGroupSummary && "@%TEXT_SEPARATOR%@".equals(correctedText)) {
								final NotificationGroupState lGroupState = groupState.get(pkgName);
								if (lGroupState != null && NotificationGroupState.hasPlain(lGroupState) && NotificationGroupState.hasGrouped(lGroupState)) {
									continue;
								}
							}
							// For ALL, or AUTO on connect, every notification is listed. Otherwise
							// only the first accepted one per group is kept for this pass.
							if (entry.getGroupDisplayEnum() == FetchMode.ALL
									|| entry.getGroupDisplayEnum() == FetchMode.AUTO && action.equals("android.bluetooth.device.action.ACL_CONNECTED")
								|| sendingList.isEmpty()) {
								sendingList.add(notification);
							}
						}
					}
					// Separately from rule groups, notifications that pass isRelevantNotification
					// and are not ongoing (or come from this app) feed the built-in paths. On the
					// immediate trigger, isThrottleExpired allows one per package every 4 seconds,
					// and the check itself records the time.
					if ((!statusBarNotification.isOngoing() || pkgName.equals(getPackageName())) && isRelevantNotification(pkgName, statusBarNotification)) {
						boolean isNotifViewable;
						if (action.equals("hu.selronia.tibowa.action.HAVE_NOTIF_IMMEDIATE")) {
							isNotifViewable = isThrottleExpired(pkgName);
						} else {
							isNotifViewable = true;
						}
						if (isNotifViewable) {
							final NotificationGroupState pkgState = groupState.get(pkgName);
							// A summary is dropped when its package state has bigText, matching
							// the rule path above.
							if (isGroupSummary && pkgState != null && pkgState.bigText) {
								isNotifViewable = false;
							}
						}
						if (isNotifViewable) {
							if (pkgName.equals(getPackageName())) {
								// Notifications of this app
								if (statusBarNotification.getTag() != null) {
									// Three tag/id pairs of this app are forwarded through
									// built-in rule entries, put into ruleMap under -1, -2 and -3
									// with a NotificationGroup of the same id, so the sending
									// phase finds them like user rules. The battery pair (id 9000)
									// and the reminder pair (id 8996) are skipped on the
									// reminder-alarm trigger, and the battery pair also needs
									// keyAlertA.
									if (statusBarNotification.getTag().equals("hu.selronia.tibowa.action.BATTERY_ALARM")
										&& statusBarNotification.getId() == 9000 && !action.equals("hu.selronia.tibowa.action.HAVE_NOTIF_REMINDER_ALARM")) {
										if ((Boolean) ServiceLocator.getSettings().getPref(PreferenceStore.keyAlertA)) {
											// The battery text is formatted from the stored
											// battery percentage, which is 0 when missing.
											final String notificationText = getApplicationContext().getString(R.string.main_battery,
												Integer.valueOf(((AppComponent) ServiceLocator.getComponent()).getPreferences().getInt("pref_battery_level_in_percent", 0)));
											ruleMap.put(-1L, new NotificationGroupEntity(getString(R.string.app_name_full), true, defaultAlert, true, false, true, true, true, 0, 0, 0, true, true, false, false, false, 0, false, FetchMode.AUTO, SortOrder.NORMAL, true, true, false, false, false, false, "", "", false, false, false, false, 0));
											final NotificationGroup notificationGroup = new NotificationGroup(-1L, getPackageName());
											final BloodOxygenPagingAdapter notification = new BloodOxygenPagingAdapter(notificationText, statusBarNotification);
											final ArrayList<BloodOxygenPagingAdapter> sendingBundles = new ArrayList<>(1);
											sendingBundles.add(notification);
											sendingNotificationMap.put(notificationGroup, sendingBundles);
										}
									} else if (statusBarNotification.getTag().equals("CHANNEL_ID_NOTIFICATION_CALL")) {
										// Here the arguments go text first, then title, while the
										// reminder pair below passes title then text.
										final String text2 = cOM1_2.throws_(text, "@%TEXT_SEPARATOR%@", title);
										ruleMap.put(-2L, new NotificationGroupEntity(getString(R.string.app_name_full), true, missedAlert, false, false, true, true, true, 0, 0, 0, true, true, true, false, false, 0, false, FetchMode.AUTO, SortOrder.NORMAL, true, true, false, false, false, false, "", "", false, false, false, false, 0));
										final NotificationGroup notificationGroup = new NotificationGroup(-2L, getPackageName());
										final BloodOxygenPagingAdapter notification = new BloodOxygenPagingAdapter(text2, statusBarNotification);
										final ArrayList<BloodOxygenPagingAdapter> sendingBundles = new ArrayList<>(1);
										sendingBundles.add(notification);
										sendingNotificationMap.put(notificationGroup, sendingBundles);
									} else if (statusBarNotification.getTag().equals("hu.selronia.tibowa.action.REMINDER")
										&& statusBarNotification.getId() == 8996 && !action.equals("hu.selronia.tibowa.action.HAVE_NOTIF_REMINDER_ALARM")) {
										final String text3 = cOM1_2.throws_(title, "@%TEXT_SEPARATOR%@", text);
										ruleMap.put(-3L, new NotificationGroupEntity(getString(R.string.app_name_full), true, defaultAlert, false, false, true, true, true, 0, 0, 0, true, true, false, false, false, 0, false, FetchMode.AUTO, SortOrder.NORMAL, true, true, false, false, false, false, "", "", false, false, false, false, 0));
										final NotificationGroup notificationGroup = new NotificationGroup(-3L, getPackageName());
										final BloodOxygenPagingAdapter notification = new BloodOxygenPagingAdapter(text3, statusBarNotification);
										final ArrayList<BloodOxygenPagingAdapter> sendingBundles = new ArrayList<>(1);
										sendingBundles.add(notification);
										sendingNotificationMap.put(notificationGroup, sendingBundles);
									}
								}
							} else if (pkgName.equals("com.android.server.telecom")) {
								// With missed-call alerts on, the title and every text line of the
								// telecom missed-call notification are added to the details.
								if (missedCallEnabled && !title.isEmpty()) {
									missedCallDetails.add(title);
									if (textLines != null && textLines.length > 0) {
										for (final CharSequence aLine : textLines) {
											missedCallDetails.add(aLine.toString());
										}
									}
								}
							} else if (!pkgName.equals("com.android.dialer") && !pkgName.equals("com.google.android.dialer")) {
								if (pkgName.equals("com.android.contacts") && !statusBarNotification.isOngoing() && missedCallEnabled && !title.isEmpty()) {
									missedCallDetails.add(title);
									if (textLines != null && textLines.length > 0) {
										for (final CharSequence aLine : textLines) {
											missedCallDetails.add(aLine.toString());
										}
									}
								}
							} else if (missedCallEnabled) {
								final NotificationGroupState sState = groupState.get(pkgName);
								if (sState != null && sState.hasMessaging()) {
									final LPt5 notificationCompatCompat = LPt5.const_(statusBarNotification.getNotification());
									final lPt5 messagingStyle = notificationCompatCompat instanceof lPt5 ? (lPt5) notificationCompatCompat : null;
									if (messagingStyle != null) {
										for (final Lpt5 message : (ArrayList<Lpt5>) messagingStyle.native_) {
											final lPt8_2 person = message.const_;
											if (person != null) {
												final CharSequence personName = person.catch_;
												if (personName != null) {
													missedCallDetails.add(personName.toString());
													continue;
												}
											}
											final CharSequence messageText = message.catch_;
											if (messageText != null) {
												missedCallDetails.add(messageText.toString());
											}
										}
									}
								} else if (!text.isEmpty()) {
									missedCallDetails.add(text);
									if (textLines != null && textLines.length > 0) {
										for (final CharSequence aLine : textLines) {
											missedCallDetails.add(aLine.toString());
										}
									}
								}
							}
						}
					}
				}
			}
			// groupState belongs to this pass only and is emptied before the sending phase.
			groupState.clear();
		} else {
			// When disconnected, nothing is scanned. Only NotificationTask(this, 1) is posted
			// through postStateCheck.
			postStateCheck();
		}

		System.currentTimeMillis();

		// Missed call
		if (!missedCallDetails.isEmpty()) {
			final Intent forwardIntent;
			forwardIntent = new Intent(AndroidNotificationListenerService.this, MiBandIntentService.class);
			// The alert text starts with a NUL, followed by each detail and the separator. It is
			// then passed with a NUL to cOM1_2.continue_, whose builder gets the notification
			// title string and a final NUL. The single string goes out with the missed-call alert
			// preference as the action.
			String alertString = "\0";
			for (int ix = 0, size = missedCallDetails.size(); ix < size; ix++) {
				alertString = cOM1_2.package_(alertString).append(missedCallDetails.get(ix)).append(settingsViewModel.getSeparator()).toString();
			}
			final String[] alertStrings = {cOM1_2.continue_(alertString, "\0").append(getString(R.string.main_notification_title)).append("\0").toString()};
			forwardIntent.setAction(missedAlert);
			forwardIntent.putExtra("hu.selronia.tibowa.extra.TEXT_ARRAY", alertStrings);
			MiBandIntentService.startIntent(AndroidNotificationListenerService.this, forwardIntent);
		}

		// Notifications
		if (!sendingNotificationMap.isEmpty()) {
			// Groups the lists by rule entry. deliveredNotificationsMap holds the buildDisplayText
			// results and notificationIdsMap the adapter ids in the same order. Entries are
			// HashMap keys, so groups whose entries are equal share one intent.
			final HashMap<NotificationGroupEntity, Integer> groupCounts = new HashMap<>();
			final HashMap<NotificationGroupEntity, Integer> totalNotificationsMap = new HashMap<>();
			final HashMap<NotificationGroupEntity, List<String>> firstTextsMap = new HashMap<>();
			final HashSet<NotificationGroup> groupedNotificationsSet = new HashSet<>();
			final HashMap<NotificationGroupEntity, List<String>> sendingApps = new HashMap<>();
			final HashMap<NotificationGroupEntity, List<String>> deliveredNotificationsMap = new HashMap<>();
			final HashMap<NotificationGroupEntity, List<String>> notificationIdsMap = new HashMap<>();
			for (final NotificationGroup key : sendingNotificationMap.keySet()) {
				final NotificationGroupEntity entry = (NotificationGroupEntity) ruleMap.get(key.groupId);
				final Integer value = groupCounts.get(entry);
				groupCounts.put(entry, value == null ? 1 : value + 1);
				int size = sendingNotificationMap.get(key).size();
				final Integer currentCount = totalNotificationsMap.get(entry);
				if (currentCount != null) {
					size = currentCount + size;
				}
				totalNotificationsMap.put(entry, size);
				List<String> deliveredNotificationsList = deliveredNotificationsMap.get(entry);
				List<String> notificationIds = notificationIdsMap.get(entry);
				if (deliveredNotificationsList == null) {
					deliveredNotificationsList = new ArrayList<>();
					deliveredNotificationsMap.put(entry, deliveredNotificationsList);
				}
				if (notificationIds == null) {
					notificationIds = new ArrayList<>();
					notificationIdsMap.put(entry, notificationIds);
				}
				final ArrayList<BloodOxygenPagingAdapter> sendingList = sendingNotificationMap.get(key);
				for (int i = 0; i < sendingList.size(); i++) {
					final BloodOxygenPagingAdapter notification = sendingList.get(i);
					// The stored text is split on the separator token, so title and content reach
					// buildDisplayText as two elements. Example: "Anna@%TEXT_SEPARATOR%@See you"
					// gives ["Anna", "See you"].
					deliveredNotificationsList.add(buildDisplayText(this, settingsViewModel, BloodOxygenPagingAdapter.getText(notification).split("@%TEXT_SEPARATOR%@"), entry, key));
					notificationIds.add(BloodOxygenPagingAdapter.getId(notification));
					if (!firstTextsMap.containsKey(entry)) {
						firstTextsMap.put(entry, new ArrayList<>(deliveredNotificationsList));
					}
					if (!groupedNotificationsSet.contains(key)) {
						groupedNotificationsSet.add(key);
						sendingApps.put(entry, new ArrayList<>(deliveredNotificationsList));
					}
				}
			}

			boolean lockAcquired = false;
			// Sends one intent per rule entry, with the alert name as the action plus the entry,
			// the ids and the texts. AlertType.valueOf throws for an unknown name, and
			// handleIntent's catch logs it, which stops the rest of this method.
			for (final NotificationGroupEntity entry : groupCounts.keySet()) {
				final Intent forwardIntent;
				forwardIntent = new Intent(AndroidNotificationListenerService.this, MiBandIntentService.class);
				forwardIntent.setAction(AlertType.valueOf(entry.getAlert()).name());
				forwardIntent.putExtra("hu.selronia.tibowa.extra.NOTIFICATION_GROUP_ENTRY", entry);
				final List<String> alertIds = notificationIdsMap.get(entry);
				if (alertIds != null && !alertIds.isEmpty()) {
					forwardIntent.putExtra("hu.selronia.tibowa.extra.NOTIFICATION_IDS", alertIds.toArray(new String[0]));
				}
				forwardIntent.putExtra("hu.selronia.tibowa.extra.TEXT_ARRAY", deliveredNotificationsMap.get(entry).toArray(new String[0]));
				// The first wakelock-enabled entry takes a 15 s lock, and every entry before it
				// takes a 3 s one. Once the long lock is taken, later entries take none.
				if (!lockAcquired && entry.isWakelock()) {
					AppConstants.acquireWakeLockFor(15000L, getApplicationContext(), "AndroidNotificationListenerService");
					lockAcquired = true;
				}
				if (!lockAcquired) {
					AppConstants.acquireWakeLock(3000L, getApplicationContext(), "AndroidNotificationListenerService");
				}
				MiBandIntentService.startIntent(AndroidNotificationListenerService.this, forwardIntent);
			}
			groupCounts.clear();
			totalNotificationsMap.clear();
			firstTextsMap.clear();
			groupedNotificationsSet.clear();
			sendingApps.clear();
			deliveredNotificationsMap.clear();
			notificationIdsMap.clear();
		}
		// Anything sent arms the reminder cycle by routing REMINDER_ALARM_ON through the worker
		// path.
		if (!missedCallDetails.isEmpty() || !sendingNotificationMap.isEmpty()) {
			final Intent intent = new Intent(ServiceLocator.getAppContext(), AndroidNotificationListenerService.class);
			intent.setAction("hu.selronia.tibowa.action.HAVE_NOTIF_REMINDER_ALARM_ON");
			startListenerService(ServiceLocator.getAppContext(), intent, true);
		}
		// All working maps are emptied at the end, on both the connected and disconnected paths.
		ruleMap.clear();
		notificationMap.clear();
		correctionsMap.clear();
		sendingNotificationMap.clear();
		assignedNotificationMap.clear();
    }

	/**
	 * Builds the notification that onStartCommand and postImmediateNotification pass with id 9999
	 * when entering the foreground. The channel is created first because from Android 8 a
	 * notification needs an existing channel.
	 */
	public final Notification buildForegroundNotification() {
		AppConstants.createNotificationChannel(this, "CHANNEL_ID_NOTIFICATION", NotificationManager.IMPORTANCE_DEFAULT, R.string.app_name_full);
		final lpT3 builder = new lpT3(getApplicationContext(), "CHANNEL_ID_NOTIFICATION");
		builder.final_(16, true);
		builder.abstract_.icon = 2131231975;
		builder.native_ = lpT3.class_(getString(R.string.app_name_full));
		builder.return_(getString(R.string.app_name_full));
		builder.switch_ = -1;
		builder.final_(8, true);
		builder.finally_ = true;
		builder.import_ = -1;
		builder.super_ = "service";
		builder.throws_ = false;
		builder.abstract_.vibrate = new long[0];
		return builder.catch_();
	}

	/**
	 * Returns true in three cases: the telecom package with tag missed_call; a non-summary from
	 * either dialer whose tag or group contains MissedCall; or a post with a user id other than -1
	 * from a package outside the exclusion list. Within that list, com.android.vending counts only
	 * when neither ongoing nor a progress post, and this app counts except for ids 9998, 9999 and
	 * 10000.
	 */
	public final boolean isRelevantNotification(final String packageName, final StatusBarNotification statusBarNotification) {
		final String category = statusBarNotification.getNotification().category;
		final String group = statusBarNotification.getNotification().getGroup();
		return packageName.equals("com.android.server.telecom") && "missed_call".equals(statusBarNotification.getTag())
			|| (packageName.equals("com.android.dialer") || packageName.equals("com.google.android.dialer")) && (statusBarNotification.getTag() != null && statusBarNotification.getTag().contains("MissedCall") || group != null && group.contains("MissedCall")) && (statusBarNotification.getNotification().flags & Notification.FLAG_GROUP_SUMMARY) == 0
			|| statusBarNotification.getUserId() != -1 &&
				!packageName.equals("com.android.server.telecom") && !packageName.equals("com.android.dialer") && !packageName.equals("com.google.android.dialer")
				&& !packageName.equals("com.android.providers.downloads") && !packageName.equals("com.android.deskclock") && !packageName.equals("android")
				&& (!packageName.equals("com.android.vending") || packageName.equals("com.android.vending") && (!statusBarNotification.isOngoing() && !Notification.CATEGORY_PROGRESS.equals(category)))
				&& !packageName.equals("com.google.android.googlequicksearchbox") && !packageName.equals("com.android.systemui") && !packageName.equals("com.android.providers.contacts")
				&& !packageName.equals("com.miui.home") && !packageName.equals("com.miui.securitycenter")
				&& (!packageName.equals(getPackageName()) || packageName.equals(getPackageName()) && statusBarNotification.getId() != 9999 && statusBarNotification.getId() != 10000 && statusBarNotification.getId() != 9998);
	}

	/**
	 * Creates the package's synchronized set on first use. Adding a key that is already there
	 * changes nothing.
	 */
	public final void addGroupKey(final String packageName, final String key) {
		final ConcurrentHashMap<String, Set<String>> groupKeys = this.groupKeys;
		Set<String> apps = groupKeys.get(packageName);
		if (apps == null) {
			apps = Collections.synchronizedSet(new HashSet<>());
			groupKeys.put(packageName, apps);
		}
		apps.add(key);
	}

	/**
	 * When monitoring is on and a music package is set, registers an active-session listener and,
	 * from O, an audio playback callback, both on the main handler. Any old registration is
	 * removed first, so repeated calls do not stack listeners. The session manager accepts this
	 * service's ComponentName because it is the app's notification listener. If the settings do
	 * not allow monitoring, the listeners are unregistered instead.
	 */
	public final void registerMusicListeners() {
		if (ServiceLocator.getSettings() != null && ServiceLocator.getSettings().getViewModel().isMonitoringEnabled()
			&& ((AppComponent) ServiceLocator.getComponent()).getPreferences().getMusicPackage() != null) {

			try {
				final MediaSessionManager mediaSessionManager = (MediaSessionManager) getSystemService(Context.MEDIA_SESSION_SERVICE);
				musicCallback = new PulseFragment();
				if (sessionListener != null) {
					mediaSessionManager.removeOnActiveSessionsChangedListener(sessionListener);
					sessionListener = null;
				}
				mediaSessionManager.addOnActiveSessionsChangedListener(sessionListener = new SessionListener(this), new ComponentName(this, AndroidNotificationListenerService.class), getMainHandler());
			} catch (final Exception e) {
				((AppComponent) ServiceLocator.getComponent()).logError("NLS.setMusicStateListener()", e);
			}
			// This has its own try, so a failure in the session registration does not skip the
			// audio callback.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				try {
					final AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
					if (audioCallback != null) {
						audioManager.unregisterAudioPlaybackCallback(audioCallback);
						audioCallback = null;
					}
					audioManager.registerAudioPlaybackCallback(audioCallback = new AudioCallback(this), getMainHandler());
				} catch (final Exception e) {
					((AppComponent) ServiceLocator.getComponent()).logError("NLS.setMusicStateListener()", e);
				}
			}
		} else {
			unregisterMusicListeners();
		}
	}

	@Override
	public final IBinder onBind(final Intent intent) {
		return super.onBind(intent);
	}

	/**
	 * Returns early when the app context is not ready, leaving instance unset. Otherwise it caches
	 * the adapter and preferences, applies the theme, and publishes instance with connected false
	 * until onListenerConnected. If Bluetooth is on, Utils.canConnect allows it and auto-connect
	 * is configured, it starts a connection through AndroidBroadcastReceiver.connect.
	 */
	@Override
	public final void onCreate() {
		super.onCreate();
		if (ServiceLocator.getAppContext() != null) {
			if (!ServiceLocator.getAppContext().isReady()) {
				return;
			}
			bluetoothAdapter = ((AppComponent) ServiceLocator.getComponent()).getBluetoothManager().getAdapter();
			if (preferences == null) {
				getServicePreferences();
			}
			if (((AppComponent) ServiceLocator.getComponent()).getPreferences() != null) {
				SessionRecord.applyThemeFromSettings(this, ((AppComponent) ServiceLocator.getComponent()).getPreferences());
			}
			instance = this;
			connected = false;
			Telephony.Sms.getDefaultSmsPackage(this);
			final BluetoothAdapter adapter = bluetoothAdapter;
			if (adapter != null && adapter.isEnabled() && Utils.canConnect() && ServiceLocator.getSettings().config.autoConnect) {
				AndroidBroadcastReceiver.connect(ServiceLocator.getAppContext(), null, null, false, true, true);
			}
		}
	}

	/**
	 * Tears down in order: connected off, the four maps cleared, preferences dropped,
	 * ServiceNotifications released, and the worker looper and thread quit. Then handler and
	 * instance are dropped and the music listeners unregistered. Because connected is already
	 * false, the final toggleListenerService goes straight to the throttled rebind.
	 */
	@Override
	public final void onDestroy() {
		connected = false;
		if (groupKeys != null) {
			groupKeys.clear();
		}
		if (repeatCounts != null) {
			repeatCounts.clear();
		}
		if (lastSentTimes != null) {
			lastSentTimes.clear();
		}
		if (cache != null) {
			cache.clear();
		}
		preferences = null;
		ServiceNotifications.release(this);
		android.support.v4.media.session.PRN_2.n();
		if (workerHolder != null) {
			final IncludedLayouts holder = workerHolder;
			final Looper looper = (Looper) holder.looper;
			if (looper != null) {
				looper.quit();
				holder.looper = null;
			}
			final HandlerThread thread = (HandlerThread) holder.thread;
			if (thread != null) {
				thread.quit();
				holder.thread = null;
			}
			workerHolder = null;
		}
		handler = null;
		instance = null;
		unregisterMusicListeners();
		toggleListenerService(getApplicationContext());
		super.onDestroy();
	}

	/**
	 * Publishes the instance and the connected flag, and stamps lastRebindTime so
	 * toggleListenerService holds off for 5 seconds. It also recreates the worker holder that the
	 * disconnect path dropped. Only on a change from disconnected does it post ListenerStartTask
	 * after 1 s, carrying whether the startup check is on and the store is active.
	 */
	@Override
	public final void onListenerConnected() {
		super.onListenerConnected();
		instance = this;
		lastRebindTime = System.currentTimeMillis();
		final boolean wasConnected = connected;
		connected = true;
		if (preferences == null) {
			getServicePreferences();
		}
		if (workerHolder == null) {
			workerHolder = new IncludedLayouts(AndroidNotificationListenerService.class.getName(), 8);
		}
		if (ServiceLocator.getComponent() != null && !wasConnected) {
			final PreferenceStore preferenceStore = ((AppComponent) ServiceLocator.getComponent()).getPreferences();
			final boolean startupCheck = preferenceStore.isActive() && preferenceStore.getBoolean(PreferenceStore.keyStartupCheck, false);
			getMainHandler().postDelayed(new ListenerStartTask(startupCheck), 1000L);
		}
		registerMusicListeners();
	}

	/**
	 * Shuts the worker down the same way onDestroy does. After super it requests a rebind so the
	 * listener can come back.
	 */
	@Override
	public final void onListenerDisconnected() {
		connected = false;
		if (workerHolder != null) {
			final IncludedLayouts holder = workerHolder;
			final Looper looper = (Looper) holder.looper;
			if (looper != null) {
				looper.quit();
				holder.looper = null;
			}
			final HandlerThread thread = (HandlerThread) holder.thread;
			if (thread != null) {
				thread.quit();
				holder.thread = null;
			}
			workerHolder = null;
		}
		if (handler != null) {
			handler = null;
		}
		instance = null;
		unregisterMusicListeners();
		super.onListenerDisconnected();
		toggleListenerService(getApplicationContext());
	}

	/**
	 * Entry point for each posted notification. After the early exits, it dispatches by package.
	 * Call-style posts of the listed packages send ALERT_CALL_TEXT or ALERT_CALL_TEXT_STOP and
	 * store the answer and decline action intents on DeviceIntentService. Other posts that pass
	 * the priority and key checks go to postImmediateNotification. A key already in groupKeys
	 * suppresses a repeat until a notification of that package is removed.
	 */
	@Override
	public final void onNotificationPosted(final StatusBarNotification notification) {
		super.onNotificationPosted(notification);
		if (notification == null || ServiceLocator.getAppContext() == null || ServiceLocator.getSettings() == null) {
			return;
		}
		final String packageName = notification.getPackageName();
		// Computed before the debug branch because both the logging and the duplicate check use
		// it.
		final String key = buildNotificationKey(notification);
		if (ServiceLocator.getSettings().config.debugLogging) {
			Log.i("TiBoWa", "onNotificationPosted: notificationid: " + key);
			Log.i("TiBoWa", "onNotificationPosted " + notification);
			Log.i("TiBoWa", "onNotificationPosted packageName: " + notification.getPackageName());
			Log.i("TiBoWa", "onNotificationPosted getNotification: " + notification.getNotification());
			Log.i("TiBoWa", "onNotificationPosted tag: " + notification.getTag() + " id: " + notification.getId()
				+ " ongoing: " + notification.isOngoing() + " userId: " + notification.getUserId());
			Log.i("TiBoWa", "onNotificationPosted tickerText: " + notification.getNotification().tickerText);
			Log.i("TiBoWa", "onNotificationPosted isClearable: " + notification.isClearable());
			Log.i("TiBoWa", "onNotificationPosted priority: " + notification.getNotification().priority);
			Log.i("TiBoWa", "onNotificationPosted flags: " + notification.getNotification().flags);
			Log.i("TiBoWa", "onNotificationPosted FLAG_GROUP_SUMMARY: " + (notification.getNotification().flags & Notification.FLAG_GROUP_SUMMARY));
			Log.i("TiBoWa", new StringBuilder("onNotificationPosted FLAG_ONGOING_EVENT: ")
				.append((notification.getNotification().flags & Notification.FLAG_ONGOING_EVENT) > 0).toString());
			Log.i("TiBoWa", "onNotificationPosted getPostTime: " + notification.getPostTime());
			Log.i("TiBoWa", "onNotificationPosted number: " + notification.getNotification().number);
			Log.i("TiBoWa", "onNotificationPosted category: " + notification.getNotification().category);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				Log.i("TiBoWa", "onNotificationPosted isGroup: " + notification.isGroup());
			}
			Log.i("TiBoWa", "onNotificationPosted getGroup: " + notification.getNotification().getGroup());
			Log.i("TiBoWa", "onNotificationPosted getGroupKey: " + notification.getGroupKey());
			Log.i("TiBoWa", "onNotificationPosted getKey: " + notification.getKey());
			Log.i("TiBoWa", "onNotificationPosted getSortKey: " + notification.getNotification().getSortKey());
			if (notification.getNotification().actions != null) {
				Log.i("TiBoWa", "onNotificationPosted actions length: " + notification.getNotification().actions.length);
				for (final Notification.Action notificationAction : notification.getNotification().actions) {
					final StringBuilder builder = new StringBuilder("onNotificationPosted action: ");
					CharSequence actionTitle = notificationAction.title;
					if (actionTitle == null) {
						actionTitle = "";
					}
					Log.i("TiBoWa", builder.append((Object) actionTitle).toString());
					Log.i("TiBoWa", "onNotificationPosted action: " + notificationAction);
				}
			} else {
				Log.i("TiBoWa", "onNotificationPosted actions: null");
			}
			Log.i("TiBoWa", "onNotificationPosted messages style       : " + notification.getNotification().extras.get("android.template"));
			Log.i("TiBoWa", "onNotificationPosted messages style compat: " + notification.getNotification().extras.get("androidx.core.app.extra.COMPAT_TEMPLATE"));
			Log.i("TiBoWa", "onNotificationPosted title: " + notification.getNotification().extras.get("android.title"));
			Log.i("TiBoWa", "onNotificationPosted text: " + notification.getNotification().extras.get("android.text"));
			Log.i("TiBoWa", "onNotificationPosted bigText: " + notification.getNotification().extras.get("android.bigText"));
			final CharSequence[] textLines = (CharSequence[]) notification.getNotification().extras.get("android.textLines");
			if (textLines != null) {
				for (final CharSequence aLine : textLines) {
					aLine.toString();
				}
			}
			final Parcelable[] messageBundles = (Parcelable[]) notification.getNotification().extras.get("android.messages");
			if (messageBundles != null) {
				for (int ix = 0; ix < messageBundles.length; ix++) {
					final BaseBundle bundle = (Bundle) messageBundles[ix];
					if (bundle.get("sender") != null) {
						bundle.get("sender").toString();
					}
					if (bundle.get("text") != null) {
						bundle.get("text").toString();
					}
				}
			}
			for (final String extraKey : notification.getNotification().extras.keySet()) {
				Objects.toString(notification.getNotification().extras.get(extraKey));
				if (extraKey.equals("android.people")) {
					Arrays.toString((String[]) notification.getNotification().extras.get(extraKey));
				}
				if (extraKey.equals("android.rebuild.applicationInfo")) {
					final String rebuildPackageName = ((ApplicationInfo) notification.getNotification().extras.get(extraKey)).packageName;
				}
			}
		}
		if (packageName.equals(getPackageName())) {
			if (10000 == notification.getId()) {
				return;
			}
			if (9999 == notification.getId()) {
				return;
			}
			if (9998 == notification.getId()) {
				return;
			}
		}
		final String category = notification.getNotification().category;
		final String group = notification.getNotification().getGroup();
		final BluetoothAdapter adapter = bluetoothAdapter;
		// Continues only when the adapter is missing or enabled and the user id is not -1, or when
		// the post is a telecom missed_call. A disabled adapter drops everything.
		if (!((adapter == null || adapter.isEnabled()) && (notification.getUserId() != -1
			|| packageName.equals("com.android.server.telecom") && "missed_call".equals(notification.getTag())))) {
			return;
		}
		// Read once per post. callAlerts is keySynchronized, and notificationsEnabled is keyDo,
		// the same master flag that handleIntent checks.
		final boolean callAlerts = (Boolean) ServiceLocator.getSettings().getPref(PreferenceStore.keySynchronized);
		final boolean notificationsEnabled = (Boolean) ServiceLocator.getSettings().getPref(PreferenceStore.keyDo);
		final boolean callNetText = (Boolean) ServiceLocator.getSettings().getPref("pref_call_net_text");
		final boolean callMessenger = (Boolean) ServiceLocator.getSettings().getPref("pref_call_net_messenger");
		final boolean callWhatsapp = (Boolean) ServiceLocator.getSettings().getPref("pref_call_net_whatsapp");
		final boolean callViber = (Boolean) ServiceLocator.getSettings().getPref("pref_call_net_viber");
		final boolean callSkype = (Boolean) ServiceLocator.getSettings().getPref("pref_call_net_skype");
		final boolean callTelegram = (Boolean) ServiceLocator.getSettings().getPref("pref_call_net_telegram");
		final boolean callLine = (Boolean) ServiceLocator.getSettings().getPref("pref_call_net_line");
		final boolean callKakao = (Boolean) ServiceLocator.getSettings().getPref("pref_call_kakao_talk");
		final boolean callGoogleMail = (Boolean) ServiceLocator.getSettings().getPref("pref_call_net_google_mail");
		final boolean callGoogleDuo = (Boolean) ServiceLocator.getSettings().getPref("pref_call_net_google_duo");
		final boolean callTeams = (Boolean) ServiceLocator.getSettings().getPref("pref_call_net_teams");
		final boolean callSignal = (Boolean) ServiceLocator.getSettings().getPref("pref_call_net_signal");
		final boolean callDiscord = (Boolean) ServiceLocator.getSettings().getPref("pref_call_net_discord");
		final boolean callSlack = (Boolean) ServiceLocator.getSettings().getPref("pref_call_net_slack");
		final Notification.Action[] actions = notification.getNotification().actions;
		if (packageName.equals("com.viber.voip")) {
			if (callAlerts && callNetText && callViber && notification.getTag() == null
				&& "call".equals(category) && (actions == null || actions.length == 2)) {
				// Call pattern used by every call branch below. The first post of a key sends
				// ALERT_CALL_TEXT with the caller when known and stores Prn.switch_ of the
				// package, caller and separators under pref_incoming_call. Every matching post,
				// repeats included, sets callRinging and records the answer and decline actions.
				if (!hasGroupKey(packageName, key)) {
					addGroupKey(packageName, key);
					final Intent intent = new Intent(this, MiBandIntentService.class);
					intent.setAction(AlertType.ALERT_CALL_TEXT.toString());
					final BaseBundle extras = notification.getNotification().extras;
					final String caller;
					if (extras != null && extras.get("android.title") != null) {
						caller = extras.get("android.title").toString();
						intent.putExtra("hu.selronia.tibowa.extra.TEXT", caller);
					} else {
						caller = "";
					}
					if (getServicePreferences() != null) {
						getServicePreferences().edit()
							.putString("pref_incoming_call", com.google.android.recaptcha.internal.Prn.switch_(packageName, "|", caller, "|", caller))
							.apply();
					}
					MiBandIntentService.startIntent(this, intent);
				}
				DeviceIntentService.callRinging = true;
				// For this package actions[1] answers and actions[0] declines, and both are stored
				// only when exactly two actions exist.
				if (actions != null && actions.length == 2) {
					DeviceIntentService.answerIntent = actions[1].actionIntent;
					DeviceIntentService.declineIntent = actions[0].actionIntent;
				}
			} else if (notification.getTag() == null && category == null && actions == null) {
				if (DeviceIntentService.callRinging && !hasGroupKey(packageName, key)) {
					DeviceIntentService.callRinging = false;
					final Intent intent = new Intent(this, MiBandIntentService.class);
					intent.setAction(AlertType.ALERT_CALL_TEXT_STOP.toString());
					MiBandIntentService.startIntent(this, intent);
				}
			} else if (notificationsEnabled && !hasGroupKey(packageName, key) && (notification.getTag() != null
				&& ("message".equals(notification.getTag()) || "missed_call".equals(notification.getTag()))
				|| "msg".equals(category))) {
				// Messages are forwarded only with tag message or missed_call, or with category
				// msg.
				addGroupKey(packageName, key);
				postImmediateNotification(notification);
			}
		} else if (packageName.equals("com.skype.raider")) {
			// A service-category post with exactly two actions and no tag, ticker or group is
			// ignored. For this package actions[0] answers and actions[1] declines.
			if (!"service".equals(category) || notification.getTag() != null
				|| notification.getNotification().tickerText != null
				|| actions == null || actions.length != 2 || group != null) {
				if (callAlerts && callNetText && callSkype && notification.getTag() == null
					&& notification.isOngoing() && "call".equals(category) && actions != null && actions.length == 2) {
					if (!hasGroupKey(packageName, key)) {
						addGroupKey(packageName, key);
						final Intent intent = new Intent(this, MiBandIntentService.class);
						intent.setAction(AlertType.ALERT_CALL_TEXT.toString());
						final BaseBundle extras = notification.getNotification().extras;
						final String caller;
						if (extras != null) {
							if (extras.get("android.title") != null) {
								caller = extras.get("android.title").toString();
								intent.putExtra("hu.selronia.tibowa.extra.TEXT", caller);
							} else if (extras.get("android.text") != null) {
								caller = extras.get("android.text").toString();
								intent.putExtra("hu.selronia.tibowa.extra.TEXT", caller);
							} else {
								caller = "";
							}
						} else {
							caller = "";
						}
						if (getServicePreferences() != null) {
							getServicePreferences().edit()
								.putString("pref_incoming_call", com.google.android.recaptcha.internal.Prn.switch_(packageName, "|", caller, "|", caller))
								.apply();
						}
						MiBandIntentService.startIntent(this, intent);
					}
					DeviceIntentService.callRinging = true;
					DeviceIntentService.answerIntent = actions[0].actionIntent;
					DeviceIntentService.declineIntent = actions[1].actionIntent;
				} else if (notificationsEnabled && notification.getNotification().priority > -1 && !hasGroupKey(packageName, key)) {
					addGroupKey(packageName, key);
					postImmediateNotification(notification);
				}
			}
		} else if (!packageName.equals("jp.naver.line.android") && !packageName.equals("com.linecorp.linelite")) {
			// The two packages excluded by this test are handled by the last two branches of the
			// method.
			if (packageName.equals("com.facebook.orca")) {
				// While a call rings, an ongoing untagged, tickerless call post with one action
				// sends the stop through Utils.dispatchIntent, and two actions start a call
				// instead. For messages, priority > -1 excludes PRIORITY_LOW and PRIORITY_MIN
				// posts; branches below that use > -2 exclude only PRIORITY_MIN.
				if (DeviceIntentService.callRinging && "call".equals(category) && notification.getTag() == null
					&& notification.isOngoing() && notification.getNotification().tickerText == null
					&& actions != null && actions.length == 1) {
					final Intent intent = new Intent(this, MiBandIntentService.class);
					Utils.dispatchIntent(AlertType.ALERT_CALL_TEXT_STOP, intent, this, intent);
				} else if (callAlerts && callNetText && callMessenger && notification.getTag() == null
					&& notification.isOngoing() && notification.getNotification().tickerText == null
					&& "call".equals(category) && actions != null && actions.length == 2) {
					if (!hasGroupKey(packageName, key)) {
						addGroupKey(packageName, key);
						final Intent intent = new Intent(this, MiBandIntentService.class);
						intent.setAction(AlertType.ALERT_CALL_TEXT.toString());
						final BaseBundle extras = notification.getNotification().extras;
						final String caller;
						if (extras != null && extras.get("android.title") != null) {
							caller = extras.get("android.title").toString();
							intent.putExtra("hu.selronia.tibowa.extra.TEXT", caller);
						} else {
							caller = "";
						}
						if (getServicePreferences() != null) {
							getServicePreferences().edit()
								.putString("pref_incoming_call", com.google.android.recaptcha.internal.Prn.switch_(packageName, "|", caller, "|", caller))
								.apply();
						}
						MiBandIntentService.startIntent(this, intent);
					}
					DeviceIntentService.callRinging = true;
					DeviceIntentService.answerIntent = actions[1].actionIntent;
					DeviceIntentService.declineIntent = actions[0].actionIntent;
				} else if (notificationsEnabled && notification.getNotification().priority > -1 && !hasGroupKey(packageName, key)) {
					addGroupKey(packageName, key);
					postImmediateNotification(notification);
				}
			} else if (packageName.equals("com.facebook.mlite")) {
				// Works like the previous branch, but the stop needs no category and the start
				// needs no call category.
				if (DeviceIntentService.callRinging && category == null && notification.getTag() == null
					&& notification.isOngoing() && notification.getNotification().tickerText == null
					&& actions != null && actions.length == 1) {
					final Intent intent = new Intent(this, MiBandIntentService.class);
					Utils.dispatchIntent(AlertType.ALERT_CALL_TEXT_STOP, intent, this, intent);
				} else if (callAlerts && callNetText && callMessenger && notification.getTag() == null
					&& notification.isOngoing() && notification.getNotification().tickerText == null
					&& actions != null && actions.length == 2) {
					if (!hasGroupKey(packageName, key)) {
						addGroupKey(packageName, key);
						final Intent intent = new Intent(this, MiBandIntentService.class);
						intent.setAction(AlertType.ALERT_CALL_TEXT.toString());
						final BaseBundle extras = notification.getNotification().extras;
						final String caller;
						if (extras != null && extras.get("android.title") != null) {
							caller = extras.get("android.title").toString();
							intent.putExtra("hu.selronia.tibowa.extra.TEXT", caller);
						} else {
							caller = "";
						}
						if (getServicePreferences() != null) {
							getServicePreferences().edit()
								.putString("pref_incoming_call", com.google.android.recaptcha.internal.Prn.switch_(packageName, "|", caller, "|", caller))
								.apply();
						}
						MiBandIntentService.startIntent(this, intent);
					}
					DeviceIntentService.callRinging = true;
					DeviceIntentService.answerIntent = actions[1].actionIntent;
					DeviceIntentService.declineIntent = actions[0].actionIntent;
				} else if (notificationsEnabled && notification.getNotification().priority > -1 && !hasGroupKey(packageName, key)) {
					addGroupKey(packageName, key);
					postImmediateNotification(notification);
				}
			} else {
				// The two packages tested here are handled in the final else of this block.
				final boolean isWhatsapp = packageName.equals("com.whatsapp");
				if (!isWhatsapp && !packageName.equals("com.whatsapp.w4b")) {
					if (packageName.equals("com.google.android.gm")) {
						// An ongoing uncategorized post with a ticker, exactly one action, a group
						// and no tag is ignored. Call alerts read the caller from the text before
						// the title.
						if (category != null || !notification.isOngoing() || notification.getTag() != null
							|| notification.getNotification().tickerText == null
							|| actions == null || actions.length != 1 || group == null) {
							if (callAlerts && callNetText && callGoogleMail && "call".equals(category)
								&& notification.isOngoing() && notification.getTag() == null
								&& notification.getNotification().tickerText == null
								&& actions != null && actions.length == 2) {
								if (!hasGroupKey(packageName, key)) {
									addGroupKey(packageName, key);
									final Intent intent = new Intent(this, MiBandIntentService.class);
									intent.setAction(AlertType.ALERT_CALL_TEXT.toString());
									final BaseBundle extras = notification.getNotification().extras;
									final String caller;
									if (extras != null) {
										if (extras.get("android.text") != null) {
											caller = extras.get("android.text").toString();
											intent.putExtra("hu.selronia.tibowa.extra.TEXT", caller);
										} else if (extras.get("android.title") != null) {
											caller = extras.get("android.title").toString();
											intent.putExtra("hu.selronia.tibowa.extra.TEXT", caller);
										} else {
											caller = "";
										}
									} else {
										caller = "";
									}
									if (getServicePreferences() != null) {
										getServicePreferences().edit()
											.putString("pref_incoming_call", com.google.android.recaptcha.internal.Prn.switch_(packageName, "|", caller, "|", caller))
											.apply();
									}
									MiBandIntentService.startIntent(this, intent);
								}
								DeviceIntentService.callRinging = true;
								DeviceIntentService.answerIntent = actions[1].actionIntent;
								DeviceIntentService.declineIntent = actions[0].actionIntent;
							} else if (notificationsEnabled && notification.getNotification().priority > -1 && !hasGroupKey(packageName, key)) {
								addGroupKey(packageName, key);
								postImmediateNotification(notification);
							}
						}
					} else if (packageName.equals("com.google.android.apps.tachyon")) {
						// The stop needs only an ongoing, untagged, tickerless one-action post
						// while a call rings. Messages pass at priority above -2.
						if (DeviceIntentService.callRinging && notification.isOngoing() && notification.getTag() == null
							&& notification.getNotification().tickerText == null
							&& actions != null && actions.length == 1) {
							final Intent intent = new Intent(this, MiBandIntentService.class);
							Utils.dispatchIntent(AlertType.ALERT_CALL_TEXT_STOP, intent, this, intent);
						} else if (callAlerts && callNetText && callGoogleDuo && "call".equals(category)
							&& notification.isOngoing() && notification.getTag() == null
							&& notification.getNotification().tickerText == null
							&& actions != null && actions.length == 2) {
							if (!hasGroupKey(packageName, key)) {
								addGroupKey(packageName, key);
								final Intent intent = new Intent(this, MiBandIntentService.class);
								intent.setAction(AlertType.ALERT_CALL_TEXT.toString());
								final BaseBundle extras = notification.getNotification().extras;
								final String caller;
								if (extras != null && extras.get("android.title") != null) {
									caller = extras.get("android.title").toString();
									intent.putExtra("hu.selronia.tibowa.extra.TEXT", caller);
								} else {
									caller = "";
								}
								if (getServicePreferences() != null) {
									getServicePreferences().edit()
										.putString("pref_incoming_call", com.google.android.recaptcha.internal.Prn.switch_(packageName, "|", caller, "|", caller))
										.apply();
								}
								MiBandIntentService.startIntent(this, intent);
							}
							DeviceIntentService.callRinging = true;
							DeviceIntentService.answerIntent = actions[1].actionIntent;
							DeviceIntentService.declineIntent = actions[0].actionIntent;
						} else if (notificationsEnabled && notification.getNotification().priority > -2 && !hasGroupKey(packageName, key)) {
							addGroupKey(packageName, key);
							postImmediateNotification(notification);
						}
					} else if (packageName.equals("com.microsoft.teams")) {
						// The sign of the id separates the two call states: a negative id with two
						// actions while ringing stops, and a non-negative id starts. Here
						// actions[0] answers and actions[1] declines.
						if (DeviceIntentService.callRinging && "call".equals(category)
							&& notification.getTag() == null && notification.isOngoing()
							&& notification.getId() < 0 && actions != null && actions.length == 2) {
							final Intent intent = new Intent(this, MiBandIntentService.class);
							Utils.dispatchIntent(AlertType.ALERT_CALL_TEXT_STOP, intent, this, intent);
						} else if (callAlerts && callNetText && callTeams && "call".equals(category)
							&& notification.getTag() == null && notification.isOngoing()
							&& notification.getId() >= 0 && actions != null && actions.length == 2) {
							if (!hasGroupKey(packageName, key)) {
								addGroupKey(packageName, key);
								final Intent intent = new Intent(this, MiBandIntentService.class);
								intent.setAction(AlertType.ALERT_CALL_TEXT.toString());
								final BaseBundle extras = notification.getNotification().extras;
								final String caller;
								if (extras != null && extras.get("android.title") != null) {
									caller = extras.get("android.title").toString();
									intent.putExtra("hu.selronia.tibowa.extra.TEXT", caller);
								} else {
									caller = "";
								}
								if (getServicePreferences() != null) {
									getServicePreferences().edit()
										.putString("pref_incoming_call", com.google.android.recaptcha.internal.Prn.switch_(packageName, "|", caller, "|", caller))
										.apply();
								}
								MiBandIntentService.startIntent(this, intent);
							}
							DeviceIntentService.callRinging = true;
							DeviceIntentService.answerIntent = actions[0].actionIntent;
							DeviceIntentService.declineIntent = actions[1].actionIntent;
						} else if (notificationsEnabled && notification.getNotification().priority > -2 && !hasGroupKey(packageName, key)) {
							addGroupKey(packageName, key);
							postImmediateNotification(notification);
						}
					} else if (packageName.equals("org.telegram.messenger")) {
						// An ongoing, ungrouped, uncategorized, non-clearable post with one action
						// is ignored. For calls, the caller comes from the title when LPt5.const_
						// yields an Lpt4, and from the text otherwise. Unlike the other branches,
						// the caller extra is always set, as an empty string when unknown.
						if (!notification.isOngoing() || group != null || category != null
							|| actions == null || actions.length != 1 || notification.isClearable()) {
							if (callAlerts && callNetText && callTelegram && "call".equals(category)
								&& group == null && actions != null && actions.length == 2 && !notification.isClearable()) {
								if (!hasGroupKey(packageName, key)) {
									addGroupKey(packageName, key);
									final Intent intent = new Intent(this, MiBandIntentService.class);
									intent.setAction(AlertType.ALERT_CALL_TEXT.toString());
									final BaseBundle extras = notification.getNotification().extras;
									final LPt5 style = LPt5.const_(notification.getNotification());
									final String caller;
									if (style != null && style instanceof Lpt4) {
										if (extras != null && extras.get("android.title") != null) {
											caller = extras.get("android.title").toString();
										} else {
											caller = "";
										}
									} else if (extras != null && extras.get("android.text") != null) {
										caller = extras.get("android.text").toString();
									} else {
										caller = "";
									}
									if (getServicePreferences() != null) {
										getServicePreferences().edit()
											.putString("pref_incoming_call", com.google.android.recaptcha.internal.Prn.switch_(packageName, "|", caller, "|", caller))
											.apply();
									}
									intent.putExtra("hu.selronia.tibowa.extra.TEXT", caller);
									MiBandIntentService.startIntent(this, intent);
								}
								DeviceIntentService.callRinging = true;
								DeviceIntentService.answerIntent = actions[1].actionIntent;
								DeviceIntentService.declineIntent = actions[0].actionIntent;
							} else if (notificationsEnabled && !hasGroupKey(packageName, key)) {
								addGroupKey(packageName, key);
								postImmediateNotification(notification);
							}
						}
					} else if (packageName.equals("org.thunderdog.challegram")) {
						// Uses the same ignore rule as the previous package. The caller is read
						// from the text.
						if (!notification.isOngoing() || group != null || category != null
							|| actions == null || actions.length != 1 || notification.isClearable()) {
							if (callAlerts && callNetText && callTelegram && notification.isOngoing()
								&& group == null && "call".equals(category)
								&& actions != null && actions.length == 2 && !notification.isClearable()) {
								if (!hasGroupKey(packageName, key)) {
									addGroupKey(packageName, key);
									final Intent intent = new Intent(this, MiBandIntentService.class);
									intent.setAction(AlertType.ALERT_CALL_TEXT.toString());
									final BaseBundle extras = notification.getNotification().extras;
									final String caller;
									if (extras != null && extras.get("android.text") != null) {
										caller = extras.get("android.text").toString();
										intent.putExtra("hu.selronia.tibowa.extra.TEXT", caller);
									} else {
										caller = "";
									}
									if (getServicePreferences() != null) {
										getServicePreferences().edit()
											.putString("pref_incoming_call", com.google.android.recaptcha.internal.Prn.switch_(packageName, "|", caller, "|", caller))
											.apply();
									}
									MiBandIntentService.startIntent(this, intent);
								}
								DeviceIntentService.callRinging = true;
								DeviceIntentService.answerIntent = actions[1].actionIntent;
								DeviceIntentService.declineIntent = actions[0].actionIntent;
							} else if (notificationsEnabled && !hasGroupKey(packageName, key)) {
								addGroupKey(packageName, key);
								postImmediateNotification(notification);
							}
						}
					} else if (packageName.equals("org.thoughtcrime.securesms")) {
						// Uses the same ignore rule without the clearable test. A call needs an
						// ongoing, ungrouped two-action post.
						if (!notification.isOngoing() || group != null || category != null
							|| actions == null || actions.length != 1) {
							if (callAlerts && callNetText && callSignal && notification.isOngoing()
								&& group == null && "call".equals(category)
								&& actions != null && actions.length == 2) {
								if (!hasGroupKey(packageName, key)) {
									addGroupKey(packageName, key);
									final Intent intent = new Intent(this, MiBandIntentService.class);
									intent.setAction(AlertType.ALERT_CALL_TEXT.toString());
									final BaseBundle extras = notification.getNotification().extras;
									final String caller;
									if (extras != null && extras.get("android.title") != null) {
										caller = extras.get("android.title").toString();
										intent.putExtra("hu.selronia.tibowa.extra.TEXT", caller);
									} else {
										caller = "";
									}
									if (getServicePreferences() != null) {
										getServicePreferences().edit()
											.putString("pref_incoming_call", com.google.android.recaptcha.internal.Prn.switch_(packageName, "|", caller, "|", caller))
											.apply();
									}
									MiBandIntentService.startIntent(this, intent);
								}
								DeviceIntentService.callRinging = true;
								DeviceIntentService.answerIntent = actions[1].actionIntent;
								DeviceIntentService.declineIntent = actions[0].actionIntent;
							} else if (notificationsEnabled && !hasGroupKey(packageName, key)) {
								addGroupKey(packageName, key);
								postImmediateNotification(notification);
							}
						}
					} else if (packageName.equals("com.zing.zalo")) {
						// Only messages are forwarded. With call alerts on, an ongoing, grouped
						// msg post with no actions or ticker and priority above 0 is skipped.
						if ((!callAlerts || !callNetText || !notification.isOngoing() || group == null
							|| !"msg".equals(category) || actions != null
							|| notification.getNotification().tickerText != null
							|| notification.getNotification().priority <= 0) && notificationsEnabled
							&& !hasGroupKey(packageName, key)) {
							addGroupKey(packageName, key);
							postImmediateNotification(notification);
						}
					} else if (packageName.equals("com.kakao.talk")) {
						// A msg post in chat_message with no tag, ticker, actions, title or text
						// is dropped. An ongoing msg post with one action and no tag, ticker or
						// group is ignored, and so is an ongoing two-action call with no title or
						// text. A call with a title or text alerts only when the package has no
						// stored keys, using the title, which may be null. Messages need priority
						// above -1, and from O the quiet_new_message channel is skipped, while
						// before O priority must be above 0.
						final BaseBundle extras = notification.getNotification().extras;
						String kakaoTitle = null;
						String kakaoText = null;
						if (extras != null) {
							if (extras.get("android.title") != null) {
								kakaoTitle = extras.get("android.title").toString();
							}
							if (extras.get("android.text") != null) {
								kakaoText = extras.get("android.text").toString();
							}
						}
						if ("msg".equals(category) && "chat_message".equals(group)
							&& notification.getTag() == null
							&& notification.getNotification().tickerText == null
							&& actions == null && kakaoTitle == null && kakaoText == null) {
							return;
						}
						if ((!"msg".equals(category) || !notification.isOngoing()
							|| notification.getTag() != null
							|| notification.getNotification().tickerText != null || group != null
							|| actions == null || actions.length != 1) && (!"call".equals(category) || !notification.isOngoing()
							|| notification.getTag() != null
							|| notification.getNotification().tickerText != null
							|| actions == null || actions.length != 2
							|| kakaoTitle != null && !kakaoTitle.isEmpty() || kakaoText != null && !kakaoText.isEmpty())) {
							if (callAlerts && callNetText && callKakao && notification.isOngoing()
								&& notification.getTag() == null
								&& notification.getNotification().tickerText == null
								&& actions != null && actions.length == 2
								&& "call".equals(category)
								&& (kakaoTitle != null && !kakaoTitle.isEmpty() || kakaoText != null && !kakaoText.isEmpty())) {
								final Set<String> keys = groupKeys.get(packageName);
								if (keys == null || keys.isEmpty()) {
									addGroupKey(packageName, key);
									final Intent intent = new Intent(this, MiBandIntentService.class);
									intent.setAction(AlertType.ALERT_CALL_TEXT.toString());
									intent.putExtra("hu.selronia.tibowa.extra.TEXT", kakaoTitle);
									if (getServicePreferences() != null) {
										getServicePreferences().edit()
											.putString("pref_incoming_call", com.google.android.recaptcha.internal.Prn.switch_(packageName, "|", kakaoTitle, "|", kakaoTitle))
											.apply();
									}
									MiBandIntentService.startIntent(this, intent);
								}
								DeviceIntentService.callRinging = true;
								DeviceIntentService.answerIntent = actions[1].actionIntent;
								DeviceIntentService.declineIntent = actions[0].actionIntent;
							} else if (notificationsEnabled && notification.getNotification().priority > -1
								&& !hasGroupKey(packageName, key)) {
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
									if ("quiet_new_message".equals(notification.getNotification().getChannelId())) {
										return;
									}
								} else if (notification.getNotification().priority <= 0) {
									return;
								}
								addGroupKey(packageName, key);
								postImmediateNotification(notification);
							}
						}
					} else if (packageName.equals("com.discord")) {
						// While ringing, an ongoing, uncategorized, untagged, tickerless,
						// ungrouped post with no actions or more than two stops the call. A start
						// needs group GROUP_CALL_RING and two actions, and takes the caller from
						// the text.
						if (DeviceIntentService.callRinging && category == null && notification.getTag() == null
							&& notification.isOngoing()
							&& notification.getNotification().tickerText == null && group == null
							&& (actions == null || actions != null && actions.length > 2)) {
							final Intent intent = new Intent(this, MiBandIntentService.class);
							Utils.dispatchIntent(AlertType.ALERT_CALL_TEXT_STOP, intent, this, intent);
						} else if (callAlerts && callNetText && callDiscord
							&& notification.getNotification().tickerText == null
							&& "GROUP_CALL_RING".equals(group)
							&& (category == null || "call".equals(category))
							&& actions != null && actions.length == 2) {
							if (!hasGroupKey(packageName, key)) {
								addGroupKey(packageName, key);
								final Intent intent = new Intent(this, MiBandIntentService.class);
								intent.setAction(AlertType.ALERT_CALL_TEXT.toString());
								final BaseBundle extras = notification.getNotification().extras;
								final String caller;
								if (extras != null && extras.get("android.text") != null) {
									caller = extras.get("android.text").toString();
									intent.putExtra("hu.selronia.tibowa.extra.TEXT", caller);
								} else {
									caller = "";
								}
								if (getServicePreferences() != null) {
									getServicePreferences().edit()
										.putString("pref_incoming_call", com.google.android.recaptcha.internal.Prn.switch_(packageName, "|", caller, "|", caller))
										.apply();
								}
								MiBandIntentService.startIntent(this, intent);
							}
							DeviceIntentService.callRinging = true;
							DeviceIntentService.answerIntent = actions[1].actionIntent;
							DeviceIntentService.declineIntent = actions[0].actionIntent;
						} else if (notificationsEnabled && notification.getNotification().priority > -2
							&& !hasGroupKey(packageName, key)) {
							addGroupKey(packageName, key);
							postImmediateNotification(notification);
						}
					} else if (packageName.equals("com.Slack")) {
						// The stop needs exactly one action. The start needs a ticker to be
						// present, unlike the other call branches.
						if (DeviceIntentService.callRinging && notification.isOngoing() && category == null
							&& notification.getTag() == null
							&& notification.getNotification().tickerText == null && group == null
							&& actions != null && actions.length == 1) {
							final Intent intent = new Intent(this, MiBandIntentService.class);
							Utils.dispatchIntent(AlertType.ALERT_CALL_TEXT_STOP, intent, this, intent);
						} else if (callAlerts && callNetText && callSlack
							&& notification.getTag() == null && notification.isOngoing()
							&& "call".equals(category) && notification.getTag() == null
							&& notification.getNotification().tickerText != null && group == null
							&& actions != null && actions.length == 2) {
							if (!hasGroupKey(packageName, key)) {
								addGroupKey(packageName, key);
								final Intent intent = new Intent(this, MiBandIntentService.class);
								intent.setAction(AlertType.ALERT_CALL_TEXT.toString());
								final BaseBundle extras = notification.getNotification().extras;
								final String caller;
								if (extras != null && extras.get("android.title") != null) {
									caller = extras.get("android.title").toString();
									intent.putExtra("hu.selronia.tibowa.extra.TEXT", caller);
								} else {
									caller = "";
								}
								if (getServicePreferences() != null) {
									getServicePreferences().edit()
										.putString("pref_incoming_call", com.google.android.recaptcha.internal.Prn.switch_(packageName, "|", caller, "|", caller))
										.apply();
								}
								MiBandIntentService.startIntent(this, intent);
							}
							DeviceIntentService.callRinging = true;
							DeviceIntentService.answerIntent = actions[1].actionIntent;
							DeviceIntentService.declineIntent = actions[0].actionIntent;
						} else if (notificationsEnabled && notification.getNotification().priority > -2
							&& !hasGroupKey(packageName, key)) {
							addGroupKey(packageName, key);
							postImmediateNotification(notification);
						}
					} else if (packageName.equals("com.tencent.mm")) {
						// Every post with priority above -2 is forwarded, except an ongoing one
						// with no category, group, tag, ticker, actions, title or text.
						final BaseBundle extras = notification.getNotification().extras;
						String wechatTitle = null;
						String wechatText = null;
						if (extras != null) {
							wechatTitle = extras.get("android.title") != null ? extras.get("android.title").toString() : null;
							if (extras.get("android.text") != null) {
								wechatText = extras.get("android.text").toString();
							}
						}
						if ((category != null || group != null || !notification.isOngoing()
							|| notification.getTag() != null
							|| notification.getNotification().tickerText != null
							|| actions != null || wechatTitle != null || wechatText != null) && notificationsEnabled
							&& notification.getNotification().priority > -2 && !hasGroupKey(packageName, key)) {
							addGroupKey(packageName, key);
							postImmediateNotification(notification);
						}
					} else if (packageName.equals("com.android.incallui") && notification.isOngoing()
						&& actions != null && actions.length == 2) {
						// An ongoing two-action post from the system in-call UI sets the ring
						// state when call alerts and the call preference are on. Here actions[0]
						// declines and actions[1] answers, and no alert is sent from this branch.
						final boolean callEnabled = (Boolean) ServiceLocator.getSettings().getPref("pref_call");
						if (callAlerts && callEnabled) {
							DeviceIntentService.callRinging = true;
							DeviceIntentService.declineIntent = actions[0].actionIntent;
							DeviceIntentService.answerIntent = actions[1].actionIntent;
						}
					} else if (!packageName.equals("com.android.dialer")
						&& !packageName.equals("com.google.android.dialer") || !notification.isOngoing()
						|| !"call".equals(category) || actions == null || actions.length != 2) {
						// Reached for every other package, and for the dialers unless the post is
						// an ongoing two-action call. com.instagram.android is skipped when
						// ongoing, untagged and at priority -1 or lower.
						if ((!packageName.equals("com.instagram.android")
							|| notification.getNotification().priority > -1 || !notification.isOngoing()
							|| notification.getTag() != null) && notificationsEnabled
							&& notification.getNotification().priority > -2 && !hasGroupKey(packageName, key)) {
							addGroupKey(packageName, key);
							postImmediateNotification(notification);
						}
					} else {
						// An ongoing two-action dialer call only records the ring state and
						// actions, in the same order as the in-call UI branch.
						final boolean callEnabled = (Boolean) ServiceLocator.getSettings().getPref("pref_call");
						if (callAlerts && callEnabled) {
							DeviceIntentService.callRinging = true;
							DeviceIntentService.declineIntent = actions[0].actionIntent;
							DeviceIntentService.answerIntent = actions[1].actionIntent;
						}
					}
				} else {
					// While ringing, an ongoing untagged, ungrouped, tickerless call with one
					// action ends the call. The stop is sent only if a key was stored for the
					// package, and DeviceIntentService.clearCall runs either way.
					if (DeviceIntentService.callRinging && "call".equals(category) && notification.getTag() == null
						&& group == null && notification.isOngoing()
						&& notification.getNotification().tickerText == null
						&& actions != null && actions.length == 1) {
						final Set<String> keys = groupKeys.get(packageName);
						if (keys != null && !keys.isEmpty()) {
							final Intent intent = new Intent(this, MiBandIntentService.class);
							intent.setAction(AlertType.ALERT_CALL_TEXT_STOP.toString());
							MiBandIntentService.startIntent(this, intent);
						}
						DeviceIntentService.clearCall();
						return;
					}
					// A start needs category call, group call_notification_group, no tag and no
					// ticker, and two actions.
					if (callAlerts && callNetText && callWhatsapp && "call".equals(category)
						&& notification.getTag() == null && "call_notification_group".equals(group)
						&& notification.isOngoing() && notification.getNotification().tickerText == null
						&& actions != null && actions.length == 2) {
						if (!hasGroupKey(packageName, key)) {
							addGroupKey(packageName, key);
							final Intent intent = new Intent(this, MiBandIntentService.class);
							intent.setAction(AlertType.ALERT_CALL_TEXT.toString());
							final BaseBundle extras = notification.getNotification().extras;
							final String caller;
							if (extras != null && extras.get("android.title") != null) {
								caller = extras.get("android.title").toString();
								intent.putExtra("hu.selronia.tibowa.extra.TEXT", caller);
							} else {
								caller = "";
							}
							if (getServicePreferences() != null) {
								getServicePreferences().edit()
									.putString("pref_incoming_call", com.google.android.recaptcha.internal.Prn.switch_(packageName, "|", caller, "|", caller))
									.apply();
							}
							MiBandIntentService.startIntent(this, intent);
						}
						DeviceIntentService.callRinging = true;
						DeviceIntentService.answerIntent = actions[1].actionIntent;
						DeviceIntentService.declineIntent = actions[0].actionIntent;
					} else if (notificationsEnabled && notification.getNotification().priority > -1
						&& !hasGroupKey(packageName, key)) {
						addGroupKey(packageName, key);
						postImmediateNotification(notification);
					}
				}
			}
		} else if (DeviceIntentService.callRinging && callAlerts && callNetText && group == null
			&& notification.isOngoing() && actions != null && actions.length == 1) {
			// While a call rings, an ongoing ungrouped post with one action from either of these
			// two packages sends the stop.
			final Intent intent = new Intent(this, MiBandIntentService.class);
			intent.setAction(AlertType.ALERT_CALL_TEXT_STOP.toString());
			MiBandIntentService.startIntent(this, intent);
		} else if (callAlerts && callNetText && callLine && group == null && notification.isOngoing()
			&& actions != null && actions.length >= 2) {
			// A msg post from com.linecorp.linelite does not start a call. With three or more
			// actions actions[2] answers, otherwise actions[0] does, and actions[1] always
			// declines.
			if (!packageName.equals("com.linecorp.linelite") || !"msg".equals(category)) {
				if (!hasGroupKey(packageName, key)) {
					addGroupKey(packageName, key);
					final Intent intent = new Intent(this, MiBandIntentService.class);
					intent.setAction(AlertType.ALERT_CALL_TEXT.toString());
					final BaseBundle extras = notification.getNotification().extras;
					final String caller;
					if (extras != null && extras.get("android.title") != null) {
						caller = extras.get("android.title").toString();
						intent.putExtra("hu.selronia.tibowa.extra.TEXT", caller);
					} else {
						caller = "";
					}
					if (getServicePreferences() != null) {
						getServicePreferences().edit()
							.putString("pref_incoming_call", com.google.android.recaptcha.internal.Prn.switch_(packageName, "|", caller, "|", caller))
							.apply();
					}
					MiBandIntentService.startIntent(this, intent);
				}
				DeviceIntentService.callRinging = true;
				if (actions.length > 2) {
					DeviceIntentService.answerIntent = actions[2].actionIntent;
				} else {
					DeviceIntentService.answerIntent = actions[0].actionIntent;
				}
				DeviceIntentService.declineIntent = actions[1].actionIntent;
			}
		} else if (notificationsEnabled && !hasGroupKey(packageName, key) && notification.getId() != 16880000) {
			// Messages from these two packages are forwarded except the post with id 16880000.
			addGroupKey(packageName, key);
			postImmediateNotification(notification);
		}
	}

	/**
	 * Any removal clears the whole key set of its package, so the next post from that package is
	 * forwarded even with unchanged content. It also drops the repeat counter stored under this
	 * notification's key. With network calls on, removing a call notification of a listed package
	 * sends ALERT_CALL_TEXT_STOP when that app's own preference is on.
	 */
	@Override
	public final void onNotificationRemoved(final StatusBarNotification notification) {
		super.onNotificationRemoved(notification);
		if (notification == null || ServiceLocator.getAppContext() == null || ServiceLocator.getSettings() == null) {
			return;
		}
		final String packageName = notification.getPackageName();
		final String key = buildNotificationKey(notification);
		final Set<String> keys = groupKeys.get(packageName);
		if (keys != null) {
			keys.clear();
		}
		if (key != null) {
			repeatCounts.remove(key);
		}
		// Removal logging is controlled by its own setting, separate from the posted-notification
		// debug flag.
		if (ServiceLocator.getSettings().config.logRemoved) {
			Log.i("TiBoWa", "onNotificationRemoved: notificationid: " + key);
			Log.i("TiBoWa", "onNotificationRemoved " + notification);
			Log.i("TiBoWa", "onNotificationRemoved packageName: " + notification.getPackageName());
			Log.i("TiBoWa", "onNotificationRemoved getNotification: " + notification.getNotification());
			Log.i("TiBoWa", "onNotificationRemoved tag: " + notification.getTag() + " id: " + notification.getId()
				+ " ongoing: " + notification.isOngoing() + " userId: " + notification.getUserId());
			Log.i("TiBoWa", "onNotificationRemoved tickerText: " + notification.getNotification().tickerText);
			Log.i("TiBoWa", "onNotificationRemoved isClearable: " + notification.isClearable());
			Log.i("TiBoWa", "onNotificationRemoved flags: " + notification.getNotification().flags);
			Log.i("TiBoWa", "onNotificationRemoved FLAG_GROUP_SUMMARY: " + (notification.getNotification().flags & Notification.FLAG_GROUP_SUMMARY));
			Log.i("TiBoWa", "onNotificationRemoved getPostTime: " + notification.getPostTime());
			Log.i("TiBoWa", "onNotificationRemoved number: " + notification.getNotification().number);
			Log.i("TiBoWa", "onNotificationRemoved group: " + notification.getNotification().getGroup());
			Log.i("TiBoWa", "onNotificationRemoved category: " + notification.getNotification().category);
			Log.i("TiBoWa", "onNotificationRemoved getKey: " + notification.getKey());
			Log.i("TiBoWa", "onNotificationRemoved getGroupKey: " + notification.getGroupKey());
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				Log.i("TiBoWa", "onNotificationRemoved isGroup: " + notification.isGroup());
			}
			if (notification.getNotification().actions != null) {
				Log.i("TiBoWa", "onNotificationRemoved actions length: " + notification.getNotification().actions.length);
				for (final Notification.Action notificationAction : notification.getNotification().actions) {
					Log.i("TiBoWa", "onNotificationRemoved action: " + notificationAction.title);
					Log.i("TiBoWa", "onNotificationRemoved action: " + notificationAction);
				}
			} else {
				Log.i("TiBoWa", "onNotificationRemoved actions: null");
			}
		}
		final boolean callNetText = (Boolean) ServiceLocator.getSettings().prefs.get("pref_call_net_text");
		final String category = notification.getNotification().category;
		final String group = notification.getNotification().getGroup();
		final Notification.Action[] actions = notification.getNotification().actions;
		if (callNetText) {
			// Each branch checks the shape of the removed call post and then that app's preference
			// before sending the stop through Utils.dispatchIntent.
			if (packageName.equals("com.viber.voip")) {
				if (notification.getTag() == null && "call".equals(category)
					&& (actions == null || actions.length == 2)
					&& (Boolean) ServiceLocator.getSettings().prefs.get("pref_call_net_viber")) {
					final Intent intent = new Intent(this, MiBandIntentService.class);
					Utils.dispatchIntent(AlertType.ALERT_CALL_TEXT_STOP, intent, this, intent);
				}
			} else if (packageName.equals("com.skype.raider")) {
				if (notification.getTag() == null && notification.isOngoing() && "call".equals(category)
					&& actions != null && actions.length == 2
					&& (Boolean) ServiceLocator.getSettings().prefs.get("pref_call_net_skype")) {
					final Intent intent = new Intent(this, MiBandIntentService.class);
					Utils.dispatchIntent(AlertType.ALERT_CALL_TEXT_STOP, intent, this, intent);
				}
			} else if (!packageName.equals("jp.naver.line.android") && !packageName.equals("com.linecorp.linelite")
				|| group != null || !notification.isOngoing() || actions == null || actions.length < 2) {
				// A post with the call shape of the two packages named first skips this block and
				// reaches the preference check in the matching else. All other posts go on to the
				// per-package checks.
				if (!packageName.equals("com.whatsapp") && !packageName.equals("com.whatsapp.w4b")
					|| !"call".equals(category) || notification.getTag() != null
					|| !"call_notification_group".equals(group) || !notification.isOngoing()
					|| notification.getNotification().tickerText != null
					|| actions == null || actions.length != 2) {
					if (packageName.equals("com.google.android.gm")) {
						if ("call".equals(category) && notification.isOngoing() && notification.getTag() == null
							&& notification.getNotification().tickerText == null
							&& actions != null && actions.length == 2
							&& (Boolean) ServiceLocator.getSettings().prefs.get("pref_call_net_google_mail")) {
							final Intent intent = new Intent(this, MiBandIntentService.class);
							Utils.dispatchIntent(AlertType.ALERT_CALL_TEXT_STOP, intent, this, intent);
						}
					} else if (packageName.equals("com.google.android.apps.tachyon") && "call".equals(category)
						&& notification.isOngoing() && notification.getTag() == null
						&& notification.getNotification().tickerText == null
						&& actions != null && actions.length == 2) {
						if ((Boolean) ServiceLocator.getSettings().prefs.get("pref_call_net_google_duo")) {
							final Intent intent = new Intent(this, MiBandIntentService.class);
							Utils.dispatchIntent(AlertType.ALERT_CALL_TEXT_STOP, intent, this, intent);
						}
					} else if (packageName.equals("com.microsoft.teams") && "call".equals(category)
						&& notification.getTag() == null && notification.isOngoing()
						&& notification.getId() >= 0 && actions != null && actions.length == 2) {
						if ((Boolean) ServiceLocator.getSettings().prefs.get("pref_call_net_teams")) {
							final Intent intent = new Intent(this, MiBandIntentService.class);
							Utils.dispatchIntent(AlertType.ALERT_CALL_TEXT_STOP, intent, this, intent);
						}
					} else if (packageName.equals("com.facebook.orca") && notification.getTag() == null
						&& notification.isOngoing() && notification.getNotification().tickerText == null
						&& "call".equals(category)) {
						if ((Boolean) ServiceLocator.getSettings().prefs.get("pref_call_net_messenger")) {
							final Intent intent = new Intent(this, MiBandIntentService.class);
							Utils.dispatchIntent(AlertType.ALERT_CALL_TEXT_STOP, intent, this, intent);
						}
					} else if (packageName.equals("com.facebook.mlite") && notification.getTag() == null
						&& notification.isOngoing() && notification.getNotification().tickerText == null
						&& actions != null && actions.length == 2) {
						if ((Boolean) ServiceLocator.getSettings().prefs.get("pref_call_net_messenger")) {
							final Intent intent = new Intent(this, MiBandIntentService.class);
							Utils.dispatchIntent(AlertType.ALERT_CALL_TEXT_STOP, intent, this, intent);
						}
					} else if (packageName.equals("org.telegram.messenger") && group == null
						&& "call".equals(category) && actions != null
						&& actions.length >= 1 && !notification.isClearable()) {
						if ((Boolean) ServiceLocator.getSettings().prefs.get("pref_call_net_telegram")) {
							final Intent intent = new Intent(this, MiBandIntentService.class);
							Utils.dispatchIntent(AlertType.ALERT_CALL_TEXT_STOP, intent, this, intent);
						}
					} else if (packageName.equals("org.thunderdog.challegram") && notification.isOngoing()
						&& group == null && "call".equals(category)
						&& actions != null && actions.length == 2 && !notification.isClearable()) {
						if ((Boolean) ServiceLocator.getSettings().prefs.get("pref_call_net_telegram")) {
							final Intent intent = new Intent(this, MiBandIntentService.class);
							Utils.dispatchIntent(AlertType.ALERT_CALL_TEXT_STOP, intent, this, intent);
						}
					} else if (packageName.equals("org.thoughtcrime.securesms") && notification.isOngoing()
						&& group == null && "call".equals(category)
						&& actions != null && actions.length == 2 && !notification.isClearable()) {
						if ((Boolean) ServiceLocator.getSettings().prefs.get("pref_call_net_signal")) {
							final Intent intent = new Intent(this, MiBandIntentService.class);
							Utils.dispatchIntent(AlertType.ALERT_CALL_TEXT_STOP, intent, this, intent);
						}
					} else if ((!packageName.equals("com.zing.zalo") || !notification.isOngoing() || group == null
						|| !"msg".equals(category) || actions != null
						|| notification.getNotification().tickerText != null)
						&& (!packageName.equals("com.google.android.talk") || !"call".equals(category)
						|| notification.getNotification().tickerText == null
						|| actions == null || actions.length != 2)) {
						// The enclosing condition excludes two shapes, which send nothing: an
						// ongoing, grouped msg post without actions or ticker from one package,
						// and a two-action call with a ticker from another.
						if (packageName.equals("com.discord") && notification.getNotification().tickerText == null
							&& "GROUP_CALL_RING".equals(group) && (category == null || "call".equals(category))
							&& actions != null && actions.length == 2) {
							if ((Boolean) ServiceLocator.getSettings().prefs.get("pref_call_net_discord")) {
								final Intent intent = new Intent(this, MiBandIntentService.class);
								Utils.dispatchIntent(AlertType.ALERT_CALL_TEXT_STOP, intent, this, intent);
							}
						} else if (packageName.equals("com.Slack") && notification.isOngoing()
							&& "call".equals(category) && notification.getTag() == null
							&& notification.getNotification().tickerText != null && group == null
							&& actions != null && actions.length == 2) {
							if ((Boolean) ServiceLocator.getSettings().prefs.get("pref_call_net_slack")) {
								final Intent intent = new Intent(this, MiBandIntentService.class);
								Utils.dispatchIntent(AlertType.ALERT_CALL_TEXT_STOP, intent, this, intent);
							}
						} else if (packageName.equals("com.kakao.talk") && "call".equals(category)
							&& notification.isOngoing() && notification.getTag() == null
							&& notification.getNotification().tickerText == null
							&& actions != null && actions.length == 2
							&& (Boolean) ServiceLocator.getSettings().prefs.get("pref_call_kakao_talk")) {
							final Intent intent = new Intent(this, MiBandIntentService.class);
							Utils.dispatchIntent(AlertType.ALERT_CALL_TEXT_STOP, intent, this, intent);
						}
					}
				} else if ((Boolean) ServiceLocator.getSettings().prefs.get("pref_call_net_whatsapp")) {
					final Intent intent = new Intent(this, MiBandIntentService.class);
					Utils.dispatchIntent(AlertType.ALERT_CALL_TEXT_STOP, intent, this, intent);
				}
			} else if ((Boolean) ServiceLocator.getSettings().prefs.get("pref_call_net_line")
				&& (!packageName.equals("com.linecorp.linelite") || !"msg".equals(category))) {
				// Stops the call for the two packages excluded at the top, except a msg post from
				// com.linecorp.linelite.
				final Intent intent = new Intent(this, MiBandIntentService.class);
				Utils.dispatchIntent(AlertType.ALERT_CALL_TEXT_STOP, intent, this, intent);
			}
		}
		// Runs whatever the network-call preference says. Removing the system in-call or dialer
		// two-action ongoing call clears the stored call state.
		if (packageName.equals("com.android.incallui") && notification.isOngoing()
			&& actions != null && actions.length == 2) {
			DeviceIntentService.clearCall();
		} else if ((packageName.equals("com.android.dialer") || packageName.equals("com.google.android.dialer"))
			&& notification.isOngoing() && "call".equals(category)
			&& actions != null && actions.length == 2) {
			DeviceIntentService.clearCall();
		}
	}

	@Override
	public final void onRebind(final Intent intent) {
		super.onRebind(intent);
	}

	/**
	 * With the FOREGROUND_SERVICE extra, which startListenerService sets when it routes here, the
	 * service holds the foreground with notification 9999 only while handleIntent runs.
	 * stopForeground(true) then removes that notification. From Q the start goes through
	 * androidx.core.app.aUx_2.static_.
	 */
	@Override
	public final int onStartCommand(final Intent intent, final int flags, final int startId) {
		final int result = super.onStartCommand(intent, flags, startId);
		boolean foreground = false;
		if (intent != null) {
			foreground = intent.getBooleanExtra("hu.selronia.tibowa.extra.FOREGROUND_SERVICE", false);
		}
		if (foreground) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
				androidx.core.app.aUx_2.static_(this, 9999, buildForegroundNotification());
			} else {
				startForeground(9999, buildForegroundNotification());
			}
		}
		handleIntent(intent, null);
		if (foreground) {
			stopForeground(true);
		}
		return result;
	}

	/**
	 * Requests a rebind only when a live instance exists.
	 */
	@Override
	public final void onTaskRemoved(final Intent rootIntent) {
		super.onTaskRemoved(rootIntent);
		if (instance != null) {
			toggleListenerService(getApplicationContext());
		}
	}

	/**
	 * Returning true makes the system call onRebind on a later bind instead of onBind.
	 */
	@Override
	public final boolean onUnbind(final Intent intent) {
		super.onUnbind(intent);
		connected = false;
		instance = null;
		return true;
	}

	/**
	 * Returns false when the package has no set yet.
	 */
	public final boolean hasGroupKey(final String packageName, final String key) {
		final Set<String> apps = groupKeys.get(packageName);
		if (apps != null) {
			return apps.contains(key);
		}
		return false;
	}

	@Override
	public final ComponentName startForegroundService(final Intent service) {
		return super.startForegroundService(service);
	}

	@Override
	public final ComponentName startService(final Intent service) {
		return super.startService(service);
	}

	/**
	 * Sends a posted notification into handleIntent with the immediate action. Before P, or with a
	 * ready worker and a connected listener, it calls handleIntent directly.
	 */
	public final void postImmediateNotification(final StatusBarNotification notification) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && (getWorkerHolder() == null || ForegroundIntentService.serviceRunning || !connected)) {
			// Without the worker, run in the foreground while the device idles or the screen is off
			boolean foreground = false;
			try {
				final String wakeLockTag = AppConstants.wakeLockTag;
				boolean idle;
				try {
					// A failing PowerManager query counts as not idle, so the service stays out of
					// the foreground.
					final PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
					idle = powerManager.isDeviceIdleMode() || !powerManager.isInteractive();
				} catch (final Exception e) {
					idle = false;
				}
				if (idle) {
					foreground = true;
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
						androidx.core.app.aUx_2.static_(this, 9999, buildForegroundNotification());
					} else {
						startForeground(9999, buildForegroundNotification());
					}
				}
				handleIntent(new Intent("hu.selronia.tibowa.action.HAVE_NOTIF_IMMEDIATE"), notification);
			} finally {
				// Because this sits in finally, the foreground is left even if handleIntent
				// throws.
				if (foreground) {
					stopForeground(true);
				}
			}
		} else {
			handleIntent(new Intent("hu.selronia.tibowa.action.HAVE_NOTIF_IMMEDIATE"), notification);
		}
	}

    /**
     * Stores the current time on every call, allowed or not. Example: posts at t, t+3 s and t+6 s.
     * The first is allowed because no entry counts as 0. The second is denied, and so is the
     * third, because the second moved the stamp to t+3 s.
     */
    public final boolean isThrottleExpired(final String packageName) {
		final ConcurrentHashMap<String, Long> lastSent = lastSentTimes;
		final Long lastSentValue = lastSent.get(packageName);
		final long lastSentTime = (lastSentValue != null) ? lastSentValue : 0L;
		final long currentTime = System.currentTimeMillis();
		lastSent.put(packageName, currentTime);
		return lastSentTime + 4000L <= currentTime;
	}

	/**
	 * Returns the cached preferences, or opens them through the component. It returns null when
	 * there is no component, and the call branches then skip storing pref_incoming_call.
	 */
	public final SharedPreferences getServicePreferences() {
		final SharedPreferences cached = this.preferences;
		if (cached != null) {
			return cached;
		}
		if (ServiceLocator.getComponent() != null) {
			return this.preferences = ((AppComponent) ServiceLocator.getComponent()).openPreferences(this);
		}
		return null;
	}

	/**
	 * A non-null argument is returned unchanged, so one pass computes the value once. Otherwise
	 * the result is true only when the screen is interactive and neither keyguard-locked nor
	 * device-locked.
	 */
	public final Boolean isScreenUnlocked(final Boolean isScreenOn) {
    	Boolean isScreenOnDef = isScreenOn;
		if (isScreenOnDef == null) {
			final Context applicationContext = getApplicationContext();
			final String wakeLockTag = AppConstants.wakeLockTag;
			boolean interactive = ((PowerManager) applicationContext.getSystemService(Context.POWER_SERVICE)).isInteractive();
			if (interactive) {
				final KeyguardManager keyguardManager = (KeyguardManager) applicationContext.getSystemService(Context.KEYGUARD_SERVICE);
				final boolean keyguardLocked = keyguardManager.isKeyguardLocked();
				final boolean isDeviceLocked = keyguardManager.isDeviceLocked();
				interactive = !(keyguardLocked || isDeviceLocked);
			}
			isScreenOnDef = interactive;
		}
		return isScreenOnDef;
	}

    /**
     * True if any active notification passes isRelevantNotification. It is false when
     * disconnected, when the list is null, or when the query throws.
     */
    public final boolean hasActiveNotification() {
		if (connected) {
			try {
				final StatusBarNotification[] statusBarNotifications;
				if ((statusBarNotifications = getActiveNotifications()) != null) {
					for (final StatusBarNotification statusBarNotification : statusBarNotifications) {
						if (isRelevantNotification(statusBarNotification.getPackageName(), statusBarNotification)) {
							return true;
						}
					}
					return false;
				}
			} catch (final SecurityException e) {
				Log.e("TiBoWa", "hasNotificationValid: ", e);
			} catch (final Exception errorCheckingNotifications) {
				((AppComponent) ServiceLocator.getComponent()).logError("NLS.hasNotificationValid()", errorCheckingNotifications);
			}
		}
		return false;
	}

	/**
	 * Posts NotificationTask(this, 1) on the main looper. processNotifications calls it when the
	 * listener is not connected.
	 */
	public final void postStateCheck() {
		new Handler(getApplicationContext().getMainLooper()).post(new NotificationTask(this, 1));
	}

	/**
	 * Each listener is removed only if held and is then nulled, so a repeated call does nothing
	 * more.
	 */
	public final void unregisterMusicListeners() {
		try {
			if (sessionListener != null) {
				((MediaSessionManager) getSystemService(Context.MEDIA_SESSION_SERVICE)).removeOnActiveSessionsChangedListener(sessionListener);
				sessionListener = null;
			}
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && audioCallback != null) {
				((AudioManager) getSystemService(Context.AUDIO_SERVICE)).unregisterAudioPlaybackCallback(audioCallback);
				audioCallback = null;
			}
		} catch (final Exception e) {
			((AppComponent) ServiceLocator.getComponent()).logError("NLS.setMusicStateListener()", e);
		}
	}

	/**
	 * Denies when the rule's repeat setting is not 0 and the stored count for this id is not 0.
	 * For a setting of 1 any non-zero count denies, and otherwise a count at or above the setting
	 * denies. A missing counter is read from a fresh RepeatCounter that is not stored. Example:
	 * repeat 3 allows count 2 and denies count 3, and repeat 1 denies count 1. A null id always
	 * allows.
	 */
	public final boolean isRepeatAllowed(final NotificationGroupEntity entry, final String id) {
		boolean allowed = true;
		if (id != null) {
			final RepeatCounter counterObj = repeatCounts.get(id);
			final int count = (counterObj == null ? new RepeatCounter(System.currentTimeMillis()) : counterObj).count;
			if (entry.getRepeat() != 0 && (entry.getRepeat() == 1 ? count != 0 : count != 0 && count >= entry.getRepeat())) {
				allowed = false;
			}
		}
		return allowed;
	}
}
