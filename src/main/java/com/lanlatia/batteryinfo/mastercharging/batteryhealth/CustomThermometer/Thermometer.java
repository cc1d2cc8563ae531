/*
 * Draws a thermometer from stacked shapes: an outer, middle and inner colour, each a bulb circle
 * plus a tube rectangle inset one ring width further, then a fill rectangle whose top rises with
 * the temperature. The colours and the radius are read from XML attributes once, at construction.
 * setCurrentTemperature stores a value and asks for a redraw, and onDraw maps that value onto the
 * tube.
 */
package com.lanlatia.batteryinfo.mastercharging.batteryhealth.CustomThermometer;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.lanlatia.batteryinfo.mastercharging.batteryhealth.R;

/**
 * A thermometer: a bulb of three rings (outer, middle, inner colour) at the bottom and a tube
 * above it whose inner colour rises with the temperature on a 0 to 60 °C scale.
 */
public class Thermometer extends View {

    private static final float MIN_TEMPERATURE = 0f;
    private static final float MAX_TEMPERATURE = 60f;

    private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint middlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint innerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    /**
     * Stored unclamped; values outside 0 to 60 are clamped only when drawn.
     */
    private float currentTemperature = MIN_TEMPERATURE;

    public Thermometer(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.Thermometer);
        innerPaint.setColor(attributes.getColor(R.styleable.Thermometer_innerColor, Color.RED));
        middlePaint.setColor(attributes.getColor(R.styleable.Thermometer_middleColor, Color.WHITE));
        outerPaint.setColor(attributes.getColor(R.styleable.Thermometer_outerColor, Color.GRAY));
        // Defaults to 20 dp in pixels. It is read before recycle because the TypedArray must not
        // be used after it.
        radius = attributes.getDimension(R.styleable.Thermometer_radius, 20 * getResources().getDisplayMetrics().density);
        attributes.recycle();
    }

    public void setCurrentTemperature(float temperature) {
        currentTemperature = temperature;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2f;
        float bulbY = getHeight() - radius;
        // Each layer is inset by one ring, a fifth of the radius.
        float ring = radius / 5;
        float tubeHalfWidth = radius / 2;

        canvas.drawCircle(centerX, bulbY, radius, outerPaint);
        canvas.drawRect(centerX - tubeHalfWidth, 0, centerX + tubeHalfWidth, bulbY, outerPaint);
        canvas.drawCircle(centerX, bulbY, radius - ring, middlePaint);
        canvas.drawRect(centerX - tubeHalfWidth + ring, ring, centerX + tubeHalfWidth - ring, bulbY, middlePaint);
        // Order matters: each smaller shape paints over the larger one, and the fill rectangle
        // must come last.
        canvas.drawCircle(centerX, bulbY, radius - 2 * ring, innerPaint);

        // The scale runs from the top of the bulb up to the inside top of the tube.
        float scaleBottom = bulbY - radius;
        float scaleTop = 2 * ring;
        float fraction = (currentTemperature - MIN_TEMPERATURE) / (MAX_TEMPERATURE - MIN_TEMPERATURE);
        fraction = Math.max(0f, Math.min(1f, fraction));
        // Example: radius 20 and height 400 give bulbY 380 and ring 4, so the scale runs from 360
        // up to 8. At 30 °C the fraction is 0.5 and the top is 184; at -15 °C the fraction clamps
        // to 0 and the top is 360.
        float fillTop = scaleBottom - fraction * (scaleBottom - scaleTop);
        // Reaches down to bulbY so the fill joins the inner bulb.
        canvas.drawRect(centerX - tubeHalfWidth + 2 * ring, fillTop, centerX + tubeHalfWidth - 2 * ring, bulbY, innerPaint);
    }
}
