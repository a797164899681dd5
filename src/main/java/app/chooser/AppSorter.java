/*
 * One Comparator for three kinds of list, picked by mode, with target holding what that mode
 * needs. Mode 0 orders NamedItems by label using a Collator, mode 1 orders MaterialButtons using
 * their toggle group, and every other mode orders JSON objects using a Set of priority ids. The
 * no-argument constructor gives mode 0 with target unset, so target must be assigned before two
 * non-empty labels are compared.
 */
package app.chooser;

import app.di.ServiceLocator;


import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

import java.text.Collator;
import java.util.Comparator;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppSorter implements Comparator {
   public final int mode;
   public Object target;

   public AppSorter() {
      this.mode = 0;
   }

   @Override
   public int compare(Object first, Object second) {
      switch(this.mode) {
      case 0: {
         NamedItem firstItem = (NamedItem)first;
         NamedItem secondItem = (NamedItem)second;
         int result;
         // items without a label go last
         if(firstItem.label.isEmpty() && !secondItem.label.isEmpty()) {
            result = 1;
         } else if(secondItem.label.isEmpty() && !firstItem.label.isEmpty()) {
            result = -1;
         } else {
            // Two empty labels also reach here and compare equal.
            result = ((Collator)this.target).compare(firstItem.label, secondItem.label);
         }

         return result;
      }
      case 1: {
         MaterialButton firstButton = (MaterialButton)first;
         MaterialButton secondButton = (MaterialButton)second;
         // Ordered by checked state, then by pressed state, then by position in the group, with false
         // before true.
         int result = Boolean.valueOf(firstButton.isChecked()).compareTo(Boolean.valueOf(secondButton.isChecked()));
         if(result == 0) {
            result = Boolean.valueOf(firstButton.isPressed()).compareTo(Boolean.valueOf(secondButton.isPressed()));
            if(result == 0) {
               MaterialButtonToggleGroup group = (MaterialButtonToggleGroup)this.target;
               result = Integer.valueOf(group.indexOfChild(firstButton)).compareTo(Integer.valueOf(group.indexOfChild(secondButton)));
            }
         }

         return result;
      }
      default: {
         JSONObject firstFace = (JSONObject)first;
         JSONObject secondFace = (JSONObject)second;
         // Stays 0 when an id is missing and getString throws; the error is only reported, so such
         // pairs count as equal.
         int result = 0;
         Set priorityIds = (Set)this.target;
         try {
            // Worked example for the tie-break: createtime "9" against "10" compares as text,
            // giving a positive value, and negation puts "9" first.
            boolean firstListed = priorityIds != null && priorityIds.contains(firstFace.getString("id"));
            boolean secondListed = priorityIds != null && priorityIds.contains(secondFace.getString("id"));
            // listed ids first, then descending by creation time (falling back to the id)
            result = firstListed && !secondListed ? -1
                  : !firstListed && secondListed ? 1
                  : firstFace.optString("createtime", firstFace.optString("createTime", firstFace.optString("id")))
                        .compareTo(secondFace.optString("createtime", secondFace.optString("createTime", secondFace.optString("id")))) * -1;
         } catch (JSONException e) {
            ServiceLocator.defaultInstance().reportError("WatchFaceViewModel.setData", e);
         }

         return result;
      }
      }
   }

   @Override
   public boolean equals(Object other) {
      switch(this.mode) {
      case 2:
         return false;
      default:
         return super.equals(other);
      }
   }

   /**
    * target is public and not final, so it can also be set after construction.
    */
   public AppSorter(Object target, int mode) {
      this.mode = mode;
      this.target = target;
   }
}
