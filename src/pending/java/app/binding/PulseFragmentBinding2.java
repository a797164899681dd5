package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Con_2;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

import app.ui.SettingsViewModel2;
import app.watch.SettingsViewModel;
import hu.selronia.tibowa.ui.pulse.PulseDailyAndDetailsChartsView;

/**
 * Base binding for the pulse screen: it holds one final reference per view in the layout, plus two
 * view-model slots that subclasses fill and bind.
 */
public abstract class PulseFragmentBinding2 extends ViewDataBinding {
  /**
   * Always 0; it is set in the static block and never changed.
   */
  public static final int DEFAULT_INDEX;
  
  /**
   * Not final and not set in the constructor; it stays null until a subclass or caller assigns it.
   */
  public SettingsViewModel2 settingsViewModel;
  
  /**
   * Filled through bindChartData, so it is null until the first call.
   */
  public SettingsViewModel chartData;
  
  /**
   * Kept so subclasses can reach the component this binding was created with.
   */
  public final Con_2 bindingComponent;
  
  public final AppBarLayout appBar;
  
  public final PulseDailyAndDetailsChartsView chartsView;
  
  public final MaterialTextView titleText;
  
  public final CoordinatorLayout coordinatorLayout;
  
  public final MaterialTextView subtitleText;
  
  public final MaterialButton primaryButton;
  
  public final MaterialCardView primaryCard;
  
  public final MaterialTextView detailTitleText;
  
  public final Barrier barrier;
  
  public final MaterialTextView detailValueText;
  
  public final MaterialCardView detailCard;
  
  public final MaterialButton detailButton;
  
  public final MaterialTextView detailCaptionText;
  
  public final MaterialTextView goalText;
  
  public final MaterialTextView percentText;
  
  public final MaterialCardView goalCard;
  
  public final MaterialButton actionButtonOne;
  
  public final MaterialButton actionButtonTwo;
  
  public final MaterialButton actionButtonThree;
  
  public final MaterialButton actionButtonFour;
  
  public final MaterialTextView footerText;
  
  public final MaterialButton footerButton;
  
  public final AppCompatImageView leftIcon;
  
  public final AppCompatImageView centerIcon;
  
  public final AppCompatImageView rightIcon;
  
  public final MaterialTextView rightText;
  
  public final View dividerView;
  
  public final MaterialTextView legendText;
  
  public final MaterialButton legendButton;
  
  public final MaterialCardView legendCard;
  
  public final MaterialTextView legendValueText;
  
  public final MaterialCardView infoCard;
  
  public final MaterialTextView infoTitleText;
  
  public final MaterialTextView infoValueText;
  
  public final MaterialTextView infoCaptionText;
  
  public final View infoDivider;
  
  public final MaterialTextView minText;
  
  public final MaterialTextView maxText;
  
  public final MaterialTextView avgText;
  
  public final MaterialButton refreshButton;
  
  public final CircularProgressIndicator progressOne;
  
  public final CircularProgressIndicator progressTwo;
  
  public final MaterialTextView labelOne;
  
  public final MaterialTextView labelTwo;
  
  public final MaterialButton buttonOne;
  
  public final MaterialButton buttonTwo;
  
  /**
   * Reference to a nested binding source; it is stored as given, and the constructor never reads
   * it.
   */
  public final BindingSourceRef sourceRef;
  
  public final View separatorView;
  
  static {
    DEFAULT_INDEX = 0;
  }
  
