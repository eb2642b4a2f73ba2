import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Plays the Game of the part under test (both parts compile this file) as main starts it, in its
 * window under a display, with the level files and art at the repository root. Input goes to the
 * game's own keyPressed, mouseMoved and mousePressed; what is checked is what the game leaves in its
 * fields, prints and shows. The blank placeholder art draws the player in one opaque colour.
 */
class GameTest {
	static final int KITTY = 0xFF8B4513;
	static final int EASY = 0xFF3CB43C, NORMAL = 0xFFDCB428, HARD = 0xFFC83232, TITLE = 0xFF28284A;

	final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	final PrintStream console = System.out;
	/** Level files that a test writes from level 90 on, past the shipped ones; removed after it. */
	final List<Path> written = new ArrayList<>();
	Game game;
	Frame frame;

	@BeforeEach
	void startTitleScreen() {
		System.setOut(new PrintStream(printed, true));
		game = new Game();
		Thread play = new Thread(() -> game.start(new String[0]));
		play.setDaemon(true);
		play.start();
		waitFor(() -> {
			for (Frame shown : Frame.getFrames()) {
				if (shown.isDisplayable()) {
					frame = shown;
				}
			}
			return frame != null && frame.getWidth() == 720 && frame.getHeight() == 360;
		});
	}

	@AfterEach
	void closeWindow() throws Exception {
		System.setOut(console);
		if (game.title) {
			// No title screen is left spinning: a missing level 0 sends it to the error screen, which sleeps.
			game.level = 0;
			game.title = false;
		}
		SwingUtilities.invokeAndWait(frame::dispose);
		for (Path file : written) {
			Files.deleteIfExists(file);
		}
	}

	@Test
	void titleScreenShowsTheNormalSelector() {
		waitFor(() -> pixel(5, 5) == TITLE && pixel(128, 188) == NORMAL);
		assertEquals(100, game.difficulty);
	}

	@Test
	void difficultyAreasSwapTheSelectorAndSetTheTick() {
		click(130, 200);
		waitFor(() -> game.difficulty == 150 && pixel(128, 188) == EASY);
		click(200, 195);
		waitFor(() -> game.difficulty == 75 && pixel(128, 188) == HARD);
		// The press lands where mouseMoved last put the pointer, not where its own event says.
		game.mouseMoved(mouse(MouseEvent.MOUSE_MOVED, 160, 200));
		game.mousePressed(mouse(MouseEvent.MOUSE_PRESSED, 0, 0));
		waitFor(() -> game.difficulty == 100 && pixel(128, 188) == NORMAL);
	}

	@Test
	void clickOutsideEveryButtonChangesNothing() throws Exception {
		click(200, 195);
		waitFor(() -> game.difficulty == 75);
		for (Point outside : new Point[] {new Point(149, 200), new Point(186, 200), new Point(300, 100), new Point(288, 200)}) {
			click(outside.x, outside.y);
		}
		Thread.sleep(200);
		assertEquals(75, game.difficulty);
		assertEquals(HARD, pixel(128, 188));
		assertTrue(game.title);
		assertEquals(720, frame.getWidth());
	}

	@Test
	void startLoadsLevelOne() {
		startLevel();
		assertTrue(printed.toString().contains(String.join(System.lineSeparator(), "0000000000000",
				"1111111111111", "120000b00a001", "1111110111111", "111111e0050a1", "1111111110111",
				"111d00000f111", "111o111131111", "111b0000c1111", "1111111111111")));
		assertEquals(rgb(Color.black), tile(0, 1));
		assertEquals(rgb(Color.white), tile(2, 2));
		assertEquals(rgb(Color.gray), tile(6, 2));
		assertEquals(rgb(Color.yellow), tile(9, 2));
		assertEquals(rgb(Color.orange), tile(6, 4));
		assertEquals(rgb(Color.gray), tile(9, 4));
		assertEquals(rgb(Color.pink), tile(3, 6));
		assertEquals(rgb(Color.magenta), tile(9, 6));
		assertEquals(rgb(Color.green), tile(3, 7));
		assertEquals(rgb(Color.red), tile(8, 7));
		assertEquals(rgb(Color.cyan), tile(8, 8));
		// "Level: 1 First Slide" at the left and "Deaths: 0" 64 px in from the grid's right edge.
		assertTrue(inks(0, 60, rgb(Color.black)));
		assertTrue(inks(13 * 32 - 64, 13 * 32 - 8, rgb(Color.black)));
		assertFalse(inks(13 * 32 - 80, 13 * 32 - 66, rgb(Color.black)));
	}

