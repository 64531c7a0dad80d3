/*
 * Runs the game's main screen. Once the screen is on, it builds the shared game state, the
 * control, render and logic objects, and a small navigation state machine (loading, menu, in-game,
 * paused, scene picker, flyer picker) whose buttons are created in code. Clicks reach pressButton
 * through the control object, and pressButton usually calls switchTo, which hides the old screen's
 * buttons and updates curLoc only after the screen method has run. Core objects live in static
 * fields, so robustClean tears down leftovers from an earlier instance before delayedCreate
 * rebuilds them. Handler runnables wait for loading to finish and retune render resolution every
 * second; purchase, promo, audio focus, preference and rating flows all work on the same game
 * state.
 */
package com.galvelio.deviousFlyer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.SystemClock;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galvelio.deviousFlyer.purchasing.PurchaseManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

public class Run extends Activity implements SharedPreferences.OnSharedPreferenceChangeListener, GameHelper.GameHelperListener {
	/**
	 * Ordinal of the scene shown or picked on the selection screens; it is only written to storage
	 * when the user confirms, so it can differ from the saved choice.
	 */
	private int selectedScene = 0;
	private int selectedFlyer = 0;
	/**
	 * Static, so these objects outlive a single Activity instance; delayedCreate replaces them and
	 * robustClean clears some of them.
	 */
	private static ControlObject co;
	private static GameObjects go;
	private static PurchaseManager pm;
	private static RenderThread mRend;
	private static LogicThread lt;
	private static Thread ltt;
	private SensorManager sm;
	private static ShakeListener sl;

	DisplayMetrics metrics;

	Button settingsButton;
	Button sceneButton;
	Button flyerButton;
	Button menuButton;

	/**
	 * Set once when the class loads, not per Activity instance.
	 */
	private static long startTime = SystemClock.elapsedRealtime();
	
	/**
	 * Set on the first BACK key-down and cleared on key-up, so holding BACK (which repeats
	 * key-down) triggers only one navigation step.
	 */
	private static boolean keyBlock = false;
	/**
	 * While true, onStart, onPause, onStop and onDestroy return at once. It stays true if onCreate
	 * ran with the screen off, and it is cleared at the end of delayedCreate.
	 */
	private static boolean startBlock = true;
	
	private static boolean auto_adjust_render = true;
	private static boolean showTouchGuides = false;

	static boolean once = true;
    
	public enum Btn { START,RESUME,PAUSE,SETTINGS,MUSIC,HELP,LEADERBOARD,GS_SIGNIN,MENU,SCENE,FLYER,RESTART,LEFT,RIGHT,SELECT }
	
	public enum NavLoc { LOADING,MENU,INGAME,PAUSED,SCENE,FLYER,SETTINGS }
	
	private final String TAG = "deviousflyer";
	
