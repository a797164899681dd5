/*
 * Lists installed applications for the chooser fragment as RecyclerView rows. loadItems fills
 * items from the package manager, keeping every app or only launchable ones depending on the
 * fragment's arguments, marks the argument packages as not pickable and sorts with sorter.
 * onCreateViewHolder builds an AppViewHolder per row and onBindViewHolder fills it from a
 * NamedItem, while selected is shared with AppViewHolder, which changes it on click. The fragment
 * is reached through a weak reference on every use, and loadItems checks its loadTask for
 * cancellation item by item.
 */
package app.chooser;

import app.compat.PermissionChecker;

import app.di.ServiceLocator;

import app.ui.ViewInflater;


import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.lPt4;

import com.google.android.material.card.MaterialCardView;

import hu.selronia.tibowa.ui.app_chooser.AppChooserFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AppChooserAdapter extends lPt4 {
   /**
    * Weak, so the adapter does not keep the fragment alive; each use calls get() again.
    */
   public WeakReference fragmentRef;
   public boolean loading;
   public ArrayList items;
   /**
    * Comparator applied to items at the end of loadItems.
    */
   public AppSorter sorter;
   public PackageManager packageManager;
   /**
    * Row last picked by the user; matched by package name when binding.
    */
   public NamedItem selected;

   /**
    * Needs packageManager set beforehand, otherwise nothing happens. If loadTask is cancelled
    * midway, the remaining apps are skipped and the disabling and sort steps do not run.
    */
   public static void loadItems(AppChooserAdapter adapter) {
      if(adapter.packageManager != null) {
         adapter.loading = true;
         // 128 = PackageManager.GET_META_DATA
         List<ApplicationInfo> installedApplications = ((AppChooserFragment)adapter.fragmentRef.get()).getContext().getPackageManager().getInstalledApplications(128);
         // Cleared first so a repeated load does not duplicate rows.
         adapter.items.clear();

         for(ApplicationInfo info : installedApplications) {
            if(!((AppChooserFragment)adapter.fragmentRef.get()).loadTask.isCancelled()) {
               String fallbackLabel;
               CharSequence nonLocalizedLabel = info.nonLocalizedLabel;
               if(nonLocalizedLabel != null) {
                  fallbackLabel = nonLocalizedLabel.toString();
               } else {
                  fallbackLabel = "";
               }

               // The label is nonLocalizedLabel or empty, replaced by loadLabel when labelRes is
               // non-zero, and if loadLabel throws the fallback stays; for example labelRes 0 with
               // nonLocalizedLabel "Notes" gives "Notes".
               String label = fallbackLabel;
               if(info.labelRes != 0) {
                  try {
                     label = info.loadLabel(adapter.packageManager).toString();
                  } catch (Exception e) {
                     label = fallbackLabel;
                  }
               }

               // Keeps every label non-null, since AppSorter mode 0 calls isEmpty on labels.
               if(label == null) {
                  label = "";
               }

               // With arguments present and filterLaunchable false every app is kept; otherwise,
               // including null arguments, only apps with a launch intent are kept.
               if(((AppChooserFragment)adapter.fragmentRef.get()).chooserArgs != null && !((AppChooserFragment)adapter.fragmentRef.get()).chooserArgs.getFilterLaunchable()) {
                  ArrayList items = adapter.items;
                  if(items != null) {
                     items.add(new NamedItem(info, info.packageName, label));
                  }
               } else {
                  PackageManager packageManager = adapter.packageManager;
                  if(packageManager != null && packageManager.getLaunchIntentForPackage(info.packageName) != null) {
                     ArrayList items = adapter.items;
                     if(items != null) {
                        items.add(new NamedItem(info, info.packageName, label));
                     }
                  }
               }
            }
         }

         if(!((AppChooserFragment)adapter.fragmentRef.get()).loadTask.isCancelled()) {
            if(!((AppChooserFragment)adapter.fragmentRef.get()).chooserArgs.getFilterLaunchable()) {
               // the packages passed in the arguments are shown but can't be picked
               String[] packageNames = ((AppChooserFragment)adapter.fragmentRef.get()).chooserArgs.getPackageNames();

               // Each item is checked against every argument package name; break stops at the
               // first match.
               for(NamedItem item : (ArrayList<NamedItem>)adapter.items) {
                  for(String packageName : packageNames) {
                     if(item.packageName.equals(packageName)) {
                        item.enabled = false;
                        break;
                     }
                  }
               }
            }

            Collections.sort(adapter.items, adapter.sorter);
            // Empties the list returned by the platform once its entries are copied into items.
            installedApplications.clear();
         }

      }
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      // Texts and enabled state are set on every bind; the selection and the prN_2.m call apply
      // only to enabled items, and disabled ones lose their foreground.
      AppViewHolder holder = (AppViewHolder)viewHolder;
      NamedItem item = (NamedItem)this.catch_(position);
      holder.card.setCardBackgroundColor(PermissionChecker.getColorStateList(((AppChooserFragment)this.fragmentRef.get()).getContext(), 2131101851));
      holder.title.setText(item.label);
      TextView subtitle = holder.subtitle;
      String packageName = item.packageName;
      subtitle.setText(packageName);
      holder.itemView.setEnabled(item.enabled);
      if(item.enabled) {
         com.bumptech.glide.prN_2.m(((AppChooserFragment)this.fragmentRef.get()).getContext(), (MaterialCardView)holder.itemView);
         NamedItem selected = this.selected;
         // Matching by package name keeps the highlight after a reload replaces the NamedItem
         // objects.
         if(selected != null && packageName.equals(selected.packageName)) {
            holder.itemView.setSelected(true);
         } else {
            holder.itemView.setSelected(false);
         }
      } else {
         ((MaterialCardView)holder.itemView).setForeground(null);
      }

      // An icon failure blanks the icon and reports the error instead of failing the whole bind.
      try {
         holder.icon.setImageDrawable(item.info.loadUnbadgedIcon(this.packageManager));
      } catch (Exception e) {
         holder.icon.setImageDrawable(null);
         ServiceLocator.defaultInstance().reportError("AppChooserAdapter.onBindViewHolder()", e);
      }

   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // The holder gets this adapter so its click handler can update selected.
      View view = ViewInflater.inflate(parent, 2131558737, parent, false);
      return new AppViewHolder(this, view);
   }

   public AppChooserAdapter(DiffUtil.ItemCallback<Object> diffCallback) {
      super(diffCallback);
   }
}
