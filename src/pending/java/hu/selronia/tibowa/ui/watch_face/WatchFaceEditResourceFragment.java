/*
 * Shows the watch face's fonts, character images and element images in three lists and lets the
 * user add or remove them. Every change is written into the WatchFaceSettings held by a view model
 * scoped to the parent fragment, so the editing fragments under that parent share it. Select
 * buttons record the chosen row in pendingCharacterItem or pendingImageItem before opening a
 * document picker with request code 3 or 4. onActivityResult reads that row back, stores the
 * picked data and reloads the matching adapter. After a removal, refreshEditFragment pushes the
 * settings to the edit fragment found through the parent WatchFaceEditMainFragment.
 */
package hu.selronia.tibowa.ui.watch_face;

import hu.selronia.tibowa.R;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

import hu.selronia.tibowa.ui.BaseFragmentAbstract;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.regex.Pattern;

import unnamed.AppServices;
import unnamed.CharacterItem;
import unnamed.CharacterRowBinding;
import unnamed.CharacterSections;
import unnamed.Defaults;
import unnamed.DefaultsHolder;
import unnamed.DialElement;
import unnamed.ElementKey;
import unnamed.FileDefaults;
import unnamed.FontRowBinding;
import unnamed.FontType;
import unnamed.ImageItem;
import unnamed.ImageRowBinding;
import unnamed.ListDividerDecoration;
import unnamed.NewCharacterClickListener;
import unnamed.NewFontClickListener;
import unnamed.PathUtils;
import unnamed.ReadResult;
import unnamed.RecyclerUtils;
import unnamed.ResourceInfo;
import unnamed.ResourceSection;
import unnamed.ResourceType;
import unnamed.ResourceUtils;
import unnamed.SettingsObserver;
import unnamed.ShapeStyle;
import unnamed.TextNormalizer;
import unnamed.ViewInfo;
import unnamed.ViewSupport;
import unnamed.ViewUtils;
import unnamed.WatchFaceEditResourceBinding;
import unnamed.WatchFaceEditViewModel;
import unnamed.WatchFaceSettings;

public final class WatchFaceEditResourceFragment extends BaseFragmentAbstract {

    public static final int defaultCode = 0;

    /**
     * The three adapters reach the fragment only through weak references; onDestroyView detaches
     * each adapter that is set, clears its reference and nulls the field.
     */
    public CharacterAdapter characterAdapter;
    public FontAdapter fontAdapter;
    public ImageAdapter imageAdapter;

    /**
     * Obtained with the parent fragment as owner, so its settings are the same object the sibling
     * edit fragments see; every handler below reads the current settings from it instead of
     * caching them.
     */
    public WatchFaceEditViewModel viewModel;
    /**
     * Valid only between onCreateView and onDestroyView, which sets it back to null.
     */
    public WatchFaceEditResourceBinding binding;

    /**
     * Set by a character row's select button just before the picker opens with request code 3, and
     * read by that case in onActivityResult; it is not cleared afterwards.
     */
    public CharacterItem pendingCharacterItem;
    /**
     * Same handoff as pendingCharacterItem, for image rows and request code 4.
     */
    public ImageItem pendingImageItem;