	protected static final Handler runHandler = new Handler();
    /**
     * Polls until the game objects report they are initialised: each run either completes the
     * switch to the menu or reposts itself 200 ms later.
     */
    protected final Runnable mDelayedMenu = new Runnable() {
		public void run() {
			runHandler.removeCallbacks(mDelayedMenu);
			if(go.inited)
			{
				switchTo(NavLoc.MENU);
				// Unblocks the music thread, which stays blocked while loading.
				go.mt.block = false;
				((ImageView)findViewById(R.id.splashimage)).setImageResource(0);
				// Clearing the image resource before hiding the splash view releases its drawable
				// rather than just hiding it.
				findViewById(R.id.splashimage).setVisibility(android.view.View.GONE);

				checkRatePrompt();
			}
			else
			{
				runHandler.postDelayed(mDelayedMenu, 200); //run in 200ms
			}
		}
	};
	/**
	 * Milliseconds left before the next automatic resolution change is allowed; each change sets
	 * it to 20000.
	 */
	private static float adjust_hysterisis = 0.0f;
    /**
     * Runs about once a second. Each run takes 1000 ms off the hysteresis, so after a change it is
     * 20000, 19000, … 0, and only the 21st run (value -1000) may change resolution again. Below 20
     * fps the scale drops; above TARGET_FPS-5 (55 if the target were 60) it rises.
     */
    protected final Runnable mAdjustResolution = new Runnable() {
		public void run() {
			runHandler.removeCallbacks(mAdjustResolution);
			if(go != null)
			{
				adjust_hysterisis -= 1000;
				if(auto_adjust_render && adjust_hysterisis < 0)
				{
					if(DeviousDebug.getFps() < 20)
					{
						decreaseResolution();
					}
					else if(DeviousDebug.getFps() > go.TARGET_FPS-5)
					{
						increaseResolution();
					}
				}
				((CustomGlSurfaceView)go.glSurface).updateResolution();
				runHandler.removeCallbacks(mAdjustResolution);
				runHandler.postDelayed(mAdjustResolution, 1000); //re-run in 1000ms
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		startBlock = true;
        // This local shadows the static purchase manager field of the same name.
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // With the screen off, setup is skipped entirely and startBlock stays true, so the later
        // lifecycle callbacks do nothing.
        if(!pm.isScreenOn())
        {
        	Log.i(TAG, "onCreate blocked by screenoff");
        }
        else
        {
			Log.i(TAG, "onCreate");
	        requestWindowFeature(Window.FEATURE_NO_TITLE);  
	        setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
	        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN|
	        		WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	        setContentView(R.layout.splash_layout);
	        // The splash layout is set first; the swap to the menu layout and the heavy setup run
	        // later from a posted runnable.
	        findViewById(R.id.splashlayout).postDelayed(new Runnable (){
				@Override
				public void run() {
					setContentView(R.layout.menu_layout);
					delayedCreate();
				}}, 1);
		}
	}
	
	
	/**
	 * Order matters here. The audio focus listener must exist before requestAudioFocus; the game
	 * objects before the control, render and logic objects that take them; and the control object
	 * before the preference callback, which sets its mode.
	 */
	private void delayedCreate()
	{
		// Stops the old logic thread and drops the old static objects before new ones are made.
		robustClean();
		Log.i(TAG, "delayedCreate");
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		metrics = new DisplayMetrics();
        Display display = wm.getDefaultDisplay();
        display.getMetrics(metrics);
        if(go != null)
        	go.onDestroy();
        go = new GameObjects(this,metrics.widthPixels,metrics.heightPixels,getWindow().getDecorView());
        pm = new PurchaseManager(this,go);

		createAudioFocusLiseneter();
		if(Util.music)
		{
			requestAudioFocus();
		}
		
		selectedScene = go.curSceneId.ordinal();
		selectedFlyer = go.curFlyerId.ordinal();
		
    	co = new ControlObject(this,go);
    	sm = (SensorManager) getSystemService(SENSOR_SERVICE);
    	sm.registerListener(co, sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_NORMAL);

        sl = new ShakeListener(this);
        sl.setOnShakeListener(new ShakeListener.OnShakeListener () 
        {
          public void onShake()
          {
            shakeRandomize();
          }
        });

		mRend = new RenderThread(this,go,co);
		lt = new LogicThread(this,go,co);
		ltt = new Thread(lt);
		ltt.start();
		
		SharedPreferences prefs = getSharedPreferences(DeviousBackupAgent.PERMANENT_PREFS, MODE_PRIVATE);
		prefs.registerOnSharedPreferenceChangeListener(this);
		// Calls the listener with an empty key so every stored setting is applied once at startup;
		// the promo branch runs only for its own key.
		onSharedPreferenceChanged(prefs, "");
		
		loadPromos();
		
		go.mGameHelper = new GameHelper(this);
		go.mGameHelper.setup(this, 1, null);

		go.glSurface = (GLSurfaceView) findViewById(R.id.glview); 
		go.glSurface.setRenderer(mRend);

		go.glSurface.setOnTouchListener(co);
		
		// curLoc must be LOADING before onStart runs below, or onStart would switch to the menu
		// before loading finishes.
		switchTo(NavLoc.LOADING);

		runHandler.removeCallbacks(mAdjustResolution);
		runHandler.postDelayed(mAdjustResolution, 500);

		runHandler.postDelayed(mDelayedMenu, 1);
		
        // The framework's onStart already returned early because of startBlock, so it is called by
        // hand once setup is complete.
        startBlock = false;
		onStart();
	}

	@Override
	protected void onStart() {
		super.onStart();
		if(startBlock) return;
		Log.i(TAG, "onStart");
		if(Util.music)
			requestAudioFocus();
		// Music is not restarted when coming back to the pause screen.
		if(curLoc != NavLoc.PAUSED)
			go.music_start();
		lt.startPeriodicCall();
		go.glSurface.onResume();
		
		sm = (SensorManager) getSystemService(SENSOR_SERVICE);
    	sm.registerListener(co, sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_NORMAL);
    	sl.resume();
    	go.mGameHelper.onStart(this);

		runHandler.postDelayed(mAdjustResolution, 100);
		
		// onStop removed the pending menu runnable, so it is posted again if loading was
		// interrupted.
		if(curLoc == NavLoc.LOADING)
			runHandler.postDelayed(mDelayedMenu, 1000);

		mRend.reset();
		
		// Returning from the background lands on the menu unless the user was paused, loading or
		// on a picker. An in-game state has already been turned into PAUSED by onPause.
		if(curLoc != NavLoc.PAUSED && curLoc != NavLoc.LOADING && curLoc != NavLoc.SCENE && curLoc != NavLoc.FLYER)
			switchTo(NavLoc.MENU);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		Log.i(TAG, "onResume");
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if(startBlock) return;
		Log.i(TAG, "onPause");
		// Leaving while playing always pauses the game, so play never continues unseen.
		if(curLoc == NavLoc.INGAME || curLoc == NavLoc.PAUSED)
			switchTo(NavLoc.PAUSED);
	}
	
	@Override
	public void onStop()
	{
		super.onStop();
		if(startBlock) return;
		Log.i(TAG, "onStop");
		go.music_stop();
		releaseAudioFocus();
		lt.stopPeriodicCall();
		go.glSurface.onPause();
		// Sensor, shake and handler work are stopped here and restarted in onStart, so nothing
		// runs while the Activity is hidden.
		sm.unregisterListener(co);
		sl.pause();
    	go.mGameHelper.onStop();

		runHandler.removeCallbacks(mAdjustResolution);
		runHandler.removeCallbacks(mDelayedMenu);
		
		go.onStop();
		
		go.gl = null;
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		if(startBlock) return;
		Log.i(TAG, "onDestroy");
		
		go.onDestroy();
		pm.delete();
		robustClean();
	}
	
	/**
	 * Stops the logic thread's periodic call and waits for its thread to end, removes both handler
	 * runnables, pauses the GL surface, then nulls the static game, purchase and shake objects. An
	 * interrupt during the join is ignored.
	 */
	public void robustClean()
	{
		if(lt != null || ltt != null)
		{
			lt.stopPeriodicCall();
			try {
				ltt.join();
			} catch (InterruptedException e) {}
		}
		if(runHandler != null)
		{
			runHandler.removeCallbacks(mAdjustResolution);
			runHandler.removeCallbacks(mDelayedMenu);
		}
		if(go != null)
		{
			if(go.glSurface != null)
				go.glSurface.onPause();
			go.mGameHelper = null;
		}
		go = null;
		if(pm != null)
			pm.delete();
		pm = null;
		if(sl != null)
			sl.pause();
		sl = null;
	}
	
    /**
     * Views shown on the current screen. clearButtons hides them (it does not remove them from
     * their parents) and empties the list.
     */
    ArrayList<View> toClear = new ArrayList<View>();
    
    public void clearButtons()
    {
    	for(View b : toClear)
    		b.setVisibility(android.view.View.GONE);
    	toClear.clear();
    	findViewById(R.id.toprow).setVisibility(android.view.View.GONE);
    }
    
    /**
     * Converts density-independent pixels to pixels; dip(200) is 400 px on a screen with density
     * 2.0.
     */
    public int dip(int v)
    {
    	return (int) android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_DIP,
    			v,getResources().getDisplayMetrics());
    }
    
    public int sip(int v)
    {
    	return (int) android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_SP,
    			v,getResources().getDisplayMetrics());
    }

