/*
 * Draws a bitmap folded into eight vertical strips that zigzag like a pleated sheet. render sets
 * source, width and height, then setProgress recomputes one perspective matrix per strip in
 * updateMatrices. drawStrips then draws each strip through its matrix and darkens it with a flat
 * shadow or a gradient. progress sets how far the strips are squeezed and how dark the overlays
 * are. These values are shared through fields, so width and height must be set before
 * updateMatrices runs.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;

public class StripEffect {

	private int width, height;
	private Bitmap source;
	/**
	 * 1 means unfolded: slant equals stripWidth, depth is 0 and the overlays are transparent.
	 */
	protected float progress = 1.0f;
	private int stripCount = 8;
	/**
	 * Sized once from stripCount, so each strip index has its own matrix.
	 */
	private Matrix[] matrices = new Matrix[stripCount];
	/**
	 * With 0 the fold is anchored at x 0, giving relativeCurlPoint 0, so strip i spans from
	 * i*slant to (i+1)*slant.
	 */
	private float curl = 0f;
	private Context context;
	private Paint shadowPaint;
	private Paint gradientPaint;
	private LinearGradient gradient;
	private Matrix gradientMatrix;
	private float stripWidth;
	private float slant;
	private float offset;

	public StripEffect(Context context) {
		this.context = context;
		for (int i = 0; i < stripCount; i++) {
			matrices[i] = new Matrix();
		}
		shadowPaint = new Paint();
		gradientPaint = new Paint();
		gradientPaint.setStyle(Paint.Style.FILL);
		// Fades from opaque black to transparent over x 0 to 0.5; the local matrix scales x by
		// stripWidth, so the ramp covers the first half of a strip and CLAMP keeps the rest
		// transparent.
		gradient = new LinearGradient(0.0f, 0.0f, 0.5f, 0.0f, 0xFF000000,
				0x00000000, Shader.TileMode.CLAMP);
		gradientPaint.setShader(gradient);
		gradientMatrix = new Matrix();
	}

	// Maps each vertical strip onto a quad whose top and bottom edges slant
	// in alternating directions, producing a folded look.
	private void updateMatrices() {
		offset = this.width * progress;
		// Width 100 gives stripWidth 12.5, so the strips cover all 100 pixels.
		stripWidth = (float) this.width / stripCount;
		// The term multiplied by 0f is zero, so slant is the folded width per strip; width 100 and
		// progress 0.5 give offset 50 and slant 6.25.
		slant = (offset - this.width * 0f) / stripCount;
		// Overlays grow darker as progress falls: progress 0.5 gives alpha 127, and the shadow
		// gets 101.
		int alpha = (int) (255 * (1 - progress));
		shadowPaint.setColor(Color.argb((int) (alpha * 0.8f), 0, 0, 0));
		gradientMatrix.setScale(stripWidth, 1.0f);
		gradient.setLocalMatrix(gradientMatrix);
		gradientPaint.setAlpha(alpha);
		// Half the vertical rise of a strip of length stripWidth seen across slant; with
		// stripWidth 12.5 and slant 6.25 that is about 5.41, and progress above 1 makes the root
		// negative and depth NaN.
		float depth = (float) (Math.sqrt((stripWidth * stripWidth)
				- (slant * slant)) / 2);
		float curlPoint = this.width * curl;
		float relativeCurlPoint = curlPoint / stripWidth;
		float points[] = new float[8];
		float newpoints[] = new float[8];
		for (int i = 0; i < stripCount; i++) {
			matrices[i].reset();
			points[0] = stripWidth * i;
			points[1] = 0f;
			points[2] = points[0] + stripWidth;
			points[3] = 0f;
			points[4] = points[2];
			points[5] = height;
			points[6] = points[0];
			points[7] = points[5];

			// Even strips slope down from left to right and odd ones the other way, so neighbours
			// meet in alternating ridges and valleys.
			boolean switchDir = (i % 2 == 0);
			newpoints[0] = slant * i;
			newpoints[1] = switchDir ? 0 : depth;
			newpoints[2] = newpoints[0] + slant;
			// Strip edges are placed by their distance in strips from the curl point, so
			// neighbouring strips share edges exactly.
			newpoints[0] = curlPoint > (stripWidth) * i ? curlPoint
					+ (i - relativeCurlPoint) * slant : curlPoint
					- (relativeCurlPoint - i) * slant;
			newpoints[2] = curlPoint > (stripWidth) * (i + 1) ? curlPoint
					+ ((i + 1) - relativeCurlPoint) * slant : curlPoint
					- (relativeCurlPoint - i - 1) * slant;
			newpoints[3] = switchDir ? depth : 0f;
			newpoints[4] = newpoints[2];
			newpoints[5] = switchDir ? height - depth : height;
			newpoints[6] = newpoints[0];
			newpoints[7] = switchDir ? height : height - depth;
			// Rounding to whole pixels keeps shared edges of neighbouring strips on the same
			// pixel.
			for (int j = 0; j < newpoints.length; j++) {
				newpoints[j] = Math.round(newpoints[j]);
			}
			// Four point pairs give a full perspective map from the strip's rectangle to its
			// slanted quad.
			matrices[i].setPolyToPoly(points, 0, newpoints, 0,
					points.length >> 1);
		}
	}

	public Bitmap render(Bitmap source, float curlRatio) {
		// Output width is truncated; width 100 with ratio 0.5 gives 50, and a ratio that truncates
		// to 0 makes createBitmap throw IllegalArgumentException.
		Bitmap pageCurlBitmap = Bitmap.createBitmap(
				(int) (source.getWidth() * curlRatio), source.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(pageCurlBitmap);

		this.source = source;
		width = this.source.getWidth();
		height = this.source.getHeight();
		// Comes after width and height are set, because updateMatrices reads them.
		setProgress(curlRatio);

		drawStrips(canvas);

		return pageCurlBitmap;
	}

	public void setProgress(float progress) {
		this.progress = progress;
		updateMatrices();
	}

	public void drawStrips(Canvas canvas) {
		// At progress 0 the strips have no width, so nothing is drawn.
		if (progress != 0.0f) {
			for (int i = 0; i < stripCount; i++) {
				canvas.save();

				canvas.concat(matrices[i]);
				// Source and destination rects are the same strip; only the concatenated matrix
				// moves it.
				canvas.drawBitmap(source,
						new Rect((int) (stripWidth * i), 0,
								(int) (stripWidth * i + stripWidth), height),
						new Rect((int) (stripWidth * i), 0,
								(int) (stripWidth * i + stripWidth), height),
						null);

				// Clipping in the strip's own source space keeps the overlay inside the strip, and
				// the translate puts the gradient's x 0 at the strip's left edge.
				canvas.clipRect(stripWidth * i, 0, stripWidth * i + stripWidth,
						height);
				canvas.translate(stripWidth * i, 0);
				// Even strips get the flat shadow and odd strips the gradient; both branches use
				// the full strip width.
				canvas.drawRect(0, 0, i % 2 == 0 ? stripWidth : stripWidth,
						height, i % 2 == 0 ? shadowPaint : gradientPaint);

				canvas.restore();
			}
		}
	}

}
