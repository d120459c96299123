/*
 * Turns app icon drawables into bitmaps of one configured size, optionally layering them with a
 * theme's mask, background and foreground images. init reads the icon size, configures the paints,
 * and loads and scales the theme bitmaps into static fields. Both createIconBitmap methods call
 * init lazily while defaultIconWidth still holds -1. renderDrawable fits a drawable into a
 * fixed-size bitmap; composeIcon does the same, then masks the result and stacks it between
 * background and foreground. They share drawCanvas, compositeCanvas and tmpRect and synchronize on
 * drawCanvas, while mapCoordinates separately maps a point from a child view up to an ancestor.
 */
package com.miraria.mobiletool;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.os.Build;
import android.view.View;

import com.velraNia.R;

import java.util.ArrayList;
import java.util.Random;

public final class IconBitmapUtils {
    /**
     * -1 means init has not run yet; init sets both to the icon dimension read from resources.
     */
    public static int iconWidth = -1;
    public static int iconHeight = -1;
    private static int defaultIconWidth = -1;
    private static int defaultIconHeight = -1;
    @SuppressWarnings("unused")
    private static int appsOpenSize = -1;
    /**
     * Theme layers that init scales and releaseBitmaps recycles. maskBitmap is scaled to maskWidth
     * by maskHeight, the other two to the full icon size.
     */
    private static Bitmap maskBitmap;
    private static Bitmap foregroundBitmap;
    private static Bitmap backgroundBitmap;
    private static final Paint blurPaint = new Paint();
    private static final Paint indicatorPaint = new Paint();
    private static final Paint dotPaint = new Paint();
    private static final Paint overlayPaint = new Paint();
    private static final Paint maskPaint = new Paint();
    @SuppressWarnings("unused")
    private static final Paint grayPaint = new Paint();
    private static final Rect tmpRect = new Rect();
    private static final Canvas drawCanvas = new Canvas();
    private static final Canvas compositeCanvas = new Canvas();

    /**
     * On releases before ICE_CREAM_SANDWICH_MR1 this bitmap is bound to the canvases after drawing
     * instead of null, so they stop pointing at a returned bitmap.
     */
    private static final Bitmap emptyBitmap = Bitmap.createBitmap(1, 1,
                                                  Bitmap.Config.RGB_565);

    /**
     * Optional background variants. When the list is non-empty, composeIcon picks one per package.
     */
    private static ArrayList<Bitmap> backgroundBitmaps = new ArrayList<Bitmap>();

    /**
     * Size and offset of the icon inside the full icon canvas in composeIcon. They hold -1 after
     * releaseBitmaps until init derives them.
     */
    private static int maskWidth = -1;
    private static int maskHeight = -1;
    private static int maskX = -1;
    private static int maskY = -1;
    private static boolean hasBackgrounds = false;
    private static Random random = new Random();
    static int[] colors;
    static int colorIndex;

    static {
        // drop dithering, enable bitmap filtering
        drawCanvas.setDrawFilter(new PaintFlagsDrawFilter(Paint.DITHER_FLAG, Paint.FILTER_BITMAP_FLAG));
        compositeCanvas.setDrawFilter(new PaintFlagsDrawFilter(Paint.DITHER_FLAG, Paint.FILTER_BITMAP_FLAG));
        colors = new int[]{0xFFFF0000, 0xFF00FF00, 0xFF0000FF};
        colorIndex = 0;
    }
    
    public static Bitmap createIconBitmap(Drawable icon, Context context) {
        if(IconBitmapUtils.defaultIconWidth == -1) {
            init(context);
        }
        
        Bitmap bitmap = renderDrawable(icon, context, IconBitmapUtils.defaultIconWidth, IconBitmapUtils.defaultIconHeight);
        
        return bitmap;
    }

    /**
     * Returns a maxWidth by maxHeight bitmap with the drawable centred and scaled to keep its
     * aspect ratio. A drawable with no positive intrinsic size fills the whole bitmap.
     */
    public static Bitmap renderDrawable(Drawable icon, Context context,
                                        int maxWidth, int maxHeight) {
        synchronized (IconBitmapUtils.drawCanvas) {
            if (icon == null) {
                return null;
            }

            if (icon instanceof PaintDrawable) {
                PaintDrawable painter = (PaintDrawable) icon;
                painter.setIntrinsicWidth(maxWidth);
                painter.setIntrinsicHeight(maxHeight);
            } else if (icon instanceof BitmapDrawable) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) icon;
                Bitmap bitmap = bitmapDrawable.getBitmap();
                // A bitmap without a density gets the display metrics as its target density before
                // its intrinsic size is read.
                if ((bitmap != null) && (bitmap.getDensity() == 0)) {
                    bitmapDrawable.setTargetDensity(context.getResources()
                                                           .getDisplayMetrics());
                }
            }

