/*
 * Holds the call and app-call notification settings as one live value per preference, filled from
 * the preference store when onCreate runs. It also sets up an observed database query over the
 * stored contacts. onCreate must run before checkNetworkToggles, because that method unboxes the
 * toggle values and a null value would throw. checkNetworkToggles counts the enabled network-app
 * toggles and decides whether that selection is allowed, showing a message when it is not.
 */
package app.settings;

import app.ads.AppViewModel;
import app.watch.PreferenceStore;
import app.watch.StringDecoder;
import app.di.ServiceLocator;
import app.chart.paint.Utils;
import hu.selronia.tibowa.db.HealthDao;
import hu.selronia.tibowa.db.ModelQueryTask;

import android.app.Application;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.MediatorLiveData;
import androidx.room.LPT2;
import androidx.room.RoomSQLiteQuery;

public final class CallSettingsViewModel extends AppViewModel {
    /**
     * Each MediatorLiveData mirrors one preference key read in onCreate. Most hold Booleans;
     * rejectAction and missedCallAlert hold Strings and vibrationTimes holds an Integer.
     */
    public final MediatorLiveData<Object> callEnabled = new MediatorLiveData<>();
    public final MediatorLiveData<Object> callTextEnabled = new MediatorLiveData<>();
    public final MediatorLiveData<Object> rejectAction = new MediatorLiveData<>();
    public final MediatorLiveData<Object> callEndNotification = new MediatorLiveData<>();
    public final MediatorLiveData<Object> vibrationTimes = new MediatorLiveData<>();
    public final MediatorLiveData<Object> netTextEnabled = new MediatorLiveData<>();
    public final MediatorLiveData<Object> messengerEnabled = new MediatorLiveData<>();
    public final MediatorLiveData<Object> whatsappEnabled = new MediatorLiveData<>();
    public final MediatorLiveData<Object> viberEnabled = new MediatorLiveData<>();
    public final MediatorLiveData<Object> skypeEnabled = new MediatorLiveData<>();
    public final MediatorLiveData<Object> telegramEnabled = new MediatorLiveData<>();
    public final MediatorLiveData<Object> lineEnabled = new MediatorLiveData<>();
    public final MediatorLiveData<Object> kakaoTalkEnabled = new MediatorLiveData<>();
    public final MediatorLiveData<Object> googleMailEnabled = new MediatorLiveData<>();
    public final MediatorLiveData<Object> googleDuoEnabled = new MediatorLiveData<>();
    public final MediatorLiveData<Object> teamsEnabled = new MediatorLiveData<>();
    public final MediatorLiveData<Object> signalEnabled = new MediatorLiveData<>();
    public final MediatorLiveData<Object> discordEnabled = new MediatorLiveData<>();
    public final MediatorLiveData<Object> slackEnabled = new MediatorLiveData<>();
    public final MediatorLiveData<Object> netNotificationEnd = new MediatorLiveData<>();
    public final MediatorLiveData<Object> missedCallEnabled = new MediatorLiveData<>();
    public final MediatorLiveData<Object> missedCallAlert = new MediatorLiveData<>();
    /**
     * Set by the first onCreate and reused afterwards, so later onCreate calls don't build the
     * contacts observer again.
     */
    public LPT2 contactsObserver = null;

    public CallSettingsViewModel(@NonNull Application application) {
        super(application);
    }