    /**
     * Converts the same way as dip, but takes a float.
     */
    public int perc(float p)
    {
    	return (int) android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_DIP,
    			p,getResources().getDisplayMetrics());
    }

    /**
     * Fraction of the display width in pixels; 0.5 on a 1280 px wide display gives 640.
     */
    public int percWidth(float p)
    {
	    Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    	return (int) (display.getWidth()*p);
    }
    
    private NavLoc curLoc;
	/**
	 * Text button 200 dp wide.
	 */
	public void showButton(Btn bid,String text,int container)
	{
		showButton(bid,text,container,dip(200));
	}
    /**
     * If a button with the same Btn tag is still in toClear, it is shown again and rewired instead
     * of being duplicated; its text is not updated in that case. Tags are enum constants, so ==
     * compares them correctly.
     */
    public void showButton(Btn bid,String text,int container,int width)
    {
    	for(View v : toClear)
    	{
    		if(v instanceof Button)
    		{
    			Button b = (Button)v;
    			if(b.getTag() == bid)
    			{
    				b.setVisibility(View.VISIBLE);
    				b.setOnClickListener(co);
    				return;
    			}
    		}
    	}
		Button res = new Button(this);
		res.setTag(bid);
		res.setText(text);
		res.setOnClickListener(co);
		toClear.add(res);
		res.setWidth(width);
		res.setBackgroundResource(R.drawable.blue_button);
		res.setTextColor(Color.WHITE);
		res.setTextSize(18);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(5, 5, 5, 5);
		ViewGroup c = (ViewGroup) findViewById(container);
		c.addView(res,layoutParams);
    }
    /**
     * Image variant. A reused button gets the new background, which is how the music toggle swaps
     * its icon. A new button with clickable false has no listener, and an iimage of -1 leaves the
     * default background.
     */
    public void showButton(Btn bid,int iimage,int container,int width,boolean clickable)
    {
    	for(View v : toClear)
    	{
    		if(v instanceof Button)
    		{
    			Button b = (Button)v;
    			if(b.getTag() == bid)
    			{
    				b.setVisibility(View.VISIBLE);
    				b.setOnClickListener(co);
    				b.setBackgroundResource(iimage);
    				return;
    			}
    		}
    	}
    	
		Button res = new Button(this);
		res.setTag(bid);
		if(clickable)
			res.setOnClickListener(co);
		toClear.add(res);
		if(iimage != -1)
			res.setBackgroundResource(iimage);
		// Square button: width is used for both sides.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width,width);
		layoutParams.setMargins(25, 5, 25, 5);
		ViewGroup c = (ViewGroup) findViewById(container);
		c.addView(res,layoutParams);
    }
    
	public void flipPause()
	{
		if(go.isPaused()) //Unpause
			switchTo(NavLoc.INGAME);
		else
			switchTo(NavLoc.PAUSED);
	}
	
	/**
	 * Does nothing when asked for the current location. curLoc is updated only after the target
	 * method runs, so those methods still see the previous location, which switchToGame uses to
	 * choose between starting a run and resuming one.
	 */
	public void switchTo(NavLoc n)
	{
		if(n == curLoc) return;
		clearButtons();

		// Disabled on every switch; only the game and pause screens turn it back on.
		go.te.enabled = false;
		switch(n)
		{
			case LOADING:
				switchToLoading();
				break;
			case MENU:
				switchToMenu();
				break;
			case INGAME:
				switchToGame();
				break;
			case PAUSED:
				switchToPaused();
				break;
			case SCENE:
				switchToScene();
				break;
			case FLYER:
				switchToFlyer();
				break;
			default:
				break;
		}
		curLoc = n;
	}
	public void pressButton(Btn b)
	{
		// Shake detection is paused on any press; the menu and the picker screens resume it.
		sl.pause();
		if(b == Btn.START || b == Btn.RESUME)
			go.play_sfx(go.sp_id_button_play);
		else
			go.play_sfx(go.sp_id_button_gen);
		
		if(b == Btn.SETTINGS)
		{
			switchToSettings();
		}
		else if(b == Btn.MUSIC)
		{
			// Saved inverted as music_disabled: 0 when music is on, 1 when it is off.
			Util.music = !Util.music;
			if(Util.music)
				requestAudioFocus();
			else releaseAudioFocus();
			go.mt.restart();
			go.setValue(true, "music_disabled", (Util.music ? 0 : 1));
			showButton(Btn.MUSIC,musicButtonImage(),R.id.bottomright,dip(20),true);
		}
		else if(b == Btn.HELP)
		{
			lt.teachMe(false);
		}
		else if(b == Btn.LEADERBOARD)
		{
			go.viewLeaderboard(go.getLeaderboardId());
		}
		else if(b == Btn.GS_SIGNIN)
		{
			go.gameServicesSignIn();
		}
		else
		{
			clearButtons();
			if(b == Btn.START)
			{
				switchTo(NavLoc.INGAME);
			}
			else if(b == Btn.MENU)
			{
				switchTo(NavLoc.MENU);
			}
			else if(b == Btn.SCENE)
			{
				switchTo(NavLoc.SCENE);
			}
			else if(b == Btn.FLYER)
			{
				switchTo(NavLoc.FLYER);
			}
			else if(b == Btn.RESUME)
			{
				switchTo(NavLoc.INGAME);
			}
			else if(b == Btn.PAUSE)
			{
				switchTo(NavLoc.PAUSED);
			}
			else if(b == Btn.RESTART)
			{
				// Restart resets the run before entering the game. Because curLoc is PAUSED at
				// this point, switchToGame does not reset it a second time.
				lt.setToPanAround();
				switchTo(NavLoc.INGAME);
			}
			else if(b == Btn.SETTINGS)
			{
				switchToSettings();
			}
			else if(b == Btn.LEFT)
			{
				// An edge arrow has no listener, so an offset of -1 never reaches these calls from
				// a click.
				if(curLoc == NavLoc.FLYER)
					switchToFlyer(flyerIdxOffset(selectedFlyer,-1));
				else if(curLoc == NavLoc.SCENE)
					switchToScene(sceneIdxOffset(selectedScene,-1));
			}
			else if(b == Btn.RIGHT)
			{
				if(curLoc == NavLoc.FLYER)
					switchToFlyer(flyerIdxOffset(selectedFlyer,1));
				else if(curLoc == NavLoc.SCENE)
					switchToScene(sceneIdxOffset(selectedScene,1));
			}
			else if(b == Btn.SELECT)
			{
				// An unlocked item is saved and the menu shown; a locked one starts the buy flow
				// and redraws the picker, which keeps its Buy label.
				if(curLoc == NavLoc.FLYER)
					if(go.flyersEnabled[selectedFlyer])
					{
						go.setValue(false,"curFlyer",go.curFlyerId.ordinal());
						switchTo(NavLoc.MENU);
					}
					else
					{
						checkPerfToBuy(true,go.curFlyerId.name());
						switchToFlyer();
					}
				else if(curLoc == NavLoc.SCENE)
					if(go.scenesEnabled[selectedScene])
					{
						go.setValue(false,"curScene",go.curSceneId.ordinal());
						switchTo(NavLoc.MENU);
					}
					else
					{
						checkPerfToBuy(false,go.curSceneId.name());
						switchToScene();
					}
			}
		}
	}

	/**
	 * Finds where cur sits in the display order and returns the id offset steps away, or -1 past
	 * either end. With order {3,0,2}, cur 0 with offset -1 gives 3, and cur 2 with offset +1 gives
	 * -1. If cur is not found, the search stops at numFlyers, so offset -1 returns the last entry.
	 */
	public int flyerIdxOffset(int cur,int offset)
	{
    	int curidx = 0;
		while(curidx < go.numFlyers && go.flyersOrderLookup[curidx]!=cur)
			curidx++;
		curidx += offset;
		if(curidx >= 0 && curidx < go.numFlyers)
			return go.flyersOrderLookup[curidx];
		return -1;
	}
	
	/**
	 * Same lookup as flyerIdxOffset, over the scene order.
	 */
	public int sceneIdxOffset(int cur,int offset)
	{
    	int curidx = 0;
		while(curidx < go.numScenes && go.scenesOrderLookup[curidx]!=cur)
			curidx++;
		curidx += offset;
		if(curidx >= 0 && curidx < go.numScenes)
			return go.scenesOrderLookup[curidx];
		return -1;
	}

	/**
	 * Steps down by 0.1. 0.5 still passes the 0.45 check and becomes 0.4, so the lowest reachable
	 * scale is about 0.4.
	 */
	public void decreaseResolution()
	{
		if(go.RESOLUTION_SCALE_FACTOR < 0.45f) return;
		adjust_hysterisis = 20000.0f;
		setResolutionScale(go.RESOLUTION_SCALE_FACTOR - 0.1f);
	}
	
	/**
	 * Steps up by 0.1 until the scale passes 0.95, so from 0.9 it reaches 1.0 and then stops.
	 */
	public void increaseResolution()
	{
		if(go.RESOLUTION_SCALE_FACTOR > 0.95f) return;
		adjust_hysterisis = 20000.0f;
		setResolutionScale(go.RESOLUTION_SCALE_FACTOR + 0.1f);
	}
	
	public void setResolutionScale(float ressc)
	{
		go.RESOLUTION_SCALE_FACTOR = ressc;
		if(go.glSurface != null)
		{
			Log.i(TAG, "settings resolution downscale to " + ressc);
			((CustomGlSurfaceView)go.glSurface).setResolutionScale(go.RESOLUTION_SCALE_FACTOR);
		}
	}
	
	/**
	 * A layout weight of 0 collapses the selection panel; switchViewSelection uses weight 1 to
	 * give it space.
	 */
	public void switchViewMenu()
	{
		findViewById(R.id.selectionmenu).setLayoutParams( new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0));
	}
	public void switchViewSelection()
	{
		findViewById(R.id.selectionmenu).setLayoutParams( new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
		clearButtons();
		setShaded(false);
	}
	@SuppressLint("NewApi")
	public void switchToLoading()
	{
		// Nothing is drawn or simulated while loading; the game is paused until the menu appears.
		go.drawScene = false;
		go.drawFlyer = false;
		go.gameLogic = false;
		go.pause();
		switchViewMenu();
	}
	@SuppressLint("NewApi")
	public void switchToPaused()
	{
		switchViewMenu();
		go.pause();
		go.te.enabled = true;
		// Buttons appear in each container in the order they are added, so the play button sits
		// between home and restart.
		showButton(Btn.MENU,R.drawable.home,R.id.centeredbuttons,dip(60),true);
		showButton(Btn.RESUME,R.drawable.play_icon,R.id.centeredbuttons,dip(100),true);
		showButton(Btn.RESTART,R.drawable.restart,R.id.centeredbuttons,dip(60),true);
		showButton(Btn.SETTINGS,R.drawable.settings,R.id.bottomleft,dip(40),true);
		showButton(Btn.HELP,R.drawable.help,R.id.bottomright,dip(40),true);
		showButton(Btn.MUSIC,musicButtonImage(),R.id.bottomright,dip(40),true);
    	ImageView iv = (ImageView) findViewById(R.id.toprow);
    	iv.setImageResource(R.drawable.pausedlogo);
    	iv.setVisibility(android.view.View.VISIBLE);
        setShaded(true);
	}
	@SuppressLint("NewApi")
	public void switchToGame()
	{
		switchViewMenu();
		clearButtons();
		setShaded(false);
		go.te.enabled = true;
		
		// Guides are added to toClear so the next clearButtons hides them. Their height matches
		// the touch control area and their width is 50 dp.
		if(co.mode == ControlObject.CtrlMode.TOUCH && showTouchGuides)
		{
			android.widget.LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(0, 0, 0, 0);
			layoutParams.height = (int)go.controlHeight;
			layoutParams.width = dip(50);
			ImageView tguideright = new ImageView(this);
			tguideright.setImageResource(R.drawable.touch_guide);
			tguideright.setAdjustViewBounds(false);
			toClear.add(tguideright);
			ViewGroup c = (ViewGroup) findViewById(R.id.bottomright);
			c.addView(tguideright,layoutParams);
			ImageView tguideleft = new ImageView(this);
			tguideleft.setImageResource(R.drawable.touch_guide);
			tguideleft.setAdjustViewBounds(false);
			toClear.add(tguideleft);
			ViewGroup c_left = (ViewGroup) findViewById(R.id.bottomleft);
			c_left.addView(tguideleft,layoutParams);
		}
		
		// Recalibrates the controls before play resumes, both on a new run and on a resume.
		co.calibrate();
		go.play();
		go.drawScene = true;
		go.drawFlyer = true;
		go.gameLogic = true;
		
		// Resets the run only when coming from the menu or a picker; resuming from pause keeps the
		// current run.
		if(curLoc != NavLoc.PAUSED && curLoc != NavLoc.INGAME)
			lt.setToPanAround();
	}
	@SuppressLint("NewApi")
	public void switchToMenu()
	{
		((ImageView)findViewById(R.id.purchasemark)).setImageResource(0);
		
		// The menu always reloads the saved flyer and scene, which drops anything previewed on a
		// picker but not selected.
		setShaded(true);
		
		Log.i(TAG, "switch to menu");
		selectedFlyer = go.getValue(false,"curFlyer");
		go.setFlyer(selectedFlyer);
		selectedScene = go.getValue(false,"curScene");
		go.setScene(selectedScene);
		go.drawScene = true;
		go.drawFlyer = false;
		go.gameLogic = false;
		lt.setToPreview();
		go.setPreview(false);
		go.play();

		sl.resume();
		switchViewMenu();
		showButton(Btn.SCENE,"Level\n"+go.scene.name,R.id.centeredbuttons,dip(200));
		showButton(Btn.START,R.drawable.play_icon,R.id.centeredbuttons,dip(100),true);
		showButton(Btn.FLYER,"Flyer\n"+go.flyer.name,R.id.centeredbuttons,dip(200));
		showButton(Btn.SETTINGS,R.drawable.settings,R.id.bottomleft,dip(40),true);
		// The sign-in button is shown only while signed out; onSignInSucceeded rebuilds the menu
		// without it.
		if(!go.mGameHelper.isSignedIn())
			showButton(Btn.GS_SIGNIN,R.drawable.playgamesicon,R.id.bottomleft,dip(40),true);
		showButton(Btn.HELP,R.drawable.help,R.id.bottomright,dip(40),true);
		showButton(Btn.MUSIC,musicButtonImage(),R.id.bottomright,dip(40),true);
		
    	ImageView iv = (ImageView) findViewById(R.id.toprow);
    	iv.setImageResource(R.drawable.logo_white);
    	iv.setVisibility(android.view.View.VISIBLE);
	}
	
	public int musicButtonImage()
	{
		return (Util.music ? R.drawable.music_enabled : R.drawable.music_disabled);
	}

	/**
	 * Copies both arrays into lists for the adapter; an item and its enabled flag share an index.
	 */
	public EnabledListAdapter createEnabledList(String[] items,Boolean[] enabled)
	{
		ArrayList<String> list = new ArrayList<String>();
		list.addAll(Arrays.asList(items));
		ArrayList<Boolean> enab = new ArrayList<Boolean>();
		enab.addAll(Arrays.asList(enabled));
		EnabledListAdapter res = new EnabledListAdapter(this,
		        android.R.layout.simple_list_item_1, list,enab );
		return res;
	}
	
	//BEGIN PURCHASING
	
	public void purchase(boolean isFlyer,String name)
	{
		// Delegates the purchase flow to the purchase manager.
		pm.startPurchase(isFlyer,name);
	}
	
	public void offerBuyAll(final boolean isFlyer,final String name)
	{
		// Once the user has chosen a single item in this dialog, later purchases skip the bundle
		// offer and buy the item directly.
		if(go.getValue(true,"never_offer_buyall") == 1)
		{
			purchase(isFlyer,name);
		}
		else
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_Holo_Dialog));
	    	builder.setCancelable(true);
	    	builder.setTitle("Buy All Items");
	    	String msg = "Would you like to purchase and unlock all flyers and levels for a discount?";
	    	builder.setMessage(msg);
	    	
	    	//Set Left Button
	    	builder.setNegativeButton("Just "+name, new DialogInterface.OnClickListener() {
	    		public void onClick(DialogInterface dialog, int which)
	    		{	    			
	    			// Only the single-item choice records never_offer_buyall; picking Buy All or
	    			// cancelling leaves the offer in place.
	    			go.setValue(true,"never_offer_buyall",1);
	    			dialog.dismiss();
	    			purchase(isFlyer,name);
	    		}
	    		});
	    	
	    	//Set Right Button
	    	builder.setPositiveButton("Buy All", new DialogInterface.OnClickListener() {
	    		public void onClick(DialogInterface dialog, int which)
	    		{
	    			dialog.dismiss();
	    			purchase(false,"buy_all");
	    		}
	    		});
	    	
	    	AlertDialog alert = builder.create();
	  		alert.show();
		}
	}
	
	public void checkPerfToBuy(final boolean isFlyer,final String name)
	{
		// Estimated frame rate from the last frame time: 25 ms gives 40 fps and goes straight to
		// the offer, while 40 ms gives 25 fps and shows the performance warning first.
		if( 1000.0f/DeviousDebug.frameTime > 30.0)
			offerBuyAll(isFlyer,name);
		else
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_Holo_Dialog));
	    	builder.setCancelable(true);
	    	String msg = "Your device seems to be struggling to render this element. "+
	    			" Using this element on your device may result in sub-optimal game experience.";
	    	builder.setMessage(msg);
	    	
	    	//Set Right Button
	    	builder.setPositiveButton(R.string.confirm_buy, new DialogInterface.OnClickListener() {
	    		public void onClick(DialogInterface dialog, int which)
	    		{
	    			offerBuyAll(isFlyer,name);
	    		}
	    		});
	    	
	    	//Set Left Button
	    	builder.setNegativeButton(R.string.cancel_buy,new DialogInterface.OnClickListener() {
	    		public void onClick(DialogInterface dialog, int which)
	    		{
	    			dialog.dismiss();
	    		}
	    		});
	    	
	    	AlertDialog alert = builder.create();
	  		alert.show();
		}
	}
	
    /**
     * The game services helper always sees the result first; the Activity's default handling runs
     * only when the purchase helper does not claim it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Pass on the activity result to the helper for handling
        
        Log.d("deviousflyer:purchase", "onActivityResult(" + requestCode + "," + resultCode + "," + data);
    	go.mGameHelper.onActivityResult(requestCode, resultCode, data);
        if (!pm.mHelper.handleActivityResult(requestCode, resultCode, data)) {
            // not handled, so handle it ourselves
            super.onActivityResult(requestCode, resultCode, data);
        }
        else {
            Log.d("deviousflyer:purchase", "onActivityResult handled by IABUtil.");
        }
    }
    
    //END PURCHASING
	
	
	@SuppressLint("NewApi")
	public void setShaded(boolean s)
	{
		// Raises the shade view's alpha to 0.6 to dim the scene behind menus, and sets it to 0 to
		// hide it. Any exception from these calls is ignored.
		LinearLayout shadeView = (LinearLayout)findViewById(R.id.shader);
		try{
			if(s)
				// API 11
				shadeView.setAlpha(0.6f);
			else
				// API 11
				shadeView.setAlpha(0.00f);
			shadeView.setBackgroundColor(0xFF000000);
		}
		catch(Exception e){}
	}
	
	/**
	 * The current scene's initialisation is aborted before the new scene is set, and the scale
	 * returns to 1.0 so automatic adjustment starts over for the new scene.
	 */
	public void switchToScene(int s)
	{
		go.scene.abortInit();
		go.setScene(s);
		setResolutionScale(1.0f);
		selectedScene = s;
		switchToScene();
	}
	public void switchToScene()
	{
		go.drawScene = true;
		go.drawFlyer = false;
		go.gameLogic = false;
		lt.setToPreview();
		go.play();
		
		// Resets the logic thread so the scene preview starts afresh.
		lt.reset();
		
		sl.resume();
		switchViewSelection();
		// A locked scene is dimmed and marked with the purchase image.
		if(!(go.scenesEnabled[selectedScene]))
		{
			setShaded(true);
			((ImageView)findViewById(R.id.purchasemark)).setImageResource(R.drawable.purchase);
		}
		else
		{
			setShaded(false);
			((ImageView)findViewById(R.id.purchasemark)).setImageResource(0);
		}
		TextView title = (TextView) findViewById(R.id.selectionTitle);
		title.setText(go.scene.name);
		TextView details = (TextView) findViewById(R.id.selectionDetails);
		
		// High scores are stored in thousandths; 12345 is shown as 12.3.
		details.setText("Orientation: "+(go.camLockedToFlyer() ? "Fixed" : "Free")+
				"\nHighscore: "+
				String.format("%.1f", go.highScores[selectedScene] / 1000.0f)+
				(go.scene.special != null ? "\n"+go.scene.special : "")+"\n\n"+go.scene.description);
		
		if(sceneIdxOffset(selectedScene,-1) != -1)
			showButton(Btn.LEFT,R.drawable.left_arrow,R.id.leftArrowButtons,dip(70),true);
		else
			showButton(Btn.LEFT,0,R.id.leftArrowButtons,dip(70),false);
		if(go.scenesEnabled[selectedScene])
			showButton(Btn.SELECT,"Select",R.id.selectionButtons,dip(20));
		else
			showButton(Btn.SELECT,"Buy",R.id.selectionButtons,dip(20));
		if(sceneIdxOffset(selectedScene,1) != -1)
			showButton(Btn.RIGHT,R.drawable.right_arrow,R.id.rightArrowButtons,dip(70),true);
		else
			showButton(Btn.RIGHT,0,R.id.rightArrowButtons,dip(70),false);
		// The leaderboard button appears only for unlocked scenes and only while signed in.
		if(go.scenesEnabled[selectedScene] && go.mGameHelper.isSignedIn())
			showButton(Btn.LEADERBOARD,"Leaderboard",R.id.selectionmenu);
	}
	public void switchToFlyer(int f)
	{
		go.setFlyer(f);
		selectedFlyer = f;
		switchToFlyer();
	}
	/**
	 * Only the flyer is drawn. A locked flyer also loses the surface touch listener, so its
	 * preview can't be steered until it is bought.
	 */
	public void switchToFlyer()
	{
		go.drawFlyer = true;
		go.drawScene = false;
		go.gameLogic = false;
		switchViewSelection();
		if(!go.flyersEnabled[selectedFlyer])
		{
			setShaded(true);
			((ImageView)findViewById(R.id.purchasemark)).setImageResource(R.drawable.purchase);
			go.glSurface.setOnTouchListener(null);
		}
		else
		{
			setShaded(false);
			((ImageView)findViewById(R.id.purchasemark)).setImageResource(0);
			go.glSurface.setOnTouchListener(co);
		}

		// Clears the explosion flag so the flyer preview appears intact.
		go.isExplosion = false;
		go.setPreview(true);
		go.play();
		
		sl.resume();
		
		TextView title = (TextView) findViewById(R.id.selectionTitle);
		title.setText(go.flyer.name);
		TextView details = (TextView) findViewById(R.id.selectionDetails);
		// Wingspan is the bounding width times 100, truncated: 0.456 shows as 45.
		details.setText("Wingspan: "+(int)(go.flyer.getBoundingX()*100)+"\nAgility: "+go.flyer.agility
				+(go.flyer.special != null ? "\n"+go.flyer.special : "")+"\n\n"+go.flyer.description);
		
		if(flyerIdxOffset(selectedFlyer,-1) != -1)
			showButton(Btn.LEFT,R.drawable.left_arrow,R.id.leftArrowButtons,dip(70),true);
		else
			showButton(Btn.LEFT,0,R.id.leftArrowButtons,dip(70),false);
		if(go.flyersEnabled[selectedFlyer])
			showButton(Btn.SELECT,"Select",R.id.selectionButtons,dip(20));
		else
			showButton(Btn.SELECT,"Buy",R.id.selectionButtons,dip(20));
		if(flyerIdxOffset(selectedFlyer,1) != -1)
			showButton(Btn.RIGHT,R.drawable.right_arrow,R.id.rightArrowButtons,dip(70),true);
		else
			showButton(Btn.RIGHT,0,R.id.rightArrowButtons,dip(70),false);
	}
	
	public void switchToSettings()
	{
		// Opens the separate preferences screen; changes come back through
		// onSharedPreferenceChanged.
		Intent myIntent = new Intent(Run.this, Preferences.class);
	    Run.this.startActivity(myIntent);
	}
	
	/**
	 * Picks an enabled flyer and an enabled scene at random by rejection sampling, then applies
	 * the result to whichever screen is shown. On the menu both picks are saved; on a picker only
	 * the preview changes.
	 */
	public void shakeRandomize()
	{
		((Vibrator)getSystemService(Context.VIBRATOR_SERVICE)).vibrate(500);
		
		// The current one is picked again only when it is the only one enabled.
		int f;
		do{
			f = Util.randInt(go.numFlyers);
		}while(!go.flyersEnabled[f] || (f == selectedFlyer && countEnabled(go.flyersEnabled) > 1));
		
		int s;
		do{
			
			s = Util.randInt(go.numScenes);
		}while(!go.scenesEnabled[s] || (s == selectedScene && countEnabled(go.scenesEnabled) > 1));
		
		if(curLoc == NavLoc.FLYER)
		{
			switchToFlyer(f);
			Toast.makeText(this, "Randomized Flyer", Toast.LENGTH_SHORT).show();
		}
		if(curLoc == NavLoc.SCENE)
		{
			switchToScene(s);
			Toast.makeText(this, "Randomized Scene", Toast.LENGTH_SHORT).show();
		}
		if(curLoc == NavLoc.MENU)
		{	
			go.setFlyer(f);
			selectedFlyer = f;
			go.setValue(false,"curFlyer",go.curFlyerId.ordinal());
			go.setScene(s);
			setResolutionScale(1.0f);
			selectedScene = s;
			go.setValue(false,"curScene",go.curSceneId.ordinal());
			// switchTo would return early because curLoc is already MENU, so the menu is cleared
			// and rebuilt directly.
			clearButtons();
			switchToMenu();
			Toast.makeText(this, "Randomized Flyer and Scene", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Counts the true entries; used to decide whether the current item may be skipped.
	 */
	private static int countEnabled(boolean[] enabled)
	{
		int n = 0;
		for(boolean e : enabled)
			if(e) n++;
		return n;
	}

	/**
	 * The month is zero-based in this constructor, so a month argument of 2 means the third month;
	 * the comparison uses the current time, while the target is midnight of that day.
	 */
	boolean dateIsBefore(int year,int month,int day)
	{ //EXAMPLE : dateIsBefore(2014,2,1);
		@SuppressWarnings("deprecation")
		Date today = new Date();
		// the deprecated Date constructor counts years from 1900
		@SuppressWarnings("deprecation")
		Date target = new Date(year - 1900,month,day);
		return today.before(target);
	}
	
	void processPromo(String p)
	{
		// Lowercasing first makes codes case-insensitive; codes are matched only by their string
		// hash.
		int phsh = p.toLowerCase().hashCode();
		Log.i(TAG,"Promo "+phsh+" entered");
		switch(phsh)
		{
		case 515252794: //Full Unlock JANUARY BETA
			go.setValue(true,"promo_beta_january",1);
			Toast.makeText(this, "Promo January Beta : Full Unlock", Toast.LENGTH_SHORT).show();
			break;
		case 1563084819:
			go.setValue(true,"promo_beta_march",1);
			Toast.makeText(this, "Promo March Beta : Full Unlock", Toast.LENGTH_SHORT).show();
			break;
		case 2036301872: //Full Unlock
			go.setValue(true,"promo_full_unlock",1);
			Toast.makeText(this, "Promo full unlock", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
		// Flags are reapplied at once so a valid code takes effect without a restart.
		loadPromos();
	}
	
	/**
	 * Applies at most one matching promo flag. Any match forces the purchase manager to treat
	 * every item as owned and stores that state. The two time-limited flags count only before
	 * their cutoff, and none of these branches clears the override.
	 */
	void loadPromos()
	{
		if(go.getValue(true,"promo_full_unlock") == 1)
		{
			pm.override_ownall = true;
			pm.updateAndStore();
		}
		else if(go.getValue(true,"promo_beta_january") == 1 && dateIsBefore(2014,2,1))
		{
			pm.override_ownall = true;
			pm.updateAndStore();
		}
		else if(go.getValue(true,"promo_beta_march") == 1 && dateIsBefore(2014,4,1))
		{
			pm.override_ownall = true;
			pm.updateAndStore();
		}
	}
	
	//AUDIO FOCUS
	AudioManager.OnAudioFocusChangeListener afChangeListener;
	/**
	 * Must run before requestAudioFocus, because the listener stored here is what gets registered.
	 */
	void createAudioFocusLiseneter()
	{
	    afChangeListener = new AudioManager.OnAudioFocusChangeListener() {
		public void onAudioFocusChange(int focusChange) {
			AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		    // A transient loss only pauses the music. A permanent loss also gives up focus, so
		    // play resumes only after a new request.
		    if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
		    	go.mt.pause();
		    } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
		    	go.mt.play();
		    } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
		        go.mt.pause();
		        am.abandonAudioFocus(afChangeListener);
		    }
		}
	    };
	}

	void requestAudioFocus()
	{
        // Request audio focus for playback
		AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // The listener must be the same object that releaseAudioFocus abandons.
        am.requestAudioFocus(afChangeListener,
                // Use the music stream.
                AudioManager.STREAM_MUSIC,
                // Request permanent focus.
                AudioManager.AUDIOFOCUS_GAIN);
	}
	void releaseAudioFocus()
	{
		AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        am.abandonAudioFocus(afChangeListener);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean handled = true;
		// Returns true for BACK and MENU, which stops the system from acting on them (BACK would
		// otherwise close the Activity); other keys return false.
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			if(!keyBlock)
			{
				keyBlock = true;
				switch(curLoc)
				{
				case MENU:
					finish();
					break;
				case INGAME:
					if(go.isPaused())
						switchTo(NavLoc.MENU);
					else
						switchTo(NavLoc.PAUSED);
					break;
				case PAUSED:
					switchTo(NavLoc.INGAME);
					// falls through to return to the menu
				case SCENE:
					// The previewed item is saved only if it is unlocked; otherwise switchToMenu
					// reloads the earlier saved choice.
					if(go.scenesEnabled[selectedScene])
						go.setValue(false,"curScene",go.curSceneId.ordinal());
					clearButtons();
					switchTo(NavLoc.MENU);
					break;
				case FLYER:
					if(go.flyersEnabled[selectedFlyer])
						go.setValue(false,"curFlyer",go.curFlyerId.ordinal());
					clearButtons();
					switchTo(NavLoc.MENU);
					break;
				default:
					break;
				}
			}
		}
		else if (keyCode == KeyEvent.KEYCODE_MENU)
		{
			switch(curLoc)
			{
			case INGAME:
				if(go.isPaused())
					switchTo(NavLoc.MENU);
				else
					switchTo(NavLoc.PAUSED);
				break;
			default:
				break;
			}
		}
		else handled = false;
		return handled;
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		if(keyCode == KeyEvent.KEYCODE_BACK)
			keyBlock = false;
		return true;
    }
	
	@Override
	public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
		// The control method is stored as a string: "0" means touch, anything else means tilt,
		// which also recalibrates.
		int cm = Integer.parseInt(prefs.getString("control_method", "0"));
		if(cm == 0)
			co.mode = ControlObject.CtrlMode.TOUCH;
		else
		{
			co.mode = ControlObject.CtrlMode.TILT;
			co.calibrate();
		}
		
		// Works as a one-shot trigger. The flag is reset before the scores are cleared. The commit
		// calls this listener again, but by then the flag is false, so the clear happens once.
		if(prefs.getBoolean("clear_high_scores",false))
		{
			Log.i(TAG, "run clearing high scores");
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("clear_high_scores",false);
			editor.commit();
			go.clearHighScores();
		}
		// One-shot trigger, reset the same way before the bundle purchase starts.
		if(prefs.getBoolean("buy_all_pref",false))
		{
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("buy_all_pref",false);
			editor.commit();
			purchase(false,"buy_all");
		}
		go.invert_y_control = prefs.getBoolean("invert_y_control",false);
		// On first run, touch guides default to on when the control area is shorter than the
		// screen, and that choice is saved as the preference.
		if(go.getValue(true,"first_time") == 0)
		{
			showTouchGuides = (go.controlHeight < go.screenHeight);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("show_touch_guides",showTouchGuides);
			editor.commit();
			go.setValue(true,"first_time",1);
		}
		else
		{
			showTouchGuides = prefs.getBoolean("show_touch_guides",false);
		}
		
		auto_adjust_render = prefs.getBoolean("auto_adjust_render",true);
		float res_sc = Float.parseFloat(prefs.getString("resolution_scale", "-1.0"));
		// -1 (the default when unset) and 0 leave the current resolution scale unchanged.
		if(res_sc == -1.0 || res_sc == 0.0)
		{
			//Do nothing
		}
		else
		{
			setResolutionScale(res_sc);
		}
		go.camera_orientation_override = Integer.parseInt(prefs.getString("camera_orientation", "0"));
		go.teachme = (prefs.getInt("teach_me", 1) == 1);
		
		if(key.equals("promo_code"))
		{
			String promo = prefs.getString("promo_code", "");
			processPromo(promo);
		}
		
		// Runs on every preference change, including the startup call.
		go.requestBackup();
	}


	@Override
	public void onSignInFailed() {
        Log.i(TAG, "Game Services Sign In Failed");
	}


	@Override
	public void onSignInSucceeded() {

        Log.i(TAG, "Game Services Sign In Succeeded");
		// If the menu is showing, it is rebuilt so the sign-in button disappears. Setting curLoc
		// to LOADING first stops switchTo from returning early.
		go.publishLeaderboards();
		if(curLoc == NavLoc.MENU)
		{
			curLoc = NavLoc.LOADING;
			switchTo(NavLoc.MENU);
		}
	}

	/**
	 * Shows the rating dialog at most once. The install date is recorded the first time this runs,
	 * and the dialog appears once 5 or more days have passed; 6 days after install it shows, 4
	 * days after it does not.
	 */
	public void checkRatePrompt()
	{
		if(go == null) return;
		if(go.getValue(true,"did_rate_prompt_once") == 1) return;
		Date d = Util.stringToDate(go.getString(true,"install_date"));
		if(d == null)
		{
			d = new Date();
			go.setString(true,"install_date", Util.dateToString(d));
		}
		int daysPassed = Util.daysBetween(d,new Date());
		if(daysPassed >= 5)
		{
			// The flag is set before the dialog is shown, so closing it or leaving the app still
			// counts as the one prompt.
			go.setValue(true,"did_rate_prompt_once",1);
			AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(
					this, android.R.style.Theme_Holo_Dialog));
	    	builder.setCancelable(true);
	    	builder.setTitle(R.string.rate_prompt_title);
	    	builder.setMessage(R.string.rate_prompt_message);
	    	
	    	//Set Left Button
	    	builder.setNegativeButton("Not now", new DialogInterface.OnClickListener() {
	    		public void onClick(DialogInterface dialog, int which)
	    		{
	    			dialog.dismiss();
	    		}
	    		});
	    	
	    	//Set Right Button
	    	builder.setPositiveButton("Rate it!", new DialogInterface.OnClickListener() {
	    		public void onClick(DialogInterface dialog, int which)
	    		{
	    			Uri uri = Uri.parse("market://details?id=com.galvelio.deviousFlyer");
	    			Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
	    			// If no activity handles the store link, the same page is opened as a web
	    			// address instead.
	    			try {
	    			    startActivity(goToMarket);
	    			} catch (ActivityNotFoundException e) {
	    			    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
	    			        "http://play.google.com/store/apps/details?id=com.galvelio.deviousFlyer")));
	    			}
	    			dialog.dismiss();
	    		}
	    		});
	    	final AlertDialog alert = builder.create();
	    	// Touching outside or pressing back cancels the dialog, and the cancel listener
	    	// dismisses it.
	    	alert.setCanceledOnTouchOutside(true);
	    	alert.setOnCancelListener(new DialogInterface.OnCancelListener() {
				
				@Override
				public void onCancel(DialogInterface arg0) {
	    			alert.dismiss();
				}
			});
	  		alert.show();
		}
	}
}
