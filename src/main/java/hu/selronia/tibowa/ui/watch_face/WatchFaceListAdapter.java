/*
 * Binds a paged list of watch face files to cards in one of two modes, fixed at construction. Mode
 * 0 works for a WatchFaceCustomFragment with checkable cards. Any other mode works for a
 * WatchFaceDetailFragment with selectable cards. Each item is a Map.Entry keyed by a File. A
 * non-null value hands image loading to a HolderRunnable posted on the app handler. A null value
 * shows a placeholder shaped like the configured screen. Both modes then set the favorite checkbox
 * and the title, reading the fragment through fragmentRef.
 */
package hu.selronia.tibowa.ui.watch_face;

import app.support.FileUtils;
import core.AppContainer;
import app.binding.CheckableItemBinding;
import app.binding.SelectableCardBinding;
import app.alarm.PlaceholderViewHolder;
import task.HolderRunnable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.paging.cOm3_2;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import hu.selronia.tibowa.R;

import java.io.File;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.Set;

public final class WatchFaceListAdapter extends cOm3_2 {

    /**
     * The reference to the related Fragment.
     */
    public WeakReference fragmentRef;

    /**
     * Adapter mode chosen at construction. It differs from the per-item view type RecyclerView
     * passes to onCreateViewHolder.
     */
    public final int viewType;

    public int selectedPosition;

    public RecyclerView.ViewHolder viewHolder;

    public Map.Entry currentEntry;

