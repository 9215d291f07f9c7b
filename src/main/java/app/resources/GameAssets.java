/*
 * Holds every texture region, frame sequence, music and sound the game draws or plays, inside one
 * lazily created AssetManager singleton. Setup runs in a fixed order: getInstance() makes the
 * manager, initAssets() queues the atlas and creates empty frame containers, the manager must
 * finish loading the atlas, and then loadTextures() copies regions out of it and creates the
 * audio. Static helpers play sounds and music only when the GameSettings switches allow it.
 * dispose() or release() tears everything down and clears the singleton, so the next getInstance()
 * starts over.
 */
package app.resources;

import app.level.GameSettings;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;

/**
 * 资源文件以及声音的加载和设置
 * Ins是单例
 */
public final class GameAssets extends AssetManager {
    /**
     * Shared instance, set by getInstance() and cleared by both release() and dispose(), so a
     * disposed manager is not handed out again.
     */
    private static GameAssets Ins = null;
    // 图集的路径
    public static String TOY_ATLAS ="pic/toycrush.pack";
    // 加载的背景图资源
    public  TextureRegion bgPlayPanel,bgLevel,bgTarget;
    // 背景音乐
    public Music bgMusic;
    // 音效
    public  Sound toy_clicksound,downSound,bombSound,
            loseSound,successSound,rowSound,toy_samsound,starSound,
            magicTimeSound,noMovesSound,touchDownSound;
    // 定义按钮的资源
    public  TextureRegion btnMenu, btnMenuAlt, btnRetry,btnRetryAlt,
            btnPause,bgHead,btnRate,btnratealt,
            btnGoogle,btngooglealt,btnGoogleYes,
            btnRank,btnrankalt,btnSoundUp,btnSoundDown,
            btnMusicOn,btnMusicOff,btnXUp,btnxupalt,element,btnNextLevel,
            btnnextlevelalt,btnNext,levelBgLocked,
            levelBgOpen1,levelBgOpen2,levelBgOpen3,
            bgOver,bgTargetScore,bgTargetIce,bgTargetToy,bgResult,
            starTwo,starOne,
            btnPlay;
    public ArrayList tempFrames;

    public  TextureRegion bgDiaphaneity;
    // 图集
    public  TextureAtlas toy_atlas;
    /**
     * font1 and font2 are overwritten by the loadFont methods on every call, so they only hold the
     * most recent digit region.
     */
    public  TextureRegion font2,font1,btnResume,btnQuit,
            btnShareUp,toy_btnsharedown,targetIce;
    // 定义序列帧
    public Array bombRemoveFrames;
    public Array mfRemoveFrames,verticalFrames,effFrames,
    effBgFrames;
    public ArrayList listFrames;
    public ArrayList<TextureRegion> iceFrames;

    public  TextureRegion dogBg,iceFailed,magicFont, btnHome,scoreFailed, toyFailed,bgSelected,bgLevelPanel,
    btnPrevious,bgMain;

    /**
     * @Description: 停止播放音乐
     * @param： music 要停止的音乐
     */
    public static void stopMusic(final Music music) {
        // Checking isPlaying() first means that calling this on music that is already stopped, or
        // was never started, does nothing.
        if (music.isPlaying()) {
            music.stop();
        }
    }

    /**
     * @Description: 加载序列帧，区域名为 frameName 加上 1 到 frameCount 的序号
     * @param： frames 存放序列帧的数组
     * @param： atlas 图集
     * @param： frameCount 帧数
     * @param： frameName 区域名前缀
     */
    private static void loadFrames(final Array frames,
                                   final TextureAtlas atlas, final int frameCount, final String frameName) {
        // Region names count from 1, so frameCount 6 with the prefix "bombremove" adds bombremove1
        // through bombremove6 in order, after whatever the array already holds.
        for (int i = 1; i <= frameCount; i++) {
            frames.add(new TextureRegion(atlas.findRegion(frameName + i)));
        }

    }

    /**
     * @Description: 加载固定4帧的序列帧，frameCount 不参与计算
     * @param： frames 存放序列帧的列表
     * @param： atlas 图集
     * @param： frameCount 帧数（未使用）
     * @param： frameName 区域名前缀
     */
    private static void loadListFrames(final ArrayList frames,
                                       final TextureAtlas atlas, final int frameCount, final String frameName) {
        // The bound is fixed at 4, so "ice" always yields ice1 to ice4 whatever frameCount says;
        // loadTextures passes 4, which matches.
        for (int i = 1; i <= 4; i++) {
            frames.add(new TextureRegion(atlas.findRegion(frameName + i)));
        }

    }

