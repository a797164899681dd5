/*
 * Observer with two roles, chosen by kind. With kind 0 it reacts to a list change: once the view
 * model is ready, it builds a pager config and pager, turns the pager's flow into LiveData and
 * observes it with a kind 1 observer on the same fragment. Any other kind takes the emitted
 * PagingData and submits it to the fragment's adapter under the view lifecycle.
 */
package app.bloodpressure.chart;

import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.paging.PagingData;
import androidx.paging.CoM2_2;
import androidx.paging.LpT8_2;
import androidx.paging.coM2_2;

import app.alarm.FragmentSupplier;

import java.util.List;

public final class BloodPressureDetailsObserver implements Observer {

    public final int kind;
    public final BloodPressureChartFragment fragment;

    public BloodPressureDetailsObserver(BloodPressureChartFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object object) {
        switch (kind) {
            case 0 : {

                List result = (List) object;

                // Nothing is set up until the view model reports ready; the incoming list itself
                // is not read further.
                if (fragment.viewModel.isReady()) {

                    // The third config argument depends on the adapter's chart type: 4 when it is
                    // CALENDAR, 6 otherwise.
                    CoM2_2 config = new CoM2_2(
                            3,2,
                            "CALENDAR".equals((String) fragment.adapter.chartType) ? 4 : 6, true
                    );

                    FragmentSupplier supplier = new FragmentSupplier(fragment, 6);
                    LpT8_2 pager = new LpT8_2(
                            new coM2_2(
                                    supplier,
                                    null
                            ), null, config);
                    LiveData pagingData = FlowLiveDataConversions.asLiveData(pager.public_);

                    // Tied to the view lifecycle owner, so paging updates stop when the fragment's
                    // view is destroyed.
                    pagingData.observe(fragment.getViewLifecycleOwner(),
                            new BloodPressureDetailsObserver(fragment, 1));
                }
            } break;
            default : {
                // Uses the view lifecycle, so paging work for this submission follows that view
                // and not the fragment.
                fragment.adapter.submitData(fragment.getViewLifecycleOwner().getLifecycle(), (PagingData) object);
            } break;
        }
    }
}
