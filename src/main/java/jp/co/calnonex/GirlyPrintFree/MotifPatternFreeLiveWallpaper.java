/*
 * Runs an Android live wallpaper whose engine draws a scaled, horizontally panned background
 * bitmap plus one of three effects chosen by a stored setting: randomly lit twinkle sprites
 * (bgIndex 0), a timed burst of fading, outward-sliding squares with a centred bitmap and four
 * flare bitmaps (bgIndex 2), or a stepped diagonal wave of squares with a two-frame bitmap sliding
 * left (bgIndex 4). Each engine draws a frame, then posts the next frame to its Handler about 33
 * ms later for as long as it is visible, so hiding it or destroying the surface ends the loop.
 * onSurfaceChanged turns the shorter surface side into imageScale, rescales every base coordinate
 * table and reloads the bitmaps to match. Preference changes reload the bitmaps and restart the
 * step counters. Touches feed a fixed pool of particles that fade and drift for ten frames, and a
 * confirmed single tap can restart the timed sequences.
 */
package jp.co.calnonex.GirlyPrintFree;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import java.util.Random;

public class MotifPatternFreeLiveWallpaper extends WallpaperService {
	/**
	 * Name of the private SharedPreferences file that every engine reads its settings from and
	 * registers a change listener on.
	 */
	public static final String SHARED_PREFS_NAME="jp.co.calnonex.MotifPatternFree.MotifPatternFreeSettings";

	/**
	 * WallpaperServiceクラス onCreate()
	 */
	@Override
    public void onCreate() {
        super.onCreate();
    }

	/**
	 * WallpaperServiceクラス	onDestroy()
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
    /**
     * WallpaperServiceクラス onCreateEngine()
     */
    @Override
    public Engine onCreateEngine(){
        // Each call builds a separate engine with its own bitmaps, counters and particle pool;
        // engines share only the preferences file.
        return new WallpaperEngine(getResources());
    }

	/*** インナークラス **************************************************/

	/*--- パーティクラス ------------------------------------------------*/
	public class Particle {
		/**
		 * Per-particle state. ParticleSystem writes these fields directly when it activates a
		 * slot, and update() advances mFrameNumber and clears mIsActive when the particle's life
		 * runs out.
		 */
		private float mX = 0.0f;                            // パーティクルのX位置
		private float mY = 0.0f;                            // パーティクルのY位置
		private float mSize = 1.0f;                         // パーティクルの大きさ
		/**
		 * A random offset in [-30, 30) that add() has already folded into mX/mY; after that,
		 * draw() reads only its sign, to choose the drift direction on this axis.
		 */
		private float mOffsetX=0.0f;                        // パーティクルのX方向オフセット
		private float mOffsetY=0.0f;                        // パーティクルのY方向オフセット
		/**
		 * Inactive slots are skipped by ParticleSystem.draw and update, and they are the only
		 * slots add() reuses.
		 */
		private boolean mIsActive = false;                  // パーティクルの有効/無効
		private int mFrameNumber = 0;                       // パーティクルの現在のフレ−ム
		/**
		 * The default is replaced by the lifespan passed to the ParticleSystem constructor, which
		 * is 10 for the pool the engine builds.
		 */
		private int mLifeSpan = 50;                         // パーティクルの消滅までの寿命
		/**
		 * mFrameNumber / mLifeSpan, recomputed in draw(); it rises from 0 toward 1 and sets how
		 * transparent the sprite is.
		 */
		private float lifePercentage;                       // パーティクルの寿命までの経過割合
		private Paint paint;                                // パーティクルの描画用ペイント
		private Bitmap bmpBuffer;                           // パーティクルのバッファ
		private Matrix matrix;                              // パーティクルのマトリクス
		/**
		 * Drift for the current frame: 5 px per frame along each axis whose offset is non-zero,
		 * signed like that offset.
		 */
		private float x;                                    // パーティクルの移動X距離
		private float y;                                    // パーティクルの移動Y距離

		// コンストラクター ///////////////////////////////////////////////
		public Particle() {
		}
		
		// 描画 ///////////////////////////////////////////////////////////
		public void draw(Canvas c, Bitmap bmp) {

		    // 拡大縮小処理
		    matrix = new Matrix();
		    // Scales the shared bitmap by mSize on every draw. add() sets mSize in [0.5, 1.5), so
		    // the copy is between half and one and a half times the source size.
		    matrix.postScale(mSize, mSize);
		    // Filtering is on, so the scaled copy is smoothed. The copy's own size, not bmp's, is
		    // used below to centre it on (mX, mY).
		    bmpBuffer = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);

			// パーティクルが寿命を迎えるまでの割合(0-1.0)
			lifePercentage = (float)mFrameNumber/mLifeSpan;

			// 透過率 (1 - lifePercentage) * 255 （フェイドアウト)
			int alpha = (int)((1-lifePercentage)*255);
			// Worked example with lifespan 10: at frame 3, lifePercentage is 0.3 and alpha is (1 -
			// 0.3) * 255 = 178. By frame 9 alpha is about 25, so the sprite fades linearly.
			paint = new Paint();
			paint.setAlpha(alpha);

			// 移動座標計算
			x = 0;
			y = 0;
			// An offset of exactly zero leaves that axis still. A positive offset moves right or
			// down and a negative one moves left or up; at frame 4 the shift is 20 px.
			if (mOffsetX > 0) {
				x = mFrameNumber * 5;
			}
			if (mOffsetX < 0) {
				x = mFrameNumber * -5;
			}
			if (mOffsetY > 0) {
				y = mFrameNumber * 5;
			}
			if (mOffsetY < 0) {
				y = mFrameNumber * -5;
			}
			// 描画
			try {
				// Subtracting half the scaled size centres the sprite on its start point before
				// the drift is added. Any exception from drawing is swallowed, so a failing
				// particle does not stop the particles after it from drawing.
				c.drawBitmap(bmpBuffer, mX - bmpBuffer.getWidth() / 2 + x, mY - bmpBuffer.getHeight() / 2 + y, paint);
			} catch (Exception e) {
			}
		}