	@Test
	void everyLetterAndArrowKeySetsItsDirection() {
		int[] codes = {KeyEvent.VK_W, KeyEvent.VK_UP, KeyEvent.VK_S, KeyEvent.VK_DOWN, KeyEvent.VK_A, KeyEvent.VK_LEFT, KeyEvent.VK_D, KeyEvent.VK_RIGHT};
		for (int i = 0; i < codes.length; i++) {
			char letter = i % 2 == 0 ? Character.toLowerCase((char) codes[i]) : KeyEvent.CHAR_UNDEFINED;
			game.wdown = game.sdown = game.adown = game.ddown = false;
			game.keyPressed(new KeyEvent(frame, KeyEvent.KEY_PRESSED, 0, 0, codes[i], letter));
			boolean[] set = {game.wdown && game.wwdown, game.sdown && game.ssdown, game.adown && game.aadown, game.ddown && game.dddown};
			for (int d = 0; d < 4; d++) {
				assertEquals(d == i / 2, set[d], "key " + KeyEvent.getKeyText(codes[i]) + ", direction " + d);
			}
		}
	}

	@Test
	void slideEndsOnAStopTileButNotAtAWall() throws Exception {
		startLevel();
		move('d', 6, 2);
		assertFalse(game.ddown);
		game.keyPressed(new KeyEvent(frame, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_LEFT, KeyEvent.CHAR_UNDEFINED));
		waitFor(() -> new Point(1, 2).equals(player()));
		Thread.sleep(3 * game.difficulty);
		assertEquals(new Point(1, 2), player());
		assertTrue(game.adown, "the wall holds the slide without ending it");
	}

	@Test
	void arrowTilesStartASlide() {
		startLevel();
		move('d', 6, 2);
		// Down onto the right arrow, which carries on to the checkpoint-stop.
		move('s', 9, 4);
		// Down onto the left arrow, left onto the down arrow; later right onto the up arrow, which
		// lifts the player onto the exit.
		finishLevelOne();
	}

	@Test
	void oscillatorPushesRightThenLeft() {
		startLevel();
		move('d', 6, 2);
		move('s', 9, 4);
		move('s', 3, 7);
		waitFor(() -> game.ddown && !game.adown && game.occildir < 4);
		waitFor(() -> game.adown && !game.ddown && game.occildir >= 4);
		waitFor(() -> game.ddown && !game.adown);
		assertEquals(new Point(3, 7), player(), "walls on both sides hold the player on it");
	}

	@Test
	void spikeRespawnsTheStillPlayerAndCountsADeath() {
		startLevel();
		move('d', 6, 2);
		key('d');
		waitFor(() -> game.Deaths == 1);
		waitFor(() -> new Point(1, 2).equals(player()));
		assertEquals(32, game.stx);
		assertEquals(64, game.sty);
		assertFalse(anyDirection());
		assertFalse(inks(13 * 32 - 80, 13 * 32 - 66, rgb(Color.black)));
		// From 100 deaths on the counter is drawn 16 px further left.
		game.Deaths = 99;
		move('d', 6, 2);
		key('d');
		waitFor(() -> game.Deaths == 100);
		waitFor(() -> inks(13 * 32 - 80, 13 * 32 - 66, rgb(Color.black)));
	}

	@Test
	void checkpointsMoveTheRespawnPoint() {
		startLevel();
		move('d', 6, 2);
		move('s', 9, 4);
		assertEquals(9 * 32, game.stx);
		assertEquals(4 * 32, game.sty);
		key('d');
		waitFor(() -> game.Deaths == 1 && new Point(9, 4).equals(player()));
		finishLevelOne();
		// In level 2 a '4' is a checkpoint that the slide passes.
		move('d', 8, 2);
		assertEquals(5 * 16, game.stx);
		assertEquals(2 * 16, game.sty);
		key('d');
		waitFor(() -> game.Deaths == 2 && new Point(5, 2).equals(player()));
	}

	@Test
	void aCheckpointInTheFirstLevelLoadedMovesTheRespawnPoint() throws IOException {
		startWritten("First check\n16\n8\n3\n11111111\n120400a1\n11111111\n");
		key('d');
		waitFor(() -> game.Deaths == 1 && new Point(3, 1).equals(player()));
		assertEquals(3 * 16, game.stx);
	}

	@Test
	void checkpointsAtABlockSizeWithoutArtLeaveTheGameRunning() throws IOException {
		String level = "No art\n24\n7\n3\n1111111\n1240503\n1111111\n";
		startWritten(level, level);
		move('d', 4, 1);
		key('d');
		waitFor(() -> game.level == 91 && frame.getWidth() == 7 * 24 + 17);
		waitFor(() -> new Point(1, 1).equals(player()));
		move('d', 4, 1);
		key('d');
		waitFor(() -> game.level == 92 && inks(0, 200, rgb(Color.red)));
	}

	@Test
	void exitLoadsTheNextLevel() {
		startLevel();
		move('d', 6, 2);
		key('d');
		waitFor(() -> game.Deaths == 1 && new Point(1, 2).equals(player()));
		move('d', 6, 2);
		move('s', 9, 4);
		finishLevelOne();
		assertEquals(1, game.Deaths);
		assertEquals(16, game.blockSize);
		assertFalse(anyDirection());
		assertTrue(printed.toString().contains("2" + System.lineSeparator() + "00000000000000"));
		assertEquals(rgb(Color.black), tile(0, 1));
		assertEquals(rgb(Color.green), tile(5, 2));
		assertEquals(rgb(Color.red), tile(8, 5));
		assertTrue(inks(14 * 16 - 64, 14 * 16 - 8, rgb(Color.black)));
	}

