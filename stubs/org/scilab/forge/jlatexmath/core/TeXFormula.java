// Stand-in for the JLaTeXMath Android port (not served by any registry): no TeX layout; the formula's source is drawn as one line of text.
package org.scilab.forge.jlatexmath.core;

public class TeXFormula {
    final String source;

    private TeXFormula(String source) {
        this.source = source == null ? "" : source;
    }

    public static TeXFormula getPartialTeXFormula(String latex) {
        return new TeXFormula(latex);
    }

    public class TeXIconBuilder {
        private float size = 20f;

        public TeXIconBuilder setStyle(int style) {
            return this;
        }

        public TeXIconBuilder setPixelSize(float size) {
            this.size = size;
            return this;
        }

        public TeXIconBuilder setWidth(int unit, float width, int align) {
            return this;
        }

        public TeXIconBuilder setIsMaxWidth(boolean isMaxWidth) {
            return this;
        }

        public TeXIconBuilder setInterLineSpacing(int unit, float spacing) {
            return this;
        }

        public TeXIcon build() {
            return new TeXIcon(source, size);
        }
    }
}