    /**
     * @Description: 同一区域加载3次，frameCount 不参与计算
     */
    private static void  loadFixedFrames(final Array frames,
                                        final TextureAtlas atlas, final int frameCount, final String frameName) {
        // No index is appended, so the three entries are separate copies of the single "effBg"
        // region, giving a three-frame sequence of one image.
        for (int i = 1; i <= 3; i++) {
            frames.add(new TextureRegion(atlas.findRegion(frameName)));
        }
    }

    /**
     * @Description: 播放声音
     * @param： sound 要播放的声音
     */
    public static void playSound(final Sound sound) {
        // 声音是开着的,才播放声音
        if (GameSettings.soundOn) {
            // Plays at full volume and discards the instance id that play() returns.
            sound.play(1f);
        }
    }

    /**
     * @Description: 单例获取
     */
    public static GameAssets getInstance() {
        // Creates the manager on first use, or after release() or dispose() has nulled it; the new
        // instance has nothing queued until initAssets() runs.
        if (Ins == null) {
            Ins = new GameAssets();
        }
        return Ins;
    }

    /**
     * @Description: 内部资源释放
     */
    public static void release() {
        if (Ins != null) {
            // Disposing unloads the atlas and frees the audio; Ins is nulled either way, so the
            // next getInstance() builds a new manager.
            Ins.dispose();
        }
        Ins = null;
    }

    /**
     * @Description: 按钮音效播放
     */
    public static void playClickSound() {
        if (GameSettings.soundOn) {
            // playSound checks the same setting again before it plays the shared click sound.
            playSound(getInstance().toy_clicksound);
        }
    }

    /**
     * @Description: 获取元素图片
     * @param： number 元素编号
     */
    public final TextureRegion loadElement(final int number) {
        // Looks up "element" plus the number, so 3 gives element3. Each call makes a new region,
        // so regions returned earlier are unaffected when the shared element field is overwritten.
        element = new TextureRegion(
                toy_atlas.findRegion("element" + number));
        return element;
    }

    /**
     * @Description: 播放音乐
     * @param： music 要循环播放的音乐
     */
    public final void playMusic(Music music) {
        // 音乐开启时才播放
        if (GameSettings.musicOn) {
            // 放出音乐
            music.play();
            // 音乐在循环播放
            music.setLooping(true);
        }
    }

    /**
     * @Description: 个位数字的字体图片
     * @param： fontonesCount 数值
     */
    public final TextureRegion loadFontOnes(final int fontonesCount) {
        // Only the last decimal digit is used: 123 % 10 = 3 gives the region font23. Java's
        // remainder keeps the sign, so -7 gives font2-7.
        font2 = new TextureRegion(toy_atlas.findRegion("font2"
                + fontonesCount % 10));
        return font2;
    }

    /**
     * @Description: 数值除以10后的数字字体图片
     * @param： fontCount 数值
     */
    public final TextureRegion loadFontTens(final int fontCount) {
        // The whole quotient is appended, not just one digit: 45 / 10 = 4 gives font24, but 123 /
        // 10 = 12 gives font212. The result is stored in font1, the same field that
        // loadFontHundreds writes.
        font1 = new TextureRegion(
                toy_atlas.findRegion("font2" + fontCount / 10));
        return font1;
    }

    /**
     * @Description: 数值除以100后的数字字体图片
     * @param： font3Count 数值
     */
    public final TextureRegion loadFontHundreds(final int font3Count) {
        // Integer division drops the lower digits: 456 / 100 = 4 gives font24. Values of 1000 or
        // more append two or more digits. The shared font1 field holds the result of whichever of
        // this method and loadFontTens ran last.
        font1 = new TextureRegion(toy_atlas.findRegion("font2" + font3Count / 100));
        return font1;
    }

    /**
     * @Description: 初始化资源，排队加载图集并创建序列帧容器
     */
    public final void initAssets() {
        // 初始化图集
        Ins.load(TOY_ATLAS, TextureAtlas.class);
        // 序列帧的初始化
        iceFrames = new ArrayList<TextureRegion>();
        // load() above only queues the atlas through Ins, so Ins must already be this instance, as
        // getInstance() ensures, and loading must finish before loadTextures() runs. The
        // containers are recreated empty here because loadTextures() only appends to them.
        listFrames = new ArrayList();
        bombRemoveFrames = new Array();
        mfRemoveFrames = new Array();
        effFrames = new Array();
        tempFrames = new ArrayList();
        effBgFrames = new Array();
        verticalFrames = new Array();
    }

