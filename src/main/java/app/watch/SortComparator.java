/*
 * Sorts many unrelated element types with one Comparator class, picking the rule by the kind fixed
 * at construction. compare switches on that kind: kinds 0 to 5 order activity, pulse, blood
 * oxygen, blood pressure, sleep and workout entities by ascending time, 7 orders activities newest
 * first, and 15 plus every unlisted kind order activities oldest first. The remaining kinds order
 * byte arrays, strings, views, PRn items, int arrays, OrderedItem values and Comparables.
 * Arguments must match the kind's expected type, or the casts throw ClassCastException.
 */
package app.watch;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.PRn;

import hu.selronia.tibowa.db.ActivityEntity;
import hu.selronia.tibowa.db.BloodOxygenEntity;
import hu.selronia.tibowa.db.BloodPressureEntity;
import hu.selronia.tibowa.db.PulseEntity;
import hu.selronia.tibowa.db.SleepValueEntity;
import hu.selronia.tibowa.db.WorkoutValueEntity;

import java.util.Comparator;

import ui.OrderedItem;

public final class SortComparator implements Comparator {
    public final int comparisonKind;

    public SortComparator(int comparisonKind) {
        this.comparisonKind = comparisonKind;
    }

    @Override
    public boolean equals(Object obj) {
        // For kinds 0 to 5, 7, 15 and 16 this returns false even for the same instance; other
        // kinds use Object identity.
        switch (this.comparisonKind) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 7:
            case 15:
            case 16:
                return false;
            default:
                return super.equals(obj);
        }
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.comparisonKind) {
            case 0:
                ActivityEntity left = (ActivityEntity) obj;
                ActivityEntity right = (ActivityEntity) obj2;
                // Long.compare gives ascending order without narrowing a long difference to int;
                // times 5 and 9 give a negative result, so the earlier entry comes first.
                return Long.compare(left.time,
                right.time);

            case 1:
                PulseEntity left2 = (PulseEntity) obj;
                PulseEntity right2 = (PulseEntity) obj2;
                return Long.compare(left2.time, right2.time);

            case 2:
                BloodOxygenEntity left3 = (BloodOxygenEntity) obj;
                BloodOxygenEntity right3 = (BloodOxygenEntity) obj2;
                return Long.compare(left3.time, right3.time);

            case 3:
                BloodPressureEntity left4 = (BloodPressureEntity) obj;
                BloodPressureEntity right4 = (BloodPressureEntity) obj2;
                return Long.compare(left4.time, right4.time);

            case 4:
                SleepValueEntity left5 = (SleepValueEntity) obj;
                SleepValueEntity right5 = (SleepValueEntity) obj2;
                return Long.compare(left5.time, right5.time);

            case 5:
                WorkoutValueEntity left6 = (WorkoutValueEntity) obj;
                WorkoutValueEntity right6 = (WorkoutValueEntity) obj2;
                return Long.compare(left6.time, right6.time);

            case 6:
                byte[] arr = (byte[]) obj;
                byte[] arr2 = (byte[]) obj2;
                // Shorter arrays come first: lengths 3 and 5 give -2.
                return arr.length - arr2.length;

            case 7:
                ActivityEntity activityEntity = (ActivityEntity) obj;
                ActivityEntity activityEntity2 = (ActivityEntity) obj2;
                long j = activityEntity.time;
                long j2 = activityEntity2.time;
                // Reversed order: times 10 and 20 return 1, so the later entry sorts first.
                return j < j2 ? 1 : j > j2 ? -1 : 0;

            case 8:
                String str = (String) obj;
                String str2 = (String) obj2;
                return str.compareTo(str2);

            case 9:
                View view = (View) obj;
                View view2 = (View) obj2;
                float z = ViewCompat.getZ(view);
                float z2 = ViewCompat.getZ(view2);
                // Higher Z comes first: Z values 4 and 2 return -1, so the raised view leads.
                return z > z2 ? -1 : z < z2 ? 1 : 0;

            case 10:
                PRn item = (PRn) obj;
                PRn item2 = (PRn) obj2;
                return item.class_ - item2.class_;

            case 11:
                int[] iArr = (int[]) obj;
                int[] iArr2 = (int[]) obj2;
                // Only element 0 decides the order, so each array needs at least one element or
                // indexing throws.
                return iArr[0] - iArr2[0];

            case 12:
                OrderedItem orderedItem = (OrderedItem) obj;
                OrderedItem orderedItem2 = (OrderedItem) obj2;
                return orderedItem.order - orderedItem2.order;

            case 13:
                View view3 = (View) obj;
                View view4 = (View) obj2;
                return view3.getTop() - view4.getTop();

            case 14:
                Comparable comparable = (Comparable) obj;
                Comparable comparable2 = (Comparable) obj2;
                // Raw compareTo, so both elements must be mutually comparable.
                return comparable.compareTo(comparable2);


            case 15:
                ActivityEntity otherActivity = (ActivityEntity) obj;
                ActivityEntity thisactivity = (ActivityEntity) obj2;
                long o = otherActivity.time;
                long t = thisactivity.time;
                return o < t ? -1 : o > t ? 1 : 0;
                        
            // Reached by kind 16 and any other unlisted value, including negatives; the result
            // matches kind 15.
            default:
                ActivityEntity lhs = (ActivityEntity) obj;
                ActivityEntity rhs = (ActivityEntity) obj2;
                
                long lhsts = lhs.time;
                long rhsts = rhs.time;
                return lhsts < rhsts ? -1 : lhsts > rhsts ? 1 : 0;
        }
    }
}
