/*
 * Binds a weather view model to a card that shows the current conditions, today's high and low,
 * and up to four more forecast rows. The view model's three LiveData sources sit in observer slots
 * 0, 1 and 2: weatherModel, useMetric and forecastSource. throws_ turns a change in a slot into a
 * low dirty bit in mDirtyFlags. catch_ takes and clears those bits, ORs in higher bits that say
 * which values to compute, and writes only the views those bits affect. Construction ends with
 * return_, which requests a full pass with bit 0x20, and every access to mDirtyFlags in this class
 * is made under the instance lock.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.text.format.DateUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import app.adapters.BindingAdapters;
import hu.selronia.tibowa.db.WeatherEntry;
import util.Strings;
import app.weather.WeatherMainViewModel;
import weather.WeatherIcons;

import java.util.List;

public final class ForecastCardBinding extends DetailCardsBinding {

    /**
     * Pairs a layout view ID with the slot of the bindings array that holds that view; the private
     * constructor reads slots 27, 28, 30 and 35 from that array.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // Dirty bits: 0x1 weatherModel, 0x2 useMetric, 0x4 forecastList, 0x20 everything.
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(2131363780, 27);
        sViewsWithIds.put(2131363786, 28);
        sViewsWithIds.put(2131363788, 29);
        sViewsWithIds.put(2131363814, 30);
        sViewsWithIds.put(2131363791, 31);
        sViewsWithIds.put(2131363797, 32);
        sViewsWithIds.put(2131363803, 33);
        sViewsWithIds.put(2131363809, 34);
        sViewsWithIds.put(2131363822, 35);
    }

    /**
     * Asks AUX_2.switch_ for the bindings array of view, passing 36 as the size argument and
     * sViewsWithIds for the listed slots, then hands the array to the private constructor.
     */
    public ForecastCardBinding(View view) {
        this(view, androidx.databinding.AUX_2.switch_(view, 36, null, sViewsWithIds));
    }

    /**
     * Slot 0 is the root SwipeRefreshLayout and slots 1 to 26 are the card's text, image and row
     * views, each cast to the type the superclass constructor expects.
     */
    private ForecastCardBinding(View view, Object[] bindings) {
        super(null, view, (SwipeRefreshLayout) bindings[0], (MaterialCardView) bindings[27],
                (MaterialTextView) bindings[1], (AppCompatImageView) bindings[2], (MaterialTextView) bindings[3],
                (MaterialTextView) bindings[6], (MaterialTextView) bindings[4], (LinearLayoutCompat) bindings[28],
                (MaterialTextView) bindings[5], (MaterialTextView) bindings[8], (AppCompatImageView) bindings[7],
                (MaterialTextView) bindings[10], (LinearLayoutCompat) bindings[9], (MaterialTextView) bindings[11],
                (MaterialTextView) bindings[13], (AppCompatImageView) bindings[12], (MaterialTextView) bindings[15],
                (LinearLayoutCompat) bindings[14], (MaterialTextView) bindings[16], (MaterialTextView) bindings[18],
                (AppCompatImageView) bindings[17], (MaterialTextView) bindings[20], (LinearLayoutCompat) bindings[19],
                (MaterialTextView) bindings[21], (MaterialTextView) bindings[23], (AppCompatImageView) bindings[22],
                (MaterialTextView) bindings[25], (LinearLayoutCompat) bindings[24], (MaterialTextView) bindings[26],
                (ConstraintLayout) bindings[30], (AppCompatImageButton) bindings[35]);
        // Clears the tag on the root and on the 26 bound views before while_ runs.
        refreshLayout.setTag(null);
        titleText.setTag(null);
        iconImage.setTag(null);
        valueText.setTag(null);
        minText.setTag(null);
        maxLabel.setTag(null);
        unitText.setTag(null);
        maxValue.setTag(null);
        maxIcon.setTag(null);
        averageText.setTag(null);
        averageRow.setTag(null);
        averageLabel.setTag(null);
        averageValue.setTag(null);
        averageIcon.setTag(null);
        latestText.setTag(null);
        latestRow.setTag(null);
        latestLabel.setTag(null);
        latestValue.setTag(null);
        latestIcon.setTag(null);
        dateText.setTag(null);
        dateRow.setTag(null);
        dateLabel.setTag(null);
        dateValue.setTag(null);
        dateIcon.setTag(null);
        timeText.setTag(null);
        timeRow.setTag(null);
        timeValue.setTag(null);
        while_(view);
        // Must come last: it sets mDirtyFlags to 0x20 and calls extends_, so the first pass fills
        // every view after all fields are assigned.
        return_();
    }

    /**
     * Performs one binding pass. Dirty bits 0x1, 0x2 and 0x4 pick which sources to reread, and
     * 0x10 and 0x20 stand for all of them. While reading, the method ORs derived bits into its
     * local copy of the flags, and each later block tests its own bit, so an icon, temperature or
     * date line is computed only when the value it depends on exists. The view writes at the end
     * are grouped by low masks: 0x32 for the title, 0x31 for the current conditions, 0x35 for
     * today's range and 0x34 for the forecast rows.
     */
    @Override
    public final void catch_() {
        long dirtyFlags;
        // Takes the pending bits and clears them in one step, so a change reported during the pass
        // sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        WeatherMainViewModel model = viewModel;
        WeatherEntry current;
        int hasThree;
        int hasFour;
        int hasFive;
        int hasTwo;
        int hasCurrent;
        String description;
        String useMetricValue;
        androidx.lifecycle.MediatorLiveData<Object> forecastLiveData;
        List forecast;
        int day1Visibility;
        int day2Visibility;
        int day3Visibility;
        int day4Visibility;
        // Labelled block: the forecast branch breaks out with all its row values set, and every
        // other path falls through to the resets at the end, which leave the size flags and
        // visibilities at zero.
        computeFlags: {
            if ((0x37L & dirtyFlags) != 0L) {
                // The weather entry is also reread when only the list bit is dirty, because
                // today's range depends on both the current entry and the list.
                if ((dirtyFlags & 0x35L) != 0L) {
                    androidx.lifecycle.MediatorLiveData<Object> weatherLiveData;
                    if (model != null) {
                        weatherLiveData = model.weatherModel;
                    } else {
                        weatherLiveData = null;
                    }
                    // Registers weatherLiveData, which may be null, in observer slot 0; throws_
                    // sends changes in that slot to onChangeWeatherModel.
                    import_(0, weatherLiveData);
                    if (weatherLiveData != null) {
                        current = (WeatherEntry) weatherLiveData.getValue();
                    } else {
                        current = null;
                    }
                    if (current != null) {
                        hasCurrent = 1;
                    } else {
                        hasCurrent = 0;
                    }
                    if ((dirtyFlags & 0x31L) != 0L) {
                        // With a current entry this adds 0x20000000000 and 0x80000, which gate the
                        // icon lookup and the rounded current temperature below; without one it
                        // adds other bits, so the icon stays null and the temperature reads 0.
                        dirtyFlags |= hasCurrent != 0 ? 2199023779840L : 1099511889920L;
                    }
                    if ((dirtyFlags & 0x35L) != 0L) {
                        if (hasCurrent != 0) {
                            // 0x8000000 lets the list block below compute hasForecast; without a
                            // current entry hasForecast stays false.
                            dirtyFlags |= 0x8000000L;
                        } else {
                            dirtyFlags |= 0x4000000L;
                        }
                    }
                    // The condition description is read only for the current-conditions group and
                    // goes to minText.
                    if ((dirtyFlags & 0x31L) != 0L && current != null) {
                        description = current.conditionDescription;
                    } else {
                        description = null;
                    }
                } else {
                    current = null;
                    description = null;
                    hasCurrent = 0;
                }
                if ((dirtyFlags & 0x32L) != 0L) {
                    androidx.lifecycle.MediatorLiveData<Object> useMetricLiveData;
                    if (model != null) {
                        useMetricLiveData = model.useMetric;
                    } else {
                        useMetricLiveData = null;
                    }
                    // Slot 1 holds model.useMetric; its value is cast to String and becomes the
                    // title text.
                    import_(1, useMetricLiveData);
                    if (useMetricLiveData != null) {
                        useMetricValue = (String) useMetricLiveData.getValue();
                    } else {
                        useMetricValue = null;
                    }
                } else {
                    useMetricValue = null;
                }
                // With the list bit dirty, the list size decides which of the four rows after
                // entry 0 are shown: row n needs at least n+1 entries, because entry 0 is used for
                // today's range.
                long forecastFlags = dirtyFlags & 0x34L;
                if (forecastFlags != 0L) {
                    if (model != null) {
                        forecastLiveData = model.forecastSource;
                    } else {
                        forecastLiveData = null;
                    }
                    // Registers the list source in observer slot 2, which throws_ maps to bit 0x4.
                    import_(2, forecastLiveData);
                    if (forecastLiveData != null) {
                        forecast = (List) forecastLiveData.getValue();
                    } else {
                        forecast = null;
                    }
                    int size;
                    if (forecast != null) {
                        size = forecast.size();
                    } else {
                        size = 0;
                    }
                    // For a list of 3 entries, hasTwo and hasThree become 1 and hasFour and
                    // hasFive 0, so rows 1 and 2 are made visible (0) and rows 3 and 4 gone (8).
                    if (size >= 3) {
                        hasThree = 1;
                    } else {
                        hasThree = 0;
                    }
                    if (size >= 4) {
                        hasFour = 1;
                    } else {
                        hasFour = 0;
                    }
                    if (size >= 5) {
                        hasFive = 1;
                    } else {
                        hasFive = 0;
                    }
                    if (size >= 2) {
                        hasTwo = 1;
                    } else {
                        hasTwo = 0;
                    }
                    if (forecastFlags != 0L) {
                        // Each size flag adds either the bits that gate reading and formatting its
                        // own list entry below or a different set when the entry is missing, so
                        // forecast.get(n) is reached only after the size check found more than n
                        // entries.
                        dirtyFlags |= hasThree != 0 ? 176095806619648L : 88047903309824L;
                    }
                    if ((dirtyFlags & 0x34L) != 0L) {
                        dirtyFlags |= hasFour != 0 ? 9007199256848512L : 4503599628424256L;
                    }
                    if ((dirtyFlags & 0x34L) != 0L) {
                        dirtyFlags |= hasFive != 0 ? 36028806187712512L : 18014403093856256L;
                    }
                    if ((dirtyFlags & 0x34L) != 0L) {
                        dirtyFlags |= hasTwo != 0 ? 2823545860162048L : 1411772930081024L;
                    }
                    // Row 1 starts as gone (8) and becomes visible (0) only when the list has at
                    // least two entries.
                    day1Visibility = 8;
                    if (hasThree != 0) {
                        day2Visibility = 0;
                    } else {
                        day2Visibility = 8;
                    }
                    if (hasFour != 0) {
                        day3Visibility = 0;
                    } else {
                        day3Visibility = 8;
                    }
                    day4Visibility = hasFive != 0 ? 0 : 8;
                    if (hasTwo != 0) {
                        day1Visibility = 0;
                    }
                    // Skips the resets below, which would otherwise zero the size flags and
                    // visibilities just computed.
                    break computeFlags;
                }
                // List not dirty: no row values are derived, and the row views are not written
                // either, because their write block needs one of the bits in 0x34.
                forecast = null;
                forecastLiveData = null;
                hasTwo = 0;
                day1Visibility = 0;
            } else {
                current = null;
                description = null;
                useMetricValue = null;
                forecast = null;
                forecastLiveData = null;
                hasTwo = 0;
                day1Visibility = 0;
                hasCurrent = 0;
            }
            hasFive = 0;
            day2Visibility = 0;
            day3Visibility = 0;
            hasFour = 0;
            day4Visibility = 0;
            hasThree = 0;
        }
        Drawable currentIcon;
        // Bit 0x20000000000 is set only when a current entry exists; the icon uses that entry's
        // weatherId and hour.
        if ((dirtyFlags & 0x20000000000L) != 0L) {
            byte weatherId;
            int hour;
            if (current != null) {
                hour = current.hour;
                weatherId = current.weatherId;
            } else {
                hour = 0;
                weatherId = 0;
            }
            currentIcon = WeatherIcons.getIcon(for_.getContext(), weatherId, hour);
        } else {
            currentIcon = null;
        }
        float defaultTemperature = 0.0F;
        int currentTemperature;
        // Math.round rounds to the nearest integer with halves going up, so 21.5 becomes 22 and
        // -2.5 becomes -2.
        if ((0x80000L & dirtyFlags) != 0L) {
            currentTemperature = Math.round(current != null ? current.temperatureCurrent : 0.0F);
        } else {
            currentTemperature = 0;
        }
        Drawable day1Icon;
        int day1Min;
        int day1Max;
        Drawable day3Icon;
        Drawable day2Icon;
        boolean hasForecast;
        String day2Date;
        int day2Max;
        int day2Min;
        int day3Max;
        int day3Min;
        int day4Min;
        Drawable day4Icon;
        int day4Max;
        String day1Date;
        String day4Date;
        String day3Date;
        // The mask joins every bit the size checks and the current-entry check can set for
        // list-based values; if none is set, every row value keeps its empty default.
        if ((0xa2a820aaa0a280L & dirtyFlags) != 0L) {
            // This block can also be entered through 0x8000000 alone, when the list was not dirty
            // and forecastLiveData and forecast were left null above, so the list is fetched and
            // slot 2 registered again here.
            if (model != null) {
                forecastLiveData = model.forecastSource;
            }
            import_(2, forecastLiveData);
            if (forecastLiveData != null) {
                forecast = (List) forecastLiveData.getValue();
            }
            // Entry 1 fills row 1, and each of its values (icon, max, date line, min) has its own
            // gate bit from the hasTwo check.
            if ((dirtyFlags & 0x2080000008200L) != 0L) {
                WeatherEntry entry;
                if (forecast != null) {
                    entry = (WeatherEntry) forecast.get(1);
                } else {
                    entry = null;
                }
                if ((dirtyFlags & 0x80000000000L) != 0L) {
                    byte entryWeatherId;
                    if (entry != null) {
                        entryWeatherId = entry.weatherId;
                    } else {
                        entryWeatherId = 0;
                    }
                    // Forecast icons always use hour 12, while the current icon uses the entry's
                    // own hour.
                    day1Icon = WeatherIcons.getIcon(for_.getContext(), entryWeatherId, 12);
                } else {
                    day1Icon = null;
                }
                if ((dirtyFlags & 0x200L) != 0L) {
                    day1Max = Math.round(entry != null ? entry.temperatureMax : 0.0F);
                } else {
                    day1Max = 0;
                }
                if ((dirtyFlags & 0x8000L) != 0L) {
                    String entryDescription;
                    long entryTime;
                    if (entry != null) {
                        entryTime = entry.time;
                        entryDescription = entry.conditionDescription;
                    } else {
                        entryDescription = null;
                        entryTime = 0L;
                    }
                    // The date line starts from DateUtils.formatDateTime of the entry time, then
                    // is combined with a separator character and the condition description through
                    // two cOM1_2.switch_ calls; a missing entry passes time 0 and a null
                    // description.
                    day1Date = androidx.appcompat.widget.cOM1_2.switch_(androidx.appcompat.widget.cOM1_2.switch_(DateUtils.formatDateTime(for_.getContext(),
                            entryTime, 524290), "\u30fb"), entryDescription);
                } else {
                    day1Date = null;
                }
                if ((0x2000000000000L & dirtyFlags) != 0L) {
                    day1Min = Math.round(entry != null ? entry.temperatureMin : 0.0F);
                } else {
                    day1Min = 0;
                }
            } else {
                day1Date = null;
                day1Icon = null;
                day1Min = 0;
                day1Max = 0;
            }
            // Entry 3 fills row 3 under the bits set by the hasFour check.
            if ((0x20000000202080L & dirtyFlags) != 0L) {
                WeatherEntry entry;
                if (forecast != null) {
                    entry = (WeatherEntry) forecast.get(3);
                } else {
                    entry = null;
                }
                if ((dirtyFlags & 0x80L) != 0L) {
                    day3Max = Math.round(entry != null ? entry.temperatureMax : 0.0F);
                } else {
                    day3Max = 0;
                }
                if ((dirtyFlags & 0x20000000000000L) != 0L) {
                    byte entryWeatherId;
                    if (entry != null) {
                        entryWeatherId = entry.weatherId;
                    } else {
                        entryWeatherId = 0;
                    }
                    // Same fixed hour 12 as the other forecast rows.
                    day3Icon = WeatherIcons.getIcon(for_.getContext(), entryWeatherId, 12);
                } else {
                    day3Icon = null;
                }
                if ((dirtyFlags & 0x2000L) != 0L) {
                    String entryDescription;
                    long entryTime;
                    if (entry != null) {
                        entryDescription = entry.conditionDescription;
                        entryTime = entry.time;
                    } else {
                        entryDescription = null;
                        entryTime = 0L;
                    }
                    day3Date = androidx.appcompat.widget.cOM1_2.switch_(androidx.appcompat.widget.cOM1_2.switch_(DateUtils.formatDateTime(for_.getContext(),
                            entryTime, 524290), "\u30fb"), entryDescription);
                } else {
                    day3Date = null;
                }
                if ((0x200000L & dirtyFlags) != 0L) {
                    day3Min = Math.round(entry != null ? entry.temperatureMin : 0.0F);
                } else {
                    day3Min = 0;
                }
            } else {
                day3Date = null;
                day3Icon = null;
                day3Min = 0;
                day3Max = 0;
            }
            if ((0x8000000L & dirtyFlags) != 0L) {
                // A null list counts as having a forecast, because isEmpty is asked only of a
                // non-null list; the today lookup still checks for null, so that case shows 0 for
                // both values.
                hasForecast = !(forecast != null ? forecast.isEmpty() : false);
            } else {
                hasForecast = false;
            }
            // Entry 2 fills row 2 under the bits set by the hasThree check.
            if ((dirtyFlags & 0xa02080000000L) != 0L) {
                WeatherEntry entry;
                if (forecast != null) {
                    entry = (WeatherEntry) forecast.get(2);
                } else {
                    entry = null;
                }
                if ((dirtyFlags & 0x800000000000L) != 0L) {
                    byte entryWeatherId;
                    if (entry != null) {
                        entryWeatherId = entry.weatherId;
                    } else {
                        entryWeatherId = 0;
                    }
                    day2Icon = WeatherIcons.getIcon(for_.getContext(), entryWeatherId, 12);
                } else {
                    day2Icon = null;
                }
                if ((dirtyFlags & 0x2000000000L) != 0L) {
                    day2Max = Math.round(entry != null ? entry.temperatureMax : 0.0F);
                } else {
                    day2Max = 0;
                }
                if ((dirtyFlags & 0x200000000000L) != 0L) {
                    day2Min = Math.round(entry != null ? entry.temperatureMin : 0.0F);
                } else {
                    day2Min = 0;
                }
                if ((dirtyFlags & 0x80000000L) != 0L) {
                    long entryTime;
                    String entryDescription;
                    if (entry != null) {
                        entryDescription = entry.conditionDescription;
                        entryTime = entry.time;
                    } else {
                        entryDescription = null;
                        entryTime = 0L;
                    }
                    day2Date = androidx.appcompat.widget.cOM1_2.switch_(androidx.appcompat.widget.cOM1_2.switch_(DateUtils.formatDateTime(for_.getContext(),
                            entryTime, 524290), "\u30fb"), entryDescription);
                } else {
                    day2Date = null;
                }
            } else {
                day2Date = null;
                day2Icon = null;
                day2Max = 0;
                day2Min = 0;
            }
            // Entry 4 fills row 4 under the bits set by the hasFive check.
            if ((dirtyFlags & 0x80000022800000L) != 0L) {
                WeatherEntry entry;
                if (forecast != null) {
                    entry = (WeatherEntry) forecast.get(4);
                } else {
                    entry = null;
                }
                if ((dirtyFlags & 0x2000000L) != 0L) {
                    String entryDescription;
                    long entryTime;
                    if (entry != null) {
                        entryDescription = entry.conditionDescription;
                        entryTime = entry.time;
                    } else {
                        entryDescription = null;
                        entryTime = 0L;
                    }
                    day4Date = androidx.appcompat.widget.cOM1_2.switch_(androidx.appcompat.widget.cOM1_2.switch_(DateUtils.formatDateTime(for_.getContext(),
                            entryTime, 524290), "\u30fb"), entryDescription);
                } else {
                    day4Date = null;
                }
                if ((0x800000L & dirtyFlags) != 0L) {
                    day4Min = Math.round(entry != null ? entry.temperatureMin : 0.0F);
                } else {
                    day4Min = 0;
                }
                if ((0x80000000000000L & dirtyFlags) != 0L) {
                    byte entryWeatherId = entry != null ? entry.weatherId : (byte) 0;
                    day4Icon = WeatherIcons.getIcon(for_.getContext(), entryWeatherId, 12);
                } else {
                    day4Icon = null;
                }
                if ((dirtyFlags & 0x20000000L) != 0L) {
                    day4Max = Math.round(entry != null ? entry.temperatureMax : 0.0F);
                } else {
                    day4Max = 0;
                }
            } else {
                day4Date = null;
                day4Icon = null;
                day4Min = 0;
                day4Max = 0;
            }
        } else {
            day3Date = null;
            day4Date = null;
            day4Icon = null;
            day2Date = null;
            day1Date = null;
            day2Icon = null;
            day1Icon = null;
            day3Icon = null;
            day4Min = 0;
            day4Max = 0;
            day3Min = 0;
            day1Min = 0;
            day1Max = 0;
            day2Max = 0;
            hasForecast = false;
            day2Min = 0;
            day3Max = 0;
        }
        String day1MaxText;
        String day2MaxText;
        String day1MinText;
        String day3MaxText;
        String day2DateText;
        String day4MinText;
        String day4MaxText;
        Drawable day4IconShown;
        Drawable day2IconShown;
        String day3MinText;
        Drawable day1IconShown;
        Drawable day3IconShown;
        String day2MinText;
        // Rows past the end of the list get empty date strings, null icons and temperatures of 0,
        // so a hidden row keeps no values from an earlier, longer list; with 3 entries, rows 3 and
        // 4 get an empty date and 0 for both temperatures.
        if ((dirtyFlags & 0x34L) != 0L) {
            int day3MaxValue = hasFour != 0 ? day3Max : 0;
            int day1MaxValue = hasTwo != 0 ? day1Max : 0;
            if (hasFour == 0) {
                day3Date = "";
            }
            if (hasTwo == 0) {
                day1Date = "";
            }
            if (hasFour == 0) {
                day3Min = 0;
            }
            if (hasFive == 0) {
                day4Min = 0;
            }
            if (hasFive == 0) {
                day4Date = "";
            }
            if (hasFive == 0) {
                day4Max = 0;
            }
            day2DateText = hasThree == 0 ? "" : day2Date;
            int day2MaxValue = hasThree != 0 ? day2Max : 0;
            day1IconShown = hasTwo == 0 ? null : day1Icon;
            int day2MinValue = hasThree != 0 ? day2Min : 0;
            day2IconShown = hasThree == 0 ? null : day2Icon;
            int day1MinValue = hasTwo != 0 ? day1Min : 0;
            day3IconShown = hasFour == 0 ? null : day3Icon;
            day4IconShown = hasFive == 0 ? null : day4Icon;
            // Strings.concat pairs each rounded value with the degree sign; for example, a max of
            // 17.6 is rounded to 18 first.
            day3MaxText = Strings.concat(day3MaxValue, "\u00b0");
            day1MaxText = Strings.concat(day1MaxValue, "\u00b0");
            day3MinText = Strings.concat(day3Min, "\u00b0");
            day4MinText = Strings.concat(day4Min, "\u00b0");
            day4MaxText = Strings.concat(day4Max, "\u00b0");
            day2MaxText = Strings.concat(day2MaxValue, "\u00b0");
            day2MinText = Strings.concat(day2MinValue, "\u00b0");
            day1MinText = Strings.concat(day1MinValue, "\u00b0");
        } else {
            day1MinText = null;
            day3IconShown = null;
            day1MaxText = null;
            day1IconShown = null;
            day3Date = null;
            day2IconShown = null;
            day2MaxText = null;
            day2MinText = null;
            day2DateText = null;
            day1Date = null;
            day4MinText = null;
            day4MaxText = null;
            day4IconShown = null;
            day3MinText = null;
            day3MaxText = null;
            day4Date = null;
        }
        String currentTemperatureText;
        Drawable currentIconShown;
        if ((dirtyFlags & 0x31L) != 0L) {
            // Without a current entry the icon is cleared and the temperature text is built from 0
            // instead of the rounded value.
            currentIconShown = hasCurrent == 0 ? null : currentIcon;
            currentTemperatureText = Strings.concat(hasCurrent != 0 ? currentTemperature : 0, "\u00b0");
        } else {
            currentTemperatureText = null;
            currentIconShown = null;
        }
        // Today's range needs both a current entry and hasForecast. The branch chosen adds
        // 0x8000000000 and 0x20000, which compute the rounded max and min from entry 0, or adds
        // other bits that leave both at 0.
        long weatherFlags = dirtyFlags & 0x35L;
        if (weatherFlags != 0L) {
            if (hasCurrent == 0) {
                hasForecast = false;
            }
            if (weatherFlags != 0L) {
                if (hasForecast) {
                    dirtyFlags |= 0x8000020000L;
                } else {
                    dirtyFlags |= 0x4000010000L;
                }
            }
        } else {
            hasForecast = false;
        }
        int todayMax;
        int todayMin;
        // Entry 0 is today's entry; get(0) is reached only when hasForecast holds, which rules out
        // an empty list.
        if ((dirtyFlags & 0x8000020000L) != 0L) {
            if (model != null) {
                forecastLiveData = model.forecastSource;
            }
            import_(2, forecastLiveData);
            if (forecastLiveData != null) {
                forecast = (List) forecastLiveData.getValue();
            }
            WeatherEntry today;
            if (forecast != null) {
                today = (WeatherEntry) forecast.get(0);
            } else {
                today = null;
            }
            todayMax = (dirtyFlags & 0x8000000000L) != 0L ? Math.round(today != null ? today.temperatureMax : 0.0F) : 0;
            todayMin = (dirtyFlags & 0x20000L) != 0L ? Math.round(today != null ? today.temperatureMin : defaultTemperature) : 0;
        } else {
            todayMin = 0;
            todayMax = 0;
        }
        long todayFlags = dirtyFlags & 0x35L;
        String todayMaxText;
        String todayMinText;
        if (todayFlags != 0L) {
            // Both values fall back to 0 when hasForecast is false, and both texts are written
            // under the same 0x35 mask.
            int todayMaxShown = !hasForecast ? 0 : todayMax;
            todayMinText = Strings.concat(!hasForecast ? 0 : todayMin, "\u00b0");
            todayMaxText = Strings.concat(todayMaxShown, "\u00b0");
        } else {
            todayMaxText = null;
            todayMinText = null;
        }
        // Writes are grouped by the low bits that changed each value, so a change in one source
        // leaves the other views untouched.
        if ((dirtyFlags & 0x32L) != 0L) {
            BindingAdapters.setText(titleText, useMetricValue);
        }
        if ((dirtyFlags & 0x31L) != 0L) {
            // iconImage, valueText and minText receive the current icon, the current temperature
            // text and the condition description.
            iconImage.setImageDrawable(currentIconShown);
            BindingAdapters.setText(valueText, currentTemperatureText);
            BindingAdapters.setText(minText, description);
        }
        if (todayFlags != 0L) {
            // maxLabel receives today's max text and unitText receives today's min text.
            BindingAdapters.setText(maxLabel, todayMaxText);
            BindingAdapters.setText(unitText, todayMinText);
        }
        // Row 1 is written to maxValue, maxIcon, averageText, averageRow and averageLabel; row 2
        // runs from averageValue to latestLabel, row 3 from latestValue to dateLabel and row 4
        // from dateValue to timeValue. In each row the date view, the icon and the row container
        // share one visibility.
        if ((dirtyFlags & 0x34L) != 0L) {
            BindingAdapters.setText(maxValue, day1Date);
            maxValue.setVisibility(day1Visibility);
            maxIcon.setImageDrawable(day1IconShown);
            maxIcon.setVisibility(day1Visibility);
            BindingAdapters.setText(averageText, day1MaxText);
            averageRow.setVisibility(day1Visibility);
            BindingAdapters.setText(averageLabel, day1MinText);
            BindingAdapters.setText(averageValue, day2DateText);
            averageValue.setVisibility(day2Visibility);
            averageIcon.setImageDrawable(day2IconShown);
            averageIcon.setVisibility(day2Visibility);
            BindingAdapters.setText(latestText, day2MaxText);
            latestRow.setVisibility(day2Visibility);
            BindingAdapters.setText(latestLabel, day2MinText);
            BindingAdapters.setText(latestValue, day3Date);
            latestValue.setVisibility(day3Visibility);
            latestIcon.setImageDrawable(day3IconShown);
            latestIcon.setVisibility(day3Visibility);
            BindingAdapters.setText(dateText, day3MaxText);
            dateRow.setVisibility(day3Visibility);
            BindingAdapters.setText(dateLabel, day3MinText);
            BindingAdapters.setText(dateValue, day4Date);
            dateValue.setVisibility(day4Visibility);
            dateIcon.setImageDrawable(day4IconShown);
            dateIcon.setVisibility(day4Visibility);
            BindingAdapters.setText(timeText, day4MaxText);
            timeRow.setVisibility(day4Visibility);
            BindingAdapters.setText(timeValue, day4MinText);
        }
    }

    /**
     * Reports whether any dirty bit is pending; the next catch_ clears them and makes this false
     * again.
     */
    @Override
    public final boolean native_() {
        synchronized (this) {
            if (mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    /**
     * Only fieldId 0 sets bit 0x2 and counts as a change; any other field id is ignored and
     * returns false.
     */
    public final boolean onChangeUseMetric(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 2L;
                return true;
            }
        }
        return false;
    }

    /**
     * Only fieldId 0 sets bit 0x1 and counts as a change; any other field id returns false.
     */
    public final boolean onChangeWeatherModel(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    /**
     * Replaces the flags with 0x20 instead of ORing, and every write block's mask includes that
     * bit, so the next pass rewrites every view; then calls extends_.
     */
    @Override
    public final void return_() {
        synchronized (this) {
            mDirtyFlags = 32L;
        }
        extends_();
    }

    /**
     * Dispatches a change by observer slot: slot 0 goes to onChangeWeatherModel, slot 1 to
     * onChangeUseMetric and slot 2 sets bit 0x4 here; any other slot returns false. In each case
     * only fieldId 0 counts as a change.
     */
    @Override
    public final boolean throws_(int localFieldId, int fieldId, Object object) {
        if (localFieldId != 0) {
            boolean changed = true;
            if (localFieldId != 1) {
                if (localFieldId != 2) {
                    return false;
                }
                androidx.lifecycle.MediatorLiveData<Object> liveData = (androidx.lifecycle.MediatorLiveData<Object>) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 4L;
                    }
                } else {
                    changed = false;
                }
                return changed;
            }
            androidx.lifecycle.MediatorLiveData<Object> liveData = (androidx.lifecycle.MediatorLiveData<Object>) object;
            return onChangeUseMetric(fieldId);
        }
        androidx.lifecycle.MediatorLiveData<Object> liveData = (androidx.lifecycle.MediatorLiveData<Object>) object;
        return onChangeWeatherModel(fieldId);
    }
}
