/*
 * Turns a paged list of watch face entries into preview rows for a WatchFaceEditNewFragment. The
 * adapter reaches that fragment through a weak reference, which must still hold it whenever rows
 * are created. Each item is a map entry whose value is a WatchFaceModel. Rows are built on a
 * data-binding preview layout tied to the fragment's view lifecycle, and binding a row draws the
 * dial preview, then posts a follow-up update to the shared main handler.
 */
package hu.selronia.tibowa.ui.watch_face;

import app.alarm.PlaceholderViewHolder;
import app.binding.WatchFacePreviewBinding;
import app.chart.label.ElementType;
import app.chart.label.WatchFaceElement2;
import core.AppContainer;
import app.sleep.chart.UiUpdateRunnable;
import app.support.WatchFaceRenderer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBinderMapperImpl;
import androidx.paging.cOm3_2;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import hu.selronia.tibowa.model.WatchFaceModel;

import java.lang.ref.WeakReference;
import java.util.Map;

public final class WatchFaceListAdapter3 extends cOm3_2 {

    /**
     * Must be set before the first row is created; a cleared reference makes row creation throw
     * NullPointerException.
     */
    public WeakReference fragmentRef;
    /**
     * Handed to every preview view when a row is bound.
     */
    public com.google.android.material.datepicker.prN_2 previewHelper;

    public WatchFaceListAdapter3(DiffUtil.ItemCallback<Object> diffCallback) {
        super(diffCallback);
    }

    /**
     * The int argument is RecyclerView's view type, not an adapter position.
     */
    @Override
    public final androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int position) {
        WatchFaceListAdapter3 this_ = this;
        // -9999 marks the placeholder row
        if (position == -9999) {
            View view = LayoutInflater.from(group.getContext()).inflate(2131558436, group, false);
            view.setVisibility(View.VISIBLE);
            PlaceholderViewHolder p = new PlaceholderViewHolder(view);
            p.container = (ViewGroup) view.findViewById(2131361962);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) p.container.getLayoutParams();
            int margin = (int) ((WatchFaceEditNewFragment) fragmentRef.get()).getResources().getDimension(2131165802);
            // Left, top and right take the dimension margin, while the bottom margin is kept at 0.
            layoutParams.setMargins(margin, margin, margin, 0);
            p.container.setLayoutParams(layoutParams);
            return p;
        }
        LayoutInflater inflater = LayoutInflater.from(group.getContext());
        int layoutId = WatchFacePreviewBinding.DEFAULT_FLAGS;
        DataBinderMapperImpl mapper = androidx.databinding.PrN.catch_;
        WatchFacePreviewBinding binding = (WatchFacePreviewBinding) androidx.databinding.AUX_2.public_(inflater, 2131558780, group, false, null);
        // Giving the binding the fragment's view lifecycle owner lets observed data update the row
        // only while that view exists.
        binding.throw_(((WatchFaceEditNewFragment) fragmentRef.get()).getViewLifecycleOwner());
        binding.watchFace = AppContainer.getComponent().getSettingsViewModel();
        synchronized (binding) {
            // The watch face variable is marked dirty under the binding's lock and then announced,
            // so the next binding pass reads the value just assigned.
            binding.dirtyFlags |= 2L;
        }
        binding.notifyPropertyChanged(27);
        binding.extends_();
        return new WatchFacePreviewViewHolder(this_, binding);
    }

    @Override
    public final void onBindViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int pos) {
        WatchFacePreviewViewHolder previewHolder = (WatchFacePreviewViewHolder) holder;
        Map.Entry temp = (Map.Entry) this.catch_(pos);
        WatchFacePreviewBinding binding = previewHolder.binding;
        // Entries that are null, have no value or have no element map are not drawn, and no update
        // is posted for them.
        if (temp != null && temp.getValue() != null && ((WatchFaceModel) temp.getValue()).getElements() != null) {
            WatchFaceElement2 elem = ((WatchFaceModel) temp.getValue()).getElements().get(ElementType.dial);
            // The gravity computed for the dial element is passed to the preview view together
            // with the model and the helper.
            int position = WatchFaceRenderer.getElementGravity(binding.watchFace, elem);
            binding.previewView.setWatchFace((WatchFaceModel) temp.getValue(), previewHolder.adapter.previewHelper, position);
            AppContainer.ServiceLocator.getComponent().handler.post(new UiUpdateRunnable(7, previewHolder, temp));
        }
        // Runs for every row, including rows skipped by the check above.
        binding.const_();
    }

    @Override
    public final int getItemViewType(int pos) {
        // Every row reports view type 0, so onCreateViewHolder never sees -9999 from this
        // adapter's own types and always builds preview rows.
        return 0;
    }

}
