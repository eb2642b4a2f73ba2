/*
 * Runs a tile-based game on the ACM graphics canvas: a title screen sets the tick delay, level
 * text files become a grid of coloured rectangles with textured overlays, and a timed loop moves
 * the character image one tile per direction step. The key and mouse handlers only set boolean
 * fields, which the title loop and the game loop poll, act on and clear. The tile lists built
 * while loading (walls, stops, pads, spikes, checkpoints, oscillators) are what the loop tests
 * against, by exact equality between a tile's corner and the character's corner. Reaching the exit
 * tile rebuilds every list from the next numbered level file, and any IOException ends in a
 * flashing error label.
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

public class Game extends GraphicsProgram {
	/**
	 * ACM's start sets up the program window and then calls run().
	 */
	public static void main(String[] args) {
		new Game().start(args);
	}
	
	/**
	 * These are the active movement directions. While a flag stays true the character tries to
	 * step one tile that way on every tick, so it keeps sliding until a stop tile, a spike or
	 * another direction clears the flag. keyPressed and the pad tiles set these flags.
	 */
	boolean wdown = false;
	boolean sdown = false;
	boolean adown = false;
	boolean ddown = false;
	
	/**
	 * These are one-shot latches, set by each key press and cleared on the next tick. The loop
	 * handles up, down, left and right in that order, and each direction that moves clears the
	 * others. Without a latch, a fresh press of a later direction would be wiped out by an earlier
	 * direction that is still active. The latch sets its own direction again and clears the rest
	 * just before that direction's step.
	 */
	boolean wwdown = false;
	boolean ssdown = false;
	boolean aadown = false;
	boolean dddown = false;
	
	/**
	 * Holds the result of the wall check, which is recomputed before each step.
	 */
	boolean canmove = false;
	
	
	/**
	 * Title-screen state. mousePressed sets the four button flags, and run() polls them until the
	 * start region is clicked.
	 */
	boolean title = true;
	boolean easyPressed = false;
	boolean normalPressed = false;
	boolean hardPressed = false;
	boolean titlePressed = false;
	
	/**
	 * Oscillator phase, counting 0 to 7 and wrapping. Values 0 to 3 push right and 4 to 7 push
	 * left.
	 */
	int occildir = 0;
	
	/**
	 * Respawn position in pixels. It is set from the '2' tile at load time and moved to any
	 * checkpoint the character stands on.
	 */
	double stx;
	double sty;
	/**
	 * Pixel position of the exit tile. The level advances when the character's coordinates equal
	 * these exactly.
	 */
	int exx;
	int exy;
	
	/**
	 * Last pointer position from mouseMoved. mousePressed hit-tests this value rather than the
	 * position carried by the press event.
	 */
	int mousex;
	int mousey;
	
	/**
	 * Neighbour code for the tile being textured. It becomes part of the overlay file name.
	 */
	int texcon = 0;
	
	/**
	 * Counts spike hits across all levels and is not reset when the level changes.
	 */
	int Deaths = 0;
	
	/**
	 * Tile edge in pixels, overwritten by each level file. Overlays are only added for 8, 16, 20
	 * or 32, so any other size draws just the coloured rectangles.
	 */
	int blockSize = 32;
	/**
	 * Number used in the level file name. It starts at 1 and goes up by one at each exit.
	 */
	int level = 1;
	int xs = 704;
	int ys = 304;
	
	/**
	 * Milliseconds paused per game tick, so a larger value is slower: 150 for easy, 100 for
	 * normal, 75 for hard.
	 */
	int difficulty = 100;
	
	/**
	 * One list per tile type, filled while a level loads and replaced by new empty lists on a
	 * level change. The loop compares each rectangle's top-left corner with the character's, so
	 * only the tile under the character, or the next tile for walls, matters.
	 */
	private ArrayList<GRect> Walls = new ArrayList<GRect>();
	private ArrayList<GRect> Blocks = new ArrayList<GRect>();
	private ArrayList<String> Lines = new ArrayList<String>();
	private ArrayList<GRect> Spikes = new ArrayList<GRect>();
	private ArrayList<GRect> Stops = new ArrayList<GRect>();
	private ArrayList<GRect> Ups = new ArrayList<GRect>();
	private ArrayList<GRect> Downs = new ArrayList<GRect>();
	private ArrayList<GRect> Lefts = new ArrayList<GRect>();
	private ArrayList<GRect> Rights = new ArrayList<GRect>();
	/**
	 * Checkpoint rectangles. Index i pairs with CheckLights index i, because both are appended in
	 * the same step.
	 */
	private ArrayList<GRect> Checks = new ArrayList<GRect>();
	private ArrayList<GRect> Checkstops = new ArrayList<GRect>();
	
	/**
	 * Overlay images the loop retextures: checkpoint lights on and off, and the oscillator arrows.
	 * Oscillators are tracked only by their overlay, which has the same corner as its tile.
	 */
	private ArrayList<GImage> CheckLights = new ArrayList<GImage>();
	private ArrayList<GImage> StopLights = new ArrayList<GImage>();
	private ArrayList<GImage> Occilators = new ArrayList<GImage>();

	/**
	 * Shows the title screen, loads level 1, then runs game ticks forever. Everything after the
	 * title sits inside one try, so a missing level file at any point, including the one after the
	 * last level, lands in the error loop.
	 */
	public void run() {
		addKeyListeners();
		addMouseListeners();
		
		// The title and selector images go on first, and the level tiles are added later on top of
		// them at the same origin.
		GImage Title = new GImage( "Title Screen.png", 0, 0); //shows file in the workspace
		add(Title); 
		
		GImage DifficultySelect = new GImage( "Diff_Normal.png", 123, 183); //shows file in the workspace
		add(DifficultySelect); 
		
		// The title screen uses a fixed size; each level load resizes the canvas again.
		setSize(720,360);

		// Polls the flags set by mousePressed. The chosen flag stays true after the click, so its
		// image and delay are reapplied on every pass. Clicking start sets the difficulty flags
		// false in that same press, so difficulty keeps the last value set here.
		while (title){
			if(easyPressed){
				DifficultySelect.setImage("Diff_Easy.png");
				difficulty = 150;
			}
			if(normalPressed){
				DifficultySelect.setImage("Diff_Normal.png");
				difficulty = 100;
			}
			if(hardPressed){
				DifficultySelect.setImage("Diff_Hard.png");
				difficulty = 75;
			}
			if(titlePressed){
				title = false;
			}
		}
		try{
			// Level file layout: a name line, the block size, the width in tiles, the height in
			// tiles, then one text row per tile row. A non-numeric size line throws
			// NumberFormatException, which this catch does not handle.
			FileReader fw = new FileReader("Levels/Level_" + level + ".txt"); //opens the level file in the workspace
			BufferedReader pw = new BufferedReader(fw); //allows us to read from fw
			
			String LevelName = pw.readLine();
			
			blockSize = Integer.parseInt(pw.readLine());
			int StageWidth  = Integer.parseInt(pw.readLine());
			int StageHeight = Integer.parseInt(pw.readLine());
			
			// All rows are read before any tile is built, so the texture choice can look at the
			// rows above and below. Each row needs at least StageWidth characters, otherwise
			// charAt throws; if the file runs out of rows, readLine returns null.
			for (int Y = 0; Y < StageHeight; Y++) { // for the height of the level
				String lineOfLevel = pw.readLine(); //Reads the line of the level of which our Y is at.
				Lines.add(lineOfLevel);
				System.out.println(lineOfLevel);
			}
		
			for (int Y = 0; Y < StageHeight; Y++) { // for the height of the level
				for (int X = 0; X < StageWidth ; X++) { // for the width of the level
					// Pixel position is grid index times blockSize; for example, X=3 with
					// blockSize 32 gives x=96. The tiles and the character all sit on these
					// multiples, which is what lets the loop use exact equality tests.
					GRect block = new GRect(X*blockSize,Y*blockSize,blockSize,blockSize); //Sets the object block as a rectangle at width of the blocksize
					// Every tile gets its own overlay, but the overlay is only put on the canvas
					// when blockSize is one of the four listed sizes.
					GImage Over = new GImage("Tiles/8/0.png", X*blockSize,Y*blockSize); //Texture drawn over the block
					
					// What to do based on what is at Y line at X place
					char blockValueItTo = Lines.get(Y).charAt(X); //Sets what character is on the string line at X
					// '0' is empty floor. It is drawn but stored in no list, so it neither blocks
					// nor redirects.
					if(blockValueItTo == '0'){
						block.setColor(Color.white);
						block.setFilled(true);
						add(block);
						
						if(blockSize == 8 || blockSize == 16 || blockSize == 20 || blockSize == 32){
							Over.setImage("Tiles/" + blockSize + "/0.png");
							add(Over);
						}
						
						// Plain old space
						
					}else	if(blockValueItTo == '1'){
						// Walls are the only tiles that stop a step from happening.
						block.setColor(Color.black);
						Walls.add(block);
						block.setFilled(true);
						add(block);
						
						// texcon is a 4-bit neighbour mask: 8 for a wall above, 4 for left, 2 for
						// below and 1 for right, with the stage edge counting as a wall. A wall
						// with walls only above and to the right gets 8+1=9.
						texcon = 0;
						
						if(Y == 0){
							texcon = 8;
						}else if(Lines.get(Y-1).charAt(X) == '1'){
							texcon = 8;
						}
						
						if(X == 0){
							texcon += 4;
						}else if(Lines.get(Y).charAt(X-1) == '1'){
							texcon += 4;
						}
						
						if(Y == StageHeight-1){
							texcon += 2;
						}else if(Lines.get(Y+1).charAt(X) == '1'){
							texcon += 2;
						}
						
						if(X == StageWidth-1){
							texcon += 1;
						}else if(Lines.get(Y).charAt(X+1) == '1'){
							texcon += 1;
						}
						
						// When all four sides are filled, each diagonal that is not a wall selects
						// a variant. The checks go top-right, bottom-right, bottom-left, then
						// top-left, and the nested ifs give each combination its own code. For
						// example, only top-right open gives 16, bottom-left plus bottom-right
						// gives 22, and all four open steps through 19, 23, 25, 28, 20, 29 and 26
						// before ending at 30. A diagonal beyond the stage edge is skipped, so it
						// counts as filled.
						if(texcon == 15){ // PLUS
							
							if(Y != 0 && X != StageWidth-1 && Lines.get(Y-1).charAt(X+1) != '1'){ // Missing CORNER
								texcon = 16;
							}
							
							if(Y != StageHeight-1 && X != StageWidth-1 && Lines.get(Y+1).charAt(X+1) != '1'){ // Missing CORNER
								texcon = 17;
								
								if(Y != 0 && X != StageWidth-1 && Lines.get(Y-1).charAt(X+1) != '1'){ // Missing CORNER
									texcon = 21;
								}
							}
							
							if(Y != StageHeight-1 && X != 0 && Lines.get(Y+1).charAt(X-1) != '1'){ // Missing CORNER
								texcon = 18;
								
								if(Y != 0 && X != StageWidth-1 && Lines.get(Y-1).charAt(X+1) != '1'){ // Missing CORNER
									texcon = 24;
								}
								
								if(Y != StageHeight-1 && X != StageWidth-1 && Lines.get(Y+1).charAt(X+1) != '1'){ // Missing CORNER
									texcon = 22;
									
									if(Y != 0 && X != StageWidth-1 && Lines.get(Y-1).charAt(X+1) != '1'){ // Missing CORNER
										texcon = 27;
									}
								}
							}
							
							if(Y != 0 && X != 0 && Lines.get(Y-1).charAt(X-1) != '1'){ // Missing CORNER
								texcon = 19;
			
								if(Y != StageHeight-1 && X != 0 && Lines.get(Y+1).charAt(X-1) != '1'){ // Missing CORNER
									texcon = 23;
								}
								
								if(Y != StageHeight-1 && X != StageWidth-1 && Lines.get(Y+1).charAt(X+1) != '1'){ // Missing CORNER
									texcon = 25;
									
									if(Y != StageHeight-1 && X != 0 && Lines.get(Y+1).charAt(X-1) != '1'){ // Missing CORNER
										texcon = 28;
									}
								}
								
								if(Y != 0 && X != StageWidth-1 && Lines.get(Y-1).charAt(X+1) != '1'){
									texcon = 20;
									
									if(Y != StageHeight-1){
										if(Y != StageHeight-1 && X != 0 && Lines.get(Y+1).charAt(X-1) != '1'){ // Missing CORNER
											texcon = 29;
										}
										
										if(X != StageWidth-1 && Lines.get(Y+1).charAt(X+1) != '1'){ // Missing CORNER
											texcon = 26;
											
											if(Y != StageHeight-1 && X != 0 && Lines.get(Y+1).charAt(X-1) != '1'){ // Missing CORNER
												texcon = 30;
											}
										}
									}
								}
							}
						}
						
						// Codes of 16 and above never match the later checks, which test only the
						// plain masks. For 14 (above, left and below filled), the left diagonals
						// give 34 when top-left is open, 38 when bottom-left is open, and 42 when
						// both are.
						if(texcon == 14){ // TDOWN
							
							if(Y != 0 && X != 0 && Lines.get(Y-1).charAt(X-1) != '1'){ // Missing CORNER
								texcon = 34;
							}
							
							if(Y != StageHeight-1 && X != 0 && Lines.get(Y+1).charAt(X-1) != '1'){ // Missing CORNER
								texcon = 38;
								
								if(Y != 0 && X != 0 && Lines.get(Y-1).charAt(X-1) != '1'){ // Missing CORNER
									texcon = 42;
								}
							}
						}
						
						// For 13 (above, left and right filled): 31 when top-right is open, 35
						// when top-left is open, and 39 when both are.
						if(texcon == 13){ // TUP
							
							if(Y != 0 && X != StageWidth-1 && Lines.get(Y-1).charAt(X+1) != '1'){ // Missing CORNER
								texcon = 31;
							}
							
							if(Y != 0 && X != 0 && Lines.get(Y-1).charAt(X-1) != '1'){ // Missing CORNER
								texcon = 35;
								
								if(Y != 0 && X != StageWidth-1 && Lines.get(Y-1).charAt(X+1) != '1'){ // Missing CORNER
									texcon = 39;
								}
							}
						}
						
						if(texcon == 13){ // TUP
							
							if(Y != 0 && X != StageWidth-1 && Lines.get(Y-1).charAt(X+1) != '1'){ // Missing CORNER
								texcon = 31;
							}
							
							if(Y != 0 && X != 0 && Lines.get(Y-1).charAt(X-1) != '1'){ // Missing CORNER
								texcon = 35;
								
								if(Y != 0 && X != StageWidth-1 && Lines.get(Y-1).charAt(X+1) != '1'){ // Missing CORNER
									texcon = 39;
								}
							}
						}
						
						// For 11 (above, below and right filled): 32 when bottom-right is open, 36
						// when top-right is open, and 40 when both are.
						if(texcon == 11){ // CORNER
							
							if(Y != StageHeight-1 && X != StageWidth-1 && Lines.get(Y+1).charAt(X+1) != '1'){ // Missing CORNER
								texcon = 32;
							}
							
							if(Y != 0 && X != StageWidth-1 && Lines.get(Y-1).charAt(X+1) != '1'){ // Missing CORNER
								texcon = 36;
								
								if(Y != StageHeight-1 && X != StageWidth-1 && Lines.get(Y+1).charAt(X+1) != '1'){ // Missing CORNER
									texcon = 40;
								}
							}
						}
						
						// For 7 (left, below and right filled): 33 when bottom-left is open, 37
						// when bottom-right is open, and 41 when both are.
						if(texcon == 7){ // CORNER
							
							if(Y != StageHeight-1 && X != 0 && Lines.get(Y+1).charAt(X-1) != '1'){ // Missing CORNER
								texcon = 33;
							}
							
							if(Y != StageHeight-1 && X != StageWidth-1 && Lines.get(Y+1).charAt(X+1) != '1'){ // Missing CORNER
								texcon = 37;
								
								if(Y != StageHeight-1 && X != 0 && Lines.get(Y+1).charAt(X-1) != '1'){ // Missing CORNER
									texcon = 41;
								}
							}
						}
						
						// Each two-sided corner encloses one diagonal: 3 checks bottom-right (43),
						// 6 bottom-left (44), 12 top-left (45) and 9 top-right (46).
						if(texcon == 3){ // RIGHT CORNER
							
							if(Y != StageHeight-1 && X != StageWidth-1 && Lines.get(Y+1).charAt(X+1) != '1'){ // Missing CORNER
								texcon = 43;
							}
						}
						
						if(texcon == 6){ // LEFT CORNER
							
							if(Y != StageHeight-1 && X != 0 && Lines.get(Y+1).charAt(X-1) != '1'){ // Missing CORNER
								texcon = 44;
							}
						}
						
						if(texcon == 12){ // LEFT CORNER
							
							if(Y != 0 && X != 0 && Lines.get(Y-1).charAt(X-1) != '1'){ // Missing CORNER
								texcon = 45;
							}
						}
						
						if(texcon == 9){ // RIGHT CORNER
							
							if(Y != 0 && X != StageWidth-1 && Lines.get(Y-1).charAt(X+1) != '1'){ // Missing CORNER
								texcon = 46;
							}
						}
						
						//Very last thing to handle, is to tell what texture to tell the computer to use.
						if(blockSize == 8 || blockSize == 16 || blockSize == 20 || blockSize == 32){
							// The file name is "1_" plus the final code. Together with the plain
							// masks, the codes cover every value from 0 to 46.
							Over.setImage("Tiles/" + blockSize + "/1_" + texcon +".png");
							add(Over);
						}
							
					}else if (blockValueItTo == '2'){
						// The start tile only sets the respawn point and joins no list, so once
						// play begins it acts like floor. If a level has several '2' tiles, the
						// last one in row order wins; the same holds for '3'.
						block.setColor(Color.blue);
						stx = X*blockSize; //Set up beginning X
						sty = Y*blockSize; //Set up beginning Y
		 
						block.setFilled(true);
						add(block); //Finally add it to the screen
					
						if(blockSize == 8 || blockSize == 16 || blockSize == 20 || blockSize == 32){
							Over.setImage("Tiles/" + blockSize + "/2_0.png");
							add(Over);
						}
					}else if(blockValueItTo == 'a') { 
						// Spikes use the same mask, but count only other 'a' tiles and the stage
						// edge as neighbours.
						block.setColor(Color.yellow);
						Spikes.add(block);
						block.setFilled(true);
						add(block);
						
						texcon = 0;
						
						if(Y == 0){
							texcon = 8;
						}else if(Lines.get(Y-1).charAt(X) == 'a'){
							texcon = 8;
						}
						
						if(X == 0){
							texcon += 4;
						}else if(Lines.get(Y).charAt(X-1) == 'a'){
							texcon += 4;
						}
						
						if(Y == StageHeight-1){
							texcon += 2;
						}else if(Lines.get(Y+1).charAt(X) == 'a'){
							texcon += 2;
						}
						
						if(X == StageWidth-1){
							texcon += 1;
						}else if(Lines.get(Y).charAt(X+1) == 'a'){
							texcon += 1;
						}
						
						if(blockSize == 8 || blockSize == 16 || blockSize == 20 || blockSize == 32){
							Over.setImage("Tiles/" + blockSize + "/a_" + texcon +".png");
							add(Over);
						}
						
					}else if(blockValueItTo == 'b') { 
						// A stop ends movement in any direction once a step lands on it. Its mask
						// here counts only 'b' neighbours.
						block.setColor(Color.gray);
						Stops.add(block);
						block.setFilled(true);
						add(block);
						
						texcon = 0;
						
						if(Y == 0){
							texcon = 8;
						}else if(Lines.get(Y-1).charAt(X) == 'b'){
							texcon = 8;
						}
						
						if(X == 0){
							texcon += 4;
						}else if(Lines.get(Y).charAt(X-1) == 'b'){
							texcon += 4;
						}
						
						if(Y == StageHeight-1){
							texcon += 2;
						}else if(Lines.get(Y+1).charAt(X) == 'b'){
							texcon += 2;
						}
						
						if(X == StageWidth-1){
							texcon += 1;
						}else if(Lines.get(Y).charAt(X+1) == 'b'){
							texcon += 1;
						}
						if(blockSize == 8 || blockSize == 16 || blockSize == 20 || blockSize == 32){
							Over.setImage("Tiles/" + blockSize + "/b_" + texcon +".png");
							add(Over);
						}
					}else if(blockValueItTo == '3') { 
						block.setColor(Color.red);
						exx=X*blockSize; //Set up exit X
						exy=Y*blockSize; //Set up exit Y
		 
						block.setFilled(true);
						add(block); //Finally add it to the screen
						
						if(blockSize == 8 || blockSize == 16 || blockSize == 20 || blockSize == 32){
							Over.setImage("Tiles/" + blockSize + "/3_0.png");
							add(Over);
						}
					}else if(blockValueItTo == 'c') { 
						// Pads turn on a direction while the character stands on them: c for up, d
						// for down, e for right, f for left.
						block.setColor(Color.cyan);
						Ups.add(block);
						block.setFilled(true);
						add(block);
						
						if(blockSize == 8 || blockSize == 16 || blockSize == 20 || blockSize == 32){
							Over.setImage("Tiles/" + blockSize + "/c.png");
							add(Over);
						}
					}else if(blockValueItTo == 'd') { 
						block.setColor(Color.pink);
						Downs.add(block);
						block.setFilled(true);
						add(block);
						
						if(blockSize == 8 || blockSize == 16 || blockSize == 20 || blockSize == 32){
							Over.setImage("Tiles/" + blockSize + "/d.png");
							add(Over);
						}
					}else if(blockValueItTo == 'e') { 
						block.setColor(Color.orange);
						Rights.add(block);
						block.setFilled(true);
						add(block);
						
						if(blockSize == 8 || blockSize == 16 || blockSize == 20 || blockSize == 32){
							Over.setImage("Tiles/" + blockSize + "/e.png");
							add(Over);
						}
					}else if(blockValueItTo == 'f') { 
						block.setColor(Color.magenta);
						Lefts.add(block);
						block.setFilled(true);
						add(block);
						
						if(blockSize == 8 || blockSize == 16 || blockSize == 20 || blockSize == 32){
							Over.setImage("Tiles/" + blockSize + "/f.png");
							add(Over);
						}
					}else if(blockValueItTo == '4') { 
						// A checkpoint joins Checks only when it gets an overlay, so at other
						// block sizes a '4' is plain floor.
						block.setColor(Color.green);
						block.setFilled(true);
						add(block);
						
						if(blockSize == 8 || blockSize == 16 || blockSize == 20 || blockSize == 32){
							Over.setImage("Tiles/" + blockSize + "/4_0.png");
							add(Over);
							Checks.add(block);
							CheckLights.add(Over);
						}
					}else if(blockValueItTo == '5') { 
						// Acts as both a stop and a checkpoint. It joins Stops at any block size,
						// and its mask counts both 'b' and '5' neighbours so that runs of stops
						// connect.
						block.setColor(Color.green);
						block.setFilled(true);
						add(block);
						Stops.add(block);
						
						block.setColor(Color.gray);
						block.setFilled(true);
						add(block);

						texcon = 0;
						
						if(Y == 0){
							texcon = 8;
						}else if(Lines.get(Y-1).charAt(X) == 'b' || Lines.get(Y-1).charAt(X) == '5'){
							texcon = 8;
						}
						
						if(X == 0){
							texcon += 4;
						}else if(Lines.get(Y).charAt(X-1) == 'b' || Lines.get(Y).charAt(X-1) == '5'){
							texcon += 4;
						}
						
						if(Y == StageHeight-1){
							texcon += 2;
						}else if(Lines.get(Y+1).charAt(X) == 'b' || Lines.get(Y+1).charAt(X) == '5'){
							texcon += 2;
						}
						
						if(X == StageWidth-1){
							texcon += 1;
						}else if(Lines.get(Y).charAt(X+1) == 'b' || Lines.get(Y).charAt(X+1) == '5'){
							texcon += 1;
						}
						if(blockSize == 8 || blockSize == 16 || blockSize == 20 || blockSize == 32){
							Over.setImage("Tiles/" + blockSize + "/b_" + texcon +".png");
							add(Over);
						}
						
						// Checkstops and StopLights are matched by index in the game loop, so a '5'
						// joins Checkstops only with its light. A light is only added for the four
						// supported block sizes; at any other size a '5' is just a stop.
						Over = new GImage("Tiles/8/0.png", X*blockSize,Y*blockSize); //second overlay for the checkpoint light
						
						if(blockSize == 8 || blockSize == 16 || blockSize == 20 || blockSize == 32){
							Over.setImage("Tiles/" + blockSize + "/5_0.png");
							add(Over);
							Checkstops.add(block);
							StopLights.add(Over);
						}
					}else{
						// Any other character, a space included, becomes an oscillator. It is
						// registered only through its overlay, so at other block sizes it has no
						// effect.
						block.setColor(Color.green); //Anything else is an oscillator
						block.setFilled(true);
						add(block);
						if(blockSize == 8 || blockSize == 16 || blockSize == 20 || blockSize == 32){
							Over.setImage("Tiles/" + blockSize + "/e.png");
							add(Over);
							Occilators.add(Over);
						}
					}
					Blocks.add(block);
				}
			}
			// The canvas is the grid plus a fixed margin; for example, 20 by 10 tiles of 32 px
			// gives 657 by 379.
			setSize(blockSize*StageWidth+17,blockSize*StageHeight+59);
			pw.close();
			
			// The character is added after all tiles so it is drawn above them. The image from the
			// 20 px folder stays when blockSize has no matching folder.
			GImage Char = new GImage( "Tiles/20/Kitty.png", stx, sty); //shows file in the workspace
			
			if(blockSize == 8 || blockSize == 16 || blockSize == 20 || blockSize == 32){
				Char.setImage("Tiles/" + blockSize + "/Kitty.png");
			}
			
			add(Char); 
			
			GLabel LevelLabel = new GLabel("Level: " + level + " " + LevelName);	
			LevelLabel.setLocation(0,11);
			add(LevelLabel);
			
			GLabel DeathCounter = new GLabel("Deaths: " + Deaths);
			// The death counter sits 64 px left of the stage's right edge; for a 640 px wide stage
			// that is x=576.
			DeathCounter.setLocation(blockSize*StageWidth-64,11);
			add(DeathCounter);
			
			// Each tick waits, advances the oscillator phase, handles up, down, left and right in
			// that order, then spikes, checkpoints and the exit. A step in one direction can land
			// on a pad for a later direction in the same tick, so the character can move more than
			// one tile per tick.
			while(true){
					
				pause(difficulty);
				
				// A full cycle takes 8 ticks, so at normal difficulty the oscillator flips
				// direction every 4 × 100 = 400 ms.
				if(occildir == 7){
					occildir = 0;
				}else{
					occildir += 1;
				}
					
				// Standing on an up pad turns on upward movement even when no key is pressed.
				for(int i= 0; i < Ups.size(); i += 1){
					GRect L = Ups.get(i);
					if(L.getX() == Char.getX() && L.getY() == Char.getY()){
						wdown = true;
					}
				}
				
				// The latch makes the latest up press the only active direction before the up
				// step.
				if(wwdown){
					wdown = true;
					sdown = false;
					adown = false;
					ddown = false;
					
					wwdown = false;
				}
				
				// A blocked step leaves wdown set, so the character keeps pushing against the wall
				// until another direction or a stop clears it.
				if(wdown){
					
					canmove = true;
					
					for(int i= 0; i < Walls.size(); i += 1){
						GRect L = Walls.get(i);
						if(L.getX() == Char.getX() && L.getY() == Char.getY()-blockSize){
							canmove = false;
						}
					}
					
					if(canmove == true){
						Char.setLocation(Char.getX(),Char.getY()-blockSize);
					}
					sdown = false;
					adown = false;
					ddown = false;
					
					// The stop test runs after the move, on the new tile, so the step that reaches
					// a stop still happens and movement ends there.
					for(int i= 0; i < Stops.size(); i += 1){
						GRect L = Stops.get(i);
						if(L.getX() == Char.getX() && L.getY() == Char.getY()){
							wdown = false;
						}
					}
				}
				
				// Down pads are tested at the position after the up step, so a character carried
				// up onto one turns around within the same tick.
				for(int i= 0; i < Downs.size(); i += 1){
					GRect L = Downs.get(i);
					if(L.getX() == Char.getX() && L.getY() == Char.getY()){
						sdown = true;
					}
				}
				
				if(ssdown){
					sdown = true;
					wdown = false;
					adown = false;
					ddown = false;
					
					ssdown = false;
				}
				
				// Same as the up step, but the wall check looks one tile below.
				if(sdown){
					
					canmove = true;
					
					for(int i= 0; i < Walls.size(); i += 1){
						GRect L = Walls.get(i);
						if(L.getX() == Char.getX() && L.getY() == Char.getY()+blockSize){
							canmove = false;
						}
					}
					
					if(canmove == true){
						Char.setLocation(Char.getX(),Char.getY()+blockSize);
					}
					wdown = false;
					adown = false;
					ddown = false;
					
					for(int i= 0; i < Stops.size(); i += 1){
						GRect L = Stops.get(i);
						if(L.getX() == Char.getX() && L.getY() == Char.getY()){
							sdown = false;
						}
					}	
				}
				
				// Left pads turn on leftward movement. An oscillator checked just after can
				// override it on the same tile.
				for(int i= 0; i < Lefts.size(); i += 1){
					GRect L = Lefts.get(i);
					if(L.getX() == Char.getX() && L.getY() == Char.getY()){
						adown = true;
					}
				}
				
				
				// Oscillators are retextured and tested here, before the left step, and again
				// before the right step. A character that reaches one by a left step is therefore
				// redirected in that same tick. Phase 0 to 3 shows e and sets right; phase 4 to 7
				// shows f and sets left, clearing the opposite flag.
				for(int i= 0; i < Occilators.size(); i += 1){
					GImage L = Occilators.get(i);
					
					if(occildir < 4){
						L.setImage("Tiles/" + blockSize + "/e.png");
					}else{
						L.setImage("Tiles/" + blockSize + "/f.png");
					}
					
					
					// Compares the overlay image's corner, which matches its tile's corner because
					// both were placed at X*blockSize, Y*blockSize.
					if(L.getX() == Char.getX() && L.getY() == Char.getY()){
						if(occildir < 4){
							ddown = true;
							adown = false;
						}else{
							adown = true;
							ddown = false;
						}
						
					}
				}
				
				if(aadown){
					adown = true;
					wdown = false;
					sdown = false;
					ddown = false;
					
					aadown = false;
				}
				
				// The wall check looks one tile left; a character at x=96 with blockSize 32 looks
				// for a wall at x=64.
				if(adown){
					
					canmove = true;
					
					for(int i= 0; i < Walls.size(); i += 1){
						GRect L = Walls.get(i);
						if(L.getX() == Char.getX()-blockSize && L.getY() == Char.getY()){
							canmove = false;
						}
					}
					
					if(canmove == true){
						Char.setLocation(Char.getX()-blockSize,Char.getY());
					}
					wdown = false;
					sdown = false;
					ddown = false;
					
					for(int i= 0; i < Stops.size(); i += 1){
						GRect L = Stops.get(i);
						if(L.getX() == Char.getX() && L.getY() == Char.getY()){
							adown = false;
						}
					}				
				}
				
				// Runs with the same phase as the first pass, because occildir only changes at the
				// top of the tick.
				for(int i= 0; i < Occilators.size(); i += 1){
					GImage L = Occilators.get(i);
					
					if(occildir < 4){
						L.setImage("Tiles/" + blockSize + "/e.png");
					}else{
						L.setImage("Tiles/" + blockSize + "/f.png");
					}
					if(L.getX() == Char.getX() && L.getY() == Char.getY()){
						if(occildir < 4){
							ddown = true;
							adown = false;
						}else{
							adown = true;
							ddown = false;
						}
					}
				}
				
				
				// Right pads are tested after the left step, on the character's current tile.
				for(int i= 0; i < Rights.size(); i += 1){
					GRect L = Rights.get(i);
					if(L.getX() == Char.getX() && L.getY() == Char.getY()){
						ddown = true;
					}
				}
				
				if(dddown){
					ddown = true;
					wdown = false;
					sdown = false;
					adown = false;
					
					dddown = false;
				}
				
				// Right is handled last in the tick, so a right move turned on by a pad or
				// oscillator here is not cleared by an earlier step.
				if(ddown){
					
					canmove = true;
					
					for(int i= 0; i < Walls.size(); i += 1){
						GRect L = Walls.get(i);
						if(L.getX() == Char.getX()+blockSize && L.getY() == Char.getY()){
							canmove = false;
						}
					}
						
					if(canmove == true){
						Char.setLocation(Char.getX()+blockSize,Char.getY());
					}
					wdown = false;
					sdown = false;
					adown = false;
					
					for(int i= 0; i < Stops.size(); i += 1){
						GRect L = Stops.get(i);
						if(L.getX() == Char.getX() && L.getY() == Char.getY()){
							ddown = false;
						}
					}
				}
				
				// A spike sends the character back to stx, sty, which is the start tile or the
				// last checkpoint reached. The image is replaced and re-added so it stays on top.
				// All flags and latches are cleared so no movement or pending key carries over.
				for(int i= 0; i < Spikes.size(); i += 1){
					GRect L = Spikes.get(i);
					if(L.getX() == Char.getX() && L.getY() == Char.getY()){
						remove(Char);
						Char = new GImage( "Tiles/20/Kitty.png", stx, sty); //shows file in the workspace
						
						if(blockSize == 8 || blockSize == 16 || blockSize == 20 || blockSize == 32){
							Char.setImage("Tiles/" + blockSize + "/Kitty.png");
						}
						
						add(Char); 
						
						Deaths += 1;
						
						remove(DeathCounter);
						
						DeathCounter = new GLabel("Deaths: " + Deaths);
						
						// With three digits the text is wider, so from 100 deaths on the label
						// sits 16 px further left.
						if(Deaths < 100){
							DeathCounter.setLocation(blockSize*StageWidth-64,11);
						}else{
							DeathCounter.setLocation(blockSize*StageWidth-80,11);
						}
						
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
				
				// Standing on a checkpoint makes it the respawn point and lights it. Every other
				// checkpoint switches off unless it sits at the respawn point, so a light stays on
				// after the character leaves and goes off once the respawn point moves elsewhere.
				for(int i= 0; i < Checks.size(); i += 1){
					GRect L = Checks.get(i);
					GImage T = CheckLights.get(i);
					if(L.getX() == Char.getX() && L.getY() == Char.getY()){
						stx = Char.getX();
						sty = Char.getY();
						T.setImage("Tiles/" + blockSize + "/4_1.png");
					}else if(L.getX() != stx || L.getY() != sty){
						T.setImage("Tiles/" + blockSize + "/4_0.png");
					}
				}
				
				// Stop-checkpoints behave the same way, paired by index with StopLights.
				for(int i= 0; i < Checkstops.size(); i += 1){
					GRect L = Checkstops.get(i);
					GImage T = StopLights.get(i);
					if(L.getX() == Char.getX() && L.getY() == Char.getY()){
						stx = Char.getX();
						sty = Char.getY();
						T.setImage("Tiles/" + blockSize + "/5_1.png");
					}else if(L.getX() != stx || L.getY() != sty){
						T.setImage("Tiles/" + blockSize + "/5_0.png");
					}
				}
				
				// The exit counts only when the character's corner matches the '3' tile's corner
				// exactly. Every list gets a new instance, so from here on collisions and pads
				// come only from the next level's tiles.
				if(Char.getX() == exx && Char.getY() == exy){
					
					level += 1;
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
					// Opens the file for the next level number. When no such file exists, the
					// FileNotFoundException leaves the game loop for the error screen below.
					FileReader fw2 = new FileReader("Levels/Level_" + level + ".txt"); //opens the next level file in the workspace
					BufferedReader pw2 = new BufferedReader(fw2); //allows us to read from fw2
					
					LevelName = pw2.readLine();
					
					blockSize = Integer.parseInt(pw2.readLine());
					StageWidth  = Integer.parseInt(pw2.readLine());
					StageHeight = Integer.parseInt(pw2.readLine());
					
					for (int Y = 0; Y < StageHeight; Y++) { // for the height of the level
						String lineOfLevel = pw2.readLine(); //Reads the line of the level of which our Y is at.
						Lines.add(lineOfLevel);
						System.out.println(lineOfLevel);
					}
					
					// Builds the next level's tiles with the same character codes as the first
					// load, adding them on top of what is already drawn.
					for (int Y = 0; Y < StageHeight; Y++) { // for the height of the level
						for (int X = 0; X < StageWidth ; X++) { // for the width of the level
							GRect block = new GRect(X*blockSize,Y*blockSize,blockSize,blockSize); //Sets the object block as a rectangle at width of the blocksize
							GImage Over = new GImage("Tiles/8/0.png", X*blockSize,Y*blockSize); //Texture drawn over the block
							
							// What to do based on what is at Y line at X place
							char blockValueItTo = Lines.get(Y).charAt(X); //Sets what character is on the string line at X
							if(blockValueItTo == '0'){
								block.setColor(Color.white);
								block.setFilled(true);
								add(block);
								
								if(blockSize == 8 || blockSize == 16 || blockSize == 20 || blockSize == 32){
									Over.setImage("Tiles/" + blockSize + "/0.png");
									add(Over);
								}
								
								// Plain old space
								
							}else	if(blockValueItTo == '1'){
								block.setColor(Color.black);
								Walls.add(block);
								block.setFilled(true);
								add(block);
								
								texcon = 0;
								
								if(Y == 0){
									texcon = 8;
								}else if(Lines.get(Y-1).charAt(X) == '1'){
									texcon = 8;
								}
								
								if(X == 0){
									texcon += 4;
								}else if(Lines.get(Y).charAt(X-1) == '1'){
									texcon += 4;
								}
								
								if(Y == StageHeight-1){
									texcon += 2;
								}else if(Lines.get(Y+1).charAt(X) == '1'){
									texcon += 2;
								}
								
								if(X == StageWidth-1){
									texcon += 1;
								}else if(Lines.get(Y).charAt(X+1) == '1'){
									texcon += 1;
								}
								
								// Corner variants follow the same order and codes as in the first
								// load.
								if(texcon == 15){ // PLUS
									
									if(Y != 0 && X != StageWidth-1 && Lines.get(Y-1).charAt(X+1) != '1'){ // Missing CORNER
										texcon = 16;
									}
									
									if(Y != StageHeight-1 && X != StageWidth-1 && Lines.get(Y+1).charAt(X+1) != '1'){ // Missing CORNER
										texcon = 17;
										
										if(Y != 0 && X != StageWidth-1 && Lines.get(Y-1).charAt(X+1) != '1'){ // Missing CORNER
											texcon = 21;
										}
									}
									
									if(Y != StageHeight-1 && X != 0 && Lines.get(Y+1).charAt(X-1) != '1'){ // Missing CORNER
										texcon = 18;
										
										if(Y != 0 && X != StageWidth-1 && Lines.get(Y-1).charAt(X+1) != '1'){ // Missing CORNER
											texcon = 24;
										}
										
										if(Y != StageHeight-1 && X != StageWidth-1 && Lines.get(Y+1).charAt(X+1) != '1'){ // Missing CORNER
											texcon = 22;
											
											if(Y != 0 && X != StageWidth-1 && Lines.get(Y-1).charAt(X+1) != '1'){ // Missing CORNER
												texcon = 27;
											}
										}
									}
									
									if(Y != 0 && X != 0 && Lines.get(Y-1).charAt(X-1) != '1'){ // Missing CORNER
										texcon = 19;
					
										if(Y != StageHeight-1 && X != 0 && Lines.get(Y+1).charAt(X-1) != '1'){ // Missing CORNER
											texcon = 23;
										}
										
										if(Y != StageHeight-1 && X != StageWidth-1 && Lines.get(Y+1).charAt(X+1) != '1'){ // Missing CORNER
											texcon = 25;
											
											if(Y != StageHeight-1 && X != 0 && Lines.get(Y+1).charAt(X-1) != '1'){ // Missing CORNER
												texcon = 28;
											}
										}
										
										if(Y != 0 && X != StageWidth-1 && Lines.get(Y-1).charAt(X+1) != '1'){
											texcon = 20;
											
											if(Y != StageHeight-1){
												if(Y != StageHeight-1 && X != 0 && Lines.get(Y+1).charAt(X-1) != '1'){ // Missing CORNER
													texcon = 29;
												}
												
												if(X != StageWidth-1 && Lines.get(Y+1).charAt(X+1) != '1'){ // Missing CORNER
													texcon = 26;
													
													if(Y != StageHeight-1 && X != 0 && Lines.get(Y+1).charAt(X-1) != '1'){ // Missing CORNER
														texcon = 30;
													}
												}
											}
										}
									}
								}
								
								if(texcon == 14){ // TDOWN
									
									if(Y != 0 && X != 0 && Lines.get(Y-1).charAt(X-1) != '1'){ // Missing CORNER
										texcon = 34;
									}
									
									if(Y != StageHeight-1 && X != 0 && Lines.get(Y+1).charAt(X-1) != '1'){ // Missing CORNER
										texcon = 38;
										
										if(Y != 0 && X != 0 && Lines.get(Y-1).charAt(X-1) != '1'){ // Missing CORNER
											texcon = 42;
										}
									}
								}
								
								if(texcon == 13){ // TUP
									
									if(Y != 0 && X != StageWidth-1 && Lines.get(Y-1).charAt(X+1) != '1'){ // Missing CORNER
										texcon = 31;
									}
									
									if(Y != 0 && X != 0 && Lines.get(Y-1).charAt(X-1) != '1'){ // Missing CORNER
										texcon = 35;
										
										if(Y != 0 && X != StageWidth-1 && Lines.get(Y-1).charAt(X+1) != '1'){ // Missing CORNER
											texcon = 39;
										}
									}
								}
								
								if(texcon == 13){ // TUP
									
									if(Y != 0 && X != StageWidth-1 && Lines.get(Y-1).charAt(X+1) != '1'){ // Missing CORNER
										texcon = 31;
									}
									
									if(Y != 0 && X != 0 && Lines.get(Y-1).charAt(X-1) != '1'){ // Missing CORNER
										texcon = 35;
										
										if(Y != 0 && X != StageWidth-1 && Lines.get(Y-1).charAt(X+1) != '1'){ // Missing CORNER
											texcon = 39;
										}
									}
								}
								
								if(texcon == 11){ // CORNER
									
									if(Y != StageHeight-1 && X != StageWidth-1 && Lines.get(Y+1).charAt(X+1) != '1'){ // Missing CORNER
										texcon = 32;
									}
									
									if(Y != 0 && X != StageWidth-1 && Lines.get(Y-1).charAt(X+1) != '1'){ // Missing CORNER
										texcon = 36;
										
										if(Y != StageHeight-1 && X != StageWidth-1 && Lines.get(Y+1).charAt(X+1) != '1'){ // Missing CORNER
											texcon = 40;
										}
									}
								}
								
								if(texcon == 7){ // CORNER
									
									if(Y != StageHeight-1 && X != 0 && Lines.get(Y+1).charAt(X-1) != '1'){ // Missing CORNER
										texcon = 33;
									}
									
									if(Y != StageHeight-1 && X != StageWidth-1 && Lines.get(Y+1).charAt(X+1) != '1'){ // Missing CORNER
										texcon = 37;
										
										if(Y != StageHeight-1 && X != 0 && Lines.get(Y+1).charAt(X-1) != '1'){ // Missing CORNER
											texcon = 41;
										}
									}
								}
								
								if(texcon == 3){ // RIGHT CORNER
									
									if(Y != StageHeight-1 && X != StageWidth-1 && Lines.get(Y+1).charAt(X+1) != '1'){ // Missing CORNER
										texcon = 43;
									}
								}
								
								if(texcon == 6){ // LEFT CORNER
									
									if(Y != StageHeight-1 && X != 0 && Lines.get(Y+1).charAt(X-1) != '1'){ // Missing CORNER
										texcon = 44;
									}
								}
								
								if(texcon == 12){ // LEFT CORNER
									
									if(Y != 0 && X != 0 && Lines.get(Y-1).charAt(X-1) != '1'){ // Missing CORNER
										texcon = 45;
									}
								}
								
								if(texcon == 9){ // RIGHT CORNER
									
									if(Y != 0 && X != StageWidth-1 && Lines.get(Y-1).charAt(X+1) != '1'){ // Missing CORNER
										texcon = 46;
									}
								}
								
								//Very last thing to handle, is to tell what texture to tell the computer to use.
								if(blockSize == 8 || blockSize == 16 || blockSize == 20 || blockSize == 32){
									Over.setImage("Tiles/" + blockSize + "/1_" + texcon +".png");
									add(Over);
								}
									
							}else if (blockValueItTo == '2'){
								block.setColor(Color.blue);
								stx = X*blockSize; //Set up beginning X
								sty = Y*blockSize; //Set up beginning Y
				 
								block.setFilled(true);
								add(block); //Finally add it to the screen
							
								if(blockSize == 8 || blockSize == 16 || blockSize == 20 || blockSize == 32){
									Over.setImage("Tiles/" + blockSize + "/2_0.png");
									add(Over);
								}
							}else if(blockValueItTo == 'a') { 
								block.setColor(Color.yellow);
								Spikes.add(block);
								block.setFilled(true);
								add(block);
								
								texcon = 0;
								
								if(Y == 0){
									texcon = 8;
								}else if(Lines.get(Y-1).charAt(X) == 'a'){
									texcon = 8;
								}
								
								if(X == 0){
									texcon += 4;
								}else if(Lines.get(Y).charAt(X-1) == 'a'){
									texcon += 4;
								}
								
								if(Y == StageHeight-1){
									texcon += 2;
								}else if(Lines.get(Y+1).charAt(X) == 'a'){
									texcon += 2;
								}
								
								if(X == StageWidth-1){
									texcon += 1;
								}else if(Lines.get(Y).charAt(X+1) == 'a'){
									texcon += 1;
								}
								
								if(blockSize == 8 || blockSize == 16 || blockSize == 20 || blockSize == 32){
									Over.setImage("Tiles/" + blockSize + "/a_" + texcon +".png");
									add(Over);
								}
								
							}else if(blockValueItTo == 'b') { 
								// Here a stop's mask counts both 'b' and '5' neighbours.
								block.setColor(Color.gray);
								Stops.add(block);
								block.setFilled(true);
								add(block);
								
								texcon = 0;
								
								if(Y == 0){
									texcon = 8;
								}else if(Lines.get(Y-1).charAt(X) == 'b' || Lines.get(Y-1).charAt(X) == '5'){
									texcon = 8;
								}
								
								if(X == 0){
									texcon += 4;
								}else if(Lines.get(Y).charAt(X-1) == 'b' || Lines.get(Y).charAt(X-1) == '5'){
									texcon += 4;
								}
								
								if(Y == StageHeight-1){
									texcon += 2;
								}else if(Lines.get(Y+1).charAt(X) == 'b' || Lines.get(Y+1).charAt(X) == '5'){
									texcon += 2;
								}
								
								if(X == StageWidth-1){
									texcon += 1;
								}else if(Lines.get(Y).charAt(X+1) == 'b' || Lines.get(Y).charAt(X+1) == '5'){
									texcon += 1;
								}
								if(blockSize == 8 || blockSize == 16 || blockSize == 20 || blockSize == 32){
									Over.setImage("Tiles/" + blockSize + "/b_" + texcon +".png");
									add(Over);
								}
							}else if(blockValueItTo == '3') { 
								block.setColor(Color.red);
								exx=X*blockSize; //Set up exit X
								exy=Y*blockSize; //Set up exit Y
				 
								block.setFilled(true);
								add(block); //Finally add it to the screen
								
								if(blockSize == 8 || blockSize == 16 || blockSize == 20 || blockSize == 32){
									Over.setImage("Tiles/" + blockSize + "/3_0.png");
									add(Over);
								}
							}else if(blockValueItTo == 'c') { 
								block.setColor(Color.cyan);
								Ups.add(block);
								block.setFilled(true);
								add(block);
								
								if(blockSize == 8 || blockSize == 16 || blockSize == 20 || blockSize == 32){
									Over.setImage("Tiles/" + blockSize + "/c.png");
									add(Over);
								}
							}else if(blockValueItTo == 'd') { 
								block.setColor(Color.pink);
								Downs.add(block);
								block.setFilled(true);
								add(block);
								
								if(blockSize == 8 || blockSize == 16 || blockSize == 20 || blockSize == 32){
									Over.setImage("Tiles/" + blockSize + "/d.png");
									add(Over);
								}
							}else if(blockValueItTo == 'e') { 
								block.setColor(Color.orange);
								Rights.add(block);
								block.setFilled(true);
								add(block);
								
								if(blockSize == 8 || blockSize == 16 || blockSize == 20 || blockSize == 32){
									Over.setImage("Tiles/" + blockSize + "/e.png");
									add(Over);
								}
							}else if(blockValueItTo == 'f') { 
								block.setColor(Color.magenta);
								Lefts.add(block);
								block.setFilled(true);
								add(block);
								
								if(blockSize == 8 || blockSize == 16 || blockSize == 20 || blockSize == 32){
									Over.setImage("Tiles/" + blockSize + "/f.png");
									add(Over);
								}
							}else if(blockValueItTo == '4') { 
								block.setColor(Color.green);
								block.setFilled(true);
								add(block);
								
								if(blockSize == 8 || blockSize == 16 || blockSize == 20 || blockSize == 32){
									Over.setImage("Tiles/" + blockSize + "/4_0.png");
									add(Over);
									Checks.add(block);
									CheckLights.add(Over);
								}
							}else if(blockValueItTo == '5') { 
								block.setColor(Color.green);
								block.setFilled(true);
								add(block);
								Stops.add(block);
								
								block.setColor(Color.gray);
								block.setFilled(true);
								add(block);
		
								texcon = 0;
								
								if(Y == 0){
									texcon = 8;
								}else if(Lines.get(Y-1).charAt(X) == 'b' || Lines.get(Y-1).charAt(X) == '5'){
									texcon = 8;
								}
								
								if(X == 0){
									texcon += 4;
								}else if(Lines.get(Y).charAt(X-1) == 'b' || Lines.get(Y).charAt(X-1) == '5'){
									texcon += 4;
								}
								
								if(Y == StageHeight-1){
									texcon += 2;
								}else if(Lines.get(Y+1).charAt(X) == 'b' || Lines.get(Y+1).charAt(X) == '5'){
									texcon += 2;
								}
								
								if(X == StageWidth-1){
									texcon += 1;
								}else if(Lines.get(Y).charAt(X+1) == 'b' || Lines.get(Y).charAt(X+1) == '5'){
									texcon += 1;
								}
								if(blockSize == 8 || blockSize == 16 || blockSize == 20 || blockSize == 32){
									Over.setImage("Tiles/" + blockSize + "/b_" + texcon +".png");
									add(Over);
								}
								
								// A fresh overlay carries the light, so the stop texture above
								// stays on the canvas under it.
								Over = new GImage("Tiles/8/0.png", X*blockSize,Y*blockSize); //second overlay for the checkpoint light
								
								if(blockSize == 8 || blockSize == 16 || blockSize == 20 || blockSize == 32){
									Over.setImage("Tiles/" + blockSize + "/5_0.png");
									add(Over);
									Checkstops.add(block);
									StopLights.add(Over);
								}
							}else{
								block.setColor(Color.green); //Anything else is an oscillator
								block.setFilled(true);
								add(block);
								if(blockSize == 8 || blockSize == 16 || blockSize == 20 || blockSize == 32){
									Over.setImage("Tiles/" + blockSize + "/e.png");
									add(Over);
									Occilators.add(Over);
								}
							}
							Blocks.add(block);
						}
					}
					pw2.close();
					// The resize runs after reading, when StageWidth and StageHeight hold the new
					// level's values.
					setSize(blockSize*StageWidth+17,blockSize*StageHeight+59);
					
					// The character is recreated at the new start tile and added after the new
					// tiles. The labels are then removed and re-added after it, which keeps all
					// three above the new level.
					remove(Char);
					
					Char = new GImage( "Tiles/20/Kitty.png", stx, sty); //shows file in the workspace
					
					if(blockSize == 8 || blockSize == 16 || blockSize == 20 || blockSize == 32){
						Char.setImage("Tiles/" + blockSize + "/Kitty.png");
					}
					
					add(Char); 
					
					remove(LevelLabel);
					LevelLabel = new GLabel("Level: " + level + " " + LevelName);	
					LevelLabel.setLocation(0,11);
					add(LevelLabel);
					
					remove(DeathCounter);
					
					DeathCounter = new GLabel("Deaths: " + Deaths);
					
					if(Deaths < 100){
						DeathCounter.setLocation(blockSize*StageWidth-64,11);
					}else{
						DeathCounter.setLocation(blockSize*StageWidth-80,11);
					}
					
					add(DeathCounter);
					
					// Flags and latches are cleared so movement from the exit step does not
					// continue into the new level.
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
		}catch (IOException e) {
			// Reached on any IOException from either level load. The label cycles through six
			// colours, 100 ms each, forever, so run() never returns from here.
			GLabel Error = new GLabel("Fatal Error: Level design not found. :'("); //add an indicator to take up the program if error
			Error.setLocation(0,12);
			add(Error);
			while(true){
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
	
	/**
	 * Only sets a direction flag and its latch, which the next tick acts on. Lowercase w, s, a and
	 * d match by character; the arrow keys match by key code. Repeated presses before a tick have
	 * no extra effect.
	 */
	public void keyPressed(KeyEvent me){
		if(me.getKeyChar()=='w' || me.getKeyCode()==KeyEvent.VK_UP ){ //up
			wdown=true;
			wwdown = true;
		}
		if(me.getKeyChar()=='s' || me.getKeyCode()==KeyEvent.VK_DOWN ){ //down
			sdown=true;
			ssdown = true;
		}
		if(me.getKeyChar()=='a' || me.getKeyCode()==KeyEvent.VK_LEFT ){ //left
			adown=true;
			aadown = true;
		}
		if(me.getKeyChar()=='d' || me.getKeyCode()==KeyEvent.VK_RIGHT ){ //right
			ddown=true;
			dddown = true;
		}
	}
	
	/**
	 * Hit-tests the last stored pointer position against four rectangles with strict bounds; for
	 * example, x=149 falls in neither easy nor normal. Each press sets every flag to whether its
	 * rectangle was hit, so a click anywhere else clears all four.
	 */
	public void mousePressed (MouseEvent e) {
		
		if(mousex > 123 && mousex < 149 && mousey > 183 && mousey < 214){ //imagine, we need two greater, and two lesser, like on a number line.
			easyPressed = true;
		}else{
			easyPressed = false;
		}
		
		if(mousex > 149 && mousex < 186 && mousey > 185 && mousey < 212){ //imagine, we need two greater, and two lesser, like on a number line.
			normalPressed = true;
		}else{
			normalPressed = false;
		}
		
		if(mousex > 186 && mousex < 212 && mousey > 183 && mousey < 210){ //imagine, we need two greater, and two lesser, like on a number line.
			hardPressed = true;
		}else{
			hardPressed = false;
		}
		
		if(mousex > 288 && mousex < 415 && mousey > 192 && mousey < 223){ //imagine, we need two greater, and two lesser, like on a number line.
			titlePressed = true;
		}else{
			titlePressed = false;
		}
		
	}
	
	/**
	 * Stores the pointer position for mousePressed. Moves made while a button is held go to a
	 * different callback and do not update it.
	 */
	public void mouseMoved(MouseEvent me){
		mousex = me.getX();
		mousey = me.getY();
	}
	
}
