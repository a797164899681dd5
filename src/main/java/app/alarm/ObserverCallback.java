/*
 * Serves as one LiveData Observer whose onChanged dispatches to one of fourteen branches by kind.
 * Each branch casts both the stored target and the emitted value to the types it expects. Kinds 0
 * and 5 show times and day toggles on the alarm and DND edit screens. Kind 1 maps a checked id to
 * a name-order string. Kinds 2, 4 and 6 to 9 refresh lists, adapters or filter views. Kind 10
 * forwards the value to a channel, 11 rebuilds and feeds three watch-face adapters, 12 updates a
 * weather card, and the default branch handles the weather on/off value. The caller must pair each
 * kind with matching target and value types, or a ClassCastException is thrown.
 */
package app.alarm;

import app.ads.BaseAdActivity;
import app.binding.AbstractEditFormBinding;
import app.binding.SettingsBinding6;
import app.di.ServiceLocator;
import app.filter.ui.AlertSettingsFragment;
import app.filter.ui.FilterFragment;
import app.filter.ui.ItemListFragment;
import app.filter.ui.NotificationAdapter;
import app.settings.AppChooserAdapter;
import app.settings.CallContactsAdapter;
import app.settings.CallContactsRunnable;
import app.settings.ListChartFragment;
import app.util2.CalendarDateUtils;
import app.watch.AppComponent;
import app.watch.AppConstants;
import app.watch.ClearPrefsRunnable;
import app.watch.PreferenceStore;
import app.watch.StringDecoder;
import app.weather.RefreshFragment;
import app.weather.WeatherMapFragment;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.Observer;
import androidx.lifecycle.MediatorLiveData;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.format.DateFormat;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.db.AlarmEntity;
import hu.selronia.tibowa.db.DndEntity;
import hu.selronia.tibowa.db.FetchMode;
import hu.selronia.tibowa.db.NotificationGroupEntity;
import hu.selronia.tibowa.db.SortOrder;
import hu.selronia.tibowa.model.WatchFaceModel;
import hu.selronia.tibowa.ui.alarm.AlarmEditFragment;
import hu.selronia.tibowa.ui.call.BottomSheetCallContactsEditSettingDialogFragment;
import hu.selronia.tibowa.ui.call.CallContactsEditFragment;
import hu.selronia.tibowa.ui.dnd.DndEditFragment;
import hu.selronia.tibowa.ui.notifications.NotificationFragment;
import hu.selronia.tibowa.ui.watch_face.WatchFaceListAdapter2;
import hu.selronia.tibowa.ui.watch_face.WatchFaceDiffCallback;
import hu.selronia.tibowa.ui.watch_face.WatchFaceListAdapter2;
import hu.selronia.tibowa.ui.watch_face.WatchFaceEditResourceFragment;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ExecutorService;

public final class ObserverCallback implements Observer {
   public final int kind;
   public final Object target;

