package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/**
 * Plays a sprite's frames once, at a fixed number of frames a second, and runs execute when the
 * last frame has shown or the sprite is taken away while it plays.
 */
public abstract class Task
{
	private final long frameTime;

	private Sprite sprite;
	private boolean running;
	private long elapsed;
	private int x;
	private int y;

	public Task(int framesPerSecond)
	{
		// Integer division: 30 frames a second gives 33 ms per frame. Zero throws
		// ArithmeticException.
		frameTime = 1000 / framesPerSecond;
	}

	public abstract void execute();

	public final void setSprite(Sprite sprite)
	{
		this.sprite = sprite;
	}

	public final Sprite getSprite()
	{
		return sprite;
	}

	public final void setPosition(int x, int y)
	{
		this.x = x;
		this.y = y;
	}

	public final void start()
	{
		running = true;
		elapsed = 0;
		if (sprite != null)
			sprite.setFrame(0);
	}

	public final boolean isRunning()
	{
		return running;
	}

	public final void update(long dt)
	{
		if (!running)
			return;
		elapsed += dt;
		// For example, 10 frames at 33 ms end once elapsed reaches 330. Without a sprite, the
		// first update ends the task.
		if (sprite == null || elapsed >= frameTime * sprite.getFrameSequenceLength())
		{
			// Running is cleared before execute, so execute may call start again.
			running = false;
			execute();
			return;
		}
		// The check above keeps the index below the sequence length.
		sprite.setFrame((int) (elapsed / frameTime));
	}

	public final void paint(Graphics g)
	{
		if (sprite == null)
			return;
		sprite.setPosition(x, y);
		sprite.paint(g);
	}

	public final void reset()
	{
		running = false;
		elapsed = 0;
	}

	public final void release()
	{
		reset();
		// Reset runs first, so releasing a running task never calls execute.
		sprite = null;
	}
}
