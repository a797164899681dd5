/*
 * Refreshes the item decorations of a list fragment's two RecyclerViews after its list changes.
 * Kind 0 posts a kind-1 copy to the fragment view's message queue, and kind 1 invalidates
 * decorations on firstList and secondList. Both reach the fragment through the adapter's weak
 * reference, which must still hold it.
 */
package app.ui;

import java.lang.ref.Reference;

public final class DecorationRefresher implements Runnable
{
    public final int kind;
    public final DeviceAdapter adapter;

    public DecorationRefresher(DeviceAdapter adapter, int kind)
    {
        this.kind = kind;
        this.adapter = adapter;
    }

    @Override
    public final void run()
    {
        switch (this.kind)
        {
            case 0:
            {
                // Run the refresh again from the view's message queue.
                DeviceAdapter adapter = this.adapter;
                ((ListFragment) adapter.fragmentRef.get()).getView().post(new DecorationRefresher(adapter, 1));
                break;
            }
            default:
            {
                Reference fragmentRef = this.adapter.fragmentRef;
                ((ListFragment) fragmentRef.get()).binding.firstList.invalidateItemDecorations();
                ((ListFragment) fragmentRef.get()).binding.secondList.invalidateItemDecorations();
            }
        }
    }
}