            int sourceWidth = icon.getIntrinsicWidth();
            int sourceHeight = icon.getIntrinsicHeight();

            int width = maxWidth, height = maxHeight;
            if ((sourceWidth > 0) && (sourceHeight > 0)) {
                final float ratio = (float) sourceWidth / sourceHeight;

                // Worked case: a 200x100 source into 96x96 gives ratio 2.0, so height becomes 48
                // and width stays 96. A square source keeps the full size.
                if (sourceWidth > sourceHeight) {
                    height = (int) (width / ratio);
                } else if (sourceHeight > sourceWidth) {
                    width = (int) (height * ratio);
                }
            }

            Bitmap bitmap = null;
            Canvas canvas;

            try {
                bitmap = Bitmap.createBitmap(maxWidth, maxHeight,
                        Bitmap.Config.ARGB_8888);
                canvas = IconBitmapUtils.drawCanvas;
                canvas.setBitmap(bitmap);
            } catch (Exception e) {
                
                // Creating or binding the bitmap failed, so the drawable is converted by
                // Setting.drawableToBitmap at whatever size that uses.
                return Setting.drawableToBitmap(icon);
            } catch (OutOfMemoryError oome) {
                
                return ((BitmapDrawable) icon).getBitmap();
            }

            // Continuing the example, left is 0 and top is (96 - 48) / 2 = 24, giving equal empty
            // bands above and below.
            final int left = (maxWidth - width) / 2;
            final int top = (maxHeight - height) / 2;

            // The drawable's own bounds are saved and restored, so callers that draw it elsewhere
            // keep their layout.
            tmpRect.set(icon.getBounds());
            icon.setBounds(left, top, left + width, top + height);
            icon.draw(canvas);
            icon.setBounds(tmpRect);

