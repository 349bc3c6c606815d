package unnamed;

import android.view.MotionEvent;

import java.util.Comparator;

/**
 * Runs the level: holds every registered listener and updatable and drives them each tick.
 * Registration changes are queued and applied in flushQueues(), so the listener lists are never
 * changed while being iterated.
 */
public class GameScene implements SurfaceInputListener, Updatable, RenderListener {

	public SpriteBatch spriteBatch;
	public SpriteBatch textBatch;

	public BattleCamera view;
	public SoundOutput sounds;
	public BattleListener listener;
	public GLRenderer host;
	public Skin resources;
	public TextureCache textureCache;
	public UnitPool unitPool;

	public GameSetup setup;
	public RunState gameState;
	public Box bounds;
	
	private RenderContext renderContext;
	private BaseController controller;

	public CollisionSolver physics;

	private ObjectList<RenderListener> renderListeners = new ObjectList<RenderListener>(200);
	private ObjectList<Updatable> updatables = new ObjectList<Updatable>(200);
	private ObjectList<Updatable> priorityUpdatables = new ObjectList<Updatable>(10);
	private ObjectList<Object> unregisterQueue = new ObjectList<Object>(50);
	private ObjectList<Object> registerQueue = new ObjectList<Object>(50);
	
	public ObjectList<Attack> attacks = new ObjectList<Attack>(20);

	public GameScene(BattleListener listener, GLRenderer host, GameSetup setup, BattleCamera view,
					 SoundOutput sounds, Skin resources) {
		this.listener = listener;
		this.host = host;
		this.setup = setup;
		this.view = view;
		this.sounds = sounds;
		this.resources = resources;
		unitPool = new UnitPool();
		gameState = new RunState();
		textureCache = new TextureCache();
	}

	public void load() {
		Dimension viewBounds = view.bounds;
		Dimension boundsMax = setup.getBoundsMax();
		// Centres the level bounds inside the view. For example, a view of 800x480 with bounds of
		// 600x400 gives a bounds position of (100, 40).
		float x = (viewBounds.width - boundsMax.width) / 2;
		float y = (viewBounds.height - boundsMax.height) / 2;
		bounds = new Box(new Point(x, y), boundsMax);

		setup.build();
		unitPool.init(setup.getUnitKinds());

		boolean hasHuman = false;
		if (setup.getHuman() != null) {
			hasHuman = true;
			controller = new PlayController(this);
		} else {
			controller = new EmptyController(this);
		}
		register(controller);
		register(view);

		physics = new CollisionSolver(setup.getFriction());
		register(physics);

		ObjectList<Cell> cells = new ObjectList<Cell>(setup.getCells());

		// Cells are registered in ascending order of type ordinal, so every cell of one type is
		// updated before any cell of a later type. Ordinals are small and non-negative, so the
		// subtraction cannot overflow.
		cells.sort(new Comparator() {
			@Override
			public int compare(Object o, Object o1) {
				return compareByType((Cell)o, (Cell)o1);
			}
			public int compareByType(Cell obj1, Cell obj2) {
				return obj1.type.ordinal() - obj2.type.ordinal();
			}
		});
		
		for (int i = 0, l = cells.size(); i < l; i++) {
			Cell cell = cells.get(i);
			cell.setScene(this);
			cell.attachBody(physics);
			cell.init();
			// Shifts each cell's position by the bounds offset, so cells are placed in view
			// coordinates.
			cell.position.add(bounds.position);
			// Health labels show only when the level has a human player.
			cell.renderer.setVisible(hasHuman);
			register(cell);
		}

		for (Player player : setup.getPlayers()) {
			player.setScene(this);
			if (player instanceof BotPlayer) {
				BotPlayer bot = (BotPlayer) player;
				bot.execute();
				register(bot);
			}
		}

		// Applies every queued registration before the host starts delivering callbacks.
		flushQueues();

		host.addCellListener(this);
		host.setTicker(this);

		gameState.pause();
		host.start();
	}

	public void pause() {
		synchronized (host.lock) {
			gameState.pause();
		}
	}

	public void resume() {
		synchronized (host.lock) {
			gameState.resume();
		}
	}

	public void dispose() {
		synchronized (host.lock) {
			gameState.disable();
			host.stop();
		}
	}

