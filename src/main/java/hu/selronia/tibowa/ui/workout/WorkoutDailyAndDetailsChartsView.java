/*
 * Draws a workout pulse chart: a time axis with minute ticks, a pulse axis with one grid line per
 * 10 units, dashed goal lines, the pulse polyline with dots, and a dashed marker for a selected
 * entry. setWorkoutData supplies the entries, goals and pulse range, and rounds the range to grid
 * steps. onDraw recomputes all geometry from the current size on every pass. The showLegend and
 * showData flags split the chart into parts. The legend part draws pulse labels and the vertical
 * axis, and onMeasure narrows it to the left margin. The data part draws the plot, and onMeasure
 * asks for three times the offered width. gridPath is reused for grid rows, goal lines, dots and
 * the selection marker, so each use resets it first.
 */
package hu.selronia.tibowa.ui.workout;

import app.chart.paint.Utils;

import app.ui.support.ColorResources;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.prN_2;

import hu.selronia.tibowa.db.WorkoutValueEntity;

import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import app.workout.WorkoutDailyData;

public class WorkoutDailyAndDetailsChartsView extends AppCompatImageView {
    public final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint goalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint emptyTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * All of these sizes come from prN_2.if__2 in the constructor. dashLength is used in several
     * roles: tick length, dash interval, dot stroke width and the label baseline offset.
     */
    public final float strokeWidth;
    public final float rightPadding;
    public final float dashLength;
    public final float topPadding;
    public final float bottomPadding;
    public final float labelX;
    public final float textSize;
    public final float gridTop;
    public final Path gridPath = new Path();
    public final Path pulsePath = new Path();
    public final Calendar calendar = Calendar.getInstance();
    /**
     * When this is null or has no pulse entries, onDraw shows only the empty-state text.
     */
    public WorkoutDailyData workoutData;
    public WorkoutValueEntity selectedPulseEntry;
    public int lowerGoal;
    public int upperGoal;
    public boolean showLegend = true;
    public boolean showData = true;
    /**
     * bottomY, rightX and topY are overwritten at the start of each onDraw.
     */
    public float bottomY;
    public float rightX;
    public float topY;
    public int minPulse;
    /**
     * These defaults (180 and 15 steps) apply until setWorkoutData replaces them.
     */
    public int maxPulse = 180;
    public float leftMargin;
    public float gridSteps = 15f;
    /**
     * Chooses between collecting the dots and the line into paths drawn once, or drawing each
     * point and segment on its own.
     */
    public boolean useOvalPath;

    public WorkoutDailyAndDetailsChartsView(final Context context, final AttributeSet attrs) {
        super(context, attrs, 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            useOvalPath = true;
        }
        // A hardware layer gives linePaint's DST_OVER mode its own layer to composite against.
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        strokeWidth = prN_2.if__2(getContext(), 1.0F);
        rightPadding = prN_2.if__2(getContext(), 2.0F);
        dashLength = prN_2.if__2(getContext(), 4.0F);
        topPadding = prN_2.if__2(getContext(), 12.0F);
        bottomPadding = prN_2.if__2(getContext(), 14.0F);
        labelX = prN_2.if__2(getContext(), 18.0F);
        textSize = prN_2.if__2(getContext(), 10.0F);
        int selectedColor = prN_2.protected_(getContext());
        int axisColor = prN_2.implements_(getContext());
        int labelColor = prN_2.instanceof_(getContext());
        int lineColor = prN_2.synchronized_(getContext());
        axisPaint.setColor(axisColor);
        axisPaint.setStyle(Paint.Style.STROKE);
        axisPaint.setStrokeCap(Paint.Cap.BUTT);
        axisPaint.setStrokeJoin(Paint.Join.MITER);
        axisPaint.setStrokeWidth(strokeWidth);
        linePaint.setColor(lineColor);
        linePaint.setStyle(Paint.Style.STROKE);
        // DST_OVER paints the line only under pixels already drawn, so it appears behind the axes,
        // grid and goal lines drawn before it.
        linePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
        linePaint.setPathEffect(new CornerPathEffect(5));
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setStrokeWidth(strokeWidth);
        pointPaint.setColor(labelColor);
        Utils.applyStrokeStyle(pointPaint, Paint.Style.FILL_AND_STROKE, Paint.Cap.ROUND, Paint.Join.ROUND);
        pointPaint.setStrokeWidth(dashLength);
        goalPaint.setColor(ColorResources.resolveColor(getResources(), android.R.color.holo_red_dark, null));
        goalPaint.setStyle(Paint.Style.STROKE);
        goalPaint.setStrokeCap(Paint.Cap.BUTT);
        goalPaint.setStrokeWidth(strokeWidth);
        goalPaint.setPathEffect(new DashPathEffect(new float[]{dashLength, dashLength}, 0));
        selectedPaint.setColor(selectedColor);
        selectedPaint.setStyle(Paint.Style.STROKE);
        selectedPaint.setStrokeCap(Paint.Cap.BUTT);
        selectedPaint.setStrokeWidth(strokeWidth);
        selectedPaint.setPathEffect(new DashPathEffect(new float[]{dashLength, dashLength}, 0));
        final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(prN_2.transient_(getContext()));
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAlpha(50);
        gridPaint.setColor(prN_2.volatile_(getContext()));
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeCap(Paint.Cap.BUTT);
        gridPaint.setStrokeWidth(strokeWidth);
        gridPaint.setPathEffect(new DashPathEffect(new float[]{dashLength, dashLength}, 0));
        labelPaint.setColor(prN_2.strictfp_(getContext()));
        labelPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        labelPaint.setTextSize(textSize);
        final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(labelColor);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setHinting(Paint.HINTING_ON);
        textPaint.setTextSize(textSize);
        textPaint.setFakeBoldText(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        emptyTextPaint.setColor(labelColor);
        emptyTextPaint.setStyle(Paint.Style.FILL);
        emptyTextPaint.setTextAlign(Paint.Align.CENTER);
        emptyTextPaint.setHinting(Paint.HINTING_ON);
        emptyTextPaint.setTextSize(prN_2.if__2(getContext(), 16.0F));
        emptyTextPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.ITALIC));