    /**
     * @Description: 从已加载的图集中取出图片、序列帧，并加载声音
     */
    public final void loadTextures() {
        // With no instance there is nothing to read from, so the call does nothing. Ins.get()
        // needs the atlas already loaded by the manager; libGDX throws if the atlas is still
        // queued or unknown.
        if (Ins != null) {

            // 取出图集
            toy_atlas = Ins.get(TOY_ATLAS);
            // 背景图资源的设置
            bgMain = new TextureRegion(
                    toy_atlas.findRegion("bg_mainBg"));
            bgPlayPanel = new TextureRegion(
                    toy_atlas.findRegion("bg_play_panel"));
            bgTarget = new TextureRegion(toy_atlas.findRegion("bg_target"));
            bgDiaphaneity = new TextureRegion(toy_atlas.findRegion("diaphaneitybground"));
            bgLevel = new TextureRegion(toy_atlas.findRegion("bg_level"));
            magicFont = new TextureRegion(
                    toy_atlas.findRegion("magicfont"));
            bgSelected = new TextureRegion(toy_atlas.findRegion("bg_selected"));
            bgLevelPanel = new TextureRegion(toy_atlas.findRegion("bg_levelpanel"));
            bgResult = new TextureRegion(
                    toy_atlas.findRegion("bg_result"));
            bgOver = new TextureRegion(
                    toy_atlas.findRegion("bg_over"));
            bgTargetScore = new TextureRegion(
                    toy_atlas.findRegion("bg_target_score"));
            bgTargetIce = new TextureRegion(
                    toy_atlas.findRegion("bg_target_ice"));
            bgTargetToy = new TextureRegion(
                    toy_atlas.findRegion("bg_target_toy"));
            bgHead =  new TextureRegion(
                    toy_atlas.findRegion("bg_head"));
            // 游戏的操作按钮
            btnPause = new TextureRegion(
                    toy_atlas.findRegion("btn_pause"));
            // Each field gets its own TextureRegion copy. btnMenu and btnMenuAlt both copy
            // "btn_menu" but can be flipped or resized independently.
            btnMenu = new TextureRegion(
                    toy_atlas.findRegion("btn_menu"));
            btnMenuAlt = new TextureRegion(
                    toy_atlas.findRegion("btn_menu"));
            // 重新开始
            btnRetry = new TextureRegion(
                    toy_atlas.findRegion("btn_retry"));
            btnRetryAlt = new TextureRegion(
                    toy_atlas.findRegion("btn_retry"));
            //  评价
            btnRate = new TextureRegion(
                    toy_atlas.findRegion("btn_rate"));
            btnratealt = new TextureRegion(
                    toy_atlas.findRegion("btn_rate"));
            btnGoogle = new TextureRegion(
                    toy_atlas.findRegion("btn_google"));
            btngooglealt = new TextureRegion(
                    toy_atlas.findRegion("btn_google"));

            btnGoogleYes = new TextureRegion(
                    toy_atlas.findRegion("btn_googleyes"));
            // 排行榜
            btnRank = new TextureRegion(
                    toy_atlas.findRegion("btn_rank"));
            btnrankalt = new TextureRegion(
                    toy_atlas.findRegion("btn_rank"));
            // 直接开始
            btnPlay = new TextureRegion(
                    toy_atlas.findRegion("btn_play"));
            // 声音button
            btnSoundUp = new TextureRegion(
                    toy_atlas.findRegion("btn_sound_up"));
            btnSoundDown = new TextureRegion(
                    toy_atlas.findRegion("btn_sound_down"));
            // 关闭
            btnXUp = new TextureRegion(
                    toy_atlas.findRegion("btn_x_up"));
            btnxupalt = new TextureRegion(
                    toy_atlas.findRegion("btn_x_up"));

            // 关卡背景图片
            levelBgLocked = new TextureRegion(
                    toy_atlas.findRegion("level_bg_locked"));
            levelBgOpen1 = new TextureRegion(
                    toy_atlas.findRegion("level_bg_open01"));

            levelBgOpen2 = new TextureRegion(
                    toy_atlas.findRegion("level_bg_open02"));

            levelBgOpen3 = new TextureRegion(
                    toy_atlas.findRegion("level_bg_open03"));
            targetIce = new TextureRegion(
                    toy_atlas.findRegion("targeice"));
            // 失败时的图片
            scoreFailed = new TextureRegion(toy_atlas.findRegion("scorefailed"));
            iceFailed = new TextureRegion(toy_atlas.findRegion("icefailed"));
            toyFailed = new TextureRegion(toy_atlas.findRegion("toyfailed"));
            dogBg =  new TextureRegion(
                    toy_atlas.findRegion("bg_dog"));
            //  下一关
            btnNextLevel = new TextureRegion(
                    toy_atlas.findRegion("btn_nextlevel"));
            btnnextlevelalt = new TextureRegion(
                    toy_atlas.findRegion("btn_nextlevel"));
            // 音乐按钮
            btnMusicOn = new TextureRegion(
                    toy_atlas.findRegion("btn_music_up"));
            btnMusicOff = new TextureRegion(
                    toy_atlas.findRegion("btn_music_down"));
            // 恢复
            btnResume = new TextureRegion(
                    toy_atlas.findRegion("btn_resume"));
            // 退出
            btnQuit = new TextureRegion(
                    toy_atlas.findRegion("btn_quit"));
            // 分享按钮
            btnShareUp = new TextureRegion(
                    toy_atlas.findRegion("btn_share_up"));
            // 分享按钮按下
            toy_btnsharedown = new TextureRegion(
                    toy_atlas.findRegion("btn_share_down"));
            // 下一页
            btnNext = new TextureRegion(
                    toy_atlas.findRegion("btn_next"));
            btnHome= new TextureRegion(toy_atlas.findRegion("btn_home"));
            btnPrevious = new TextureRegion(toy_atlas.findRegion("btn_previous"));
            starTwo =  new TextureRegion(
                    toy_atlas.findRegion("star2"));
            starOne =   new TextureRegion(
                    toy_atlas.findRegion("star1"));
            // 爆炸的效果的加载，特效的加载
            loadFrames(bombRemoveFrames, toy_atlas, 6, "bombremove");
            // Sequence lengths: mfremove and vertical give 7 frames, eff gives 5, effBg gives 3
            // copies of one region, and ice gives 4; bombremove above gives 6.
            loadFrames(mfRemoveFrames, toy_atlas, 7, "mfremove");
            loadFrames(effFrames, toy_atlas, 5, "eff");
            loadFrames(verticalFrames, toy_atlas, 7, "vertical");
            loadFixedFrames(effBgFrames, toy_atlas, 3, "effBg");
            // iceFrames is an ArrayList, so it goes through loadListFrames rather than loadFrames,
            // which takes a libGDX Array.
            loadListFrames(iceFrames,toy_atlas,4,"ice");

            // 半透明背景图片
            bgDiaphaneity= new TextureRegion(toy_atlas.findRegion("diaphaneitybground"));
            // 音效的加载
            bgMusic = Gdx.audio.newMusic(Gdx.files
                    .internal("se/bgmusic.ogg"));
            // Each newSound() call loads its file on the spot rather than through the manager's
            // queue, so loadTextures() does not return until all eleven sounds exist.
            toy_clicksound = Gdx.audio.newSound(Gdx.files
                    .internal("se/click.ogg"));
            downSound = Gdx.audio.newSound(Gdx.files
                    .internal("se/downsound.ogg"));
            bombSound = Gdx.audio.newSound(Gdx.files
                    .internal("se/bombsound.ogg"));
            loseSound = Gdx.audio.newSound(Gdx.files
                    .internal("se/lose.ogg"));
            successSound = Gdx.audio.newSound(Gdx.files
                    .internal("se/success.ogg"));
            rowSound = Gdx.audio.newSound(Gdx.files
                    .internal("se/rowsound.ogg"));
            toy_samsound = Gdx.audio.newSound(Gdx.files
                    .internal("se/samsound.ogg"));
            starSound = Gdx.audio.newSound(Gdx.files
                    .internal("se/remove.ogg"));
            magicTimeSound = Gdx.audio.newSound(Gdx.files
                    .internal("se/magictime.ogg"));
            noMovesSound = Gdx.audio.newSound(Gdx.files
                    .internal("se/nomoves.ogg"));
            touchDownSound = Gdx.audio.newSound(Gdx.files
                    .internal("se/touchdown.ogg"));
        }
    }

    /**
     * @Description: 释放资源并清除单例
     */
    @Override
    public final synchronized void dispose() {
        // clear() unloads the queued or loaded atlas through the manager while the instance is
        // still usable.
        clear();
        // Music and sounds are made outside the manager, so clear() leaves them to dispose here.
        if (bgMusic != null) {
            // bgMusic serves as the sign that loadTextures() created the audio, since it is
            // assigned before the eleven sounds; before that, there is no audio here to free.
            bgMusic.dispose();
            for (Sound sound : new Sound[]{toy_clicksound, downSound, bombSound, loseSound, successSound,
                    rowSound, toy_samsound, starSound, magicTimeSound, noMovesSound, touchDownSound}) {
                sound.dispose();
            }
        }
        // super.dispose() finishes the manager's own shutdown. Clearing Ins afterwards means that
        // a direct call to dispose(), not only one through release(), also drops the singleton.
        super.dispose();
        Ins = null;
    }

}
