/*
 * Builds the watch face "more" screen. It takes the watch face view model from the parent
 * fragment's scope and inflates a data-bound layout tied to that model and to the repository's
 * current watch face. Once the view exists, it shows optional download and tool sections and wires
 * a contact button. Each optional section appears only when a string resource named after the
 * current watch face's key exists, and its HTML text is made tappable. The binding is valid only
 * between onCreateView and onDestroyView, and onViewCreated relies on it being set.
 */
package hu.selronia.tibowa.ui.watch_face;

import hu.selronia.tibowa.R;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.card.MaterialCardView;

import hu.selronia.tibowa.ui.BaseFragmentAbstract;

import unnamed.App;
import unnamed.Defaults;
import unnamed.DefaultsHolder;
import unnamed.FragmentWatchFaceMoreBinding;
import unnamed.HtmlUtils;
import unnamed.WatchFaceItem;
import unnamed.WatchFaceViewModel;

/**
 * A {@link Fragment} for watch face more options.
 */
public final class WatchFaceMoreFragment extends BaseFragmentAbstract {
    /**
     * Scoped to the parent fragment, so any fragment asking the parent's provider for this class
     * gets the same instance.
     */
    public WatchFaceViewModel viewModel;
    /**
     * Non-null only while the view exists; it is cleared in onDestroyView.
     */
    public FragmentWatchFaceMoreBinding binding;

    @Override
    public boolean showsActivityToolbar() { return false; }

    @Override
    public boolean showsActivityFab() { return false; }

    @Override
    public boolean showsActivityBottomBar() { return false; }

    /**
     * Asks the base class for a native ad, which is why onCreateView looks for an ad container
     * card in the layout.
     */
    @Override
    public boolean showsNativeAd() { return true; }

    @Override
    public @Nullable View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Requires a non-null parent fragment; the model is created or reused at the parent's
        // scope rather than this fragment's.
        viewModel = new ViewModelProvider(getParentFragment()).get(WatchFaceViewModel.class);
        // Unused reads left by the inlined binding inflation
        int defaultIndex = FragmentWatchFaceMoreBinding.DEFAULT_INDEX;
        Defaults defaults = DefaultsHolder.defaults;
        binding = (FragmentWatchFaceMoreBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_watch_face_more, container, false, null);
        // Using the view lifecycle owner lets LiveData bound in the layout update only while this
        // view is alive.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setViewModel(viewModel);
        binding.setWatchFace(App.getComponent().repository.watchFace);
        // The card may be absent from the layout, hence the null check; clearing its layout
        // transition stops child changes inside the card from being animated.
        MaterialCardView nativeAdContainerCard = binding.getRoot().findViewById(R.id.ad_native_container_card);
        if (nativeAdContainerCard != null) {
            nativeAdContainerCard.setLayoutTransition(null);
        }
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding keeps the destroyed view tree from being held while the fragment
        // instance lives on.
        binding = null;
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.setupView(view, savedInstanceState, false, false);

        // getIdentifier returns 0 when no resource has the built name. For example, key "abc"
        // looks up watch_face_more_download_abc, so only watch faces with such a string get the
        // section.
        int downloadStringResource = getResources().getIdentifier(
                "watch_face_more_download_" + App.getComponent().repository.watchFace.getKey(),
                "string",
                getContext().getPackageName()
        );
        if (downloadStringResource != 0) {
            binding.downloadContainer.setVisibility(View.VISIBLE);
            binding.downloadText.setText(HtmlUtils.fromHtml(getResources().getString(downloadStringResource), 0));
            // LinkMovementMethod makes links inside the HTML text respond to taps.
            binding.downloadText.setMovementMethod(LinkMovementMethod.getInstance());
        }

        int toolStringResource = getResources().getIdentifier(
                "watch_face_more_tool_" + App.getComponent().repository.watchFace.getKey(),
                "string",
                getContext().getPackageName()
        );
        if (toolStringResource != 0) {
            binding.toolContainer.setVisibility(View.VISIBLE);
            binding.toolText.setText(HtmlUtils.fromHtml(getResources().getString(toolStringResource), 0));
            binding.toolText.setMovementMethod(LinkMovementMethod.getInstance());
        }

        // Opens an email composer whose subject is the current watch face id, URI-encoded so
        // special characters survive in the mailto query.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WatchFaceItem watchFace = App.getComponent().repository.watchFace;

                Intent intent = new Intent(Intent.ACTION_SENDTO);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse("mailto:support@mail.example?subject=" + Uri.encode(watchFace.getId()) + "&body=" + Uri.encode("Author: " + "\nName: ")));

                // With no app able to handle mailto, startActivity throws; the error is logged and
                // the tap has no visible effect.
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    App.getLogger().logError("WatchFaceMoreFragment.onViewCreated()", e);
                }
            }
        };

        binding.contactButton.setOnClickListener(onClickListener);
    }
}
