/*
 * Draws a one-week pulse line chart onto the view's canvas, with the values supplied as a map from
 * Calendar.DAY_OF_WEEK constants to PulseEntity objects. The constructor sizes and styles a fixed
 * set of Paint objects once, and onDraw recomputes the plot geometry from the current width and
 * height on every pass. Callers set the public data field plus the arrays from setDayNames and
 * setDayOfWeek before drawing. The axes, the dashed grid and the value scale run from maxValue
 * down in steps of 10 over gridSteps rows. When the map is null or empty, the chart is skipped and
 * a centered no-info message is drawn instead.
 */
package hu.selronia.tibowa.ui.pulse;

import app.chart.label.NamedPair;

import app.chart.paint.Utils;

import android.content.Context;
import android.graphics.Canvas;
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

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.db.PulseEntity;

import java.util.Calendar;
import java.util.Map;

public class PulseWeeklyChartsView extends AppCompatImageView {

    public final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint labelBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path gridPath = new Path();
    public final Path linePath = new Path();
    public final Calendar calendar = Calendar.getInstance();
    public final float strokeThin;
    public final float padding;
    public final float labelOffset;
    public final float dashSize;
    public final float textSize;
    public final float bottomOffset;
    public final float bottomMargin;
    public final float leftMargin;
    public final float leftEdge;
    public final float topMargin;
    /**
     * Raw map read by onDraw with DAY_OF_WEEK integers as keys; each value is cast to PulseEntity,
     * so other value types fail at draw time.
     */
    public Map data;
    public int minPulse;
    public float baseY;
    /**
     * Together with maxValue, this sets the scale: gridSteps + 1 labelled rows from maxValue down
     * by 10 each, so the defaults give 180, 170 … 30.
     */
    public float gridSteps = 15f;
    public int maxValue = 180;
    /**
     * Read in step with dayNames: dayOfWeek[i] is the map key whose presence decides whether
     * dayNames[i] is drawn dimmed, so both need at least seven entries.
     */
    public int[] dayOfWeek;
    public String[] dayNames;
    /**
     * When true, points and lines are collected into paths and drawn in one call each; otherwise
     * each point and segment is drawn directly.
     */
    public boolean useOvals;
    /**
     * Set in onDraw from the view size and used only within the same draw pass.
     */
    public float plotTop;
    public float plotRight;