    /*
     * LIFECYCLE
     */

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        // Any result except RESULT_CANCELED goes on to the request-code switch, so resultData is
        // expected to be non-null from here on.
        if (resultCode != Activity.RESULT_CANCELED) {
            switch (requestCode) {
                // Request code 1: a font document. Its metadata cursor and its byte stream are
                // opened together so that both are closed by try-with-resources on every path.
                case 1 -> {
                    // A font file was picked: check its extension and size, then store it in the settings.
                    final Uri fontUri = resultData.getData();
                    // The six-argument ContentResolver query asks for all columns of the picked
                    // document; only DISPLAY_NAME is read from it.
                    try (Cursor c = getActivity().getContentResolver().query(fontUri, null, null, null, null, null)) {
                        try (InputStream fontStream = requireActivity().getContentResolver().openInputStream(fontUri)) {
                            // When the cursor is null or empty, the stream is closed and nothing
                            // else happens: no message is shown and the settings are untouched.
                            if (c != null && c.moveToFirst())  {
                                // verify file
                                final String displayName = c.getString(c.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                                String extension = PathUtils.EMPTY;

                                // The file is accepted only when its normalized display name
                                // equals FileDefaults.DEFAULT_FONT.defaultFontName, ignoring case.
                                // Both sides are upper-cased with Locale.ENGLISH so that the
                                // comparison does not change with the device locale.
                                if (TextNormalizer.normalize(displayName).toUpperCase(Locale.ENGLISH).equals(FileDefaults.DEFAULT_FONT.defaultFontName.toUpperCase(Locale.ENGLISH))) {
                                    final String newDisplayName;
                                    // A name that matched only when case was ignored is rebuilt as
                                    // the name without its extension plus
                                    // ResourceUtils.FONT_EXTENSION. An exact match keeps the
                                    // original display name.
                                    if (!TextNormalizer.normalize(displayName).equals(FileDefaults.DEFAULT_FONT.defaultFontName)) {
                                        final String strippedDisplayName = PathUtils.stripExtension(displayName);
                                        newDisplayName = strippedDisplayName + ResourceUtils.FONT_EXTENSION;
                                    } else {
                                        newDisplayName = displayName;
                                    }
                                    // finally read file (at most 12 MB)
                                    final byte[] fontBuffer = readFontBytes(fontStream, 12582912);
                                    if (fontBuffer != null) {
                                        // The whole stream is read into the buffer; a file
                                        // reaching the limit yields null and is rejected.
                                        final String fontPath = ResourceUtils.FONT_DIRECTORY + newDisplayName;
                                        // fails here if the file is not a usable font
                                        Typeface.createFromFile(ResourceUtils.saveFile(getContext(), fontPath, fontBuffer));
                                        // The settings are updated only after
                                        // Typeface.createFromFile has accepted the saved file. A
                                        // file it rejects throws into the catch below, which
                                        // leaves the settings unchanged.
                                        WatchFaceSettings settings = viewModel.settings.d();
                                        // The same path, FONT_DIRECTORY plus the name, is the key
                                        // in the settings and the file written to disk.
                                        // FontAdapter shows it with that directory prefix stripped
                                        // off.
                                        settings.putResource(fontPath, fontBuffer);
                                        // reload the font list
                                        fontAdapter.loadFonts(settings);
                                    } else {
                                        // Reached when readFontBytes returned null because the
                                        // stream reached the size limit.
                                        Snackbar.make(getView(), R.string.message_watch_face_font_file_error, Snackbar.LENGTH_LONG).m();
                                    }
                                } else {
                                    // Reached when the display name did not match the accepted
                                    // font name.
                                    Snackbar.make(getView(), R.string.message_watch_face_font_file_error, Snackbar.LENGTH_LONG).m();
                                }
                            }
                        }
                    } catch (final Exception e) {
                        // Catches any failure from the query, the stream, saving or Typeface, so a
                        // bad font ends in a message and a log entry instead of a crash.
                        Snackbar.make(getView(), R.string.message_watch_face_font_file_error, Snackbar.LENGTH_LONG).m();
                        AppServices.logger().error("WatchFaceEditResourceFragment", e);
                    }
                }
                // Request code 2 brings back a new character name typed in the bottom editor. The
                // name travels in an extra, not in a URI.
                case 2 -> {
                    final String characterDisplayName = resultData.getStringExtra("hu.selronia.tibowa.extra.RESULT_BOTTOM_EDITOR_VALUE");
                    // only letters, digits, space, '_' and '-' are allowed
                    if (!Pattern.compile("[^\\p{L}\\p{Nd} _-]").matcher(characterDisplayName).find()) {
                        // Get the settings
                        WatchFaceSettings settings = viewModel.settings.d();
                        // Names already present are refused, so each character name appears at
                        // most once in the settings.
                        if (!settings.characterNames().contains(characterDisplayName)) {
                            // The new character is registered with no data under the character
                            // prefix, the name and a trailing separator. loadCharacters then lists
                            // it with its section slots.
                            settings.putResource(ResourceType.resourceCharacter.prefix() + characterDisplayName + File.separator, null);
                            characterAdapter.loadCharacters(settings);
                        } else {
                            // Showing the message can fail, for example when the view is gone; the
                            // failure is logged instead of being propagated.
                            try {
                                Snackbar.make(getView(), R.string.invalid_setting, Snackbar.LENGTH_LONG).m();
                            } catch (Exception e) {
                                AppServices.logger().error("WatchFaceEditResourceFragment", e);
                            }
                        }
                    } else {
                        try {
                            // Reached when the name contains a character outside the allowed set.
                            Snackbar.make(getView(), R.string.invalid_setting, Snackbar.LENGTH_LONG).m();
                        } catch (Exception e) {
                            AppServices.logger().error("WatchFaceEditResourceFragment", e);
                        }
                    }
                }
                // Request code 3: an image for the character slot recorded in
                // pendingCharacterItem. Without a recorded slot, the result is ignored.
                case 3 -> {
                    final Uri characterUri = resultData.getData();
                    if (pendingCharacterItem != null) {
                        WatchFaceSettings settings = viewModel.settings.d();
                        // The picked image is stored only when the read produced a result carrying
                        // data. Otherwise the image error message is shown and the settings stay
                        // unchanged.
                        ReadResult readResult = ResourceUtils.readUri(getContext(), characterUri, false, ResourceUtils.READ_OPTIONS);
                        if (readResult != null && readResult.data != null) {
                            // The bytes go under the row's own path. The list is reloaded at once,
                            // so that row now gets a ResourceInfo and shows as filled.
                            settings.putResource(pendingCharacterItem.path(), (byte[]) readResult.data);
                            characterAdapter.loadCharacters(settings);
                            // The family key is the character prefix, then the directory part of
                            // the slot path, then a separator. Elements whose resource path equals
                            // that key belong to this character.
                            String familyResourceName = ResourceType.resourceCharacter.prefix() + PathUtils.directoryName(pendingCharacterItem.path()) + File.separator;
                            for (DialElement element : settings.elements().values()) {
                                if (element.resource() != null && familyResourceName.equals(element.resource().path())) {
                                    // Each element that uses this character family gets its index
                                    // recomputed by settings.indexOf, because adding a slot image
                                    // can shift the indices.
                                    int resourceIndex = settings.indexOf(element);
                                    element.resource().setIndex(resourceIndex);
                                }
                            }
                        } else {
                            try {
                                Snackbar.make(getView(), R.string.message_watch_face_image_file_error, Snackbar.LENGTH_LONG).m();
                            } catch (Exception e) {
                                AppServices.logger().error("WatchFaceEditResourceFragment", e);
                            }
                        }
                    }
                }
                // Request code 4: an image for the element row recorded in pendingImageItem.
                case 4 -> {
                    final Uri imageUri = resultData.getData();
                    if (pendingImageItem != null) {
                        WatchFaceSettings settings = viewModel.settings.d();
                        // The parent is assumed to be a WatchFaceEditMainFragment. The edit
                        // fragment is reached through the weak reference in its editHolder.
                        WatchFaceEditMainFragment mainFragment = (WatchFaceEditMainFragment) getParentFragment();
                        DialElement element = pendingImageItem.element();
                        ImageItem item = pendingImageItem;
                        WeakReference<WatchFaceEditFragment> editFragmentRef = mainFragment.editHolder.fragmentRef;
                        if (editFragmentRef != null) {
                            // Decoding and placing the image are left to the edit fragment's
                            // applyImageUri, which receives the settings, the element and the
                            // pending row.
                            editFragmentRef.get().applyImageUri(imageUri, settings, element, item);
                        }
                        // The image list is reloaded even when no edit fragment was reachable to
                        // apply the image.
                        imageAdapter.loadImages(settings);
                    }
                }
            }
        }
    }

