package unnamed;

import android.view.MotionEvent;

import java.util.Comparator;

/**
 * Runs the level: holds every registered listener and updatable and drives them each tick.
 * Registration changes are queued and applied in flushQueues(), so the listener lists are never
 * changed while being iterated.
 */
public class GameScene implements SurfaceInputListener, Updatable, CellListener {

	public SpriteBatch bulletPool;
	public SpriteBatch enemyPool;

	public BattleCamera view;
	public SceneEventEvaluator sceneManager;
	public TaskListener engine;
	public GLRenderer host;
	public Skin resources;
	public LabelCache tileMap;
	public UnitPool timer;

	public GameSetup level;
	public RunState gameState;
	public Box camera;
	
	private RenderContext stage;
	private BaseController controller;

	public CollisionSolver hud;

	private ObjectList<CellListener> updateListeners = new ObjectList<CellListener>(200);
	private ObjectList<Updatable> touchListeners = new ObjectList<Updatable>(200);
	private ObjectList<Updatable> priorityTouchListeners = new ObjectList<Updatable>(10);
	private ObjectList<Object> addQueue = new ObjectList<Object>(50);
	private ObjectList<Object> removeQueue = new ObjectList<Object>(50);
	
	public ObjectList<Projectile> sprites = new ObjectList<Projectile>(20);

	public GameScene(TaskListener engine, GLRenderer host, GameSetup level, BattleCamera view,
					 SceneEventEvaluator sceneManager, Skin resources) {
		this.engine = engine;
		this.host = host;
		this.level = level;
		this.view = view;
		this.sceneManager = sceneManager;
		this.resources = resources;
		timer = new UnitPool();
		gameState = new RunState();
		tileMap = new LabelCache();
	}

	public void load() {
		Dimension viewBounds = view.bounds;
		Dimension boundsMax = level.getBoundsMax();
		// Centres the level bounds inside the view. For example, a view of 800x480 with bounds of
		// 600x400 gives a camera position of (100, 40).
		float x = (viewBounds.width - boundsMax.width) / 2;
		float y = (viewBounds.height - boundsMax.height) / 2;
		camera = new Box(new Vector2(x, y), boundsMax);

		level.build();
		timer.init(level.getCellKinds());

		boolean active = false;
		if (level.getHuman() != null) {
			active = true;
			controller = new PlayController(this);
		} else {
			controller = new EmptyController(this);
		}
		removeObject(controller);
		removeObject(view);

		hud = new CollisionSolver(level.getScale());
		removeObject(hud);

		ObjectList<Cell> cells = new ObjectList<Cell>(level.getCells());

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
			cell.attachBody(hud);
			cell.init();
			// Shifts each cell's position by the camera offset, so cells are placed in view
			// coordinates.
			cell.position.add(camera.position);
			// Cell behaviour runs only when the level has a human player.
			cell.renderer.setVisible(active);
			removeObject(cell);
		}

		for (Player player : level.getPlayers()) {
			player.setScene(this);
			if (player instanceof BotPlayer) {
				BotPlayer sp = (BotPlayer) player;
				sp.execute();
				removeObject(sp);
			}
		}

		// Applies every queued registration before the host starts delivering callbacks.
		flushQueues();

		host.addCellListener(this);
		host.addUpdatable(this);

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
		ObjectList<Updatable> priorityUpdates = this.priorityTouchListeners;
		for (int i = 0, count = priorityUpdates.size(); i < count; ++i) {
			Updatable update = priorityUpdates.get(i);
			update.update(timestep);
		}

		if (!gameState.paused) {
			ObjectList<Updatable> updates = this.touchListeners;
			for (int i = 0, count = updates.size(); i < count; ++i) {
				Updatable update = updates.get(i);
				update.update(timestep);
			}
		}
		// Applies registrations queued during this tick, so they take effect from the next tick.
		flushQueues();
	}

	@Override
	public void onCellAdded(RenderContext cell) {
		ObjectList<CellListener> updates = this.updateListeners;
		for (int i = 0, count = updates.size(); i < count; ++i) {
			CellListener update = updates.get(i);
			update.onCellAdded(cell);
		}

		// Both pools are created in onCellRemoved(), so that must have run before this method is
		// called.
		bulletPool.flush();
		enemyPool.flush();
	}

	@Override
	public void onCellRemoved(RenderContext cell) {
		tileMap.clear();
		tileMap.load(cell, resources);

		// The pools are created only for the first stage and reused for later ones.
		if (stage == null) {
			bulletPool = new SpriteBatch(cell, 1000);
			enemyPool = new SpriteBatch(cell, level.getCells().length * 3);
		}

		stage = cell;

		ObjectList<CellListener> updates = this.updateListeners;
		for (int i = 0, count = updates.size(); i < count; ++i) {
			CellListener update = updates.get(i);
			update.onCellRemoved(cell);
		}
	}

	@Override
	public void onClear() {
		ObjectList<CellListener> updates = this.updateListeners;
		for (int i = 0, count = updates.size(); i < count; ++i) {
			CellListener update = updates.get(i);
			update.onClear();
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

	public void updateControls() {
		this.controller.onReset();
	}

	public boolean isBusy() {
		return this.controller.isBusy();
	}

	/**
	 * A player is out of the battle. The human out loses it (onFinish); with one player left, the
	 * neutral one counted, the battle is won (onBegin). Either ends the battle once.
	 */
	public void onPlayerFinished(Player player) {
		if (!gameState.active) return;
		Player human = level.getHuman();
		if (human != null && human.isFinished()) {
			gameState.disable();
			engine.onFinish();
			return;
		}
		int left = 0;
		for (Player p : level.getPlayers()) {
			if (p.type != PlayerKind.NPC && !p.isFinished()) left++;
		}
		if (left <= 1) {
			gameState.disable();
			engine.onBegin();
		}
	}
	
	public void addObject(Object object) {
		addQueue.add(object);
	}

	public void removeObject(Object object) {
		removeQueue.add(object);
	}

	/**
	 * Objects queued with addObject() are removed from the lists before those queued with
	 * removeObject() are added. An object queued both ways in one tick therefore ends up
	 * registered.
	 */
	public void flushQueues() {
		if (!addQueue.isEmpty()) {
			for (int i = 0, l = addQueue.size(); i < l; i++) {
				Object o = addQueue.get(i);
				
				if (o instanceof CellListener) {
					CellListener l2 = (CellListener) o;
					updateListeners.remove(l2);
				}
				if (o instanceof Updatable) {
					if (o instanceof UpdatableObject) {
						priorityTouchListeners.remove((Updatable) o);
					} else {
						touchListeners.remove((Updatable) o);
					}
					if (o instanceof Projectile) {
						sprites.remove((Projectile) o);
					}
				}
			}
			addQueue.clear();
		}

		if (!removeQueue.isEmpty()) {
			for (int i = 0, l = removeQueue.size(); i < l; i++) {
				Object o = removeQueue.get(i);
				if (o instanceof CellListener) {
					CellListener l2 = (CellListener) o;
					// A listener registered after a stage is set receives that stage at once.
					if (stage != null) {
						l2.onCellRemoved(stage);
					}
					updateListeners.add(l2);
				}
				if (o instanceof Updatable) {
					if (o instanceof UpdatableObject) {
						priorityTouchListeners.add((Updatable) o);
					} else {
						touchListeners.add((Updatable) o);
					}
					if (o instanceof Projectile) {
						sprites.add((Projectile) o);
					}
				}
			}
			removeQueue.clear();
		}
	}
}
