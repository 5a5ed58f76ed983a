/*
 * Holds a text view's style and draws the view's text with it. Lines are measured and centred as
 * one block in the view, then drawn over any backgrounds with shadow, outline and underline. draw
 * recomputes bounds on each call before the backgrounds are drawn, so they see the current block.
 * Several getters return the same field under two names.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.widget.TextView;

/**
 * The style of one text view and its drawing: the text view's text, size and colour, with the
 * letter and line spacing, underline, alignment, shadow, outline, opacity and backgrounds that
 * the text panels set.
 */
public class TextDrawer {
    public enum TextAlign {LEFT, CENTER, RIGHT}

    public int textSpaceOffset;
    public int lineSpaceOffset;
    public TextShadowAlign.UnderlinesStyle underlinesStyle = TextShadowAlign.UnderlinesStyle.NONE;
    public TextAlign textAlign = TextAlign.LEFT;
    public TextShadowAlign.ShadowLayer shadowLayer = TextShadowAlign.ShadowLayer.NONE;
    public boolean showSideTraces;
    public int sideTracesColor = Color.BLACK;
    public int textAlpha = 255;
    public BackgroundDrawers.BackgroundDrawer[] backgrounds;
    private int textColorIndex = -1;
    private int sideTracesColorIndex = -1;
    /** Where the text was last drawn; backgrounds are drawn around it. */
    final Rect bounds = new Rect();

    public void setTextColorIndex(int index) {
        textColorIndex = index;
    }

    public int getTextColorIndex() {
        return textColorIndex;
    }

    public void setSideTracesColorIndex(int index) {
        sideTracesColorIndex = index;
    }

    public int getSideTracesColorIndex() {
        return sideTracesColorIndex;
    }

    public int getPointIndex() {
        return sideTracesColorIndex;
    }

    public boolean isShowSideTraces() {
        return showSideTraces;
    }

    public boolean isSideTracesShown() {
        return showSideTraces;
    }

    public TextShadowAlign.ShadowLayer getPaintShadowLayer() {
        return shadowLayer;
    }

    public TextShadowAlign.ShadowLayer getShadowPosition() {
        return shadowLayer;
    }

    public void draw(Canvas canvas, TextView view) {
        // The -1 limit keeps trailing empty lines, so "a\n" counts as two lines.
        String[] lines = view.getText().toString().split("\n", -1);
        // A copy of the view's paint, so the spacing, colour and shadow set below never touch the
        // view.
        TextPaint paint = new TextPaint(view.getPaint());
        float size = paint.getTextSize();
        // Letter spacing is in ems, so the pixel offset is divided by the text size: 8px at size
        // 40 is 0.2 em.
        paint.setLetterSpacing(size > 0 ? textSpaceOffset / size : 0);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float lineHeight = metrics.descent - metrics.ascent + lineSpaceOffset;
        float width = 0;
        for (String line : lines)
            width = Math.max(width, paint.measureText(line));
        // No gap follows the last line: three lines of 50 with an offset of 10 give 140.
        float height = lineHeight * lines.length - lineSpaceOffset;
        // The block is centred in the view: 200 wide in a 400 wide view starts at 100.
        float left = (view.getWidth() - width) / 2, top = (view.getHeight() - height) / 2;
        bounds.set((int) left, (int) top, (int) (left + width), (int) (top + height));
        // Backgrounds are drawn first, so the text lands on top of them.
        if (backgrounds != null)
            for (BackgroundDrawers.BackgroundDrawer background : backgrounds)
                if (background != null)
                    background.draw(canvas);

        int color = view.getCurrentTextColor();
        paint.setColor(color);
        // textAlpha scales the colour's own alpha: an opaque colour with textAlpha 128 gives 128.
        paint.setAlpha(Color.alpha(color) * textAlpha / 255);
        // Shadow offset and blur grow with the text, at least 1px: size 36 gives 3.
        float d = Math.max(1, size / 12);
        float dx = 0, dy = 0;
        switch (shadowLayer) {
            case TOP: dy = -d; break;
            case BOTTOM: dy = d; break;
            case LEFT_TOP: dx = -d; dy = -d; break;
            case LEFT_BOTTOM: dx = -d; dy = d; break;
            case RIGHT_TOP: dx = d; dy = -d; break;
            case RIGHT_BOTTOM: dx = d; dy = d; break;
            default: break;
        }
        if (shadowLayer != TextShadowAlign.ShadowLayer.NONE)
            paint.setShadowLayer(d, dx, dy, Color.argb(textAlpha / 2, 0, 0, 0));
        // Copied after the shadow is set, so the outline and underline paints carry it too.
        Paint outline = new Paint(paint);
        outline.setStyle(Paint.Style.STROKE);
        // The stroke straddles the glyph edge; drawing the fill afterwards covers its inner half.
        outline.setStrokeWidth(Math.max(1, size / 8));
        outline.setColor(sideTracesColor);
        outline.setAlpha(Color.alpha(sideTracesColor) * textAlpha / 255);
        Paint underline = new Paint(paint);
        float stroke = Math.max(1, size / 16);
        underline.setStrokeWidth(stroke);
        if (underlinesStyle == TextShadowAlign.UnderlinesStyle.DASHED)
            underline.setPathEffect(new DashPathEffect(new float[]{3 * stroke, 2 * stroke}, 0));

        for (int i = 0; i < lines.length; i++) {
            float w = paint.measureText(lines[i]);
            float x = textAlign == TextAlign.LEFT ? left
                    : textAlign == TextAlign.CENTER ? left + (width - w) / 2 : left + width - w;
            // ascent is negative, so subtracting it puts the first baseline one ascent below top.
            float y = top + i * lineHeight - metrics.ascent;
            if (showSideTraces)
                canvas.drawText(lines[i], x, y, outline);
            canvas.drawText(lines[i], x, y, paint);
            if (underlinesStyle == TextShadowAlign.UnderlinesStyle.NONE)
                continue;
            // The underline sits half the descent below the baseline; a double one adds a second
            // line two strokes lower.
            float lineY = y + metrics.descent / 2;
            canvas.drawLine(x, lineY, x + w, lineY, underline);
            if (underlinesStyle == TextShadowAlign.UnderlinesStyle.DOUBLE)
                canvas.drawLine(x, lineY + 2 * stroke, x + w, lineY + 2 * stroke, underline);
        }
    }
}