    /*
     * FRAGMENT
     */

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Scoping the provider to the parent fragment returns the same WatchFaceEditViewModel
        // instance to every child of that parent that asks for it.
        viewModel = new ViewModelProvider(getParentFragment()).get(WatchFaceEditViewModel.class);
        int code = WatchFaceEditResourceBinding.defaultCode;
        DefaultsHolder holder = Defaults.holder;
        // Inflated with attachToParent false, because the fragment manager adds the returned root
        // view to the container itself.
        binding = (WatchFaceEditResourceBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_watch_face_edit_resource, container, false, null);
        // Binding to the view lifecycle rather than the fragment's own lifecycle stops binding
        // updates when the view is destroyed, while the fragment can live on.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setViewModel(viewModel);
        binding.setAppDefaults(AppServices.preferences().display.appDefaults);
        // In edge-to-edge mode the card gets the default shape style applied through ViewSupport.
        if (getBaseActivity().isEdgeToEdge()) {
            WeakHashMap<View, ViewInfo> viewInfoMap = ViewSupport.viewInfoMap;
            ViewSupport.Api.applyStyle(binding.card, ShapeStyle.DEFAULT);
        }
        return binding.a_13;
    }

    @Override
    public void onDestroyView() {
        // Click listeners are removed first, so a late click cannot reach a fragment whose view is
        // being torn down.
        if (binding != null) {
            binding.addFontButton.setOnClickListener(null);
            binding.addCharacterButton.setOnClickListener(null);
        }
        if (fontAdapter != null) {
            // Detaching the adapter lets the RecyclerView let go of its view holders and their row
            // bindings.
            binding.fontList.setAdapter(null);
            FontAdapter adapter = fontAdapter;
            if (adapter.fragmentRef != null) {
                // After the weak reference is cleared and nulled, the guards in onBindViewHolder
                // and the load methods find it null and do nothing.
                adapter.fragmentRef.clear();
                adapter.fragmentRef = null;
            }
            fontAdapter = null;
        }
        if (characterAdapter != null) {
            binding.characterList.setAdapter(null);
            CharacterAdapter adapter = characterAdapter;
            if (adapter.fragmentRef != null) {
                adapter.fragmentRef.clear();
                adapter.fragmentRef = null;
            }
            characterAdapter = null;
        }
        if (imageAdapter != null) {
            binding.imageList.setAdapter(null);
            ImageAdapter adapter = imageAdapter;
            if (adapter.fragmentRef != null) {
                adapter.fragmentRef.clear();
                adapter.fragmentRef = null;
            }
            imageAdapter = null;
        }
        // The binding is dropped before super.onDestroyView, so nothing in this class keeps the
        // old view tree alive.
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Base-class setup runs before any list is configured.
        initializeView(view, savedInstanceState, false, false);

        // FONTS //

        final LinearLayoutManager fontListManager = new LinearLayoutManager(getActivity());
        // The font list uses an explicit item animator and a divider decoration built from the
        // layout manager. The other two lists take RecyclerUtils defaults instead.
        binding.fontList.setLayoutManager(fontListManager);
        binding.fontList.setHasFixedSize(false);
        binding.fontList.setItemAnimator(new DefaultItemAnimator());
        final ListDividerDecoration itemDecoration = new ListDividerDecoration(getContext(), fontListManager.f_3);
        binding.fontList.g(itemDecoration);

        // The button label is the localized new-file action string with an empty argument,
        // combined with the ".ttf" extension by ViewUtils.withExtension.
        binding.addFontButton.setText(ViewUtils.withExtension(getContext(), getString(R.string.action_new_file_extension, ""), ".ttf"));
        binding.addFontButton.setOnClickListener(new NewFontClickListener(this, 13));

        // CHARACTERS //

        final LinearLayoutManager characterListManager = new LinearLayoutManager(getActivity());
        binding.characterList.setLayoutManager(characterListManager);
        binding.characterList.setHasFixedSize(false);
        // RecyclerUtils.applyDefaults stands in for the explicit animator and divider used on the
        // font list.
        RecyclerUtils.applyDefaults(binding.characterList);

        binding.addCharacterButton.setOnClickListener(new NewCharacterClickListener(this, 16));

        // IMAGES //

        final LinearLayoutManager imageListManager = new LinearLayoutManager(getActivity());
        binding.imageList.setLayoutManager(imageListManager);
        binding.imageList.setHasFixedSize(false);
        RecyclerUtils.applyDefaults(binding.imageList);

        // Attach the observer
        viewModel.settings.f(this.getViewLifecycleOwner(), new SettingsObserver(this, 16));
    }

    /**
     * All four hooks return false, so this screen opts out of back-press handling, swipe refresh,
     * opening the drawer and fullscreen wherever the base class consults them.
     */
    @Override
    public boolean allowsBackPress() {
        return false;
    }

    @Override
    public boolean allowsSwipeRefresh() {
        return false;
    }

    @Override
    public boolean allowsDrawerOpen() {
        return false;
    }

    @Override
    public boolean allowsFullscreen() {
        return false;
    }

    /*
     * ADAPTERS
     */

    /**
     * An adapter backing a RecyclerView for listing all installed fonts.
     * ListAdapter is used based on RecyclerView.Adapter features like DiffUtils to provide
     * automatic and feature-rich animations and differentiation between two lists of data.
     */
    public static class FontAdapter extends ListAdapter<String, RecyclerView.ViewHolder> {

        /**
         * Reference to the Fragment.
         */
        public WeakReference<WatchFaceEditResourceFragment> fragmentRef;

        /**
         * Constructor.
         */
        public FontAdapter(WatchFaceEditResourceFragment fragment) {
            // The diff callback lets submitList compute the changes between the old and new path
            // lists instead of redrawing every row.
            super(new FontDiffCallback());
            // Held weakly so that a retained adapter does not keep a destroyed fragment in memory.
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            int code = FontRowBinding.defaultCode;
            DefaultsHolder holder = Defaults.holder;
            FontRowBinding binding = (FontRowBinding) ViewDataBinding.inflateInternal(inflater, R.layout.row_watch_face_edit_resource_font, parent, false, null);
            // Assumes the fragment is still reachable when a row is created, because its view
            // lifecycle owns the row binding.
            binding.setLifecycleOwner(fragmentRef.get().getViewLifecycleOwner());
            return new FontAdapter.FontViewHolder(binding);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            FontAdapter.FontViewHolder fontViewHolder = (FontAdapter.FontViewHolder) holder;
            // Binding is skipped when the fragment is gone or the position is negative.
            if (fragmentRef != null && fragmentRef.get() != null && position > -1) {
                String fontName = a_8.c.get(position);
                // Items are full resource paths. A path made of FONT_DIRECTORY followed by
                // "Foo.ttf" is shown as "Foo.ttf".
                fontViewHolder.binding.fontNameText.setText(fontName.substring(ResourceUtils.FONT_DIRECTORY.length()));
                fontViewHolder.binding.e();
            }
        }

        /**
         * Fill the list with data
         * @param settings the watch face settings
         */
        public void loadFonts(WatchFaceSettings settings) {
            // Nothing is submitted when the fragment is gone, the settings are null or hasFonts()
            // is false. Otherwise the keys of fontMap are copied into a new list.
            if (fragmentRef != null && fragmentRef.get() != null && settings != null && settings.hasFonts()) {
                ArrayList<String> list = new ArrayList<>();
                list.addAll(settings.fontMap().keySet());
                submitList(list);
            }
        }

        /**
         * The ViewHolder that is managed by the adapter.
         */
        public class FontViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            /**
             * Reference to the Binding used.
             */
            public final FontRowBinding binding;

            /**
             * Constructor.
             *
             * @param b the binding
             */
            public FontViewHolder(FontRowBinding b) {
                // The row's root view from the binding becomes the holder's item view.
                super(b.a_13);
                binding = b;
                // Only the select button is wired, and in this adapter pressing it removes the
                // font.
                b.selectButton.setOnClickListener(this);
            }

            /**
             * Remove the font.
             *
             * @param v the view that was clicked
             */
            @Override
            public void onClick(View v) {
                if (f() > -1) {
                    int id = v.getId();
                    if (id == binding.selectButton.getId()) {
                        // get the settings
                        WatchFaceSettings settings = fragmentRef.get().viewModel.settings.d();
                        // remove font
                        String fontName = a_8.c.get(f());
                        // The family is removed under the full font path. Every element with a
                        // configurable font of that exact name then falls back to the
                        // SANS_SERIF_REGULAR id. The list is reloaded and the edit fragment
                        // refreshed, in that order.
                        settings.removeFamily(fontName);
                        // apply to elements
                        for (DialElement element : settings.elements().values()) {
                            // check if element's font is configurable
                            if (element.spec().isFontConfigurable()
                                    && element.font() != null
                                    && element.font().fontName().equals(fontName)) {
                                // fall back to the default font
                                element.font().setFontName(FontType.SANS_SERIF_REGULAR.id());
                            }
                        }
                        // reload the list
                        FontAdapter.this.loadFonts(settings);
                        // refresh the edit fragment
                        refreshEditFragment(fragmentRef.get());
                    }
                }
            }

        }

        /**
         * A DiffUtil implementation that helps to build the changed based on custom contents.
         */
        public static class FontDiffCallback extends DiffUtil.ItemCallback {

            @Override
            public boolean a(@NonNull Object oldItem, @NonNull Object newItem) {
                // Both callback methods compare the path strings with equals, so two items match
                // only when their full paths are equal.
                return ((String)oldItem).equals((String)newItem);
            }

            @Override
            public boolean b(@NonNull Object oldItem, @NonNull Object newItem) {
                return ((String)oldItem).equals(((String)newItem));
            }

        }

    }

    /**
     * An adapter backing a RecyclerView for listing the character images.
     * ListAdapter is used based on RecyclerView.Adapter features like DiffUtils to provide
     * automatic and feature-rich animations and differentiation between two lists of data.
     */
    public static class CharacterAdapter extends ListAdapter<CharacterItem, RecyclerView.ViewHolder> {

        /**
         * Reference to the Fragment.
         */
        public WeakReference<WatchFaceEditResourceFragment> fragmentRef;

        /**
         * Constructor.
         */
        public CharacterAdapter(WatchFaceEditResourceFragment fragment) {
            super(new CharacterDiffCallback());
            // Weak, for the same reason as in FontAdapter.
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            int code = CharacterRowBinding.defaultCode;
            DefaultsHolder holder = Defaults.holder;
            CharacterRowBinding binding = (CharacterRowBinding) ViewDataBinding.inflateInternal(inflater, R.layout.row_watch_face_edit_resource_character, parent, false, null);
            // The row binding is tied to the fragment's view lifecycle, so the fragment must be
            // reachable here.
            binding.setLifecycleOwner(fragmentRef.get().getViewLifecycleOwner());
            return new CharacterAdapter.CharacterViewHolder(binding);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            CharacterAdapter.CharacterViewHolder fontViewHolder = (CharacterAdapter.CharacterViewHolder) holder;
            if (fragmentRef != null && fragmentRef.get() != null && position > -1) {
                CharacterItem item = a_8.c.get(position);
                // The preview view and the settings are set only the first time a recycled binding
                // is bound. The item itself is replaced on every bind.
                if (fontViewHolder.binding.previewView == null) {
                    fontViewHolder.binding.setPreviewView(fragmentRef.get().binding.previewView);
                }
                if (fontViewHolder.binding.settings == null) {
                    fontViewHolder.binding.setSettings(fragmentRef.get().viewModel.settings.d());
                }
                fontViewHolder.binding.setItem(item);
                fontViewHolder.binding.e();
            }
        }

        /**
         * Fill the list with data.
         * @param settings the watch face settings
         */
        public void loadCharacters(WatchFaceSettings settings) {
            // Unlike loadFonts, this has no emptiness check, so settings without characters submit
            // an empty list.
            if (fragmentRef != null && fragmentRef.get() != null && settings != null) {
                ArrayList<CharacterItem> list = new ArrayList<>();
                // Each non-empty name produces one header item, with no section and no resource,
                // followed by one item per character section. Two names and four sections would
                // give 2 × (1 + 4) = 10 rows.
                for (String characterName : settings.characterNames()) {
                    if (! characterName.isEmpty()) {
                        list.add(new CharacterItem(characterName, null, null));
                        // organize child elements
                        for (ResourceSection characterSection : CharacterSections.characterSection.items()) {
                            fragmentRef.get().getContext();
                            // The slot path is built from the character name and the section. A
                            // slot is shown as filled only when the settings hold a resource under
                            // that path.
                            String characterResource = ResourceUtils.characterPath(characterName, characterSection);
                            if (settings.hasResource(characterResource)) {
                                ResourceInfo characterInfo = new ResourceInfo(
                                        ResourceType.resourceCharacter,
                                        characterResource,
                                        FileDefaults.MIME_TYPE.toString(),
                                        0,
                                        0,
                                        0,
                                        0.2f);
                                list.add(new CharacterItem(characterResource, characterSection, characterInfo));
                            } else {
                                // Empty slots carry a null resource, which the remove button
                                // treats as nothing to delete.
                                list.add(new CharacterItem(characterResource, characterSection, null));
                            }
                        }
                    }
                }
                submitList(list);
            }
        }

        /**
         * The ViewHolder that is managed by the adapter.
         */
        public class CharacterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            /**
             * Reference to the Binding used.
             */
            public final CharacterRowBinding binding;

            /**
             * Constructor.
             *
             * @param b the binding
             */
            public CharacterViewHolder(CharacterRowBinding b) {
                super(b.a_13);
                binding = b;
                // Both buttons share this holder's onClick, which tells them apart by view id.
                b.selectButton.setOnClickListener(this);
                b.removeButton.setOnClickListener(this);
            }

            /**
             * Pick a character image or remove it.
             *
             * @param v the view that was clicked
             */
            @Override
            public void onClick(View v) {
                if (f() > -1) {
                    int id = v.getId();
                    if (id == binding.selectButton.getId()) {
                        CharacterItem item = a_8.c.get(f());
                        // The row is recorded before the picker opens, because the result arrives
                        // later in onActivityResult with only request code 3 to go on.
                        fragmentRef.get().pendingCharacterItem = item;
                        Intent characterIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT)
                                .addCategory(Intent.CATEGORY_OPENABLE)
                                .setType("*/*")
                                .putExtra(Intent.EXTRA_MIME_TYPES, new String[] { "image/png", "image/jpeg" });
                        try {
                            fragmentRef.get().startActivityForResult(characterIntent, 3);
                        } catch (ActivityNotFoundException e) {
                            // When no activity handles the intent directly, the same request is
                            // retried through a system chooser with the same request code.
                            Intent chooser = Intent.createChooser(characterIntent, null);
                            fragmentRef.get().startActivityForResult(chooser, 3);
                        }
                    } else if (id == binding.removeButton.getId()) {
                        // get the settings
                        WatchFaceSettings settings = fragmentRef.get().viewModel.settings.d();
                        // remove character
                        CharacterItem item = a_8.c.get(f());
                        ResourceInfo characterInfo = item.resource();
                        // Header rows and empty slots have no resource path, so removal skips them
                        // and only the reload and refresh below run.
                        if (characterInfo != null && characterInfo.path() != null) {
                            String resourceName = item.resource().path();
                            settings.removeFamily(resourceName);
                            // Rebuild the character family path
                            String familyResourceName = ResourceType.resourceCharacter.prefix() + PathUtils.directoryName(resourceName) + File.separator;
                            // Delegate the reindexation
                            for (DialElement element : settings.elements().values()) {
                                if (element.resource() != null && familyResourceName.equals(element.resource().path())) {
                                    int resourceIndex = settings.indexOf(element);
                                    element.resource().setIndex(resourceIndex);
                                }
                            }
                        }
                        // reload the list
                        CharacterAdapter.this.loadCharacters(settings);
                        // refresh the edit fragment
                        refreshEditFragment(fragmentRef.get());
                    }
                }
            }

        }

        /**
         * A DiffUtil implementation that helps to build the changed based on custom contents.
         */
        public static class CharacterDiffCallback extends DiffUtil.ItemCallback {

            @Override
            public boolean a(@NonNull Object oldItem, @NonNull Object newItem) {
                // Null-safe comparison: two null resources count as equal, and a null resource
                // never equals a non-null one.
                ResourceInfo oldResource = ((CharacterItem)oldItem).resource();
                ResourceInfo newResource = ((CharacterItem)newItem).resource();
                return oldResource != null ? oldResource.equals(newResource) : newResource == null;
            }

            @Override
            public boolean b(@NonNull Object oldItem, @NonNull Object newItem) {
                // Display names are resolved through the application context, so the comparison
                // does not depend on the fragment being attached.
                String oldName = ((CharacterItem)oldItem).displayName(AppServices.appContext());
                String newName = ((CharacterItem)newItem).displayName(AppServices.appContext());
                return oldName.equals(newName);
            }

        }

    }

    /**
     * An adapter backing a RecyclerView for listing the element images.
     * ListAdapter is used based on RecyclerView.Adapter features like DiffUtils to provide
     * automatic and feature-rich animations and differentiation between two lists of data.
     */
    public static class ImageAdapter extends ListAdapter<ImageItem, RecyclerView.ViewHolder> {

        /**
         * Reference to the Fragment.
         */
        public WeakReference<WatchFaceEditResourceFragment> fragmentRef;

        /**
         * Constructor.
         */
        public ImageAdapter(WatchFaceEditResourceFragment fragment) {
            super(new ImageDiffCallback());
            // Weak, for the same reason as in the other adapters.
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            int code = ImageRowBinding.defaultCode;
            DefaultsHolder holder = Defaults.holder;
            ImageRowBinding binding = (ImageRowBinding) ViewDataBinding.inflateInternal(inflater, R.layout.row_watch_face_edit_resource_image, parent, false, null);
            binding.setLifecycleOwner(fragmentRef.get().getViewLifecycleOwner());
            return new ImageAdapter.ImageViewHolder(binding);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ImageAdapter.ImageViewHolder fontViewHolder = (ImageAdapter.ImageViewHolder) holder;
            if (fragmentRef != null && fragmentRef.get() != null && position > -1) {
                // The current element and item are set on every bind. The preview view and the
                // settings are set only once per binding.
                ImageItem item = a_8.c.get(position);
                if (fontViewHolder.binding.previewView == null) {
                    fontViewHolder.binding.setPreviewView(fragmentRef.get().binding.previewView);
                }
                if (fontViewHolder.binding.settings == null) {
                    fontViewHolder.binding.setSettings(fragmentRef.get().viewModel.settings.d());
                }
                fontViewHolder.binding.setElement(item.element());
                fontViewHolder.binding.setItem(item);
                fontViewHolder.binding.e();
            }
        }

        /**
         * Fill the list with data.
         * @param settings the watch face settings
         */
        public void loadImages(WatchFaceSettings settings) {
            if (fragmentRef != null && fragmentRef.get() != null && settings != null) {
                ArrayList<ImageItem> list = new ArrayList<>();
                for (Map.Entry<ElementKey, DialElement> entry : settings.elements().entrySet()) {
                    DialElement element = entry.getValue();
                    // Elements whose spec reports no sections get no rows at all.
                    if (element.spec().hasSections()) {
                        ResourceInfo info = element.defaultResource();
                        // The outer check already ensures hasSections, so the else branch runs
                        // only when sectionSet() is null.
                        if (element.spec().hasSections() && element.spec().sectionSet() != null) {
                            // add group
                            list.add(new ImageItem(null, element, null, null) {});
                            // organize child elements
                            for (ResourceSection resourceSection : element.spec().sectionSet().items()) {
                                // store path
                                fragmentRef.get().getContext();
                                // For each section a slot path is built from the element and that
                                // section. Filled slots get a ResourceInfo whose x, y and scale
                                // are copied from the element's default resource, or 0, 0 and 1.0f
                                // when it has none.
                                String resourceName = ResourceUtils.imagePath(element, resourceSection);
                                ResourceInfo resourceItem = settings.hasResource(resourceName)
                                        ? new ResourceInfo(
                                        ResourceType.resourceImage,
                                        resourceName,
                                        FileDefaults.MIME_TYPE.toString(),
                                        info != null ? info.x() : 0,
                                        info != null ? info.y() : 0,
                                        1,
                                        info != null ? info.scale() : 1.0f)
                                        : null;
                                // append
                                list.add(new ImageItem(resourceName, element, resourceSection, resourceItem));
                            }
                        } else {
                            // store path
                            fragmentRef.get().getContext();
                            // Without a section set, a single row uses the element's path with a
                            // null section and its default resource.
                            String resourceName = ResourceUtils.imagePath(element, null);
                            // add
                            list.add(new ImageItem(resourceName, element, null, info) {});
                        }
                    }
                }
                // Each sectioned element adds one header row (null path and resource) before its
                // section rows.
                submitList(list);
            }
        }

        /**
         * The ViewHolder that is managed by the adapter.
         */
        public class ImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            /**
             * Reference to the Binding used.
             */
            public final ImageRowBinding binding;

            /**
             * Constructor.
             *
             * @param b the binding
             */
            public ImageViewHolder(ImageRowBinding b) {
                super(b.a_13);
                binding = b;
                b.selectButton.setOnClickListener(this);
                b.removeButton.setOnClickListener(this);
            }

            /**
             * Pick an image or remove it.
             *
             * @param v the view that was clicked
             */
            @Override
            public void onClick(View v) {
                if (f() > -1) {
                    int id = v.getId();
                    if (id == binding.selectButton.getId()) {
                        ImageItem item = a_8.c.get(f());
                        // Recorded for onActivityResult case 4, which passes it on to the edit
                        // fragment.
                        fragmentRef.get().pendingImageItem = item;
                        Intent characterIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT)
                                .addCategory(Intent.CATEGORY_OPENABLE)
                                .setType("*/*")
                                .putExtra(Intent.EXTRA_MIME_TYPES, new String[] { "image/png", "image/jpeg" });
                        try {
                            // Request code 4 routes the picked image to onActivityResult case 4,
                            // with the same chooser fallback as character rows.
                            fragmentRef.get().startActivityForResult(characterIntent, 4);
                        } catch (ActivityNotFoundException e) {
                            Intent chooser = Intent.createChooser(characterIntent, null);
                            fragmentRef.get().startActivityForResult(chooser, 4);
                        }
                    } else if (id == binding.removeButton.getId()) {
                        // get the settings
                        WatchFaceSettings settings = fragmentRef.get().viewModel.settings.d();
                        // remove image
                        ImageItem item = a_8.c.get(f());
                        ResourceInfo resourceInfo = item.resource();
                        // Rows without a resource path, such as group headers and empty sections,
                        // skip the removal.
                        if (resourceInfo != null && resourceInfo.path() != null) {
                            // Only this element's section is cleared. The element's default
                            // resource, if present, then gets its index recomputed.
                            settings.clearSection(item.element(), item.section());
                            // Delegate the reindexation
                            if (item.element().defaultResource() != null) {
                                int resourceIndex = settings.indexOf(item.element());
                                item.element().defaultResource().setIndex(resourceIndex);
                            }
                        }
                        // reload the list
                        ImageAdapter.this.loadImages(settings);
                        // refresh the edit fragment
                        refreshEditFragment(fragmentRef.get());
                    }
                }
            }

        }

        /**
         * A DiffUtil implementation that helps to build the changed based on custom contents.
         */
        public static class ImageDiffCallback extends DiffUtil.ItemCallback {

            @Override
            public boolean a(@NonNull Object oldItem, @NonNull Object newItem) {
                // Null-safe resource comparison, identical to CharacterDiffCallback.
                ResourceInfo oldResource = ((ImageItem)oldItem).resource();
                ResourceInfo newResource = ((ImageItem)newItem).resource();
                return oldResource != null ? oldResource.equals(newResource) : newResource == null;
            }

            @Override
            public boolean b(@NonNull Object oldItem, @NonNull Object newItem) {
                // The keys are compared with ==, so for object keys the two items must return the
                // same instance.
                return ((ImageItem)oldItem).key() == ((ImageItem)newItem).key();
            }

        }

    }

    /*
     * HELPERS
     */

    private static byte[] readFontBytes(InputStream in, int limit) throws IOException {
        // Copies the stream in 8192-byte chunks and checks the running total after every write, so
        // no more than one chunk past the limit is ever buffered.
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        final byte[] chunk = new byte[8192];
        int n;
        while ((n = in.read(chunk)) != -1) {
            out.write(chunk, 0, n);
            // The check is >=, so a stream exactly at the limit is refused. With a limit of
            // 12582912, a 12582912-byte file reaches the limit after its 1536th full chunk and
            // yields null. A 12582911-byte file stays at 12582911 after its last read and is
            // returned.
            if (out.size() >= limit) {
                return null;
            }
        }
        // Reached only at end of stream while the total is still below the limit.
        return out.toByteArray();
    }

    public static void refreshEditFragment(WatchFaceEditResourceFragment fragment) {
        // Assumes the parent is a WatchFaceEditMainFragment. The settings come from the parent's
        // viewModelHolder rather than from this fragment's viewModel.
        final WatchFaceEditMainFragment mainFragment = ((WatchFaceEditMainFragment) fragment.getParentFragment());
        final WeakReference<WatchFaceEditFragment> editFragmentRef = mainFragment.editHolder.fragmentRef;
        // Without an edit fragment reference, nothing is refreshed.
        if (editFragmentRef != null) {
            final WatchFaceEditFragment editFragment = editFragmentRef.get();
            final WatchFaceSettings settings = mainFragment.viewModelHolder.settings.d();
            // update adapter
            editFragment.adapter.loadSettings(settings);
            editFragment.updateDialScale();
            editFragment.refreshSelectionList();
            // refresh data
            editFragment.binding.l();
        }
    }

}
