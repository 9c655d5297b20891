/*
 * Runs a timed whack-a-mole level on a 3x3 grid: a cell pops up, the player releases the matching
 * key 1 to 9 to hit it, and the level ends after twenty hits or when time runs out. onShow loads
 * the images and sounds, sets the timings from the difficulty, lays out the cells and calls reset,
 * and only then sets ready, which gates both update and paint. Each update first plays a roughly
 * three-second countdown, then throws timed clips through clipView, spawns cells and ages them
 * out. paint reads the same arrays and timers that update and onKeyReleased change, and onHide
 * drops the images and closes both players.
 */
package unnamed;

import com.novasa.alarmgames.AlarmCanvas;
import com.novasa.alarmgames.AlarmGame;
import com.novasa.alarmgames.GameData;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/**
 * Whack-a-mole style level on a 3x3 grid driven by number keys 1-9, with a countdown, timed cell
 * spawns and random interrupting clips. While isPaused() is true, update stops and the pause
 * overlay is drawn.
 */
public abstract class GameLevel extends Screen
{
	/**
	 * Nine cells. Cell index is row * 3 + column, with row 0 at the top.
	 */
	private final static int CELL_COUNT = 9;

	/**
	 * Wait between clips in ms. randomizeClipInterval sets it; until then it is 0.
	 */
	private long clipIntervalMs;

	/**
	 * Cell box size and padding in pixels, computed by layoutCells. The padding fields keep
	 * growing as rows are laid out.
	 */
	private int cellWidth;
	private int cellHeight;
	private int cellPaddingY;
	private int cellPaddingX;
	private int gridTop;

	/** True if the cell is up (therefore able to be hit). */
	private boolean[] cellActive;

	/** True if the button is currently pressed, for each cell. */
	private boolean[] cellPressed;

	/** True if the cell has been successfully hit. */
	private boolean[] cellHit;

	/**
	 * Centre and size of each cell in pixels, indexed like the cell arrays; x and y of the size
	 * point are width and height.
	 */
	private Point[] cellCenters = new Point[CELL_COUNT];
	private Point[] cellSizes = new Point[CELL_COUNT];

	/** Total level duration in milliseconds. */
	private long levelDuration;

	/** Milliseconds between each cell spawn. */
	private long spawnInterval;

	/** How long cells are active for. */
	private long hitWindow;

	/**
	 * Countdown sprites. paint picks countdownCurrent from them by elapsed countdown time, and
	 * update advances its frame.
	 */
	private Sprite countdownSprite1;
	private Sprite countdownSprite2;
	private Sprite countdownStartSprite;
	private Sprite countdownCurrent;
	/**
	 * Ms since the countdown sprite last advanced a frame.
	 */
	private long frameTimer;

	/** Counts up to 3000ms, then the countdown is done. */
	private long countdownElapsed;

	/** True when countdown has finished. */
	private boolean countdownDone;

	/** Ms counter until it's time to throw another clip. */
	private long clipTimer;

	/**
	 * Ms since the last spawn attempt; reset to 0 each time it passes spawnInterval.
	 */
	private long spawnTimer;

	/** How long each cell has been active, in ms. */
	private long[] activeTimes;

	/** How long each cell has been hit, in ms. */
	private long[] hitTimes;

	/** Total elapsed gametime in ms. */
	private long elapsedTime;

	private Random random = new Random();

	/** How many cells have been spawned. */
	private int spawnCount;

	/** How many cells have been successfully hit. */
	private int hitCount;

	/** True when the level is over. */
	private boolean gameOver;

	/** True if the level ended by reaching the hit limit rather than by running out of time. */
	private boolean gameWon;

	/**
	 * ARGB pixels for the pause overlay tile, built only when alpha is supported.
	 */
	private int[] overlayPixels;
	private Image pauseOverlay;

	private Sprite upSprite;
	private Sprite upHitSprite;

	private Image startImage;
	private int startX;
	private int startY;