	/**
	 * Priority updatables run even while paused; the others run only when not paused.
	 */
	@Override
	public void update(int timestep) {
		ObjectList<Updatable> priorityUpdates = this.priorityUpdatables;
		for (int i = 0, count = priorityUpdates.size(); i < count; ++i) {
			Updatable update = priorityUpdates.get(i);
			update.update(timestep);
		}

		if (!gameState.paused) {
			ObjectList<Updatable> updates = this.updatables;
			for (int i = 0, count = updates.size(); i < count; ++i) {
				Updatable update = updates.get(i);
				update.update(timestep);
			}
		}
		// Applies registrations queued during this tick, so they take effect from the next tick.
		flushQueues();
	}

	@Override
	public void onDraw(RenderContext context) {
		ObjectList<RenderListener> listeners = this.renderListeners;
		for (int i = 0, count = listeners.size(); i < count; ++i) {
			RenderListener renderListener = listeners.get(i);
			renderListener.onDraw(context);
		}

		// Both batches are created in onSurfaceReady(), so that must have run before this method is
		// called.
		spriteBatch.flush();
		textBatch.flush();
	}

	@Override
	public void onSurfaceReady(RenderContext context) {
		textureCache.clear();
		textureCache.load(context, resources);

		// The batches are created only for the first render context and reused for later ones.
		if (renderContext == null) {
			spriteBatch = new SpriteBatch(context, 1000);
			textBatch = new SpriteBatch(context, setup.getCells().length * 3);
		}

		renderContext = context;

		ObjectList<RenderListener> listeners = this.renderListeners;
		for (int i = 0, count = listeners.size(); i < count; ++i) {
			RenderListener renderListener = listeners.get(i);
			renderListener.onSurfaceReady(context);
		}
	}

	@Override
	public void onRelease() {
		ObjectList<RenderListener> listeners = this.renderListeners;
		for (int i = 0, count = listeners.size(); i < count; ++i) {
			RenderListener renderListener = listeners.get(i);
			renderListener.onRelease();
		}
	}
	
	@Override
	public void onTouchEvent(MotionEvent motions) {
		// Touch and scale input is dropped while paused.
		if (!gameState.paused) {
			this.controller.onTouchEvent(motions);
		}
	}

	@Override
	public void onScale(float scale) {
		if (!gameState.paused) {
			this.controller.onScale(scale);
		}
	}

	public void resetControls() {
		this.controller.onReset();
	}

	public boolean isOver() {
		return this.controller.isBattleOver();
	}

	/**
	 * A player is out of the battle. The human out loses it (onLost); with one player left, the
	 * neutral one counted, the battle is won (onWon). Either ends the battle once.
	 */
	public void onPlayerFinished(Player player) {
		if (!gameState.active) return;
		Player human = setup.getHuman();
		if (human != null && human.isFinished()) {
			gameState.disable();
			listener.onLost();
			return;
		}
		int left = 0;
		for (Player p : setup.getPlayers()) {
			if (p.type != PlayerKind.NPC && !p.isFinished()) left++;
		}
		if (left <= 1) {
			gameState.disable();
			listener.onWon();
		}
	}
	
	public void unregister(Object object) {
		unregisterQueue.add(object);
	}

	public void register(Object object) {
		registerQueue.add(object);
	}

	/**
	 * Objects queued with unregister() are removed from the lists before those queued with
	 * register() are added. An object queued both ways in one tick therefore ends up
	 * registered.
	 */
	public void flushQueues() {
		if (!unregisterQueue.isEmpty()) {
			for (int i = 0, l = unregisterQueue.size(); i < l; i++) {
				Object o = unregisterQueue.get(i);
				
				if (o instanceof RenderListener) {
					renderListeners.remove(o);
				}
				if (o instanceof Updatable) {
					if (o instanceof PriorityUpdatable) {
						priorityUpdatables.remove(o);
					} else {
						updatables.remove(o);
					}
					if (o instanceof Attack) {
						attacks.remove(o);
					}
				}
			}
			unregisterQueue.clear();
		}

		if (!registerQueue.isEmpty()) {
			for (int i = 0, l = registerQueue.size(); i < l; i++) {
				Object o = registerQueue.get(i);
				if (o instanceof RenderListener) {
					RenderListener renderListener = (RenderListener) o;
					// A listener registered after a render context is set receives it at once.
					if (renderContext != null) {
						renderListener.onSurfaceReady(renderContext);
					}
					renderListeners.add(renderListener);
				}
				if (o instanceof Updatable) {
					if (o instanceof PriorityUpdatable) {
						priorityUpdatables.add((Updatable) o);
					} else {
						updatables.add((Updatable) o);
					}
					if (o instanceof Attack) {
						attacks.add((Attack) o);
					}
				}
			}
			registerQueue.clear();
		}
	}
}
