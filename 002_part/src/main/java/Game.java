/*
 * Runs a tile-based sliding puzzle game on an ACM GraphicsProgram canvas. A title loop in run()
 * waits for mousePressed to set the difficulty and start flags. run() then reads a level text file
 * into a grid of coloured GRects with texture overlays, sorting the cells into per-type lists.
 * Each tick, the main loop pauses for the difficulty delay and tests the player image against
 * those lists to apply direction tiles, key moves, walls, stop tiles, spikes and checkpoints. The
 * key and mouse callbacks share state with run() only through the boolean and int fields. Reaching
 * the exit cell loads the next level, and any IOException ends in an endless flashing error label.
 */
import acm.graphics.GImage;
import acm.graphics.GLabel;
import acm.graphics.GRect;
import acm.program.GraphicsProgram;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The game program; all state lives in instance fields that run() and the event callbacks share.
 */
public class Game extends GraphicsProgram
{
	/**
	 * start(args) sets up the ACM window and then calls run() on this instance.
	 */
	public static void main(String[] args)
	{
		new Game().start(args);
	}
	
	/**
	 * wdown, sdown, adown and ddown hold the direction the main loop moves in each tick, and they
	 * persist until cleared, so the player keeps sliding. The doubled-letter flags are one-shot
	 * latches set by keyPressed; the loop consumes each one to make a key press override competing
	 * directions. title keeps the title loop spinning, and each of the four Pressed flags reflects
	 * only the most recent mouse press.
	 */
	boolean wdown = false, sdown = false, adown = false, ddown = false, wwdown = false, ssdown = false, aadown = false, dddown = false, canmove = false, title = true, easyPressed = false, normalPressed = false, hardPressed = false, titlePressed = false;
	/**
	 * Tick counter for oscillator tiles, cycling 0 to 7; values 0-3 form one phase and 4-7 the
	 * other, so the tiles flip every four ticks.
	 */
	int occildir = 0;
	/**
	 * Respawn pixel position, first set from the '2' cell and later overwritten by whichever
	 * checkpoint the player last touched.
	 */
	double stx, sty;
	/**
	 * exx/exy is the exit cell's top-left pixel; texcon is scratch space for the texture index of
	 * the current cell; Deaths is never reset, so it counts across levels.
	 */
	int exx, exy, mousex, mousey, texcon, Deaths = 0;
	/**
	 * blockSize is replaced by each level file; difficulty is the pause per tick in milliseconds,
	 * and its start value of 100 matches the normal setting.
	 */
	int blockSize = 32, level = 1, xs = 704, ys = 304, difficulty = 100;

    /**
     * Each list holds the GRects of one tile type. Collision tests compare exact x/y of a rect
     * with the player image, so every position stays on multiples of blockSize.
     */
    private ArrayList<GRect> Walls = new ArrayList<GRect>();
    private ArrayList<GRect> Blocks = new ArrayList<GRect>();
    /**
     * Raw text rows of the current level; the texture code indexes neighbouring characters in it.
     */
    private ArrayList<String> Lines = new ArrayList<String>();
    private ArrayList<GRect> Spikes = new ArrayList<GRect>();
    private ArrayList<GRect> Stops = new ArrayList<GRect>();
    private ArrayList<GRect> Ups = new ArrayList<GRect>();
    private ArrayList<GRect> Downs = new ArrayList<GRect>();
    private ArrayList<GRect> Lefts = new ArrayList<GRect>();
    private ArrayList<GRect> Rights = new ArrayList<GRect>();
    private ArrayList<GRect> Checks = new ArrayList<GRect>();
    private ArrayList<GRect> Checkstops = new ArrayList<GRect>();
    /**
     * CheckLights is index-aligned with Checks and StopLights with Checkstops; each pair is
     * appended in the same branch, so index i in one list refers to the same cell in the other.
     */
    private ArrayList<GImage> CheckLights = new ArrayList<GImage>();
    private ArrayList<GImage> StopLights = new ArrayList<GImage>();
    /**
     * Holds overlay images rather than rects, because the loop swaps their image each tick and
     * tests the player against the image position.
     */
    private ArrayList<GImage> Occilators = new ArrayList<GImage>();

