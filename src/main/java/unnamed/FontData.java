package unnamed;

import javax.microedition.lcdui.Font;

/**
 * What a font of a .res file says of itself: the host font (face, style, size) its text is drawn
 * in. There is no glyph art: the host draws every glyph.
 */
public final class FontData {
    final Font font;

    public FontData(int face, int style, int size) {
        font = Font.getFont(face, style, size);
    }
}