  /**
   * Parameters map to fields strictly by position. Inserting or reordering a view means changing
   * the parameter list and this assignment list together, or views end up in the wrong fields with
   * no compile error when the types match.
   */
  public PulseFragmentBinding2(Object tag, View root, Con_2 bindingComponent, AppBarLayout appBarLayout, PulseDailyAndDetailsChartsView pulseDailyAndDetailsChartsView, MaterialTextView materialTextViewNumber, CoordinatorLayout coordinatorLayout, MaterialTextView materialTextView, MaterialButton materialButton, MaterialCardView materialCardView2, MaterialTextView materialTextView2, Barrier barrier, MaterialTextView materialTextView3, MaterialCardView materialCardView3, MaterialButton materialButton2, MaterialTextView materialTextView4, MaterialTextView materialTextView5, MaterialTextView materialTextView6, MaterialCardView materialCardView4, MaterialButton materialButton3, MaterialButton materialButton4, MaterialButton materialButton5, MaterialButton materialButton6, MaterialTextView materialTextView7, MaterialButton materialButton7, AppCompatImageView appCompatImageView1, AppCompatImageView appCompatImageView2, AppCompatImageView appCompatImageView3, MaterialTextView materialTextView8, View view2, MaterialTextView materialTextView9, MaterialButton materialButton8, MaterialCardView materialCardView5, MaterialTextView materialTextView10, MaterialCardView materialCardView6, MaterialTextView materialTextView11, MaterialTextView materialTextView12, MaterialTextView materialTextView13, View view3, MaterialTextView materialTextView14, MaterialTextView materialTextView15, MaterialTextView materialTextView16, MaterialButton materialButton9, CircularProgressIndicator circularProgressIndicator1, CircularProgressIndicator circularProgressIndicator2, MaterialTextView materialTextView17, MaterialTextView materialTextView18, MaterialButton materialButton10, MaterialButton materialButton11, BindingSourceRef bindingSourceRef1, View view4) {
    // The fixed 16 is passed to the ViewDataBinding constructor together with the root view and
    // tag.
    super(root, 16, tag);
    this.bindingComponent = bindingComponent;
    this.appBar = appBarLayout;
    this.chartsView = pulseDailyAndDetailsChartsView;
    this.titleText = materialTextViewNumber;
    this.coordinatorLayout = coordinatorLayout;
    this.subtitleText = materialTextView;
    this.primaryButton = materialButton;
    this.primaryCard = materialCardView2;
    this.detailTitleText = materialTextView2;
    this.barrier = barrier;
    this.detailValueText = materialTextView3;
    this.detailCard = materialCardView3;
    this.detailButton = materialButton2;
    this.detailCaptionText = materialTextView4;
    this.goalText = materialTextView5;
    this.percentText = materialTextView6;
    this.goalCard = materialCardView4;
    this.actionButtonOne = materialButton3;
    this.actionButtonTwo = materialButton4;
    this.actionButtonThree = materialButton5;
    this.actionButtonFour = materialButton6;
    this.footerText = materialTextView7;
    this.footerButton = materialButton7;
    this.leftIcon = appCompatImageView1;
    this.centerIcon = appCompatImageView2;
    this.rightIcon = appCompatImageView3;
    this.rightText = materialTextView8;
    this.dividerView = view2;
    this.legendText = materialTextView9;
    this.legendButton = materialButton8;
    this.legendCard = materialCardView5;
    this.legendValueText = materialTextView10;
    this.infoCard = materialCardView6;
    this.infoTitleText = materialTextView11;
    this.infoValueText = materialTextView12;
    this.infoCaptionText = materialTextView13;
    this.infoDivider = view3;
    this.minText = materialTextView14;
    this.maxText = materialTextView15;
    this.avgText = materialTextView16;
    this.refreshButton = materialButton9;
    this.progressOne = circularProgressIndicator1;
    this.progressTwo = circularProgressIndicator2;
    this.labelOne = materialTextView17;
    this.labelTwo = materialTextView18;
    this.buttonOne = materialButton10;
    this.buttonTwo = materialButton11;
    this.sourceRef = bindingSourceRef1;
    this.separatorView = view4;
  }
  
  /**
   * Subclasses store the given chart data and schedule a rebind; a null value is possible and has
   * to be handled there.
   */
  public abstract void bindChartData(SettingsViewModel paramSettingsViewModel);
}
