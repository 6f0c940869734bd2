/*
 * Places an image in an ItemList row, left-aligned or centered in the padded area; the row height
 * is the image height plus padding. With scaleToFit set, measure swaps in a narrower copy made by
 * scaleImage.
 */
package lorleNor;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ImageItem extends Item {
	Image image;
	boolean centered;
	
	public ImageItem(Image image, boolean centered) {
		super("Image");
		this.image = image;
		this.centered = centered;
	}
	
	boolean scaleToFit = false;
	
	public final int measure(ItemList parent) {
		layoutAt(parent, 0);
		int imageWidth = image.getWidth();
		int imageHeight = image.getHeight();
		// Keeps the aspect ratio: a 200x100 image in a 150 px row becomes 150x75. Once replaced,
		// later measures find it fits and scale no more.
		if (imageWidth > width) {
			if (scaleToFit == true) {
				imageHeight = (imageHeight * width) / imageWidth;
				image = scaleImage(image, width, imageHeight);
			}
		}
		height = paddingTop + image.getHeight() + paddingBottom;
		return height;
	}
	
	public final void paint(Graphics g, ItemList parent, int y, boolean focused) {
		layoutAt(parent, y);
		if (centered) {
			g.drawImage(image, x + (width / 2) - (image.getWidth() / 2), this.y, Graphics.TOP | Graphics.LEFT);
		}
		else
			g.drawImage(image, x, this.y, Graphics.TOP | Graphics.LEFT);
	}
	
	/** Scales the given image to the given size pixel by pixel.
	    Returns null when the size is unchanged. */
	public static Image scaleImage(Image sourceImage, int width, int height) {
		int sw = sourceImage.getWidth();
		int sh = sourceImage.getHeight();
		System.out.println("scaling " + sw + "x" + sh + " to " + width + "x" + height);
		Image scaledImage = null;
		if ((sw != width) || (sh != height)) {
			scaledImage = Image.createImage(width, height);
			Graphics gc = scaledImage.getGraphics();
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					gc.setClip(x, y, 1, 1);
					// Destination pixel x shows source column x*sw/width. Drawing the whole source
					// at x minus that column, under a one-pixel clip, puts that column at x. With
					// sw 200 and width 150, x 3 maps to column 4 and is drawn at -1.
					int dx = x - (x * sw / width);
					int dy = y - (y * sh / height);
					gc.drawImage(sourceImage, dx, dy, Graphics.TOP | Graphics.LEFT);
				}
			}
		}
		return scaledImage;
	}
}
