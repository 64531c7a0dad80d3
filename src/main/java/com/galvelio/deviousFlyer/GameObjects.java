package com.galvelio.deviousFlyer;

import android.app.Activity;
import android.app.backup.BackupManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.opengl.GLSurfaceView;
import android.util.TypedValue;
import android.view.View;

import com.galvelio.deviousFlyer.flyerPackage.CrumpledPaper;
import com.galvelio.deviousFlyer.flyerPackage.F18;
import com.galvelio.deviousFlyer.flyerPackage.Falcon;
import com.galvelio.deviousFlyer.flyerPackage.Flyer;
import com.galvelio.deviousFlyer.flyerPackage.Nyan;
import com.galvelio.deviousFlyer.flyerPackage.PaperPlane;
import com.galvelio.deviousFlyer.flyerPackage.PlanetExpress;
import com.galvelio.deviousFlyer.flyerPackage.ShardExplosion;
import com.galvelio.deviousFlyer.flyerPackage.Shuttle;
import com.galvelio.deviousFlyer.flyerPackage.Superman;
import com.galvelio.deviousFlyer.flyerPackage.Vee;
import com.galvelio.deviousFlyer.flyerPackage.Wright;
import com.galvelio.deviousFlyer.scenePackage.AsteroidField;
import com.galvelio.deviousFlyer.scenePackage.CityScene;
import com.galvelio.deviousFlyer.scenePackage.CoinCollect;
import com.galvelio.deviousFlyer.scenePackage.CubeField;
import com.galvelio.deviousFlyer.scenePackage.DogFight;
import com.galvelio.deviousFlyer.scenePackage.Fishtank;
import com.galvelio.deviousFlyer.scenePackage.GateRun;
import com.galvelio.deviousFlyer.scenePackage.Scene;

import java.nio.IntBuffer;
import java.util.Vector;

import javax.microedition.khronos.opengles.GL10;

/**
 * Holds the game together: the current level and flyer, the stored settings and scores, the
 * music and sounds, and the state that Run, LogicThread, RenderThread and ControlObject share.
 */
public class GameObjects {
	/**
	 * Levels and flyers; name() is the item's purchase name and ordinal() the stored value.
	 */
	public enum SceneId {
		/**
		 * The order is stored: curScene holds the ordinal and scenesOrderLookup indexes it, so a
		 * new level goes at the end. Renaming one changes its "highscore_" key and loses the
		 * stored score.
		 */
		cube_field(R.string.leaderboard_cube), asteroid_field(R.string.leaderboard_asteroid),
		city_scene(0), mario_world(R.string.leaderboard_mario), gate_run(R.string.leaderboard_gate),
		dog_fight(0), fish_tank(0);
		/** The level's leaderboard string, 0 for none. */
		final int board;
		SceneId(int board) { this.board = board; }
	}
	/**
	 * Stored by ordinal in curFlyer, and the names are the purchase names, so a new flyer goes at
	 * the end and names stay fixed.
	 */
	public enum FlyerId {
		paper_plane, vee, f18, falcon, nyan, planet_express, shuttle, superman, wright
	}

	public int TARGET_FPS = 30;
	/**
	 * Worked out once, with integer division: 1000 / 30 = 33 ms. Changing TARGET_FPS later leaves
	 * this as it was.
	 */
	public int TARGET_FRAME_TIME = 1000 / TARGET_FPS;
	public float RESOLUTION_SCALE_FACTOR = 1;
	/** Height in dip of the bottom strip that takes the touch controls. */
	private final int CONTROL_HEIGHT = 150;

	public final int numScenes = SceneId.values().length;
	public final int numFlyers = FlyerId.values().length;
	/** Browse position to ordinal: the free items come first. */
	public final int[] scenesOrderLookup = {0, 2, 1, 3, 4, 5, 6};
	/**
	 * The free flyers, paper_plane and vee, already come first, so browse order equals ordinal
	 * order.
	 */
	public final int[] flyersOrderLookup = {0, 1, 2, 3, 4, 5, 6, 7, 8};
	public boolean[] scenesEnabled = new boolean[numScenes];
	public boolean[] flyersEnabled = new boolean[numFlyers];
	/**
	 * Indexed by SceneId ordinal and filled from the permanent file in the constructor.
	 */
	public int[] highScores = new int[numScenes];

