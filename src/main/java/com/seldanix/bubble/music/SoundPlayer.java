/*
 * Plays looping background music and one-shot sound effects from the shared asset manager, with
 * separate on/off flags for music and sound. Noisy effects are throttled. Pop and rainbow sounds
 * may have at most three timestamps pending in their lists. update, called regularly, removes one
 * aged entry per list per call. Drop sounds are limited to once per 400 ms. Effects play through
 * the game's async executor, and a single static instance is created by init.
 */
package com.seldanix.bubble.music;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.LongArray;
import com.badlogic.gdx.utils.async.AsyncTask;
import com.seldanix.bubble.assets.Assets;
import com.seldanix.bubble.game.BubbleGame;

public class SoundPlayer {

    /**
     * Set to 0.2 only when loopMuisc actually starts music.
     */
    float valuenow = 0;
    Music musicplaying;
    String musicplayingname;
    private long lastDropTime = 0;
    private static final long dropPlayDelayTime = 400;
    /**
     * libGDX LongArray peek and pop both act on the last element, so update always checks the most
     * recently added timestamp.
     */
    private LongArray maxPopSoundArray = new LongArray(3);//弹出球消灭音效最多3个
    private LongArray maxColorfulSoundArray = new LongArray(3);//彩虹道具消灭音效最多3个
    private static final long popPlayDelayTime = 350;//pop音效最小间隔时间
    boolean music;
    boolean sound;

    public SoundPlayer(boolean musicon, boolean soundon) {
        this.music = musicon;
        this.sound = soundon;
    }

    /**
     * If the name matches the current track, the method returns at once, so calling it every frame
     * does not restart the music. The name is recorded even when music is off, so
     * changemusic(true) can start the track later. A null or empty name stops the current track
     * and clears it.
     */
    public void loopMuisc(String musicname, AssetManager assetManager) {
        if (musicname != null && musicname.equals(musicplayingname)) {
            return;
        }
        if (musicplaying != null) {
            musicplaying.stop();
        }
        musicplayingname = musicname;
        if (musicname == null || musicname.equals("") ) {
            musicplaying = null;
            return;
        } else {
            musicplaying = assetManager.get(musicname);
        }
        if (!music) {
            return;
        }
        // Volume and looping are set only on this path. changemusic turns looping back on but
        // never sets the volume.
        valuenow = 0.2f;
        musicplaying.setVolume(valuenow);
        musicplaying.setLooping(true);
        musicplaying.play();
    }

    /**
     * Returns with no effect when the sound flag is off, so no throttling timestamps are recorded
     * while muted.
     */
    public void playsound(String sdstr) {
        if (!sound) {
            return;
        }
        float volume = 1f;
        for(int i = 0;i<SoundData.StarSounds.length;i++){
            if(sdstr.equals(SoundData.StarSounds[i])){
                volume = 0.8f;
                break;
            }
        }

       // The list's size is checked before playing. Once three timestamps are present, further
       // pops are dropped rather than queued.
       if (sdstr.equals(SoundData.bubble_pop)) {//不能同时播放过多声音，否则音质很差
            if (maxPopSoundArray.size < 3){
                asyncPlaySound(sdstr,volume);//先播放
                maxPopSoundArray.add(System.currentTimeMillis());//记录播放时间戳
            }
        } else if (sdstr.equals(SoundData.rainbow_use)) {
            if (maxColorfulSoundArray.size < 3) {
                asyncPlaySound(sdstr,volume);//先播放
                maxColorfulSoundArray.add(System.currentTimeMillis());//记录播放时间戳
            }
        } else if (sdstr.equals(SoundData.bubble_drop)) {//dropPlayDelayTime 时间内只播放一次
            long now = System.currentTimeMillis();
            // lastDropTime starts at 0, so the first drop sound always plays.
            if (now - lastDropTime > dropPlayDelayTime) {
                asyncPlaySound(sdstr,volume);
                lastDropTime = now;
            }
        } else {
            asyncPlaySound(sdstr,volume);
        }
    }

    /**
     * Does nothing if the asset is not loaded. Otherwise it hands the play call to the async
     * executor, so the effect starts off the calling thread.
     */
    void asyncPlaySound(final String sdstr, final float volume) {
        if (Assets.getManager().isLoaded(sdstr)) {
            BubbleGame.getGame().getAsyncExecutor().submit(new AsyncTask<Void>() {
                @Override
                public Void call() throws Exception {
                    ((Sound) Assets.getManager().get(sdstr)).play(volume);
                    return null;
                }
            });
        }
    }

    /**
     * Removes at most one entry per list per call. For example, with pops at t=0, 100 and 200, a
     * call at t=550 removes the 200 entry, which frees one slot. If update is never called, no pop
     * or rainbow sound plays after the first three.
     */
    public void update(){
        if (maxPopSoundArray.size > 0 && System.currentTimeMillis() - maxPopSoundArray.peek() >= popPlayDelayTime){
            maxPopSoundArray.pop();//移除已播出满足间隔
        }
        if (maxColorfulSoundArray.size > 0 && System.currentTimeMillis() - maxColorfulSoundArray.peek() >= popPlayDelayTime){
            maxColorfulSoundArray.pop();//移除已播出满足间隔
        }
    }


    /**
     * Also does nothing while the sound flag is off, so effects that started before muting are not
     * stopped through this method.
     */
    public void stopSound(String sdstr) {
        if (!sound) {
            return;
        }
        if (Assets.getManager().isLoaded(sdstr)) {
            ((Sound) (Assets.getManager().get(sdstr))).stop();
        }
    }

    //更改音乐播放开关
    public void changemusic(boolean music) {
        // Turning music on resumes the track last chosen by loopMuisc, if any. Turning it off
        // stops the track but keeps musicplayingname, so a later loopMuisc with the same name
        // returns early and does not restart it.
        this.music = music;
        if (this.music) {
            if (musicplaying != null) {
                if (!musicplaying.isLooping()) {
                    musicplaying.setLooping(true);
                }
                musicplaying.play();
            }

        } else {
            if (musicplaying != null) {
                musicplaying.stop();
            }
        }

    }

    //更改音效播放开关
    public void changesound(boolean sound) {
        // Changes only the flag. Effects already playing carry on, and only later playsound calls
        // are affected.
        this.sound = sound;
    }

    /**
     * Stays null until init runs, so it must be called before instance is used.
     */
    public static SoundPlayer instance;

    // 初始化
    public static void init(boolean music, boolean sound) {
        // Each call replaces the instance. The old instance's music is not stopped here.
        instance = new SoundPlayer(music, sound);
    }
}
