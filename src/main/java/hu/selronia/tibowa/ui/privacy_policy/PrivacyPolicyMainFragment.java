/*
 * Shows a two-page tab pager of privacy policy screens with every ad hook turned off, and provides
 * a static integrity check that an activity can call. The view lifecycle drives the pager:
 * onCreateView inflates the binding, onViewCreated builds a CallPagerAdapter that is given any
 * child fragments already restored, and onDestroyView drops those references and then the binding.
 * The check runs in a fixed order: package and class checks through reflection, then
 * class-presence probes, then a debug bit and a signing-certificate comparison. It stops at the
 * first step that fails.
 */
package hu.selronia.tibowa.ui.privacy_policy;

import app.di.ServiceLocator;

import app.dispatch.SwitchDispatcher;

import app.watch.AppConstants;
import app.watch.PreferenceStore;
import app.watch.StringDecoder;

import app.binding.TabPagerBinding2;

import app.ads.AdFragment;
import app.ads.BaseAdActivity;

import app.settings.CallPagerAdapter;

import app.consent.PrivacyPolicyInfoFragment;
import app.consent.PrivacyPolicyEuConsentFragment;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

import app.support.MultiCallback;
import com.google.android.material.tabs.TabLayoutMediator;

import hu.selronia.tibowa.R;

public final class PrivacyPolicyMainFragment extends AdFragment {
    public TabPagerBinding2 binding;
    public CallPagerAdapter pagerAdapter;

    /**
     * Returns true only when every step passes and the certificate character matches the sig_cs
     * resource; any failed step, thrown exception or loadable probed class returns false. Tamper
     * is reported for the package, prefix, reflection and debug-bit failures, but not when a
     * probed class loads or when the final comparison fails or throws.
     */
    public static final boolean isDeviceCompromised(BaseAdActivity context) {
        try {
            // Compare the installed package info with the running application class and package
            Class<?> managerCls = Class.forName(StringDecoder.decodeString(9, new byte[]{}));
            // Calls a method looked up by decoded name on the context's PackageManager, with this
            // package's name and flags 0. The two fields read below come from the object it
            // returns.
            Object deviceObject = managerCls.getMethod(StringDecoder.decodeString(9, new byte[]{}), String.class, int.class)
                    .invoke(context.getPackageManager(), context.getPackageName(), 0);
            Class<?> infoCls = deviceObject.getClass();
            String applicationName = infoCls.getField(PreferenceStore.decode(2, new byte[]{})).get(deviceObject).toString();
            Object sourceDir = infoCls.getField(PreferenceStore.decode(2, new byte[]{})).get(deviceObject);
            // Fails when the second field is non-null and its text is not contained in the
            // registered application class's canonical name. It also fails when that class differs
            // from the class of the activity's own Application.
            if((sourceDir != null && !ServiceLocator.getApplicationInstance().getClass().getCanonicalName().contains(sourceDir.toString()))
                    || !ServiceLocator.getApplicationInstance().getClass().equals(context.getApplication().getClass())) {
                ServiceLocator.getTamperReporter().reportTamper(null, null);
                return  false;
            }
            // Both the first field's text and the running application's package must start with
            // the configured prefix; each mismatch is reported and returns false.
            String prefix = AppConstants.packagePrefix;
            if(!applicationName.startsWith(prefix)) {
                ServiceLocator.getTamperReporter().reportTamper(null, null);
                return  false;
            }
            String currentApp = ServiceLocator.getApplicationInstance().getClass().getPackage().getName();

            if(!currentApp.startsWith(prefix)) {
                ServiceLocator.getTamperReporter().reportTamper(null, null);
                return  false;
            }
        } catch (Exception e) {
            ServiceLocator.getTamperReporter().reportTamper(null, null);
            return  false;
        }

        // Each probe fails the check if the named class can be loaded; the swallowed exception is
        // the passing path and lets the next probe run.
        try {
            Class.forName(AppConstants.suspectClassA);
            return  false;
        } catch (Exception e) {
        }
        try {
            Class.forName(AppConstants.suspectClassB);
            return false;
        } catch (Exception e) {
        }

        // These two classes are looked up through the activity's class loader without being
        // initialised. Both must load for false to be returned, since a failure on either one
        // falls through to the empty catch.
        ClassLoader Activityclz = context.getClass().getClassLoader();

        try {
            Class.forName(AppConstants.suspectClassC,false, Activityclz);

            Class.forName(AppConstants.suspectClassD, false, Activityclz);
            return false;
        } catch (Exception ignore) {
        }

        try {
            // Compare a character of the signing certificate with a stored resource value
            Object packlg = PackageManager.class.getMethod(StringDecoder.decodeString(10, new byte[]{}), String.class, int.class)
                    .invoke(context.getPackageManager(), context.getPackageName(), PackageManager.GET_SIGNATURES );
            // Reads the signature array from a declared field of the returned package object and
            // turns its first entry into characters through a method resolved by decoded name. An
            // empty array throws and ends in false.
            Object[] sig = (Object[]) packlg.getClass().getDeclaredField(StringDecoder.decodeString(10, new byte[]{})).get(packlg);
            char[] sigcb = (char[]) Class.forName(StringDecoder.decodeString(10, new byte[]{}))
                    .getDeclaredMethod(StringDecoder.decodeString(10, new byte[]{}))
                    .invoke(sig[0]);
            ApplicationInfo ap = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
            // Tests bit 1 of an integer field of the ApplicationInfo read by decoded name; for
            // example 2 or 3 sets in_debug, while 1 or 4 does not.
            boolean in_debug = (ap.getClass().getField(PreferenceStore.decode(7, new byte[]{})).getInt(ap)>>1&1) !=0;
            if(in_debug) {
                ServiceLocator.getTamperReporter().reportTamper(null, null);
                return  false;
            }
            // A certificate string of 700 or fewer characters throws on this index and returns
            // false through the catch below.
            return sigcb[700] == context.getString(R.string.sig_cs)
                    .charAt(0);

        } catch (Exception e) {
            return false;
        }
    }

