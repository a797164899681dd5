/*
 * Draws a six-column bar chart of how a workout's pulse samples spread across percentage bands of
 * a given maximum. setWorkoutData divides each sample by pulseMaxUser, buckets the result into
 * bands ending at 50, 60, 70, 80, 90 and above, and stores each band's rounded share of all
 * samples in zonePercents. onDraw always draws the ticks and band labels. Once zonePercents has
 * entries it scales bars so the largest share reaches topPadding; before that it draws a
 * placeholder text. The Paint objects and sizes are set up in the constructor, and onDraw only
 * adjusts the bar color, text size and alignment on them.
 */
package hu.selronia.tibowa.ui.workout;

import app.chart.paint.Utils;

import app.ui.support.ColorResources;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.SparseIntArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.prN_2;

import hu.selronia.tibowa.db.WorkoutValueEntity;

import app.workout.WorkoutDailyData;

public class WorkoutHeartRateZoneView extends AppCompatImageView {

    /**
     * gridPaint draws the ticks and the baseline, and barPaint fills the bars, its color set per
     * band in onDraw.
     */
    public final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * labelPaint draws the band labels under the axis, valuePaint the share above each bar and
     * emptyPaint the placeholder text.
     */
    public final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Each size comes from prN_2.if__2 with the number given in the constructor and stays fixed
     * for the life of the view.
     */
    public final float gridStrokeWidth;
    public final float labelOffset;

    public final float tickLength;

    public final float percentTextSize;
    public final float labelTextSize;
    public final float valueTextSize;

    public final Path linePath = new Path();
    /**
     * Recomputed on every onDraw as the canvas height minus bottomPadding. It is the baseline, and
     * the band labels go in the space below it.
     */
    public float bottomY;
    public final float leftPadding;
    public final float topPadding;
    public final float bottomPadding;

    /**
     * The key is the band index 0-5 and the value is its share of the samples in whole percent. It
     * stays empty until setWorkoutData runs, and onDraw uses that to choose between bars and the
     * placeholder.
     */
    public final SparseIntArray zonePercents = new SparseIntArray(6);
    public float canvasWidth;

    public WorkoutHeartRateZoneView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        gridStrokeWidth = prN_2.if__2(getContext(), 1);
        labelOffset = prN_2.if__2(getContext(), 3);
        tickLength = prN_2.if__2(getContext(), 4);

        percentTextSize = prN_2.if__2(getContext(), 8);
        labelTextSize = prN_2.if__2(getContext(), 10);
        valueTextSize = prN_2.if__2(getContext(), 11);

        bottomPadding = prN_2.if__2(getContext(), 14);

        // The same grid color is reused for emptyPaint and as the default bar color in onDraw.
        int gridColor = prN_2.implements_(getContext());
        gridPaint.setColor(gridColor);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeCap(Paint.Cap.BUTT);
        gridPaint.setStrokeJoin(Paint.Join.MITER);
        gridPaint.setStrokeWidth(gridStrokeWidth);

        linePaint.setColor(prN_2.protected_(getContext()));
        linePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setStrokeWidth(tickLength);

        barPaint.setColor(prN_2.transient_(getContext()));
        barPaint.setStyle(Paint.Style.FILL);

        labelPaint.setColor(prN_2.strictfp_(getContext()));
        labelPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        labelPaint.setTextSize(labelTextSize);

        valuePaint.setColor(prN_2.protected_(getContext()));
        valuePaint.setStyle(Paint.Style.FILL);
        valuePaint.setHinting(Paint.HINTING_ON);
        valuePaint.setTextSize(valueTextSize);
        valuePaint.setFakeBoldText(true);
        // Center alignment here is only the starting state, because onDraw switches valuePaint
        // between CENTER and LEFT for each bar.
        valuePaint.setTextAlign(Paint.Align.CENTER);