    public PulseWeeklyChartsView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            useOvals = true;
        }
        // An offscreen hardware layer keeps the DST_OUT erase done by labelBgPaint inside this
        // view's own pixels.
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        strokeThin = prN_2.if__2(getContext(), 1);
        padding = prN_2.if__2(getContext(), 2);
        labelOffset = prN_2.if__2(getContext(), 3);
        dashSize = prN_2.if__2(getContext(), 4);
        textSize = prN_2.if__2(getContext(), 10);
        bottomOffset = prN_2.if__2(getContext(), 12);
        bottomMargin = prN_2.if__2(getContext(), 14);
        leftMargin = prN_2.if__2(getContext(), 18);
        leftEdge = prN_2.if__2(getContext(), 22);
        topMargin = prN_2.if__2(getContext(), 12);

        final int backgroundColor = prN_2.implements_(getContext());
        final int lineColor = prN_2.synchronized_(getContext());
        final int textColor = prN_2.instanceof_(getContext());

        // AXIS
        axisPaint.setColor(backgroundColor);
        axisPaint.setStyle(Paint.Style.STROKE);
        axisPaint.setStrokeCap(Paint.Cap.BUTT);
        axisPaint.setStrokeJoin(Paint.Join.MITER);

        // LINE
        Utils.applyColorAndStyle(axisPaint, strokeThin, linePaint, lineColor, Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setStrokeWidth(strokeThin);

        // POINT
        pointPaint.setColor(textColor);
        Utils.applyStrokeStyle(pointPaint, Paint.Style.FILL_AND_STROKE, Paint.Cap.ROUND, Paint.Join.ROUND);
        // This stroke width, with round caps, sets the dot size of each data point.
        pointPaint.setStrokeWidth(dashSize);

        // GRID
        gridPaint.setColor(prN_2.volatile_(getContext()));
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeCap(Paint.Cap.BUTT);
        gridPaint.setStrokeWidth(strokeThin);
        // Dash and gap both use dashSize, giving an even on/off pattern for the horizontal grid
        // lines.
        gridPaint.setPathEffect(new DashPathEffect(new float[]{dashSize, dashSize}, 0));

        // LABELS
        labelPaint.setColor(prN_2.strictfp_(getContext()));
        labelPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        labelPaint.setTextSize(textSize);

        // VALUE ABOVE THE POINT
        valuePaint.setColor(textColor);
        valuePaint.setStyle(Paint.Style.FILL);
        valuePaint.setHinting(Paint.HINTING_ON);
        valuePaint.setTextSize(textSize);
        valuePaint.setFakeBoldText(true);
        valuePaint.setTextAlign(Paint.Align.CENTER);

        // CUTS OUT THE CHART BEHIND THE VALUE TEXT
        labelBgPaint.setColor(textColor);
        // Stroking the value text with DST_OUT erases a padding-wide halo in the already drawn
        // lines and dots, so the filled text drawn afterwards stays readable.
        labelBgPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        labelBgPaint.setStyle(Paint.Style.STROKE);
        labelBgPaint.setHinting(Paint.HINTING_ON);
        labelBgPaint.setTextSize(textSize);
        labelBgPaint.setStrokeWidth(padding);
        labelBgPaint.setFakeBoldText(true);
        labelBgPaint.setTextAlign(Paint.Align.CENTER);

        // NO DATA TEXT
        emptyPaint.setColor(textColor);
        emptyPaint.setStyle(Paint.Style.FILL);
        emptyPaint.setTextAlign(Paint.Align.CENTER);
        emptyPaint.setHinting(Paint.HINTING_ON);
        emptyPaint.setTextSize(prN_2.if__2(getContext(), 16));
        emptyPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.ITALIC));
    }

    public void setDayOfWeek(int[] dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        linePaint.setColor(prN_2.continue_(this, linePaint.getColor()));
    }

    public void setDayNames(String[] dayNames) {
        this.dayNames = dayNames;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final boolean isEmpty = data == null || data.isEmpty();

        // The baseline sits bottomMargin + padding above the bottom edge, leaving room for the day
        // names; plotTop is the lowest grid row.
        this.baseY = getHeight() - bottomMargin - padding;
        this.plotTop = baseY - bottomOffset;
        this.plotRight = getWidth() - padding;
        // AXIS + GRID
        // Y AXIS
        canvas.drawLine(leftEdge, strokeThin, leftEdge, baseY, axisPaint);
        // The alpha is reset because the day-name loop of the previous draw may have left it at
        // 100.
        labelPaint.setAlpha(255);
        labelPaint.setTextAlign(Paint.Align.RIGHT);

        // Pixel spacing between grid rows; for example, a 300 px span with 15 steps gives 20 px
        // per row.
        final float ratio = (plotTop - topMargin) / gridSteps;

        if (!isEmpty) {
            // The comparison is inclusive, so gridSteps + 1 rows are drawn, from topMargin down to
            // plotTop.
            for (int i = 0; i <= gridSteps; i++) {
                final float y = topMargin + (ratio * i);

                canvas.drawLine(leftMargin, y, leftEdge, y, axisPaint);

                gridPath.reset();
                gridPath.moveTo(leftEdge + dashSize, y);
                gridPath.lineTo(plotRight, y);
                // Each row gets its own alpha, taken from prN_2.interface_ for the row index i.
                gridPaint.setAlpha(prN_2.interface_(i));

                canvas.drawPath(gridPath, gridPaint);
                // Right-aligned at leftMargin, just left of the tick; the label value drops by 10
                // per row to match the value scale used for the points.
                canvas.drawText((maxValue - (i * 10)) + " ", leftMargin, y + dashSize, labelPaint);
            }
        }

        // X AXIS
        canvas.drawLine(leftEdge, baseY, plotRight - getResources().getDimension(R.dimen.padding_normal), baseY, axisPaint);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        final float width = plotRight - leftEdge;
        // Dividing the width into 8 columns puts the seven days at columns 1 to 7, leaving a
        // half-empty column at each end.
        final float columnWidth = width / 8;

        if (dayNames != null) {
            for (int i = 0; i < 7; i++) {
                final float x = leftEdge + ((i + 1) * columnWidth);

                canvas.drawLine(x, baseY, x, baseY + dashSize, axisPaint);

                // Days are dimmed while data is not set.
                if (!isEmpty && data.get(dayOfWeek[i]) != null) {
                    labelPaint.setAlpha(255);
                } else {
                    labelPaint.setAlpha(100);
                }

                // The baseline sits padding above the canvas bottom, below the tick marks.
                canvas.drawText(dayNames[i], x, canvas.getHeight() - padding, labelPaint);
            }
        }
        // END OF AXIS + GRID

        // CHART
        if (!isEmpty) {
            final float range = plotTop - topMargin;
            final float rangeSize = gridSteps * 10;
            // Pixels per pulse unit: with a 300 px range and 15 steps, 300 / 150 gives 2 px per
            // beat, matching the grid rows 10 units apart.
            final float ratioValue = range / rangeSize;

            gridPath.reset();
            linePath.reset();

            final long now = System.currentTimeMillis();
            final int noOfDays = 7;
            PulseEntity entity;
            String value;
            float lastX = -1f;
            float lastY = -1f;

            calendar.setTimeInMillis(now);
            // The calendar moves back to the first day of the current week in the default locale,
            // so the loop visits that locale's week order.
            calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
            final NamedPair[] labels = new NamedPair[7];

            // i runs from 1 to 7 and doubles as the column index, so the first day of the week
            // lands on column 1.
            for (int i = 1; i <= noOfDays; i++) {
                final int day = calendar.get(Calendar.DAY_OF_WEEK);

                entity = (PulseEntity) data.get(day);

                if (entity != null) {
                    int curValue = entity.value;

                    // Values are clamped to the range 30 to maxValue so that points never leave
                    // the plotted band; for example, 200 is drawn at 180.
                    if (curValue > maxValue) {
                        curValue = maxValue;
                    } else if (curValue < 30){
                        curValue = 30;
                    }

                    value = String.valueOf(curValue);
                    // y grows downward as the value falls; with maxValue 180 and 2 px per unit,
                    // 120 maps to topMargin + 120.
                    float y = topMargin + (ratioValue * (maxValue - curValue));
                    float x = leftEdge + (columnWidth * i);

                    if (useOvals) {
                        // A zero-size oval marks the point, and pointPaint's wide round stroke
                        // later draws it as a dot.
                        gridPath.addOval(x, y, x, y, Path.Direction.CW);
                        if (lastX == -1f) {
                            gridPath.setLastPoint(x, y);
                            // The first point found starts linePath, so later lineTo calls connect
                            // from it; days missing from the map are simply bridged over.
                            linePath.setLastPoint(x, y);
                        } else {
                            linePath.lineTo(x, y);
                        }
                    } else {
                        // Without the path route, dots and segments are drawn immediately, using
                        // lastX/lastY to connect to the previous present day.
                        canvas.drawPoint(x, y, pointPaint);
                        if (lastX != -1f) {
                            canvas.drawLine(lastX, lastY, x, y, linePaint);
                        }
                    }

                    // Stored by day index so that the value texts can be drawn after all lines and
                    // dots and cut them out.
                    labels[i - 1] = new NamedPair(value, x, y - labelOffset);

                    lastX = x;
                    lastY = y;
                }

                // Moves to the next day; the calendar field rolls within the week, so the visit
                // covers seven distinct DAY_OF_WEEK values.
                calendar.add(Calendar.DAY_OF_WEEK, 1);
            }

            if (!linePath.isEmpty()) {
                // The line goes first and the dots second, so the dots sit on top of the line.
                canvas.drawPath(linePath, linePaint);
            }

            if (!gridPath.isEmpty()) {
                canvas.drawPath(gridPath, pointPaint);
            }

            for (int i = 0; i < labels.length; i++) {
                final NamedPair label = labels[i];

                if (label != null) {
                    // The cut-out halo has to come before the filled text; reversing the order
                    // would erase the text itself.
                    canvas.drawText(label.label, label.first, label.second, labelBgPaint);
                    canvas.drawText(label.label, label.first, label.second, valuePaint);
                }
            }
        } else {
            final Rect bounds = new Rect();
            // Measures the first three characters of the message, so the string needs at least
            // three characters or this call throws.
            labelPaint.getTextBounds(getContext().getString(R.string.no_info), 0, 3, bounds);
            // Half the measured bounds are added to the vertical midpoint of the plot, which
            // centers the message vertically between leftEdge and plotRight.
            canvas.drawText(getContext().getString(R.string.no_info), Utils.scaleFloat(plotRight, leftEdge, 2f, leftEdge), baseY / 2 + bounds.exactCenterY(), emptyPaint);
        }
    }
}
