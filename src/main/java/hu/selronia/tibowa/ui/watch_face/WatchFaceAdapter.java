/*
 * Shows the elements of a watch face model as a RecyclerView list with one icon per element, and
 * marks the elements that are in the editing fragment's selection. submitModel pushes the model's
 * element values through differ and then attaches the fragment's recycler; a null model instead
 * hides the parent fragment's menu and inflates a view from the included layout. The fragment is
 * held weakly, and submitting and binding do nothing once it is gone. onBindViewHolder stores a
 * hash in each icon's tag, so an icon is rebuilt only when that hash changes.
 */
package hu.selronia.tibowa.ui.watch_face;

import app.binding.WatchFaceBinding;
import app.binding.WatchFaceBindingImpl;
import app.watch.SettingsViewModel;
import androidx.core.content.ContextCompat;
import app.chart.label.ResourceLabel;
import app.chart.label.WatchFaceElement2;
import androidx.recyclerview.widget.Nul_2;
import app.support.WatchFaceRenderer;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import hu.selronia.tibowa.model.WatchFaceModel;

import java.lang.ref.WeakReference;

public final class WatchFaceAdapter extends RecyclerView.Adapter {
    /**
     * Weak, so the adapter does not keep the fragment alive; every use calls get() again.
     */
    public WeakReference<WatchFaceEditFragment> fragmentRef;

    /**
     * Item count and items come from here, so while it is null the list reports zero items.
     */
    public Nul_2 differ;

    public final void submitModel(WatchFaceModel model) {
        if (this.fragmentRef != null && this.fragmentRef.get() != null) {
            if (this.differ != null) {
                if (model != null) {
                    this.differ.native_();
                    this.differ.public_();
                    // A null or empty element map skips const_, but the calls before and after it
                    // still run.
                    if (model.getElements() != null && !model.getElements().isEmpty()) {
                        this.differ.const_(model.getElements().values());
                    }
                    this.differ.return_();
                    WatchFaceEditFragment f = this.fragmentRef.get();
                    f.attachRecyclerView(f.binding.recyclerElements);
                } else {
                    // With no model the parent fragment's menu flag is set and the menu
                    // invalidated, so the options menu is rebuilt with that flag in place.
                    WatchFaceEditMainFragment m = (WatchFaceEditMainFragment) this.fragmentRef.get().getParentFragment();
                    m.menuHidden = true;
                    m.requireActivity().invalidateOptionsMenu();
                    this.fragmentRef.get().binding.includedLayout.catch_.inflate();
                }
            }
        }
    }

    @Override
    public final int getItemCount() {
        if (this.differ != null) {
            return this.differ.static_;
        }
        return 0;
    }