	/** View for dropping clips. */
	private Task clipView;

	/**
	 * True when the canvas is wider than 176 px, which selects the larger clip images.
	 */
	private boolean wideScreen;

	/**
	 * Sound played on a successful hit. The clip sound stops it when a clip is thrown.
	 */
	private Player soundPlayer;

	/** Player for the current clip's sound. */
	private Player clipPlayer;

	private VolumeControl soundVolume;
	private VolumeControl clipVolume;

	/** True if the clip sound is currently playing. */
	private boolean clipPlaying;

	/**
	 * Set at the end of onShow. update and paint do nothing before then, so they never touch
	 * unloaded images or null arrays.
	 */
	private boolean ready;

	/**
	 * Number labels 1 to 9, in that order, so element n - 1 is the label for key n.
	 */
	private final Vector numberImages = new Vector(CELL_COUNT);

	public GameLevel(ScreenManager manager)
	{
		super(manager);
	}

	/**
	 * Fresh arrays and counters for a new round. clipView must already exist, so this must run
	 * after onShow has created it.
	 */
	protected void reset()
	{
		elapsedTime = 0;
		spawnTimer = 0;
		activeTimes = new long[CELL_COUNT];
		hitTimes = new long[CELL_COUNT];
		cellActive = new boolean[CELL_COUNT];
		cellPressed = new boolean[CELL_COUNT];
		cellHit = new boolean[CELL_COUNT];
		spawnCount = 0;
		hitCount = 0;
		countdownDone = false;
		gameOver = false;
		gameWon = false;

		clipTimer = 0;
		clipView.reset();

		// Asks the VM to collect the previous round's arrays before play starts.
		System.gc();
		Thread.yield();
	}

	/**
	 * Stacks the rows from the bottom up: each row higher gets more padding and is pulled further
	 * toward the centre, so upper cells are smaller and closer together.
	 */
	private final void layoutCells()
	{
		AlarmCanvas canvas = getCanvas();

		final int w = canvas.getWidth();
		final int h = canvas.getHeight();

		// Example on a 176x208 canvas: cellWidth 58, cellHeight 26, gridTop 208 - 78 - 22 = 108,
		// so the grid plus 22 px of bars fill the bottom of the screen.
		cellWidth = w / 3;
		cellHeight = h / 8;
		gridTop = canvas.getHeight() - cellHeight * 3 - 2 * 11;

		cellPaddingY = cellHeight / 4;
		cellPaddingX = cellWidth / 4;

		// Rows go from the bottom (j = 2) up, so the bottom row uses the base padding and each
		// higher row adds cellWidth / 10 of inset. With width 58 that is 5 px per row.
		int inset = 0;
		for (int j = 2; j >= 0; j--)
		{
			for (int i = 2; i >= 0; i--)
			{
				int x = i * cellWidth + cellPaddingX / 2;
				int y = j * cellHeight + gridTop + cellPaddingY / 2;
				int ww = cellWidth - cellPaddingX;
				int hh = cellHeight - cellPaddingY;

				// The left column moves right by inset, the right column moves left by inset, and
				// the middle column stays put.
				x += i == 1 ? 0 : i > 1 ? -inset : inset;

				// With width 58, the middle row's left cell has padding 19 and inset 5, so x = 9 +
				// 5 = 14, ww = 39 and the centre x is 14 + 19 = 33.
				cellCenters[j * 3 + i] = new Point(x + ww / 2, y + hh / 2);
				cellSizes[j * 3 + i] = new Point(ww, hh);
			}
			inset += cellWidth / 10;
			cellPaddingX += cellWidth / 10;
			cellPaddingY += cellHeight / 10;
		}

	}