    public WatchFaceListAdapter(DiffUtil.ItemCallback<Object> itemCallback, int viewType) {
        super(itemCallback);

        this.viewType = viewType;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final int getItemViewType(int position) {
        // Returns 0 for every position in every mode.
        switch (viewType) {
            case 0:
                return 0;
        }
        return 0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Switches on the adapter mode, while the parameter decides between the -9999 placeholder
        // layout and a normal card.
        switch (this.viewType) {
            case 0:
                // The placeholder container gets the same dimension as its left, top and right
                // margins, with 0 at the bottom.
                if (viewType == -9999) {
                    View view = LayoutInflater.from(parent.getContext()).inflate(2131558436, parent,
                            false);
                    view.setVisibility(View.VISIBLE);
                    holder = new PlaceholderViewHolder(view);
                    ((PlaceholderViewHolder)holder).container = (ViewGroup) view.findViewById(R.id.native_ad_stub);
                    ViewGroup.MarginLayoutParams optimizedLayoutParams = (ViewGroup.MarginLayoutParams) ((PlaceholderViewHolder)holder).container.getLayoutParams();
                    // fragmentRef must already hold a WatchFaceCustomFragment, since it is
                    // dereferenced and cast with no null check.
                    final int margin = (int) ((WatchFaceCustomFragment)fragmentRef.get()).getResources().getDimension(2131165802);
                    optimizedLayoutParams.setMargins(margin, margin, margin, 0);
                    ((PlaceholderViewHolder)holder).container.setLayoutParams(optimizedLayoutParams);
                } else {
                    // The inflated binding receives the fragment's view lifecycle owner before
                    // being wrapped in a holder that keeps this adapter.
                    CheckableItemBinding binding = (CheckableItemBinding) androidx.databinding.AUX_2.public_(
                            LayoutInflater.from(parent.getContext()), 2131558778, parent, false, null);
                    binding.throw_(((WatchFaceCustomFragment) fragmentRef.get()).getViewLifecycleOwner());
                    holder = new WatchFaceCardHolder(this, binding);
                }
                return holder;
            default:
                if (viewType == -9999) {
                    View view = LayoutInflater.from(parent.getContext()).inflate(2131558436, parent,
                            false);
                    view.setVisibility(View.VISIBLE);
                    holder = new PlaceholderViewHolder(view);
                    ((PlaceholderViewHolder)holder).container = (ViewGroup) view.findViewById(R.id.native_ad_stub);
                    ViewGroup.MarginLayoutParams optimizedLayoutParams = (ViewGroup.MarginLayoutParams) ((PlaceholderViewHolder)holder).container.getLayoutParams();
                    // In this mode fragmentRef must hold a WatchFaceDetailFragment instead.
                    final int margin = (int) ((WatchFaceDetailFragment)fragmentRef.get()).getResources().getDimension(2131165802);
                    optimizedLayoutParams.setMargins(margin, margin, margin, 0);
                    ((PlaceholderViewHolder)holder).container.setLayoutParams(optimizedLayoutParams);
                } else {
                    SelectableCardBinding binding = (SelectableCardBinding) androidx.databinding.AUX_2.public_(
                            LayoutInflater.from(parent.getContext()), 2131558784, parent, false, null);
                    binding.throw_(((WatchFaceDetailFragment) fragmentRef.get()).getViewLifecycleOwner());
                    holder = new LocalWatchFaceViewHolder(this, binding);
                }
        }
        return holder;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (viewType) {
            case 0: {
                WatchFaceCardHolder cardHolder = (WatchFaceCardHolder) holder;
                // catch_ yields the item at position. The key is always used as a File.
                Map.Entry entry = (Map.Entry) catch_(position);
                Object value = entry.getValue();
                WatchFaceListAdapter adapter = cardHolder.adapter;
                // Posting defers the image step to a later handler message, with code 3 for this
                // mode. Without a value, a placeholder icon is chosen by screen shape.
                if (value != null) {
                    AppContainer.getComponent().handler.post(new HolderRunnable(3, cardHolder, entry));
                } else {
                    switch (AppContainer.getComponent().getSettingsViewModel().getScreenShape()) {
                        case round:
                            cardHolder.binding.icon.setImageResource(2131231484);
                            break;
                        case square:
                            cardHolder.binding.icon.setImageResource(2131231486);
                            break;
                        case rectangle:
                            // If the fragment is gone, no image is set, so a reused holder keeps
                            // its earlier icon.
                            Reference fragmentRef = adapter.fragmentRef;
                            if (fragmentRef != null && fragmentRef.get() != null) {
                                Drawable drawable = AppCompatResources.getDrawable(((WatchFaceCustomFragment) adapter.fragmentRef.get()).getContext(), 2131231485);
                                if (drawable instanceof GradientDrawable) {
                                    Size size = AppContainer.getComponent().getSettingsViewModel().getScreenSize();
                                    // The float cast avoids integer division. A 320 by 360 screen
                                    // gives a ratio of about 0.889, so the arguments to if__2 are
                                    // about 21.3 and 24 for width and height.
                                    float ratio = (float) size.getWidth() / size.getHeight();
                                    ((GradientDrawable) drawable).setSize((int) com.bumptech.glide.prN_2.if__2(((WatchFaceCustomFragment) adapter.fragmentRef.get()).getContext(), (ratio * 24f)),
                                            (int) com.bumptech.glide.prN_2.if__2(((WatchFaceCustomFragment) adapter.fragmentRef.get()).getContext(), 24f));
                                }
                                cardHolder.binding.icon.setImageDrawable(drawable);
                            }
                            break;
                        default:
                            break;
                    }
                }

                // The favorites preference holds file names. When it is absent, the checkbox is
                // left untouched, so a reused holder may keep its earlier state.
                final Set<String> filesFavSet = ((WatchFaceCustomFragment) adapter.fragmentRef.get()).getPreferences().getStringSet("pref_key_watch_face_favorites", null);
                if (filesFavSet != null) {
                    cardHolder.binding.checkBox.setChecked(filesFavSet.contains(((File) entry.getKey()).getName()));
                }

                // The title is built from the file name, not the full path.
                cardHolder.binding.title.setText(FileUtils.getDisplayName(((File) entry.getKey()).getName()));

                cardHolder.binding.const_();
                return;
            }
            default: {
                // Detail mode repeats the steps above with LocalWatchFaceViewHolder fields and
                // posts HolderRunnable code 8.
                LocalWatchFaceViewHolder localHolder = (LocalWatchFaceViewHolder) holder;
                Map.Entry entry = (Map.Entry) catch_(position);
                Object value = entry.getValue();
                WatchFaceListAdapter adapter = localHolder.adapter;
                if (value != null) {
                    AppContainer.getComponent().handler.post(new HolderRunnable(8, localHolder, entry));
                } else {
                    switch (AppContainer.getComponent().getSettingsViewModel().getScreenShape()) {
                        case round:
                            localHolder.binding.imageView.setImageResource(2131231484);
                            break;
                        case square:
                            localHolder.binding.imageView.setImageResource(2131231486);
                            break;
                        case rectangle:
                            Reference fragmentRef = adapter.fragmentRef;
                            // As in mode 0, a missing fragment leaves the image as it was.
                            if (fragmentRef != null && fragmentRef.get() != null) {
                                Drawable drawable = AppCompatResources.getDrawable(((WatchFaceDetailFragment) adapter.fragmentRef.get()).getContext(), 2131231485);
                                if (drawable instanceof GradientDrawable) {
                                    Size size = AppContainer.getComponent().getSettingsViewModel().getScreenSize();
                                    float ratio = (float) size.getWidth() / size.getHeight();
                                    ((GradientDrawable) drawable).setSize((int) com.bumptech.glide.prN_2.if__2(((WatchFaceDetailFragment) adapter.fragmentRef.get()).getContext(), (ratio * 24f)),
                                            (int) com.bumptech.glide.prN_2.if__2(((WatchFaceDetailFragment) adapter.fragmentRef.get()).getContext(), 24f));
                                }
                                localHolder.binding.imageView.setImageDrawable(drawable);
                            }
                            break;
                        default:
                            break;
                    }
                }

                // The same favorites key is shared with mode 0, so both lists mark the same files.
                final Set<String> filesFavSet = ((WatchFaceDetailFragment) adapter.fragmentRef.get()).getPreferences().getStringSet("pref_key_watch_face_favorites", null);
                if (filesFavSet != null) {
                    localHolder.binding.checkbox.setChecked(filesFavSet.contains(((File) entry.getKey()).getName()));
                }

                localHolder.binding.titleView.setText(FileUtils.getDisplayName(((File) entry.getKey()).getName()));

                localHolder.binding.const_();
                return;
            }
        }
    }

}