        // This is the same margin that setShowLegend(true) restores.
        leftMargin = prN_2.if__2(getContext(), 22.0F);
        gridTop = topPadding;
    }

    public final void setWorkoutData(final WorkoutDailyData workoutData, final int lowerGoal, final int upperGoal, final int minPulse, int maxPulse) {
        this.workoutData = workoutData;

        this.lowerGoal = lowerGoal;
        this.upperGoal = upperGoal;

        this.minPulse = minPulse;

        // Rounds the pulse range to whole tens and keeps at least three grid steps.
        this.maxPulse = (int) (Math.ceil(maxPulse / 10f) * 10);
        // Worked example: min 128 and max 143 become a grid from 120 to 150, with 3 steps. For min
        // 125 and max 131, the grid becomes 120 to 140 with 2 steps, which the check below raises
        // to maxPulse 150 and 3 steps. minPulse itself is stored unrounded.
        final int minGrid = (int) (Math.floor(this.minPulse / 10f) * 10);
        gridSteps = (this.maxPulse - minGrid) / 10;
        if (gridSteps < 3) {
            this.maxPulse += 10;
            gridSteps += 1;
        }
        // This second check raises the step count without raising maxPulse. With min and max both
        // 120, the first check gives maxPulse 130 and 1 step, and this one gives 2 steps, so the
        // grid spans 130 down to 110.
        if (gridSteps < 3) {
            gridSteps += 1;
        }
    }

    public List<WorkoutValueEntity> getPulseEntries() {
        return workoutData.pulseEntries;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        linePaint.setColor(prN_2.continue_(this, linePaint.getColor()));
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        final boolean hasData = workoutData != null && !workoutData.pulseEntries.isEmpty();

        // The space below bottomY holds the time labels. The grid runs from gridTop at the top
        // down to topY, which is topPadding above the axis.
        bottomY = getHeight() - bottomPadding - rightPadding;

        rightX = getWidth() - rightPadding;
        topY = bottomY - topPadding;

        if (showLegend) {
            canvas.drawLine(leftMargin, strokeWidth, leftMargin, bottomY, axisPaint);
        }

        // With no data, a time frame of 1 keeps the divisor nonzero. scale is pixels per
        // millisecond.
        final long timeFrame = (workoutData != null ? workoutData.summary.timeEnd - workoutData.summary.timeStart : 1);
        final float scale = (rightX - leftMargin) / timeFrame;
        final long start = (workoutData != null ? workoutData.summary.timeStart : 0);
        if (showData) {
            // The time axis stops short of rightX by a dimension resource.
            canvas.drawLine(leftMargin, bottomY, rightX - getResources().getDimension(2131165394), bottomY, axisPaint);
        }

        if (hasData) {
            if (showData) {
                labelPaint.setTextAlign(Paint.Align.CENTER);
                final int timeFrameMinutes = (int) (timeFrame / 1000 / 60);
                // Up to 30 minutes this yields 0 or 1, which is clamped to 1. A 90-minute workout
                // gives a 3-minute interval when the legend is shown and a 2-minute interval when
                // it is not.
                int labelXAxisInterval = (int) (timeFrameMinutes <= 30 ?
                        Math.ceil(timeFrameMinutes / 60f) : showLegend ? Math.ceil(timeFrameMinutes / 30f) : Math.ceil(timeFrameMinutes / 60f));
                if (labelXAxisInterval < 1) {
                    labelXAxisInterval = 1;
                }
                final Calendar calendar = this.calendar;
                calendar.setTimeInMillis(start);
                // Every tick is shifted left by the time remaining to the next whole minute. The
                // first whole minute therefore lands at about leftMargin, and tick i marks i
                // intervals of elapsed time. Example: a start at 20.5 s past the minute gives
                // startRemove 40000, and the first tick sits 500 ms left of the axis.
                final long startRemove = (60 - calendar.get(Calendar.SECOND)) * 1000;
                calendar.add(Calendar.MINUTE, 1);
                calendar.set(Calendar.SECOND, calendar.getActualMinimum(Calendar.SECOND));
                calendar.set(Calendar.MILLISECOND, calendar.getActualMinimum(Calendar.MILLISECOND));
                int i = 0;
                while (calendar.getTimeInMillis() < workoutData.summary.timeEnd) {
                    final float x = leftMargin + (calendar.getTimeInMillis() - start - startRemove) * scale;
                    // The first tick is skipped, ticks too close to the right edge are dropped,
                    // and only odd ticks get labels. With interval 3, the labels read 3, 9, 15 and
                    // so on.
                    if (i > 0 && calendar.getTimeInMillis() < workoutData.summary.timeEnd) {
                        if (x < rightX - getResources().getDimension(2131166097)) {
                            canvas.drawLine(x, bottomY, x, bottomY + dashLength, axisPaint);
                            if (i % 2 == 1) {
                                canvas.drawText(String.valueOf(i * labelXAxisInterval), x, canvas.getHeight() - rightPadding, labelPaint);
                            }
                        }
                    }
                    calendar.add(Calendar.MINUTE, labelXAxisInterval);
                    i++;
                }
            }

            labelPaint.setTextAlign(Paint.Align.RIGHT);
            // gridStep is the pixel height of 10 pulse units. Rows run from i = 0 through
            // gridSteps inclusive. With maxPulse 150 and 3 steps, the labels read 150, 140, 130
            // and 120, top to bottom.
            final float gridStep = (topY - gridTop) / gridSteps;
            int i = 0;
            while (i <= gridSteps) {

                {
                    final float y = i * gridStep + gridTop;
                    if (showLegend) {
                        canvas.drawText((maxPulse - i * 10) + " ", labelX, y + dashLength, labelPaint);
                        canvas.drawLine(labelX, y, leftMargin, y, axisPaint);
                    }
                    if (showData) {
                        gridPath.reset();
                        gridPath.moveTo(leftMargin + dashLength, y);
                        gridPath.lineTo(rightX, y);
                        final Paint paint = gridPaint;
                        // Each row's alpha comes from prN_2.interface_ applied to its index.
                        paint.setAlpha(prN_2.interface_(i));
                        canvas.drawPath(gridPath, paint);
                    }
                }
                i++;
            }

            if (showData) {
                // divSize is pixels per pulse unit, so a value v sits at (maxPulse − v) × divSize
                // below gridTop.
                final float divSize = gridStep / 10;
                if (lowerGoal != 0) {
                    // The lower goal is drawn only if it is at or above the grid's bottom value.
                    // With maxPulse 150 and 3 steps, a lower goal of 115 is skipped.
                    if (maxPulse - gridSteps * 10 <= lowerGoal) {
                        final float goalY = (maxPulse - lowerGoal) * divSize + gridTop;

                        gridPath.reset();
                        gridPath.moveTo(leftMargin + dashLength, goalY);
                        gridPath.lineTo(rightX, goalY);
                        canvas.drawPath(gridPath, goalPaint);
                    }
                }

                if (upperGoal != 0) {
                    if (maxPulse >= upperGoal) {
                        final float goalY = (maxPulse - upperGoal) * divSize + gridTop;

                        gridPath.reset();
                        gridPath.moveTo(leftMargin + dashLength, goalY);
                        gridPath.lineTo(rightX, goalY);
                        canvas.drawPath(gridPath, goalPaint);
                    }
                }

                // -1 marks that no earlier point exists yet, so no segment leads into the first
                // entry.
                float lastAxisX = -1;
                float lastAxisY = -1;
                gridPath.reset();

                final Path path = pulsePath;
                path.reset();
                for (final WorkoutValueEntity entry : workoutData.pulseEntries) {
                    // Capping at maxPulse keeps high readings from being drawn above gridTop.
                    final int value = entry.value > maxPulse ? maxPulse : entry.value;
                    final float y = (maxPulse - value) * divSize + gridTop;
                    final float x = leftMargin + (entry.time - start) * scale;
                    if (useOvalPath) {
                        // Each zero-size oval, stroked later with pointPaint's round cap and
                        // dashLength width, shows up as a dot. The first entry starts the
                        // polyline, and each later entry extends it with lineTo.
                        gridPath.addOval(x, y, x, y, Path.Direction.CW);

                        if (lastAxisX == -1) {
                            gridPath.setLastPoint(x, y);
                            path.setLastPoint(x, y);
                        } else {
                            path.lineTo(x, y);
                        }
                    } else {
                        canvas.drawPoint(x, y, pointPaint);
                        if (lastAxisX != -1) {
                            canvas.drawLine(lastAxisX, lastAxisY, x, y, linePaint);
                        }
                    }
                    lastAxisX = x;
                    lastAxisY = y;
                }
                // The line is drawn before the dots, so the dots sit on top of it.
                if (!path.isEmpty()) {
                    canvas.drawPath(path, linePaint);
                }
                if (!gridPath.isEmpty()) {
                    canvas.drawPath(gridPath, pointPaint);
                }

                // The marker spans the full canvas height at the selected entry's time, whether or
                // not that entry is in the current list.
                final WorkoutValueEntity selectedEntry = selectedPulseEntry;
                if (selectedEntry != null) {
                    final float x = leftMargin + (selectedEntry.time - start) * scale;

                    gridPath.reset();
                    gridPath.moveTo(x, 0);
                    gridPath.lineTo(x, canvas.getHeight());
                    canvas.drawPath(gridPath, selectedPaint);
                }
            }
        } else {
            if (showData) {
                final Rect textRect = new Rect();
                labelPaint.getTextBounds(getContext().getString(2132017651), 0, 3, textRect);
                // Vertically, the text is placed at half of bottomY, shifted by the centre of the
                // measured text bounds.
                canvas.drawText(getContext().getString(2132017651), Utils.scaleFloat(rightX, leftMargin, 2, leftMargin), bottomY / 2 + textRect.exactCenterY(), emptyTextPaint);
            }
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (showData && showLegend) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else if (showData) {
            // resolveSizeAndState gives back the triple width only when the spec is UNSPECIFIED.
            // Under EXACTLY it returns the spec size, and under AT_MOST it returns the smaller of
            // the two.
            int width = MeasureSpec.getSize(widthMeasureSpec) * 3;
            int height = MeasureSpec.getSize(heightMeasureSpec);
            setMeasuredDimension(resolveSizeAndState(width, widthMeasureSpec, 0), height);
        } else {
            if (showLegend) {
                // The legend-only width is just the margin plus the axis stroke. For example, 60.5
                // + 2.75 floors to 63.
                int width = (int) Math.floor(leftMargin + axisPaint.getStrokeWidth());
                int height = MeasureSpec.getSize(heightMeasureSpec);
                setMeasuredDimension(resolveSizeAndState(width, widthMeasureSpec, 0), height);
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    /**
     * invalidate() redraws so the marker moves right away.
     */
    public void setSelectedPulseEntity(final WorkoutValueEntity selectedPulseEntry) {
        this.selectedPulseEntry = selectedPulseEntry;
        invalidate();
    }

    public void setShowLegend(boolean showLegend) {
        this.showLegend = showLegend;
        if (showLegend) {
            // A zero margin makes the plot start at the view's left edge.
            leftMargin = prN_2.if__2(getContext(), 22.0F);
        } else {
            leftMargin = 0;
        }
    }

    public void setShowData(boolean showData) {
        this.showData = showData;
    }
}
