/*
 * Routes list-change callbacks and item comparisons to one of five targets chosen by type. Types
 * 0, 1, 2 and any other value point at an adapter, which gets the matching notify call. Type 3
 * instead drives a TextFragment whose replacement chips sit directly in a view container. The
 * move, insert, remove and change methods mirror each range onto the adapter or the chips, compare
 * orders items, and native_ and public_ report content and identity equality. For type 3 the
 * insert and change paths read textFragment.replacements by index, so that list must already hold
 * the new items.
 */
package app.ui;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.nul_2;

import com.google.android.material.chip.Chip;

import app.chart.label.WatchFaceElement;
import app.chart.label.WatchFaceElement2;
import app.chart.paint.Utils;
import app.dialog.MultiTypeAdapter;
import hu.selronia.tibowa.R;
import hu.selronia.tibowa.db.BatteryEntity;
import hu.selronia.tibowa.db.NotificationCorrection;
import hu.selronia.tibowa.ui.text.TextFragment;
import hu.selronia.tibowa.ui.watch_face.WatchFaceAdapter;
import app.ui.editor.CharReplacementRule;
import app.ui.editor.ReplacementChipClickListener;


public final class SortedItemCallback extends nul_2 {
    // Selects which kind of target this callback serves
    public final int type;
    /**
     * Cast in every branch to the class that matches type; a mismatched pairing throws
     * ClassCastException on the first callback.
     */
    public final Object target;
    public SortedItemCallback(Object target, int type) {this.type = type; this.target = target;}
    @Override
    public void catch_(int fromPosition, int toPosition) {
        switch (type) {
            case 0: ((BatteryHistoryAdapter) target).notifyItemMoved(fromPosition, toPosition); break;
            case 1: ((DiscoverAdapter) target).notifyItemMoved(fromPosition, toPosition); break;
            case 2: ((MultiTypeAdapter) target).notifyItemMoved(fromPosition, toPosition); break;
            // Type 3 has no adapter, so the chip view itself is moved: it is read before
            // removeViewAt so the reference survives, then reinserted at toPosition.
            case 3: { TextFragment textFragment = (TextFragment) target;
                View v = textFragment.binding.replacementContainer.getChildAt(fromPosition);
                textFragment.binding.replacementContainer.removeViewAt(fromPosition);
                textFragment.binding.replacementContainer.addView(v, toPosition);
            break; }
            default: ((WatchFaceAdapter) target).notifyItemMoved(fromPosition, toPosition); break;
        }
    }

    @Override
    public void class_(int position, int count) {
        switch (type) {
            case 0: ((BatteryHistoryAdapter) target).notifyItemRangeInserted(position, count); break;
            case 1: ((DiscoverAdapter) target).notifyItemRangeInserted(position, count); break;
            case 2: ((MultiTypeAdapter) target).notifyItemRangeInserted(position, count); break;
            // Builds one chip per inserted rule at the same index it has in replacements, keeping
            // the container's child order parallel to that list; listener mode 0 is set for the
            // chip click and mode 1 for its close icon.
            case 3: for (int i = position; i < position + count; i++) {
                TextFragment textFragment = (TextFragment) target;
                Chip c = (Chip) View.inflate(textFragment.getContext(), R.layout.item_chip, null);
                c.setText(buildChipLabel((CharReplacementRule) textFragment.replacements.get(i)));
                c.setOnClickListener(new ReplacementChipClickListener(this, 0));
                c.setOnCloseIconClickListener(new ReplacementChipClickListener(this, 1));
                textFragment.binding.replacementContainer.addView(c, i);
            }
            break;
            default: ((WatchFaceAdapter) target).notifyItemRangeInserted(position, count); break;
        }

    }

    @Override
    public void const_(int position, int count) {
        switch (type) {
            case 0: ((BatteryHistoryAdapter) target).notifyItemRangeRemoved(position, count); break;
            case 1: ((DiscoverAdapter) target).notifyItemRangeRemoved(position, count); break;
            case 2: ((MultiTypeAdapter) target).notifyItemRangeRemoved(position, count); break;
            // Because of the null check below, a range that reaches past the last chip finishes
            // without an exception.
            case 3: for (int i = position; i < position + count; i++) {
                TextFragment textFragment = (TextFragment) target;
                // Later chips shift down after each removal, so always remove at the range start
                if (textFragment.binding.replacementContainer.getChildAt(position) != null) {
                    textFragment.binding.replacementContainer.removeViewAt(position);
                }
            }
            break;
            default: ((WatchFaceAdapter) target).notifyItemRangeRemoved(position, count); break;
        }

    }

