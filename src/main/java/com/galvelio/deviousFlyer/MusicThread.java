/*
 * Plays an optional one-shot intro track and then a looping track, using two MediaPlayer instances
 * held in static fields and so shared by every MusicThread. play(init, loop) rebuilds the players
 * only when the resource ids change, then starts whichever track should sound; startInit posts
 * mSwitchToLoop on a shared Handler to start the loop near the end of the intro. Sound starts only
 * while Util.music is true and block is false, and run does nothing.
 */
package com.galvelio.deviousFlyer;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;

public class MusicThread implements Runnable
{
  private static MediaPlayer imp, lmp;
  private Context context;
  public MusicThread(Context context){this.context = context;}
  // block this thread (keep it from playing music for any reason)
  public boolean block = true;
  /**
   * Resource ids of the current tracks; -1 means that slot has no track.
   */
  private int mInit = -1, mLoop = -1;
  protected static final Handler handler = new Handler();
  private final int CROSSFADE = 1;
  protected final Runnable mSwitchToLoop = new Runnable() {
    public void run() {
      // if we have a music track, play the loop
      if(Util.music && mLoop != -1)
        startLoop();
      else
        pause();
    }
  };
  private final String TAG = "deviousflyer";
  @Override
  public void run(){
  }
  public void pause()
  {
    // Cancels any pending intro-to-loop switch, so the loop cannot start after a pause.
    handler.removeCallbacks(mSwitchToLoop);
    if(imp != null && imp.isPlaying())
      imp.pause();
    if(lmp != null && lmp.isPlaying())
      lmp.pause();
  }
  private void initialize(int init, int loop){
    // The old players are released. An id of -1 means no track for that slot.
    if(imp != null)
      imp.release();
    imp = null; mInit = init;
    if(mInit != -1)
    {
      imp = MediaPlayer.create(context, mInit);
      imp.setLooping(false);
    }
    if(lmp != null)
      lmp.release();
    lmp = null; mLoop = loop;
    if(mLoop != -1)
    {
      lmp = MediaPlayer.create(context, mLoop);
      lmp.setLooping(true);
    }
  }

  public void play(int init, int loop){
    if(mInit != init || mLoop != loop)
      initialize(init, loop);
    play();
  }

  public void play() {
    if(Util.music && !block && ((imp == null || !imp.isPlaying())
                  && (lmp == null || !lmp.isPlaying())) )
    {
      // A loop already past position 0 resumes first; otherwise the intro plays, so a fresh start
      // always begins with the intro when there is one.
      if(lmp != null && lmp.getCurrentPosition() != 0)
        startLoop();
      else if(imp != null && imp.getCurrentPosition() != 0)
        startInit();
      else if(imp != null)
        startInit();
      else if(lmp != null)
        startLoop();
    }
  }
  public void restart()
  {
    pause();
    if(imp != null)
      imp.seekTo(0);
    if(lmp != null)
      lmp.seekTo(0);

    if(Util.music && !block)
    {
      if(imp != null)
        startInit();
      else if (lmp != null)
        startLoop();
    }
  }
  private void startInit()
  {
    imp.start();
    // Time left in the intro in milliseconds, minus CROSSFADE; a 30000 ms intro started at 0
    // switches after 29999 ms.
    int transition = imp.getDuration() - imp.getCurrentPosition() - CROSSFADE;
    handler.removeCallbacks(mSwitchToLoop);
    handler.postDelayed(mSwitchToLoop, transition);
  }
  private void startLoop()
  {
    lmp.start();
  }
  public void delete()
  {
    pause();
    if(imp != null)
      imp.release();
    if(lmp != null)
      lmp.release();
  }
}
