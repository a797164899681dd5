/*
 * Fills the step summary card from a StepDailyData model: the date, sum and goal texts, an icon,
 * and an arrow whose drawable depends on whether the goal value reaches 100. executeBindings takes
 * and clears the dirty bits under the lock and derives extra bits from whether a model is present
 * and from the goal. It loads only the drawables those bits ask for and writes all five views when
 * bit 1 or 2 was set. invalidateAll sets 2 to force the next full pass.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import app.adapters.BindingAdapters;
import app.stats.StepDailyData;
import hu.selronia.tibowa.ui.step.StepDailyAndDetailsChartsView;

public final class StepFragmentBinding extends StepChartsBinding {
  /**
   * Raw resource ids mapped to slots 6 to 11 of the 12-slot array the public constructor requests.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  
  /**
   * Holds the default 0 until the private constructor sets it to -1. Every bit is then set, so the
   * first executeBindings takes every branch, even with no model.
   */
  public long mDirtyFlags;
  
  static {
    sViewsWithIds.put(2131363259, 6);
    sViewsWithIds.put(2131363218, 7);
    sViewsWithIds.put(2131363427, 8);
    sViewsWithIds.put(2131363206, 9);
    sViewsWithIds.put(2131362178, 10);
    sViewsWithIds.put(2131363222, 11);
  }
  
  @Override
  public final void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      // Snapshot and clear happen together under the lock, so a change reported during binding
      // sets fresh bits for the next pass instead of being lost.
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    }
    StepDailyData data = this.viewModel;
    Drawable drawable = null;
    // The low two bits (mask 3) mean the model changed. Without them no view is written and every
    // derived value stays null.
    long dataDirty = dirtyFlags & 3L;
    String dateText;
    SpannableString sumTitle;
    SpannableString goalTitle;
    boolean hasData;
    if (dataDirty != 0L) {
      if (data != null) {
        dateText = data.dateText;
        sumTitle = data.sumTitle;
        goalTitle = data.goalTitle;
      } else {
        dateText = null;
        sumTitle = null;
        goalTitle = null;
      }
      hasData = data != null;
      if (dataDirty != 0L) {
        // 160 is 0x80|0x20, asking for the icon and the goal arrow; 80 is 0x40|0x10 and asks for
        // neither. With a null model, both drawables stay null.
        dirtyFlags |= hasData ? 160L : 80L;
      }
    } else {
      dateText = null;
      sumTitle = null;
      goalTitle = null;
      hasData = false;
    }
    Drawable iconDrawable;
    // Worked case: flags 0x2 with a model becomes 0xA2, so this branch loads the icon. With flags
    // at -1 the bit is already set, so this branch can also run with data null.
    if ((dirtyFlags & 0x20L) != 0L) {
      // sumIconRes is passed as the drawable resource; 0 is used when data is null.
      int iconRes = data != null ? data.sumIconRes : 0;
      iconDrawable = AppCompatResources.getDrawable(chartsView.getContext(), iconRes);
    } else {
      iconDrawable = null;
    }
    long goalDirty = dirtyFlags & 0x80L;
    Drawable goalDrawable;
    if (goalDirty != 0L) {
      // 100 or more means the goal is reached
      boolean goalReached = (data != null ? data.goal : 0) >= 100;
      if (goalDirty != 0L) {
        dirtyFlags |= goalReached ? 8L : 4L;
      }
      goalDrawable = AppCompatResources.getDrawable(arrowIcon.getContext(),
          goalReached ? 2131231220 : 2131231221);
    } else {
      goalDrawable = null;
    }
    long bindDirty = dirtyFlags & 3L;
    Drawable arrowDrawable;
    // drawable is still null here, so with no model the arrow gets null. The locals then swap
    // roles, so iconImage receives the icon and arrowIcon the goal drawable.
    if (bindDirty != 0L) {
      if (!hasData) {
        iconDrawable = null;
      }
      if (hasData) {
        drawable = goalDrawable;
      }
      arrowDrawable = drawable;
      drawable = iconDrawable;
    } else {
      arrowDrawable = null;
    }
    if (bindDirty != 0L) {
      // All five views are written together, so a null model leaves both images empty and the
      // three texts set to null.
      this.iconImage.setImageDrawable(drawable);
      BindingAdapters.setText(titleText, dateText);
      BindingAdapters.setText(valueText, sumTitle);
      arrowIcon.setImageDrawable(arrowDrawable);
      BindingAdapters.setText(captionText, goalTitle);
    }
  }
  
  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      // Any set bit, including the initial -1, counts as pending; no child binding is consulted.
      if (this.mDirtyFlags == 0L)
        return false; 
    }
    return true;
  }
  
  @Override
  public final void invalidateAll() {
    synchronized (this) {
      // Assigns exactly 2, which lies inside mask 3, so the next executeBindings re-reads the
      // model and recomputes every derived bit.
      this.mDirtyFlags = 2L;
    }
    requestRebind();
  }
  
  @Override
  public final boolean throws_(int paramInt1, int paramInt2, Object paramObject) {
    return false;
  }
  

    public StepFragmentBinding(View root) {
        // 12 slots with no include table; the private constructor reads indices 0 to 10.
        this(root, androidx.databinding.AUX_2.switch_(root, 12, null, sViewsWithIds));
    }

    private StepFragmentBinding(View root, Object[] bindings) {
        this(null, root, (StepDailyAndDetailsChartsView) bindings[10], (MaterialButton) bindings[9], (ImageView) bindings[1], (MaterialTextView) bindings[2], (MaterialCardView) bindings[0], (MaterialTextView) bindings[3], (AppCompatImageView) bindings[4], (MaterialTextView) bindings[5]);
        // Set after the chained constructor and before return_, so the binding starts with every
        // bit set.
        this.mDirtyFlags = -1L;
        ((MaterialCardView) bindings[0]).setTag(null);
        this.iconImage.setTag(null);
        this.titleText.setTag(null);
        this.valueText.setTag(null);
        this.arrowIcon.setTag(null);
        this.captionText.setTag(null);
        while_(root);
        return_();
    }

  /**
   * Passes every view straight to StepChartsBinding. The private constructor supplies null as the
   * first argument and the slots in the order 10, 9, 1, 2, 0, 3, 4, 5.
   */
  public StepFragmentBinding(Object paramObject, View paramView, StepDailyAndDetailsChartsView paramStepDailyAndDetailsChartsView, MaterialButton paramMaterialButton, ImageView paramImageView, MaterialTextView paramMaterialTextView1, MaterialCardView paramMaterialCardView, MaterialTextView paramMaterialTextView2, AppCompatImageView paramAppCompatImageView, MaterialTextView paramMaterialTextView3) {
    super(paramObject, paramView, paramStepDailyAndDetailsChartsView, paramMaterialButton, paramImageView, paramMaterialTextView1, paramMaterialCardView, paramMaterialTextView2, paramAppCompatImageView, paramMaterialTextView3);
  }
}