    public void run()
	{
    	// Listeners must be registered before the title loop, which can only end after
    	// mousePressed sets titlePressed.
    	addKeyListeners();
    	addMouseListeners();
    	
    	//Title Screen
    	GImage Title = new GImage("Title Screen.png", 0, 0);
    	add(Title);
    	// Its position matches the hotspot boxes tested in mousePressed, so the highlighted image
    	// sits over the buttons it reflects.
    	GImage DifficultySelect = new GImage("Diff_Normal.png", 123, 183);
    	add(DifficultySelect);
    	setSize(720, 360);
    	
    	// Spins without pausing, re-reading flags that mousePressed writes on the event thread;
    	// difficulty keeps whichever value was set last.
    	while(title)
    	{
    		// Per-tick delays are 150 ms for easy, 100 for normal and 75 for hard, so a larger
    		// value makes the game slower.
    		if(easyPressed)
    		{
    			DifficultySelect.setImage("Diff_Easy.png");
    			difficulty = 150;
    		}
    		if(normalPressed)
    		{
    			DifficultySelect.setImage("Diff_Normal.png");
    			difficulty = 100;
    		}
    		if(hardPressed)
    		{
    			DifficultySelect.setImage("Diff_Hard.png");
    			difficulty = 75;
    		}
    		// Only a press inside the start box ends the title loop; difficulty presses just
    		// change the image and delay.
    		if(titlePressed)
    		{
    			title = false;
    		}
    	}
    	
    	//Level Import
    	try
        {
        	// Level file layout: the level name, then the block size in pixels, the width in tiles
        	// and the height in tiles, each on its own line, followed by height rows of at least
        	// width characters.
        	FileReader fw = new FileReader("Levels/Level_"+level + ".txt");
    		BufferedReader pw = new BufferedReader(fw);
        	String LevelName = pw.readLine();
            int StageWidth, StageHeight;
    		blockSize = Integer.parseInt(pw.readLine());
        	StageWidth = Integer.parseInt(pw.readLine());
        	StageHeight = Integer.parseInt(pw.readLine());
        	
        	// All rows are read before any tile is built, because the texture of a cell depends on
        	// the row below it, which must already be in Lines.
        	for(int Y = 0; Y < StageHeight; Y++)
        	{
        		String lineOfLevel = pw.readLine();
        		Lines.add(lineOfLevel);
    			System.out.println(lineOfLevel);
        	}
        	for(int Y = 0; Y < StageHeight; Y++)
        	{
        		for(int X = 0; X < StageWidth; X++)
        		{
        			// Each cell gets a coloured GRect for collision and display plus an overlay
        			// image. Overlays are drawn only for block sizes 8, 16, 20 and 32; at any
        			// other size the plain colour is all that shows.
        			GRect block = new GRect(X*blockSize, Y*blockSize, blockSize, blockSize);
        			// The image path given here is replaced through setImage before the overlay is
        			// ever added.
        			GImage Over = new GImage("Tiles/8/0.png", X*blockSize, Y*blockSize);
        			char blockValueItTo = Lines.get(Y).charAt(X);
        			if(blockValueItTo == '0')
        			{
        				block.setColor(Color.white);
    	    			block.setFilled(true);
    	    			add(block);
        				if(blockSize == 8 || blockSize == 16 || blockSize == 20 || blockSize == 32)
        				{
        					Over.setImage("Tiles/" + blockSize + "/0.png");
        					add(Over);
        				}
        			}
        			else if(blockValueItTo == '1')
        			{
        				// Walls is the only list the movement code checks for blocking.
        				block.setColor(Color.black);
        				Walls.add(block);
        				block.setFilled(true);
        				add(block);
        				//Texture index: same-type neighbours add up 8, left 4, down 2, right 1; higher values mark open diagonal corners
        				texcon = 0;
        				// A grid edge counts as a neighbour of the same type, so border walls join
        				// the outside. Example: a wall at the top-left corner with a wall to its
        				// right and floor below gives 8 + 4 + 0 + 1 = 13.
        				if(Y == 0)
        					texcon = 8;
        				else if(Lines.get(Y-1).charAt(X) == '1')
    	    				texcon = 8;
        				if(X == 0)
        					texcon = texcon + 4;
        				else if(Lines.get(Y).charAt(X-1) == '1')
    	    				texcon = texcon + 4;
        				if(Y == StageHeight-1)
        					texcon = texcon + 2;
        				else if(Lines.get(Y+1).charAt(X) == '1')
    	    				texcon = texcon + 2;
        				if(X == StageWidth-1)
        					texcon = texcon + 1;
        				else if(Lines.get(Y).charAt(X+1) == '1')
    	    				texcon = texcon + 1;
        				// When all four sides are walls (15), the diagonal checks below run in
        				// sequence, and each later match overwrites the earlier value, so the
        				// final number encodes which diagonals are open. Example: only top-right
        				// open gives 16; top-right and bottom-right gives 16, then 17, then 21;
        				// all four open ends at 30. A diagonal outside the grid is never treated
        				// as open.
        				if(texcon == 15)
        				{
        					if(Y != 0 && X != StageWidth-1 && Lines.get(Y-1).charAt(X+1) != '1')
    	    					texcon = 16;
        					if(Y != StageHeight-1 && X != StageWidth-1 && Lines.get(Y+1).charAt(X+1) != '1')
        					{
    	    					texcon = 17;
        						if(Y != 0 && X != StageWidth-1 && Lines.get(Y-1).charAt(X+1) != '1')
        							texcon = 21;
        					}
        					if(Y != StageHeight-1 && X != 0 && Lines.get(Y+1).charAt(X-1) != '1')
        					{
        						texcon = 18;
        						if(Y != 0 && X != StageWidth-1 && Lines.get(Y-1).charAt(X+1) != '1')
        							texcon = 24;
        						if(Y != StageHeight-1 && X != StageWidth-1 && Lines.get(Y+1).charAt(X+1) != '1')
        						{
        							texcon = 22;
        							if(Y != 0 && X != StageWidth-1 && Lines.get(Y-1).charAt(X+1) != '1')
        								texcon = 27;
        						}
        					}
        					if(Y != 0 && X != 0 && Lines.get(Y-1).charAt(X-1) != '1')
        					{
        						texcon = 19;
        						if(Y != StageHeight-1 && X != 0 && Lines.get(Y+1).charAt(X-1) != '1')
        							texcon = 23;
        						if(Y != StageHeight-1 && X != StageWidth-1 && Lines.get(Y+1).charAt(X+1) != '1')
        						{
        							texcon = 25;
        							if(Y != StageHeight-1 && X != 0 && Lines.get(Y+1).charAt(X-1) != '1')
        								texcon = 28;
        						}
        						if(Y != 0 && X != StageWidth-1 && Lines.get(Y-1).charAt(X+1) != '1')
        						{
        							texcon = 20;
        							// This row guard also protects the Y+1 lookup two lines down,
        							// which does not repeat the check.
        							if(Y != StageHeight-1)
        							{
        								if(Y != StageHeight-1 && X != 0 && Lines.get(Y+1).charAt(X-1) != '1')
        									texcon = 29;
        								if(X != StageWidth-1 && Lines.get(Y+1).charAt(X+1) != '1')
        								{
        									texcon = 26;
        									if(Y != StageHeight-1 && X != 0 && Lines.get(Y+1).charAt(X-1) != '1')
    	    									texcon = 30;
        								}
        							}
        						}
        					}
        				}
        				// 14 means walls above, left and below but not right, so only the two left
        				// diagonals matter: top-left open gives 34, bottom-left open gives 38, and
        				// both give 42.
        				if(texcon == 14)
        				{
        					if(Y != 0 && X != 0 && Lines.get(Y-1).charAt(X-1) != '1')
        						texcon = 34;
        					if(Y != StageHeight-1 && X != 0 && Lines.get(Y+1).charAt(X-1) != '1')
        					{
        						texcon = 38;
        						if(Y != 0 && X != 0 && Lines.get(Y-1).charAt(X-1) != '1')
        							texcon = 42;
        					}
        				}
        				// 13 means walls above, left and right but not below: top-right open gives
        				// 31, top-left open gives 35, and both give 39.
        				if(texcon == 13)
        				{
        					if(Y != 0 && X != StageWidth-1 && Lines.get(Y-1).charAt(X+1) != '1')
        						texcon = 31;
        					if(Y != 0 && X != 0 && Lines.get(Y-1).charAt(X-1) != '1')
        					{
        						texcon = 35;
        						if(Y != 0 && X != StageWidth-1 && Lines.get(Y-1).charAt(X+1) != '1')
        							texcon = 39;
        					}
        				}
        				if(texcon == 13)
        				{
        					if(Y != 0 && X != StageWidth-1 && Lines.get(Y-1).charAt(X+1) != '1')
        						texcon = 31;
        					if(Y != 0 && X != 0 && Lines.get(Y-1).charAt(X-1) != '1')
        					{
        						texcon = 35;
        						if(Y != 0 && X != StageWidth-1 && Lines.get(Y-1).charAt(X+1) != '1')
        							texcon = 39;
        					}
        				}
        				// 11 means walls above, below and right but not left: bottom-right open
        				// gives 32, top-right open gives 36, and both give 40.
        				if(texcon == 11)
        				{
        					if(Y != StageHeight-1 && X != StageWidth-1 && Lines.get(Y+1).charAt(X+1) != '1')
        						texcon = 32;
        					if(Y != 0 && X != StageWidth-1 && Lines.get(Y-1).charAt(X+1) != '1')
        					{
        						texcon = 36;
        						if(Y != StageHeight-1 && X != StageWidth-1 && Lines.get(Y+1).charAt(X+1) != '1')
        							texcon = 40;
        					}
        				}
        				// 7 means walls left, below and right but not above: bottom-left open
        				// gives 33, bottom-right open gives 37, and both give 41.
        				if(texcon == 7)
        				{
        					if(Y != StageHeight-1 && X != 0 && Lines.get(Y+1).charAt(X-1) != '1')
        						texcon = 33;
        					if(Y != StageHeight-1 && X != StageWidth-1 && Lines.get(Y+1).charAt(X+1) != '1')
        					{
        						texcon = 37;
        						if(Y != StageHeight-1 && X != 0 && Lines.get(Y+1).charAt(X-1) != '1')
        							texcon = 41;
        					}
        				}
        				// The two-sided corners use one diagonal each: 3 with bottom-right open
        				// becomes 43, 6 with bottom-left becomes 44, 12 with top-left becomes 45,
        				// and 9 with top-right becomes 46. The refined values 16 to 46 never equal
        				// a value tested later, so at most one refinement chain applies to a cell.
        				if(texcon == 3)
        					if(Y != StageHeight-1 && X != StageWidth-1 && Lines.get(Y+1).charAt(X+1) != '1')
    	    					texcon = 43;
        				if(texcon == 6)
        					if(Y != StageHeight-1 && X != 0 && Lines.get(Y+1).charAt(X-1) != '1')
    	    					texcon = 44;
        				if(texcon == 12)
        					if(Y != 0 && X != 0 && Lines.get(Y-1).charAt(X-1) != '1')
    	    					texcon = 45;
        				if(texcon == 9)
        					if(Y != 0 && X != StageWidth-1 && Lines.get(Y-1).charAt(X+1) != '1')
    	    					texcon = 46;
					
    					
        				if(blockSize == 8 || blockSize == 16 || blockSize == 20 || blockSize == 32)
        				{
        					// The texture file is named 1_<texcon>.png inside the folder for the
        					// block size.
        					Over.setImage("Tiles/" + blockSize + "/1_" + texcon + ".png");
        					add(Over);
        				}
        			}
        			else if(blockValueItTo == '2')
        			{
        				// Start cell: it is passable and belongs to no list. If the level has
        				// several '2' cells, the last one in row-major order sets the spawn.
        				block.setColor(Color.blue);
        				stx = X*blockSize;
        				sty = Y*blockSize;
    	    			block.setFilled(true);
    	    			add(block);
    	    			if(blockSize == 8 || blockSize == 16 || blockSize == 20 || blockSize == 32)
    	    			{
    	    				Over.setImage("Tiles/" + blockSize + "/2_0.png");
        					add(Over);
    	    			}
        			}
        			else if(blockValueItTo == 'a')
        			{
        				// Spikes use the same four-neighbour index as walls but no diagonal
        				// refinement, so texcon stays within 0 to 15.
        				block.setColor(Color.yellow);
        				Spikes.add(block);
        				block.setFilled(true);
    	    			add(block);
    	    			texcon = 0;
        				if(Y == 0)
        					texcon = 8;
        				else if(Lines.get(Y-1).charAt(X) == 'a')
    	    				texcon = 8;
        				if(X == 0)
        					texcon = texcon + 4;
        				else if(Lines.get(Y).charAt(X-1) == 'a')
    	    				texcon = texcon + 4;
        				if(Y == StageHeight-1)
        					texcon = texcon + 2;
        				else if(Lines.get(Y+1).charAt(X) == 'a')
    	    				texcon = texcon + 2;
        				if(X == StageWidth-1)
        					texcon = texcon + 1;
        				else if(Lines.get(Y).charAt(X+1) == 'a')
    	    				texcon = texcon + 1;
    	    			if(blockSize == 8 || blockSize == 16 || blockSize == 20 || blockSize == 32)
        				{
        					Over.setImage("Tiles/" + blockSize + "/a_" + texcon + ".png");
        					add(Over);
        				}
        			}
        			else if(blockValueItTo == 'b')
        			{
        				block.setColor(Color.gray);
        				// Stops end a slide: after a move, a player standing on one has that
        				// direction's flag cleared.
        				Stops.add(block);
        				block.setFilled(true);
    	    			add(block);
    	    			texcon = 0;
        				if(Y == 0)
        					texcon = 8;
        				else if(Lines.get(Y-1).charAt(X) == 'b')
    	    				texcon = 8;
        				if(X == 0)
        					texcon = texcon + 4;
        				else if(Lines.get(Y).charAt(X-1) == 'b')
    	    				texcon = texcon + 4;
        				if(Y == StageHeight-1)
        					texcon = texcon + 2;
        				else if(Lines.get(Y+1).charAt(X) == 'b')
    	    				texcon = texcon + 2;
        				if(X == StageWidth-1)
        					texcon = texcon + 1;
        				else if(Lines.get(Y).charAt(X+1) == 'b')
    	    				texcon = texcon + 1;
    	    			if(blockSize == 8 || blockSize == 16 || blockSize == 20 || blockSize == 32)
        				{
        					Over.setImage("Tiles/" + blockSize + "/b_" + texcon + ".png");
        					add(Over);
        				}
        			}
        			else if(blockValueItTo == '3')
        			{
        				block.setColor(Color.red);
        				// Only the last '3' in scan order counts as the exit; arriving exactly on
        				// it loads the next level.
        				exx = X*blockSize;
        				exy = Y*blockSize;
    	    			block.setFilled(true);
    	    			add(block);
    	    			if(blockSize == 8 || blockSize == 16 || blockSize == 20 || blockSize == 32)
    	    			{
    	    				Over.setImage("Tiles/" + blockSize + "/3_0.png");
        					add(Over);
    	    			}
        			}
        			else if(blockValueItTo == 'c')
        			{
        				block.setColor(Color.cyan);
        				// Direction tiles: while the player stands on one, the matching direction
        				// flag is set each tick, so the player is pushed off in that direction.
        				// The 'd', 'e' and 'f' branches below follow the same pattern for down,
        				// right and left.
        				Ups.add(block);
        				block.setFilled(true);
    	    			add(block);
        				if(blockSize == 8 || blockSize == 16 || blockSize == 20 || blockSize == 32)
        				{
        					Over.setImage("Tiles/" + blockSize + "/c.png");
        					add(Over);
        				}
        			}
        			else if(blockValueItTo == 'd')
        			{
        				block.setColor(Color.pink);
        				Downs.add(block);
        				block.setFilled(true);
    	    			add(block);
        				if(blockSize == 8 || blockSize == 16 || blockSize == 20 || blockSize == 32)
        				{
        					Over.setImage("Tiles/" + blockSize + "/d.png");
        					add(Over);
        				}
        			}
        			else if(blockValueItTo == 'e')
        			{
        				block.setColor(Color.orange);
        				Rights.add(block);
        				block.setFilled(true);
    	    			add(block);
        				if(blockSize == 8 || blockSize == 16 || blockSize == 20 || blockSize == 32)
        				{
        					Over.setImage("Tiles/" + blockSize + "/e.png");
        					add(Over);
        				}
        			}
        			else if(blockValueItTo == 'f')
        			{
        				block.setColor(Color.magenta);
        				Lefts.add(block);
        				block.setFilled(true);
    	    			add(block);
        				if(blockSize == 8 || blockSize == 16 || blockSize == 20 || blockSize == 32)
        				{
        					Over.setImage("Tiles/" + blockSize + "/f.png");
        					add(Over);
        				}
        			}
        			else if(blockValueItTo == '4')
        			{
        				block.setColor(Color.green);
        				block.setFilled(true);
        				add(block);
        				if(blockSize == 8 || blockSize == 16 || blockSize == 20 || blockSize == 32)
        				{
        					Over.setImage("Tiles/" + blockSize + "/4_0.png");
        					add(Over);
        					// Checks and CheckLights are filled only when an overlay is drawn, so
        					// at an unsupported block size a checkpoint is only a green square
        					// with no effect.
        					Checks.add(block);
        					CheckLights.add(Over);
        				}
        			}
        			else if(blockValueItTo == '5')
        			{
        				// A '5' cell is both a stop and a checkpoint. The same GRect is added
        				// twice with its colour changed to gray, and it goes into Stops and, at
        				// supported sizes, into Checkstops.
        				block.setColor(Color.green);
        				block.setFilled(true);
    	    			add(block);
        				Stops.add(block);
        				block.setColor(Color.gray);
        				block.setFilled(true);
    	    			add(block);
    	    			texcon = 0;
        				if(Y == 0)
        					texcon = 8;
        				else if(Lines.get(Y-1).charAt(X) == 'b' || Lines.get(Y-1).charAt(X) == '5')
    	    				texcon = 8;
        				if(X == 0)
        					texcon = texcon + 4;
        				else if(Lines.get(Y).charAt(X-1) == 'b' || Lines.get(Y).charAt(X-1) == '5')
    	    				texcon = texcon + 4;
        				if(Y == StageHeight-1)
        					texcon = texcon + 2;
        				else if(Lines.get(Y+1).charAt(X) == 'b' || Lines.get(Y+1).charAt(X) == '5')
    	    				texcon = texcon + 2;
        				if(X == StageWidth-1)
        					texcon = texcon + 1;
        				else if(Lines.get(Y).charAt(X+1) == 'b' || Lines.get(Y).charAt(X+1) == '5')
    	    				texcon = texcon + 1;
    	    			if(blockSize == 8 || blockSize == 16 || blockSize == 20 || blockSize == 32)
        				{
        					Over.setImage("Tiles/" + blockSize + "/b_" + texcon + ".png");
        					add(Over);
        				}
        				// A fresh GImage is needed because the first overlay is already on the
        				// canvas with the stop texture; this second one holds the checkpoint light
        				// on top of it.
        				Over = new GImage("Tiles/8/0.png", X*blockSize, Y*blockSize);
        				if(blockSize == 8 || blockSize == 16 || blockSize == 20 || blockSize == 32)
    	    			{
    	    				Over.setImage("Tiles/" + blockSize + "/5_0.png");
        					add(Over);
        					Checkstops.add(block);
        					StopLights.add(Over);
    	    			}
        			}
        			else
        			{
        				// Any other character becomes an oscillator. Its overlay starts as the
        				// right-arrow image, and it joins Occilators only at supported sizes;
        				// otherwise it is a plain green square with no effect.
        				block.setColor(Color.green);
        				block.setFilled(true);
    	    			add(block);
    	    			if(blockSize == 8 || blockSize == 16 || blockSize == 20 || blockSize == 32)
    	    			{
    	    				Over.setImage("Tiles/" + blockSize + "/e.png");
        					add(Over);
        					Occilators.add(Over);
    	    			}
        			}
        			Blocks.add(block);
        		}
        	}
        	// The window is sized to the grid plus 17 px in width and 59 px in height. Example: 22
        	// by 9 tiles at 32 px gives 721 by 347.
        	setSize(blockSize*StageWidth+17, blockSize*StageHeight+59);
        	pw.close();
        	
        	//Player Placement
        	GImage Char = new GImage("Tiles/20/Kitty.png", stx, sty);
        	if(blockSize == 8 || blockSize == 16 || blockSize == 20 || blockSize == 32)
			{
        		Char.setImage("Tiles/" + blockSize + "/Kitty.png");
			}
        	add(Char);
        	
        	//Level UI
        	GLabel LevelLabel = new GLabel("Level: " + level + " " + LevelName);
    		LevelLabel.setLocation(0, 11);
    		add(LevelLabel);
    		GLabel DeathCounter = new GLabel("Deaths: " + Deaths);
    		// The counter is placed 64 px left of the grid's right edge. Example: 22 tiles of 32
    		// px put it at x = 704 - 64 = 640.
    		DeathCounter.setLocation(blockSize*StageWidth-64, 11);
    		add(DeathCounter);
    		
    		//Moving
        	while(true)
        	{
        		// Each pass of this loop is one tick lasting difficulty milliseconds. Directions
        		// are processed in a fixed order: up, down, left, right. Each direction moves the
        		// player at most one cell per tick, and spikes, checkpoints and the exit are
        		// checked after all movement.
        		pause(difficulty);

        		// Cycles 0 to 7, so a full oscillator cycle takes eight ticks.
        		if(occildir == 7)
        			occildir = 0;
        		else
        			occildir++;
        		// This runs before the up step, so a player standing on an up tile is moved off it
        		// in the same tick.
        		for(int i = 0; i < Ups.size(); i++)
            	{
            		GRect L = Ups.get(i);
                	if(L.getX() == Char.getX() && L.getY() == Char.getY())
                	{
                		wdown = true;
                	}
            	}
            	// A key press sets both wdown and the latch. Clearing the other directions here
            	// makes the new key replace whatever direction tiles or earlier moves had set.
            	if(wwdown == true)
            	{
            		wdown = true;
            		sdown = false;
            		adown = false;
            		ddown = false;
            		wwdown = false;
            	}
            	// Moves one cell unless a wall rect sits exactly one block above. The other
            	// direction flags are cleared, so only this direction survives to the next tick.
            	// wdown stays set after a move or a blocked attempt, which keeps the player
            	// sliding or pressed against the wall, unless the player now stands on a stop
            	// tile.
            	if(wdown)
            	{
            		canmove = true;
            		for(int i = 0; i < Walls.size(); i++)
        			{
        				GRect L = Walls.get(i);
        				if(L.getX() == Char.getX() && L.getY() == Char.getY()-blockSize)
        				{
        					canmove = false;
        				}
        			}
            		if(canmove)
            			Char.setLocation(Char.getX(), Char.getY()-blockSize);
            		sdown = false;
            		adown = false;
            		ddown = false;
            		for(int i = 0; i < Stops.size(); i++)
                	{
                		GRect L = Stops.get(i);
                    	if(L.getX() == Char.getX() && L.getY() == Char.getY())
                    	{
                    		wdown = false;
                    	}
                	}
            	}

        		// Same pattern as the up step, for down tiles and the down latch.
        		for(int i = 0; i < Downs.size(); i++)
            	{
            		GRect L = Downs.get(i);
                	if(L.getX() == Char.getX() && L.getY() == Char.getY())
                	{
                		sdown = true;
                	}
            	}
            	if(ssdown == true)
            	{
            		sdown = true;
            		wdown = false;
            		adown = false;
            		ddown = false;
            		ssdown = false;
            	}
            	// Mirrors the up step: it checks for a wall one block below, clears the other
            	// directions, and ends the slide on a stop tile.
            	if(sdown)
            	{
            		canmove = true;
            		for(int i = 0; i < Walls.size(); i++)
        			{
        				GRect L = Walls.get(i);
        				if(L.getX() == Char.getX() && L.getY() == Char.getY()+blockSize)
        				{
        					canmove = false;
        				}
        			}
            		if(canmove)
            			Char.setLocation(Char.getX(), Char.getY()+blockSize);
            		wdown = false;
            		adown = false;
            		ddown = false;
            		for(int i = 0; i < Stops.size(); i++)
                	{
                		GRect L = Stops.get(i);
                    	if(L.getX() == Char.getX() && L.getY() == Char.getY())
                    	{
                    		sdown = false;
                    	}
                	}
            	}

        		for(int i = 0; i < Lefts.size(); i++)
            	{
            		GRect L = Lefts.get(i);
                	if(L.getX() == Char.getX() && L.getY() == Char.getY())
                	{
                		adown = true;
                	}
            	}
            	// Sets every oscillator's image for the current phase and pushes a player on one:
            	// phase 0-3 pushes right and 4-7 pushes left. It runs before the left step, so
            	// landing on an oscillator during the up or down step of this tick is caught here.
            	for(int i = 0; i < Occilators.size(); i++)
            	{
            		GImage L = Occilators.get(i);
            		if(occildir < 4)
            		{
            			L.setImage("Tiles/" + blockSize + "/e.png");
            		}
            		else
            		{
            			L.setImage("Tiles/" + blockSize + "/f.png");
            		}
                	if(L.getX() == Char.getX() && L.getY() == Char.getY())
                	{
                		if(occildir < 4)
                		{
                			ddown = true;
                			adown = false;
                		}
                		else
                		{
                			adown = true;
                			ddown = false;
                		}
                	}
            	}
            	// Key latch for left; it overrides directions set by tiles or earlier steps in
            	// this tick.
            	if(aadown == true)
            	{
            		adown = true;
            		wdown = false;
            		sdown = false;
            		ddown = false;
            		aadown = false;
            	}
            	// Left move: it checks for a wall one block to the left, clears the other
            	// directions, and ends the slide on a stop tile.
            	if(adown)
            	{
            		canmove = true;
            		for(int i = 0; i < Walls.size(); i++)
        			{
        				GRect L = Walls.get(i);
        				if(L.getX() == Char.getX()-blockSize && L.getY() == Char.getY())
        				{
        					canmove = false;
        				}
        			}
            		if(canmove)
            			Char.setLocation(Char.getX()-blockSize, Char.getY());
                	wdown = false;
            		sdown = false;
            		ddown = false;
            		for(int i = 0; i < Stops.size(); i++)
                	{
                		GRect L = Stops.get(i);
                    	if(L.getX() == Char.getX() && L.getY() == Char.getY())
                    	{
                    		adown = false;
                    	}
                	}
            	}
            	// A second oscillator pass catches an oscillator the player reached during the
            	// left step. Example: with occildir at 2, a player who just moved left onto one
            	// gets ddown and is moved right in the right step of this same tick.
            	for(int i = 0; i < Occilators.size(); i++)
            	{
            		GImage L = Occilators.get(i);
            		if(occildir < 4)
            		{
            			L.setImage("Tiles/" + blockSize + "/e.png");
            		}
            		else
            		{
            			L.setImage("Tiles/" + blockSize + "/f.png");
            		}
                	if(L.getX() == Char.getX() && L.getY() == Char.getY())
                	{
                		if(occildir < 4)
                		{
                			ddown = true;
                			adown = false;
                		}
                		else
                		{
                			adown = true;
                			ddown = false;
                		}
                	}
            	}
            	for(int i = 0; i < Rights.size(); i++)
            	{
            		GRect L = Rights.get(i);
                	if(L.getX() == Char.getX() && L.getY() == Char.getY())
                	{
                		ddown = true;
                	}
            	}
            	// Key latch for right; it runs last, so when several keys were pressed within one
            	// tick, right takes effect last and its direction persists.
            	if(dddown == true)
            	{
            		ddown = true;
            		wdown = false;
            		sdown = false;
            		adown = false;
            		dddown = false;
            	}
            	// Right move: it checks for a wall one block to the right, clears the other
            	// directions, and ends the slide on a stop tile.
            	if(ddown)
            	{
            		canmove = true;
            		for(int i = 0; i < Walls.size(); i++)
        			{
        				GRect L = Walls.get(i);
        				if(L.getX() == Char.getX()+blockSize && L.getY() == Char.getY())
        				{
        					canmove = false;
        				}
        			}
            		if(canmove)
            			Char.setLocation(Char.getX()+blockSize, Char.getY());
            		wdown = false;
            		sdown = false;
            		adown = false;
            		for(int i = 0; i < Stops.size(); i++)
                	{
                		GRect L = Stops.get(i);
                    	if(L.getX() == Char.getX() && L.getY() == Char.getY())
                    	{
                    		ddown = false;
                    	}
                	}
            	}
            	
            	// Touching a spike respawns the player at stx/sty, counts a death, and clears
            	// every flag including the latches, so no direction carries over into the respawn.
            	for(int i = 0; i < Spikes.size(); i++)
            	{
            		GRect L = Spikes.get(i);
                	if(L.getX() == Char.getX() && L.getY() == Char.getY())
                	{
                		// Char is replaced with a new image, so the checkpoint and exit tests
                		// later in this tick use the respawn position.
                		remove(Char);
                		Char = new GImage("Tiles/20/Kitty.png", stx, sty);
                    	if(blockSize == 8 || blockSize == 16 || blockSize == 20 || blockSize == 32)
            			{
                    		Char.setImage("Tiles/" + blockSize + "/Kitty.png");
            			}
                    	add(Char);
                    	Deaths++;
                    	remove(DeathCounter);
                    	DeathCounter = new GLabel("Deaths: " + Deaths);
                    	// From 100 deaths on, the label moves 16 px further left to leave room for
                    	// the extra digit. Example: with a 704 px grid it sits at 640 below 100
                    	// deaths and at 624 from 100 on.
                    	if(Deaths < 100)
                    		DeathCounter.setLocation(blockSize*StageWidth-64, 11);
                    	else
                    		DeathCounter.setLocation(blockSize*StageWidth-80, 11);
                		add(DeathCounter);
                        wdown = false;
                        sdown = false;
                        adown = false;
                        ddown = false;
                        wwdown = false;
                        ssdown = false;
                        aadown = false;
                        dddown = false;
                	}
            	}
            	// Standing on a checkpoint makes it the spawn point and lights it. Any checkpoint
            	// not at stx/sty goes dark, so an earlier one turns off by the next tick at the
            	// latest once a newer one is touched.
            	for(int i = 0; i < Checks.size(); i++)
            	{
            		GRect L = Checks.get(i);
            		GImage T = CheckLights.get(i);
                	if(L.getX() == Char.getX() && L.getY() == Char.getY())
                	{
                		stx = Char.getX();
                		sty = Char.getY();
                		T.setImage("Tiles/" + blockSize + "/4_1.png");
                	}
                	else if(L.getX() != stx || L.getY() != sty)
                	{
                		T.setImage("Tiles/" + blockSize + "/4_0.png");
                	}
            	}
            	// Same as checkpoints, but for the stop-checkpoints. Both loops compare against
            	// the shared stx/sty, so touching either kind darkens the lights of the other
            	// kind.
            	for(int i = 0; i < Checkstops.size(); i++)
            	{
            		GRect L = Checkstops.get(i);
            		GImage T = StopLights.get(i);
                	if(L.getX() == Char.getX() && L.getY() == Char.getY())
                	{
                		stx = Char.getX();
                		sty = Char.getY();
                		T.setImage("Tiles/" + blockSize + "/5_1.png");
                	}
                	else if(L.getX() != stx || L.getY() != sty)
                	{
                		T.setImage("Tiles/" + blockSize + "/5_0.png");
                	}
            	}
            	//Level Reset
            	if(Char.getX() == exx && Char.getY() == exy)
    			{
    				// The lists are replaced with new empty ones before the next level is parsed,
    				// so collisions only consider the new level's tiles.
    				level++;
            		Walls = new ArrayList<GRect>();
            	    Blocks = new ArrayList<GRect>();
            	    Lines = new ArrayList<String>();
            	    Spikes = new ArrayList<GRect>();
            	    Stops = new ArrayList<GRect>();
            	    Ups = new ArrayList<GRect>();
            	    Downs = new ArrayList<GRect>();
            	    Lefts = new ArrayList<GRect>();
            	    Rights = new ArrayList<GRect>();
            	    Checks = new ArrayList<GRect>();
            	    CheckLights = new ArrayList<GImage>();
            	    Checkstops = new ArrayList<GRect>();
            	    StopLights = new ArrayList<GImage>();
            	    Occilators = new ArrayList<GImage>();
    	        	System.out.println(level);
    				// A missing next file throws an IOException that goes to the catch below, so
    				// running past the last numbered level shows the error screen.
    				fw = new FileReader("Levels/Level_"+level + ".txt");
    	    		pw = new BufferedReader(fw);
    	        	LevelName = pw.readLine();
    	        	blockSize = Integer.parseInt(pw.readLine());
    	        	StageWidth = Integer.parseInt(pw.readLine());
    	        	StageHeight = Integer.parseInt(pw.readLine());
    	        	for(int Y = 0; Y < StageHeight; Y++)
    	        	{
    	        		String lineOfLevel = pw.readLine();
    	        		Lines.add(lineOfLevel);
    	    			System.out.println(lineOfLevel);
    	        	}
    	        	// Rebuilds the grid with the same per-character rules as the first load. stx,
    	        	// sty, exx and exy are not reset beforehand, so a level without a '2' or a '3'
    	        	// cell keeps the previous value of that position.
    	        	for(int Y = 0; Y < StageHeight; Y++)
			    	{
			    		for(int X = 0; X < StageWidth; X++)
			    		{
			    			GRect block = new GRect(X*blockSize, Y*blockSize, blockSize, blockSize);
			    			GImage Over = new GImage("Tiles/8/0.png", X*blockSize, Y*blockSize);
			    			char blockValueItTo = Lines.get(Y).charAt(X);
			    			if(blockValueItTo == '0')
			    			{
			    				block.setColor(Color.white);
			        			block.setFilled(true);
			        			add(block);
			    				if(blockSize == 8 || blockSize == 16 || blockSize == 20 || blockSize == 32)
			    				{
			    					Over.setImage("Tiles/" + blockSize + "/0.png");
			    					add(Over);
			        			}
			    			}
			    			else if(blockValueItTo == '1')
			    			{
			    				block.setColor(Color.black);
			        			Walls.add(block);
			    				block.setFilled(true);
		        				add(block);
		        				texcon = 0;
		        				if(Y == 0)
		        					texcon = 8;
		        				else if(Lines.get(Y-1).charAt(X) == '1')
			    					texcon = 8;
		        				if(X == 0)
		        					texcon = texcon + 4;
		        				else if(Lines.get(Y).charAt(X-1) == '1')
			    					texcon = texcon + 4;
		        				if(Y == StageHeight-1)
		        					texcon = texcon + 2;
		        				else if(Lines.get(Y+1).charAt(X) == '1')
			    					texcon = texcon + 2;
		        				if(X == StageWidth-1)
		        					texcon = texcon + 1;
		        				else if(Lines.get(Y).charAt(X+1) == '1')
			    					texcon = texcon + 1;
		        				if(texcon == 15)
		        				{
		        					if(Y != 0 && X != StageWidth-1 && Lines.get(Y-1).charAt(X+1) != '1')
			    						texcon = 16;
		        					if(Y != StageHeight-1 && X != StageWidth-1 && Lines.get(Y+1).charAt(X+1) != '1')
		        					{
			    						texcon = 17;
		        						if(Y != 0 && X != StageWidth-1 && Lines.get(Y-1).charAt(X+1) != '1')
		        							texcon = 21;
		        					}
		        					if(Y != StageHeight-1 && X != 0 && Lines.get(Y+1).charAt(X-1) != '1')
		        					{
		        						texcon = 18;
		        						if(Y != 0 && X != StageWidth-1 && Lines.get(Y-1).charAt(X+1) != '1')
		        							texcon = 24;
		        						if(Y != StageHeight-1 && X != StageWidth-1 && Lines.get(Y+1).charAt(X+1) != '1')
		        						{
		        							texcon = 22;
		        							if(Y != 0 && X != StageWidth-1 && Lines.get(Y-1).charAt(X+1) != '1')
		        								texcon = 27;
		        						}
		        					}
		        					if(Y != 0 && X != 0 && Lines.get(Y-1).charAt(X-1) != '1')
		        					{
		        						texcon = 19;
		        						if(Y != StageHeight-1 && X != 0 && Lines.get(Y+1).charAt(X-1) != '1')
		        							texcon = 23;
		        						if(Y != StageHeight-1 && X != StageWidth-1 && Lines.get(Y+1).charAt(X+1) != '1')
		        						{
		        							texcon = 25;
		        							if(Y != StageHeight-1 && X != 0 && Lines.get(Y+1).charAt(X-1) != '1')
		        								texcon = 28;
		        						}
		        						if(Y != 0 && X != StageWidth-1 && Lines.get(Y-1).charAt(X+1) != '1')
		        						{
		        							texcon = 20;
		        							if(Y != StageHeight-1)
		        							{
		        								if(Y != StageHeight-1 && X != 0 && Lines.get(Y+1).charAt(X-1) != '1')
		        									texcon = 29;
		        								if(X != StageWidth-1 && Lines.get(Y+1).charAt(X+1) != '1')
		        								{
		        									texcon = 26;
		        									if(Y != StageHeight-1 && X != 0 && Lines.get(Y+1).charAt(X-1) != '1')
			    										texcon = 30;
		        								}
		        							}
		        						}
		        					}
		        				}
		        				if(texcon == 14)
		        				{
		        					if(Y != 0 && X != 0 && Lines.get(Y-1).charAt(X-1) != '1')
		        						texcon = 34;
		        					if(Y != StageHeight-1 && X != 0 && Lines.get(Y+1).charAt(X-1) != '1')
		        					{
		        						texcon = 38;
		        						if(Y != 0 && X != 0 && Lines.get(Y-1).charAt(X-1) != '1')
		        							texcon = 42;
		        					}
		        				}
		        				if(texcon == 13)
		        				{
		        					if(Y != 0 && X != StageWidth-1 && Lines.get(Y-1).charAt(X+1) != '1')
		        						texcon = 31;
		        					if(Y != 0 && X != 0 && Lines.get(Y-1).charAt(X-1) != '1')
		        					{
		        						texcon = 35;
		        						if(Y != 0 && X != StageWidth-1 && Lines.get(Y-1).charAt(X+1) != '1')
		        							texcon = 39;
		        					}
		        				}
		        				if(texcon == 13)
		        				{
		        					if(Y != 0 && X != StageWidth-1 && Lines.get(Y-1).charAt(X+1) != '1')
		        						texcon = 31;
		        					if(Y != 0 && X != 0 && Lines.get(Y-1).charAt(X-1) != '1')
		        					{
		        						texcon = 35;
		        						if(Y != 0 && X != StageWidth-1 && Lines.get(Y-1).charAt(X+1) != '1')
		        							texcon = 39;
		        					}
		        				}
		        				if(texcon == 11)
		        				{
		        					if(Y != StageHeight-1 && X != StageWidth-1 && Lines.get(Y+1).charAt(X+1) != '1')
		        						texcon = 32;
		        					if(Y != 0 && X != StageWidth-1 && Lines.get(Y-1).charAt(X+1) != '1')
		        					{
		        						texcon = 36;
		        						if(Y != StageHeight-1 && X != StageWidth-1 && Lines.get(Y+1).charAt(X+1) != '1')
		        							texcon = 40;
		        					}
		        				}
		        				if(texcon == 7)
		        				{
		        					if(Y != StageHeight-1 && X != 0 && Lines.get(Y+1).charAt(X-1) != '1')
		        						texcon = 33;
		        					if(Y != StageHeight-1 && X != StageWidth-1 && Lines.get(Y+1).charAt(X+1) != '1')
		        					{
		        						texcon = 37;
		        						if(Y != StageHeight-1 && X != 0 && Lines.get(Y+1).charAt(X-1) != '1')
		        							texcon = 41;
		        					}
		        				}
		        				if(texcon == 3)
		        					if(Y != StageHeight-1 && X != StageWidth-1 && Lines.get(Y+1).charAt(X+1) != '1')
			    						texcon = 43;
		        				if(texcon == 6)
		        					if(Y != StageHeight-1 && X != 0 && Lines.get(Y+1).charAt(X-1) != '1')
			    						texcon = 44;
		        				if(texcon == 12)
		        					if(Y != 0 && X != 0 && Lines.get(Y-1).charAt(X-1) != '1')
			    						texcon = 45;
		        				if(texcon == 9)
		        					if(Y != 0 && X != StageWidth-1 && Lines.get(Y-1).charAt(X+1) != '1')
			    						texcon = 46;
					
		    					
		        				if(blockSize == 8 || blockSize == 16 || blockSize == 20 || blockSize == 32)
		        				{
		        					Over.setImage("Tiles/" + blockSize + "/1_" + texcon + ".png");
		        					add(Over);
		        				}
			    			}
			    			else if(blockValueItTo == '2')
			    			{
			    				block.setColor(Color.blue);
			    				stx = X*blockSize;
			    				sty = Y*blockSize;
			        			block.setFilled(true);
			        			add(block);
			        			if(blockSize == 8 || blockSize == 16 || blockSize == 20 || blockSize == 32)
			        			{
			        				Over.setImage("Tiles/" + blockSize + "/2_0.png");
		        					add(Over);
			        			}
			    			}
			    			else if(blockValueItTo == 'a')
			    			{
			    				Spikes.add(block);
			    				block.setColor(Color.yellow);
			        			block.setFilled(true);
			        			add(block);
			        			texcon = 0;
		        				if(Y == 0)
		        					texcon = 8;
		        				else if(Lines.get(Y-1).charAt(X) == 'a')
			    					texcon = 8;
		        				if(X == 0)
		        					texcon = texcon + 4;
		        				else if(Lines.get(Y).charAt(X-1) == 'a')
			    					texcon = texcon + 4;
		        				if(Y == StageHeight-1)
		        					texcon = texcon + 2;
		        				else if(Lines.get(Y+1).charAt(X) == 'a')
			    					texcon = texcon + 2;
		        				if(X == StageWidth-1)
		        					texcon = texcon + 1;
		        				else if(Lines.get(Y).charAt(X+1) == 'a')
			    					texcon = texcon + 1;
			    				if(blockSize == 8 || blockSize == 16 || blockSize == 20 || blockSize == 32)
		        				{
		        					Over.setImage("Tiles/" + blockSize + "/a_" + texcon + ".png");
		        					add(Over);
		        				}
			    			}
			    			else if(blockValueItTo == 'b')
			    			{
			    				Stops.add(block);
			    				block.setColor(Color.gray);
			        			block.setFilled(true);
			        			add(block);
			        			texcon = 0;
		        				// In this load, both 'b' and '5' count as stop neighbours for the
		        				// texture index.
		        				if(Y == 0)
		        					texcon = 8;
		        				else if(Lines.get(Y-1).charAt(X) == 'b' || Lines.get(Y-1).charAt(X) == '5')
			    					texcon = 8;
		        				if(X == 0)
		        					texcon = texcon + 4;
		        				else if(Lines.get(Y).charAt(X-1) == 'b' || Lines.get(Y).charAt(X-1) == '5')
			    					texcon = texcon + 4;
		        				if(Y == StageHeight-1)
		        					texcon = texcon + 2;
		        				else if(Lines.get(Y+1).charAt(X) == 'b' || Lines.get(Y+1).charAt(X) == '5')
			    					texcon = texcon + 2;
		        				if(X == StageWidth-1)
		        					texcon = texcon + 1;
		        				else if(Lines.get(Y).charAt(X+1) == 'b' || Lines.get(Y).charAt(X+1) == '5')
			    					texcon = texcon + 1;
			    				if(blockSize == 8 || blockSize == 16 || blockSize == 20 || blockSize == 32)
		        				{
		        					Over.setImage("Tiles/" + blockSize + "/b_" + texcon + ".png");
		        					add(Over);
		        				}
			    			}
			    			else if(blockValueItTo == '3')
			    			{
			    				block.setColor(Color.red);
			    				exx = X*blockSize;
			    				exy = Y*blockSize;
			        			block.setFilled(true);
			        			add(block);
			        			if(blockSize == 8 || blockSize == 16 || blockSize == 20 || blockSize == 32)
			        			{
			        				Over.setImage("Tiles/" + blockSize + "/3_0.png");
		        					add(Over);
			        			}
			    			}
			    			else if(blockValueItTo == 'c')
			    			{
			    				block.setColor(Color.cyan);
			    				Ups.add(block);
			        			block.setFilled(true);
			        			add(block);
			        			if(blockSize == 8 || blockSize == 16 || blockSize == 20 || blockSize == 32)
			        			{
			        				Over.setImage("Tiles/" + blockSize + "/c.png");
		        					add(Over);
			        			}
			    			}
			    			else if(blockValueItTo == 'd')
			    			{
			    				block.setColor(Color.pink);
			    				Downs.add(block);
			        			block.setFilled(true);
			        			add(block);
			        			if(blockSize == 8 || blockSize == 16 || blockSize == 20 || blockSize == 32)
			        			{
			        				Over.setImage("Tiles/" + blockSize + "/d.png");
		        					add(Over);
			        			}
			    			}
			    			else if(blockValueItTo == 'e')
			    			{
			    				block.setColor(Color.orange);
			    				Rights.add(block);
			        			block.setFilled(true);
			        			add(block);
			        			if(blockSize == 8 || blockSize == 16 || blockSize == 20 || blockSize == 32)
			        			{
			        				Over.setImage("Tiles/" + blockSize + "/e.png");
		        					add(Over);
			        			}
			    			}
			    			else if(blockValueItTo == 'f')
			    			{
			    				block.setColor(Color.magenta);
			    				Lefts.add(block);
			        			block.setFilled(true);
			        			add(block);
			        			if(blockSize == 8 || blockSize == 16 || blockSize == 20 || blockSize == 32)
			        			{
			        				Over.setImage("Tiles/" + blockSize + "/f.png");
		        					add(Over);
			        			}
			    			}
			    			else if(blockValueItTo == '4')
			    			{
			    				block.setColor(Color.green);
			        			block.setFilled(true);
			        			add(block);
			        			if(blockSize == 8 || blockSize == 16 || blockSize == 20 || blockSize == 32)
			        			{
			        				Over.setImage("Tiles/" + blockSize + "/4_0.png");
		        					add(Over);
		        					Checks.add(block);
		        					CheckLights.add(Over);
			        			}
			    			}
			    			else if(blockValueItTo == '5')
			    			{
			    				block.setColor(Color.green);
			        			block.setFilled(true);
			        			add(block);
			        			Stops.add(block);
			    				block.setColor(Color.gray);
			        			block.setFilled(true);
			        			add(block);
			        			texcon = 0;
		        				if(Y == 0)
		        					texcon = 8;
		        				else if(Lines.get(Y-1).charAt(X) == 'b' || Lines.get(Y-1).charAt(X) == '5')
			    					texcon = 8;
		        				if(X == 0)
		        					texcon = texcon + 4;
		        				else if(Lines.get(Y).charAt(X-1) == 'b' || Lines.get(Y).charAt(X-1) == '5')
			    					texcon = texcon + 4;
		        				if(Y == StageHeight-1)
		        					texcon = texcon + 2;
		        				else if(Lines.get(Y+1).charAt(X) == 'b' || Lines.get(Y+1).charAt(X) == '5')
			    					texcon = texcon + 2;
		        				if(X == StageWidth-1)
		        					texcon = texcon + 1;
		        				else if(Lines.get(Y).charAt(X+1) == 'b' || Lines.get(Y).charAt(X+1) == '5')
			    					texcon = texcon + 1;
			    				if(blockSize == 8 || blockSize == 16 || blockSize == 20 || blockSize == 32)
		        				{
		        					Over.setImage("Tiles/" + blockSize + "/b_" + texcon + ".png");
		        					add(Over);
		        				}
		        				Over = new GImage("Tiles/8/0.png", X*blockSize, Y*blockSize);
		        				if(blockSize == 8 || blockSize == 16 || blockSize == 20 || blockSize == 32)
			        			{
			        				Over.setImage("Tiles/" + blockSize + "/5_0.png");
		        					add(Over);
		        					Checkstops.add(block);
		        					StopLights.add(Over);
			        			}
			    			}
			    			else
			    			{
			    				block.setColor(Color.green);
			        			block.setFilled(true);
			        			add(block);
			        			if(blockSize == 8 || blockSize == 16 || blockSize == 20 || blockSize == 32)
			        			{
			        				Over.setImage("Tiles/" + blockSize + "/e.png");
		        					add(Over);
		        					Occilators.add(Over);
			        			}
			    			}
			    			Blocks.add(block);
			    		}
			    	}
			    			pw.close();
				        	// The window is resized to the new level's grid with the same margins
				        	// as the first load.
				        	setSize(blockSize*StageWidth+17, blockSize*StageHeight+59);
				        	// The old player image still sits at the previous exit, so it is
				        	// replaced by a new one at the new spawn.
				        	remove(Char);
				        	Char = new GImage("Tiles/20/Kitty.png", stx, sty);
				        	if(blockSize == 8 || blockSize == 16 || blockSize == 20 || blockSize == 32)
				        	{
				        		Char.setImage("Tiles/" + blockSize + "/Kitty.png");
				        	}
				        	add(Char);
				        	// Both labels are rebuilt so they show the new level number and name
				        	// and fit the new grid width.
				        	remove(LevelLabel);
				        	LevelLabel = new GLabel("Level: " + level + " " + LevelName);
				    		LevelLabel.setLocation(0, 11);
				    		add(LevelLabel);
				    		remove(DeathCounter);
				    		DeathCounter = new GLabel("Deaths: " + Deaths);
				    		if(Deaths < 100)
				    			DeathCounter.setLocation(blockSize*StageWidth-64, 11);
				    		else
				    			DeathCounter.setLocation(blockSize*StageWidth-80, 11);
				    		add(DeathCounter);
				    		// All flags are cleared so no motion or pending key press carries into
				    		// the new level; occildir keeps counting and is not reset.
				    		wdown = false;
				            sdown = false;
				            adown = false;
				            ddown = false;
				            wwdown = false;
				            ssdown = false;
				            aadown = false;
				            dddown = false;
	        	}
        	}
        } catch(IOException e){
        	// Reached from the first load or from any later reload. The label cycles through six
        	// colours every 100 ms, so each cycle lasts 600 ms, and run() never returns.
        	GLabel Error = new GLabel("Fatal Error: Level design not found. :'(");
    		Error.setLocation(0, 12);
    		add(Error);
        	while(true)
        	{
        		Error.setColor(Color.red);
        		pause(100);
        		Error.setColor(Color.orange);
        		pause(100);
        		Error.setColor(Color.yellow);
        		pause(100);
        		Error.setColor(Color.green);
        		pause(100);
        		Error.setColor(Color.blue);
        		pause(100);
        		Error.setColor(Color.magenta);
        		pause(100);
        	}
        }
	}
	
