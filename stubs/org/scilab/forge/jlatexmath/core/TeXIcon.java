// Stand-in for the JLaTeXMath Android port (not served by any registry): an icon that draws the formula's source text with AjLatexMath's paint.
package org.scilab.forge.jlatexmath.core;

import android.graphics.Canvas;
import android.graphics.Paint;

public class TeXIcon {
    private final String text;
    private final float size;
    private Insets insets = new Insets(0, 0, 0, 0);

    TeXIcon(String text, float size) {
        this.text = text;
        this.size = size;
    }

    private Paint paint() {
        Paint paint = AjLatexMath.getPaint();
        paint.setTextSize(size);
        return paint;
    }

    public void setInsets(Insets insets) {
        this.insets = insets;
    }

    public Insets getInsets() {
        return insets;
    }

    public int getIconWidth() {
        return (int) Math.ceil(paint().measureText(text)) + insets.left + insets.right;
    }

    public int getIconHeight() {
        Paint.FontMetrics fm = paint().getFontMetrics();
        return (int) Math.ceil(fm.descent - fm.ascent) + insets.top + insets.bottom;
    }

    public void paintIcon(Canvas canvas, int x, int y) {
        Paint paint = paint();
        canvas.drawText(text, x + insets.left, y + insets.top - paint.getFontMetrics().ascent, paint);
    }
}
