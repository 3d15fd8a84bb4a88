/*
 * Draws text from one glyph strip image in which each character is a slice at its own x offset
 * with its own advance width. The constructor turns the strip's red channel into an alpha mask.
 * Before each draw, applyColor fetches from Cache, or rebuilds, a copy of the mask tinted with the
 * graphics color. drawChars clips to each glyph's cell and draws the whole strip shifted so only
 * that glyph shows. The width methods sum advances looked up by charset position.
 */
package unnamed;

import java.util.Hashtable;

public final class ColoredFont extends FontHandle {
  /**
   This class renders text from a bitmap of glyphs,
   recolored to the current color of the graphics context.
  @see unnamed.FontHandle
  **/
    private Hashtable bitmapKeys = new Hashtable();

    private String charset;
    private int currentColor;
    private Tileset bitmap;

    /**
     * offsets[i] and advances[i] belong to charset.charAt(i): the glyph's x position in the strip
     * and the pen advance after drawing it.
     */
    public int[] offsets;
    public int[] advances;
    private int width;
    private int height;
    /**
     * Cache key of the mask pixel array; if the cache returns null for it, loadPixels reads the
     * pixels from the current bitmap again.
     */
    private Object pixelKey;

    private int[] loadPixels() {
    int[] result;
    if ( (pixelKey!=null)
      && ((result = (int[]) Cache.getInstance().fetch(pixelKey)) != null) ) {
      return result;
    }
    else {
      int[] pixels = bitmap.getPixels();
      pixelKey = Cache.getInstance().store(pixels);
      return pixels;
    }
  }

  public ColoredFont(Tileset frame, int[] offsets, int[] advances,
                     String charset) {
    this.offsets = offsets;
    this.advances = advances;
    this.charset = charset;
    width = frame.getWidth();
    height = frame.getHeight();
    int[] pixels = new int[width * height];
    frame.copyPixels(pixels, 0, 0, 0, width, height);
    for (int i = 0; i < pixels.length; i++) {
      // Moves red into the alpha byte and clears the color bytes, e.g. 0xFF804020 becomes
      // 0x80000000.
      pixels[i] = (pixels[i] & 0x00FF0000) << 8;
    }
    bitmap = Tileset.fromPixels(pixels, width, height);
    pixelKey = Cache.getInstance().store(pixels);
  }

  public final int charWidth(char ch) {
    int index;
    // Characters missing from charset have zero width here and are skipped when drawing.
    if ((index = charset.indexOf(ch)) < 0) {
      return 0;
    }
    return advances[index];
  }

  /**
   * The ascent is the full strip height.
   */
  public final int getAscent() {
    return height;
  }

  /**
   * Does nothing while the color is unchanged; otherwise it stores the current bitmap under the
   * old color, then reuses a cached bitmap for the new color or tints the mask again.
   */
  private void applyColor(Graphics g) {
    int color;
    if ((color = g.getColor()) != currentColor) {
        Integer oldColor = new Integer(currentColor);
        Integer newColor = new Integer(color);
        if (bitmapKeys.get(oldColor) == null){
            bitmapKeys.put(oldColor,Cache.getInstance().store(bitmap));
        }
        currentColor = color;
        boolean retrieved = false;
        Object cached;
        if (  (cached=Cache.getInstance().fetch(bitmapKeys.get(newColor)))!=null  ) {
            retrieved = true;
            bitmap = (Tileset)cached;
            // The key removed is whichever the Hashtable enumerates first, not necessarily the
            // oldest.
            if( bitmapKeys.size()>20 )bitmapKeys.remove(bitmapKeys.keys().nextElement());
        }
        else {

          if( bitmapKeys.size()>20 )bitmapKeys.remove(bitmapKeys.keys().nextElement());//чтобы памяти не потреблялось.
        }
        if (!retrieved) {


          // The color's alpha byte is dropped so the mask alone sets opacity, e.g. color 0x336699
          // with mask pixel 0x80000000 gives 0x80336699.
          currentColor = color & 0x00FFFFFF;
          int[] pixels = loadPixels();
          for (int i = 0; i < pixels.length; i++) {
            pixels[i] = currentColor | (pixels[i] & 0xFF000000);
          }
          bitmap = Tileset.fromPixels(pixels, width, height);


        }
    }
  }

  /**
   * The style argument is not read; each visible pixel's alpha rises by 0x1E up to 255, so 0x40
   * becomes 0x5E and 0xF0 becomes 0xFF, while fully transparent pixels stay transparent.
   */
  public final void setStyle(byte style) {
    int[] pixels = loadPixels();
    for (int i = 0; i < pixels.length; i++) {
      int alpha;
      if ((alpha = (pixels[i] >>> 24)) != 0) {
        pixels[i] = currentColor | (((Math.min(alpha + 0x1E, 255)) & 0x000000FF) << 24);
      }
    }
    bitmap = Tileset.fromPixels(pixels, width, height);
  }

  final void drawChars(Graphics g, char[] data, int offset, int length, int x,
                       int y) {
    // If conversion is on and any character needs it, the whole run is converted once and drawing
    // continues on the converted text.
    if(Cache.getInstance().isConversionEnabled()) {
      for(int i=0;i<length;i++) {
        if(Cache.getInstance().needsConversion(data[offset + i])) {
          String text = Cache.getInstance().convert(new String(data,offset,length));
          data = text.toCharArray();
          offset = 0;
          length = text.length();
          break;
        }
      }
    }
    applyColor(g);
    int oldX = g.getClipX();
    int oldY = g.getClipY();
    int oldWidth = g.getClipWidth();
    int oldHeight = g.getClipHeight();
    // Returns early when the text row lies wholly above or below the clip.
    if (oldY > (y + height) || (oldY + oldHeight) < y) {
      return;
    }

    for (int charpos = 0;charpos < length;charpos++) {
      char ch = data[charpos + offset];

      int index;
      if ((index = charset.indexOf(ch)) < 0) {
        continue;
      }
      // clipRect narrows the current clip to the glyph cell; drawing the strip at x -
      // offsets[index] lines up the glyph with x, e.g. offset 12 at x 50 draws the strip at 38.
      g.clipRect(x, y, advances[index], height);
      if ( (g.getClipWidth() > 0) && (g.getClipHeight() > 0) ) {
        g.drawImage(bitmap, x - offsets[index], y);
      }
      x += advances[index];
      // The clip is restored after every glyph because clipRect can only narrow it.
      g.setClip(oldX, oldY, oldWidth, oldHeight);
    }
  }

  public final int charsWidth(char[] chars , int offset, int length) {

    int total = 0;
      for (int i = 0; i < length; i++) {
        total += charWidth(chars[i + offset]);
      }
    return total;
  }

  public final int substringWidth(String str, int beginIndex, int length) {

    return charsWidth(str.toCharArray(), beginIndex, length);
  }

  public final int textWidth(String text) {
    if (text == null || text.length() == 0) {
      return 0;
    }
    return substringWidth(text, 0, text.length());
  }

  public final int getDescent() {
    return 0;
  }

  public final int getLeading() {
    return 0;
  }

  public final int getHeight() {
    return 0;
  }

  /**
   * Equality depends on charset and offsets only; advances and the current color are not compared.
   */
  public final boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (obj == null || obj.getClass() != getClass()) {
      return false;
    }
    ColoredFont font = (ColoredFont) obj;
    if (!charset.equals(font.charset)) {
      return false;
    }
    for (int i = 0; i < offsets.length; i++) {
      if (offsets[i] != font.offsets[i]) {
        return false;
      }
    }
    return true;
  }




}
