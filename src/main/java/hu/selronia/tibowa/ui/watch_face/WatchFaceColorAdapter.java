/*
 * List adapter for the color dialog's rows. Each row shows a WatchFaceColor swatch and an icon for
 * its gradient kind, tinted dark or light depending on the color's last stop. The dialog fragment
 * is held weakly, and binding is skipped when that fragment is gone. Rows are inflated and wrapped
 * in their binding by hand, with the fragment's view lifecycle as the binding's owner.
 */
package hu.selronia.tibowa.ui.watch_face;

import app.binding.BottomSheetWatchFaceColorBinding;
import app.binding.BottomSheetWatchFaceColorContentBinding;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.graphics.ColorUtils;
import app.alarm.ItemDiffCallback;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.model.WatchFaceColor;

import java.lang.ref.WeakReference;

public final class WatchFaceColorAdapter extends ListAdapter {
  /**
   * Tints are built once per adapter and shared by every row instead of being created on each
   * bind.
   */
  public final ColorStateList blackTint = ColorStateList.valueOf(Color.BLACK);
  public final ColorStateList whiteTint = ColorStateList.valueOf(Color.WHITE);
  /**
   * Gray with alpha 200 out of 255, about 78% opaque; both icon tint branches use it as the
   * background.
   */
  public final ColorStateList grayTint = ColorStateList.valueOf(ColorUtils.setAlphaComponent(Color.GRAY, 200));
  /**
   * A weak reference, so an open list does not keep a dismissed dialog alive.
   */
  public WeakReference<BottomSheetWatchFaceColorDialogFragment> fragmentRef;
  public int selectedPosition = 0;

  public WatchFaceColorAdapter(BottomSheetWatchFaceColorDialogFragment fragment) {
    super(new ItemDiffCallback(27));
    this.fragmentRef = new WeakReference<>(fragment);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    WatchFaceColorViewHolder currentHolder = (WatchFaceColorViewHolder) holder;
    if (this.fragmentRef != null && fragmentRef.get() != null) {
      // RecyclerView positions below 0 mean no position, so nothing is bound for them.
      if (position > -1) {
        WatchFaceColor current = (WatchFaceColor) this.getItem(position);
        if (currentHolder.adapter.fragmentRef != null && currentHolder.adapter.fragmentRef.get() != null) {
          currentHolder.binding.colorView.setWatchFaceColor(current);
          // getGradient must not return null: a switch on a null String throws
          // NullPointerException.
          final String s = current.getGradient();
          final int selectedIndex;
          switch (s) {
            case "solid": selectedIndex = 3; break;
            case "radial": selectedIndex = 1; break;
            case "linear_vertical": selectedIndex = 2; break;
            case "linear_horizontal": selectedIndex = 0; break;
            // An unknown gradient name gives -1, which matches no case below, so a recycled row
            // keeps whatever icon it showed before.
            default: selectedIndex = -1;
          }
          switch (selectedIndex) {
            case 0:
              currentHolder.binding.imageView.setImageDrawable(AppCompatResources.getDrawable(
                  currentHolder.adapter.fragmentRef.get().getContext(), R.drawable.ic_watch_face_bg_horizontal));
              break;

            case 1:
              currentHolder.binding.imageView.setImageDrawable(AppCompatResources.getDrawable(
                  currentHolder.adapter.fragmentRef.get().getContext(), R.drawable.ic_watch_face_bg_radial));
              break;

            case 2:
              currentHolder.binding.imageView.setImageDrawable(AppCompatResources.getDrawable(
                  currentHolder.adapter.fragmentRef.get().getContext(), R.drawable.ic_watch_face_bg_vertical));
              break;

            case 3:
              currentHolder.binding.imageView.setImageDrawable(AppCompatResources.getDrawable(
                  currentHolder.adapter.fragmentRef.get().getContext(), R.drawable.ic_watch_face_bg_solid));
              break;
          }

          // Dark icon on a light last color, light icon otherwise
          if (android.support.v4.media.session.PRN_2.else_(current.getColors()[current.getColors().length - 1])) {
            currentHolder.binding.imageView.setImageTintList(currentHolder.adapter.blackTint);
            currentHolder.binding.imageView.setBackgroundTintList(currentHolder.adapter.grayTint);
          }
          else {
            currentHolder.binding.imageView.setImageTintList(currentHolder.adapter.whiteTint);
            currentHolder.binding.imageView.setBackgroundTintList(currentHolder.adapter.grayTint);
          }

          // Applies pending binding changes now instead of on the next frame, so a recycled row
          // does not briefly show its old content.
          currentHolder.binding.executePendingBindings();
        }
      }
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
    // attachToRoot is false because RecyclerView adds the row itself.
    View row = layoutInflater.inflate(R.layout.row_watch_face_color, parent, false);
    // The row root is cast to ConstraintLayout, so the layout's root element must be one.
    BottomSheetWatchFaceColorBinding watchFaceBinding = new BottomSheetWatchFaceColorContentBinding(null, row,
        (BottomSheetWatchFaceColorView) row.findViewById(R.id.watch_face_color_view),
        (AppCompatImageView) row.findViewById(R.id.watch_face_color_image), (ConstraintLayout) row);
    // The fragment is not null-checked here, so rows can only be created while the dialog fragment
    // is alive.
    watchFaceBinding.setLifecycleOwner(this.fragmentRef.get().getViewLifecycleOwner());
    return new WatchFaceColorViewHolder(this, watchFaceBinding);
  }
}
