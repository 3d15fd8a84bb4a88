/*
 * Paints a rectangle given as Bounds, either by passing the graphics to a handler when a content
 * object was supplied, or by following a FillSpec, its own or the owner's default. Without an
 * image, the fill is a solid color, a raw region copy or a transformed copy that may be cached in
 * tileImage. With an image, the fill type picks scaling, tiling, strips or a single placed image
 * over a colored background. select turns the start and end cells into the owner's selection; when
 * both are empty it clears the selection and removes this renderer from the owner's view.
 */
package unnamed;

class SpriteRenderer implements Updatable, Drawable
{

    /**
     * Cells read only by select; set only by the three-argument constructor.
     */
    private Cell               start;
    private Cell               end;

    /**
     * Draws everything once content is set; paint passes it the graphics.
     */
    private Handler            handler;

    /**
     * Only tested for null in paint; when set, painting switches to the handler.
     */
    private Updatable          content;
    /**
     * Cached result of a type 8 fill, reused while the last* values below still match.
     */
    Tileset                    tileImage;
    /**
     * Source position, area size, alpha, rotation and zoom that tileImage was rendered with.
     */
    private int                    lastX;
    private int                    lastY;

    private int                    lastWidth;
    private int                    lastHeight;
    private float                   lastAlpha;
    private float                    lastRotation;
    private float       lastZoom;
    /**
     * Own fill; when null, paint uses the owner's default fill.
     */
    private FillSpec   fill;

    private GameScreen owner;

    public SpriteRenderer(GameScreen owner, Cell start, Cell end )
    {
        this.owner = owner;
        this.start = start;
        this.end   = end;
    };

    public SpriteRenderer(GameScreen owner)
    {
       this.owner = owner;
    };

    public SpriteRenderer(GameScreen owner, FillSpec fill)
    {
       this.owner = owner;
       this.fill = fill;
    };

    /**
     * With content set, paint draws nothing until setHandler supplies a handler.
     */
    public SpriteRenderer(GameScreen owner, Updatable content)
    {
        this.owner = owner;
        this.content = content;
    };

    public final void setHandler(Handler renderer)
    {
        this.handler = renderer;
    };

    public final Handler getHandler()
    {
        return this.handler;
    };

