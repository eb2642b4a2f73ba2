/*
 * Stand-in for the ACM graphics library (acm.program), written on Swing for the calls that Game
 * makes; see stubs/ in the README.
 */
package acm.program;

import acm.graphics.GObject;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * A program that draws graphic objects on the canvas of its window. start opens the window and
 * then calls run on the calling thread; the canvas hands its key and mouse events to the
 * program's own handlers once they are asked for, and closing the window ends the program.
 */
public abstract class GraphicsProgram implements KeyListener, MouseListener, MouseMotionListener {
	private final List<GObject> objects = new CopyOnWriteArrayList<GObject>();
	private JFrame frame;
	private JComponent canvas;

	public abstract void run();

	public void start(String[] args) {
		onEventThread(() -> {
			canvas = new JComponent() {
				@Override
				protected void paintComponent(Graphics g) {
					g.setColor(getBackground());
					g.fillRect(0, 0, getWidth(), getHeight());
					for (GObject obj : objects) {
						obj.paint(g);
					}
				}
			};
			canvas.setOpaque(true);
			canvas.setBackground(Color.white);
			canvas.setFocusable(true);
			frame = new JFrame(getClass().getName());
			frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			frame.setContentPane(canvas);
			frame.setSize(400, 300);
			frame.setVisible(true);
			canvas.requestFocusInWindow();
		});
		run();
	}

	/**
	 * Puts obj on top of the canvas; an object already there moves to the top.
	 */
	public void add(GObject obj) {
		objects.remove(obj);
		objects.add(obj);
		obj.setCanvas(canvas);
		canvas.repaint();
	}

	public void remove(GObject obj) {
		objects.remove(obj);
		obj.setCanvas(null);
		canvas.repaint();
	}

	/**
	 * Sizes the window, frame included.
	 */
	public void setSize(int width, int height) {
		onEventThread(() -> frame.setSize(width, height));
	}

	public void pause(double milliseconds) {
		try {
			Thread.sleep((long) milliseconds);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	public void addKeyListeners() {
		canvas.addKeyListener(this);
	}

	public void addMouseListeners() {
		canvas.addMouseListener(this);
		canvas.addMouseMotionListener(this);
	}

	public void keyPressed(KeyEvent e) {
	}

	public void keyReleased(KeyEvent e) {
	}

	public void keyTyped(KeyEvent e) {
	}

	public void mousePressed(MouseEvent e) {
	}

	public void mouseReleased(MouseEvent e) {
	}

	public void mouseClicked(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	public void mouseMoved(MouseEvent e) {
	}

	public void mouseDragged(MouseEvent e) {
	}

	private static void onEventThread(Runnable work) {
		if (SwingUtilities.isEventDispatchThread()) {
			work.run();
			return;
		}
		try {
			SwingUtilities.invokeAndWait(work);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		} catch (InvocationTargetException e) {
			throw new IllegalStateException(e.getCause());
		}
	}
}