            // Unbinds the shared canvas so it holds no reference to the returned bitmap.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                canvas.setBitmap(null);
            }
            else {
                canvas.setBitmap(IconBitmapUtils.emptyBitmap);
            }
            
            return bitmap;
        }
    }
    
    /**
     * Returns the same instance when the size already matches. Otherwise the copy keeps the aspect
     * ratio and is centred in the target size, with transparent bands on the short side.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, Context context, int maxWidth, int maxHeight) {
       
        int sourceWidth = bitmap.getWidth();
        int sourceHeight = bitmap.getHeight();
        
        if (sourceWidth == maxWidth && sourceHeight == maxHeight) {
            
            return bitmap;
        }
        
        Resources res = context.getResources();
        
        BitmapDrawable drawable = new BitmapDrawable(res, bitmap);
        
        return renderDrawable(drawable, context, maxWidth, maxHeight);
    }

    public static Bitmap createIconBitmap(String packageNameUrl, Drawable icon, Context context) {
        if(IconBitmapUtils.defaultIconWidth == -1) {
            init(context);
        }
        
        // With the mask enabled, the icon is drawn at the mask size and placed into a canvas of
        // the full icon size.
        if (Setting.iconMaskEnabled) {
            
            return  composeIcon(packageNameUrl, icon, context, maskWidth, maskHeight, 
                    IconBitmapUtils.defaultIconWidth, IconBitmapUtils.defaultIconHeight);
        }
        else {
            
            return createIconBitmap(icon, context);
        }
    }
    
    /**
     * Draws the icon into a maxWidth by maxHeight bitmap and cuts it with the mask. It then places
     * it at maskX, maskY on a canvasWidth by canvasHeight bitmap, over the background and under
     * the foreground. Returns null for a null icon or on any exception or out-of-memory error,
     * including a null packageNameUrl when background variants exist.
     */
    public static Bitmap composeIcon(String packageNameUrl, Drawable icon, Context context,
    		int maxWidth, int maxHeight, int canvasWidth, int canvasHeight) {
        synchronized (IconBitmapUtils.drawCanvas) {
            int canvasIconWidth = maxWidth;
            int canvasIconHeight = maxHeight;
            
        	if(maskBitmap != null && Setting.iconMaskEnabled) {
        		// The drawing size grows past the bitmap so the icon's edge falls outside and is
        		// cropped. Example: maxWidth 80 and overlay_outside_size 8 give a width of 88 and
        		// left (80 - 88) / 2 = -4, cutting 4 pixels from each side of a square icon.
        		int overlayOutsideSize = context.getResources().getDimensionPixelSize(R.dimen.overlay_outside_size);
        		canvasIconWidth += overlayOutsideSize;
        		canvasIconHeight += overlayOutsideSize;
        	}
        	
            if (icon == null) {
                return null;
            }

            if (icon instanceof PaintDrawable) {
                PaintDrawable painter = (PaintDrawable) icon;
                painter.setIntrinsicWidth(canvasIconWidth);
                painter.setIntrinsicHeight(canvasIconHeight);
            } else if (icon instanceof BitmapDrawable) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) icon;
                Bitmap bitmap = bitmapDrawable.getBitmap();
                if ((bitmap != null) && (bitmapDrawable != null) && (bitmap.getDensity() == 0)) {
                    bitmapDrawable.setTargetDensity(context.getResources().getDisplayMetrics());
                }
            }

            int sourceWidth = icon.getIntrinsicWidth();
            int sourceHeight = icon.getIntrinsicHeight();

            int width = canvasIconWidth;
            int height = canvasIconHeight;
            if ((sourceWidth > 0) && (sourceHeight > 0)) {
                final float ratio = (float) sourceWidth / sourceHeight;

                if (sourceWidth > sourceHeight) {
                    height = (int) (width / ratio);
                } else if (sourceHeight > sourceWidth) {
                    width = (int) (height * ratio);
                }
            }

            Bitmap bitmap = null;

            try {
                bitmap = Bitmap.createBitmap(maxWidth, maxHeight,
                        Bitmap.Config.ARGB_8888);
                Canvas canvas = IconBitmapUtils.drawCanvas;
                canvas.setBitmap(bitmap);

                final int left = (maxWidth - width) / 2;
                final int top = (maxHeight - height) / 2;

                tmpRect.set(icon.getBounds());
                icon.setBounds(left, top, left + width, top + height);
                icon.draw(canvas);
                icon.setBounds(tmpRect);
                
                Bitmap newBitmap = null;
                if(maskBitmap != null && Setting.iconMaskEnabled) {
                	newBitmap = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888);
                	
                	if(maskBitmap != null) {
                		// maskPaint uses DST_IN, so icon pixels remain only where the mask is
                		// opaque and take on the mask's alpha.
                		canvas.drawBitmap(maskBitmap, 0, 0, maskPaint);
                	}
                	
                	compositeCanvas.setBitmap(newBitmap);
                	
                	Bitmap currBackgroundBitmap = backgroundBitmap;
                	
                	if (hasBackgrounds) {
                		int backgroundSize = backgroundBitmaps.size();
                		if(backgroundSize > 0) {
                			// the same package always picks the same background
                			random.setSeed(packageNameUrl.hashCode());
                			int rand = random.nextInt();
                			
                			// The remainder can be negative, and abs keeps it in 0 to size - 1;
                			// for example, -7 % 3 = -1 gives index 1.
                			int index =  Math.abs(rand % backgroundSize);
                			
                			currBackgroundBitmap = backgroundBitmaps.get(index);
                		}
                	}
                	
                	if(currBackgroundBitmap != null) {
                		compositeCanvas.drawBitmap(currBackgroundBitmap, 0, 0, overlayPaint);
                	}

					// The drawing order sets the layering: background first, then the masked icon
					// offset by maskX and maskY, then the foreground on top.
					compositeCanvas.drawBitmap(bitmap, maskX, maskY, overlayPaint);
                    
                	if(foregroundBitmap != null) {
                		compositeCanvas.drawBitmap(foregroundBitmap, 0, 0, overlayPaint);
                	}
                	
            		// The intermediate icon bitmap is recycled once it has been copied into the
            		// composite.
            		bitmap.recycle();
            		bitmap = newBitmap;
                }
                
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                    canvas.setBitmap(null);
                    compositeCanvas.setBitmap(null);
                }
                else {
                    canvas.setBitmap(IconBitmapUtils.emptyBitmap);
                    compositeCanvas.setBitmap(emptyBitmap);
                }                
                return bitmap;
            } catch (Exception e) {
                return null;
            } catch (OutOfMemoryError oome) {
                return null;
            }
        }
    }
    
    /**
     * Walks parents from child until it reaches ancestor, mapping inCoord at each step. The
     * rounded result is written back into inCoord, and the product of every visited view's scaleX
     * is returned. The ancestor's own offset is added too, so the point ends in the ancestor's
     * parent's space.
     */
    public static float mapCoordinates(View child, View ancestor, int[] inCoord, boolean includeRootScroll) {
        ArrayList<View> ancestorChain = new ArrayList<View>();
        
        float v[] = new float[2];
        v[0] = (inCoord[0]);
        v[1] = (inCoord[1]);
        
        View viewParent = child;
        while (viewParent != ancestor && viewParent != null) {
            ancestorChain.add(viewParent);
            viewParent = (View) viewParent.getParent();
        }
        ancestorChain.add(ancestor);
        
        final int ancestorChainLength = ancestorChain.size();
        float scale = 1.0f;
        for (int i = 0; i < ancestorChainLength; i++) {
            View v0 = ancestorChain.get(i);
            // The child's own scroll is subtracted only when includeRootScroll is set; the scroll
            // of every other view in the chain is always subtracted.
            if (v0 != child || includeRootScroll) {
                v[0] -= v0.getScrollX();
                v[1] -= v0.getScrollY();
            }
            
            v0.getMatrix().mapPoints(v);
            
            // Example without scroll or transforms: a point at x 5 in a child at left 10 inside an
            // ancestor at left 20 ends at 35.
            v[0] += v0.getLeft();
            v[1] += v0.getTop();
            
            scale *= v0.getScaleX();
        }
        
        inCoord[0] = Math.round(v[0]);
        inCoord[1] = Math.round(v[1]);
        
        return scale;
    }
    
    /**
     * Rebuilds all static icon state, so it can run again after a theme change; the bitmaps held
     * so far are recycled first.
     */
    public static void init(Context context) {
        Resources resources = context.getResources();
        float densityMultiplier = resources.getDisplayMetrics().density;
        
        // getDimension is truncated to int, so 47.9 pixels becomes 47.
        IconBitmapUtils.defaultIconWidth = IconBitmapUtils.defaultIconHeight = 
                                         (int) resources.getDimension(R.dimen.app_icon_size);
        
        IconBitmapUtils.appsOpenSize = resources.getDimensionPixelSize(R.dimen.apps_open_size);
        
        IconBitmapUtils.iconWidth = IconBitmapUtils.iconHeight = defaultIconWidth;
        
        IconBitmapUtils.blurPaint.setMaskFilter(new BlurMaskFilter(5 * densityMultiplier, BlurMaskFilter.Blur.NORMAL));
        IconBitmapUtils.indicatorPaint.setColor(0xffFFC300);

        IconBitmapUtils.dotPaint.setColor(0xffff8e00);
        
        IconBitmapUtils.maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0.2f);
        IconBitmapUtils.grayPaint.setColorFilter(new ColorMatrixColorFilter(cm));
        IconBitmapUtils.grayPaint.setAlpha(0x88);
        
        releaseBitmaps();

        // An empty Setting.currentTheme selects the default bitmaps; any other value loads them
        // from the theme.
        boolean defaultTheme = Setting.currentTheme.equals("");
        Bitmap mask;
        Bitmap foreground;
        Bitmap background;
        
        IconBitmapUtils.backgroundBitmaps.clear();
        if(defaultTheme) {
        	mask = Setting.loadDefaultBitmap(context, "fos_icon_mask");
        	foreground = Setting.loadDefaultBitmap(context, "fos_icon_foreground");
        	background = Setting.loadDefaultBitmap(context, "fos_icon_background");
        	if(mask != null) {
        		// Up to five numbered background variants are loaded, only when a mask exists,
        		// each scaled to the icon size.
        		for(int i = 0; i<5; i++) {
        			Bitmap bg = Setting.loadDefaultBitmap(context, "fos_icon_background" + i);
        			if(bg != null) {
        				IconBitmapUtils.backgroundBitmaps.add(IconBitmapUtils.scaleBitmap(bg, context, IconBitmapUtils.defaultIconWidth, IconBitmapUtils.defaultIconHeight));
        			}
        		}
        	}
        }
        else {
        	mask = Setting.loadThemeBitmap(context, "fos_icon_mask", true);
        	foreground = Setting.loadThemeBitmap(context, "fos_icon_foreground", true);
        	background = Setting.loadThemeBitmap(context, "fos_icon_background", true);
        	if(mask != null) {
        		for(int i = 0; i<5; i++) {
        			Bitmap bg = Setting.loadThemeBitmap(context, "fos_icon_background" + i, true);
        			if(bg != null) {
        				IconBitmapUtils.backgroundBitmaps.add(IconBitmapUtils.scaleBitmap(bg, context, IconBitmapUtils.defaultIconWidth, IconBitmapUtils.defaultIconHeight));
        			}
        		}
        	}
        }
        
        int maskBitmapWidth = 0;
        int maskBitmapHeight = 0;
        if(mask != null) {
        	maskBitmapWidth = mask.getWidth();
        	maskBitmapHeight = mask.getHeight();
            float baseImageWidth = 0.0f;
            float baseImageHeight = 0.0f;
            if(background != null) {
                baseImageWidth = background.getWidth();
                baseImageHeight = background.getHeight();
            }
            else if(foreground != null) {
                baseImageWidth = foreground.getWidth();
                baseImageHeight = foreground.getHeight(); 
            }
            if(baseImageWidth != 0 && baseImageHeight != 0) {
            	// The mask size is the mask's share of the base image, applied to the icon size.
            	// Example: a mask 150 wide, a background 192 wide and an icon of 96 give maskWidth
            	// 75.
            	maskWidth = (int) (maskBitmapWidth / baseImageWidth * IconBitmapUtils.defaultIconWidth);
            	maskHeight = (int) (maskBitmapHeight / baseImageHeight * IconBitmapUtils.defaultIconHeight);

            	int defaultX = Setting.getThemeInt(context, "icon_mask_x", -1);
            	int defaultY = Setting.getThemeInt(context, "icon_mask_y", -1);
            	
            	// Without a theme offset the mask is centred, (96 - 75) / 2 = 10 in the example. A
            	// theme offset of 30 in base-image pixels becomes 30 * 96 / 192 = 15.
            	if(defaultX == -1) {
            		maskX = (IconBitmapUtils.defaultIconWidth - maskWidth) / 2;
            	}
            	else {
            		maskX = (int)(defaultX * (IconBitmapUtils.defaultIconWidth / baseImageWidth));
            	}
            	
            	if(defaultY == -1) {
            		maskY = (IconBitmapUtils.defaultIconHeight - maskHeight) / 2;
            	}
            	else {
            		maskY = (int)(defaultY * (IconBitmapUtils.defaultIconHeight / baseImageHeight));	
            	}
            }
        }
        
        // With no mask, or a mask with no background or foreground to measure against, the -1 from
        // releaseBitmaps remains. The icon then fills the whole canvas at 0, 0.
        if(maskWidth == -1) {
        	maskWidth = IconBitmapUtils.defaultIconWidth;
        	maskHeight = IconBitmapUtils.defaultIconHeight;
        	maskX = 0;
        	maskY = 0;
        }
        
        if(mask != null) {
        	IconBitmapUtils.maskBitmap = IconBitmapUtils.scaleBitmap(mask, context, maskWidth, maskHeight);
        }
        if(foreground != null) {
        	IconBitmapUtils.foregroundBitmap = IconBitmapUtils.scaleBitmap(foreground, context, IconBitmapUtils.defaultIconWidth, IconBitmapUtils.defaultIconHeight);
        }
        if(background != null) {
        	IconBitmapUtils.backgroundBitmap = IconBitmapUtils.scaleBitmap(background, context, IconBitmapUtils.defaultIconWidth, IconBitmapUtils.defaultIconHeight);
        }
        
        // When variants exist, the plain background joins the list so it takes part in the
        // per-package choice.
        IconBitmapUtils.hasBackgrounds = IconBitmapUtils.backgroundBitmaps.size() > 0;
        if(IconBitmapUtils.hasBackgrounds && IconBitmapUtils.backgroundBitmap != null) {
        	IconBitmapUtils.backgroundBitmaps.add(IconBitmapUtils.backgroundBitmap);	
        }
    }
    
    /**
     * Resetting the geometry to -1 is what lets init detect that no mask size was derived.
     */
    private static void releaseBitmaps() {
        maskWidth = -1;
        maskHeight = -1;
        maskX = -1;
        maskY = -1;
        if(maskBitmap != null) {
        	maskBitmap.recycle();
            maskBitmap = null;
        }
        
        if(foregroundBitmap != null) {
        	foregroundBitmap.recycle();
            foregroundBitmap = null;
        }
        
        if(backgroundBitmap != null) {
        	backgroundBitmap.recycle();
            backgroundBitmap = null;
        }
        
        if(backgroundBitmaps != null) {
	        while(backgroundBitmaps.size() > 0) {
	        	Bitmap bitmap = backgroundBitmaps.remove(0);
	        	if(bitmap != null) {
	        		bitmap.recycle();
	        	}
	        }
        }
    }
    
}
