/*
 * Draws a scrolling row of vertically centred bars, one per amplitude sample, with the newest on
 * the right. The first sample sets the bar count from the view width and fills the list with
 * zeros. After that, each new sample pushes out the oldest so the list keeps that length.
 */
package com.selvevan.grizzly.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.selvevan.grizzly.R;

import java.util.ArrayList;
import java.util.List;

public class AmplitudeView extends View {
	private Paint paint;


	private List<Integer> amplitudes;
	private int barCount = 0;

	public AmplitudeView(Context context, AttributeSet attrs) {
		super(context, attrs);

		Rect rect = new Rect();
		amplitudes = new ArrayList<>(barCount);

		paint = new Paint();
		initPaint();
	}

	private int computeBarCount() {
		int mSpacing = (int) getResources().getDimension(R.dimen.global_spacing_2);
		// Each bar takes one spacing of width plus one spacing of gap, so a spacing of 8 px in a
		// 400 px wide view gives 25 bars.
		return getWidth() / (mSpacing * 2);
	}

	private void initPaint() {
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(ContextCompat.getColor(getContext(), R.color.bg_offline_indicator));
	}

	public void addAmplitude(int amplitude) {
		// The count is computed here rather than in the constructor because the width is only
		// known after layout.
		if (barCount == 0) {
			barCount = computeBarCount();

			amplitudes = new ArrayList<>(barCount);
			for (int i = 0; i < barCount; i++) {
				amplitudes.add(0);
			}
		}

		amplitudes.add(amplitude);
		if (amplitudes.size() > barCount) amplitudes.remove(0);

		invalidate();
	}

	public void reset(){
		amplitudes = new ArrayList<>(barCount);
		for (int i = 0; i < barCount; i++) amplitudes.add(0);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int mSpacing = (int) getResources().getDimension(R.dimen.global_spacing_2);
		float ratio = (float) getHeight() / (float) 32762;
		for (int i = 0; i < amplitudes.size(); i++) {
			// A value of 32762 fills the full height, so in a 100 px tall view a sample of 16381
			// gives a 50 px bar.
			float mHeight = amplitudes.get(i) * ratio;
			if(mHeight < mSpacing)
				mHeight = mSpacing;

			float left = i * mSpacing * 2;
			float top = getHeight() / 2f - mHeight / 2;
			float right = left + mSpacing;
			float bottom = getHeight() / 2f + mHeight / 2;

			// widen a minimal bar unless the next bar is taller than the minimum
			if(!(i + 1 < amplitudes.size() && amplitudes.get(i + 1) * ratio > mSpacing) && mHeight == mSpacing) {
				// Doubling the width reaches the next bar's left edge, so runs of quiet samples
				// join into one flat strip.
				right += mSpacing;
			}

			canvas.drawRect(left, top, right, bottom, paint);
		}
	}
}