   public ObserverCallback(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onChanged(Object value) {
      Object target = this.target;
      switch(this.kind) {
      case 0: {
         AlarmEntity alarm = (AlarmEntity)value;
         AlarmEditFragment fragment = (AlarmEditFragment)target;
         // The time text comes from the emitted alarm and is formatted with the device's 12- or
         // 24-hour time format. The day toggles below read alarmLive's current value, which must
         // already be set.
         fragment.binding.valueInput.setText(DateFormat.getTimeFormat(fragment.getContext()).format(CalendarDateUtils.timeOfDayToDate(null, alarm.getTime())));
         AlarmEntity current = (AlarmEntity)fragment.viewModel.alarmLive.getValue();
         AbstractEditFormBinding binding = fragment.binding;
         ToggleButton toggle1 = binding.toggle1;
         Calendar calendar = fragment.calendar;
         boolean daySunday = current.isDaySunday();
         boolean dayMonday = current.isDayMonday();
         boolean dayTuesday = current.isDayTuesday();
         boolean dayWednesday = current.isDayWednesday();
         boolean dayThursday = current.isDayThursday();
         boolean dayFriday = current.isDayFriday();
         boolean daySaturday = current.isDaySaturday();
         ToggleButton toggle6 = binding.toggle6;
         ToggleButton toggle7 = binding.toggle7;
         // The seven day flags go in Sunday-to-Saturday order together with the seven toggles and
         // the fragment's calendar; which toggle shows which day is decided inside bindDayToggles.
         CalendarDateUtils.bindDayToggles(toggle1, binding.toggle2, binding.toggle3, binding.toggle4, binding.toggle5, toggle6, toggle7, calendar, daySunday, dayMonday, dayTuesday, dayWednesday, dayThursday, dayFriday, daySaturday);
         return;
      }
      case 1: {
         Integer checkedId = (Integer)value;
         BottomSheetCallContactsEditSettingDialogFragment fragment = (BottomSheetCallContactsEditSettingDialogFragment)target;
         // Only ids 2131362152 and 2131362154 select "FIRST_NAME" and "LAST_NAME"; any other id
         // stores "DEFAULT".
         if (checkedId.intValue() == 2131362152) {
            fragment.viewModel.nameOrderLiveData.setValue("FIRST_NAME");
         } else if (checkedId.intValue() == 2131362154) {
            fragment.viewModel.nameOrderLiveData.setValue("LAST_NAME");
         } else {
            fragment.viewModel.nameOrderLiveData.setValue("DEFAULT");
         }
         return;
      }
      case 2: {
         List list = (List)value;
         CallContactsEditFragment fragment = (CallContactsEditFragment)target;
         CallContactsAdapter.refresh(fragment.adapter);
         // The emitted list is not read, because the adapter refreshes from its own source. The
         // follow-up runnable (kind 1) is delayed by the platform's long animation duration.
         fragment.binding.contentLayout.postDelayed(new CallContactsRunnable(fragment, 1), fragment.getResources().getInteger(android.R.integer.config_longAnimTime));
         return;
      }
      case 3:
         // Only a true value acts, and it immediately sets the mediator back to FALSE; a false
         // value leaves the mediator unchanged.
         if ((Boolean)value) {
            Boolean disabled = Boolean.FALSE;
            ((MediatorLiveData<Object>)target).setValue(disabled);
         }
         return;
      case 4: {
         List list = (List)value;
         AppChooserAdapter adapter = ((ListChartFragment)target).adapter;
         // The emitted list is ignored; the adapter resubmits contactsObserver's current value,
         // reached through its fragmentRef, so that reference must still resolve here.
         adapter.submitList((List)((ListChartFragment)adapter.fragmentRef.get()).viewModel.contactsObserver.getValue());
         return;
      }
      case 5: {
         DndEntity dnd = (DndEntity)value;
         DndEditFragment fragment = (DndEditFragment)target;
         fragment.binding.endInput.setText(DateFormat.getTimeFormat(fragment.getContext()).format(CalendarDateUtils.timeOfDayToDate(null, dnd.getTimeStart())));
         fragment.binding.startInput.setText(DateFormat.getTimeFormat(fragment.getContext()).format(CalendarDateUtils.timeOfDayToDate(null, dnd.getTimeEnd())));
         // Day toggles are bound the same way as for alarms in kind 0, from dndLive's current
         // value.
         DndEntity current = (DndEntity)fragment.viewModel.dndLive.getValue();
         SettingsBinding6 binding = fragment.binding;
         ToggleButton toggleOne = binding.toggleOne;
         Calendar calendar = fragment.calendar;
         boolean daySunday = current.isDaySunday();
         boolean dayMonday = current.isDayMonday();
         boolean dayTuesday = current.isDayTuesday();
         boolean dayWednesday = current.isDayWednesday();
         boolean dayThursday = current.isDayThursday();
         boolean dayFriday = current.isDayFriday();
         boolean daySaturday = current.isDaySaturday();
         ToggleButton toggleSix = binding.toggleSix;
         ToggleButton toggleSeven = binding.toggleSeven;
         CalendarDateUtils.bindDayToggles(toggleOne, binding.toggleTwo, binding.toggleThree, binding.toggleFour, binding.toggleFive, toggleSix, toggleSeven, calendar, daySunday, dayMonday, dayTuesday, dayWednesday, dayThursday, dayFriday, daySaturday);
         return;
      }
      case 6: {
         NotificationGroupEntity group = (NotificationGroupEntity)value;
         ((ItemListFragment)target).refreshList(true);
         return;
      }
      case 7: {
         NotificationGroupEntity group = (NotificationGroupEntity)value;
         ((FilterFragment)target).updateChipsEnabled(true);
         return;
      }
      case 8: {
         NotificationGroupEntity group = (NotificationGroupEntity)value;
         ((AlertSettingsFragment)target).refreshValues(true);
         return;
      }
      case 9: {
         List list = (List)value;
         NotificationAdapter adapter = (NotificationAdapter)target;
         // Updates happen only while the fragment is at least CREATED; otherwise the new list is
         // dropped and the adapter keeps its old items.
         if (((LifecycleRegistry)((NotificationFragment)adapter.fragmentRef.get()).getLifecycle()).getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
            adapter.items.clear();
            adapter.items.addAll(list);
            // Free tier (no premium unlock): a placeholder entry takes the ad slot.
            if (!app.chart.paint.Utils.checkFlag() || !((NotificationFragment)adapter.fragmentRef.get()).getAdConfig().isBatteryWarnEnabled()) {
               // placeholder entry inserted at the top (or second position when there are several items)
               adapter.items.add(list.size() > 1 ? 1 : 0, new NotificationGroupEntity(-9999L, "", false, null, false, false, true, true, false, 0, 0, 0, true, true, false, false, false, 0, false, FetchMode.AUTO.name(), SortOrder.NORMAL.name(), true, true, false, true, true, false, "", "", false, true, true, false, 0));
            }

            // Items were replaced directly, with no diffing, so a full data-set change is
            // signalled. For example, with 3 groups the adapter ends with 4 entries and the -9999
            // entry at index 1.
            adapter.notifyDataSetChanged();
            ((NotificationFragment)adapter.fragmentRef.get()).attachRecyclerView(((NotificationFragment)adapter.fragmentRef.get()).binding.itemList);
         }

         return;
      }
      case 10:
         // LiveData.asFlow's observer: each value goes to the flow's channel (trySend is not callable from Java; offer is its Java-visible form).
         ((kotlinx.coroutines.channels.SendChannel) target).offer(value);
         return;
      case 11: {
         WatchFaceModel model = (WatchFaceModel)value;
         WatchFaceEditResourceFragment fragment = (WatchFaceEditResourceFragment)target;
         // While the binding exists, each emission replaces all three adapters. The font (mode 1),
         // resource (mode 0) and tool (mode 2) adapters are attached to the second, first and
         // third lists, and each holds only a weak reference to the fragment.
         if (fragment.binding != null) {
            WatchFaceListAdapter2 newFontAdapter = new WatchFaceListAdapter2(new WatchFaceDiffCallback(1), 1);
            newFontAdapter.fragmentRef = new WeakReference<>(fragment);
            fragment.fontAdapter = newFontAdapter;
            fragment.binding.secondList.setAdapter(newFontAdapter);
            WatchFaceListAdapter2 newResourceAdapter = new WatchFaceListAdapter2(new WatchFaceDiffCallback(0), 0);
            newResourceAdapter.fragmentRef = new WeakReference<>(fragment);
            fragment.resourceAdapter = newResourceAdapter;
            fragment.binding.firstList.setAdapter(newResourceAdapter);
            WatchFaceListAdapter2 newToolAdapter = new WatchFaceListAdapter2(new WatchFaceDiffCallback(2), 2);
            newToolAdapter.fragmentRef = new WeakReference<>(fragment);
            fragment.toolAdapter = newToolAdapter;
            fragment.binding.thirdList.setAdapter(newToolAdapter);
         }

         // Each submit is guarded because an adapter stays null if the binding was already null
         // before any adapter was created; older adapters still receive the model.
         WatchFaceListAdapter2 fontAdapter = fragment.fontAdapter;
         if (fontAdapter != null) {
            fontAdapter.submitModel(model);
         }

         WatchFaceListAdapter2 resourceAdapter = fragment.resourceAdapter;
         if (resourceAdapter != null) {
            resourceAdapter.submitModel(model);
         }

         WatchFaceListAdapter2 toolAdapter = fragment.toolAdapter;
         if (toolAdapter != null) {
            toolAdapter.submitModel(model);
         }

         return;
      }
      case 12: {
         List list = (List)value;
         RefreshFragment fragment = (RefreshFragment)target;
         // The card is hidden (8, GONE) and the four views are made invisible (4), keeping their
         // layout space, only while the fragment is attached, loading is true and useMetric is
         // set.
         if (fragment.isAdded() && !fragment.isRemoving() && (Boolean)fragment.viewModel.loading.getValue() && fragment.viewModel.useMetric != null) {
            fragment.binding.card.setVisibility(8);
            fragment.binding.container.setVisibility(4);
            fragment.binding.valueText.setVisibility(4);
            fragment.binding.unitText.setVisibility(4);
            fragment.binding.iconImage.setVisibility(4);
            // With an empty forecast the card stays hidden. Otherwise the icon is set only for
            // "OPEN_WEATHER_MAP" or "ACCU_WEATHER", and any other provider keeps the current
            // image.
            if (!((List)fragment.viewModel.forecastSource.getValue()).isEmpty()) {
               String provider = (String)fragment.viewModel.weatherProvider.getValue();
               if (!provider.equals("OPEN_WEATHER_MAP")) {
                  if (provider.equals("ACCU_WEATHER")) {
                     fragment.binding.iconImage.setImageResource(2131232213);
                  }
               } else {
                  fragment.binding.iconImage.setImageResource(2131232215);
               }

               // The card is shown again, and a follow-up runnable (kind 26) runs after the medium
               // animation duration.
               fragment.binding.card.setVisibility(0);
               fragment.getView().postDelayed(new androidx.activity.coN_2(fragment, 26), fragment.getResources().getInteger(android.R.integer.config_mediumAnimTime));
            }
         }

         return;
      }
      default: {
         Boolean enabled = (Boolean)value;
         WeatherMapFragment fragment = (WeatherMapFragment)target;
         // The map is requested only the first time weather is enabled; the fragment itself
         // receives the map callback.
         if (enabled && fragment.map == null) {
            fragment.binding.mapView.getMapAsync(fragment);
         }

         LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)fragment.binding.actionButton.getLayoutParams();
         // A weight of 1 lets the action button take space when enabled, and 0 shrinks it when
         // disabled.
         layoutParams.weight = enabled ? 1.0F : 0.0F;
         fragment.binding.actionButton.setLayoutParams(layoutParams);
         // Integrity check of the installed app; unless it passes, the switch is turned off again
         verification: {
            // Only breaking out of verification keeps enabled true. Every other path, including a
            // passed name check followed by a loaded suspect class or any swallowed exception,
            // reaches the lines that force enabled and loading to false.
            if (enabled) {
               BaseAdActivity activity = (BaseAdActivity)fragment.requireActivity();
               rejected: {
                  probing: {
                     try {
                        ApplicationInfo applicationInfo = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), 0);
                        // A mismatch between the manifest application name or class and the
                        // running application object is reported, then switched off.
                        if (applicationInfo != null && applicationInfo.name != null && !ServiceLocator.getAppInstance().getClass().getCanonicalName().contains(applicationInfo.name) || !ServiceLocator.getAppInstance().getClass().equals(activity.getApplication().getClass())) {
                           ServiceLocator.getTamperReporter().reportTamper(null, null);
                           break rejected;
                        }

                        String className = applicationInfo.className;
                        String packagePrefix = AppConstants.packagePrefix;
                        // Both the manifest class name and the application's package must start
                        // with AppConstants.packagePrefix, or the switch is reported and turned
                        // off.
                        if (!className.startsWith(packagePrefix) || !ServiceLocator.getAppInstance().getClass().getPackage().getName().startsWith(packagePrefix)) {
                           ServiceLocator.getTamperReporter().reportTamper(null, null);
                           break rejected;
                        }
                     } catch (Exception lookupError) {
                        // A failed lookup skips every remaining check and reporting, and switches
                        // off without a report.
                        break probing;
                     }

                     // The nested catches mean the last step runs only if suspectClassA,
                     // suspectClassB and the C/D pair all fail to load; a successful load switches
                     // off without a report.
                     try {
                        Class.forName(AppConstants.suspectClassA);
                     } catch (Exception firstMissing) {
                        try {
                           Class.forName(AppConstants.suspectClassB);
                        } catch (Exception secondMissing) {
                           try {
                              Class.forName(AppConstants.suspectClassC, false, activity.getClass().getClassLoader());
                              Class.forName(AppConstants.suspectClassD, false, activity.getClass().getClassLoader());
                           } catch (Exception pairMissing) {
                              try {
                                 Object packageInfo = PackageManager.class.getMethod(StringDecoder.decodeString(3, new byte[]{}), String.class, int.class).invoke(activity.getPackageManager(), activity.getPackageName(), 64);
                                 Object[] signatures = (Object[])packageInfo.getClass().getDeclaredField(StringDecoder.decodeString(3, new byte[]{})).get(packageInfo);
                                 char[] chars = (char[])Class.forName(StringDecoder.decodeString(3, new byte[]{})).getDeclaredMethod(StringDecoder.decodeString(3, new byte[]{}), null).invoke(signatures[0], null);
                                 // Bit 2 is ApplicationInfo.FLAG_DEBUGGABLE; a debuggable install
                                 // is reported and switched off.
                                 if ((2 & activity.getPackageManager().getApplicationInfo(activity.getPackageName(), 0).flags) != 0) {
                                    ServiceLocator.getTamperReporter().reportTamper(null, null);
                                 } else {
                                    // Only when the characters at positions 700 and 1130 equal the
                                    // first characters of the two string resources does the switch
                                    // stay on.
                                    if (chars[700] == activity.getString(2132018016).charAt(0) && chars[1130] == activity.getString(2132018011).charAt(0)) {
                                       break verification;
                                    }

                                    ServiceLocator.getTamperReporter().reportTamper(null, null);
                                 }
                              } catch (Exception signatureError) {
                              }
                           }
                        }
                     }
                  }
               }

               // Loading is also cleared, which stops the kind 12 handling from redrawing the
               // weather card.
               enabled = Boolean.FALSE;
               fragment.viewModel.loading.setValue(enabled);
            }
         }

         // Settings change only once the view model reports ready; earlier values still adjust the
         // map and the button but are not stored.
         if (fragment.viewModel.isReady()) {
            fragment.getAdConfig().putBoolean(PreferenceStore.keyWeatherEnabled, enabled);
            if (enabled) {
               fragment.animateDiscoverFab2();
            } else {
               fragment.getAdConfig().remove("pref_weather_city_id");
               fragment.getAdConfig().remove("pref_weather_city_name");
               fragment.viewModel.useMetric.setValue(null);
               fragment.getAdConfig().remove("pref_weather_latitude");
               fragment.getAdConfig().remove("pref_weather_longitude");
               fragment.getAdConfig().remove("pref_weather_sync_provider_last_time");
               fragment.getAdConfig().remove("pref_weather_sync_device_last_time");
               fragment.getAdConfig().remove(PreferenceStore.keyWeatherExtra);
               android.support.v4.media.session.PRN_2.n();
               ((AppComponent)ServiceLocator.getComponent()).getDatabase();
               ((ExecutorService)AppDatabase.appExecutors.if__2).execute(new ClearPrefsRunnable(8));
            }
         }

         return;
      }
      }
   }
}
