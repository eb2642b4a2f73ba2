/*
 * Stand-in for the ACM graphics library (acm.graphics), written on Swing for the calls that Game
 * makes; see stubs/ in the README.
 */
package acm.graphics;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

/**
 * Something drawn on a program's canvas at (x, y). A change to an object on the canvas repaints it.
 * Its state may be changed from the program's thread while the canvas draws it.
 */
public abstract class GObject {
	private volatile double x;
	private volatile double y;
	private volatile Color color = Color.black;
	private volatile Component canvas;

	protected GObject(double x, double y) {
		this.x = x;
		this.y = y;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public void setLocation(double x, double y) {
		this.x = x;
		this.y = y;
		changed();
	}

	public void setColor(Color color) {
		this.color = color;
		changed();
	}

	protected Color getColor() {
		return color;
	}

	/**
	 * Called by the program when it adds this object to its canvas (or removes it, with null).
	 */
	public void setCanvas(Component canvas) {
		this.canvas = canvas;
	}

	protected void changed() {
		Component shown = canvas;
		if (shown != null) {
			shown.repaint();
		}
	}

	public abstract void paint(Graphics g);
}
