/*
 * Feeds a RecyclerView on the watch-face resource editor with one of two row kinds, chosen by the
 * type fixed at construction. Type 0 turns a watch-face model into header rows for each distinct
 * resource name, each followed by one frame row per character section type, and shows them with a
 * data-bound editor row. Any other type lists the model's filtered resource keys as text rows with
 * a directory prefix removed. fragmentRef must point to a live WatchFaceEditResourceFragment
 * before rows are created, because onCreateViewHolder reads it without a null check to obtain the
 * lifecycle owner.
 */
package hu.selronia.tibowa.ui.watch_face;

import app.binding.SimpleButtonBinding;
import app.binding.WatchFaceEditorBaseBinding;
import app.binding.WatchFaceItemBinding2;
import app.chart.label.ImageResource;
import app.chart.label.ResourceDirectory;
import app.chart.label.ResourceLabel;
import app.chart.label.ResourceReference;
import app.chart.label.SectionGroup;
import app.support.WatchFaceRenderer;
import app.file.FileType;
import core.AppContainer;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBinderMapperImpl;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DiffUtil;

import hu.selronia.tibowa.model.WatchFaceModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class WatchFaceListAdapter2 extends ListAdapter {
    /**
     * Weak so the adapter does not keep a destroyed fragment alive; submitModel and
     * onBindViewHolder do nothing once it is cleared.
     */
    public WeakReference fragmentRef;
    public final int type;

    public WatchFaceListAdapter2(DiffUtil.ItemCallback<Object> diffCallback, int type) {
        super(diffCallback);
        this.type = type;
    }

    /**
     * When the reference, fragment or model is missing, nothing is submitted and the list keeps
     * its previous contents.
     */
    public void submitModel(WatchFaceModel oop) {
        switch (this.type) {
            case 0:
                if (this.fragmentRef != null && this.fragmentRef.get() != null && oop != null) {
                    List<ResourceReference> resourceItems = new ArrayList<>();
                    for (String str : oop.getDistinctResourceNames()) {
                        if (!str.isEmpty()) {
                            // A header entry with no section type and no image comes before that
                            // name's frame entries, so two names and three section types give 2 ×
                            // (1 + 3) = 8 items.
                            resourceItems.add(new ResourceReference(str, null, null));
                            for (ResourceLabel resourceType : SectionGroup.characterSection.getSectionTypes()) {
                                ((WatchFaceEditResourceFragment) this.fragmentRef.get()).getContext();
                                String resourcePath = WatchFaceRenderer.buildFramePath(str, resourceType);
                                ImageResource resource = null;
                                // An image is attached only when the model already holds a file at
                                // the built path; otherwise the frame entry carries null.
                                if (oop.hasResource(resourcePath)) {
                                    resource = new ImageResource(ResourceDirectory.resourceCharacter, resourcePath, FileType.IMAGE.extension, 0, 0, 0, 0.2f);
                                }
                                resourceItems.add(new ResourceReference(resourcePath, resourceType, resource));
                            }
                        }
                    }
                    submitList(resourceItems);
                }
                return;
            default:
                if (this.fragmentRef != null && this.fragmentRef.get() != null && oop != null && oop.hasResources()) {
                    List currentListItems = new ArrayList();
                    // The resource keys become the items, which onBindViewHolder later casts to
                    // String.
                    currentListItems.addAll(oop.filterResources().keySet());
                    submitList(currentListItems);
                    return;
                }
                return;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (this.type) {
            case 0: {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                // Touches the binding class and the data binding mapper before inflating.
                int bindingId = WatchFaceEditorBaseBinding.DEFAULT_FLAGS;
                DataBinderMapperImpl mapper = androidx.databinding.PrN.catch_;
                WatchFaceEditorBaseBinding rowBinding = (WatchFaceEditorBaseBinding) androidx.databinding.AUX_2.public_(inflater, 2131558781, parent, false, null);
                // Giving the binding the fragment's view lifecycle owner lets LiveData expressions
                // in the row layout update while that view is alive.
                rowBinding.setLifecycleOwner(((WatchFaceEditResourceFragment) this.fragmentRef.get()).getViewLifecycleOwner());
                return new ResourceRowViewHolder(this, rowBinding);
            }
            default: {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                int bindingId = SimpleButtonBinding.DEFAULT;
                DataBinderMapperImpl mapper = androidx.databinding.PrN.catch_;
                SimpleButtonBinding inflate2 = (SimpleButtonBinding) androidx.databinding.AUX_2.public_(inflater, 2131558782, parent, false, null);
                inflate2.setLifecycleOwner(((WatchFaceEditResourceFragment) this.fragmentRef.get()).getViewLifecycleOwner());
                return new TextRowViewHolder(this, inflate2);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (this.type) {
            case 0:
                ResourceRowViewHolder rowHolder = (ResourceRowViewHolder) holder;
                if (this.fragmentRef != null && this.fragmentRef.get() != null && position > -1) {
                    ResourceReference item = (ResourceReference) getItem(position);
                    // The settings view model and watch-face model are set only on a binding's
                    // first bind and reused for recycled holders, while the config changes on
                    // every bind.
                    if (rowHolder.binding.watchFace == null) {
                        rowHolder.binding.watchFace = AppContainer.getComponent().getSettingsViewModel();
                    }
                    if (rowHolder.binding.model == null) {
                        ((WatchFaceItemBinding2) rowHolder.binding).setModel(((WatchFaceEditResourceFragment) rowHolder.adapter.fragmentRef.get()).viewModel.watchFaceModel.getValue());
                    }
                    rowHolder.binding.setConfig(item);
                    // Binding at once rather than on the next frame keeps a recycled row from
                    // briefly showing the previous item's data.
                    rowHolder.binding.executePendingBindings();
                    return;
                }
                return;
            default:
                TextRowViewHolder rowHolder2 = (TextRowViewHolder) holder;
                if (this.fragmentRef != null && this.fragmentRef.get() != null && position > -1) {
                    // Each item is assumed to start with FONT_DIRECTORY, so cutting that many
                    // characters leaves the part after the directory; a shorter string would make
                    // substring throw.
                    rowHolder2.binding.descriptionText.setText(((String) getItem(position)).substring(WatchFaceRenderer.FONT_DIRECTORY.length()));
                    rowHolder2.binding.executePendingBindings();
                    return;
                }
                return;
        }
    }
}
