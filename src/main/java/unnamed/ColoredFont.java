package unnamed;

import java.util.Hashtable;

public final class ColoredFont extends FontHandle {
  /**
   This class renders text from a bitmap of glyphs,
   recolored to the current color of the graphics context.
  @see unnamed.FontHandle
  **/
    private Hashtable cache2 = new Hashtable();

    private String charset;
    private int currentColor;
    private Tileset bitmap;

    public int[] offsets;
    public int[] advances;
    private int width;
    private int height;
    private Object pixelKey;

    /**
     * Callers change the returned array in place. If the cache entry is gone, the pixels come from
     * the current bitmap and get a new key.
     */
    private int[] loadPixels() {
    int[] result;
    if ( (pixelKey!=null)
      && ((result = (int[]) Cache.getInstance().fetch(pixelKey)) != null) ) {
      return result;
    }
    else {
      int[] tmp = bitmap.getPixels();
      pixelKey = Cache.getInstance().store(tmp);
      return tmp;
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
      // The red channel becomes the alpha mask with no RGB: 0xFF804020 gives 0x80000000.
      pixels[i] = (pixels[i] & 0x00FF0000) << 8;
    }
    bitmap = Tileset.fromPixels(pixels, width, height);
    pixelKey = Cache.getInstance().store(pixels);
  }

  public final int charWidth(char ch) {
    int t;
    // Characters outside the charset take no width and draw nothing.
    if ((t = charset.indexOf(ch)) < 0) {
      return 0;
    }
    return advances[t];
  }

  public final int getAscent() {
    // The whole glyph strip height counts as ascent; descent and leading are 0.
    return height;
  }

  /**
   * Does work only when the context color changes. The old bitmap is saved, and the new color is
   * taken from the cache or rebuilt from the mask.
   */
  private void applyColor(Graphics g) {
    int t;
    if ((t = g.getColor()) != currentColor) {
        int newColor = t;
        ColoredFont font = this;
        Integer oldColor = new Integer(font.currentColor);
        Integer clr = new Integer(newColor);
        if (font.cache2.get(oldColor) == null){
            font.cache2.put(oldColor,Cache.getInstance().store(font.bitmap));
        }
        font.currentColor = newColor;
        boolean retrieved = false;
        Object pxs;
        if (  (pxs=Cache.getInstance().fetch(font.cache2.get(clr)))!=null  ) {
            retrieved = true;
            font.bitmap = (Tileset)pxs;
            // Hashtable key order is unspecified, so an arbitrary color is evicted.
            if( font.cache2.size()>20 )font.cache2.remove(font.cache2.keys().nextElement());
        }
        else {

          if( font.cache2.size()>20 )font.cache2.remove(font.cache2.keys().nextElement());//чтобы памяти не потреблялось.
        }
        if (!retrieved) {


          currentColor = t & 0x00FFFFFF;
          int[] pixels = loadPixels();
          for (int i = 0; i < pixels.length; i++) {
            // Keeps each pixel's alpha and sets the new RGB: color 0x336699 on alpha 0x80 gives
            // 0x80336699.
            pixels[i] = currentColor | (pixels[i] & 0xFF000000);
          }
          bitmap = Tileset.fromPixels(pixels, width, height);


        }
    }
  }

  public final void setStyle(byte style) {
    int[] pixels = loadPixels();
    for (int i = 0; i < pixels.length; i++) {
      int alpha;
      if ((alpha = (pixels[i] >>> 24)) != 0) {
        // Raises visible alpha by 0x1E, capped at 255: 0x40 becomes 0x5E and 0xF0 becomes 0xFF.
        pixels[i] = currentColor | (((Math.min(alpha + 0x1E, 255)) & 0x000000FF) << 24);
      }
    }
    bitmap = Tileset.fromPixels(pixels, width, height);
  }

  final void drawChars(Graphics g, char[] data, int offset, int length, int x,
                       int y) {
    // If any character needs conversion, the whole span is converted and may change length.
    if(Cache.getInstance().isConversionEnabled()) {
      for(int i=0;i<length;i++) {
        if(Cache.getInstance().needsConversion(data[offset + i])) {
          String spl = new String(data,offset,length);
          spl = Cache.getInstance().convert(spl);
          data = spl.toCharArray();
          offset = 0;
          length = spl.length();
          break;
        }
      }
    }
    applyColor(g);
    int oldX = g.getClipX();
    int oldY = g.getClipY();
    int oldWidth = g.getClipWidth();
    int oldHeight = g.getClipHeight();
    ColoredFont font = this;

    // Skips drawing when the clip lies wholly above or below the line.
    if (oldY > (y + font.height) || (oldY + oldHeight) < y) {
      return;
    }

    for (int charpos = 0;charpos < length;charpos++) {
      char ch = data[charpos + offset];

      int t;
      if ((t = font.charset.indexOf(ch)) < 0) {
        continue;
      }
      // Each glyph is clipped to its own cell, and the strip is shifted left by its offset so only
      // that glyph shows.
      g.clipRect(x, y, font.advances[t], font.height);
      if ( (g.getClipWidth() > 0) && (g.getClipHeight() > 0) ) {
        g.drawImage(font.bitmap, x - font.offsets[t], y);
      }
      x += font.advances[t];
      // The caller's clip is restored after every glyph.
      g.setClip(oldX, oldY, oldWidth, oldHeight);
    }
  }

  public final int charsWidth(char[] chars , int offset, int length) {

    int s = 0;
      for (int i = 0; i < length; i++) {
        s += charWidth(chars[i + offset]);
      }
    return s;
  }

  public final int substringWidth(String str, int beginIndex, int length) {

    return charsWidth(str.toCharArray(), beginIndex, length);
  }

  public final int textWidth(String t) {
    // Null or empty text has width 0.
    if (t == null || t.length() == 0) {
      return 0;
    }
    return substringWidth(t, 0, t.length());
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
    // The other font needs at least as many offsets as this one.
    for (int i = 0; i < offsets.length; i++) {
      if (offsets[i] != font.offsets[i]) {
        return false;
      }
    }
    return true;
  }




}
