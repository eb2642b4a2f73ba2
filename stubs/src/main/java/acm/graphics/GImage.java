/*
 * Stand-in for the ACM graphics library (acm.graphics), written on Swing for the calls that Game
 * makes; see stubs/ in the README.
 */
package acm.graphics;

import java.awt.Graphics;
import java.awt.Image;
import java.io.File;
import java.io.IOException;
import javax.imageio.ImageIO;

/**
 * An image read from a file, named relative to the folder the program starts in.
 */
public class GImage extends GObject {
	private volatile Image image;

	public GImage(String name, double x, double y) {
		super(x, y);
		setImage(name);
	}

	/**
	 * Shows the image file of that name instead; a file that is missing or is no image fails with
	 * its name.
	 */
	public void setImage(String name) {
		Image read;
		try {
			read = ImageIO.read(new File(name));
		} catch (IOException e) {
			read = null;
		}
		if (read == null) {
			throw new IllegalArgumentException("Cannot read the image file " + name);
		}
		image = read;
		changed();
	}

	@Override
	public void paint(Graphics g) {
		g.drawImage(image, (int) Math.round(getX()), (int) Math.round(getY()), null);
	}
}