		// 更新 ///////////////////////////////////////////////////////////
		public void update() {
		    // Ages the particle by one frame. When the count reaches mLifeSpan the slot is freed.
		    // Because drawFrame updates before it draws, a lifespan of 10 means the particle is
		    // drawn at frame numbers 1 through 9.
		    mFrameNumber++;
		    if (mFrameNumber >= mLifeSpan)
		    mIsActive = false;
		}
	}	// パーティクルクラス終わり

	/*--- パーティクルシステムクラス ------------------------------------*/
	public class ParticleSystem {
		/**
		 * Fixed pool size: at most 20 particles are alive at once, and add() silently drops a
		 * request when every slot is busy.
		 */
		public static final int PARTICLE_COUNT = 20; // パーティクルの最大数
		private Particle[] mParticles = new Particle[PARTICLE_COUNT];		// パーティクル配列作成
		private Random rand = new Random();

		/**
		 * Allocates every slot up front and copies the shared lifespan into each, so add() never
		 * allocates.
		 */
		public ParticleSystem(int particleLifeSpan) {
			// パーティクル配列にパーティクルを設定
			Particle[] p = mParticles; //local ref
			for (int i = 0; i < p.length; i++) {
				p[i] = new Particle();
				p[i].mLifeSpan = particleLifeSpan;
			}
		}
		
		// セット ////////////////////////////////////////////////////////
		public void add(float x, float y, float size) {

			// 配列中に不稼動のParticleがあれば、そのParticleを稼動状態にする
			Particle[] p = mParticles; //local ref
			// A linear scan takes the first free slot, so later slots are used only while earlier
			// ones are busy. The break limits each call to activating one particle.
			for (int i = 0; i < PARTICLE_COUNT; i++) {
				if (!p[i].mIsActive) {
					p[i].mIsActive = true;
					// Offsets fall in [-30, 30), and the start point is the touch shifted by them.
					// For example, a touch at (100, 200) with offsets (12, -7) starts at (112,
					// 193) and then drifts right and up.
					p[i].mOffsetX = rand.nextFloat() * 60.0f - 30.0f;
				    p[i].mOffsetY = rand.nextFloat() * 60.0f - 30.0f;
				    p[i].mX = p[i].mOffsetX + x;
				    p[i].mY = p[i].mOffsetY + y;
				    p[i].mSize = size;
					// A reused slot ended its previous life with frame number equal to its
					// lifespan, so it must go back to 0 for the fade to restart at full opacity.
					p[i].mFrameNumber = 0;
					break;
				}
			}
		}

		// 描画 //////////////////////////////////////////////////////////
		public void draw(Canvas c, Bitmap bmp) {

			// Draw particles
			Particle[] p = mParticles; //local ref
			// Draws every active slot with the same bitmap; an inactive slot costs only the flag
			// test.
			for (int i = 0; i < PARTICLE_COUNT; i++) {

				if (p[i].mIsActive) {
					p[i].draw(c, bmp);    // 稼動中の粒子の描画
				}
			}
		}

		// 更新 ///////////////////////////////////////////////////////////
		public int update() {

			// Counts the particles that were active before this update, so a particle that expires
			// on this call still counts. drawFrame uses the count only to skip the draw pass when
			// it is zero.
			int num = 0;
			Particle[] p = mParticles; //local ref
			for (int i = 0; i < PARTICLE_COUNT; i++) {
				if (p[i].mIsActive) {
					p[i].update();    // 稼動中のパーティクルを更新
					num++;
				}
			}
			return num;
		}
	}	// パーティクルシステムクラス終り

	/*--- ライブ壁紙のエンジン(内部クラス) ------------------------------*/
	public class WallpaperEngine extends Engine implements
			SharedPreferences.OnSharedPreferenceChangeListener {

		/**
		 * Target frame rate. Integer division makes delayTime 1000 / 30 = 33 ms, so the actual
		 * rate is about 30.3 frames per second.
		 */
		private static final int FRAME_PER_SEC = 30;		// 1秒間の描画回数
		SharedPreferences prefs;

		/**
		 * A Handler made with no arguments is bound to the looper of the thread that built the
		 * engine, so every posted frame runs on that thread.
		 */
		private final Handler handler = new Handler();
		private long delayTime = 1000 / FRAME_PER_SEC;
		/**
		 * Mirrors the engine's visibility; drawFrame posts the next frame only while this is true.
		 */
		private boolean visible;
		/**
		 * Scroll position as a fraction from 0 to 1, supplied by onOffsetsChanged; it decides how
		 * far the wider background is panned.
		 */
		private float mXOffset;
		/**
		 * The pixel offset from the previous onOffsetsChanged call, used to tell which way the
		 * home screen scrolled.
		 */
		private int mXOffsetLast;
		private int mXOffsetPixels;		// 画像のピクセルでのオフセット値
		private float bgXOffset;
		private float bgYOffset;
		private Random rand = new Random();
		private int bgIndex = 0;

		/**
		 * The Runnable that drawFrame posts at the end of each frame; removing it from the handler
		 * is how the loop is stopped.
		 */
		private final Runnable drawThread = new Runnable() {
		    @Override
			public void run() {
				drawFrame();
			}
		};

		private WindowManager wm;
		private Display disp;
		/**
		 * Surface size used by all centring and mirroring math. It starts at 480 x 854 until
		 * onSurfaceChanged supplies real values.
		 */
		public int width = 480;				// ライブ壁紙の幅
		public int height = 854;			// ライブ壁紙の高さ
		/**
		 * Display size read by getDisplaySize. On SDK levels below 11, onSurfaceChanged copies it
		 * over width and height.
		 */
		private int displayWidth = 480;
		private int displayHeight = 854;
		/**
		 * Set by onSurfaceChanged: false when width > height and true otherwise. It chooses
		 * between the portrait and landscape layouts in drawFrame and onSurfaceChanged.
		 */
		private boolean orientationVertical;
		/**
		 * Makes the first onOffsetsChanged call only record the pixel offset, so that call is
		 * never counted as a scroll.
		 */
		private boolean first = true;

		private int touchAction;
		private float touchX;
		private float touchY;
		/**
		 * The shorter surface side divided by 480; every base coordinate and every decoded bitmap
		 * is multiplied by it. For example, a 720 x 1280 portrait surface gives 1.5.
		 */
		private float imageScale = 1.0f;

		// ここからテクスチャーごとの個別の変数
		private static final float squareIdouti = 8.0f;
		/**
		 * The horizontal distance the bgIndex 4 bitmap has travelled: animeFrame times nekoHohaba.
		 */
		private float nekoIdouti;
		private float nekoHohaba;
		/**
		 * squareIdouti (8) times imageScale: the distance a square moves per step once its
		 * movement window starts.
		 */
		private float squareMoveBase;
		/**
		 * Per-step displacements: fast is 3 and slow is 2 times squareMoveBase, times the steps
		 * since movement began. One edge of each square moves fast and the opposite edge moves
		 * slow, so the square shrinks by one squareMoveBase per step while sliding outward. At
		 * imageScale 1 a 120 px square reaches zero size after 15 steps, which fits the 16-step
		 * movement windows.
		 */
		private float squareMoveSlow;
		private float squareMoveFast;
		private int particleActive;
		/**
		 * The bitmap shared by every particle. loadparticleImage recycles the old one before
		 * decoding its replacement.
		 */
		public Bitmap particleImage;
		/**
		 * onOffsetsChanged adjusts only the first leafNum (40) of the LEAF_NUM_MAX speed slots.
		 */
		private int leafNum = 40;
		private static final int LEAF_NUM_MAX = 81;
		/**
		 * Horizontal speeds that onOffsetsChanged nudges by 5 per scroll event and clamps to the
		 * range -25 to 25.
		 */
		private float[] leafXSpeed = new float[LEAF_NUM_MAX];
		  ////// 星
		private int twinkleAlpha = 0;
		/**
		 * Must equal the length of both star base tables (28 entries each), because drawFrame
		 * indexes the life array and both scaled tables with the same loop.
		 */
		private final int TWINKLE_STAR_MAX = 28;
		/**
		 * Frames left for each sprite, where 0 means idle. A lit sprite counts down from 15 and is
		 * drawn once per frame.
		 */
		private int[] twinkleLife = new int[TWINKLE_STAR_MAX];
		/**
		 * Base positions at imageScale 1. onSurfaceChanged writes scaled copies into
		 * twinkleXoffset_Star and twinkleYoffset_Star and never modifies these arrays, so repeated
		 * size changes do not compound the scale.
		 */
		private float twinkleXoffset_StarBase[] = {
			 68, 52,-13,45,116,-12, 33,376,468,459,
			488,405,484,275,277,344,439,508,575,618,
			681,584,629,755,797,865,762,870};
		private float twinkleYoffset_StarBase[] = {
			 28,203,319,275,311,754,725,150,145,184,
			283,432,490,667,744,750,719,677,615,259,
			362,730,679,311,275,325,635,548};
		/**
		 * The scaled copies are sized from the base tables, so the scaling loop stays in bounds.
		 */
		private float[] twinkleXoffset_Star = new float[twinkleXoffset_StarBase.length];
		private float[] twinkleYoffset_Star = new float[twinkleYoffset_StarBase.length];
		private Bitmap twinkle;
		  ////// ハート
private Paint paint;
/**
 * Main step counter for the bgIndex 2 and 4 sequences. It goes up once per drawn frame, is held at
 * about 250 by the clamps in drawFrame, and is reset to 0 by loadBgImage, by onSurfaceChanged, and
 * by a confirmed tap when animationFlag is set.
 */
private int frame = 0;
/**
 * The fill colour of the bgIndex 2 portrait intro and the default colour of its outermost group of
 * squares.
 */
private int out = Color.WHITE;

/**
 * Base positions at imageScale 1, copied into the scaled arrays by onSurfaceChanged.
 */
private float[] circleXoffsetBase 	= {81, 241,401,561,721,881};
private float[] circleYoffsetBase 	= {114,274,516,746};
private float[] circleXoffset = new float[circleXoffsetBase.length];	
private float[] circleYoffset = new float[circleYoffsetBase.length];
private float circleSizeBase = 150.0f;
/**
 * All eight entries are set to circleSizeBase * imageScale, both by onSurfaceChanged and by a
 * confirmed tap when animationFlag is set.
 */
private float[] circleSize = new float[8];
/**
 * Scratch size shared by several methods for whichever bitmap they measured last. Its value is
 * only meaningful right after it is assigned.
 */
private int imageWidth;
private int imageHeight;
		/**
		 * Horizontal shift of the bgIndex 2 landscape grid: squareXoffsetYokoBase_Heart (-52)
		 * times imageScale. Only the landscape branch of onSurfaceChanged sets it.
		 */
		private float squareXoffsetYoko_Heart;
/**
 * Top-left positions that centre the flare and heartAnime bitmaps on the surface; drawFrame
 * recomputes them on each frame of the burst.
 */
private float flareXoffset;
private float flareYoffset;
private float heartXoffset;
private float heartYoffset;
// ハートアニメ用
private Bitmap heartAnime;
		/**
		 * Base positions at imageScale 1, copied into the scaled arrays by onSurfaceChanged.
		 */
		private float[] twinkleXoffset_HeartBase = {
			 -9, 36, 73, 10,134,151, 95,117,195,192,288,
			246,244,232,338,465,392,372,418,408,472,
			517,616,573,586,582,740,651,760,846};
		private float[] twinkleYoffset_HeartBase = {
			200,431,529,719,-11,297,627,762,106,635,152,
			484,633,681, 62,137,278,590,640,744, 22,
			 42, 81,231,295,613, 19,332,250,178};
		private float[] twinkleXoffset_Heart = new float[twinkleXoffset_HeartBase.length];
		private float[] twinkleYoffset_Heart = new float[twinkleYoffset_HeartBase.length];
// ピンクフレア画像
private Bitmap flarePink[] = new Bitmap[4];
/**
 * The unscaled background. The constructor sets it to a blank bitmap so it has a size before any
 * drawable is decoded; loadBgImage replaces it.
 */
private Bitmap bgPicBase;
/**
 * The scaled background that is actually drawn. It is rebuilt whenever bgPicBase or imageScale
 * changes.
 */
private Bitmap bgPic;
/**
 * Ten per-step displacement pairs at imageScale 1. Each flare uses one pair chosen at random,
 * multiplied by frame, so the flare travels in a straight line away from the centre.
 */
private float[] flareMoveXoffsetBase = {-10f,3f,8f,10f,15f,18f,-10f,-3f,-5f,0};
private float[] flareMoveYoffsetBase = { 15f,6f,-10f,-12f,3f,8f,4f,-8f,0,10};
private float[] flareMoveXoffset = new float[flareMoveXoffsetBase.length];
private float[] flareMoveYoffset = new float[flareMoveYoffsetBase.length];
/**
 * The scaled step times frame, i.e. each pair's current distance from the centre. Both arrays are
 * sized from the X table, which works because both base tables have ten entries.
 */
private float[] flareIdoutiX = new float[flareMoveXoffsetBase.length];
private float[] flareIdoutiY = new float[flareMoveXoffsetBase.length];
/**
 * The number of displacement pairs (10); it bounds both the random pick and the per-frame loop.
 */
private int FLARE_MAX = flareMoveXoffsetBase.length;
/**
 * Three separate fade levels, so that the four flare images vanish at different frames.
 */
private int flareAlpha_1 = 255;
private int flareAlpha_2 = 255;
private int flareAlpha_3 = 255;
/**
 * Six indices into the displacement tables. They are picked on frame 1 and reused for the rest of
 * the burst, so each flare keeps its direction.
 */
private int[] flareOrder = new int[6];		// 描画するフレアの移動量のindex番号
// SDK 11以上ならtrue
private boolean androidTab;
/**
 * Alpha of heartAnime: it fades in, then out, over the first 23 frames of the bgIndex 2 sequence.
 */
private int heartAlpha;
	  ////// 猫
private float squareXoffsetYokoBase_Heart = -52f;
/**
 * Base positions at imageScale 1, scaled into twinkleXoffset_Cat and twinkleYoffset_Cat by
 * onSurfaceChanged.
 */
private float[] twinkleXoffset_CatBase = {
		 40,40,115,235,241,201,288,260,244,65,
		217,319,315,399,384,428,457,453,464,485,
		453,471,484,539,530,618,598,644,706,720,
		828,785,810
		};
private float[] twinkleYoffset_CatBase = {
		286,432,274,309,362,292,248,503,595,737,
		737,538,733,534,712,143,191,242,492,547,
		633,696, 93,227,663,197,618,552,553,582, 
		 76,563,672
		};
private float[] twinkleXoffset_Cat = new float[twinkleXoffset_CatBase.length];
private float[] twinkleYoffset_Cat = new float[twinkleYoffset_CatBase.length];
/**
 * Two alternating frames; nekoByouga (animeFrame % 2) picks which one is drawn on each step.
 */
private Bitmap[] nekoAnime = new Bitmap[2];
private float nekoXoffsetBase = 482f;	// 縦向きでの猫のX位置
/**
 * Scaled copy of nekoXoffsetBase; only the portrait branch of onSurfaceChanged sets it.
 */
private float nekoXoffset;
private float nekoXoffsetYokoBase = 854f;	// 横向きでの猫のX位置
private float nekoXoffsetYoko;
private float nekoHohabaBase = 31f;		// 猫の1コマごとの移動幅
private float nekoYoffsetBase = 351f;	// 縦向きでの猫のY位置
private float nekoYoffset;
private float nekoYoffsetYokoBase = 348f;	// 横向きでの猫のY位置
private float nekoYoffsetYoko;
/**
 * Either 0 or 1; it indexes nekoAnime.
 */
private int nekoByouga = 0;
/**
 * Derived step counter. For bgIndex 2 it is frame / 2, capped at 50 in portrait and 60 in
 * landscape. For bgIndex 4 it advances once every third frame, capped at 50 in portrait and 62 in
 * landscape.
 */
private int animeFrame = 0;
private float nekoSquareYoffset;		// 縦向きでの正方形のYオフセット
private float nekoSquareYoffsetBase = -52f;
/**
 * Base value for squareXoffsetYoko at imageScale 1, used by the bgIndex 4 landscape grid.
 */
private float squareXoffsetYokoBase = -106f;
private float squareXoffsetYoko;
/**
 * Vertical shift of both landscape grids; nothing shown changes it from 0.
 */
private float squareYoffsetYoko = 0f;
/**
 * Alpha of the current group of squares. Each group resets it to 255, lowers it by 12 per step
 * during its fade window and clamps it at 0.
 */
private int squareAlpha = 255;
/**
 * Edge scratch values for the mirrored groups near the centre; they are reused from one group to
 * the next.
 */
private float sL1;
private float sT1;
private float sR1;
private float sB1;
private float sL2;
private float sT2;
private float sR2;
private float sB2;
private float sL3;
private float sT3;
private float sR3;
private float sB3;
/**
 * Rectangle reused by the mirrored groups instead of allocating a RectF for each draw.
 */
private RectF squareRect = new RectF();

		/**
		 * Loaded from preferences. When true, a confirmed single tap restarts the timed sequences.
		 */
		private boolean animationFlag = false;
		/**
		 * Loaded from preferences. When false, touches no longer add particles.
		 */
		private boolean sparkleEnable = true;
		private int particle_Index = 0;

		// コンストラクター ///////////////////////////////////////////////
		public WallpaperEngine(Resources r) {
			
			// ここから初期化
			System.gc();
			// The shared paint used for the twinkle sprites.
			paint = new Paint();
			twinkle = BitmapFactory.decodeResource(r, R.drawable.twinkle);

			// Blank RGB_565 bitmap, so the first loadBgImage and onSurfaceChanged always find a
			// non-null bgPicBase.
			bgPicBase = Bitmap.createBitmap(960, 854, Bitmap.Config.RGB_565);	// 背景の原画
			
			// ディスプレイ情報全般を取得
			wm = (WindowManager)getSystemService(WINDOW_SERVICE);
			// disp is kept because, below SDK 11, onSurfaceChanged rereads it through
			// getDisplaySize each time the surface changes.
			disp = wm.getDefaultDisplay();
			getDisplaySize();

			// SDK 11以上ならタブレット扱い
			if (Build.VERSION.SDK_INT >= 11) {
				// On SDK 11 and later, onSurfaceChanged uses the surface size it is given; below
				// that, it replaces that size with the display size.
				androidTab = true;
			}
			
			// 設定読み込み
			prefs = getSharedPreferences(SHARED_PREFS_NAME, MODE_PRIVATE);
			// Registering first means later edits reach onSharedPreferenceChanged; onDestroy
			// unregisters.
			prefs.registerOnSharedPreferenceChangeListener(this);
			// Applies the stored settings immediately by calling the change handler directly. The
			// handler ignores the key, so null is accepted; the call loads the bitmaps for bgIndex
			// and draws once.
			onSharedPreferenceChanged(prefs,null);

		}

		// ライフサイクル ///////////////////////////////////////////////
		/*--- Surface Createdとき
		 * Surfaceが作成された時に呼び出されます。
		 * 実際に描画を実施するタイミングは、VisibilityChangedが呼ばれたタイミングまで少し待ちます。
		 *-----------------------------------------------------------------------
		 */
		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
            // Without this, the engine receives no onTouchEvent calls, so neither particles nor
            // tap detection would work.
            setTouchEventsEnabled(true);
		    // The detector has to exist before the first touch, because onTouchEvent forwards
		    // every event to it.
		    mGestureDetector = new GestureDetector(simpleOnGestureListener);
		}
		
		@Override
		public void onDestroy() {
			super.onDestroy();
			// Drops any pending frame for this engine. Unregistering means preference edits no
			// longer reach an engine that is going away.
			handler.removeCallbacks(drawThread);
			prefs.unregisterOnSharedPreferenceChangeListener(this);
		}

		// タッチイベント関連
		private GestureDetector mGestureDetector;
		private final GestureDetector.SimpleOnGestureListener simpleOnGestureListener = 
			new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				// Only a confirmed single tap, not one that turns out to be part of a double tap,
				// restarts the bgIndex 2 and 4 sequences, and only when the animation setting is
				// on. Zeroing frame replays both the squares and the flare burst.
				if (animationFlag == true) {
					// 各アニメーションの座標リセット
					frame = 0;
					animeFrame = 0;
					circleSize[0] = circleSizeBase * imageScale;
					circleSize[1] = circleSizeBase * imageScale;
					circleSize[2] = circleSizeBase * imageScale;
					circleSize[3] = circleSizeBase * imageScale;
					circleSize[4] = circleSizeBase * imageScale;
					circleSize[5] = circleSizeBase * imageScale;
					circleSize[6] = circleSizeBase * imageScale;
					circleSize[7] = circleSizeBase * imageScale;
				}
				return super.onSingleTapConfirmed(e);
			}
		};
		

		/*--- VisibleChangedとき		-------------------------------------
		 * Visibilityが変化した際に呼び出されます。
		 * Visibleがtrue（Visible状態）の場合、描画を開始します。
		 * --------------------------------------------------------------------
		 */
		@Override
		public void onVisibilityChanged(boolean visible) {
			// visible is set before drawFrame runs, so the frame drawn here posts the next one and
			// the loop restarts.
			this.visible = visible;
			if (this.visible) {
				drawFrame();		// ライブ壁紙のランチャーからプレヴュー画面に復帰したときonVisibilityChangedがよばれる
			} else {
				// Cancelling the pending frame stops the loop while the wallpaper is hidden;
				// nothing is drawn until it becomes visible again.
				handler.removeCallbacks(drawThread);
			}
		}

		/*--- SurfaceCreatedとき		-------------------------------------
		 * --------------------------------------------------------------------
		 */
		@Override
		public void onSurfaceCreated(SurfaceHolder holder) {
			super.onSurfaceCreated(holder);
		}

		/*--- SurfaceChangedとき		-------------------------------------
		 * 画面サイズから画像スケールと各座標を計算し直し、画像を読み込む
		 * --------------------------------------------------------------------
		 */
		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			super.onSurfaceChanged(holder, format, width, height);
			// ライブ壁紙を表示するデバイスのwidth/heightを取得する
			this.width = width;
			this.height = height;

			// SDK 11未満なら画面の解像度からwidth/heightの値を取得
			if (!androidTab) {
				// Below SDK 11, the display's size replaces the size the surface reported.
				getDisplaySize();
				this.width = displayWidth;
				this.height = displayHeight;
			}
			// The shorter side sets the scale. For example, a 1280 x 720 landscape surface gives
			// imageScale 720 / 480 = 1.5 and squareSize 180.
			if (this.width > this.height) {
				orientationVertical = false;				// 横向きの場合
				imageScale = this.height / 480.f;
				squareSize =  this.height / 4.0f;
			} else {
				orientationVertical = true;					// 縦向きの場合
				imageScale = this.width / 480.f;
				squareSize = this.width / 4.0f;
			}
			// Restarting the step counters keeps the timed sequences aligned with the newly scaled
			// coordinates.
			frame = 0;
			animeFrame = 0;
			// ステージ1星 関連
			for (int i = 0; i < twinkleXoffset_StarBase.length; i++) {
				twinkleXoffset_Star[i] = twinkleXoffset_StarBase[i] * imageScale;
				twinkleYoffset_Star[i] = twinkleYoffset_StarBase[i] * imageScale;
			}
			// ステージ2ハート 関連
			for (int i = 0; i < twinkleXoffset_HeartBase.length; i++) {
				twinkleXoffset_Heart[i] = twinkleXoffset_HeartBase[i] * imageScale;
				twinkleYoffset_Heart[i] = twinkleYoffset_HeartBase[i] * imageScale;
			}
			// ステージ3猫 関連
			for (int i = 0; i < twinkleXoffset_CatBase.length; i++) {
				twinkleXoffset_Cat[i] = twinkleXoffset_CatBase[i] * imageScale;
				twinkleYoffset_Cat[i] = twinkleYoffset_CatBase[i] * imageScale;
			}
			for (int i = 0; i < circleXoffsetBase.length; i++) {
				circleXoffset[i] = circleXoffsetBase[i] * imageScale;
			}
			for (int i = 0; i < circleYoffsetBase.length; i++) {
				circleYoffset[i] = circleYoffsetBase[i] * imageScale;
			}
			// All eight circle sizes start at the scaled base size.
			for (int i = 0; i < 8; i++) {
				circleSize[i] = circleSizeBase * imageScale;
			}
			for (int i = 0; i < flareMoveXoffsetBase.length; i++) {
				flareMoveXoffset[i] = flareMoveXoffsetBase[i] * imageScale;
				flareMoveYoffset[i] = flareMoveYoffsetBase[i] * imageScale;
			}
			// ステージ4猫 関連
			nekoHohaba = nekoHohabaBase * imageScale;
			squareMoveBase = squareIdouti * imageScale;
			// 画面の向きに合わせて猫と正方形の座標を設定
			if (orientationVertical) {			// 縦向き
				nekoXoffset = nekoXoffsetBase * imageScale;
				nekoYoffset = nekoYoffsetBase * imageScale;
				nekoSquareYoffset = nekoSquareYoffsetBase * imageScale;
			} else {							// 横向き
				squareXoffsetYoko_Heart = squareXoffsetYokoBase_Heart * imageScale;
				nekoXoffsetYoko = (nekoXoffsetYokoBase) * imageScale;
				nekoYoffsetYoko = nekoYoffsetYokoBase * imageScale;
				squareXoffsetYoko = squareXoffsetYokoBase * imageScale;
			}

			// 背景画像のオフセットを決定
			imageWidth = bgPicBase.getWidth();
			imageHeight = bgPicBase.getHeight();
			
			// 背景画像を拡大縮小する
			Matrix matrix = new Matrix();
			matrix.postScale(imageScale, imageScale);
			bgPic = Bitmap.createBitmap(bgPicBase, 0, 0, imageWidth, imageHeight, matrix, true);
			imageWidth = bgPic.getWidth();
			imageHeight = bgPic.getHeight();
			// Pans the background left by the part of it that is wider than the surface, times the
			// scroll fraction. For example, a 1440 px image on a 720 px surface at fraction 0.5
			// gives -360.
			bgXOffset = (imageWidth - this.width) * mXOffset * -1;
			bgYOffset = 0;
			// Reloads the drawables so that every effect bitmap and the background match the new
			// imageScale. This also resets frame and animeFrame.
			loadBgImage(bgIndex, getResources());				// テクスチャーを読み込む

			if (bgPic == null) {
				loadBgImage(bgIndex, getResources());			// テクスチャーを読み込む
			}
			// The particle bitmap is reloaded next, and then a fresh pool with a ten-frame
			// lifespan replaces the old one, discarding any particles that were alive before the
			// size change.
			loadparticleImage(particle_Index, getResources());	// パーティクル画像読み込み

		    // パーティクルシステムを設定（パーティクルの寿命を指定）
		    mParticleSystem = new ParticleSystem(10);
		}

		/*--- SurfaceDestroyedとき		-------------------------------------
		 * ライブ壁紙が廃棄された時に呼び出されます
		 * --------------------------------------------------------------------
		 */
		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			super.onSurfaceDestroyed(holder);
			// Clearing visible as well as removing the callback means that any drawFrame call that
			// still runs afterwards does not post another frame.
			this.visible = false;
			handler.removeCallbacks(drawThread);
		}

		/*--- ホーム画面のスクロール時に呼び出される -----------------------
		 * mXOffsetはスクロール位置の割合(0-1.0)、mXOffsetPixelsはピクセルでの値。
		 *-----------------------------------------------------------------------
		 */
		@Override
		public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xOffsetPixels, int yOffsetPixels) {
			 // The fraction pans the background, and the pixel value shifts the twinkle sprites
			 // horizontally in drawFrame.
			 mXOffset = xOffset;
			 mXOffsetPixels = xOffsetPixels;			// 画像のピクセルでの数値
			// Reads the current bgPic width, so the pan range matches whichever scale is loaded.
			imageWidth = bgPic.getWidth();
			bgXOffset = (imageWidth - this.width) * mXOffset * -1;		// bgXOffsetが実際に使用するx座標
			// スクロール方向に合わせて葉っぱの速度を増減させる
			if (first) {
				// The first call only stores a baseline, so the comparison below starts from a
				// real previous value.
				mXOffsetLast = mXOffsetPixels;
				first = false;
			}
			// 葉っぱの流れの速度の変化量を調整
			if ((mXOffsetLast - mXOffsetPixels) < 0) {
				// A larger pixel offset than last time raises every tracked speed by 5, capped at
				// 25; for example, 22 becomes 25.
				for (int i = 0; i < leafNum; i++) {
					leafXSpeed[i] += 5;
					if (leafXSpeed[i] > 25) {
						leafXSpeed[i] = 25;
					}
				}
			} else if ((mXOffsetLast - mXOffsetPixels) > 0) {
				// A smaller pixel offset lowers each speed by 5, with a floor of -25. An unchanged
				// offset leaves the speeds as they are.
				for (int i = 0; i < leafNum; i++) {
					leafXSpeed[i] -= 5;
					if (leafXSpeed[i] < -25) {
						leafXSpeed[i] = -25;
					}
				}
			}
			// Storing the offset makes the next call compare against this one.
			mXOffsetLast = mXOffsetPixels;
		}

		/*****************************************************
		 * 描画ルーチン
		 ******************************************************/
		private ParticleSystem mParticleSystem;
		/**
		 * A quarter of the shorter surface side (120 * imageScale). The layouts place squares on a
		 * grid of cells this size, with column and row indices up to 8.
		 */
		private float squareSize;
		/**
		 * Draws one frame and schedules the next. The method is synchronized on the engine, so
		 * calls from the handler, from visibility changes and from preference changes never
		 * overlap.
		 */
		private synchronized void drawFrame() {

			final SurfaceHolder holder = getSurfaceHolder();

			Canvas c = null;
			try {
				// lockCanvas can return null when no surface is available. The frame is then
				// skipped, but the next one is still scheduled while the engine is visible.
				c = holder.lockCanvas();
				if (c != null) {
					// 背景画像を描画
				    try {
					    // The background is drawn first so the effects and particles appear on top
					    // of it. A failure here is only logged, and the rest of the frame still
					    // draws.
					    c.drawBitmap(bgPic, bgXOffset, bgYOffset, null);
						} catch (Exception e) {
							e.printStackTrace();
					}
					// テクスチャーを描画
					if (bgIndex == 0) {			//////// 壁紙エフェクト：キラキラ
						for (int i = 0; i < TWINKLE_STAR_MAX; i++) {
							if (twinkleLife[i] <= 0) {
								if (rand.nextInt(TWINKLE_STAR_MAX) == 0) {
									// Each idle sprite has a 1 in 28 chance per frame of lighting
									// up, and then it lives for 15 frames.
									twinkleLife[i] = 15;
								}
							} else {
								// Alpha is ((life - 15) * 17) & 0xff. Life 15 gives 0, life 14
								// gives -17 & 255 = 239, and life 1 gives 18, so after one blank
								// frame the sprite appears bright and then fades out.
								twinkleAlpha = ((twinkleLife[i] - 15) * 17) & 0xff;
								paint.setAlpha(twinkleAlpha);
								// x adds mXOffsetPixels so the sprites follow the home-screen
								// scroll; y is not shifted.
								c.drawBitmap(twinkle, mXOffsetPixels + twinkleXoffset_Star[i], twinkleYoffset_Star[i], paint);
								twinkleLife[i]--;
							}
						}
					}

/////////////////////////////////////////////////////////////////////
/// 壁紙エフェクト: ピンクのハートを描画　ここから

					if (bgIndex == 2) {
						// This local Paint shadows the field for the whole bgIndex 2 branch, so
						// alpha changes here do not touch the twinkle paint.
						Paint paint = new Paint();
						paint.setColor(out);
						paint.setAlpha(255);
						frame = frame + 1;		// frame変数カウントアップ。アニメーション制御のメイン
						// Clamping at 250 holds the sequence in its final state instead of letting
						// the counter grow without bound.
						if (frame >= 250) {
							frame = 250;
						}
						// Each step lasts two drawn frames. For example, frame 57 gives step 28,
						// so the 50-step portrait sequence takes about 100 frames, or about 3.3 s
						// at 30 fps.
						animeFrame = frame / 2;	// アニメーション画像（正方形）を経過フレームから導くもの

						// 縦画面モード
						if (orientationVertical) {
							// フレームオーバー検知
							if (animeFrame >= 50) {
								// Portrait steps stop at 50, which is past the end of every group.
								animeFrame = 50;
							}
							// 経過フレーム12までは画面を白で塗りつぶす
							if (animeFrame < 12) {
								// For steps 0 to 11 the whole canvas is filled with out, which
								// hides the background.
								c.drawColor(out);
							} else {
								// The groups below each test animeFrame on their own and draw in
								// this order, so later groups cover earlier ones. A group stops
								// drawing once animeFrame reaches its end step.
								if (animeFrame < 38) {
									// Outermost group: four corner squares. They stay at full
									// alpha until step 26, then alpha is 255 - (step - 24) * 12;
									// for example, step 30 gives 183. Outside the fade window the
									// squares use out instead of the tinted colour.
									paint.setColor(out);
									squareAlpha = 255;
									squareMoveFast = 0f;
									squareMoveSlow = 0f;
									// 正方形消えるアニメーション
									if (animeFrame >= 26 && animeFrame < 26+18) {
										paint.setColor(Color.argb(squareAlpha, 255, 221, 243));
										squareAlpha = 255 - ((animeFrame-24))*12;
									}
									if (squareAlpha < 0) {
										squareAlpha = 0;
									}
									paint.setAlpha(squareAlpha);		// 透過率をセットする
									// 正方形を移動させる
									if (animeFrame >= 28 && animeFrame < 28+16) {
										// From step 28 the squares slide outward. For example, at
										// step 31, fast is 3 * 3 * squareMoveBase and slow is 2 *
										// 3 * squareMoveBase, which is 72 px and 48 px at
										// imageScale 1.
										squareMoveFast = squareMoveBase * 3 * (animeFrame - 28);
										squareMoveSlow = squareMoveBase * 2 * (animeFrame - 28);
									}

									// 左上の正方形を移動させる
									squareRect.left = -squareMoveSlow;
									squareRect.top = -squareMoveSlow;
									squareRect.right = -squareMoveFast + squareSize * 1;
									squareRect.bottom = -squareMoveFast + squareSize * 1;
									c.drawRect(squareRect, paint);
									// 右上の正方形
									squareRect.left = squareMoveFast + squareSize * 3;
									squareRect.top = -squareMoveSlow;
									squareRect.right = squareMoveSlow + squareSize * 4;
									squareRect.bottom = -squareMoveFast + squareSize * 1;
									c.drawRect(squareRect, paint);
									// 左下の正方形
									squareRect.left = -squareMoveSlow;
									squareRect.top = squareMoveFast + squareSize * 7;
									squareRect.right = -squareMoveFast + squareSize * 1;
									squareRect.bottom = squareMoveSlow + squareSize * 8;
									c.drawRect(squareRect, paint);
									// 右下の正方形
									squareRect.left = squareMoveFast + squareSize * 3;
									squareRect.top = squareMoveFast + squareSize * 7;
									squareRect.right = squareMoveSlow + squareSize * 4;
									squareRect.bottom = squareMoveSlow + squareSize * 8;
									c.drawRect(squareRect, paint);
								}
								// 四角形アニメーション（フレーム40まで）
								if (animeFrame < 40) {
									// Second group: eight squares next to the corners in rows 0,
									// 1, 6 and 7. They stay white until the fade starts at step 22
									// (alpha 231), and movement starts at step 24.
									paint.setColor(Color.WHITE);
									squareAlpha = 255;
									squareMoveFast = 0f;
									squareMoveSlow = 0f;
									// 正方形消えるアニメーション
									if (animeFrame >= 22 && animeFrame < 22+18) {
										paint.setColor(Color.argb(squareAlpha, 253, 216, 240));
										squareAlpha = 255 - ((animeFrame-20))*12;
									}
									// 正方形を移動させる
									if (animeFrame >= 24 && animeFrame < 24+16) {
										paint.setColor(Color.argb(squareAlpha, 253, 216, 240));
										squareMoveFast = squareMoveBase * 3 * (animeFrame - 24);
										squareMoveSlow = squareMoveBase * 2 * (animeFrame - 24);
									}
									if (squareAlpha < 0) {
										squareAlpha = 0;
									}
									paint.setAlpha(squareAlpha);		// 透過率をセットする
									// 中空の四角を8個つくる
									c.drawRect(new RectF(squareSize*1 - squareMoveSlow, -squareMoveSlow, squareSize*2 - squareMoveFast, squareSize - squareMoveFast), paint);
									c.drawRect(new RectF(squareSize*0 - squareMoveSlow, squareSize - squareMoveSlow, squareSize*1 - squareMoveFast, squareSize*2 - squareMoveFast), paint);
									c.drawRect(new RectF(squareSize*2 + squareMoveFast, -squareMoveSlow, squareSize*3 + squareMoveSlow, squareSize - squareMoveFast), paint);
									c.drawRect(new RectF(squareSize*3 + squareMoveFast, squareSize - squareMoveSlow, squareSize*4 + squareMoveSlow, squareSize*2 - squareMoveFast), paint);
									c.drawRect(new RectF(squareSize*1 - squareMoveSlow, squareSize*7 + squareMoveFast, squareSize*2 - squareMoveFast, squareSize*8 + squareMoveSlow), paint);
									c.drawRect(new RectF(squareSize*0 - squareMoveSlow, squareSize*6 + squareMoveFast, squareSize*1 - squareMoveFast, squareSize*7 + squareMoveSlow), paint);
									c.drawRect(new RectF(squareSize*3 + squareMoveFast, squareSize*6 + squareMoveFast, squareSize*4 + squareMoveSlow, squareSize*7 + squareMoveSlow), paint);
									c.drawRect(new RectF(squareSize*2 + squareMoveFast, squareSize*7 + squareMoveFast, squareSize*3 + squareMoveSlow, squareSize*8 + squareMoveSlow), paint);
								}
								// 四角形アニメーション（フレーム30まで）
								if (animeFrame < 30) {
									// Third group: eight squares one ring further in, around rows
									// 1 to 2 and 5 to 6. The fade starts at step 18 and movement
									// at step 20.
									paint.setColor(Color.WHITE);
									squareAlpha = 255;
									squareMoveFast = 0f;
									squareMoveSlow = 0f;
									// 正方形消えるアニメーション
									if (animeFrame >= 18 && animeFrame < 18+18) {
										paint.setColor(Color.argb(squareAlpha, 254, 213, 239));
										squareAlpha = 255 - ((animeFrame-18))*12;
									}
									// 正方形を移動させる
									if (animeFrame >= 20 && animeFrame < 20+16) {
										squareMoveFast = squareMoveBase * 3 * (animeFrame - 20);
										squareMoveSlow = squareMoveBase * 2 * (animeFrame - 20);
									}
									if (squareAlpha < 0) {
										squareAlpha = 0;
									}
									paint.setAlpha(squareAlpha);		// 透過率をセットする
									sL2 = (this.width / 2) - squareSize*1 - squareMoveSlow;
									sT2 = (this.height / 2) - squareSize*2 - squareMoveSlow;
									sR2 = (this.width / 2) - squareSize*0 - squareMoveFast;
									sB2 = (this.height / 2) - squareSize*1 - squareMoveFast;
									c.drawRect(new RectF(squareSize*1 - squareMoveSlow, squareSize*1 - squareMoveSlow, squareSize*2 - squareMoveFast, squareSize*2 - squareMoveFast), paint);
									c.drawRect(new RectF(squareSize*0 - squareMoveSlow, squareSize*2 - squareMoveSlow, squareSize*1 - squareMoveFast, squareSize*3 - squareMoveFast), paint);
									c.drawRect(new RectF(squareSize*2 + squareMoveFast, squareSize*0 - squareMoveSlow, squareSize*3 + squareMoveSlow, squareSize*2 - squareMoveFast), paint);
									c.drawRect(new RectF(squareSize*3 + squareMoveFast, squareSize*2 - squareMoveSlow, squareSize*4 + squareMoveSlow, squareSize*3 - squareMoveFast), paint);
									c.drawRect(new RectF(squareSize*1 - squareMoveSlow, squareSize*6 + squareMoveFast, squareSize*2 - squareMoveFast, squareSize*7 + squareMoveSlow), paint);
									c.drawRect(new RectF(squareSize*0 - squareMoveSlow, squareSize*5 + squareMoveFast, squareSize*1 - squareMoveFast, squareSize*6 + squareMoveSlow), paint);
									c.drawRect(new RectF(squareSize*3 + squareMoveFast, squareSize*5 + squareMoveFast, squareSize*4 + squareMoveSlow, squareSize*6 + squareMoveSlow), paint);
									c.drawRect(new RectF(squareSize*2 + squareMoveFast, squareSize*6 + squareMoveFast, squareSize*3 + squareMoveSlow, squareSize*7 + squareMoveSlow), paint);
								}
								// 四角形アニメーション（フレーム26まで）
								if (animeFrame < 26) {
									// Fourth group: two sets of four squares mirrored about both
									// centre lines. The fade starts at step 14 and movement at
									// step 16.
									paint.setColor(Color.WHITE);
									squareAlpha = 255;
									squareMoveFast = 0f;
									squareMoveSlow = 0f;
									// 正方形消えるアニメーション
									if (animeFrame >= 14 && animeFrame < 14+18) {
										paint.setColor(Color.argb(squareAlpha, 254, 210, 238));
										squareAlpha = 255 - ((animeFrame-14))*12;
									}
									// 正方形を移動させる
									if (animeFrame >= 16 && animeFrame < 16+16) {
										squareMoveFast = squareMoveBase * 3 * (animeFrame - 16);
										squareMoveSlow = squareMoveBase * 2 * (animeFrame - 16);
									}
									if (squareAlpha < 0) {
										squareAlpha = 0;
									}
									paint.setAlpha(squareAlpha);		// 透過率をセットする
									// 画面中心寄りの正方形を上下左右対称に4か所描く
									sL2 = (this.width / 2) - squareSize*1 - squareMoveSlow;
									sT2 = (this.height / 2) - squareSize*2 - squareMoveSlow;
									sR2 = (this.width / 2) - squareSize*0 - squareMoveFast;
									sB2 = (this.height / 2) - squareSize*1 - squareMoveFast;
									squareRect.set(sL2, sT2, sR2, sB2);
									c.drawRect(squareRect, paint);
									// Each copy reflects the previous rectangle across x = width /
									// 2, using width - right and width - left. For example, with
									// width 480 and squareSize 120 and no movement, the span
									// 120–240 becomes 240–360, so the four squares stay symmetric
									// on any surface size.
									sL2 = this.width - squareRect.right;
									sR2 = this.width - squareRect.left;
									squareRect.set(sL2, sT2, sR2, sB2);
									c.drawRect(squareRect, paint);
									// This reflects across y = height / 2 in the same way, and the
									// step after it reflects back across x, completing the fourth
									// corner.
									sT2 = this.height - squareRect.bottom;
									sB2 = this.height - squareRect.top;
									squareRect.set(sL2, sT2, sR2, sB2);
									c.drawRect(squareRect, paint);
									sL2 = this.width - squareRect.right;
									sR2 = this.width - squareRect.left;
									squareRect.set(sL2, sT2, sR2, sB2);
									c.drawRect(squareRect, paint);
									// 同様に4か所描く
									sL3 = (this.width / 2) - squareSize*2 - squareMoveSlow;
									sT3 = (this.height / 2) - squareSize*1 - squareMoveSlow;
									sR3 = (this.width / 2) - squareSize*1 - squareMoveFast;
									sB3 = (this.height / 2) - squareSize*0 - squareMoveFast;
									squareRect.set(sL3, sT3, sR3, sB3);
									c.drawRect(squareRect, paint);
									sL3 = this.width - squareRect.right;
									sR3 = this.width - squareRect.left;
									squareRect.set(sL3, sT3, sR3, sB3);
									c.drawRect(squareRect, paint);
									sT3 = this.height - squareRect.bottom;
									sB3 = this.height - squareRect.top;
									squareRect.set(sL3, sT3, sR3, sB3);
									c.drawRect(squareRect, paint);
									sL3 = this.width - squareRect.right;
									sR3 = this.width - squareRect.left;
									squareRect.set(sL3, sT3, sR3, sB3);
									c.drawRect(squareRect, paint);
								}
								// 四角形アニメーション（フレーム29まで）
								if (animeFrame < 29) {
									// Innermost group: four squares that meet at the surface
									// centre. Alpha drops only during steps 10 to 22, and movement
									// runs during steps 12 to 28.
									paint.setColor(Color.WHITE);
									squareAlpha = 255;
									squareMoveFast = 0f;
									squareMoveSlow = 0f;
									// 正方形消えるアニメーション
									if (animeFrame >= 10 && animeFrame < 10+13) {
										squareAlpha = 255 - ((animeFrame-10))*12;
									}
									// 正方形を移動させる
									if (animeFrame >= 12 && animeFrame < 12+17) {
										paint.setColor(Color.argb(squareAlpha, 254, 207, 237));
										squareMoveFast = squareMoveBase * 3 * (animeFrame - 12);
										squareMoveSlow = squareMoveBase * 2 * (animeFrame - 12);
									}
									if (squareAlpha < 0) {
										squareAlpha = 0;
									}
									paint.setAlpha(squareAlpha);		// 透過率をセットする
									// 画面中心の正方形を上下左右対称に4か所描く
									sL1 = (this.width / 2) - squareSize*1 - squareMoveSlow;
									sT1 = (this.height / 2) - squareSize*1 - squareMoveSlow;
									sR1 = (this.width / 2) + squareSize*0 - squareMoveFast;
									sB1 = (this.height / 2) + squareSize*0 - squareMoveFast;
									squareRect.set(sL1, sT1, sR1, sB1);
									c.drawRect(squareRect, paint);
									sL1 = this.width - squareRect.right;
									sR1 = this.width - squareRect.left;
									squareRect.set(sL1, sT1, sR1, sB1);
									c.drawRect(squareRect, paint);
									sT1 = this.height - squareRect.bottom;
									sB1 = this.height - squareRect.top;
									squareRect.set(sL1, sT1, sR1, sB1);
									c.drawRect(squareRect, paint);
									sL1 = this.width - squareRect.right;
									sR1 = this.width - squareRect.left;
									squareRect.set(sL1, sT1, sR1, sB1);
									c.drawRect(squareRect, paint);
								}
							}
						} else {							// 横画面モード
							// Landscape steps stop at 60. The groups lie on an 8 x 4 grid shifted
							// horizontally by squareXoffsetYoko_Heart and vertically by
							// squareYoffsetYoko.
							if (animeFrame >= 60) {
								animeFrame = 60;
							}
							// 四角形アニメーション（フレーム44まで）
							if (animeFrame < 24+20) {
								// Corner group in columns 0 and 7, rows 0 and 3. The fade starts
								// at step 26, with the alpha formula offset by 24, and movement
								// starts at step 28.
								squareAlpha = 255;
								squareMoveFast = 0f;
								squareMoveSlow = 0f;
								// 正方形消えるアニメーション
								if (animeFrame >= 26 && animeFrame < 26+18) {
									paint.setColor(Color.argb(squareAlpha, 255, 221, 243));
									squareAlpha = 255 - ((animeFrame-24))*12;
								}
								// 正方形を移動させる
								if (animeFrame >= 28 && animeFrame  < 28+16) {
									squareMoveFast = squareMoveBase * 3 * (animeFrame - 28);
									squareMoveSlow = squareMoveBase * 2 * (animeFrame - 28);
								}
								if (squareAlpha < 0) {
									squareAlpha = 0;
								}
								paint.setAlpha(squareAlpha);		// 透過率をセットする
								c.drawRect(new RectF(squareSize*0 + squareXoffsetYoko_Heart - squareMoveSlow, squareSize*0 + squareYoffsetYoko - squareMoveSlow, squareSize*1 + squareXoffsetYoko_Heart - squareMoveFast, squareSize*1 + squareYoffsetYoko - squareMoveFast), paint);
								c.drawRect(new RectF(squareSize*0 + squareXoffsetYoko_Heart - squareMoveSlow, squareSize*3 + squareYoffsetYoko + squareMoveFast, squareSize*1 + squareXoffsetYoko_Heart - squareMoveFast, squareSize*4 + squareYoffsetYoko + squareMoveSlow), paint);
								c.drawRect(new RectF(squareSize*7 + squareXoffsetYoko_Heart + squareMoveFast, squareSize*0 + squareYoffsetYoko - squareMoveSlow, squareSize*8 + squareXoffsetYoko_Heart + squareMoveSlow, squareSize*1 + squareYoffsetYoko - squareMoveFast), paint);
								c.drawRect(new RectF(squareSize*7 + squareXoffsetYoko_Heart + squareMoveFast, squareSize*3 + squareYoffsetYoko + squareMoveFast, squareSize*8 + squareXoffsetYoko_Heart + squareMoveSlow, squareSize*4 + squareYoffsetYoko + squareMoveSlow), paint);
							}
							// 四角形アニメーション（フレーム40まで）
							if (animeFrame < 20+20) {
								// Second ring, in columns 0–1 and 6–7 next to the corners. The
								// fade starts at step 22 and movement at step 24.
								paint.setColor(Color.WHITE);
								squareAlpha = 255;
								squareMoveFast = 0f;
								squareMoveSlow = 0f;
								// 正方形消えるアニメーション
								if (animeFrame >= 22 && animeFrame < 22+18) {
									paint.setColor(Color.argb(squareAlpha, 253, 216, 240));
									squareAlpha = 255 - ((animeFrame-20))*12;
								}
								// 四角形を移動させる
								if (animeFrame >= 24 && animeFrame < 24+16) {
									paint.setColor(Color.argb(squareAlpha, 253, 216, 240));
									squareMoveFast = squareMoveBase * 3 * (animeFrame - 24);
									squareMoveSlow = squareMoveBase * 2 * (animeFrame - 24);
								}
								if (squareAlpha < 0) {
									squareAlpha = 0;
								}
								paint.setAlpha(squareAlpha);		// 透過率をセットする
								// 中空の四角を8個つくる
								c.drawRect(new RectF(squareSize*0 + squareXoffsetYoko_Heart - squareMoveSlow, squareSize*1 + squareYoffsetYoko - squareMoveSlow, squareSize*1 + squareXoffsetYoko_Heart - squareMoveFast, squareSize*2 + squareYoffsetYoko - squareMoveFast), paint);
								c.drawRect(new RectF(squareSize*0 + squareXoffsetYoko_Heart - squareMoveSlow, squareSize*2 + squareYoffsetYoko + squareMoveFast, squareSize*1 + squareXoffsetYoko_Heart - squareMoveFast, squareSize*3 + squareYoffsetYoko + squareMoveSlow), paint);
								c.drawRect(new RectF(squareSize*1 + squareXoffsetYoko_Heart - squareMoveSlow, squareSize*0 + squareYoffsetYoko - squareMoveSlow, squareSize*2 + squareXoffsetYoko_Heart - squareMoveFast, squareSize*1 + squareYoffsetYoko - squareMoveFast), paint);
								c.drawRect(new RectF(squareSize*1 + squareXoffsetYoko_Heart - squareMoveSlow, squareSize*3 + squareYoffsetYoko + squareMoveFast, squareSize*2 + squareXoffsetYoko_Heart - squareMoveFast, squareSize*4 + squareYoffsetYoko + squareMoveSlow), paint);
								c.drawRect(new RectF(squareSize*7 + squareXoffsetYoko_Heart + squareMoveFast, squareSize*1 + squareYoffsetYoko - squareMoveSlow, squareSize*8 + squareXoffsetYoko_Heart + squareMoveSlow, squareSize*2 + squareYoffsetYoko - squareMoveFast), paint);
								c.drawRect(new RectF(squareSize*7 + squareXoffsetYoko_Heart + squareMoveFast, squareSize*2 + squareYoffsetYoko + squareMoveFast, squareSize*8 + squareXoffsetYoko_Heart + squareMoveSlow, squareSize*3 + squareYoffsetYoko + squareMoveSlow), paint);
								c.drawRect(new RectF(squareSize*6 + squareXoffsetYoko_Heart + squareMoveFast, squareSize*0 + squareYoffsetYoko - squareMoveSlow, squareSize*7 + squareXoffsetYoko_Heart + squareMoveSlow, squareSize*1 + squareYoffsetYoko - squareMoveFast), paint);
								c.drawRect(new RectF(squareSize*6 + squareXoffsetYoko_Heart + squareMoveFast, squareSize*3 + squareYoffsetYoko + squareMoveFast, squareSize*7 + squareXoffsetYoko_Heart + squareMoveSlow, squareSize*4 + squareYoffsetYoko + squareMoveSlow), paint);
							}
							// 四角形アニメーション（フレーム30まで）
							if (animeFrame < 30) {
								// Third ring, in columns 1–2 and 5–6. The fade starts at step 18
								// and movement at step 20.
								paint.setColor(Color.WHITE);
								squareAlpha = 255;
								squareMoveFast = 0f;
								squareMoveSlow = 0f;
								// 正方形消えるアニメーション
								if (animeFrame >= 18 && animeFrame < 18+18) {
									paint.setColor(Color.argb(squareAlpha, 254, 213, 239));
									squareAlpha = 255 - ((animeFrame-18))*12;
								}
								// 四角形を移動させる
								if (animeFrame >= 20 && animeFrame < 20+16) {
									squareMoveFast = squareMoveBase * 3 * (animeFrame - 20);
									squareMoveSlow = squareMoveBase * 2 * (animeFrame - 20);
								}
								if (squareAlpha < 0) {
									squareAlpha = 0;
								}
								paint.setAlpha(squareAlpha);		// 透過率をセットする
								// 中空の四角を8個つくる
								c.drawRect(new RectF(squareSize*1 + squareXoffsetYoko_Heart - squareMoveSlow, squareSize*1 + squareYoffsetYoko - squareMoveSlow, squareSize*2 + squareXoffsetYoko_Heart - squareMoveFast, squareSize*2 + squareYoffsetYoko - squareMoveFast), paint);
								c.drawRect(new RectF(squareSize*1 + squareXoffsetYoko_Heart - squareMoveSlow, squareSize*2 + squareYoffsetYoko + squareMoveFast, squareSize*2 + squareXoffsetYoko_Heart - squareMoveFast, squareSize*3 + squareYoffsetYoko + squareMoveSlow), paint);
								c.drawRect(new RectF(squareSize*2 + squareXoffsetYoko_Heart - squareMoveSlow, squareSize*0 + squareYoffsetYoko - squareMoveSlow, squareSize*3 + squareXoffsetYoko_Heart - squareMoveFast, squareSize*1 + squareYoffsetYoko - squareMoveFast), paint);
								c.drawRect(new RectF(squareSize*2 + squareXoffsetYoko_Heart - squareMoveSlow, squareSize*3 + squareYoffsetYoko + squareMoveFast, squareSize*3 + squareXoffsetYoko_Heart - squareMoveFast, squareSize*4 + squareYoffsetYoko + squareMoveSlow), paint);
								c.drawRect(new RectF(squareSize*6 + squareXoffsetYoko_Heart + squareMoveFast, squareSize*1 + squareYoffsetYoko - squareMoveSlow, squareSize*7 + squareXoffsetYoko_Heart + squareMoveSlow, squareSize*2 + squareYoffsetYoko - squareMoveFast), paint);
								c.drawRect(new RectF(squareSize*6 + squareXoffsetYoko_Heart + squareMoveFast, squareSize*2 + squareYoffsetYoko + squareMoveFast, squareSize*7 + squareXoffsetYoko_Heart + squareMoveSlow, squareSize*3 + squareYoffsetYoko + squareMoveSlow), paint);
								c.drawRect(new RectF(squareSize*5 + squareXoffsetYoko_Heart + squareMoveFast, squareSize*0 + squareYoffsetYoko - squareMoveSlow, squareSize*6 + squareXoffsetYoko_Heart + squareMoveSlow, squareSize*1 + squareYoffsetYoko - squareMoveFast), paint);
								c.drawRect(new RectF(squareSize*5 + squareXoffsetYoko_Heart + squareMoveFast, squareSize*3 + squareYoffsetYoko + squareMoveFast, squareSize*6 + squareXoffsetYoko_Heart + squareMoveSlow, squareSize*4 + squareYoffsetYoko + squareMoveSlow), paint);
							}
							// 四角形アニメーション（フレーム26まで）
							if (animeFrame < 26) {
								// Fourth ring, in columns 2–3 and 4–5. The fade starts at step 14
								// and movement at step 16.
								paint.setColor(Color.WHITE);
								squareAlpha = 255;
								squareMoveFast = 0f;
								squareMoveSlow = 0f;
								// 正方形消えるアニメーション
								if (animeFrame >= 14 && animeFrame < 14+18) {
									paint.setColor(Color.argb(squareAlpha, 254, 210, 238));
									squareAlpha = 255 - ((animeFrame-14))*12;
								}
								// 四角形を移動させる
								if (animeFrame >= 16 && animeFrame < 16+16) {
									squareMoveFast = squareMoveBase * 3 * (animeFrame - 16);
									squareMoveSlow = squareMoveBase * 2 * (animeFrame - 16);
								}
								if (squareAlpha < 0) {
									squareAlpha = 0;
								}
								paint.setAlpha(squareAlpha);		// 透過率をセットする
								// 中空の四角を8個つくる
								c.drawRect(new RectF(squareSize*2 + squareXoffsetYoko_Heart - squareMoveSlow, squareSize*1 + squareYoffsetYoko - squareMoveSlow, squareSize*3 + squareXoffsetYoko_Heart - squareMoveFast, squareSize*2 + squareYoffsetYoko - squareMoveFast), paint);
								c.drawRect(new RectF(squareSize*2 + squareXoffsetYoko_Heart - squareMoveSlow, squareSize*2 + squareYoffsetYoko + squareMoveFast, squareSize*3 + squareXoffsetYoko_Heart - squareMoveFast, squareSize*3 + squareYoffsetYoko + squareMoveSlow), paint);
								c.drawRect(new RectF(squareSize*3 + squareXoffsetYoko_Heart - squareMoveSlow, squareSize*0 + squareYoffsetYoko - squareMoveSlow, squareSize*4 + squareXoffsetYoko_Heart - squareMoveFast, squareSize*1 + squareYoffsetYoko - squareMoveFast), paint);
								c.drawRect(new RectF(squareSize*3 + squareXoffsetYoko_Heart - squareMoveSlow, squareSize*3 + squareYoffsetYoko + squareMoveFast, squareSize*4 + squareXoffsetYoko_Heart - squareMoveFast, squareSize*4 + squareYoffsetYoko + squareMoveSlow), paint);
								c.drawRect(new RectF(squareSize*5 + squareXoffsetYoko_Heart + squareMoveFast, squareSize*1 + squareYoffsetYoko - squareMoveSlow, squareSize*6 + squareXoffsetYoko_Heart + squareMoveSlow, squareSize*2 + squareYoffsetYoko - squareMoveFast), paint);
								c.drawRect(new RectF(squareSize*5 + squareXoffsetYoko_Heart + squareMoveFast, squareSize*2 + squareYoffsetYoko + squareMoveFast, squareSize*6 + squareXoffsetYoko_Heart + squareMoveSlow, squareSize*3 + squareYoffsetYoko + squareMoveSlow), paint);
								c.drawRect(new RectF(squareSize*4 + squareXoffsetYoko_Heart + squareMoveFast, squareSize*0 + squareYoffsetYoko - squareMoveSlow, squareSize*5 + squareXoffsetYoko_Heart + squareMoveSlow, squareSize*1 + squareYoffsetYoko - squareMoveFast), paint);
								c.drawRect(new RectF(squareSize*4 + squareXoffsetYoko_Heart + squareMoveFast, squareSize*3 + squareYoffsetYoko + squareMoveFast, squareSize*5 + squareXoffsetYoko_Heart + squareMoveSlow, squareSize*4 + squareYoffsetYoko + squareMoveSlow), paint);
							}
							// 四角形アニメーション（フレーム29まで）
							if (animeFrame < 16+13) {
								// Innermost four squares, in columns 3 and 4, rows 1 and 2. Alpha
								// drops during steps 10 to 22, and movement runs during steps 12
								// to 28.
								paint.setColor(Color.WHITE);
								squareAlpha = 255;
								squareMoveFast = 0f;
								squareMoveSlow = 0f;
								// 正方形消えるアニメーション
								if (animeFrame >= 10 && animeFrame < 10+13) {
									squareAlpha = 255 - ((animeFrame-10))*12;
								}
								// 四角形を移動させる
								if (animeFrame >= 12 && animeFrame < 12+17) {
									paint.setColor(Color.argb(squareAlpha, 254, 207, 237));
									squareMoveFast = squareMoveBase * 3 * (animeFrame - 12);
									squareMoveSlow = squareMoveBase * 2 * (animeFrame - 12);
								}
								if (squareAlpha < 0) {
									squareAlpha = 0;
								}
								paint.setAlpha(squareAlpha);		// 透過率をセットする
								c.drawRect(new RectF(squareSize*3 + squareXoffsetYoko_Heart - squareMoveSlow, squareSize*1 + squareYoffsetYoko - squareMoveSlow, squareSize*4 + squareXoffsetYoko_Heart - squareMoveFast, squareSize*2 + squareYoffsetYoko - squareMoveFast), paint);
								c.drawRect(new RectF(squareSize*3 + squareXoffsetYoko_Heart - squareMoveSlow, squareSize*2 + squareYoffsetYoko + squareMoveFast, squareSize*4 + squareXoffsetYoko_Heart - squareMoveFast, squareSize*3 + squareYoffsetYoko + squareMoveSlow), paint);
								c.drawRect(new RectF(squareSize*4 + squareXoffsetYoko_Heart + squareMoveFast, squareSize*1 + squareYoffsetYoko - squareMoveSlow, squareSize*5 + squareXoffsetYoko_Heart + squareMoveSlow, squareSize*2 + squareYoffsetYoko - squareMoveFast), paint);
								c.drawRect(new RectF(squareSize*4 + squareXoffsetYoko_Heart + squareMoveFast, squareSize*2 + squareYoffsetYoko + squareMoveFast, squareSize*5 + squareXoffsetYoko_Heart + squareMoveSlow, squareSize*3 + squareYoffsetYoko + squareMoveSlow), paint);
							}
						}

						// ハートとピンクフレアのアニメーション（フレーム23まで）
						if (frame <= 23) {
							// ハートはフェードインした後フェードアウト
							if (frame <= 18) {
								// Alpha rises by 12 per frame to 216 at frame 18. It then drops by
								// 44 per frame, starting from 176 at frame 19 and reaching 0 at
								// frame 23. Frame is always at least 1 here, because it is
								// incremented before this point.
								heartAlpha = frame * 12;
							}
							if (frame > 18 && frame <= 23) {
								heartAlpha = 220 - (frame - 18) * 44;
							}
							paint.setAlpha(heartAlpha);
							// heartAnime is already scaled by loadBgImage, so it is centred using
							// its own size.
							imageWidth = heartAnime.getWidth();
							imageHeight = heartAnime.getHeight();
							heartXoffset = (this.width - imageWidth) / 2;
							heartYoffset = (this.height - imageHeight) / 2;
							c.drawBitmap(heartAnime, heartXoffset, heartYoffset, paint);
							// フレアの透過率
							flareAlpha_1 = 200 - frame * 11;
							if (flareAlpha_1 <= 0) {
								flareAlpha_1 = 0;
							}
							flareAlpha_2 = 200 - frame * 13;
							if (flareAlpha_2 <= 0) {
								flareAlpha_2 = 0;
							}
							flareAlpha_3 = 255 - frame * 20;
							if (flareAlpha_3 <= 0) {
								flareAlpha_3 = 0;
							}
							// フレアは画面中心から四方へ広がる
							imageWidth = flarePink[0].getWidth();
							imageHeight = flarePink[0].getHeight();
							flareXoffset = (this.width - imageWidth) / 2;
							flareYoffset = (this.height - imageHeight) / 2;
							// Distance from the centre grows linearly with frame. For example, the
							// pair (15, 3) at imageScale 1 sits at (150, 30) on frame 10.
							for (int i = 0; i < FLARE_MAX; i++) {
								flareIdoutiX[i] = flareMoveXoffset[i] * frame;
								flareIdoutiY[i] = flareMoveYoffset[i] * frame;
							}
							for (int i = 0; i < 6; i++) {
								// 最初のフレームで移動量の組み合わせをランダムに選ぶ
								if (frame == 1) {
									// Directions are drawn only on frame 1, the first drawn frame
									// after any reset of frame, and are then reused so each flare
									// keeps a straight path.
									flareOrder[i] = rand.nextInt(FLARE_MAX);
								}
								paint.setAlpha(flareAlpha_2);
								// Each chosen pair is drawn four times, flipping the signs of x
								// and y to mirror it into all four quadrants, and each image uses
								// its own alpha.
								c.drawBitmap(flarePink[0], flareXoffset + flareIdoutiX[flareOrder[i]], flareYoffset - flareIdoutiY[flareOrder[i]], paint);
								paint.setAlpha(flareAlpha_3);
								c.drawBitmap(flarePink[1], flareXoffset + flareIdoutiX[flareOrder[i]], flareYoffset + flareIdoutiY[flareOrder[i]], paint);
								paint.setAlpha(flareAlpha_1);
								c.drawBitmap(flarePink[2], flareXoffset - flareIdoutiX[flareOrder[i]], flareYoffset + flareIdoutiY[flareOrder[i]], paint);
								paint.setAlpha(flareAlpha_3);
								c.drawBitmap(flarePink[3], flareXoffset - flareIdoutiX[flareOrder[i]], flareYoffset - flareIdoutiY[flareOrder[i]], paint);
							}
						}
					}

/////////////////////////////////////////////////////////////////////
/// 壁紙エフェクト: ピンクのハートを描画　ここまで

					if (bgIndex == 4) {		// 壁紙エフェクト：ネコ
						// The clamp runs before the increment below, so after the clamp frame
						// alternates between 250 and 251. Neither value is a multiple of 3, so
						// animeFrame stops advancing.
						if (frame >= 250) {
							frame = 250;
						}
						// A fresh white paint each frame, so alpha left over from the previous
						// frame does not carry over.
						paint = new Paint();
						paint.setColor(Color.WHITE);
						paint.setAlpha(255);
						if (orientationVertical) {
							frame = frame + 1;
							// Steps advance every third frame, about 10 per second; for example,
							// frame 90 gives step 30. Portrait stops at step 50.
							if (frame % 3 == 0) {
								animeFrame = animeFrame + 1;
								if (animeFrame >= 50) {
									animeFrame = 50;
								}
							}
							// The bitmap moves left by nekoHohaba (31 * imageScale) per step. For
							// example, at step 20 with imageScale 1 it sits 620 px left of
							// nekoXoffset.
							nekoIdouti = animeFrame * nekoHohaba;		// 猫画像のカットアニメーション：左方向に移動させる変数
							nekoByouga = animeFrame % 2;				// 猫画像アニメーションフラグ

							// 四角形アニメーション（フレーム23まで）
							if (animeFrame >= 0 && animeFrame < 0+23) {
								// Every portrait group follows one pattern: full alpha and no
								// movement until its start step s, then alpha and both
								// displacements change together from s. Here s = 6, so at step 10
								// alpha is 255 - 48 = 207 and fast and slow are 96 and 64 px at
								// imageScale 1.
								squareAlpha = 255;
								squareMoveFast = 0f;
								squareMoveSlow = 0f;
								// 正方形消えるアニメーション
								if (animeFrame >= 6 && animeFrame < 6+17) {
									squareAlpha = 255 - ((animeFrame-6))*12;
									squareMoveFast = squareMoveBase * 3 * (animeFrame - 6);
									squareMoveSlow = squareMoveBase * 2 * (animeFrame - 6);
								}
								if (squareAlpha < 0) {
									squareAlpha = 0;
								}
								paint.setAlpha(squareAlpha);		// 透過率をセットする
								// First pair of squares, in column 3 at rows 3 and 4, offset by
								// nekoSquareYoffset. One moves up and one moves down, and both
								// slide right while shrinking.
								c.drawRect(new RectF(squareSize*3 + squareMoveFast, nekoSquareYoffset + squareSize*3 - squareMoveSlow, squareSize*4 + squareMoveSlow, squareSize*4 + nekoSquareYoffset - squareMoveFast), paint);
								c.drawRect(new RectF(squareSize*3 + squareMoveFast, nekoSquareYoffset + squareSize*4 + squareMoveFast, squareSize*4 + squareMoveSlow, squareSize*5 + nekoSquareYoffset + squareMoveSlow), paint);
							}
							// 四角形アニメーション（フレーム26まで）
							if (animeFrame >= 0 && animeFrame < 0+26) {
								// This group starts at step 10, four steps after the first. Each
								// later group starts four steps later again and reaches one cell
								// further out from column 3, rows 3–4, toward the left and toward
								// the top and bottom.
								squareAlpha = 255;
								squareMoveFast = 0f;
								squareMoveSlow = 0f;
								// 正方形消えるアニメーション
								if (animeFrame >= 10 && animeFrame < 10+16) {
									squareAlpha = 255 - ((animeFrame-10))*12;
									squareMoveFast = squareMoveBase * 3 * (animeFrame - 10);
									squareMoveSlow = squareMoveBase * 2 * (animeFrame - 10);
								}
								if (squareAlpha < 0) {
									squareAlpha = 0;
								}
								paint.setAlpha(squareAlpha);		// 透過率をセットする
								c.drawRect(new RectF(squareSize*2 + squareMoveFast, nekoSquareYoffset + squareSize*3 - squareMoveSlow, squareSize*3 + squareMoveSlow, squareSize*4 + nekoSquareYoffset - squareMoveFast), paint);
								c.drawRect(new RectF(squareSize*2 + squareMoveFast, nekoSquareYoffset + squareSize*4 + squareMoveFast, squareSize*3 + squareMoveSlow, squareSize*5 + nekoSquareYoffset + squareMoveSlow), paint);
								c.drawRect(new RectF(squareSize*3 + squareMoveFast, nekoSquareYoffset + squareSize*2 - squareMoveSlow, squareSize*4 + squareMoveSlow, squareSize*3 + nekoSquareYoffset - squareMoveFast), paint);
								c.drawRect(new RectF(squareSize*3 + squareMoveFast, nekoSquareYoffset + squareSize*5 + squareMoveFast, squareSize*4 + squareMoveSlow, squareSize*6 + nekoSquareYoffset + squareMoveSlow), paint);
							}
							// 四角形アニメーション（フレーム30まで）
							if (animeFrame >= 0 && animeFrame < 29+1) {
								squareAlpha = 255;
								squareMoveFast = 0f;
								squareMoveSlow = 0f;
								// 正方形消えるアニメーション
								if (animeFrame >= 14 && animeFrame < 14+16) {
									squareAlpha = 255 - ((animeFrame-14))*12;
									squareMoveFast = squareMoveBase * 3 * (animeFrame - 14);
									squareMoveSlow = squareMoveBase * 2 * (animeFrame - 14);
								}
								if (squareAlpha < 0) {
									squareAlpha = 0;
								}
								paint.setAlpha(squareAlpha);		// 透過率をセットする
								c.drawRect(new RectF(squareSize*1 + squareMoveFast, nekoSquareYoffset + squareSize*3 - squareMoveSlow, squareSize*2 + squareMoveSlow, squareSize*4 + nekoSquareYoffset - squareMoveFast), paint);
								c.drawRect(new RectF(squareSize*1 + squareMoveFast, nekoSquareYoffset + squareSize*4 + squareMoveFast, squareSize*2 + squareMoveSlow, squareSize*5 + nekoSquareYoffset + squareMoveSlow), paint);
								c.drawRect(new RectF(squareSize*2 + squareMoveFast, nekoSquareYoffset + squareSize*2 - squareMoveSlow, squareSize*3 + squareMoveSlow, squareSize*3 + nekoSquareYoffset - squareMoveFast), paint);
								c.drawRect(new RectF(squareSize*2 + squareMoveFast, nekoSquareYoffset + squareSize*5 + squareMoveFast, squareSize*3 + squareMoveSlow, squareSize*6 + nekoSquareYoffset + squareMoveSlow), paint);
								c.drawRect(new RectF(squareSize*3 + squareMoveFast, nekoSquareYoffset + squareSize*1 - squareMoveSlow, squareSize*4 + squareMoveSlow, squareSize*2 + nekoSquareYoffset - squareMoveFast), paint);
								c.drawRect(new RectF(squareSize*3 + squareMoveFast, nekoSquareYoffset + squareSize*6 + squareMoveFast, squareSize*4 + squareMoveSlow, squareSize*7 + nekoSquareYoffset + squareMoveSlow), paint);
							}
							// 四角形アニメーション（フレーム34まで）
							if (animeFrame >= 0 && animeFrame < 34) {
								squareAlpha = 255;
								squareMoveFast = 0f;
								squareMoveSlow = 0f;
								// 正方形消えるアニメーション
								if (animeFrame >= 18 && animeFrame < 18+16) {
									squareAlpha = 255 - ((animeFrame-18))*12;
									squareMoveFast = squareMoveBase * 3 * (animeFrame - 18);
									squareMoveSlow = squareMoveBase * 2 * (animeFrame - 18);
								}
								if (squareAlpha < 0) {
									squareAlpha = 0;
								}
								paint.setAlpha(squareAlpha);		// 透過率をセットする
								c.drawRect(new RectF(squareMoveFast, nekoSquareYoffset + squareSize*3 - squareMoveSlow, squareSize*1 + squareMoveSlow, squareSize*4 + nekoSquareYoffset - squareMoveFast), paint);
								c.drawRect(new RectF(squareMoveFast, nekoSquareYoffset + squareSize*4 + squareMoveFast, squareSize*1 + squareMoveSlow, squareSize*5 + nekoSquareYoffset + squareMoveSlow), paint);
								c.drawRect(new RectF(squareSize*1 + squareMoveFast, nekoSquareYoffset + squareSize*2 - squareMoveSlow, squareSize*2 + squareMoveSlow, squareSize*3 + nekoSquareYoffset - squareMoveFast), paint);
								c.drawRect(new RectF(squareSize*1 + squareMoveFast, nekoSquareYoffset + squareSize*5 + squareMoveFast, squareSize*2 + squareMoveSlow, squareSize*6 + nekoSquareYoffset + squareMoveSlow), paint);
								c.drawRect(new RectF(squareSize*2 + squareMoveFast, nekoSquareYoffset + squareSize*1 - squareMoveSlow, squareSize*3 + squareMoveSlow, squareSize*2 + nekoSquareYoffset - squareMoveFast), paint);
								c.drawRect(new RectF(squareSize*2 + squareMoveFast, nekoSquareYoffset + squareSize*6 + squareMoveFast, squareSize*3 + squareMoveSlow, squareSize*7 + nekoSquareYoffset + squareMoveSlow), paint);
								c.drawRect(new RectF(squareSize*3 + squareMoveFast, nekoSquareYoffset - squareMoveSlow, squareSize*4 + squareMoveSlow, squareSize*1 + nekoSquareYoffset - squareMoveFast), paint);
								c.drawRect(new RectF(squareSize*3 + squareMoveFast, nekoSquareYoffset + squareSize*7 + squareMoveFast, squareSize*4 + squareMoveSlow, squareSize*8 + nekoSquareYoffset + squareMoveSlow), paint);
							}
							// 四角形アニメーション（フレーム38まで）
							if (animeFrame >= 0 && animeFrame < 38) {
								squareAlpha = 255;
								squareMoveFast = 0f;
								squareMoveSlow = 0f;
								// 正方形消えるアニメーション
								if (animeFrame >= 22 && animeFrame < 22+16) {
									squareAlpha = 255 - ((animeFrame-22))*12;
									squareMoveFast = squareMoveBase * 3 * (animeFrame - 22);
									squareMoveSlow = squareMoveBase * 2 * (animeFrame - 22);
								}
								if (squareAlpha < 0) {
									squareAlpha = 0;
								}
								paint.setAlpha(squareAlpha);		// 透過率をセットする
								c.drawRect(new RectF(squareMoveFast, nekoSquareYoffset + squareSize*2 - squareMoveSlow, squareSize*1 + squareMoveSlow, squareSize*3 + nekoSquareYoffset - squareMoveFast), paint);
								c.drawRect(new RectF(squareMoveFast, nekoSquareYoffset + squareSize*5 + squareMoveFast, squareSize*1 + squareMoveSlow, squareSize*6 + nekoSquareYoffset + squareMoveSlow), paint);
								c.drawRect(new RectF(squareSize*1 + squareMoveFast, nekoSquareYoffset + squareSize*1 - squareMoveSlow, squareSize*2 + squareMoveSlow, squareSize*2 + nekoSquareYoffset - squareMoveFast), paint);
								c.drawRect(new RectF(squareSize*1 + squareMoveFast, nekoSquareYoffset + squareSize*6 + squareMoveFast, squareSize*2 + squareMoveSlow, squareSize*7 + nekoSquareYoffset + squareMoveSlow), paint);
								c.drawRect(new RectF(squareSize*2 + squareMoveFast, nekoSquareYoffset - squareMoveSlow, squareSize*3 + squareMoveSlow, squareSize*1 + nekoSquareYoffset - squareMoveFast), paint);
								c.drawRect(new RectF(squareSize*2 + squareMoveFast, nekoSquareYoffset + squareSize*7 + squareMoveFast, squareSize*3 + squareMoveSlow, squareSize*8 + nekoSquareYoffset + squareMoveSlow), paint);
							}
							// 四角形アニメーション（フレーム43まで）
							if (animeFrame >= 0 && animeFrame < 43) {
								squareAlpha = 255;
								squareMoveFast = 0f;
								squareMoveSlow = 0f;
								// 正方形消えるアニメーション
								if (animeFrame >= 26 && animeFrame < 26+17) {
									squareAlpha = 255 - ((animeFrame-26))*12;
									squareMoveFast = squareMoveBase * 3 * (animeFrame - 26);
									squareMoveSlow = squareMoveBase * 2 * (animeFrame - 26);
								}
								if (squareAlpha < 0) {
									squareAlpha = 0;
								}
								paint.setAlpha(squareAlpha);		// 透過率をセットする
								c.drawRect(new RectF(squareMoveFast, nekoSquareYoffset + squareSize*1 - squareMoveSlow, squareSize*1 + squareMoveSlow, squareSize*2 + nekoSquareYoffset - squareMoveFast), paint);
								c.drawRect(new RectF(squareMoveFast, nekoSquareYoffset + squareSize*6 + squareMoveFast, squareSize*1 + squareMoveSlow, squareSize*7 + nekoSquareYoffset + squareMoveSlow), paint);
								c.drawRect(new RectF(squareSize*1 + squareMoveFast, nekoSquareYoffset - squareMoveSlow, squareSize*2 + squareMoveSlow, squareSize*1 + nekoSquareYoffset - squareMoveFast), paint);
								c.drawRect(new RectF(squareSize*1 + squareMoveFast, nekoSquareYoffset + squareSize*7 + squareMoveFast, squareSize*2 + squareMoveSlow, squareSize*8 + nekoSquareYoffset + squareMoveSlow), paint);
							}
							// 四角形アニメーション（フレーム45まで）
							if (animeFrame >= 0 && animeFrame < 45) {
								squareAlpha = 255;
								squareMoveFast = 0f;
								squareMoveSlow = 0f;
								// 正方形消えるアニメーション
								if (animeFrame >= 30 && animeFrame < 30+15) {
									squareAlpha = 255 - ((animeFrame-30))*12;
									squareMoveFast = squareMoveBase * 3 * (animeFrame - 30);
									squareMoveSlow = squareMoveBase * 2 * (animeFrame - 30);
								}
								if (squareAlpha < 0) {
									squareAlpha = 0;
								}
								paint.setAlpha(squareAlpha);		// 透過率をセットする
								c.drawRect(new RectF(squareMoveFast, nekoSquareYoffset - squareMoveSlow, squareSize*1 + squareMoveSlow, squareSize*1 + nekoSquareYoffset - squareMoveFast), paint);
								c.drawRect(new RectF(squareMoveFast, nekoSquareYoffset + squareSize*7 + squareMoveFast, squareSize*1 + squareMoveSlow, squareSize*8 + nekoSquareYoffset + squareMoveSlow), paint);
							}
							// The bitmap is drawn after the squares so it stays on top. It is
							// drawn with no paint, so no alpha is applied.
							c.drawBitmap(nekoAnime[nekoByouga], nekoXoffset - nekoIdouti, nekoYoffset, null);		// ネコ絵描画
						}else{
							// Landscape runs to step 62. Squares start at column 7, row 3, and
							// each later group adds a diagonal that runs up and to the left,
							// ending at column 0, row 0.
							frame = frame + 1;
							if (frame % 3 == 0) {
								animeFrame = animeFrame + 1;
								if (animeFrame >= 62) {
									animeFrame = 62;
								}
							}
							nekoIdouti = animeFrame * nekoHohaba;		// 猫画像のカットアニメーション：左方向に移動させる変数
							nekoByouga = animeFrame % 2;			// 猫画像アニメーションフラグ

							// 四角形アニメーション（フレーム23まで）
							if (animeFrame >= 0 && animeFrame < 0+23) {
								squareAlpha = 255;
								squareMoveFast = 0f;
								squareMoveSlow = 0f;
								// 正方形消えるアニメーション
								if (animeFrame >= 6 && animeFrame < 6+17) {
									squareAlpha = 255 - ((animeFrame-6))*12;
									squareMoveFast = squareMoveBase * 3 * (animeFrame - 6);
									squareMoveSlow = squareMoveBase * 2 * (animeFrame - 6);
								}
								if (squareAlpha < 0) {
									squareAlpha = 0;
								}
								paint.setAlpha(squareAlpha);		// 透過率をセットする
								// squareXoffsetYoko is -106 * imageScale, so the whole landscape
								// grid is shifted left by that amount.
								c.drawRect(new RectF(squareSize*7 + squareXoffsetYoko+ squareMoveFast, squareYoffsetYoko + squareSize*3 - squareMoveSlow, squareSize*8 + squareXoffsetYoko+ squareMoveSlow, squareSize*4 + squareYoffsetYoko- squareMoveFast), paint);
							}
							// 四角形アニメーション（フレーム26まで）
							if (animeFrame >= 0 && animeFrame < 0+26) {
								squareAlpha = 255;
								squareMoveFast = 0f;
								squareMoveSlow = 0f;
								// 正方形消えるアニメーション
								if (animeFrame >= 10 && animeFrame < 10+16) {
									squareAlpha = 255 - ((animeFrame-10))*12;
									squareMoveFast = squareMoveBase * 3 * (animeFrame - 10);
									squareMoveSlow = squareMoveBase * 2 * (animeFrame - 10);
								}
								if (squareAlpha < 0) {
									squareAlpha = 0;
								}
								paint.setAlpha(squareAlpha);		// 透過率をセットする
								c.drawRect(new RectF(squareSize*6 + squareXoffsetYoko   + squareMoveFast, squareYoffsetYoko + squareSize*3 - squareMoveSlow, squareSize*7 + squareXoffsetYoko   + squareMoveSlow, squareSize*4 + squareYoffsetYoko - squareMoveFast), paint);
								c.drawRect(new RectF(squareSize*7 + squareXoffsetYoko   + squareMoveFast, squareYoffsetYoko + squareSize*2 - squareMoveSlow, squareSize*8 + squareXoffsetYoko   + squareMoveSlow, squareSize*3 + squareYoffsetYoko - squareMoveFast), paint);
							}
							// 四角形アニメーション（フレーム30まで）
							if (animeFrame >= 0 && animeFrame < 30) {
								squareAlpha = 255;
								squareMoveFast = 0f;
								squareMoveSlow = 0f;
								// 正方形消えるアニメーション
								if (animeFrame >= 14 && animeFrame < 14+16) {
									squareAlpha = 255 - ((animeFrame-14))*12;
									squareMoveFast = squareMoveBase * 3 * (animeFrame - 14);
									squareMoveSlow = squareMoveBase * 2 * (animeFrame - 14);
								}
								if (squareAlpha < 0) {
									squareAlpha = 0;
								}
								paint.setAlpha(squareAlpha);		// 透過率をセットする
								c.drawRect(new RectF(squareSize*5 + squareXoffsetYoko+ squareMoveFast, squareYoffsetYoko + squareSize*3 - squareMoveSlow, squareSize*6 + squareXoffsetYoko+ squareMoveSlow, squareSize*4 + squareYoffsetYoko - squareMoveFast), paint);
								c.drawRect(new RectF(squareSize*6 + squareXoffsetYoko+ squareMoveFast, squareYoffsetYoko + squareSize*2 - squareMoveSlow, squareSize*7 + squareXoffsetYoko+ squareMoveSlow, squareSize*3 + squareYoffsetYoko - squareMoveFast), paint);
								c.drawRect(new RectF(squareSize*7 + squareXoffsetYoko+ squareMoveFast, squareYoffsetYoko + squareSize*1 - squareMoveSlow, squareSize*8 + squareXoffsetYoko+ squareMoveSlow, squareSize*2 + squareYoffsetYoko - squareMoveFast), paint);
							}
							// 四角形アニメーション（フレーム34まで）
							if (animeFrame >= 0 && animeFrame < 34) {
								squareAlpha = 255;
								squareMoveFast = 0f;
								squareMoveSlow = 0f;
								// 正方形消えるアニメーション
								if (animeFrame >= 18 && animeFrame < 18+16) {
									squareAlpha = 255 - ((animeFrame-18))*12;
									squareMoveFast = squareMoveBase * 3 * (animeFrame - 18);
									squareMoveSlow = squareMoveBase * 2 * (animeFrame - 18);
								}
								if (squareAlpha < 0) {
									squareAlpha = 0;
								}
								paint.setAlpha(squareAlpha);		// 透過率をセットする
								c.drawRect(new RectF(squareSize*4 + squareXoffsetYoko + squareMoveFast, squareYoffsetYoko + squareSize*3 - squareMoveSlow, squareSize*5 + squareXoffsetYoko + squareMoveSlow, squareSize*4 + squareYoffsetYoko - squareMoveFast), paint);
								c.drawRect(new RectF(squareSize*5 + squareXoffsetYoko + squareMoveFast, squareYoffsetYoko + squareSize*2 - squareMoveSlow, squareSize*6 + squareXoffsetYoko + squareMoveSlow, squareSize*3 + squareYoffsetYoko - squareMoveFast), paint);
								c.drawRect(new RectF(squareSize*6 + squareXoffsetYoko + squareMoveFast, squareYoffsetYoko + squareSize*1 - squareMoveSlow, squareSize*7 + squareXoffsetYoko + squareMoveSlow, squareSize*2 + squareYoffsetYoko - squareMoveFast), paint);
								c.drawRect(new RectF(squareSize*7 + squareXoffsetYoko + squareMoveFast, squareYoffsetYoko + squareSize*0 - squareMoveSlow, squareSize*8 + squareXoffsetYoko + squareMoveSlow, squareSize*1 + squareYoffsetYoko - squareMoveFast), paint);
							}
							// 四角形アニメーション（フレーム38まで）
							if (animeFrame >= 0 && animeFrame < 38) {
								squareAlpha = 255;
								squareMoveFast = 0f;
								squareMoveSlow = 0f;
								// 正方形消えるアニメーション
								if (animeFrame >= 22 && animeFrame < 22+16) {
									squareAlpha = 255 - ((animeFrame-22))*12;
									squareMoveFast = squareMoveBase * 3 * (animeFrame - 22);
									squareMoveSlow = squareMoveBase * 2 * (animeFrame - 22);
								}
								if (squareAlpha < 0) {
									squareAlpha = 0;
								}
								paint.setAlpha(squareAlpha);		// 透過率をセットする
								c.drawRect(new RectF(squareSize*3 + squareXoffsetYoko + squareMoveFast, squareYoffsetYoko + squareSize*3 - squareMoveSlow, squareSize*4 + squareXoffsetYoko + squareMoveSlow, squareSize*4 + squareYoffsetYoko - squareMoveFast), paint);
								c.drawRect(new RectF(squareSize*4 + squareXoffsetYoko + squareMoveFast, squareYoffsetYoko + squareSize*2 - squareMoveSlow, squareSize*5 + squareXoffsetYoko + squareMoveSlow, squareSize*3 + squareYoffsetYoko - squareMoveFast), paint);
								c.drawRect(new RectF(squareSize*5 + squareXoffsetYoko + squareMoveFast, squareYoffsetYoko + squareSize*1 - squareMoveSlow, squareSize*6 + squareXoffsetYoko + squareMoveSlow, squareSize*2 + squareYoffsetYoko - squareMoveFast), paint);
								c.drawRect(new RectF(squareSize*6 + squareXoffsetYoko + squareMoveFast, squareYoffsetYoko + squareSize*0 - squareMoveSlow, squareSize*7 + squareXoffsetYoko + squareMoveSlow, squareSize*1 + squareYoffsetYoko - squareMoveFast), paint);
							}
							// 四角形アニメーション（フレーム42まで）
							if (animeFrame >= 0 && animeFrame < 42) {
								squareAlpha = 255;
								squareMoveFast = 0f;
								squareMoveSlow = 0f;
								// 正方形消えるアニメーション
								if (animeFrame >= 26 && animeFrame < 26+16) {
									squareAlpha = 255 - ((animeFrame-26))*12;
									squareMoveFast = squareMoveBase * 3 * (animeFrame - 26);
									squareMoveSlow = squareMoveBase * 2 * (animeFrame - 26);
								}
								if (squareAlpha < 0) {
									squareAlpha = 0;
								}
								paint.setAlpha(squareAlpha);		// 透過率をセットする
								c.drawRect(new RectF(squareSize*2 + squareXoffsetYoko + squareMoveFast, squareYoffsetYoko + squareSize*3 - squareMoveSlow, squareSize*3 + squareXoffsetYoko + squareMoveSlow, squareSize*4 + squareYoffsetYoko - squareMoveFast), paint);
								c.drawRect(new RectF(squareSize*3 + squareXoffsetYoko + squareMoveFast, squareYoffsetYoko + squareSize*2 - squareMoveSlow, squareSize*4 + squareXoffsetYoko + squareMoveSlow, squareSize*3 + squareYoffsetYoko - squareMoveFast), paint);
								c.drawRect(new RectF(squareSize*4 + squareXoffsetYoko + squareMoveFast, squareYoffsetYoko + squareSize*1 - squareMoveSlow, squareSize*5 + squareXoffsetYoko + squareMoveSlow, squareSize*2 + squareYoffsetYoko - squareMoveFast), paint);
								c.drawRect(new RectF(squareSize*5 + squareXoffsetYoko + squareMoveFast, squareYoffsetYoko + squareSize*0 - squareMoveSlow, squareSize*6 + squareXoffsetYoko + squareMoveSlow, squareSize*1 + squareYoffsetYoko - squareMoveFast), paint);
							}
							// 四角形アニメーション（フレーム46まで）
							if (animeFrame >= 0 && animeFrame < 46) {
								squareAlpha = 255;
								squareMoveFast = 0f;
								squareMoveSlow = 0f;
								// 正方形消えるアニメーション
								if (animeFrame >= 30 && animeFrame < 30+16) {
									squareAlpha = 255 - ((animeFrame-30))*12;
									squareMoveFast = squareMoveBase * 3 * (animeFrame - 30);
									squareMoveSlow = squareMoveBase * 2 * (animeFrame - 30);
								}
								if (squareAlpha < 0) {
									squareAlpha = 0;
								}
								paint.setAlpha(squareAlpha);		// 透過率をセットする
								c.drawRect(new RectF(squareSize*1 + squareXoffsetYoko + squareMoveFast, squareYoffsetYoko + squareSize*3 - squareMoveSlow, squareSize*2 + squareXoffsetYoko + squareMoveSlow, squareSize*4 + squareYoffsetYoko - squareMoveFast), paint);
								c.drawRect(new RectF(squareSize*2 + squareXoffsetYoko + squareMoveFast, squareYoffsetYoko + squareSize*2 - squareMoveSlow, squareSize*3 + squareXoffsetYoko + squareMoveSlow, squareSize*3 + squareYoffsetYoko - squareMoveFast), paint);
								c.drawRect(new RectF(squareSize*3 + squareXoffsetYoko + squareMoveFast, squareYoffsetYoko + squareSize*1 - squareMoveSlow, squareSize*4 + squareXoffsetYoko + squareMoveSlow, squareSize*2 + squareYoffsetYoko - squareMoveFast), paint);
								c.drawRect(new RectF(squareSize*4 + squareXoffsetYoko + squareMoveFast, squareYoffsetYoko + squareSize*0 - squareMoveSlow, squareSize*5 + squareXoffsetYoko + squareMoveSlow, squareSize*1 + squareYoffsetYoko - squareMoveFast), paint);
							}
							// 四角形アニメーション（フレーム50まで）
							if (animeFrame >= 0 && animeFrame < 50) {
								squareAlpha = 255;
								squareMoveFast = 0f;
								squareMoveSlow = 0f;
								// 正方形消えるアニメーション
								if (animeFrame >= 34 && animeFrame < 34+16) {
									squareAlpha = 255 - ((animeFrame-34))*12;
									squareMoveFast = squareMoveBase * 3 * (animeFrame - 34);
									squareMoveSlow = squareMoveBase * 2 * (animeFrame - 34);
								}
								if (squareAlpha < 0) {
									squareAlpha = 0;
								}
								paint.setAlpha(squareAlpha);		// 透過率をセットする
								c.drawRect(new RectF(squareSize*0 + squareXoffsetYoko + squareMoveFast, squareYoffsetYoko + squareSize*3 - squareMoveSlow, squareSize*1 + squareXoffsetYoko + squareMoveSlow, squareSize*4 + squareYoffsetYoko - squareMoveFast), paint);
								c.drawRect(new RectF(squareSize*1 + squareXoffsetYoko + squareMoveFast, squareYoffsetYoko + squareSize*2 - squareMoveSlow, squareSize*2 + squareXoffsetYoko + squareMoveSlow, squareSize*3 + squareYoffsetYoko - squareMoveFast), paint);
								c.drawRect(new RectF(squareSize*2 + squareXoffsetYoko + squareMoveFast, squareYoffsetYoko + squareSize*1 - squareMoveSlow, squareSize*3 + squareXoffsetYoko + squareMoveSlow, squareSize*2 + squareYoffsetYoko - squareMoveFast), paint);
								c.drawRect(new RectF(squareSize*3 + squareXoffsetYoko + squareMoveFast, squareYoffsetYoko + squareSize*0 - squareMoveSlow, squareSize*4 + squareXoffsetYoko + squareMoveSlow, squareSize*1 + squareYoffsetYoko - squareMoveFast), paint);
							}
							// 四角形アニメーション（フレーム54まで）
							if (animeFrame >= 0 && animeFrame < 54) {
								squareAlpha = 255;
								squareMoveFast = 0f;
								squareMoveSlow = 0f;
								// 正方形消えるアニメーション
								if (animeFrame >= 38 && animeFrame < 38+16) {
									squareAlpha = 255 - ((animeFrame-38))*12;
									squareMoveFast = squareMoveBase * 3 * (animeFrame - 38);
									squareMoveSlow = squareMoveBase * 2 * (animeFrame - 38);
								}
								if (squareAlpha < 0) {
									squareAlpha = 0;
								}
								paint.setAlpha(squareAlpha);		// 透過率をセットする
								c.drawRect(new RectF(squareSize*0 + squareXoffsetYoko + squareMoveFast, squareYoffsetYoko + squareSize*2 - squareMoveSlow, squareSize*1 + squareXoffsetYoko + squareMoveSlow, squareSize*3 + squareYoffsetYoko - squareMoveFast), paint);
								c.drawRect(new RectF(squareSize*1 + squareXoffsetYoko + squareMoveFast, squareYoffsetYoko + squareSize*1 - squareMoveSlow, squareSize*2 + squareXoffsetYoko + squareMoveSlow, squareSize*2 + squareYoffsetYoko - squareMoveFast), paint);
								c.drawRect(new RectF(squareSize*2 + squareXoffsetYoko + squareMoveFast, squareYoffsetYoko + squareSize*0 - squareMoveSlow, squareSize*3 + squareXoffsetYoko + squareMoveSlow, squareSize*1 + squareYoffsetYoko - squareMoveFast), paint);
							}
							// 四角形アニメーション（フレーム58まで）
							if (animeFrame >= 0 && animeFrame < 58) {
								squareAlpha = 255;
								squareMoveFast = 0f;
								squareMoveSlow = 0f;
								// 正方形消えるアニメーション
								if (animeFrame >= 42 && animeFrame < 42+16) {
									squareAlpha = 255 - ((animeFrame-42))*12;
									squareMoveFast = squareMoveBase * 3 * (animeFrame - 42);
									squareMoveSlow = squareMoveBase * 2 * (animeFrame - 42);
								}
								if (squareAlpha < 0) {
									squareAlpha = 0;
								}
								paint.setAlpha(squareAlpha);		// 透過率をセットする
								c.drawRect(new RectF(squareSize*0 + squareXoffsetYoko + squareMoveFast, squareYoffsetYoko + squareSize*1 - squareMoveSlow, squareSize*1 + squareXoffsetYoko + squareMoveSlow, squareSize*2 + squareYoffsetYoko - squareMoveFast), paint);
								c.drawRect(new RectF(squareSize*1 + squareXoffsetYoko + squareMoveFast, squareYoffsetYoko + squareSize*0 - squareMoveSlow, squareSize*2 + squareXoffsetYoko + squareMoveSlow, squareSize*1 + squareYoffsetYoko - squareMoveFast), paint);
							}
							// 四角形アニメーション（フレーム62まで）
							if (animeFrame >= 0 && animeFrame < 62) {
								squareAlpha = 255;
								squareMoveFast = 0f;
								squareMoveSlow = 0f;
								// 正方形消えるアニメーション
								if (animeFrame >= 46 && animeFrame < 46+16) {
									squareAlpha = 255 - ((animeFrame-46))*12;
									squareMoveFast = squareMoveBase * 3 * (animeFrame - 46);
									squareMoveSlow = squareMoveBase * 2 * (animeFrame - 46);
								}
								if (squareAlpha < 0) {
									squareAlpha = 0;
								}
								paint.setAlpha(squareAlpha);		// 透過率をセットする
								c.drawRect(new RectF(squareSize*0 + squareXoffsetYoko + squareMoveFast, squareYoffsetYoko - squareMoveSlow, squareSize*1 + squareXoffsetYoko + squareMoveSlow, squareSize*1 + squareYoffsetYoko - squareMoveFast), paint);
							}
							// nekoXoffsetYoko starts at 854 * imageScale. For example, with
							// imageScale 1.5 at step 40 the left edge is at 1281 - 40 * 46.5 =
							// -579.
							c.drawBitmap(nekoAnime[nekoByouga], nekoXoffsetYoko - nekoIdouti, nekoYoffsetYoko, null);
						}
					}

					// パーティクル更新・描画
					particleActive = mParticleSystem.update();
					// The count includes particles that expired during this update, so a draw pass
					// can run with nothing left to draw.
					if (particleActive > 0) {
						mParticleSystem.draw(c, particleImage);
					}
				}
			} finally {
				if (c != null) {
					try {
						// Posting from finally hands the canvas back even if drawing threw an
						// exception; a failure to post is only logged.
						holder.unlockCanvasAndPost(c);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			// Removing the callback before posting keeps at most one frame pending, even when
			// drawFrame is also called directly by visibility or preference changes.
			handler.removeCallbacks(drawThread);
			if (visible) {
				// The next frame comes about 33 ms later. It is not posted while the engine is
				// hidden, which ends the loop.
				handler.postDelayed(drawThread, delayTime);
			}
		}

		// タッチイベント -------------------------------------
		/*--- onTouchEvent とき		-------------------------------------
		 * タッチイベントに対応
		 * --------------------------------------------------------------------
		 */
		@Override
		public void onTouchEvent(MotionEvent event) {
            // Every event goes to the gesture detector first, so tap detection works whether or
            // not sparkles are enabled.
            mGestureDetector.onTouchEvent(event);

	        touchX = event.getX();
	        touchY = event.getY();
	        touchAction = event.getAction();
	        
	        if(sparkleEnable) {
	        	// Both the initial press and each move event add one particle with a random size
	        	// from 0.5 to 1.5, so a drag leaves a trail. With 20 slots and a ten-frame life,
	        	// fast drags can fill the pool, and adds are dropped until slots free up.
	        	if (touchAction == MotionEvent.ACTION_DOWN || touchAction == MotionEvent.ACTION_MOVE) {
	        		mParticleSystem.add(touchX, touchY, rand.nextFloat() + 0.5f);
	        	}
	        }
		}
		
		// 画像関連メソッド群 ---------------------------------------------
		/**************************************************************
		 * loadBgImage()でライブ壁紙となるテクスチャーを読み込む
		 **************************************************************/
		public void loadBgImage(int bgNumber, Resources r){
			// The previous base image is recycled before the next one is decoded, so its pixel
			// memory is released first.
			if (bgPicBase != null) {
				bgPicBase.recycle();
				bgPicBase = null;
			}
			// One matrix scales every bitmap decoded here by the current imageScale.
			// onSurfaceChanged calls this method again after it updates imageScale, so the bitmaps
			// match the surface.
			Matrix m = new Matrix();
			m.postScale(imageScale, imageScale);
            BitmapFactory.Options opt = new BitmapFactory.Options();
            // RGB_565 is used only for the background decodes; the effect bitmaps are decoded with
            // default options.
            opt.inPreferredConfig = Bitmap.Config.RGB_565;
            // Resetting the counters restarts the bgIndex 2 and 4 sequences whenever a background
            // is loaded.
            frame = 0;
			animeFrame = 0;

			// Values 2 and 4 load their effect bitmaps and a background; any other value loads
			// only the default background.
			switch (bgNumber) {
			case 2:
				Bitmap b = BitmapFactory.decodeResource(r, R.drawable.heart_sozai, null);
		        imageWidth = b.getWidth();
		        imageHeight = b.getHeight();
		        heartAnime = Bitmap.createBitmap(b, 0, 0, imageWidth, imageHeight, m, true);

		        // ピンクフレア画像読み込み
		        b = BitmapFactory.decodeResource(r, R.drawable.pink_flare, null);
		        imageWidth = b.getWidth();
		        imageHeight = b.getHeight();
				// flarePink[1] to flarePink[3] are cut using the first flare image's width and
				// height, so those drawables must be at least that large for createBitmap to
				// accept the region.
				flarePink[0] = Bitmap.createBitmap(b, 0, 0, imageWidth, imageHeight, m, true);
		        b = BitmapFactory.decodeResource(r, R.drawable.pink_flare2, null);
				flarePink[1] = Bitmap.createBitmap(b, 0, 0, imageWidth, imageHeight, m, true);
		        b = BitmapFactory.decodeResource(r, R.drawable.pink_flare3, null);
				flarePink[2] = Bitmap.createBitmap(b, 0, 0, imageWidth, imageHeight, m, true);
		        b = BitmapFactory.decodeResource(r, R.drawable.pink_flare4, null);
				flarePink[3] = Bitmap.createBitmap(b, 0, 0, imageWidth, imageHeight, m, true);
				if (b != flarePink[3]) b.recycle();		// 等倍なら createBitmap は b をそのまま返す

				bgPicBase = BitmapFactory.decodeResource(r, R.drawable.heart, opt);
				break;
				
			case 4:
				Bitmap neko = BitmapFactory.decodeResource(r, R.drawable.neko_1);
				imageWidth = neko.getWidth();
				imageHeight = neko.getHeight();
				// The second frame is cut using the first frame's width and height as well.
				nekoAnime[0] = Bitmap.createBitmap(neko, 0, 0, imageWidth, imageHeight, m, true);
				neko = BitmapFactory.decodeResource(r, R.drawable.neko_2);
				nekoAnime[1] = Bitmap.createBitmap(neko, 0, 0, imageWidth, imageHeight, m, true);
				if (neko != nekoAnime[1]) neko.recycle();
				
				bgPicBase = BitmapFactory.decodeResource(r, R.drawable.cats, opt);
				break;

			default:
				bgPicBase = BitmapFactory.decodeResource(r, R.drawable.star_twinkle_bg, opt);
			}

			// The scaled copy becomes bgPic. The pan offset is recomputed from its width and the
			// current scroll fraction, so switching backgrounds keeps the scroll position.
			imageWidth = bgPicBase.getWidth();
			imageHeight = bgPicBase.getHeight();
			bgPic = Bitmap.createBitmap(bgPicBase, 0, 0, imageWidth, imageHeight, m, true);
		
			// 背景画像のオフセットを決定
			imageWidth = bgPic.getWidth();
			imageHeight = bgPic.getHeight();
			bgXOffset = (imageWidth - this.width) * mXOffset * -1;
			bgYOffset = 0;
			if (orientationVertical) {
				bgYOffset = 0;
			}
		}
		
		// パーティクル画像を読み込む
		public void loadparticleImage(int loadIndex, Resources r) {
			// The old particle bitmap is recycled and replaced. The drawable decoded is the same
			// whatever loadIndex holds.
			if (particleImage != null) {
				particleImage.recycle();
				particleImage = null;
			}
			particleImage = BitmapFactory.decodeResource(r, R.drawable.particle_1);
		}
				
		// ディスプレイの解像度を読み込み、displayWidthとdisplayHeightにセットする
		public void getDisplaySize() {
			// Reads the current display size in pixels. The orientation flag set below comes from
			// the width and height fields, and onSurfaceChanged sets the flag again right after
			// calling this method.
			displayWidth = disp.getWidth();
			displayHeight = disp.getHeight();
			if (width < height) {	
				// 縦向きの場合
				orientationVertical = true;
			} else {
				// 横向きの場合
				orientationVertical = false;
			}
		}
		
		// preferenceから、ライブ壁紙のパラメーターなどを取得する
		@Override
		public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
			// All three settings are reread on every change whatever the key, so the null key from
			// the constructor works. The background index is stored as a string and parsed, so a
			// non-numeric value throws NumberFormatException.
			bgIndex = Integer.parseInt(sharedPreferences.getString(getResources().getString(R.string.preference_key) , "0"));
			animationFlag = sharedPreferences.getBoolean(getResources().getString(R.string.animation_key), false);
			sparkleEnable = sharedPreferences.getBoolean(getResources().getString(R.string.preference_key3), true);
			// loadBgImage scales by imageScale, so a zero scale is replaced with 1 before the
			// reload.
			if (imageScale == 0f) {			// 画像スケールが0だったら1にする
				imageScale = 1;
			}
			// The reload resets frame and animeFrame, so any settings change restarts the current
			// sequence with the newly chosen bitmaps.
			loadBgImage(bgIndex, getResources());				// テクスチャーを読み込む
			loadparticleImage(particle_Index, getResources());	// パーティクル画像読み込み
			// Drawing immediately shows the new settings and, if the engine is visible, restarts
			// the frame loop.
			drawFrame();
		}
	}
}