    @Override
    public int compare(Object item1, Object item2) {
        switch (type) {
            case 0: {
                final BatteryEntity o1 = (BatteryEntity) item1;
                final BatteryEntity o2 = (BatteryEntity) item2;
                // The times are passed second item first, so the order is reversed compared with
                // passing o1.time first.
                return Utils.compareLongs(o2.time, o1.time, -1);
            }
            case 1: {
                DiscoverItem lhs = (DiscoverItem) item1;
                DiscoverItem rhs = (DiscoverItem) item2;
                // Equal addresses tie at once, before selection, support or signal strength is
                // looked at.
                if (lhs.address.compareTo(rhs.address) == 0) return 0;
                if (lhs.selected && rhs.selected)
                    return 0;
                if (lhs.selected)
                    return -1;
                // Ranking: selected devices first, then a supported miBandType ahead of an
                // unsupported one, then signal strength.
                if (rhs.selected || (rhs.miBandType.isSupported() && !lhs.miBandType.isSupported()))
                    return 1;
                if (lhs.miBandType.isSupported() && !rhs.miBandType.isSupported())
                    return -1;
                // Negated so the higher rssi sorts first: for -40 against -70, Integer.compare
                // gives 1, which is returned as -1.
                return -Integer.compare(lhs.rssi, rhs.rssi);
            }
            case 2: {
                MultiTypeAdapter adapter = (MultiTypeAdapter) target;
                final NotificationCorrection o1 = (NotificationCorrection) item1;
                final NotificationCorrection o2 = (NotificationCorrection) item2;
                // Entries with a non-empty find sort ahead of those with an empty one; when both
                // have one, find is collated and replace breaks ties.
                if (!o1.find.isEmpty() || !o2.find.isEmpty()) {
                    if (!o1.find.isEmpty() && o2.find.isEmpty()) return -1;
                    if (o1.find.isEmpty() && !o2.find.isEmpty()) return 1;
                    final int res = adapter.collator.compare(o1.find, o2.find);
                    if (res == 0) return adapter.collator.compare(o1.replace, o2.replace);
                    return res;
                }
                // Reached only when both find strings are empty, so the order falls to replace,
                // with non-empty first.
                if (!o1.replace.isEmpty() && o2.replace.isEmpty()) return -1;
                if (o1.replace.isEmpty() && !o2.replace.isEmpty()) return 1;
                return adapter.collator.compare(o1.replace, o2.replace);
            }
            case 3: {
                TextFragment textFragment = (TextFragment) target;
                CharReplacementRule s1 = (CharReplacementRule) item1;
                CharReplacementRule s2 = (CharReplacementRule) item2;
                if (s1 == null && s2 == null) {
                    return -1;
                }
                if (s1 == null && s2 != null) {
                    return 1;
                }
                if (s1 != null && s2 == null) {
                    return -1;
                }
                // Only find is collated, so two rules with the same find and different replace
                // compare as 0.
                if (textFragment.collator != null) {
                    return textFragment.collator.compare(s1.find, s2.find);
                }
                // treat both strings as equal
                return 0;
            }
            default: WatchFaceElement s1 = (WatchFaceElement2) item1;
                WatchFaceElement s2 = (WatchFaceElement2) item2;
                if (s1 == null && s2 == null) {
                    return -1;
                }
                if (s1 == null && s2 != null) {
                    return 1;
                }
                if (s1 != null && s2 == null) {
                    return -1;
                }
                // Orders by the declaration position of each element's type in its enum, so
                // elements of the same type tie.
                return Integer.compare(s1.getWatchFaceElementType().ordinal(), s2.getWatchFaceElementType().ordinal());
        }

    }

