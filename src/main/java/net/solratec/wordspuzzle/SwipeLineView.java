/*
 * Draws a 50-px translucent stroke between two points, capped by radius-25 half-discs at both
 * ends. GameActivity moves it through setEndpoints, which invalidates the view so onDraw runs
 * again.
 */
package net.solratec.wordspuzzle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

public class SwipeLineView extends View {
	
	protected Context context;
	public float startX, startY;
	public float endX, endY;
	public Paint paint = new Paint();
	
	public SwipeLineView(Context context) {
		super(context);
		this.context = context;
		paint.setColor(Color.parseColor("#2E9AFE"));
		paint.setStrokeWidth(50);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setDither(true);
		paint.setAntiAlias(true);
		paint.setStyle (Paint.Style.FILL);
		paint.setAlpha(90);
	}
	
	/**
	 * setColor replaces the whole ARGB value, so the alpha of 90 set by the base constructor gives
	 * way to the color's own alpha, e.g. 85 from lineColors.
	 */
	public SwipeLineView(Context context, int color){
		this(context);
		paint.setColor(color);
	}
	
	public void setEndpoints(float X0, float Y0, float X1, float Y1){
		startX = X0; startY = Y0; endX = X1; endY = Y1; 
		invalidate();//onDraw
	}

	@Override
	public void onDraw(Canvas canvas){
		canvas.drawLine(startX, startY, endX, endY, paint);
		RectF rect = new RectF(); rect.set(startX - 25, startY - 25, startX + 25, startY + 25);
		RectF rectX2 = new RectF(); rectX2.set(endX - 25, endY - 25, endX + 25, endY + 25);
		// Turns the line direction into the start angle of the start cap. A line pointing right
		// gives atan2(dx, 0) = 90°, then (90+270)%360 = 0 and 360 − 270 = 90. The start arc sweeps
		// 90° to 270° (the left half) and the end arc 270° to 90° (the right half), each facing
		// outward.
		float angle1 = (float) Math.toDegrees(Math.atan2(endX - startX, endY - startY));
		angle1 = (angle1 + 360 - 90) % 360; angle1 = 360 - (angle1 + 360 - 90) % 360;
		canvas.drawArc (rect, angle1, 180, true, paint);
		canvas.drawArc (rectX2, (angle1 + 180)%360, 180, true, paint);
	}
}