        emptyPaint.setColor(gridColor);
        emptyPaint.setStyle(Paint.Style.FILL);
        emptyPaint.setTextAlign(Paint.Align.CENTER);
        emptyPaint.setHinting(Paint.HINTING_ON);
        emptyPaint.setTextSize(prN_2.if__2(getContext(), 16));
        emptyPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.ITALIC));

        leftPadding = prN_2.if__2(getContext(), 0);
        topPadding = prN_2.if__2(getContext(), 16);
    }

    /**
     * Each sample is divided by pulseMaxUser and truncated to a whole percent. For example, 150
     * against 185 is 81.08, truncated to 81, which falls in the band above 80, index 4.
     */
    public final void setWorkoutData(@NonNull WorkoutDailyData workoutData, int pulseMaxUser) {
        int z50 = 0, z60 = 0, z70 = 0, z80 = 0, z90 = 0, z100 = 0;

        // Bands are checked from the lowest up, and continue stops at the first match, so each
        // sample is counted in exactly one band. Upper bounds are inclusive: 50 goes to index 0,
        // and anything above 90 goes to index 5.
        for (WorkoutValueEntity pt : workoutData.pulseEntries) {

            int percentPulse = (int) ((pt.value / (float) pulseMaxUser) * 100);
            if (percentPulse <= 50) {
                z50++;
                continue;
            }
            if (percentPulse <= 60) {
                z60++;
                continue;
            }
            if (percentPulse <= 70) {
                z70++;
                continue;
            }
            if (percentPulse <= 80) {
                z80++;
                continue;
            }
            if (percentPulse <= 90) {
                z90++;
                continue;
            }
            z100++;
        }
        // Each count becomes Math.round(count / total * 100), rounded per band, so the shares need
        // not sum to 100; 3 of 7 samples gives 42.86, stored as 43. A zero count stores 0 without
        // dividing, so an empty list adds no division. append with keys 0-5 replaces any existing
        // value, so repeated calls keep six entries.
        if (z50 > 0) {
            zonePercents.append(0, Math.round(((float) z50 / (float) workoutData.pulseEntries.size()) * 100));
        } else {
            zonePercents.append(0, 0);
        }

        if (z60 > 0) {
            zonePercents.append(1, Math.round(((float) z60 / (float) workoutData.pulseEntries.size()) * 100));
        } else {
            zonePercents.append(1, 0);
        }

        if (z70 > 0) {
            zonePercents.append(2, Math.round(((float) z70 / (float) workoutData.pulseEntries.size()) * 100));
        } else {
            zonePercents.append(2, 0);
        }
        if (z80 > 0) {
            zonePercents.append(3, Math.round(((float) z80 / (float) workoutData.pulseEntries.size()) * 100));
        } else {
            zonePercents.append(3, 0);
        }
        if (z90 > 0) {
            zonePercents.append(4, Math.round(((float) z90 / (float) workoutData.pulseEntries.size()) * 100));
        } else {
            zonePercents.append(4, 0);
        }
        if (z100 > 0) {
            zonePercents.append(5, Math.round(((float) z100 / (float) workoutData.pulseEntries.size()) * 100));
        } else {
            zonePercents.append(5, 0);
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int zones = zonePercents.size();
        boolean enabled = zones > 0;

        // bottomY and canvasWidth are taken from the canvas on each draw, so a resize needs no
        // extra handling.
        bottomY = canvas.getHeight() - bottomPadding;
        canvasWidth = canvas.getWidth();

        // width of one zone column on the X axis (six zones)
        float zonePtX = (canvasWidth - leftPadding) / 6.0f;

        for (int i = 0; i < 6; i++) {

            // pos is the right edge of column i, and the column center is pos - zonePtX / 2. With
            // a width of 660 and leftPadding 60, zonePtX is 100, column 0 spans 60 to 160, and its
            // center is 110.
            float pos = leftPadding + (i + 1) * zonePtX;
            String label;

            // draw visual ticks of zones
            if (i < 5) {
                // Ticks are drawn on the five inner column boundaries; the right edge of the last
                // column gets none.
                canvas.drawLine(pos, bottomY, pos, bottomY + tickLength, gridPaint);
            }
            // draw labels

            switch (i) {
                // Each column is labeled with its band's upper bound. Column 0 gets an empty
                // label, so only a "%" is drawn there.
                case 5:
                    label = "100";
                    break;
                case 4:
                    label = "90";
                    break;
                case 3:
                    label = "80";
                    break;
                case 2:
                    label = "70";
                    break;
                case 1:
                    label = "60";
                    break;

                default:
                    label = "";
            }
            // Alignment and size are reset on each pass because the "%" step below changes them to
            // LEFT and the smaller percentTextSize.
            labelPaint.setTextAlign(Paint.Align.CENTER);
            labelPaint.setTextSize(labelTextSize);
            canvas.drawText(label,
                    (pos - zonePtX / 2.0f) - labelOffset,
                    canvas.getHeight(),
                    labelPaint);

            // The "%" starts half the label's width to the right of the column center, so it
            // follows the centered number; both are shifted left by labelOffset.
            float valueLen = labelPaint.measureText(label);
            labelPaint.setTextAlign(Paint.Align.LEFT);

            labelPaint.setTextSize(percentTextSize);
            canvas.drawText("%",
                    (pos - zonePtX / 2.0f) + valueLen / 2.0f - labelOffset,
                    canvas.getHeight(),
                    labelPaint);
        }
        if (enabled) {

            linePath.reset();
            if (!linePath.isEmpty()) {
                canvas.drawPath(linePath, linePaint);
            }

            // maxValue is the largest band share, and vertScale maps it to the full height between
            // topPadding and bottomY. For example, bottomY 300, topPadding 20 and a top share of
            // 50 give 5.6 pixels per percent, so a 25% bar is 140 pixels tall.
            int maxValue = 0;
            for (int i = 0; i <= 5; i++) {
                int percent = zonePercents.get(i);
                if (percent > maxValue) {
                    maxValue = percent;
                }
            }

            float vertScale = ((bottomY - topPadding) / maxValue);

            for (int i = 0; i <= 5; i++) {
                float pos = leftPadding + (i + 1) * zonePtX;

                int percent = zonePercents.get(i);
                // Only bands with a positive share get a bar and a value, so no bar is drawn when
                // every share is 0. The band index picks the color resource, and the default case
                // uses the grid color.
                if (percent > 0) {
                    int fillColor;
                    switch (i) {
                        case 0:
                            fillColor = ColorResources.resolveColor(getResources(), 2131099758,
                                    getContext().getTheme());
                            break;
                        case 1:
                            fillColor = ColorResources.resolveColor(getResources(), 2131099834,
                                    getContext().getTheme());
                            break;
                        case 2:
                            fillColor = ColorResources.resolveColor(getResources(), 2131099814,
                                    getContext().getTheme());
                            break;
                        case 3:
                            fillColor = ColorResources.resolveColor(getResources(), 2131099739,
                                    getContext().getTheme());
                            break;
                        case 4:
                            fillColor = ColorResources.resolveColor(getResources(), 2131099859,
                                    getContext().getTheme());
                            break;
                        case 5:
                            fillColor = ColorResources.resolveColor(getResources(), 2131099881,
                                    getContext().getTheme());
                            break;
                        default:
                            fillColor = prN_2.implements_(getContext());
                            break;
                    }

                    barPaint.setColor(fillColor);
                    // Size, alignment and bold are restored for each bar because the "%" draw
                    // below switches valuePaint to LEFT and the smaller size.
                    valuePaint.setTextAlign(Paint.Align.CENTER);
                    valuePaint.setTextSize(valueTextSize);
                    valuePaint.setFakeBoldText(true);

                    // The value sits tickLength above the top of the bar, centered on the column
                    // minus labelOffset, with its "%" placed right after it as for the axis
                    // labels.
                    canvas.drawText(String.valueOf(percent),
                            (pos - zonePtX / 2.0f) - labelOffset,
                            bottomY - (percent * vertScale) - tickLength,
                            valuePaint);

                    float valueLen = valuePaint.measureText(String.valueOf(percent));
                    valuePaint.setTextAlign(Paint.Align.LEFT);

                    valuePaint.setTextSize(percentTextSize);
                    valuePaint.setFakeBoldText(true);
                    canvas.drawText("%",
                            (pos - zonePtX / 2.0f) + valueLen / 2.0f - labelOffset,
                            bottomY - (percent * vertScale) - tickLength,
                            valuePaint);

                    // rectHalf is a quarter of a column, so each bar is half a column wide and
                    // centered on the column center.
                    float rectHalf = zonePtX / 4.0f;

                    canvas.drawRect(pos - zonePtX / 2.0f - rectHalf,
                            bottomY - (percent * vertScale),
                            pos - zonePtX / 2.0f + rectHalf, bottomY,
                            barPaint);
                }
            }
            // Lines
            canvas.drawLine(leftPadding, bottomY, canvasWidth, bottomY, gridPaint);

        } else {
            // Before setWorkoutData has run, a placeholder string replaces the bars. Its vertical
            // position is half of bottomY plus the center of the text bounds, which labelPaint
            // measures over the first three characters. The x position comes from
            // Utils.scaleFloat, with emptyPaint's center alignment.
            Rect bounds = new Rect();
            labelPaint.getTextBounds(getContext().getString(2132017651), 0, 3, bounds);
            String label = getContext().getString(2132017651);
            canvas.drawText(label,
                    Utils.scaleFloat(canvasWidth, leftPadding, 2.0f, leftPadding),
                    (bottomY / 2.0f) + bounds.exactCenterY(), emptyPaint);
        }

    }
}