    @Override
    public void static_(int position, int count) {
        switch (type) {
            case 0: ((BatteryHistoryAdapter) target).notifyItemRangeChanged(position, count); break;
            case 1: ((DiscoverAdapter) target).notifyItemRangeChanged(position, count); break;
            case 2: ((MultiTypeAdapter) target).notifyItemRangeChanged(position, count); break;
            // Relabels existing chips in place; for each index in the range, getChildAt(i) must
            // return a Chip, because the cast and setText assume one.
            case 3: for (int i = position; i < position + count; i++) {
                TextFragment textFragment = (TextFragment) target;
                Chip chip = (Chip) textFragment.binding.replacementContainer.getChildAt(i);
                chip.setText(buildChipLabel((CharReplacementRule) textFragment.replacements.get(i)));
            }
            break;
            default: ((WatchFaceAdapter) target).notifyItemRangeChanged(position, count); break;
        }

    }

    @Override
    public boolean native_(Object item1, Object item2) {
        switch (type) {
            case 0: final BatteryEntity n1 = (BatteryEntity) item1;
                final BatteryEntity n2 = (BatteryEntity) item2;
                return n1.id == n2.id;
            case 1: DiscoverItem i1 = (DiscoverItem) item1;
                DiscoverItem i2 = (DiscoverItem) item2;
                return i1.address.equals(i2.address);
            case 2: final NotificationCorrection o1 = (NotificationCorrection) item1;
                final NotificationCorrection o2 = (NotificationCorrection) item2;
                // replace may be null here: two null values match, and a non-null value must equal
                // the other side.
                return o1.id == o2.id && o1.groupId == o2.groupId && o1.find.equals(o2.find) && (o1.replace == null && o2.replace == null || (o1.replace != null && o1.replace.equals(o2.replace)));
            case 3: CharReplacementRule s1 = (CharReplacementRule) item1;
                CharReplacementRule s2 = (CharReplacementRule) item2;
                if (s1 == null && s2 == null) return true;
                if ((s1 == null && s2 != null) || (s1 != null &&  s2 == null)) return false;
                if (s1 == s2) return true;
                return s1.find.equals(s2.find) && s1.replace.equals(s2.replace);
            default: WatchFaceElement2 elem1 = (WatchFaceElement2) item1;
                WatchFaceElement2 elem2 = (WatchFaceElement2) item2;
                return elem1.isSameAs(elem2);
        }

    }

    @Override
    public boolean public_(Object item1, Object item2) {
        switch (type) {
            case 0: final BatteryEntity n1 = (BatteryEntity) item1;
                final BatteryEntity n2 = (BatteryEntity) item2;
                return n1.id == n2.id;
            case 1: DiscoverItem i1 = (DiscoverItem) item1;
                DiscoverItem i2 = (DiscoverItem) item2;
                return i1.address.equals(i2.address);
            case 2: return (NotificationCorrection) item1 == (NotificationCorrection) item2;
            case 3: CharReplacementRule s1 = (CharReplacementRule) item1;
                CharReplacementRule s2 = (CharReplacementRule) item2;
                return s1.equals(s2);
            default: WatchFaceElement elem1 = (WatchFaceElement2) item1;
                WatchFaceElement elem2 = (WatchFaceElement2) item2;
                return elem1.getWatchFaceElementType() == elem2.getWatchFaceElementType();
        }

    }
    /**
     * Formats a rule as find, two spaces, an arrow, two spaces, replace, then covers the middle
     * four characters with an arrow icon. For find "ab" and replace "x" the text is "ab  ->  x"
     * and the span runs from 3 to 7, replacing " -> " and leaving one space on each side.
     */
    public SpannableString buildChipLabel(CharReplacementRule s) {
        SpannableString ss = new SpannableString(s.find + "  ->  " + s.replace);
        TextFragment textFragment = (TextFragment) target;
        Drawable d = AppCompatResources.getDrawable(textFragment.getContext(), R.drawable.ic_baseline_arrow_forward_24);
        // Width and height come from the same helper call with 14, so the icon is square.
        d.setBounds(0,0,(int)com.bumptech.glide.prN_2.if__2(textFragment.getContext(), 14),(int)com.bumptech.glide.prN_2.if__2(textFragment.getContext(), 14));
        d.setTintList(ColorStateList.valueOf(com.bumptech.glide.prN_2.implements_(textFragment.getContext())));
        ImageSpan span = new ImageSpan(d, DynamicDrawableSpan.ALIGN_CENTER);
        ss.setSpan(span, s.find.length()+1, s.find.length()+5, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return ss;
    }
}