    /**
     * In the fill path, the image's width and height must be positive, since the tiling loops step
     * by them.
     */
    public final void paint(Graphics g, Bounds data)
    {

        if(this.content != null)
        {
            if(handler != null)
                handler.render(g);
        }
        else
        {

            FillSpec fillData = (this.fill != null) ? this.fill : this.owner.getDefaultFill();

            int left = data.getX();
            int top = data.getY();

            int width = data.getSize().getWidth();
            int height = data.getSize().getHeight();

            // A zero-sized or negative area draws nothing, not even the background color.
            if(width <= 0 || height <= 0)
                    return;

            Tileset  fillImage  = null;

            if((fillImage = fillData.getImage()) == null)
            {
                    // Types below 6 expect an image; without one they fall back to a solid color
                    // fill.
                    if(fillData.getType() < 6)
                    {
                            g.setColor(fillData.getColor());
                            g.fillRect(left, top, width, height, fillData.getFillStyle());
                            return;
                    };



                    switch(fillData.getType())
                    {
                            case 6:
                                     // Types 6 and 7 copy a raw region from the source position
                                     // and differ only in the final flag.
                                     g.drawRaw(fillData.getSourceX(), fillData.getSourceY(), left, top, width, height, false);
                            break;
                            case 7:
                                    g.drawRaw(fillData.getSourceX(), fillData.getSourceY(), left, top, width, height, true);
                            break;
                            case 8:
                            	
                            	// re-render the cached image only when its parameters changed
                            	if(owner.isCachingEnabled())
								{
                                
                                    // Floats are compared exactly, so any change to alpha,
                                    // rotation or zoom re-renders; the cache holds one image per
                                    // renderer.
                                    if ( 
                                        this.tileImage == null || 
                                        this.lastX != fillData.getSourceX() || 
                                        this.lastY != fillData.getSourceY() || 
                                        this.lastWidth != width || 
                                        this.lastHeight != height || 
                                        this.lastAlpha != fillData.getAlpha() ||
                                        
                                        this.lastRotation != fillData.getRotation() ||
                                        this.lastZoom != fillData.getZoom())
                                    {

                                        	    this.lastX       = fillData.getSourceX();
                                            this.lastY       = fillData.getSourceY();

                                            this.lastWidth   =  width;
                                            this.lastHeight  =  height;

                                            this.lastAlpha = fillData.getAlpha();
                                            this.lastRotation = fillData.getRotation();
                                            this.lastZoom     = fillData.getZoom();

                                            // Rendered at 0,0 in the cache image, then drawn at
                                            // the area's position below.
                                            this.tileImage = Tileset.create(width, height, -1);
                                            this.tileImage.getGraphics().drawRawTransformed(  fillData.getSourceX(), fillData.getSourceY(), 0, 0, width, height, fillData.getAlpha(), fillData.getRotation(), fillData.getZoom() );

                                    };
									
                            	
                            		g.drawImage(this.tileImage, left, top);
									 
									// This break ends the caching branch; with caching off,
									// control reaches the direct draw below on every paint.
									break;
									
                            	} 
                            	
								// draw transformed without caching
								g.drawRawTransformed(fillData.getSourceX(), fillData.getSourceY(), left, top, width, height, fillData.getAlpha(), fillData.getRotation(), fillData.getZoom());
								break;

                            // Any other type without an image gets the solid color fill.
                            default:
                                    g.setColor(fillData.getColor());
                                    g.fillRect(left, top, width, height, fillData.getFillStyle());
                    };

                    return;
            };

            int fillWidth     = fillImage.getWidth();
            int fillHeight    = fillImage.getHeight();


            switch(fillData.getType())
            {

                    case 1:
                    {
                        // The scaled image is stored back into fillData, so later paints at the
                        // same size skip scaling; when this.fill is null, that spec is the one
                        // getDefaultFill returned.
                        if(fillWidth != width || fillHeight != height)
                            fillData.setImage(fillImage.scale(width, height), true);

                        g.drawImage(fillData.getImage(), left, top);
                        return;
                    }

                    case 2:
                    {
                        // Tiles both axes from the top left; with width 100 and image width 32, x
                        // runs 0, 32, 64, 96, so the last column passes the right edge, and with
                        // <= a width of exactly 64 also gives a column at x 64.
                        for(int x = 0; x <= width; x += fillWidth)
                            for(int y = 0; y <= height; y += fillHeight)
                                    g.drawImage(fillData.getImage(), left+x, top+y);

                        return;
                    }

                    case 3:
                    {
                            // Types 3 and 4 paint the background, then repeat the image down the
                            // left edge or along the top edge.
                            g.setColor(fillData.getColor());
                            g.fillRect(left, top, width, height, fillData.getFillStyle());

                            for(int y = 0; y <= height; y += fillHeight)
                                    g.drawImage(fillData.getImage(), left, top + y);

                            return;
                    }

                    case 4:
                    {
                            g.setColor(fillData.getColor());
                            g.fillRect(left, top, width, height, fillData.getFillStyle());

                            for(int x = 0; x <= width; x+= fillWidth)
                                    g.drawImage(fillData.getImage(), left + x, top);

                            return;
                    }

                    case 5:
                    {
                            g.setColor(fillData.getColor());
                            g.fillRect(left, top, width, height, fillData.getFillStyle());

                            // Other align values leave only the background; offsets go negative
                            // when the image is larger than the area.
                            switch(fillData.getAlign())
                            {
                                    // -95 places the image top right, -94 bottom right, -93 middle
                                    // left, -92 middle right and -91 centered.
                                    case -95:
                                            g.drawImage(fillData.getImage(), left + (width - fillWidth), top);
                                    break;

                                    case -94:
                                            g.drawImage(fillData.getImage(), left + (width - fillWidth), top + (height - fillHeight));
                                    break;

                                    case -93:
                                            g.drawImage(fillData.getImage(), left, top + ((height / 2) - fillHeight/2));
                                    break;
                                    
                                    case -92:
                                            g.drawImage(fillData.getImage(), left + (width - fillWidth), top + ((height / 2) - fillHeight/2));
                                    break;

                                    case -91:
                                            // Centering example: width 100 and image width 30 give
                                            // left + 35.
                                            g.drawImage(fillData.getImage(), left + ((width/2) - (fillWidth/2)), top + ((height/2) - (fillHeight/2)));
                                    break;
                            };

                            return;
                    }

                    // Types 20 to 28 place one image, in order, at top center, bottom center,
                    // middle left, middle right, center, top left, top right, bottom left and
                    // bottom right.
                    case 20:
                    {
                            g.setColor(fillData.getColor());
                            g.fillRect(left, top, width, height, fillData.getFillStyle());

                            g.drawImage(fillData.getImage(), left + ((width/2) - (fillWidth/2)), top);

                            return;
                    }

                    case 21:
                    {
                            g.setColor(fillData.getColor());
                            g.fillRect(left, top, width, height, fillData.getFillStyle());

                            g.drawImage(fillData.getImage(), left + ((width/2) - (fillWidth/2)), top + (height - fillHeight));

                            return;
                    }

                    case 22:
                    {
                            g.setColor(fillData.getColor());
                            g.fillRect(left, top, width, height, fillData.getFillStyle());

                            g.drawImage(fillData.getImage(), left, top + ((height/2) - (fillHeight/2)));

                            return;
                    }

                    case 23:
                    {
                            g.setColor(fillData.getColor());
                            g.fillRect(left, top, width, height, fillData.getFillStyle());

                            g.drawImage(fillData.getImage(), left + (width - fillWidth), top + ((height/2) - (fillHeight/2)));

                            return;
                    }

                    case 24:
                    {
                            g.setColor(fillData.getColor());
                            g.fillRect(left, top, width, height, fillData.getFillStyle());

                            g.drawImage(fillData.getImage(), left + ((width/2) - (fillWidth/2)), top + ((height/2) - (fillHeight/2)));

                            return;
                    }

                    case 25:
                    {
                            g.setColor(fillData.getColor());
                            g.fillRect(left, top, width, height, fillData.getFillStyle());

                            g.drawImage(fillData.getImage(), left + 0, top + 0);

                            return;
                    }

                    case 26:
                    {
                            g.setColor(fillData.getColor());
                            g.fillRect(left, top, width, height, fillData.getFillStyle());

                            g.drawImage(fillData.getImage(), left + (width - fillWidth), top + 0);

                            return;
                    }

                    case 27:
                    {
                            g.setColor(fillData.getColor());
                            g.fillRect(left, top, width, height, fillData.getFillStyle());

                            g.drawImage(fillData.getImage(), left + 0, top + (height -fillHeight));
                            return;
                    }

                    case 28:
                    {
                            g.setColor(fillData.getColor());
                            g.fillRect(left, top, width, height, fillData.getFillStyle());

                            g.drawImage(fillData.getImage(), left + (width - fillWidth), top + (height - fillHeight));
                            return;
                    }

                    case 29:
                    {
                            g.setColor(fillData.getColor());
                            g.fillRect(left, top, width, height, fillData.getFillStyle());

                            // Types 29 to 32 repeat the image in a strip: across the middle, along
                            // the bottom, down the center and down the right edge.
                            for(int x = 0; x <= width; x+=fillWidth)
                                g.drawImage(fillData.getImage(), left + x, top + ((height/2) - (fillHeight/2)));

                            return;
                    }


                    case 30:
                    {
                            g.setColor(fillData.getColor());
                            g.fillRect(left, top, width, height, fillData.getFillStyle());

                            // Strips start at x or y 0 and may end past the far edge, as with type
                            // 2.
                            for(int x = 0; x <= width; x+=fillWidth)
                                    g.drawImage(fillData.getImage(), left + x, top + (height -fillHeight));

                            return;
                    }

                    case 31:
                    {
                            g.setColor(fillData.getColor());
                            g.fillRect(left, top, width, height, fillData.getFillStyle());

                            for(int y = 0; y <= height; y+=fillHeight)
                                    g.drawImage(fillData.getImage(), left + ((width/2) - (fillWidth/2)), top + y);

                            return;
                    }

                    case 32:
                    {
                            g.setColor(fillData.getColor());
                            g.fillRect(left, top, width, height, fillData.getFillStyle());

                            for(int y = 0; y <= height; y+=fillHeight)
                                    g.drawImage(fillData.getImage(), left + (width - fillWidth), top + y);

                            return;
                    }

            }
        };

    };

    /**
     * Draws nothing; all drawing happens in paint.
     */
    public final void renderTo(Graphics g)
    {
            
    };

    /**
     * Needs the cell constructor, since start and end are used directly. When both cells are
     * empty, this renderer is removed from the owner's view and the selection cleared; otherwise a
     * Selection spans the two cell indexes. Repaints and returns false in both cases.
     */
    public final boolean select()
    {
        if(this.start.isEmpty() && this.end.isEmpty())
        {
            this.owner.getView().remove(this);
            this.owner.setSelection(null);
            this.owner.getView().repaint();
            return false;
        };

        Selection currentSelection = new Selection(this.start.getIndex(), this.end.getIndex());

        this.owner.setSelection(currentSelection);
        this.owner.getView().repaint();
        return false;
    };
};