	public SceneId curSceneId;
	public FlyerId curFlyerId;
	public Scene scene;
	public Flyer flyer;
	public Flyer explosion;
	public boolean isExplosion = false;
	public boolean isPreview = false;

	public MusicThread mt;
	public TextEngine te;
	public SquareTex loading;
	private SoundPool sp;
	public int sp_id_button_play, sp_id_button_gen;

	public boolean drawScene = false, drawFlyer = false, gameLogic = false;
	public Vecf cameraPosition = new Vecf(0, 0, 1);
	public Vecf cameraDirection = new Vecf();
	public Vecf moveDirection = new Vecf();
	public Vecf flyerDirection = new Vecf();
	public Vecf previewRotDirection = new Vecf(0, 1, 0);

	public int screenWidth, screenHeight;
	public float controlHeight;
	public boolean invert_y_control = false;
	public int camera_orientation_override = 0;
	public boolean teachme = false;
	public int score = 0;
	public int timeLeft = 0;
	public String ghPublishBoard = null;
	private boolean highScore = false;
	private boolean paused = false;

	public GLSurfaceView glSurface;
	public GameHelper mGameHelper;
	public GL10 gl;
	public volatile boolean inited = false;
	/** False until the current level's init has run on the GL thread. */
	private volatile boolean sceneInited = false;
	/** Replaced levels whose textures the GL thread still has to free. */
	private Vector<Scene> retired = new Vector<Scene>();

	private Context context;

	public GameObjects(Context context, int screenWidth, int screenHeight, View decorView) {
		this.context = context;
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
		// Capped so the strip never exceeds a short screen. For example, 150 dip at density 2 is
		// 300 px.
		controlHeight = Math.min(dip(CONTROL_HEIGHT), screenHeight);

		// A missing key reads 0, so music is on until the player turns it off.
		Util.music = getValue(true, "music_disabled") == 0;
		for (SceneId s : SceneId.values())
			highScores[s.ordinal()] = getValue(true, "highscore_" + s.name());

		mt = new MusicThread(context);
		te = new TextEngine(context, new Vecf(-0.07f, 0.33f, -1));
		loading = new SquareTex(new Vecf(), 0, 0.6f);
		sp = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		sp_id_button_play = sp.load(context, R.raw.button_play, 1);
		sp_id_button_gen = sp.load(context, R.raw.button_gen, 1);

		// mt must already exist, since setScene starts the level's music. Before anything is
		// saved, both keys read 0, giving cube_field and paper_plane.
		setScene(getValue(false, "curScene"));
		setFlyer(getValue(false, "curFlyer"));
	}

