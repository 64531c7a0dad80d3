/*
 * Runs the flying game's per-tick logic on an Android Handler, using two self-reposting runnables:
 * physics every go.TARGET_FRAME_TIME ms and controls every 30 ms. A mode machine moves from the
 * PAN_AROUND intro to NORMAL play, then to PAN_BACK after a crash, then either to a high-score
 * dialog or straight back to PAN_AROUND. Physics advances speed, score and phase timers and
 * detects collisions. Control smooths the ControlObject inputs into camera, flyer and movement
 * vectors on the shared GameObjects. A chain of tutorial dialogs, each step opening the next, is
 * started from setToNormal when the teach flag is set.
 */
package com.galvelio.deviousFlyer;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class LogicThread implements Runnable {

	private final String TAG = "deviousflyer";

	/**
	 * Only NORMAL lets updateScene advance the game. HIGHSCORE_DIALOG has no branch in
	 * updateControl, so the game sits idle until a dialog callback calls setToPanAround.
	 */
	private enum Mode {
		NORMAL, PAN_AROUND, PAN_BACK, HIGHSCORE_DIALOG
	};

	private GameObjects go;
	private Context context;
	private ControlObject co;

	protected final Handler mHandler = new Handler();
	/**
	 * Wrapped in fields so the same instance can be posted and later removed by identity with
	 * removeCallbacks.
	 */
	protected final Runnable mControlPeriodic = new Runnable() {
		@Override
		public void run() {
			updateControlPeriodicCall();
		}
	};
	protected final Runnable mPhysicsPeriodic = new Runnable() {
		@Override
		public void run() {
			updatePhysicsPeriodicCall();
		}
	};

	/**
	 * The delay counter is decremented once per control tick. So PAN_AROUND_STEPS of 66 is about
	 * 66 × 30 = 1980 ms, and PAN_BACK_STEPS of 83 is about 2490 ms, plus any Handler drift.
	 */
	protected final long CONTROL_RATE = 30; // 30ms between iterations

	protected final long PAN_AROUND_STEPS = 66;
	protected final long PAN_BACK_STEPS = 83;
	boolean pauseAfterPan = false;

	/**
	 * The Smooth values are low-passed raw inputs. The Net values accumulate the camera
	 * orientation in degrees and are used only while the camera is locked to the flyer.
	 */
	private float mBankSmooth = 0, mPitchSmooth = 0;
	private float mBankNet = 0, mPitchNet = 0;

	private final float MAX_PITCH = 8.0f;
	private final float MAX_BANK = 8.0f;
	private final float PITCH_CLAMP = 15.0f;
	/**
	 * Smoothing weight: smooth = (old × 15 + input) / 16. Each tick moves 1/16 of the way to the
	 * input, so from 0 with a constant input of 1 it reads 0.0625 after one tick.
	 */
	private final float CONTROL_MOMENTUM = 15.0f;

	private final float PAN_BACK_SPEED = 10.0f;

	/**
	 * Measured in summed frame times, not wall time. With 33 ms frames, delayTillPhaseup first
	 * goes below zero after 304 ticks (304 × 33 = 10032).
	 */
	private final int TIME_BETWEEN_PHASEUP = 10000;
	private int delayTillPhaseup = TIME_BETWEEN_PHASEUP;

	float frameTime = 0;
	float lastDrawTime = 0;
	int mod = 0;

	private long delay;
	private Mode curMode;

	private float currentSpeed;
	/**
	 * Per-physics-tick speed increase, chosen so the initial speed is added again over 120000 ms
	 * of frame time. At 33 ms frames, 120000L / 33 = 3636 ticks by integer division.
	 */
	private float ACCELERATION;

	public LogicThread(Context c, GameObjects g, ControlObject mco) {
		context = c;
		go = g;
		co = mco;
		currentSpeed = go.scene.getInitialSpeed();
		ACCELERATION = currentSpeed / (120000L / go.TARGET_FRAME_TIME);
	}

	/**
	 * Restores only the speed; mode, acceleration and orientation are left as they are.
	 */
	public void reset() {
		currentSpeed = go.scene.getInitialSpeed();
	}

	/**
	 * An fr of 0 throws ArithmeticException from the integer division. ACCELERATION is recomputed
	 * only when nonzero, so the pan and preview modes that zero it stay at constant speed. It is
	 * recomputed from currentSpeed, so a mid-game call bases the rate on the speed already
	 * reached.
	 */
	public void setTargetFrameRate(int fr) {
		go.TARGET_FPS = fr;
		go.TARGET_FRAME_TIME = 1000 / go.TARGET_FPS;
		if (ACCELERATION != 0) {
			ACCELERATION = currentSpeed / (120000L / go.TARGET_FRAME_TIME);
		}
	}

	/**
	 * Intro setup: resets speed and score, and zeroes acceleration and smoothing so a new run
	 * starts level. The camera is placed at the starting point of the eased pan computed in
	 * updateControl.
	 */
	public void setToPanAround() {
		delay = PAN_AROUND_STEPS;
		curMode = Mode.PAN_AROUND;

		go.cameraDirection = new Vecf(20, 0, 0);
		go.cameraPosition = new Vecf(0f, 0.3f, 1);
		currentSpeed = go.scene.getInitialSpeed();
		go.moveDirection = new Vecf(0, 0, currentSpeed);
		ACCELERATION = 0;
		mBankSmooth = 0;
		mPitchSmooth = 0;
		go.score = 0;

		go.reset();
	}

	/**
	 * Switching to play sets the acceleration. With the teach flag set, it stores teach_me as 0,
	 * pauses, and opens the tutorial with playOnFinish true, so leaving any step resumes play.
	 */
	public void setToNormal() {
		delay = 0;
		curMode = Mode.NORMAL;

		go.camLockedToFlyer();
		go.cameraPosition = new Vecf(0f, 0.0f, 1);
		go.cameraDirection = new Vecf();
		currentSpeed = go.scene.getInitialSpeed();
		ACCELERATION = currentSpeed / (120000L / go.TARGET_FRAME_TIME);
		
		if (go.teachme) {
			go.setValue(true, "teach_me", 0);
			go.pause();
			teachMe(true);
		}
	}

	/**
	 * Puts the game in NORMAL mode but with zero acceleration, so speed stays at the scene's
	 * initial value. Net orientation is cleared.
	 */
	public void setToPreview() {
		delay = 0;
		curMode = Mode.NORMAL;

		go.cameraPosition = new Vecf(0f, 0.0f, 1);

		go.cameraDirection = new Vecf();
		mBankNet = 0;
		mPitchNet = 0;
		currentSpeed = go.scene.getInitialSpeed();
		ACCELERATION = 0;
	}

	/**
	 * Enters PAN_BACK by pushing the movement backwards along z. updateControl scales this by 0.97
	 * per tick, so after 83 ticks it has decayed to roughly -10 × 0.97^83 ≈ -0.8.
	 */
	public void collision() {
		Log.i(TAG, "Collision");
		go.makeExplosion();
		curMode = Mode.PAN_BACK;
		go.moveDirection = new Vecf(0, 0, -10);
		delay = PAN_BACK_STEPS;

		((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE))
				.vibrate(200);
	}

	/**
	 * Called on each physics tick. Does nothing while paused or outside NORMAL, so pans and
	 * dialogs freeze speed, score and phase timers.
	 */
	public void updateScene() {
		if (!go.isPaused() && curMode == Mode.NORMAL) {
			currentSpeed += ACCELERATION;

			// check if we are about to phaseup
			delayTillPhaseup -= go.TARGET_FRAME_TIME;
			if (delayTillPhaseup < 0) {
				go.scene.advancePhase();
				delayTillPhaseup = TIME_BETWEEN_PHASEUP;
			}

			// if the level requires you to not crash
			if(go.scene.timeIsScore){
				go.score += go.TARGET_FRAME_TIME;
			} else {
				go.score = go.scene.getSceneScore() * 1000;
				if(go.timeLeft > 0){
					go.timeLeft -= go.TARGET_FRAME_TIME;
					if(go.timeLeft <= 0){
						collision();
					}
				}
			}
			go.te.setNumber(go.score/1000);

			// Collisions reported by go.update() only end the run when gameLogic is on.
			if (go.update()) { // SOMETHING HAS COLLIDED
				if (go.gameLogic) {
					collision();
				}
			}

		}
	}

	/**
	 * Removes both pending posts; startPeriodicCall must be called again to resume ticking.
	 */
	public void stopPeriodicCall() {
		mHandler.removeCallbacks(mControlPeriodic);
		mHandler.removeCallbacks(mPhysicsPeriodic);
	}

	public void startPeriodicCall() {
		mHandler.postDelayed(mPhysicsPeriodic, go.TARGET_FRAME_TIME);
		mHandler.postDelayed(mControlPeriodic, CONTROL_RATE);
	}

	public void updatePhysicsPeriodicCall() {
		// Dropping any other pending post first means a repeated startPeriodicCall cannot leave
		// two chains of this runnable running.
		mHandler.removeCallbacks(mPhysicsPeriodic);

		// The loop keeps rescheduling itself before initialisation; it just skips the work.
		if (go.inited) {
			updateScene();
		}

		// Reposted so function can be called again
		mHandler.postDelayed(mPhysicsPeriodic, go.TARGET_FRAME_TIME);
		
		DeviousDebug.printDebug();
	}

	public void updateControlPeriodicCall() {
		mHandler.removeCallbacks(mControlPeriodic);

		if (go.inited) {
			updateControl();
		}

		mHandler.postDelayed(mControlPeriodic, CONTROL_RATE);
	}

	/**
	 * Runs once per control tick. delay keeps decreasing in every mode, so in NORMAL it goes
	 * negative and the switch falls to default each tick.
	 */
	public void updateControl() {
		if (!go.isPaused()) {
			// advance position 1 frame
			delay -= 1;
			// if its time to advance scene
			if (delay <= 0) {
				switch (curMode) {
				case PAN_AROUND:
					setToNormal();
					break;
				case PAN_BACK:
					// End of the crash pan: the phase timer and net orientation are reset, and the
					// score is submitted before the high-score check.
					delayTillPhaseup = TIME_BETWEEN_PHASEUP;

					mBankNet = 0;
					mPitchNet = 0;

					go.submitScore();
					if (go.isHighScore()) {
						// Leaving PAN_BACK here stops the switch from rebuilding this dialog on
						// every tick while it is open. Each exit (negative button, positive button
						// or cancel) leads to setToPanAround.
						curMode = Mode.HIGHSCORE_DIALOG;
						// DIALOG AND RETURN TO PANAROUND
						AlertDialog.Builder builder = new AlertDialog.Builder(
								new ContextThemeWrapper(context,
										android.R.style.Theme_Holo_Dialog));
						builder.setCancelable(true);
						// Shown with one decimal: a score of 12345 reads "12.3".
						String msg = "Awesome!! "
								+ String.format("%.1f", go.score / 1000f)
								+ " is a personal High Score for this level!!";
						String pos;
						// The label is chosen when the dialog is built, but the click handler
						// checks sign-in again when pressed.
						if (go.mGameHelper.isSignedIn()) {
							pos = "View Leaderboard";
						} else {
							msg += "\n\nTo share scores and view leaderboards, sign in below";
							pos = "Sign In";
						}
						builder.setMessage(msg);
						builder.setNegativeButton(R.string.continue_highscore,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
										setToPanAround();
									}
								});
						builder.setPositiveButton(pos,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										// Starts the intro pan before opening the leaderboard or
										// sign-in flow.
										setToPanAround();
										if (go.mGameHelper.isSignedIn()) {
											go.viewLeaderboard(go.ghPublishBoard);
										} else {
											go.gameServicesSignIn();
										}
									}
								});
						final AlertDialog alert = builder.create();
						// Touching outside cancels the dialog, and the cancel listener then starts
						// the pan like the buttons do.
						alert.setCanceledOnTouchOutside(true);
						alert.setOnCancelListener(new DialogInterface.OnCancelListener() {
							public void onCancel(DialogInterface arg0) {
								setToPanAround();
							}
						});
						alert.show();
					} else {
						setToPanAround();
					}
					// GOTO PANAROUND
					break;
				default:
					break;
				}
			}

			if (curMode == Mode.NORMAL) {
				float mBank = 0, mPitch = 0;
				// With gameLogic off the inputs stay 0, so the smoothed values decay toward level
				// flight.
				if (go.gameLogic) {
					mBank = co.bank;
					if (go.invert_y_control) {
						mPitch = -co.pitch;
					} else {
						mPitch = co.pitch;
					}
				}
				mBankSmooth = (mBankSmooth * (CONTROL_MOMENTUM) + mBank)
						/ (CONTROL_MOMENTUM + 1);
				mPitchSmooth = (mPitchSmooth * (CONTROL_MOMENTUM) + mPitch)
						/ (CONTROL_MOMENTUM + 1);

				if (go.camLockedToFlyer()) {
					// m(Bank|Pitch)Net keep track of
					// accurate record of the camera orientation
					mBankNet += -MAX_BANK * 0.05f * agility() * mBank;
					float cosBankNet = (float) Math.cos(Math.toRadians(mBankNet));
					float sinBankNet = (float) Math.sin(Math.toRadians(mBankNet));
					// Pitch builds at 0.1 × agility × input degrees per tick and is clamped to
					// ±15°.
					mPitchNet += (MAX_PITCH * 0.0125f) * agility() * mPitch;
					mPitchNet = Math.min(Math.max(mPitchNet, -PITCH_CLAMP),
							PITCH_CLAMP);

					// The flyer gets an extra lean from the smoothed inputs on top of the camera's
					// net angles: 2 × agility for pitch and 3 × agility for bank. Only the pitch
					// is clamped.
					float mFlyerPitchNet = mPitchNet + (MAX_PITCH * 0.25f)
							* agility() * mPitchSmooth;
					float mFlyerBankNet = mBankNet + -(MAX_BANK * 0.375f)
							* agility() * mBankSmooth;
					mFlyerPitchNet = Math.min(Math.max(mFlyerPitchNet,
							-PITCH_CLAMP), PITCH_CLAMP);

					// Pitch is split across the first two axes by the cosine and sine of the net
					// bank, so the pitch direction turns with the bank.
					go.cameraDirection = new Vecf(-mPitchNet * cosBankNet,
							mPitchNet * sinBankNet, mBankNet);

					go.flyerDirection = new Vecf(-mFlyerPitchNet * cosBankNet,
							mFlyerPitchNet * sinBankNet, mFlyerBankNet);

					// Sideways and vertical drift come from the net pitch rotated by the bank;
					// forward motion is the current speed.
					go.moveDirection = new Vecf(-mPitchNet * sinBankNet,
							-mPitchNet * cosBankNet, currentSpeed);

				} else {
					// Unlocked camera: the flyer leans only from the smoothed inputs. bank()
					// chooses whether bank input turns it about the third or the second axis.
					if (go.flyer.bank()) {
						// banking along y space
						go.flyerDirection = new Vecf(-(MAX_PITCH * 0.375f)
								* agility() * mPitchSmooth, 0, -(MAX_BANK * 0.75f)
								* agility() * mBankSmooth);

					} else {
						// banking along x space
						go.flyerDirection = new Vecf(-(MAX_PITCH * 0.375f)
								* agility() * mPitchSmooth, -(MAX_PITCH * 0.375f)
								* agility() * mBankSmooth, 0);
					}
					// Drift follows the smoothed inputs directly, at 2 × agility per unit input,
					// and the camera direction is zeroed.
					go.moveDirection = new Vecf((MAX_BANK * 0.25f) * mBankSmooth
							* agility(), -(MAX_PITCH * 0.25f) * mPitchSmooth
							* agility(), currentSpeed);
					go.cameraDirection = new Vecf();
				}
			} else if (curMode == Mode.PAN_BACK) {
				go.moveDirection = go.moveDirection.times(0.97f);
				go.explosion.postCrashAdvance();
			} else if (curMode == Mode.PAN_AROUND) {
				go.scene.update(go.flyer, false);
				// Cubic ease for the intro pan: delay counts down from PAN_AROUND_STEPS (66), so
				// modsteps goes from 66 (66^3 / 66^2) to 0. The camera swings from 30 to 0 degrees
				// of pitch and from 130 to 0 degrees of yaw, slowing as it nears the flyer.
				float modsteps = (delay * delay * delay) / ((float) PAN_AROUND_STEPS * PAN_AROUND_STEPS);
				float xdeg = modsteps * (30f / PAN_AROUND_STEPS);
				float ydeg = modsteps * (130f / PAN_AROUND_STEPS);

				// Puts the camera on a unit circle by yaw, raised by the sine of the pitch. At
				// delay 66 it is about (-0.77, 0.5, -0.64); at delay 0 it is (0, 0, 1), the
				// position setToNormal uses.
				float xpos = -(float) Math.sin((Math.toRadians(ydeg)));
				float zpos = (float) Math.cos(Math.toRadians(ydeg));
				float ypos = (float) Math.sin(Math.toRadians(xdeg));

				go.cameraPosition = new Vecf(xpos, ypos, zpos);
				go.cameraDirection = new Vecf(xdeg, ydeg, 0);
			}
		}
	}

	/**
	 * Maps flyer.agility linearly: 0 gives 4, 5 gives 6, and 10 gives 8.
	 */
	public float agility() {
		return (go.flyer.agility / 10f) * 4f + 4f;
	}

	/**
	 * new Handler() is bound to the Looper of the thread that built this object. Both periodic
	 * calls therefore run on that thread, whatever thread calls run.
	 */
	public void run() {
		startPeriodicCall();
	}
	
	/* TUTORIAL CODE */
	
	// BUILDER
	public void teachBuilder(final boolean playOnFinish, int title, int msg, int leftBut, int rightBut,
			DialogInterface.OnClickListener leftButAct, DialogInterface.OnClickListener rightButAct){
		// leftBut is the negative button and rightBut the positive one. Cancelling by back or
		// outside touch resumes play when playOnFinish is set.
		AlertDialog.Builder builder = new AlertDialog.Builder(
				new ContextThemeWrapper(context, android.R.style.Theme_Holo_Dialog));
		builder.setCancelable(true);
		builder.setTitle(title);
		builder.setMessage(msg);
		builder.setNegativeButton(leftBut, leftButAct);
		builder.setPositiveButton(rightBut, rightButAct);
		final AlertDialog alert = builder.create();
		alert.setCanceledOnTouchOutside(true);
		alert.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface arg0) {
				alert.dismiss();
				if (playOnFinish)
					go.play();
			}
		});
		alert.show();
	}
	
	// ROOT
	public void teachMe(final boolean playOnFinish){
		// Tutorial order: intro, two gameplay pages, a sign-in page, orientation, control method,
		// then touch pages 1–4 or tilt pages 1–3. Each close button resumes play when playOnFinish
		// is set.
		teachBuilder(playOnFinish, R.string.tutorial_intro_title, 
				R.string.tutorial_intro, R.string.tutorial_close, R.string.tutorial_start, 
						new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if (playOnFinish)
							go.play();
						dialog.dismiss();
					}
				}, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						teachGameplay(playOnFinish);
					}
				});
	}
	
	// GAMEPLAY 1/2
	public void teachGameplay(final boolean playOnFinish) {
		teachBuilder(playOnFinish, R.string.tutorial_gameplay_title,
				R.string.tutorial_gameplay1, R.string.tutorial_close, R.string.tutorial_next,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if (playOnFinish)
							go.play();
						dialog.dismiss();
					}
				}, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						teachGameplayTwo(playOnFinish);
					}
				});
	}
	
	// GAMEPLAY
	public void teachGameplayTwo(final boolean playOnFinish) {
		teachBuilder(playOnFinish, R.string.tutorial_gameplay_title,
				R.string.tutorial_gameplay2, R.string.tutorial_close, R.string.tutorial_next,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if (playOnFinish)
							go.play();
						dialog.dismiss();
					}
				}, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// The sign-in page shown depends on the sign-in state at the moment of the
						// click.
						if (go.mGameHelper.isSignedIn()){
							teachIsSignedIn(playOnFinish);
						} else {
							teachNotSignedIn(playOnFinish);
						}
					}
				});
	}
	
	// LEADERBOARD
	public void teachIsSignedIn(final boolean playOnFinish) {
		teachBuilder(playOnFinish, R.string.tutorial_gameplay_title,
				R.string.tutorial_gameplay3_signedin, R.string.tutorial_close, R.string.tutorial_next,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if (playOnFinish)
							go.play();
						dialog.dismiss();
					}
				}, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						teachOrientation(playOnFinish);
					}
				});
	}
	
	// NOT SIGNED IN
	public void teachNotSignedIn(final boolean playOnFinish) {
		teachBuilder(playOnFinish, R.string.tutorial_gameplay_title,
				R.string.tutorial_gameplay3_notsignedin, R.string.tutorial_signin, R.string.tutorial_next,
				new DialogInterface.OnClickListener() {
					// Starting sign-in still continues the tutorial to the orientation page.
					public void onClick(DialogInterface dialog, int which) {
						go.gameServicesSignIn();
						dialog.dismiss();
						teachOrientation(playOnFinish);
					}
				}, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						teachOrientation(playOnFinish);
					}
				});
	}
	
	// CAMERA ORIENTATION
	public void teachOrientation(final boolean playOnFinish){
		int msg;
		// Picks the message for camera_orientation_override values 0 and 1; any other value gets
		// the third message.
		if(go.camera_orientation_override == 0) {
			msg = R.string.tutorial_orientation_auto;
		} else if(go.camera_orientation_override == 1) {
			msg = R.string.tutorial_orientation_fixed;
		} else {
			msg = R.string.tutorial_orientation_free;
		}
		teachBuilder(playOnFinish, R.string.tutorial_orientation_title,
				msg, R.string.tutorial_change, R.string.tutorial_next,
				new DialogInterface.OnClickListener() {
					// Opens preferences at the camera orientation entry. This path neither
					// continues the tutorial nor calls go.play.
					public void onClick(DialogInterface dialog, int which) {
						Intent i = new Intent(context, Preferences.class);
						i.putExtra("open_to", "camera_orientation");
						context.startActivity(i);
					}
				}, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						teachControl(playOnFinish);
					}
				});
	}
	
	// CONTROL METHOD
	public void teachControl(final boolean playOnFinish){
		int msg;
		// Only TOUCH gets the touch text; every other mode is described as tilt.
		if(co.mode == ControlObject.CtrlMode.TOUCH) {
			msg = R.string.tutorial_control_touch;
		} else {
			msg = R.string.tutorial_control_tilt;
		}
		teachBuilder(playOnFinish, R.string.tutorial_control_title,
				msg, R.string.tutorial_change, R.string.tutorial_next,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						Intent i = new Intent(context, Preferences.class);
						i.putExtra("open_to", "control_method");
						context.startActivity(i);
					}
				}, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// The mode is read again on click, after the user may have changed it
						// through the preferences button.
						if(co.mode == ControlObject.CtrlMode.TOUCH){
							// touch:
							teachTouch1(playOnFinish);
						} else {
							// tilt:
							teachTilt1(playOnFinish);
						}
					}
				});
	}
	
	// Touch
	public void teachTouch1(final boolean playOnFinish){
		// genTeachDialog wires close and cancel; each step adds only the next-button action and
		// shows the dialog.
		final Dialog dialog = genTeachDialog(R.string.tutorial_touch1, R.drawable.base_position, playOnFinish);
		Button button2 = (Button)dialog.findViewById(R.id.button2);
		button2.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				dialog.dismiss();
				teachTouch2(playOnFinish);
			}
		});
		dialog.show();
	}
	
	public void teachTouch2(final boolean playOnFinish){
		final Dialog dialog = genTeachDialog(R.string.tutorial_touch2, R.drawable.touch_bank_right, playOnFinish);
		Button button2 = (Button)dialog.findViewById(R.id.button2);
		button2.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				dialog.dismiss();
				teachTouch3(playOnFinish);
			}
		});
		dialog.show();
	}
	
	public void teachTouch3(final boolean playOnFinish){
		final Dialog dialog = genTeachDialog(R.string.tutorial_touch3, R.drawable.touch_up, playOnFinish);
		Button button2 = (Button)dialog.findViewById(R.id.button2);
		button2.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				dialog.dismiss();
				teachTouch4(playOnFinish);
			}
		});
		dialog.show();
	}
	
	public void teachTouch4(final boolean playOnFinish){
		final Dialog dialog = genTeachDialog(R.string.tutorial_touch4, R.drawable.touch_down, playOnFinish);
		Button button2 = (Button)dialog.findViewById(R.id.button2);
		button2.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				// Last touch page: next ends the tutorial and resumes play if requested.
				dialog.dismiss();
				if (playOnFinish)
					go.play();
			}
		});
		dialog.show();
	}

	// Tilt
	public void teachTilt1(final boolean playOnFinish){
		final Dialog dialog = genTeachDialog(R.string.tutorial_tilt1, R.drawable.tilt_bank_right, playOnFinish);
		Button button2 = (Button)dialog.findViewById(R.id.button2);
		button2.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				dialog.dismiss();
				teachTilt2(playOnFinish);
			}
		});
		dialog.show();
	}
	
	public void teachTilt2(final boolean playOnFinish){
		final Dialog dialog = genTeachDialog(R.string.tutorial_tilt2, R.drawable.tilt_down, playOnFinish);
		Button button2 = (Button)dialog.findViewById(R.id.button2);
		button2.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				dialog.dismiss();
				teachTilt3(playOnFinish);
			}
		});
		dialog.show();
	}
	
	public void teachTilt3(final boolean playOnFinish){
		final Dialog dialog = genTeachDialog(R.string.tutorial_tilt3, R.drawable.tilt_up, playOnFinish);
		Button button2 = (Button)dialog.findViewById(R.id.button2);
		button2.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				dialog.dismiss();
				// Last tilt page: next ends the tutorial and resumes play if requested.
				if (playOnFinish)
					go.play();
			}
		});
		dialog.show();
	}
	
	/**
	 * Builds a titleless image-and-text dialog with close and cancel already handled. The caller
	 * must set button2's listener and call show.
	 */
	public Dialog genTeachDialog(int msgid, int resId, final boolean playOnFinish){
		final Dialog dialog = new Dialog(
				new ContextThemeWrapper(context, android.R.style.Theme_Holo_Dialog));
		
		// Android requires window features to be requested before setContentView.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.alert_image_dialog);
		dialog.setCancelable(true);
		ImageView img = (ImageView)dialog.findViewById(R.id.mainImage);
		img.setImageResource(resId);
		TextView tv = (TextView)dialog.findViewById(R.id.message);
		tv.setText(msgid);

		Button button1 = (Button)dialog.findViewById(R.id.button1);
		button1.setText(R.string.tutorial_close);
		button1.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				dialog.dismiss();
				if (playOnFinish)
					go.play();
			}
		});
		Button button2 = (Button)dialog.findViewById(R.id.button2);
		button2.setText(R.string.tutorial_next);

		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface arg0) {
				dialog.dismiss();
				if (playOnFinish)
					go.play();
			}
		});
		
		return dialog;
	}
	
	/* TUTORIAL CODE END */
	
}
