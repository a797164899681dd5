/*
 * Shows and edits the notification settings held in a NotificationViewModel shared with the parent
 * fragment. onCreateView inflates a data-bound layout wired to that view model. onViewCreated
 * loads the device model and its alert icons, builds label and value tables for each option, and
 * registers this fragment as the click listener. A click either toggles mutually exclusive
 * switches or opens a BottomEditorDialog with a numeric request code, and onActivityResult matches
 * that code, writes the chosen value into the settings and updates the row text.
 * refreshGroupSettings runs when the settings change and drives the horizontal alert icon list,
 * whose adapter reaches the fragment only through a weak reference.
 */
package hu.selronia.tibowa.ui.notifications;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

import hu.selronia.tibowa.ui.BaseFragmentAbstract;

import java.lang.ref.WeakReference;

import unnamed.AlertIcons;
import unnamed.AnimatorResources;
import unnamed.AppState;
import unnamed.ArrayResources;
import unnamed.BottomEditorDialog;
import unnamed.BottomEditorDialogFactory;
import unnamed.DeviceModel;
import unnamed.DrawableResources;
import unnamed.FragmentNotificationEditSettingBinding;
import unnamed.IdResources;
import unnamed.LayoutResources;
import unnamed.NotificationSettings;
import unnamed.NotificationViewModel;
import unnamed.RecyclerViewUtils;
import unnamed.StringResources;
import unnamed.ph1;
import unnamed.q3;

/**
 * Also serves as the single click listener for every option row; onClick branches on the view id.
 */
public final class NotificationEditSettingFragment extends BaseFragmentAbstract implements View.OnClickListener {

    /**
     * Initial alert selection, kept by the adapter when no loaded icon's alert name matches the
     * saved alert.
     */
    public static final int DEFAULT_INDEX = 0;
    /**
     * Obtained from the parent fragment's ViewModelProvider in onCreateView, so the parent and
     * this fragment work on the same settings LiveData.
     */
    public NotificationViewModel viewModel;

    /**
     * Alert icons for the current device model, filled in onViewCreated; the adapter's item count
     * and refreshGroupSettings both index into this array.
     */
    public AlertIcons.Item[] alertIcons = null;

    /**
     * Device model read from AppState in onViewCreated; its maximum text content size decides how
     * large the size tables are.
     */
    public DeviceModel appGroup = null;

    public AlertIconAdapter alertAdapter;

    public FragmentNotificationEditSettingBinding binding;

    /**
     * Label and value tables passed to the bottom editor dialogs, where the label and value at the
     * same index describe the same choice.
     */
    public String[] textContentSizeLabels = null;
    public String[] textContentSizeValues = null;
    /**
     * Receives each text size with its label; in onActivityResult its d result for the chosen size
     * becomes the row text.
     */
    public ph1<String> textContentSizeOptions = new ph1<>();
    public String[] displayTimeLabels = null;
    /**
     * Integer durations from a resource array, turned into strings each time the display time
     * dialog opens.
     */
    public int[] displayTimeValues = null;
    public ph1<String> displayTimeOptions = new ph1<>();
    /**
     * Repeat has no value array, because the position of a label in this array is the stored
     * repeat value.
     */
    public String[] repeatLabels = null;
    /**
     * Grouped display and order values are handed to the enum valueOf on return, while their
     * labels are picked by enum ordinal, so the label arrays must follow the enum declaration
     * order.
     */
    public String[] groupedDisplayValues = null;
    public String[] groupedDisplayLabels = null;
    public String[] groupedOrderLabels = null;
    public String[] groupedOrderValues = null;

    /**
     * Android recreates fragments through a public no-argument constructor, so nothing may be
     * required here.
     */
    public NotificationEditSettingFragment() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        // getParentFragment() must not be null here; scoping the view model to the parent shares
        // its settings with the parent fragment.
        viewModel = new ViewModelProvider(getParentFragment()).get(NotificationViewModel.class);
        binding = FragmentNotificationEditSettingBinding.inflate(inflater, container, false);
        // Without a lifecycle owner the layout's bindings would not follow LiveData changes in the
        // view model.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setViewModel(viewModel);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the option tables built in onViewCreated.
        textContentSizeOptions = null;
        textContentSizeLabels = null;
        textContentSizeValues = null;
        displayTimeOptions = null;
        displayTimeLabels = null;
        displayTimeValues = null;
        repeatLabels = null;
        groupedDisplayLabels = null;
        groupedOrderLabels = null;