    @Override
    public final long getItemId(int position) {
        // The id is the ordinal of the element type, so an item keeps its id when its position
        // changes.
        return ((WatchFaceElement2) this.differ.switch_(position)).getWatchFaceElementType().ordinal();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        WatchFaceViewHolder vh = (WatchFaceViewHolder) holder;
        if (this.fragmentRef != null && this.fragmentRef.get() != null) {
            WatchFaceElement2 item = (WatchFaceElement2) this.differ.switch_(pos);
            // The selection LiveData is read without a null check, so it must hold a value before
            // any row is bound.
            WatchFaceLayerSet selectedList = this.fragmentRef.get().viewModel.selection.getValue();
            boolean selected = selectedList.contains(item);
            vh.itemView.setSelected(selected);
            vh.binding.button.setSelected(selected);
            // Font elements get a tint from a color resource, and image elements clear it so their
            // own colors show; an element with neither keeps the tint of the recycled view.
            if (item.getFont() != null) {
                vh.binding.icon.setImageTintList(ContextCompat.getColorStateList(this.fragmentRef.get().getContext(), 2131101850));
            } else if (item.getResourceImage() != null) {
                vh.binding.icon.setImageTintList(null);
            }
            // The view model is filled only the first time a holder is bound, from the fragment's
            // previewSurface.
            if (vh.binding.viewModel == null) {
                // Same steps as the generated view model setter of the binding.
                SettingsViewModel vm = vh.adapter.fragmentRef.get().previewSurface;
                WatchFaceBindingImpl impl = (WatchFaceBindingImpl) vh.binding;
                impl.viewModel = vm;
                synchronized (impl) {
                    impl.dirtyFlags |= 1L;
                }
                impl.notifyPropertyChanged(27);
                impl.extends_();
            }
            // The watch face model is also set only on first bind, so a holder keeps the model it
            // got then.
            if (vh.binding.watchFace == null) {
                WatchFaceModel wf = vh.adapter.fragmentRef.get().viewModel.watchFaceModel.getValue();
                ((WatchFaceBindingImpl) vh.binding).watchFace = wf;
            }
            if (item.getWatchFaceElementType().isFont() && item.getFont() != null) {
                // The tag holds the hash of what the icon last drew, read as 0 when untagged;
                // setTag stores an Integer, whose toString parses back to the same number.
                int hc = ((vh.binding.icon.getTag() == null) ? 0 : Integer.parseInt(vh.binding.icon.getTag().toString()));
                if (hc != item.getFont().hashCode()) {
                    Drawable drawable = WatchFaceRenderer.loadIconDrawable(this.fragmentRef.get().getContext(), vh.binding.viewModel, item);
                    if (drawable instanceof AnimationDrawable) {
                        drawable = WatchFaceRenderer.pickRepresentativeFrame(drawable);
                    }
                    vh.binding.icon.setImageDrawable(drawable);
                    vh.binding.icon.setTag(item.getFont().hashCode());
                }
            } else if (!item.getWatchFaceElementType().isResourceImage() || item.getResourceImage() == null || item.getResourceCharacter() != null) {
                vh.binding.icon.setImageDrawable(null);
                vh.binding.icon.setTag(null);
            } else {
                int hc = vh.binding.icon.getTag() == null ? 0 : Integer.parseInt(vh.binding.icon.getTag().toString());
                // With no section the key is the image's own hash; with a section it is the sum of
                // the hashes of the frame paths that exist in the watch face.
                if (item.getWatchFaceElementType().getSection() == null) {
                    int hc3 = item.getResourceImage().hashCode();
                    if (hc != hc3) {
                        Drawable drawable = WatchFaceRenderer.buildElementDrawable(this.fragmentRef.get().getContext(), this.fragmentRef.get().previewSurface, vh.binding.watchFace, item);
                        if (drawable instanceof AnimationDrawable) {
                            drawable = WatchFaceRenderer.pickRepresentativeFrame(drawable);
                        }
                        vh.binding.icon.setImageDrawable(drawable);
                        vh.binding.icon.setTag(hc3);
                    }
                    // A hash of 0 counts as nothing to show, so the icon is cleared even if a
                    // drawable was just built.
                    if (hc3 == 0) {
                        vh.binding.icon.setImageDrawable(null);
                        vh.binding.icon.setTag(0);
                    }
                } else {
                    // For example, two labels whose paths exist, with hashes 5 and 7, give 12,
                    // while a section with no existing frames gives 0. The sum wraps around on int
                    // overflow.
                    int hc2 = 0;
                    ResourceLabel[] labels = item.getWatchFaceElementType().getSection().getSectionTypes();
                    for (ResourceLabel l : labels) {
                        this.fragmentRef.get().getContext();
                        String path = WatchFaceRenderer.getFramePath(item, l);
                        if (vh.binding.watchFace.hasResource(path)) {
                            hc2 += path.hashCode();
                        }
                    }
                    if (hc != hc2) {
                        Drawable drawable = WatchFaceRenderer.buildElementDrawable(this.fragmentRef.get().getContext(), this.fragmentRef.get().previewSurface, vh.binding.watchFace, item);
                        if (drawable instanceof AnimationDrawable) {
                            drawable = WatchFaceRenderer.pickRepresentativeFrame(drawable);
                        }
                        vh.binding.icon.setImageDrawable(drawable);
                        vh.binding.icon.setTag(hc2);
                    }
                    if (hc2 == 0) {
                        vh.binding.icon.setImageDrawable(null);
                        vh.binding.icon.setTag(0);
                    }
                }
            }
            // The element goes to the binding on every bind, after the icon work and whether or
            // not the icon changed.
            vh.binding.setEditor(item);
            vh.binding.const_();
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        LayoutInflater in = LayoutInflater.from(parent.getContext());
        WatchFaceBinding binding = (WatchFaceBinding) androidx.databinding.AUX_2.public_(in, 2131558779, parent, false, null);
        // The fragment is read here without a check, so holders can only be created while it is
        // present; the binding then follows its view lifecycle.
        binding.setLifecycleOwner(this.fragmentRef.get().getViewLifecycleOwner());
        return new WatchFaceViewHolder(this, binding);
    }
}