	/**
	 * The cast truncates. For example, 150 dip at density 1.5 gives 225 px.
	 */
	public int dip(int v) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v,
				context.getResources().getDisplayMetrics());
	}

	/* STORED VALUES: the permanent file is backed up and read by Run's settings listener */

	private SharedPreferences prefs(boolean permanent) {
		return context.getSharedPreferences(permanent ? DeviousBackupAgent.PERMANENT_PREFS
				: DeviousBackupAgent.TEMPORARY_PREFS, Context.MODE_PRIVATE);
	}

	public void setValue(boolean permanent, String key, int value) {
		// commit writes before returning, so a read straight after sees the new value.
		prefs(permanent).edit().putInt(key, value).commit();
	}

	public int getValue(boolean permanent, String key) {
		// A key never written reads 0.
		return prefs(permanent).getInt(key, 0);
	}

	public void setString(boolean permanent, String key, String value) {
		prefs(permanent).edit().putString(key, value).commit();
	}

	public String getString(boolean permanent, String key) {
		// "0-0-0" is the date string for no date (Util.stringToDate).
		return prefs(permanent).getString(key, "0-0-0");
	}

	public void requestBackup() {
		new BackupManager(context).dataChanged();
	}

	/* LEVEL AND FLYER */

	public void setScene(int id) {
		// Choosing the current level again keeps it and its loaded state.
		if (scene != null && curSceneId.ordinal() == id)
			return;
		// Textures can only be freed on the GL thread, so the old level is queued for initScene
		// rather than deleted here.
		if (scene != null) {
			scene.destroy();
			retired.add(scene);
		}
		// id must be a valid ordinal, 0 to numScenes - 1.
		curSceneId = SceneId.values()[id];
		switch (curSceneId) {
		case asteroid_field: scene = new AsteroidField(context); break;
		case city_scene: scene = new CityScene(context); break;
		case mario_world: scene = new CoinCollect(context); break;
		case gate_run: scene = new GateRun(context); break;
		case dog_fight: scene = new DogFight(context); break;
		case fish_tank: scene = new Fishtank(context); break;
		default: scene = new CubeField(context); break;
		}
		// The next draw loads the new level on the GL thread, and update skips it until then.
		sceneInited = false;
		music_start();
	}

	public void setFlyer(int id) {
		// Choosing the same flyer keeps the instance but still resets it.
		if (flyer == null || curFlyerId.ordinal() != id) {
			curFlyerId = FlyerId.values()[id];
			Vecf pos = new Vecf();
			switch (curFlyerId) {
			case vee: flyer = new Vee(pos, context); break;
			case f18: flyer = new F18(pos, context); break;
			case falcon: flyer = new Falcon(pos, context); break;
			case nyan: flyer = new Nyan(pos, context); break;
			case planet_express: flyer = new PlanetExpress(pos, context); break;
			case shuttle: flyer = new Shuttle(pos, context); break;
			case superman: flyer = new Superman(pos, context); break;
			case wright: flyer = new Wright(pos, context); break;
			default: flyer = new PaperPlane(pos, context); break;
			}
			explosion = (curFlyerId == FlyerId.paper_plane) ? new CrumpledPaper(new Vecf(), context)
					: new ShardExplosion(new Vecf(), context);
		}
		flyer.reset();
	}

	public void setPreview(boolean p) {
		isPreview = p;
		flyer.setPreview(p);
	}

	public boolean camLockedToFlyer() {
		// 1 always locks the camera to the flyer and 2 never does. Any other value leaves it to
		// the level.
		switch (camera_orientation_override) {
		case 1: return true;
		case 2: return false;
		default: return scene.camLockedToFlyer;
		}
	}

	/* PLAY STATE */

	public void pause() {
		paused = true;
		mt.pause();
		scene.pause();
	}

	public void play() {
		paused = false;
		music_start();
	}

	public boolean isPaused() {
		return paused;
	}

	public void music_start() {
		if (!scene.disableMusic)
			mt.play(scene.musicIntro, scene.musicLoop);
	}

	public void music_stop() {
		mt.pause();
	}

	public void play_sfx(int id) {
		// Sound effects follow the music setting. They play at full volume on both sides, with no
		// loop and at normal rate.
		if (Util.music)
			sp.play(id, 1, 1, 1, 0, 1);
	}

	/* A RUN */

	public void reset() {
		scene.reset();
		flyer.reset();
		isExplosion = false;
	}

	/**
	 * Runs the level's rules for one physics step; true when the flyer has crashed. A level is left
	 * alone until its init has run, and a level that is not shown does not run.
	 */
	public boolean update() {
		if (!sceneInited)
			return false;
		// drawScene is tested first, so a hidden level's update is never called.
		boolean crashed = drawScene && scene.update(flyer, gameLogic);
		// The music keeps going (once Run unblocks it) unless the level has turned it off.
		if (scene.disableMusic)
			music_stop();
		else
			music_start();
		if (isPreview)
			flyer.rotate(previewRotDirection);
		return crashed;
	}

	public void makeExplosion() {
		explosion.reset();
		explosion.setPosition(flyer.getPos().copy());
		isExplosion = true;
	}

	public void submitScore() {
		int i = curSceneId.ordinal();
		// The test is strictly greater, so equalling the stored best is not a high score, and a
		// score of 0 never is.
		highScore = score > highScores[i];
		if (highScore) {
			highScores[i] = score;
			setValue(true, "highscore_" + curSceneId.name(), score);
		}
		// Set whether or not the player is signed in. It is null for levels without a board.
		ghPublishBoard = getLeaderboardId();
		if (ghPublishBoard != null && mGameHelper.isSignedIn())
			mGameHelper.submitScore(ghPublishBoard, score);
	}

	public boolean isHighScore() {
		return highScore;
	}

	public void clearHighScores() {
		for (SceneId s : SceneId.values()) {
			highScores[s.ordinal()] = 0;
			setValue(true, "highscore_" + s.name(), 0);
		}
	}

	/* LEADERBOARDS */

	public String getLeaderboardId() {
		// 0 marks no leaderboard (city_scene, dog_fight, fish_tank), which gives null.
		return curSceneId.board == 0 ? null : context.getString(curSceneId.board);
	}

	public void viewLeaderboard(String id) {
		// The context must be an Activity. Nothing happens for a null id or when signed out.
		if (id != null && mGameHelper.isSignedIn())
			((Activity) context).startActivity(mGameHelper.getLeaderboardIntent(id));
	}

	public void gameServicesSignIn() {
		mGameHelper.beginUserInitiatedSignIn();
	}

	public void publishLeaderboards() {
		for (SceneId s : SceneId.values())
			if (s.board != 0 && highScores[s.ordinal()] > 0)
				mGameHelper.submitScore(context.getString(s.board), highScores[s.ordinal()]);
	}

	/* DRAWING, on the GL thread */

	public void preinit(GL10 gl) {
		this.gl = gl;
		// Loaded here, ahead of any level, so it is ready to show while a level loads.
		loading.setTexture(GraphicsUtils.loadTexture(gl, context, R.drawable.loading));
	}

	public void init() {
		te.init(gl);
		// After the surface is recreated, a level that was already placed only reloads its
		// textures and keeps its objects where they were.
		if (sceneInited)
			scene.init(gl);
		else
			initScene(gl);
		flyer.init(gl);
		explosion.init(gl);
		inited = true;
	}

	/**
	 * Frees the replaced levels, then loads a new level and places its objects. A level replaced
	 * while it loads aborts, and the next frame loads its successor.
	 */
	private void initScene(GL10 gl) {
		// Replaced levels are freed before the new one loads.
		while (!retired.isEmpty())
			retired.remove(0).delete(gl);
		Scene s = scene;
		s.init(gl);
		// If setScene ran during the load, s is already retired. sceneInited then stays false, so
		// the next frame loads the successor.
		if (s == scene) {
			s.reset();
			sceneInited = true;
		}
	}

	/** True when the level first had to load, so the frame took the load's time. */
	public boolean draw(GL10 gl, Vecf move, float frameTime) {
		boolean load = !sceneInited;
		if (load)
			initScene(gl);
		// A hidden level clears to black.
		IntBuffer bg = drawScene ? scene.bgColor : Util.blackColor;
		// Channels are stored 0 to 255. For example, 255 gives 1.0.
		gl.glClearColor(bg.get(0) / 255f, bg.get(1) / 255f, bg.get(2) / 255f, 1);
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		if (drawScene)
			scene.draw(gl, move, frameTime);
		if (drawFlyer)
			(isExplosion ? explosion : flyer).draw(gl);
		return load;
	}

	/** The GL surface goes with the activity's stop: its textures load again at the next start. */
	public void onStop() {
		// The next start runs init again.
		inited = false;
	}

	public void onDestroy() {
		mt.delete();
		sp.release();
		scene.destroy();
	}
}
