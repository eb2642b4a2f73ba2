/*
 * Stand-in for the ACM graphics library (acm.graphics), written on Swing for the calls that Game
 * makes; see stubs/ in the README.
 */
package acm.graphics;

import java.awt.Graphics;

/**
 * A rectangle, outlined or filled in its colour.
 */
public class GRect extends GObject {
	private final double width;
	private final double height;
	private volatile boolean filled;

	public GRect(double x, double y, double width, double height) {
		super(x, y);
		this.width = width;
		this.height = height;
	}

	public void setFilled(boolean filled) {
		this.filled = filled;
		changed();
	}

	@Override
	public void paint(Graphics g) {
		g.setColor(getColor());
		int left = (int) Math.round(getX());
		int top = (int) Math.round(getY());
		if (filled) {
			g.fillRect(left, top, (int) Math.round(width), (int) Math.round(height));
		} else {
			g.drawRect(left, top, (int) Math.round(width), (int) Math.round(height));
		}
	}
}