        // Stops the shared selection animation so it no longer drives an icon view, then clears
        // the weak reference; getItemCount reports 0 once that reference is null.
        if (alertAdapter != null) {
            if (alertAdapter.selectionAnimator != null) {
                alertAdapter.selectionAnimator.cancel();
                alertAdapter.selectionAnimator = null;
            }
            alertAdapter.fragmentRef.clear();
            alertAdapter.fragmentRef = null;
            alertAdapter = null;
        }
        appGroup = null;
        // Detaches this fragment from each row it registered in onViewCreated, so those views stop
        // referencing it.
        if (binding != null) {
            binding.notificationGroupMonitoring.setOnClickListener(null);
            binding.notificationGroupTextAppName.setOnClickListener(null);
            binding.notificationGroupTextName.setOnClickListener(null);
            binding.notificationGroupTextContent.setOnClickListener(null);
            binding.notificationGroupTextContentBig.setOnClickListener(null);
            binding.notificationGroupTextContentSize.setOnClickListener(null);
            binding.notificationGroupDisplayVibrationTimes.setOnClickListener(null);
            binding.notificationGroupDisplayTime.setOnClickListener(null);
            binding.notificationGroupRepeat.setOnClickListener(null);
            binding.notificationGroupGroupedDisplay.setOnClickListener(null);
            binding.notificationGroupGroupedOrder.setOnClickListener(null);
            final RecyclerView alertList = binding.notificationGroupAlertList;
            if (alertList != null) {
                int cnt = alertList.getChildCount();
                AlertIconAdapter.AlertIconViewHolder holder;
                // Every currently attached alert row has its listeners removed and its icon view
                // reference dropped.
                for (int i = 0; i < cnt; i++) {
                    holder = (AlertIconAdapter.AlertIconViewHolder) alertList.K(alertList.getChildAt(i));
                    holder.itemView.setOnClickListener(null);
                    holder.iconView.setOnClickListener(null);
                    holder.iconView = null;
                }
            }
        }
    }

    @Override
    public boolean showsSearch() {
        return false;
    }

    @Override
    public boolean showsFab() {
        return false;
    }

    @Override
    public boolean showsNavigation() {
        return false;
    }

    @Override
    public boolean isSingleInstance() {
        return true;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        setupFragment(view, savedInstanceState, false, false);

        // LiveData delivers to this observer only once the view lifecycle is started, which
        // happens after this method has set alertIcons and alertAdapter, both of which
        // refreshGroupSettings uses.
        viewModel.settings.observe(getViewLifecycleOwner(), settings -> refreshGroupSettings());

        // Must come before loading the icons, which depend on this device model.
        appGroup = AppState.getInstance().getDeviceModel(getPreferences());

        alertIcons = AlertIcons.load(getContext(), appGroup);

        /* Create and setup adapter */
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        // Icons scroll horizontally in a fixed-size list that caches up to 50 off-screen rows and
        // takes no part in nested scrolling.
        binding.notificationGroupAlertList.setLayoutManager(layoutManager);
        binding.notificationGroupAlertList.setHasFixedSize(true);
        binding.notificationGroupAlertList.setItemViewCacheSize(50);
        RecyclerViewUtils.setup(binding.notificationGroupAlertList);
        binding.notificationGroupAlertList.setNestedScrollingEnabled(false);
        // The adapter is only created here; refreshGroupSettings attaches it to the list after
        // writing monitoring into the binding, which onBindViewHolder reads.
        alertAdapter = new AlertIconAdapter(this);


        // The device model is the format argument of the title string.
        binding.notificationGroupAlertTitle.setText(getString(StringResources.notification_group_alert_title, appGroup));

        binding.notificationGroupMonitoring.setOnClickListener(this);
        binding.notificationGroupTextAppName.setOnClickListener(this);
        binding.notificationGroupTextName.setOnClickListener(this);
        binding.notificationGroupTextContent.setOnClickListener(this);
        binding.notificationGroupTextContentBig.setOnClickListener(this);

        binding.notificationGroupTextContentSize.setOnClickListener(this);

        /* Index 0 means maximum, the others are sizes from 30 up to the device limit */
        textContentSizeLabels = new String[appGroup.getMaxTextContentSize() + 2 - 30];
        textContentSizeValues = new String[appGroup.getMaxTextContentSize() + 2 - 30];
        // The tables hold max - 28 entries. With a maximum of 40 there are 12: index 0 is the
        // maximum choice with value "0", and indices 1 to 11 carry sizes 30 to 40.
        textContentSizeLabels[0] = getString(StringResources.maximum);
        textContentSizeValues[0] = "0";
        textContentSizeOptions.h(0, getString(StringResources.maximum));
        // Index i stands for size i + 29, so i = 1 gives 30 and the last index, max - 29, gives
        // max itself.
        for (int i = 1; i < appGroup.getMaxTextContentSize() + 2 - 30; i++) {
            textContentSizeLabels[i] = "" + (i + 30 - 1);
            textContentSizeValues[i] = "" + (i + 30 - 1);
            textContentSizeOptions.h(i + 30 - 1, textContentSizeLabels[i]);
        }
        binding.setTextContentSizeOptions(textContentSizeOptions);

        /* Display life */
        binding.notificationGroupDisplayTime.setOnClickListener(this);

        // Labels are indexed by the positions of the values, so the label array needs at least as
        // many entries as the value array.
        displayTimeLabels = getResources().getStringArray(ArrayResources.notification_group_display_time);
         displayTimeValues = getResources().getIntArray(ArrayResources.notification_group_display_time_values);
        for (int i = 0; i < displayTimeValues.length; i++) {
            displayTimeOptions.h(displayTimeValues[i], displayTimeLabels[i]);
        }

        binding.setDisplayTimeOptions(displayTimeOptions);

        binding.notificationGroupDisplayVibrationTimes.setOnClickListener(this);

        binding.notificationGroupRepeat.setOnClickListener(this);
        // Repeat labels go to the layout as they are; the dialog values are generated from their
        // positions when the row is clicked.
        repeatLabels = getResources().getStringArray(ArrayResources.notification_group_repeat);
        binding.setRepeatLabels(repeatLabels);

        binding.notificationGroupGroupedDisplay.setOnClickListener(this);
        groupedDisplayLabels = getResources().getStringArray(ArrayResources.notification_group_grouped_dispay);
        groupedDisplayValues = getResources().getStringArray(ArrayResources.notification_group_grouped_display_values);
        binding.setGroupedDisplayLabels(groupedDisplayLabels);

        binding.notificationGroupGroupedOrder.setOnClickListener(this);
        groupedOrderLabels = getResources().getStringArray(ArrayResources.notification_group_grouped_order);
        groupedOrderValues = getResources().getStringArray(ArrayResources.notification_group_grouped_order_values);
        binding.setGroupedOrderLabels(groupedOrderLabels);

        // Gives the layout access to the app-wide config values.
        binding.setConfigValues(AppState.getInstance().config.values);


    }

    @Override
    public void onClick(View view) {
        // Switch rows adjust each other directly; the other ids open a BottomEditorDialog whose
        // request code comes back to onActivityResult.
        final int id = view.getId();
        if (id == IdResources.notification_group_monitoring) {

            // Monitoring decides whether icons are enabled, so the icon list is rebuilt from the
            // current settings.
            refreshGroupSettings();

        } else if (id == IdResources.notification_group_text_app_name) {

            // App name and name are mutually exclusive: checking one unchecks the other, while
            // unchecking leaves both off.
            if (binding.notificationGroupTextAppName.isChecked()) {
                binding.notificationGroupTextName.setChecked(false);
            }
        } else if (id == IdResources.notification_group_text_name) {
            if (binding.notificationGroupTextName.isChecked()) {
                binding.notificationGroupTextAppName.setChecked(false);
            }
        } else if (id == IdResources.notification_group_text_content) {
            // Normal and big content are mutually exclusive; the size row stays enabled only while
            // monitoring is on and one of the two content switches is checked.
            if (binding.notificationGroupTextContent.isChecked()) {
                binding.notificationGroupTextContentBig.setChecked(false);
            }
            binding.notificationGroupTextContentSize.setEnabled(binding.notificationGroupMonitoring.isChecked()
                    && (binding.notificationGroupTextContent.isChecked() || binding.notificationGroupTextContentBig.isChecked()));
        } else if (id == IdResources.notification_group_text_content_big) {
            // Mirrors the plain content branch with the roles swapped.
            if (binding.notificationGroupTextContentBig.isChecked()) {
                binding.notificationGroupTextContent.setChecked(false);
            }

            binding.notificationGroupTextContentSize.setEnabled(binding.notificationGroupMonitoring.isChecked()
                    && (binding.notificationGroupTextContent.isChecked() || binding.notificationGroupTextContentBig.isChecked()));
        } /* IDs -> popups */
        else if (id == IdResources.notification_group_text_content_size) {
            NotificationSettings settings;

            // When canShow returns false the click is ignored and no dialog opens.
            if (BottomEditorDialog.canShow(getParentFragmentManager())) {

                settings = viewModel.settings.getValue();

                // Request code 2 routes the result to the text size case of onActivityResult; the
                // current size as a string picks the preselected entry, so 0 preselects the
                // maximum.
                BottomEditorDialog dialog = BottomEditorDialogFactory.create(this,
                        2,
                        getString(StringResources.notification_group_text_content_slice_title),
                        textContentSizeLabels,
                        textContentSizeValues,
                        String.valueOf(settings.getTextContentSize()));

                dialog.showDialog(getParentFragmentManager());
            }
        } else if (id == IdResources.notification_group_display_time) {
            NotificationSettings settings;

            if (BottomEditorDialog.canShow(getParentFragmentManager())) {

                settings = viewModel.settings.getValue();
                // Dialog values are strings, so the integer durations are converted here and
                // parsed back with Integer.valueOf in onActivityResult.
                final String[] values = new String[displayTimeValues.length];
                for (int i = 0; i < displayTimeValues.length; i++) {
                    values[i] = String.valueOf(displayTimeValues[i]);
                }
                BottomEditorDialog dialog = BottomEditorDialogFactory.create(this,
                        3,
                        getString(StringResources.notification_group_display_time_title),
                        displayTimeLabels,
                        values,
                        String.valueOf(settings.getDisplayTime()));

                dialog.showDialog(getParentFragmentManager());
            }
        } else if (id == IdResources.notification_group_repeat) {
            NotificationSettings settings;
            if (BottomEditorDialog.canShow(getParentFragmentManager())) {

                settings = viewModel.settings.getValue();

                // Values are the label positions as strings, such as "0", "1", "2" for three
                // labels, so the result indexes repeatLabels directly.
                final String[] values = new String[repeatLabels.length];
                for (int i = 0; i < repeatLabels.length; i++) {
                    values[i] = String.valueOf(i);
                }
                BottomEditorDialog dialog = BottomEditorDialogFactory.create(this,
                        6,
                        getString(StringResources.notification_group_repeat_title),
                        repeatLabels,
                        values,
                        String.valueOf(settings.getRepeat()));

                dialog.showDialog(getParentFragmentManager());
            }
        } else if (id == IdResources.notification_group_display_vibration_times) {
            NotificationSettings settings;
            final BottomEditorDialog dialog;

            if (BottomEditorDialog.canShow(getParentFragmentManager())) {

                settings = viewModel.settings.getValue();

                // Six fixed choices: the default stored as 0, then 1 to 5 vibrations.
                final String[] labels = new String[6];
                final String[] values = new String[6];
                labels[0] = getString(StringResources.default_);
                values[0] = "0";
                for (int i = 1; i <= 5; i++) {
                    labels[i] = String.valueOf(i);
                    values[i] = String.valueOf(i);
                }
                // The dialog title reuses the hint of the vibration row's layout.
                dialog = BottomEditorDialogFactory.create(this,
                        4,
                        binding.notificationGroupDisplayVibrationTimesLayout.getHint().toString(),
                        labels,
                        values,
                        String.valueOf(settings.getVibrationTimes()));
                dialog.setIcon(DrawableResources.ic_watch_vibrate);
                // Only the vibration dialog gets an icon.
                dialog.showDialog(getParentFragmentManager());
            }
        } else if (id == IdResources.notification_group_grouped_dispay) {
            NotificationSettings settings;

            if (BottomEditorDialog.canShow(getParentFragmentManager())) {

                settings = viewModel.settings.getValue();

                // Values are GroupDisplay constant names, and the current group display setting
                // picks the preselected one.
                BottomEditorDialog dialog = BottomEditorDialogFactory.create(this,
                        8,
                        getString(StringResources.notification_group_grouped_display_title),
                        groupedDisplayLabels,
                        groupedDisplayValues,
                        settings.getGroupDisplay());

                dialog.showDialog(getParentFragmentManager());
            }
        } else if (id == IdResources.notification_group_grouped_order) {
             NotificationSettings settings;

            if (BottomEditorDialog.canShow(getParentFragmentManager())) {

                settings = viewModel.settings.getValue();

             // Same scheme as grouped display, with GroupOrder names as values.
             BottomEditorDialog  dialog = BottomEditorDialogFactory.create(this,
                        9,
                        getString(StringResources.notification_group_grouped_sort_order_title),
                        groupedOrderLabels,
                        groupedOrderValues,
                        settings.getGroupOrder());
                 dialog.showDialog(getParentFragmentManager());
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        // Any result other than RESULT_CANCELED is applied: the settings object from the view
        // model is changed in place and the matching row text is set by hand.
        if (resultCode != Activity.RESULT_CANCELED) {
            final NotificationSettings settings= viewModel.settings.getValue();
            switch (requestCode) {
                case 2:
                    /* Text content size */
                    settings.setTextContentSize(Integer.valueOf(data.getStringExtra("hu.selronia.tibowa.extra.RESULT_BOTTOM_EDITOR_VALUE")));
                    // The row text comes from the chosen size, so a result of 0 shows the maximum
                    // label.
                    binding.notificationGroupTextContentSize.setText(textContentSizeOptions.d(settings.getTextContentSize()));
                    break;

                case 3:
                    /* Display time life */
                    settings.setDisplayTime(Integer.valueOf(data.getStringExtra("hu.selronia.tibowa.extra.RESULT_BOTTOM_EDITOR_VALUE")));
                    binding.notificationGroupDisplayTime.setText(displayTimeOptions.d(settings.getDisplayTime()));
                    break;

                case 4:
                    /* Vibration times */
                    if (getBilling().isPremium()) {
                        // A chosen count is kept only for premium users, and a value of 0 or less
                        // shows the default label: "3" shows 3, while "0" shows the default text.
                        final String option = data.getStringExtra("hu.selronia.tibowa.extra.RESULT_BOTTOM_EDITOR_VALUE");
                        final Integer value = Integer.valueOf(option);
                        settings.setVibrationTimes(value);
                        binding.notificationGroupDisplayVibrationTimes.setText((value <= 0) ? getString(StringResources.default_) : option);
                    } else {
                        // Without premium the setting is forced back to 0 and a snackbar with the
                        // premium-only message is built; the row text is left as it was.
                        settings.setVibrationTimes(0);
                        Snackbar snackBar = Snackbar.make(getView(), StringResources.message_premium_mode_only, Snackbar.LENGTH_LONG);
                        snackBar.m();
                    }
                    break;

                case 6:
                    /* Repeat */
                    if (getBilling().isPremium()) {
                        // The stored repeat value is the label position, so it indexes
                        // repeatLabels for the row text.
                        settings.setRepeat(Integer.valueOf(data.getStringExtra("hu.selronia.tibowa.extra.RESULT_BOTTOM_EDITOR_VALUE")));
                        binding.notificationGroupRepeat.setText(repeatLabels[settings.getRepeat()]);
                    } else {
                        settings.setRepeat(0);
                        final Snackbar snackBar = Snackbar.make(getView(), StringResources.message_premium_mode_only, Snackbar.LENGTH_LONG);
                        snackBar.m();
                    }
                    break;

                case 8:
                    /* Grouped display */
                    final NotificationSettings.GroupDisplay groupedDisplay=NotificationSettings.GroupDisplay.valueOf(data.getStringExtra("hu.selronia.tibowa.extra.RESULT_BOTTOM_EDITOR_VALUE"));
                    // Enum valueOf throws IllegalArgumentException for a string that is not a
                    // GroupDisplay constant name; the label is then picked by ordinal.
                    settings.setGroupDisplay(groupedDisplay);
                    binding.notificationGroupGroupedDisplay.setText(groupedDisplayLabels[groupedDisplay.ordinal()]);
                    break;

                case 9:
                    /* Grouped order */
                    final NotificationSettings.GroupOrder groupedOrder=NotificationSettings.GroupOrder.valueOf(data.getStringExtra("hu.selronia.tibowa.extra.RESULT_BOTTOM_EDITOR_VALUE"));
                    // Same scheme as grouped display, using GroupOrder.
                    settings.setGroupOrder(groupedOrder);
                    binding.notificationGroupGroupedOrder.setText(groupedOrderLabels[groupedOrder.ordinal()]);
                    break;
            }

        }
    }

    /**
     * Returns early when the view is gone or no settings are loaded yet. Otherwise it writes
     * monitoring into the binding before the icon list binds, because onBindViewHolder reads that
     * flag.
     */
    public void refreshGroupSettings() {
        NotificationSettings settings;
        if (binding == null) return;
        settings = viewModel.settings.getValue();
        if (settings == null) return;
        {
            binding.setMonitoring(settings.isMonitoring());
            binding.notificationGroupMonitoring.setText(getString((settings.isMonitoring()) ?
                    StringResources.notification_group_monitoring :
                    StringResources.notification_group_monitoring_disabled));
        }

        // Selects the first icon whose alert name equals the saved alert; when none matches,
        // selectedIndex keeps its previous value, which is DEFAULT_INDEX at first.
        for (int i = 0, cntI = alertIcons.length; i < cntI; i++) {
            if (alertIcons[i].alert.name().equals(settings.getAlert())) {
                alertAdapter.selectedIndex = i;
                break;
            }
        }
        // The adapter is attached on the first refresh only; later refreshes rebind all rows so
        // the enabled state and selection follow the new settings.
        if (binding.notificationGroupAlertList.getAdapter() == null) {
            binding.notificationGroupAlertList.setAdapter(alertAdapter);
        } else {
            alertAdapter.notifyDataSetChanged();
        }
        binding.notificationGroupAlertList.n0(alertAdapter.selectedIndex);
    }

    /**
     * Shows one row per alert icon and holds the fragment weakly, so the adapter does not keep a
     * destroyed fragment alive.
     */
    public static class AlertIconAdapter extends RecyclerView.Adapter {

        /**
         * Position of the highlighted icon, written by refreshGroupSettings and by row clicks.
         */
        public int selectedIndex = DEFAULT_INDEX;
        public WeakReference<NotificationEditSettingFragment> fragmentRef;
        /**
         * One animator shared by all rows and retargeted to whichever row binds as selected, so at
         * most one icon animates at a time.
         */
        public AnimatorSet selectionAnimator;

        public AlertIconAdapter(@NonNull final NotificationEditSettingFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
            selectionAnimator =
                    (AnimatorSet) AnimatorInflater.loadAnimator(fragment.getContext(), AnimatorResources.animator_action_icon);
        }

        @Override

        public int getItemCount() {
            // Reports no items once the fragment reference is cleared or its referent collected.
            return (fragmentRef == null || fragmentRef.get() == null) ? 0 : fragmentRef.get().alertIcons.length;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder_, final int position) {
            AlertIconViewHolder holder = (AlertIconViewHolder) holder_;
            if (fragmentRef.get() != null) {
                holder.iconView.setImageDrawable(fragmentRef.get().alertIcons[position].drawable);
                // Icons are enabled and can show a selection only while the binding's monitoring
                // flag is set; otherwise every bound icon is disabled and unselected.
                if (fragmentRef.get().binding.mMonitoring) {
                    holder.iconView.setEnabled(true);
                    final boolean isSelected = (position == selectedIndex);
                    holder.iconView.setSelected(isSelected);
                    /* Animate the selected alert icon */
                    if (isSelected && selectionAnimator != null) {
                        try {
                            // A running animation is ended first, leaving the previous icon at its
                            // end values, before the set moves to the newly bound view; any
                            // exception is ignored so binding carries on.
                            if (selectionAnimator.isStarted()) {
                                selectionAnimator.end();
                            }
                            selectionAnimator.setTarget(holder.iconView);
                            selectionAnimator.setStartDelay(fragmentRef.get().getResources().getInteger(q3.a));
                            selectionAnimator.start();
                        } catch (Exception e) {
                            // ignore;
                        }
                    }
                } else {
                    holder.iconView.setEnabled(false);
                    holder.iconView.setSelected(false);
                }
            }
        }


        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, final int viewType) {
            // Each row inflates its own layout, and the view holder picks out the icon image.
            final View view = LayoutInflater.from(parent.getContext()).inflate(LayoutResources.row_dialog_notification, parent, false);
            return new AlertIconViewHolder(view);
        }

        public class AlertIconViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public AppCompatImageView iconView;
            public AlertIconViewHolder(@NonNull View view) {
                super(view);
                iconView = (AppCompatImageView) view.findViewById(IdResources.notification_dialog_row_alert_image);
                // The whole row takes the click; this constructor gives the icon view no listener
                // of its own.
                view.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {
                // When the value is not NO_POSITION, every row rebinds so the old icon loses its
                // selection and the new one animates, and then the picked alert's name is written
                // into the settings.
                selectedIndex = f();
                if (selectedIndex != RecyclerView.NO_POSITION) {
                    notifyDataSetChanged();
                    final NotificationSettings settings=fragmentRef.get().viewModel.settings.getValue();
                    settings.setAlert(fragmentRef.get().alertIcons[selectedIndex].alert.name());
                }
            }
        }
    }

}
