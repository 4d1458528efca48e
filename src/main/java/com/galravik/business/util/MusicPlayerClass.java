package com.galravik.business.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;

import com.galravik.business.MyApplication;

public class MusicPlayerClass {

    /**
     * Eager singleton, created when the class loads.
     */
    private static MusicPlayerClass ourInstance = new MusicPlayerClass();

    private Context appContext;

    private MediaPlayer mMediaPlayer;

    public static synchronized MusicPlayerClass getInstance() {
        return ourInstance;
    }

    private Context getContext() {
        return appContext;
    }

    public static Context get() {
        return getInstance().getContext();
    }
    private Uri alarmSound;

    /**
     * Plays the raw resource "sound" looping on the ring stream, but only when ring volume is
     * above zero; a call while it plays stops it. On any exception it returns null.
     */
    public Uri playNotificationSound(){
        Log.i("HelloData","Heloooo222");
        try{
            alarmSound = Uri.parse("android.resource://" + MyApplication.getAppContext().getPackageName() + "/raw/sound");
            if (mMediaPlayer == null) {
                mMediaPlayer = new MediaPlayer();
                mMediaPlayer.setDataSource(MyApplication.getAppContext(), alarmSound);
            }

            Log.i("HelloData","Heloooo22");
            AudioManager audioManager = (AudioManager) MyApplication.getAppContext().getSystemService(Context.AUDIO_SERVICE);
            // only play when the ringer volume is not muted
            if (audioManager.getStreamVolume(AudioManager.STREAM_RING) != 0) {
                if(mMediaPlayer.isPlaying())
                {
                    mMediaPlayer.stop();
                    mMediaPlayer.release();
                    mMediaPlayer = null;
                    Log.i("HelloData","Heloooo2");

                }else{
                    Log.i("HelloData","Heloooo1");

                    mMediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
                    // Looping keeps it sounding like a ringtone until stop() is called on the
                    // player.
                    mMediaPlayer.setLooping(true);
                    mMediaPlayer.prepare();
                    mMediaPlayer.start();
                }

            }
        } catch (Exception e)
        {
            return null;
        }
        // The URI is returned even when playback was skipped.
        return alarmSound;
    }
}