	/**
	 * Builds one small semi-transparent tile for the pause overlay rather than a full-screen
	 * image. Without alpha support it builds nothing, and paint then skips the overlay.
	 */
	private final void createOverlay()
	{
		if (!AlarmGame.alphaSupported) return;
		AlarmCanvas canvas = getCanvas();

		int size = canvas.getWidth() / 6;
		// The overlay tile is drawn as size x size and tiled across the screen in paint.
		int count = size * size;

		overlayPixels = new int[count];
		// 0x96 alpha on black: about 59% opaque black.
		for (int i = 0; i < overlayPixels.length; i++) overlayPixels[i] = 0x96000000;
		pauseOverlay = Image.createRGBImage(overlayPixels, size, size, true);
	}

	/**
	 * Loads resources before anything else reads them. Each image group has its own try, so a
	 * missing file leaves that group null and the rest still load.
	 */
	public void onShow()
	{
		AlarmCanvas canvas = getCanvas();
		canvas.setBackgroundColor(102, 102, 10);

		try
		{
			canvas.setBackgroundImage(Image.createImage(Resources.getImagePath("33GameBg.png")));
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

		try
		{
			// The start picture is centred horizontally. Thrown clips are placed at the same
			// startX and startY, so a clip covers it.
			startImage = Image.createImage(Resources.getImagePath(canvas.getWidth() > 176 ? "33SgtMCStart100.png" : "33SgtMCStart80.png"));
			startX = getCanvas().getWidth() / 2 - startImage.getWidth() / 2;
			startY = getCanvas().getWidth() / 10;
			if (canvas.getWidth() > 176) startY += 20;
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

		try
		{
			Image img1 = Image.createImage(Resources.getImagePath("33GameUp.png"));
			Image img2 = Image.createImage(Resources.getImagePath("33GameUpHit.png"));
			// Animation frames are stacked vertically, 25 px high each, and span the full image
			// width.
			upSprite = new Sprite(img1, img1.getWidth(), 25);
			upHitSprite = new Sprite(img2, img2.getWidth(), 25);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

		try
		{
			countdownSprite1 = new Sprite(Image.createImage("/common/1_fade.png"), 32, 32);
			countdownSprite2 = new Sprite(Image.createImage("/common/2_fade.png"), 32, 32);
			// The BEGIN sprite is four 32-px frames wide.
			countdownStartSprite = new Sprite(Image.createImage("/common/BEGIN_fade.png"), 32 * 4, 32);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

		try
		{
			numberImages.addElement(Image.createImage(Resources.getImagePath("33GameNumber1.png")));
			numberImages.addElement(Image.createImage(Resources.getImagePath("33GameNumber2.png")));
			numberImages.addElement(Image.createImage(Resources.getImagePath("33GameNumber3.png")));
			numberImages.addElement(Image.createImage(Resources.getImagePath("33GameNumber4.png")));
			numberImages.addElement(Image.createImage(Resources.getImagePath("33GameNumber5.png")));
			numberImages.addElement(Image.createImage(Resources.getImagePath("33GameNumber6.png")));
			numberImages.addElement(Image.createImage(Resources.getImagePath("33GameNumber7.png")));
			numberImages.addElement(Image.createImage(Resources.getImagePath("33GameNumber8.png")));
			numberImages.addElement(Image.createImage(Resources.getImagePath("33GameNumber9.png")));
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

		createOverlay();

		// Difficulty sets the level length. Spawn interval is 1/40 of it, and each cell stays up
		// for three spawn intervals. Example: medium gives 24000 ms, a spawn every 600 ms and a
		// hit window of 1800 ms.
		final GameData data = GameData.getInstance();
		switch (data.getDifficulty())
		{
			case 0: levelDuration = 32 * 1000; break;	//Easy
			case 1: levelDuration = 24 * 1000; break;	//Medium
			case 2: levelDuration = 14 * 1000; break;	//Hard
			default: levelDuration = 24 * 1000; break;
		}
		spawnInterval = levelDuration / 40;
		hitWindow = spawnInterval * 3;

		// Must run before reset and paint, since they index cellCenters and cellSizes.
		layoutCells();

		// Created before reset, which calls clipView.reset().
		clipView = new ResetSpriteTask(this, 12);

		// Errors in creating or preparing the hit-sound player are swallowed. soundPlayer may then
		// stay null, and the later calls on it sit in try blocks.
		InputStream s = Runtime.getRuntime().getClass().getResourceAsStream(Resources.getSoundPath("33GameSound1.mp3"));
		try
		{
			soundPlayer = Manager.createPlayer(s, "audio/mpeg");
		}
		catch (Exception e)
		{
		}

		if (soundPlayer != null)
		{
			try
			{
				soundPlayer.prefetch();
			}
			catch (Exception e)
			{
			}
			try
			{
				soundPlayer.realize();
			}
			catch (Exception e)
			{
			}
		}
		// The player has been realized by now, so its VolumeControl can be fetched.
		applyVolume(GameData.getInstance().getVolume());

		reset();
		ready = true;
	}

	/**
	 * Applies the stored volume to both players. A control is fetched only outside the CLOSED and
	 * UNREALIZED states, because MMAPI getControl throws IllegalStateException there.
	 */
	private final void applyVolume(int p)
	{
		// The stored setting is scaled by ten into VolumeControl's 0 to 100 level. For example, 7
		// becomes 70.
		p *= 10;

		//Volume for the game sound
		if (soundPlayer != null)
			if (soundPlayer.getState() != Player.CLOSED && soundPlayer.getState() != Player.UNREALIZED)
			{
				try
				{
					soundVolume = (VolumeControl)soundPlayer.getControl("VolumeControl");
				}
				catch (IllegalStateException e)
				{
				}
				if (soundVolume != null) soundVolume.setLevel(p);
			}

		//Volume for ingame clip sound
		if (clipPlayer != null)
			if (clipPlayer.getState() != Player.CLOSED && clipPlayer.getState() != Player.UNREALIZED)
			{
				try
				{
					clipVolume = (VolumeControl)clipPlayer.getControl("VolumeControl");
				}
				catch (IllegalStateException e)
				{
				}
				if (clipVolume != null) clipVolume.setLevel(p);
			}
	}

	/**
	 * Runs in a fixed order each frame: countdown, then clip throwing, spawning, cell expiry and
	 * finally the time limit. While the countdown is running, nothing else advances.
	 */
	public void update(long dt)
	{
		// Pausing freezes every timer, because dt is simply dropped.
		if (isPaused() || !ready) return;

		//Initial countdown
		if (!countdownDone)
		{
			countdownElapsed += dt;
			if (countdownElapsed > 3000)
			{
				countdownElapsed = 0;
				countdownDone = true;
			}

			// Advances the countdown sprite about three times a second. Which sprite is current is
			// decided in paint.
			frameTimer += dt;
			if (frameTimer > 333)
			{
				frameTimer = 0;
				if (countdownCurrent != null) countdownCurrent.nextFrame();
			}
			return;
		}

		if (clipView != null)
		{
			// The clip timer only counts while no clip is running, so the interval is measured
			// from the end of the previous clip.
			if (!clipView.isRunning())
			{
				clipTimer += dt;
				if (clipTimer > clipIntervalMs && !gameOver)
				{
					clipTimer = 0;
					if (!isPaused())
					{
						// Picks clip 1, 2 or 3 at random. Each has a matching image and sound.
						int t = 1 + random.nextInt(3);
						wideScreen = getCanvas().getWidth() > 176;
						String clipImage;
						String clipSound;

						switch (t)
						{
							default:
							case 1: clipImage = wideScreen ? "33MClip01x100.png" : "33MClip01x80.png"; clipSound = "33MClip01.mp3"; break;
							case 2: clipImage = wideScreen ? "33MClip02x100.png" : "33MClip02x80.png"; clipSound = "33MClip02.mp3"; break;
							case 3: clipImage = wideScreen ? "33MClip03x100.png" : "33MClip03x80.png"; clipSound = "33MClip03.mp3"; break;
						}

						//Load the clip animation
						try
						{
							Image src;
							src = Image.createImage(Resources.getImagePath(clipImage));
							if (src != null)
							{
								int w = src.getWidth();
								// Clip sheets hold 24 frames stacked vertically, each the full
								// image width.
								int h = src.getHeight() / 24;
								Sprite spr = new Sprite(src, w, h);
								clipView.setSprite(spr);
								clipView.setPosition(startX, startY);
							}
						}
						catch (IOException e)
						{
							e.printStackTrace();
						}
						catch (Exception e)
						{
						}

						//Set new clip sound, after closing the last one
						if (clipPlayer != null) closePlayer(clipPlayer);
						// The previous clip player was closed above, so only one clip sound is
						// held at a time.
						InputStream s = Runtime.getRuntime().getClass().getResourceAsStream(Resources.getSoundPath(clipSound));
						try
						{
							clipPlayer = Manager.createPlayer(s, "audio/mpeg");
						}
						catch (Exception e)
						{
						}
						if (clipPlayer != null)
						{
							try
							{
								clipPlayer.prefetch();
							}
							catch (Exception e)
							{
							}
							try
							{
								clipPlayer.realize();
							}
							catch (Exception e)
							{
							}
						}
						applyVolume(GameData.getInstance().getVolume());
					}

					// Starts the clip even if its image failed to load. The game sound is then
					// stopped so the clip sound plays alone.
					clipView.start();

					try
					{
						soundPlayer.stop();
					}
					catch (Exception e)
					{
					}
					// clipPlaying stays true until resetClipPlaying clears it. While it is set and
					// the clip player is STARTED, hits make no sound or vibration.
					if (clipPlayer != null)
						try
						{
							clipPlayer.start();
							clipPlaying = true;
						}
						catch (Exception e)
						{
						}
					applyVolume(GameData.getInstance().getVolume());
				}
			}
			// Advances a running clip every frame, even while the clip timer is waiting.
			clipView.update(dt);
		}

		spawnTimer += dt;
		// Spawns at most one cell per interval. The timer restarts from 0, so any time over the
		// interval is dropped.
		if (spawnTimer > spawnInterval)
		{
			spawnTimer = 0;
			// pickCell returns -1 only when cellActive is null.
			int cell = pickCell();
			if (cell != -1)
			{
				cellActive[cell] = true;
				spawnCount += 1;
			}
		}

		for (int i = 0; i < 3; i++)
		{
			for (int j = 0; j < 3; j++)
			{
				int cell = i * 3 + j;

				if (cellActive[cell])
				{
					// A cell that is not hit within hitWindow drops back down. Its timer also
					// drives its animation frame in paint.
					activeTimes[cell] += dt;
					if (activeTimes[cell] > hitWindow)
					{
						activeTimes[cell] = 0;
						cellActive[cell] = false;
					}
				}

				if (cellHit[cell])
				{
					// A hit cell shows the hit sprite for one hitWindow, then clears.
					hitTimes[cell] += dt;
					if (hitTimes[cell] > hitWindow)
					{
						hitTimes[cell] = 0;
						cellHit[cell] = false;
					}
				}
			}
		}

		elapsedTime += dt;
		// Running out of time ends a level still in play without marking it won. Reaching the
		// hit limit in onKeyReleased is what sets gameWon.
		if (elapsedTime > levelDuration && !gameOver)
		{
			gameOver = true;
			gameWon = false;
			endLevel();
		}
	}

	/**
	 * Draws in layers from back to front: grid, then clip, time bar and score bar, then start
	 * picture, countdown and pause overlay.
	 */
	public void paint(Graphics g)
	{
		if (!ready) return;
		// Without alpha support there is no overlay, so the finished level is drawn as a plain
		// black screen.
		if (!AlarmGame.alphaSupported)
		{
			if (gameOver)
			{
				g.setColor(0);
				g.fillRect(0, 0, getCanvas().getWidth(), getCanvas().getHeight());
				return;
			}
		}

		if (cellCenters != null && cellSizes != null)
		{
			// Cells are visited from 8 down to 0 while digit counts 9 down to 1, so cell c is
			// labelled c + 1, the key that hits it.
			int digit = CELL_COUNT;
			for (int j = 2; j >= 0; j--)
			{
				for (int i = 2; i >= 0; i--)
				{
					final int cell = j * 3 + i;

					Point pc = cellCenters[cell];
					Point ps = cellSizes[cell];

					// A missing point stops the rest of this row.
					if (pc == null || ps == null) break;

					boolean up = cellActive[cell];
					boolean success = cellHit[cell];

					// Labels and sprites are drawn a quarter cell height above the cell centre.
					int ta = cellHeight / 4;

					Image number = numberImages.size() > digit - 1 ? (Image)numberImages.elementAt(digit - 1) : null;
					if (number != null)
					{
						g.drawImage(number, pc.getX(), pc.getY() - ta, Graphics.HCENTER | Graphics.VCENTER);
					}

					// An up cell takes priority over a hit cell. A cell whose timer is still 0 is
					// not drawn until update has aged it.
					Sprite spr = null;
					long ac = 0;
					if (up)
					{
						spr = upSprite;
						ac = activeTimes[cell];
					}
					else if (success)
					{
						spr = upHitSprite;
						ac = hitTimes[cell];
					}

					if (!(isPaused() && gameOver))
						if (spr != null && ac > 0)
						{
							// The frame is taken from how far the cell is through its hitWindow.
							// Example: hitWindow 1800 with 6 frames gives 300 ms per frame, so
							// 1000 ms shows frame 3. Both sprites use upSprite's frame count.
							int aniLength = upSprite != null ? upSprite.getFrameSequenceLength() : 1;
							int p = (int)(ac / (hitWindow / aniLength));
							if (p >= aniLength) p = 0;
							spr.setFrame(p);
							spr.setPosition(pc.getX() - spr.getWidth() / 2, pc.getY() - ta - spr.getHeight() / 2);
							spr.paint(g);
						}

					digit -= 1;
				}

				cellPaddingX += cellWidth / 10;
				cellPaddingY += cellHeight / 10;
			}
		}

		if (!gameOver)
		{
			if (clipView != null && clipView.getSprite() != null) if (clipView.isRunning()) clipView.paint(g);

			//Bar - Time Left
			{
				//Setup
				int p = 0;
				// Percentage of the level used. Example: 6000 of 24000 ms gives 100 / 4 = 25.
				if (elapsedTime > 0) p = (int)(100 / ((float)levelDuration / elapsedTime));
				int w = getCanvas().getWidth();
				// The filled part shows the time left: on a 176-px canvas at 25%, w2 = 176 - 44 =
				// 132.
				int w2 = w * p / 100;
				w2 = w - w2;
				int h = 6;
				int y = getCanvas().getHeight() - 16 - h;

				//Fill
				g.setColor(0x333333);
				g.fillRect(0, y, w2, h);

				//Border
				g.setColor(0);
				g.drawRect(0, y, getCanvas().getWidth(), h);
			}

			//Bar - Score
			{
				//Setup
				int d = (int)Math.ceil(getCanvas().getWidth() / 20.0);
				// Twenty slots, one per hit needed to win, each ceil(width / 20) px wide. A 176-px
				// canvas gives 9-px slots spanning 180 px.
				int w = d * 20;
				int h = 16;
				int y = getCanvas().getHeight() - 16;

				//Fill
				g.setColor(0x00ff00);
				g.fillRect(0, y, d * hitCount, h);

				//Slot field
				for (int x = 0; x < w; x += d)
				{
					//Slot border
					g.setColor(0);
					g.drawRect(x, y, d, h);
				}
			}
		}

		// The start picture shares its position with the clip, so it is shown only when no clip is
		// running or the level is over.
		if (gameOver || clipView != null && !clipView.isRunning() || clipView == null)
			if (startImage != null) g.drawImage(startImage, startX, startY, Graphics.TOP | Graphics.LEFT);

		if (!countdownDone)
		{
			// The countdown shows "2" for 0 to 999 ms, "1" for 1000 to 1999 ms and BEGIN for 2000
			// to 2999 ms.
			int s = 3 - (int)countdownElapsed / 1000;

			switch (s)
			{
				case 3: countdownCurrent = countdownSprite2; break;
				case 2: countdownCurrent = countdownSprite1; break;
				case 1: countdownCurrent = countdownStartSprite; break;
				default: countdownCurrent = null;
			}

			if (countdownCurrent != null)
			{
				// Lifted by one sprite height above the screen centre.
				int offs = countdownCurrent.getHeight();
				countdownCurrent.setPosition(getCanvas().getWidth() / 2 - countdownCurrent.getWidth() / 2, getCanvas().getHeight() / 2 - countdownCurrent.getHeight() / 2 - offs);
				countdownCurrent.paint(g);
			}
		}

		if (isPaused())
		{
			//Overlay
			if (pauseOverlay != null)
			{
				// Tiles the small overlay across the whole canvas. The last row and column may run
				// past the edges.
				final int w = pauseOverlay.getWidth();
				final int h = pauseOverlay.getHeight();
				final int aw = getCanvas().getWidth();
				final int ah = getCanvas().getHeight();

				int i = 0, j = 0;

				while (j < ah)
				{
					i = 0;
					while (i < aw)
					{
						g.drawImage(pauseOverlay, i, j, Graphics.TOP | Graphics.LEFT);
						i += w;
					}
					j += h;
				}
			}

			if (!gameOver)
			{
				// The text is drawn twice, first with the shadow font offset by 1 px, then with
				// the normal font on top.
				final String pause = Strings.get("GAME_PAUSED");
				final int px = getCanvas().getWidth() / 2;
				final int py = getCanvas().getHeight() / 2;
				FontHolder.getLargeShadowFont().drawString(g, pause, px + 1, py + 1, 0, Graphics.HCENTER | Graphics.VCENTER);
				FontHolder.getLargeFont().drawString(g, pause, px, py, 0, Graphics.HCENTER | Graphics.VCENTER);
				drawSoftKeys(g, Strings.get("MENU_SOFT_CONTINUE"), Strings.get("MENU_SOFT_MENU"));
			}
		}

	}

	/**
	 * Runs when the level is over, and ends the current thrown clip, if any.
	 */
	protected void endLevel()
	{
		// Subclasses may override this to act on the level's end; dropping the sprite stops a
		// thrown clip from drawing.
		if (clipView != null) clipView.setSprite(null);
	}

	/**
	 * Picks a random cell that is not already active.
	 */
	private final int pickCell()
	{
		// Retries random indices until it finds an inactive cell. This needs at least one cell to
		// be down; with a hitWindow of three spawn intervals, only a few cells are up at once.
		int index;
		do
		{
			index = -1;
			if (cellActive == null) return index;
			index = random.nextInt(cellActive.length);
		}
		while (cellActive[index]);
		return index;
	}

	/**
	 * Converts the 1-9 key code range to a 0-8 cell index range.
	 */
	private static int keyToCell(int key)
	{
		// Maps '1' to 0 and '9' to 8, which is key - '1'. Example: '5' gives 8 - (58 - 53 - 1) =
		// 4, the centre cell.
		if (key > '0' && key <= '9') return 8 - (('9' + 1) - key - 1);
		return -1;
	}

	public void onKeyPressed(int key)
	{
		// Pause handling works on the mapped code, while the cell keys are tested on the raw key.
		final int mapped = KeyMapper.getInstance().mapKey(key);

		if (isPaused())
		{
			// While paused, mapped codes -202 and -205 ask for the main menu, -201 and 225 go on
			// to toggle the pause, and any other code is dropped.
			if (mapped != -201 && mapped != 225)
			{
				if (mapped != -202 && mapped != -205)
				{
					return;
				}

				ScreenManager manager = getManager();
				if (!manager.isBusy()) manager.setScreen(new MainMenuScreen(manager));
			}

			//Ignore if game is over
			if (gameOver) return;
		}

		// A digit press only updates cellPressed. The hit itself is counted in onKeyReleased.
		if (key > '0' && key <= '9')
		{
			cellPressed[keyToCell(key)] = false;
		}
		else
		{
			if (mapped == -205 || mapped == -201 || mapped == 225 || mapped == -202)
				setPaused(!isPaused());
		}
	}

	/**
	 * Hits count on key release, not on press. Releasing a key over a cell that is down does
	 * nothing.
	 */
	public final void onKeyReleased(int key)
	{
		//Ignore if paused
		if (isPaused()) return;

		if (key > '0' && key <= '9')
		{
			int cell = keyToCell(key);
			cellPressed[cell] = true;
			if (cellActive[cell])
			{
				// The hit sound and vibration are skipped while a clip sound is playing.
				if (clipPlayer == null || clipPlayer.getState() != Player.STARTED || !clipPlaying)
				{
					try
					{
						soundPlayer.stop();
					}
					catch (Exception e)
					{
					}
					try
					{
						soundPlayer.start();
					}
					catch (Exception e)
					{
					}
					applyVolume(GameData.getInstance().getVolume());
					// Vibrates for 100 ms.
					Display.getDisplay(getCanvas().getMidlet()).vibrate(100);
				}

				cellActive[cell] = false;
				cellHit[cell] = true;
				activeTimes[cell] = 0;

				// The hit cell switches to its hit animation, and its active timer is cleared for
				// the next spawn.
				hitCount += 1;

				// Twenty hits end the level early, and it is flagged as won.
				if (hitCount >= 20)
				{
					gameOver = true;
					gameWon = true;

					endLevel();
				}
			}
		}
	}

	protected final boolean isGameOver()
	{
		return gameOver;
	}

	protected final boolean isWon()
	{
		return gameWon;
	}

	protected final long getElapsedTime()
	{
		return elapsedTime;
	}

	private static void closePlayer(Player player)
	{
		// Only a STARTED player needs stopping. Close is attempted either way, and its errors are
		// ignored.
		if (player.getState() == Player.STARTED)
		{
			try
			{
				player.stop();
			}
			catch (MediaException e)
			{
				e.printStackTrace();
			}
			catch (Exception e)
			{
			}
		}
		if (player != null) try
		{
			player.close();
		}
		catch (Exception e)
		{
		}
	}

	public void onHide()
	{
		// Drops images and layout. paint skips the grid while cellCenters is null.
		overlayPixels = null;
		pauseOverlay = null;
		upHitSprite = null;
		upSprite = null;

		cellCenters = null;
		cellSizes = null;

		// Releases the clip, then closes both players so no audio outlives the screen.
		if (clipView != null) clipView.release();

		if (soundPlayer != null) closePlayer(soundPlayer);
		soundPlayer = null;
		if (clipPlayer != null) closePlayer(clipPlayer);
		clipPlayer = null;

		System.gc();
		Thread.yield();
	}

	/**
	 * Gives helper classes in this package access to the private clip view.
	 */
	static Task getClipView(GameLevel ref)
	{
		return ref.clipView;
	}

	/**
	 * Clearing clipPlaying lets the next hit in onKeyReleased play its sound and vibrate again.
	 */
	static void resetClipPlaying(GameLevel ref, boolean b)
	{
		ref.clipPlaying = false;
	}

	/**
	 * The next clip waits between 1600 and 4099 ms.
	 */
	static void randomizeClipInterval(GameLevel ref)
	{
		ref.clipIntervalMs = 1600 + ref.random.nextInt(2500);
	}
}
