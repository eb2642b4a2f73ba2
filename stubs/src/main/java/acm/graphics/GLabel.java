/*
 * Stand-in for the ACM graphics library (acm.graphics), written on Swing for the calls that Game
 * makes; see stubs/ in the README.
 */
package acm.graphics;

import java.awt.Graphics;

/**
 * A line of text whose baseline starts at (x, y).
 */
public class GLabel extends GObject {
	private final String text;

	public GLabel(String text) {
		super(0, 0);
		this.text = text;
	}

	@Override
	public void paint(Graphics g) {
		g.setColor(getColor());
		g.drawString(text, (int) Math.round(getX()), (int) Math.round(getY()));
	}
}