	@Test
	void missingNextLevelShowsTheFlashingError() {
		startLevel();
		move('d', 6, 2);
		move('s', 9, 4);
		finishLevelOne();
		move('d', 8, 2);
		key('s');
		waitFor(() -> game.level == 3);
		waitFor(() -> inks(0, 200, rgb(Color.red)));
		waitFor(() -> inks(0, 200, rgb(Color.blue)));
	}

	@Test
	void noLevelFileAtAllShowsTheError() {
		game.level = 3;
		click(300, 200);
		waitFor(() -> inks(0, 200, rgb(Color.magenta)));
		assertEquals(720, frame.getWidth());
	}

	/** Clicks start and waits for level 1 in its window, with the player on the start tile. */
	void startLevel() {
		click(300, 200);
		waitFor(() -> frame.getWidth() == 13 * 32 + 17 && frame.getHeight() == 10 * 32 + 59);
		waitFor(() -> new Point(1, 2).equals(player()));
	}

	/** Writes the levels as Levels/Level_90.txt onward and starts the first, with the player on (1, 1). */
	void startWritten(String... levels) throws IOException {
		for (int i = 0; i < levels.length; i++) {
			written.add(Files.writeString(Path.of("Levels", "Level_" + (90 + i) + ".txt"), levels[i]));
		}
		game.level = 90;
		click(300, 200);
		waitFor(() -> new Point(1, 1).equals(player()));
	}

	/** From the checkpoint-stop of level 1 to the start of level 2. */
	void finishLevelOne() {
		move('s', 3, 7);
		move('s', 3, 8);
		key('d');
		waitFor(() -> game.level == 2 && frame.getWidth() == 14 * 16 + 17 && frame.getHeight() == 7 * 16 + 59);
		waitFor(() -> new Point(1, 2).equals(player()));
	}

	void move(char letter, int col, int row) {
		key(letter);
		waitFor(() -> new Point(col, row).equals(player()));
	}

	void key(char letter) {
		game.keyPressed(new KeyEvent(frame, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.getExtendedKeyCodeForChar(letter), letter));
	}

	void click(int x, int y) {
		game.mouseMoved(mouse(MouseEvent.MOUSE_MOVED, x, y));
		game.mousePressed(mouse(MouseEvent.MOUSE_PRESSED, x, y));
	}

	MouseEvent mouse(int id, int x, int y) {
		return new MouseEvent(frame, id, 0, 0, x, y, 1, false);
	}

	/** The window's canvas as it draws now. */
	BufferedImage screen() {
		BufferedImage[] shot = new BufferedImage[1];
		try {
			SwingUtilities.invokeAndWait(() -> {
				Component canvas = ((javax.swing.JFrame) frame).getContentPane();
				shot[0] = new BufferedImage(Math.max(1, canvas.getWidth()), Math.max(1, canvas.getHeight()), BufferedImage.TYPE_INT_ARGB);
				Graphics2D g = shot[0].createGraphics();
				canvas.paint(g);
				g.dispose();
			});
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		return shot[0];
	}

	int pixel(int x, int y) {
		BufferedImage shot = screen();
		return x < shot.getWidth() && y < shot.getHeight() ? shot.getRGB(x, y) : 0;
	}

	/** The colour at the middle of a tile, in the current level's block size. */
	int tile(int col, int row) {
		return pixel(col * game.blockSize + game.blockSize / 2, row * game.blockSize + game.blockSize / 2);
	}

	/** Whether the label row, between x from and x to, holds any pixel of that colour. */
	boolean inks(int from, int to, int colour) {
		BufferedImage shot = screen();
		for (int y = 0; y < Math.min(15, shot.getHeight()); y++) {
			for (int x = from; x < Math.min(to, shot.getWidth()); x++) {
				if (shot.getRGB(x, y) == colour) {
					return true;
				}
			}
		}
		return false;
	}

	/** The tile that the player's top-left corner stands on, or null when it is not shown. */
	Point player() {
		BufferedImage shot = screen();
		for (int y = 0; y < shot.getHeight(); y++) {
			for (int x = 0; x < shot.getWidth(); x++) {
				if (shot.getRGB(x, y) == KITTY) {
					return new Point(x / game.blockSize, y / game.blockSize);
				}
			}
		}
		return null;
	}

	/** Whether any slide is active or any key press pending. */
	boolean anyDirection() {
		return game.wdown || game.sdown || game.adown || game.ddown || game.wwdown || game.ssdown || game.aadown || game.dddown;
	}

	static int rgb(Color colour) {
		return colour.getRGB();
	}

	static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 8000;
		while (!condition.getAsBoolean()) {
			assertTrue(System.currentTimeMillis() < end, "timed out");
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}
}