	//Key Handling
	public void keyPressed(KeyEvent me)
	{
		// Letter matching is on lowercase characters, so a press with shift or caps lock held
		// matches only through the arrows.
		if (me.getKeyChar() == 'w' || me.getKeyCode() == KeyEvent.VK_UP)
		{
			// Setting the direction flag and the latch together lets the main loop clear competing
			// directions when it reaches that step. Example: if w and d are pressed within one
			// tick, the player moves up and then right in that tick, and right persists.
			wdown = true;
			wwdown = true;
		}
		if (me.getKeyChar() == 's' || me.getKeyCode() == KeyEvent.VK_DOWN)
		{
			sdown = true;
			ssdown = true;
		}
		if (me.getKeyChar() == 'a' || me.getKeyCode() == KeyEvent.VK_LEFT)
		{
			adown = true;
			aadown = true;
		}
		if (me.getKeyChar() == 'd' || me.getKeyCode() == KeyEvent.VK_RIGHT)
		{
			ddown = true;
			dddown = true;
		}
	}
	/**
	 * The hit test uses the coordinates last stored by mouseMoved, not the coordinates of this
	 * press event. All bounds are exclusive, so a press at x = 149 falls in neither the easy box
	 * (below 149) nor the normal box (above 149).
	 */
	public void mousePressed(MouseEvent e)
	{
		if(mousex > 123 && mousex < 149 && mousey > 183 && mousey < 214)
			easyPressed = true;
		else
			easyPressed = false;
		if(mousex > 149 && mousex < 186 && mousey > 185 && mousey < 212)
			normalPressed = true;
		else
			normalPressed = false;
		if(mousex > 186 && mousex < 212 && mousey > 183 && mousey < 210)
			hardPressed = true;
		else
			hardPressed = false;
		// Start button box: x from 289 to 414 and y from 193 to 222 inclusive.
		if(mousex > 288 && mousex < 415 && mousey > 192 && mousey < 223)
			titlePressed = true;
		else
			titlePressed = false;
	}
	public void mouseMoved(MouseEvent me)
	{
		// Stores the latest pointer position for mousePressed to test against.
		mousex = me.getX();
		mousey = me.getY();
	}
}