    @Override 
    public final void onCreate(Bundle bundle) {
        // Loading is raised first, as the other settings view models do; the screen's observers
        // store a changed value only while it is raised (isReady).
        this.loading.setValue(Boolean.TRUE);
        // toMap is given PreferenceStore.defaultCallSettings. Each cast below assumes the type
        // stored under its key, and any other type throws ClassCastException.
        ArrayMap map = ServiceLocator.getAppComponent().getPreferenceStore().toMap(PreferenceStore.defaultCallSettings);
        this.callEnabled.setValue((Boolean) map.get("pref_call"));
        this.rejectAction.setValue((String) map.get("pref_call_button_reject_action"));
        this.callTextEnabled.setValue((Boolean) map.get("pref_call_text"));
        this.callEndNotification.setValue((Boolean) map.get("pref_call_notification_end"));
        this.vibrationTimes.setValue((Integer) map.get("pref_call_vibration_times"));
        this.netTextEnabled.setValue((Boolean) map.get("pref_call_net_text"));
        this.messengerEnabled.setValue((Boolean) map.get("pref_call_net_messenger"));
        this.whatsappEnabled.setValue((Boolean) map.get("pref_call_net_whatsapp"));
        this.viberEnabled.setValue((Boolean) map.get("pref_call_net_viber"));
        this.skypeEnabled.setValue((Boolean) map.get("pref_call_net_skype"));
        this.telegramEnabled.setValue((Boolean) map.get("pref_call_net_telegram"));
        this.lineEnabled.setValue((Boolean) map.get("pref_call_net_line"));
        this.kakaoTalkEnabled.setValue((Boolean) map.get("pref_call_kakao_talk"));
        this.googleMailEnabled.setValue((Boolean) map.get("pref_call_net_google_mail"));
        this.googleDuoEnabled.setValue((Boolean) map.get("pref_call_net_google_duo"));
        this.teamsEnabled.setValue((Boolean) map.get("pref_call_net_teams"));
        this.signalEnabled.setValue((Boolean) map.get("pref_call_net_signal"));
        this.discordEnabled.setValue((Boolean) map.get("pref_call_net_discord"));
        this.slackEnabled.setValue((Boolean) map.get("pref_call_net_slack"));
        this.netNotificationEnd.setValue((Boolean) map.get("pref_call_net_notification_end"));
        this.missedCallEnabled.setValue((Boolean) map.get("pref_call_missed"));
        this.missedCallAlert.setValue((String) map.get("pref_call_missed_alert"));
        // The contacts observer is built only after every setting has been loaded, and only while
        // none exists yet.
        if (this.contactsObserver == null) {
            HealthDao healthDao = ServiceLocator.getAppComponent().getDatabase().getHealthDao();
            // Room query with no bind arguments that selects every contact column, ordered
            // ascending by _order.
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
                    "SELECT `hh_contact`.`id` AS `id`, `hh_contact`.`name` AS `name`, `hh_contact`.`phone_number` AS `phone_number`, `hh_contact`.`lookup_key` AS `lookup_key`, `hh_contact`.`_order` AS `_order` FROM hh_contact ORDER BY `_order` ASC", 0);
            // The database's invalidation tracker, the watched table hh_contact and a
            // ModelQueryTask with code 27 are handed to LPT2.class_ to build the observer.
            this.contactsObserver = LPT2.class_(healthDao.database.getInvalidationTracker(), new String[]{"hh_contact"}, false, new ModelQueryTask(healthDao, query, 27));
        }
    }
    public final boolean checkNetworkToggles(View view) {
        // i starts at 1 and gains one for each enabled toggle across all thirteen network apps,
        // with messenger folded into the start value; for example, messenger and slack on give i =
        // 3.
        int i = (Boolean) this.messengerEnabled.getValue() ? 2 : 1;
        if ((Boolean) this.whatsappEnabled.getValue()) {
            i++;
        }
        if ((Boolean) this.viberEnabled.getValue()) {
            i++;
        }
        if ((Boolean) this.skypeEnabled.getValue()) {
            i++;
        }
        if ((Boolean) this.telegramEnabled.getValue()) {
            i++;
        }
        if ((Boolean) this.lineEnabled.getValue()) {
            i++;
        }
        if ((Boolean) this.kakaoTalkEnabled.getValue()) {
            i++;
        }
        if ((Boolean) this.googleMailEnabled.getValue()) {
            i++;
        }
        if ((Boolean) this.googleDuoEnabled.getValue()) {
            i++;
        }
        if ((Boolean) this.teamsEnabled.getValue()) {
            i++;
        }
        if ((Boolean) this.signalEnabled.getValue()) {
            i++;
        }
        if ((Boolean) this.discordEnabled.getValue()) {
            i++;
        }
        if ((Boolean) this.slackEnabled.getValue()) {
            i++;
        }
        // An i of 1 means no network app is enabled, and that selection is accepted.
        if (i <= 1) {
            return true;
        }
        // When at least one toggle is on, the selection passes only when Utils.checkFlag() holds
        // and the battery warning preference is enabled.
        if (Utils.checkFlag() && ServiceLocator.getAppComponent().getPreferenceStore().isBatteryWarnEnabled() || i <= 1) {
            return true;
        }
        // Otherwise a message is shown on the view, using a string resource looked up by a decoded
        // name. Any exception from that lookup or display is ignored, and false is still returned.
        try {
            com.bumptech.glide.PRn.H(view, view.getResources().getIdentifier(StringDecoder.decodeString(6, new byte[]{115, 107, 121, 121, 103, 109, 107, 101, 116, 117, 122, 111, 108, 111, 105, 103, 122, 111, 117, 116, 101, 108, 120, 107, 107, 101, 103, 118, 118}), "string", view.getContext().getPackageName())).show();
        } catch (Exception unused) {
        }
        return false;
    }
}