    /**
     * All three ad hooks return false, marking native, banner and interstitial ads as disabled for
     * this screen.
     */
    @Override
    public final boolean isNativeAdEnabled() {
        return false;
    }

    @Override
    public final boolean isBannerAdEnabled() {
        return false;
    }

    @Override
    public final boolean isInterstitialEnabled() {
        return false;
    }



    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container. Making the view lifecycle owner the
        // binding's owner ties bound data to the view rather than to the fragment.
        binding = TabPagerBinding2.inflate(inflater, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        return binding.getRoot();
    }

    @Override
    public final void onDestroyView() {
        // Clears the weak page references and drops the adapter before calling super, so no page
        // fragment stays reachable through this fragment once its view is gone. The binding is
        // released last.
        if (pagerAdapter != null) {
            if (pagerAdapter.pageDefault != null) {
                pagerAdapter.pageDefault.clear();
                pagerAdapter.pageDefault = null;
            }

            if (pagerAdapter.pageExtended != null) {
                pagerAdapter.pageExtended.clear();
                pagerAdapter.pageExtended = null;
            }

            pagerAdapter = null;
        }

        super.onDestroyView();
        binding = null;
    }

    @Override
    public final void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // After recreation the child fragment manager can already hold restored page fragments.
        // They are handed to the new adapter by type as weak references, so the adapter's hold
        // does not keep them alive.
        final CallPagerAdapter adapter = new CallPagerAdapter(2, this);
        for (final Fragment fragment : getChildFragmentManager().getFragments()) {
            if (fragment instanceof PrivacyPolicyInfoFragment) {
                adapter.pageDefault = new WeakReference<>(fragment);
            } else if (fragment instanceof PrivacyPolicyEuConsentFragment) {
                adapter.pageExtended = new WeakReference<>(fragment);
            }
        }
        pagerAdapter = adapter;
        binding.pager.setAdapter(pagerAdapter);
        // Keep every page cached in the pager's inner RecyclerView
        final View child = binding.pager.getChildAt(0);
        if (child instanceof RecyclerView) {
            final RecyclerView recyclerView = (RecyclerView) child;
            // Using the page count as the cache size (2 here) lets the views of both pages stay
            // cached.
            final int pages = pagerAdapter.getItemCount();
            recyclerView.setItemViewCacheSize(pages);
        }
        // A limit of 1 keeps the neighbouring page built as well, which with two pages covers both
        // of them.
        binding.pager.setOffscreenPageLimit(1);
        binding.pager.setPageTransformer(new MultiCallback(0));
        // The mediator reads the pager's adapter when it is attached, so this must run after
        // setAdapter. Passing false means tabs are not rebuilt when the adapter's data changes.
        new TabLayoutMediator(binding.tabLayout, binding.pager, false, new SwitchDispatcher(26)).attach();
    }


}
