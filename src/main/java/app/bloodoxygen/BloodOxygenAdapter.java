/*
 * Shows blood-oxygen readings from a cursor, one row per entity. loadEntries reads the normalize
 * preference, sets normalizeMode and normalizeMinutes from it, then waits on a background query.
 * onBindViewHolder uses those two fields to choose between an exact time and a time range, and
 * uses normalizeMode to show or hide delete. Colours, strings and range formatting all go through
 * the fragment in fragmentRef, so binding needs that fragment alive.
 */
package app.bloodoxygen;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.Nul_2;
import androidx.recyclerview.widget.RecyclerView;

import app.alarm.DbLoadCallable;
import app.animation.AnimatorUtil;
import app.di.ServiceLocator;
import app.ui.support.ColorResources;
import app.ui.ViewInflater;
import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.db.BloodOxygenEntity;
import hu.selronia.tibowa.ui.blood_oxygen.BloodOxygenDetailsFragment;

import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Formatter;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Paged list of blood-oxygen readings for the details screen. Rows show either exact times or
 * normalized time ranges.
 */
public final class BloodOxygenAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
   public StringBuilder builder;
   public Nul_2 cursor;
   public Nul_2 cursorSnapshot;
   public Calendar calendar;
   public DateFormat dateFormat;
   public Formatter formatter;
   public WeakReference fragmentRef;
   /**
    * 0 means exact times; otherwise it is the bucket length in minutes (15, 30 or 60) that
    * loadEntries takes from the preference.
    */
   public int normalizeMinutes;
   public String normalizeMode;
   /**
    * The row drawn as selected; it is compared with the bound position on every bind.
    */
   public int selectedPosition;
   public int zoomLevel;

   @Override
   public final int getItemCount() {
      Nul_2 cursor = this.cursor;
      // With no cursor loaded yet, the list shows as empty instead of failing.
      return cursor != null ? cursor.static_ : 0;
   }

   @Override
   public final long getItemId(int position) {
      // A row's stable id is the id of the entity at that position in the cursor.
      return ((BloodOxygenEntity)this.cursor.switch_(position)).id;
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      BloodOxygenViewHolder viewHolder = (BloodOxygenViewHolder)holder;
      BloodOxygenEntity entity = (BloodOxygenEntity)this.cursor.switch_(position);
      // Zero is the MINUTE mode, where the row shows the reading's own time through dateFormat.
      if (this.normalizeMinutes == 0) {
         viewHolder.textValue.setText(this.dateFormat.format(entity.time));
      } else {
         this.builder.setLength(0);
         TextView textView = viewHolder.textValue;
         Context context = ((BloodOxygenDetailsFragment)this.fragmentRef.get()).getContext();
         Formatter formatter = this.formatter;
         // With 30 minutes, a reading at 10:30 shows 10:30 to 10:59. The last argument, 1, is
         // DateUtils.FORMAT_SHOW_TIME.
         long time = entity.time;
         // A normalized row shows a range starting at its own time. The end is time plus
         // (normalizeMinutes − 1) minutes, so the range stays inside one bucket: 60 gives 10:00 to
         // 10:59, not 11:00.
         textView.setText(DateUtils.formatDateRange(context, formatter, time, TimeUnit.MINUTES.toMillis((long)(this.normalizeMinutes - 1)) + time, 1).toString());
      }

      // The reading's value goes into textTime as its plain decimal string.
      viewHolder.textTime.setText(String.valueOf(entity.value));
      this.calendar.setTimeInMillis(entity.time);
      // 11 is Calendar.HOUR_OF_DAY (0 to 23). It sets the hour frame of the row's animated icon.
      AnimatorUtil.setHourLevel((AnimationDrawable)viewHolder.textValue.getCompoundDrawablesRelative()[0], this.calendar.get(11));
      // Both branches set the state because holders are reused: a holder that drew the selected
      // row keeps its selected state until it is reset here.
      if (this.selectedPosition == position) {
         viewHolder.itemView.setSelected(true);
         viewHolder.textStatus.setSelected(true);
      } else {
         viewHolder.itemView.setSelected(false);
         viewHolder.textStatus.setSelected(false);
      }

      // setCompoundDrawableTintList needs API 23, so older devices keep the untinted icon.
      if (Build.VERSION.SDK_INT >= 23) {
         int value = entity.value;
         int color;
         // The thresholds are strict: 96 and up gets the first color, 91 to 95 the second, and 90
         // or below the third.
         if (value > 95) {
            color = ColorResources.resolveColor(((BloodOxygenDetailsFragment)this.fragmentRef.get()).getResources(), 2131099814, ((BloodOxygenDetailsFragment)this.fragmentRef.get()).getContext().getTheme());
         } else if (value > 90) {
            color = ColorResources.resolveColor(((BloodOxygenDetailsFragment)this.fragmentRef.get()).getResources(), 2131099739, ((BloodOxygenDetailsFragment)this.fragmentRef.get()).getContext().getTheme());
         } else {
            color = ColorResources.resolveColor(((BloodOxygenDetailsFragment)this.fragmentRef.get()).getResources(), 2131099881, ((BloodOxygenDetailsFragment)this.fragmentRef.get()).getContext().getTheme());
         }

         viewHolder.textStatus.setCompoundDrawableTintList(ColorStateList.valueOf(color));
      }

      int visibility;
      // Delete appears only for raw per-minute rows. Normalized rows are aggregates, so the button
      // is hidden; 4 is View.INVISIBLE, which keeps the row layout stable.
      if (this.normalizeMode.equals("MINUTE")) {
         visibility = 0;
      } else {
         visibility = 4;
      }

      viewHolder.buttonDelete.setVisibility(visibility);
   }

   /**
    * Reloads the normalize preference, then blocks for up to 5 seconds on the diskIO query. It
    * returns null if the fragment is gone, or if the load fails, is interrupted or times out.
    */
   public final List loadEntries() {
      WeakReference fragmentRef = this.fragmentRef;
      if (fragmentRef != null && fragmentRef.get() != null) {
         this.normalizeMode = ((BloodOxygenDetailsFragment)fragmentRef.get()).getPreferences().getString("pref_blood_oxygen_chart_normalize", "MINUTE");
         // For example, "HALF_HOUR" gives 30, so rows show half-hour ranges on the next bind.
         switch (this.normalizeMode) {
            case "MINUTE":
               this.normalizeMinutes = 0;
               break;
            case "HOUR":
               this.normalizeMinutes = 60;
               break;
            case "HALF_HOUR":
               this.normalizeMinutes = 30;
               break;
            case "QUARTER_HOUR":
               this.normalizeMinutes = 15;
               break;
            // An unknown preference value leaves normalizeMinutes unchanged from the last load.
            default:
               break;
         }

         // The preference is read again here, so normalizeMode can differ from the value the
         // switch above used if the preference changed in between.
         this.normalizeMode = ((BloodOxygenDetailsFragment)fragmentRef.get()).getPreferences().getString("pref_blood_oxygen_chart_normalize", "MINUTE");
         // getClass() on the result throws NullPointerException when no database is returned, so
         // the query is never submitted without one.
         ServiceLocator.locate().getDatabase().getClass();
         // The callable gets this adapter and 1; its result is the list returned below.
         Future future = ((ExecutorService)AppDatabase.appExecutors.if__2).submit(new DbLoadCallable(this, 1));

         try {
            // Waits at most 5 seconds. On timeout the future is not cancelled, so the query may
            // still finish after null has been returned.
            return (List)future.get(5L, TimeUnit.SECONDS);
         } catch (ExecutionException | InterruptedException | TimeoutException e) {
            // All three failures are logged the same way and turned into null, which callers must
            // handle.
            Log.e("TiBoWa", ".refresh() ", e);
            return null;
         }
      }

      // With no fragment the preference is not read, so normalizeMode and normalizeMinutes keep
      // their previous values.
      return null;
   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
      // Every row uses the same layout; viewType is not consulted.
      return new BloodOxygenViewHolder(this, ViewInflater.inflate(group, 2131558740, group, false));
   }
}
