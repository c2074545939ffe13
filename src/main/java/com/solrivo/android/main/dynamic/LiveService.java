/*
 * Runs a live wallpaper that shows one word at a time with its meaning and, depending on settings,
 * numbered gloss sections by word type plus synonyms and antonyms. chooseWord picks a word by row
 * offset (wordIndex) from a time-filtered table or a built-in list, loadEntry flattens the entry
 * into the lines list, and draw renders it a page at a time. Paging state (listStart, pageEnd,
 * history, historyPos) is shared between draw, showNext and showPrevious. Navigation comes from
 * arrow taps, flings and a timed task posted on a main-looper Handler. Settings are read once at
 * construction and then kept current by a preference listener.
 */
package com.solrivo.android.main.dynamic;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.bddroid.android.punjabi.R;
import com.solrivo.android.main.utility.AppConstants;
import com.solrivo.android.main.utility.PrefStore;
import com.solrivo.android.main.utility.Util;
import com.solrivo.android.main.utility.WordLists;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import background.BackgroundProvider;
import background.BackgroundProviderImpl;
import data.Database;
import app.model.TimeRange;

public class LiveService extends WallpaperService {

	/**
	 * Holds the engine from the latest onCreateEngine call so that onDestroy can unregister that
	 * engine's preference listener.
	 */
	WordWallpaperEngine engine;

	/**
	 * Both bounds are inclusive, so rows stamped exactly at start or end are included.
	 */
	static String timeClause(LiveService service, long start, long end) {
		// For example, start 100 and end 200 give "ins_time>=100 and ins_time<=200".
		return "ins_time>=" + start + " and ins_time<=" + end;
	}

	/**
	 * Builds the notice shown when there is no word. With filter 0 it is only "No <category> word
	 * is listed". Any other value appends the bounds of that period and the label at index filter
	 * of the date-range options. draw splits this text on spaces, and it clears lines when it
	 * finds the "No <category> word " token.
	 */
	static String describeRange(LiveService s) {
		int filter = PrefStore.getInt(s.getApplicationContext(), "k102",
				0);
		String line = "No " + Util.getCategoryTitle(s.getApplicationContext()) + " word is listed";
		if (filter != 0) {
			CharSequence[] labels = Util.getDateRangeOptions();
			TimeRange r = Util.getPeriodRange(filter);
			line += " from "
					+ Util.formatDateTime(s.getApplicationContext(), r.start)
					+ " to "
					+ Util.formatDateTime(s.getApplicationContext(), r.end)
					+ " - ("
					+ labels[filter]
					+ ")";
		}
		return line;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public Engine onCreateEngine() {
		// Each call builds a fresh engine, and its constructor registers the preference listener
		// and loads settings.
		engine = new WordWallpaperEngine();
		return engine;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Returns early when no engine was ever created, since there is no listener to remove.
		if (engine == null)
			return;
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		// Any failure while unregistering is printed and swallowed, so service teardown still
		// finishes.
		try {
			prefs.unregisterOnSharedPreferenceChangeListener(engine.preferenceListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Draws the current word on the wallpaper surface and turns gestures into page or word
	 * navigation. Its fields are read and written by the drawing path, the preference listener and
	 * the threads started from onDown, onFling and onVisibilityChanged.
	 */
	class WordWallpaperEngine extends Engine implements GestureDetector.OnGestureListener {

		/**
		 * Field initializers, including preferenceListener, textSize, tableName and the paints,
		 * run before this body, so the listener registered here is already built.
		 */
		WordWallpaperEngine() {
			PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
					.registerOnSharedPreferenceChangeListener(this.preferenceListener);
			this.gestureDetector = new GestureDetector(LiveService.this, this);
			this.verbs = new ArrayList<String>();
			this.nouns = new ArrayList<String>();
			this.adjectives = new ArrayList<String>();
			this.adverbs = new ArrayList<String>();
			this.synonyms = new ArrayList<String>();
			this.antonyms = new ArrayList<String>();
			this.lines = new ArrayList<String>();
			this.meaningWords = new ArrayList<String>();
			// Settings are loaded before the paints are set up, because the paint colours and
			// sizes come from textColor, accentColor and textSize.
			this.loadSettings();
			this.meaningPaint.setColor(this.textColor);
			this.wordPaint.setColor(this.textColor);
			this.meaningPaint.setTextSize(this.textSize);
			this.wordPaint.setTextSize(this.textSize);
			this.backgroundPaint.setTextSize(this.textSize);
			this.backgroundPaint.setColor(this.accentColor);
			// lineHeight depends on textSize, so it is measured last.
			this.computeLineHeight();
		}

		/**
		 * Baseline of the headword in pixels, taken from K8 times 10. onDown also uses it for tap
		 * hit tests.
		 */
		int baseY;
		/**
		 * Space kept free at the bottom of each page, taken from K9 times 10. The default of 2
		 * gives 20 pixels.
		 */
		int bottomMargin;
		int backgroundColor = Color.BLACK;
		int textColor = Color.WHITE;
		/**
		 * Colour of backgroundPaint, which draws the headword and the arrow bitmaps.
		 */
		int accentColor = Color.WHITE;
		boolean showTypes;
		boolean fullText;
		boolean showSynonyms;
		boolean showAntonyms;
		/**
		 * These are per-type caps on gloss sections. For the noun, verb, adjective and adverb
		 * limits, a stored 0 becomes 50. The synonym and antonym limits are used as read.
		 */
		int nounLimit;
		int verbLimit;
		int adjectiveLimit;
		int adverbLimit;
		int synonymLimit;
		int antonymLimit;
		/**
		 * Holds the listStart of earlier pages, indexed by historyPos, so showPrevious can step
		 * back. It stays null until loadEntry runs with a word and a database.
		 */
		List<Integer> history;
		int historyPos;
		/**
		 * An empty or null value makes draw show the describeRange notice. The value is saved
		 * under K13 whenever the surface is hidden or destroyed.
		 */
		String currentWord = "";
		/**
		 * Time between automatic advances: timetotal seconds times 1000, so the default 10 gives
		 * 10000.
		 */
		int intervalMillis = 10000;
		/**
		 * Row offset of the current word. A value of -1 makes chooseWord count the rows and start
		 * from the last one.
		 */
		int wordIndex = -1;
		private boolean visible;
		/**
		 * When set, a new word is chosen every time the wallpaper becomes visible.
		 */
		private boolean screenOn = false;
		/**
		 * Decides whether scheduleDraw queues the next automatic advance.
		 */
		private boolean eachInterval = true;
		/**
		 * Decides whether onFling navigates.
		 */
		private boolean swiping = true;

		/**
		 * Listener for preference changes
		 */
		public SharedPreferences.OnSharedPreferenceChangeListener preferenceListener = new SharedPreferences.OnSharedPreferenceChangeListener() {

			// Each key is checked on its own, so a change updates only the fields tied to that
			// key. A text size change also resets the three paints and re-measures lineHeight.
			// Nothing is redrawn here; new values show on the next draw.
			@Override
			public void onSharedPreferenceChanged(SharedPreferences prefs,
					String key) {
				// A null key matches no setting and is ignored.
				if (key == null) {
					return;
				}
				if ("K12".equals(key)) {
					WordWallpaperEngine.this.textSize = PrefStore.getInt(
							WordWallpaperEngine.this.outerService().getApplicationContext(),
							"K12", Util.computeDefaultTextSize(LiveService.this.getApplicationContext()));
					WordWallpaperEngine.this.meaningPaint
							.setTextSize(WordWallpaperEngine.this.textSize);
					WordWallpaperEngine.this.wordPaint.setTextSize(WordWallpaperEngine.this.textSize);
					WordWallpaperEngine.this.backgroundPaint.setTextSize(WordWallpaperEngine.this.textSize);
					WordWallpaperEngine.this.computeLineHeight();
				}
				if ("K8".equals(key)) {
					// The stored value is multiplied by 10, so 12 gives a baseY of 120.
					WordWallpaperEngine.this.baseY = PrefStore.getInt(
									WordWallpaperEngine.this.outerService().getApplicationContext(),
									"K8",
									AppConstants.getDefaultTop(LiveService.this.getApplicationContext())) * 10;
				}
				if ("K9".equals(key)) {
					WordWallpaperEngine.this.bottomMargin = PrefStore.getInt(
									WordWallpaperEngine.this.outerService().getApplicationContext(),
									"K9", 2) * 10;
				}
				if ("K10".equals(key)) {
					WordWallpaperEngine.this.backgroundColor = PrefStore.getInt(
									WordWallpaperEngine.this.outerService().getApplicationContext(),
									"K10", Color.BLACK);
				}
				if ("K11".equals(key)) {
					WordWallpaperEngine.this.textColor = PrefStore.getInt(
									WordWallpaperEngine.this.outerService().getApplicationContext(),
									"K11", Color.WHITE);
					WordWallpaperEngine.this.wordPaint.setColor(WordWallpaperEngine.this.textColor);
					WordWallpaperEngine.this.meaningPaint.setColor(WordWallpaperEngine.this.textColor);
				}
				if ("k39".equals(key)) {
					WordWallpaperEngine.this.accentColor = PrefStore.getInt(
									WordWallpaperEngine.this.outerService().getApplicationContext(),
									"k39", Color.WHITE);
					WordWallpaperEngine.this.backgroundPaint.setColor(WordWallpaperEngine.this.accentColor);
				}
				if ("K4".equals(key)) {
					WordWallpaperEngine.this.showTypes = PrefStore.getBoolean(
							WordWallpaperEngine.this.outerService()
									.getApplicationContext(),
							"K4", false);
				}
				if ("K1".equals(key)) {
					WordWallpaperEngine.this.fullText = PrefStore.getBoolean(
							WordWallpaperEngine.this.outerService().getApplicationContext(),
							"K1", false);
				}
				if ("K2".equals(key)) {
					WordWallpaperEngine.this.showSynonyms = PrefStore.getBoolean(
							WordWallpaperEngine.this.outerService()
									.getApplicationContext(),
							"K2", false);
				}
				if ("K3".equals(key)) {
					WordWallpaperEngine.this.showAntonyms = PrefStore.getBoolean(
							WordWallpaperEngine.this.outerService()
									.getApplicationContext(),
							"K3", false);
				}
				if ("k34".equals(key)) {
					WordWallpaperEngine.this.synonymLimit = PrefStore.getInt(
									WordWallpaperEngine.this.outerService().getApplicationContext(),
									"k34", 8);
				}
				if ("k35".equals(key)) {
					WordWallpaperEngine.this.antonymLimit = PrefStore.getInt(
									WordWallpaperEngine.this.outerService().getApplicationContext(),
									"k35", 8);
				}
				if ("K24".equals(key)) {
					WordWallpaperEngine.this.nounLimit = PrefStore.getInt(
							WordWallpaperEngine.this.outerService().getApplicationContext(),
							"K24", 5);
					// Maps 0 to 50 exactly as loadSettings does, so both paths give the same
					// limit.
					if (WordWallpaperEngine.this.nounLimit == 0)
						WordWallpaperEngine.this.nounLimit = 50;
				}
				if ("K5".equals(key)) {
					WordWallpaperEngine.this.verbLimit = PrefStore.getInt(
							WordWallpaperEngine.this.outerService().getApplicationContext(),
							"K5", 5);
					if (WordWallpaperEngine.this.verbLimit == 0)
						WordWallpaperEngine.this.verbLimit = 50;
				}
				if ("K6".equals(key)) {
					WordWallpaperEngine.this.adverbLimit = PrefStore.getInt(
							WordWallpaperEngine.this.outerService().getApplicationContext(),
							"K6", 5);
					WordWallpaperEngine.this.adverbLimit = WordWallpaperEngine.this.adverbLimit == 0 ? 50
							: WordWallpaperEngine.this.adverbLimit;
				}
				if ("K7".equals(key)) {
					WordWallpaperEngine.this.adjectiveLimit = PrefStore.getInt(
							WordWallpaperEngine.this.outerService().getApplicationContext(),
							"K7", 5);
					WordWallpaperEngine.this.adjectiveLimit = WordWallpaperEngine.this.adjectiveLimit == 0 ? 50
							: WordWallpaperEngine.this.adjectiveLimit;
				}
				if ("K13".equals(key)) {
					WordWallpaperEngine.this.currentWord = PrefStore.getString(
									WordWallpaperEngine.this.outerService().getApplicationContext(),
									"K13", "");
				}
				if ("k31".equals(key)) {
					WordWallpaperEngine.this.showBackground = PrefStore
							.getBoolean(WordWallpaperEngine.this.outerService().getApplicationContext(), "k31",
									AppConstants.getDefaultShowBackground(LiveService.this.getApplicationContext()));
				}
				if ("k101".equals(key)) {
					// Changing either k101 or k102 re-reads the active table and clears the word.
					// draw then takes its no-word branch until chooseWord sets a new word.
					WordWallpaperEngine.this.tableName = Util.getActiveTableName(WordWallpaperEngine.this
							.outerService().getApplicationContext());
					WordWallpaperEngine.this.currentWord = null;
				}
				if ("k102".equals(key)) {
					WordWallpaperEngine.this.tableName = Util.getActiveTableName(WordWallpaperEngine.this
							.outerService().getApplicationContext());
					WordWallpaperEngine.this.currentWord = null;
				}
				if ("screenon".equals(key)) {
					WordWallpaperEngine.this.screenOn = PrefStore.getBoolean(WordWallpaperEngine.this
							.outerService().getApplicationContext(), "screenon", false);
				}
				if ("eachinterval".equals(key)) {
					WordWallpaperEngine.this.eachInterval = PrefStore.getBoolean(WordWallpaperEngine.this
							.outerService().getApplicationContext(), "eachinterval", true);
				}
				if ("timetotal".equals(key)) {
					// Converts seconds to milliseconds.
					WordWallpaperEngine.this.intervalMillis = PrefStore.getInt(WordWallpaperEngine.this
							.outerService().getApplicationContext(), "timetotal", 10) * 1000;
				}
				if ("swiping".equals(key)) {
					WordWallpaperEngine.this.swiping = PrefStore.getBoolean(WordWallpaperEngine.this
							.outerService().getApplicationContext(), "swiping", true);
				}
				if ("K14".equals(key)) {
					// Reruns the full loadSettings pass instead of updating a single field.
					WordWallpaperEngine.this.loadSettings();
				}
			}

		};
		/**
		 * Initialized here so the constructor's paint setup and computeLineHeight can use it.
		 * loadSettings reads it again.
		 */
		int textSize = PrefStore.getInt(LiveService.this.getApplicationContext(), "K12",
				Util.computeDefaultTextSize(LiveService.this.getApplicationContext()));
		Paint wordPaint = new Paint();
		Paint meaningPaint = new Paint();
		Paint backgroundPaint = new Paint();
		GestureDetector gestureDetector;
		List<String> verbs;
		List<String> nouns;
		List<String> adjectives;
		List<String> adverbs;
		List<String> synonyms;
		List<String> antonyms;
		List<String> lines;
		List<String> meaningWords;
		private boolean meaningLoaded = false;

		/**
		 * Posts to the main looper, so the timed advance runs on the main thread. Gestures call
		 * showNext and showPrevious on new threads instead, and the synchronized methods on this
		 * engine serialize those calls.
		 */
		private final Handler handler = new Handler(Looper.getMainLooper());

		/**
		 * The timed advance. scheduleDraw queues it, and it is removed on every scheduleDraw and
		 * whenever the wallpaper is hidden or its surface destroyed.
		 */
		private final Runnable autoAdvanceTask = new Runnable() {
			@Override
			public void run() {
				WordWallpaperEngine.this.showNext();
			}
		};

		int surfaceWidth;
		/**
		 * Width of the right arrow bitmap from the last draw that showed a word. onDown uses it as
		 * the hit width for both arrows, so it is 0 until such a draw.
		 */
		int rightArrowWidth;
		int lineHeight;
		/**
		 * Index in lines where the current page starts drawing.
		 */
		int listStart;
		/**
		 * The first index that did not fit on the last draw, or the last index when everything
		 * fit. showNext compares it with lines.size() to decide between the next page and the next
		 * word.
		 */
		int pageEnd;
		/**
		 * A null value makes queryWord and chooseWord use WordLists.defaultWords instead of the
		 * database.
		 */
		String tableName = Util.getActiveTableName(LiveService.this
				.getApplicationContext());
		BackgroundProvider backgroundProvider = new BackgroundProviderImpl(
				LiveService.this.getApplicationContext());
		private boolean showBackground = PrefStore.getBoolean(
				LiveService.this.getApplicationContext(), "k31",
				AppConstants.getDefaultShowBackground(LiveService.this.getApplicationContext()));

		/**
		 * Renders one frame in this order: the background, then the headword between two arrow
		 * bitmaps at baseY, then meaningWords wrapped and centred, then lines from listStart until
		 * the page is full. It records surfaceWidth, rightArrowWidth and pageEnd for paging and
		 * hit testing.
		 */
		private void draw() {
			// history is created only by loadEntry, so null means no entry has been loaded yet.
			if (history == null) {
				loadEntry();
			}
			Rect rect = null;
			SurfaceHolder holder = getSurfaceHolder();
			// Reads the surface size on every frame. surfaceWidth is also read by centerOffset and
			// onDown.
			rect = holder.getSurfaceFrame();
			surfaceWidth = rect.width();
			final int height = rect.height();
			Canvas c = null;
			try {
				c = holder.lockCanvas();
				if (c != null) {
					c.save();

					// If the bitmap provider throws, the plain background colour is drawn instead,
					// so the frame still posts.
					if (showBackground) {
						try {
							Bitmap b = backgroundProvider.getBitmap(height);
							c.drawBitmap(b, 0, 0, backgroundPaint);
						} catch (Exception e) {
							c.drawColor(backgroundColor);
						}
					} else {
						c.drawColor(backgroundColor);
					}
					// A zero width skips all text layout, but the background is still posted.
					if (surfaceWidth > 0) {
						int start = centerOffset();
						int y = baseY;
						String word = this.currentWord;
						// When meaningLoaded is false, a four-item notice is inserted at the front
						// of lines. Setting meaningLoaded here keeps it from being inserted again
						// on later draws.
						if (word != null && !word.isEmpty()) {
							// no entry was found for the word, show a notice once
							if (!this.meaningLoaded) {
								try {
									this.lines.add(0, "Sorry, ");
									this.lines.add(1, "Could not ");
									this.lines.add(2, "find ");
									this.lines.add(3, "meaning");
									this.meaningLoaded = true;
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						} else {
							// With no word, lines is rebuilt from describeRange, one item per
							// space-separated token with a trailing space, so the notice wraps
							// like any other list.
							this.lines.clear();
							for (String string : describeRange(LiveService.this).split(" ")) {
								this.lines.add(string + " ");
							}
						}

						word = this.currentWord;
						if (word != null && !word.isEmpty()) {
							// Centres the headword. On a 1080-pixel surface, a word measuring 200
							// is drawn at x = (1080 - 200) / 2 = 440.
							int wordStart = (int) this.meaningPaint.measureText(this.currentWord);
							int free = (surfaceWidth - wordStart) / 2;
							c.drawText(this.currentWord, free, y, this.backgroundPaint);

							// Insets the arrows by 5 dp from each edge and places each bitmap with
							// its bottom on the headword baseline.
							int padding = Util.dpToPx(LiveService.this.getResources(), 5);
							Bitmap left = Util
									.drawableToBitmap(LiveService.this.getResources().getDrawable(
											R.drawable.double_left));
							c.drawBitmap(left, padding, y - left.getHeight(), this.backgroundPaint);
							Bitmap right = Util.drawableToBitmap(LiveService.this.getResources()
									.getDrawable(R.drawable.double_right));
							this.rightArrowWidth = right.getWidth();
							c.drawBitmap(right, surfaceWidth - padding - this.rightArrowWidth, y
									- right.getHeight(), this.backgroundPaint);

							// Text after the headword starts one lineHeight lower.
							y += this.lineHeight;
						}

						// Centres meaning words as one block when their total width fits. For
						// example, a total of 600 on 1080 gives an offset of 240. If the total is
						// wider, the offset stays 0. Each wrapped row restarts at the same offset.
						if (this.meaningWords != null && this.meaningWords.size() > 0) {
							int length = 0;
							for (int i = 0; i < this.meaningWords.size(); i++) {
								try {
									length = (int) (length + this.wordPaint
											.measureText(this.meaningWords.get(i)));
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							int offset = 0;
							if (length <= surfaceWidth) {
								offset = (surfaceWidth - length) / 2;
							}
							start = offset;
							try {
								for (int i = 0; i < this.meaningWords.size(); i++) {
									if (this.meaningWords.get(i) != null
											&& !this.meaningWords.get(i).equals("")) {
										if (start + this.wordPaint.measureText(this.meaningWords
												.get(i)) > surfaceWidth) {
											y += this.lineHeight;
											start = offset;
										}
										c.drawText(this.meaningWords.get(i), start, y,
												this.wordPaint);
										start += this.wordPaint.measureText(this.meaningWords
												.get(i));
									}
								}
							} catch (IndexOutOfBoundsException e) {
								e.printStackTrace();
							}
							// The list that follows the meaning starts at the left edge on a new
							// row.
							start = 0;
							y += this.lineHeight;
						}

						// An item wraps when it would pass the right edge or when it starts with a
						// newline marker. Before each new row, the bottom margin is checked. With
						// height 1920, bottomMargin 20 and lineHeight 40, a row at y 1870 would
						// move to 1910, which is past 1900, so pageEnd records this index and
						// drawing stops.
						final int total = this.lines.size();
						int i = this.listStart;
						for (; i < total; i++) {
							String item = null;
							try {
								item = this.lines.get(i);
							} catch (Exception e) {
								// An item that cannot be read is skipped.
								continue;
							}
							if (item == null || item.length() == 0) {
								continue;
							}
							if (start + this.meaningPaint.measureText(item) > surfaceWidth
									|| item.charAt(0) == '\n') {
								// new line
								if (y + this.lineHeight > height - bottomMargin) {
									// page is full
									this.pageEnd = i;
									break;
								}
								y += this.lineHeight;
								start = 0;
							}
							if (item.charAt(0) != '\n') {
								// newline markers are not drawn
								c.drawText(item, start, y, this.meaningPaint);
								start += this.meaningPaint.measureText(item);
							}
						}
						// Finishing without a break sets pageEnd to the last index, so the next
						// showNext moves to a new word.
						if (i == total) {
							this.pageEnd = i - 1;
						}
						// Clears the notice after it is drawn so it does not stay in lines once a
						// word exists. It is rebuilt on the next no-word frame.
						if (this.lines
								.contains("No " + Util.getCategoryTitle(LiveService.this.getApplicationContext())
										+ " word ")) {
							this.lines.clear();
						}
					}
				}
			} finally {
				// A canvas is posted only if lockCanvas returned one. Posting failures are printed
				// and not rethrown.
				if (c != null) {
					try {
						holder.unlockCanvasAndPost(c);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}

		/**
		 * Calculate the height for line if this changes
		 */
		private void computeLineHeight() {
			// Sets lineHeight to the tallest glyph bounding box among A to Z and a to z at
			// textSize, with no added leading. The value spaces rows, decides when a page is full
			// and sizes the tap bands.
			Paint tempPaint = new Paint(Paint.ANTI_ALIAS_FLAG
					| Paint.LINEAR_TEXT_FLAG);
			tempPaint.setStyle(Paint.Style.FILL);
			tempPaint.setTextAlign(Paint.Align.CENTER);
			tempPaint.setTextSize(this.textSize);
			this.lineHeight = 0;
			int i = 0;
			for (; i < 26; i++) {
				Rect rect = new Rect();
				tempPaint.getTextBounds(Character.toString((char) ('A' + i)), 0, 1, rect);
				int newHeight = rect.height();
				if (newHeight > this.lineHeight) {
					this.lineHeight = newHeight;
				}
			}
			for (i = 0; i < 26; i++) {
				Rect rect = new Rect();
				tempPaint.getTextBounds(Character.toString((char) ('a' + i)), 0, 1, rect);
				int newHeight = rect.height();
				if (newHeight > this.lineHeight) {
					this.lineHeight = newHeight;
				}
			}
		}

		/**
		 * Query a word either from the database or from the default word list
		 *
		 * @param start start of the insertion time range
		 * @param end end of the insertion time range
		 * @return the word queried
		 */
		private String queryWord(Database database, long start,
				long end) {
			// Without a table, the built-in list is used and wordIndex wraps to 0 once it reaches
			// the list length. The first entry of that row is returned.
			if (this.tableName == null) {
				// load from default list
				if (this.wordIndex >= WordLists.defaultWords.length) {
					this.wordIndex = 0;
				}
				return WordLists.defaultWords[this.wordIndex][0];
			}
			String word = null;
			Cursor cursor = null;
			// For EB, rows with speciality '1' are shuffled by RANDOM() and then offset by
			// wordIndex, so the same index can return different words.
			if (this.tableName.equals("EB")) {
				// special
				cursor = database.query("SELECT word FROM EB where speciality ='1' ORDER BY RANDOM() LIMIT  "
						+ this.wordIndex + ",1");
			} else {
				// Other tables are filtered by timeClause and sorted by the order
				// Util.getSortOrder gives for preference b14. LIMIT wordIndex,1 returns the single
				// row at that offset, so index 3 gives the fourth row.
				cursor = database.query("select word from "
						+ this.tableName
						+ " where "
						+ timeClause(LiveService.this,
								start, end) + " order by "
						+ Util.getSortOrder(PrefStore.getInt(
								getApplicationContext(), "b14", 0)) + " limit "
						+ this.wordIndex + ",1");
			}
			// Returns null when there is no row at that offset, which chooseWord treats as running
			// past the end.
			if (cursor != null && cursor.moveToFirst()) {
				word = cursor.getString(cursor.getColumnIndex("word"));
			}
			if (cursor != null) {
				cursor.close();
			}
			return word;

		}

		private void loadSettings() {
			// Reads the display and navigation settings in one pass, using the same keys and
			// defaults as the listener. K14 reruns this method.
			this.screenOn = PrefStore.getBoolean(LiveService.this.getApplicationContext(), "screenon",
					false);
			this.eachInterval = PrefStore.getBoolean(LiveService.this.getApplicationContext(),
					"eachinterval", true);
			this.swiping = PrefStore.getBoolean(LiveService.this.getApplicationContext(), "swiping",
					true);
			this.textSize = PrefStore.getInt(getApplicationContext(),
					"K12", Util.computeDefaultTextSize(LiveService.this.getApplicationContext()));
			this.baseY = PrefStore.getInt(getApplicationContext(),
					"K8", AppConstants.getDefaultTop(LiveService.this.getApplicationContext())) * 10;
			this.bottomMargin = PrefStore.getInt(getApplicationContext(),
					"K9", 2) * 10;
			this.backgroundColor = PrefStore.getInt(getApplicationContext(),
					"K10", Color.BLACK);
			this.textColor = PrefStore.getInt(getApplicationContext(),
					"K11", Color.WHITE);
			this.accentColor = PrefStore.getInt(getApplicationContext(),
					"k39", Color.WHITE);
			this.showTypes = PrefStore.getBoolean(getApplicationContext(),
					"K4", false);
			this.fullText = PrefStore.getBoolean(getApplicationContext(),
					"K1", false);
			this.showSynonyms = PrefStore.getBoolean(getApplicationContext(),
					"K2", false);
			this.showAntonyms = PrefStore.getBoolean(getApplicationContext(),
					"K3", false);
			this.synonymLimit = PrefStore.getInt(getApplicationContext(),
					"k34", 8);
			this.antonymLimit = PrefStore.getInt(getApplicationContext(),
					"k35", 8);
			this.nounLimit = PrefStore.getInt(getApplicationContext(),
					"K24", 5);
			if (this.nounLimit == 0)
				this.nounLimit = 50;
			this.verbLimit = PrefStore.getInt(getApplicationContext(),
					"K5", 5);
			if (this.verbLimit == 0)
				this.verbLimit = 50;
			this.adjectiveLimit = PrefStore.getInt(getApplicationContext(),
					"K7", 5);
			this.adjectiveLimit = this.adjectiveLimit == 0 ? 50 : this.adjectiveLimit;
			this.adverbLimit = PrefStore.getInt(getApplicationContext(),
					"K6", 5);
			this.adverbLimit = this.adverbLimit == 0 ? 50 : this.adverbLimit;

			// Restores the word saved by onSurfaceDestroyed or onVisibilityChanged.
			this.currentWord = PrefStore.getString(getApplicationContext(),
					"K13", "");
			this.intervalMillis = PrefStore.getInt(getApplicationContext(),
					"timetotal", 10) * 1000;
		}

		/**
		 * @return true if loaded
		 */
		private boolean loadMeaning(String where, Database database) {
			// Joins the meaning of each matching row with ", " and drops the last separator. It
			// then splits on whitespace into meaningWords, adding a " " item after each word and
			// removing the final one. For example, rows "a big" and "large" give [a, " ", big,, "
			// ", large]. Returns whether any row matched.
			Cursor cursor = database.query("select meaning from EB where " + where);
			StringBuilder meaning = new StringBuilder();
			boolean loaded = false;
			if (cursor.moveToFirst()) {
				do {
					meaning = meaning.append(cursor.getString(0)).append(", ");
				} while (cursor.moveToNext());
				// Removes spaces before commas first so each comma stays attached to the word
				// before it.
				StringBuilder withoutSpaces = new StringBuilder(meaning.toString().replace(" ,",
						","));
				String[] splitsWithoutSpaces = withoutSpaces.substring(0,
						withoutSpaces.length() - 2).split("\\s+");
				for (int i = 0; i < splitsWithoutSpaces.length; i++) {
					splitsWithoutSpaces[i] = splitsWithoutSpaces[i].trim();
					this.meaningWords.add(splitsWithoutSpaces[i]);
					this.meaningWords.add(" ");
				}
				this.meaningWords.remove(this.meaningWords.size() - 1);
				loaded = true;
				cursor.close();
			} else {
				cursor.close();
			}
			return loaded;
		}

		/**
		 * Pages forward while items remain past pageEnd; otherwise moves to the next word. The
		 * first time a page is entered, the old listStart is pushed onto history. For example,
		 * with 40 lines and pageEnd 17, listStart becomes 17, history becomes [0] and historyPos
		 * becomes 1.
		 */
		public synchronized void showNext() {
			// A null history means no entry has been loaded, so there is nothing to page.
			if (this.lines == null || this.history == null) {
				return;
			}
			if (this.lines.size() - 1 > this.pageEnd) {
				if (this.historyPos == this.history.size()) {
					this.history.add(this.listStart);
				}
				this.listStart = this.pageEnd;
				this.historyPos++;
				// Paging queues the next auto-advance too, so timed advancing goes on through
				// every page.
				scheduleDraw();
			} else {
				this.lines.clear();
				advanceWord();
				scheduleDraw();
			}
		}

		/**
		 * Goes back one page through history. From the first page, it steps to the previous
		 * wordIndex and reloads. The page path calls draw directly, so any queued advance stays in
		 * place. The word path goes through scheduleDraw, which reschedules it.
		 */
		public synchronized void showPrevious() {
			if (this.listStart > 0) {
				this.historyPos--;
				this.listStart = this.history.get(this.historyPos);
				draw();
			} else {
				this.lines.clear();
				// From index 0 this gives -1, which makes chooseWord recount and wrap to the last
				// row.
				this.wordIndex--;
				chooseWord();
				scheduleDraw();
			}
		}

		/**
		 * Removes any pending advance before drawing, so at most one is queued. A new one is
		 * posted only when eachInterval is on and the engine is visible.
		 */
		synchronized void scheduleDraw() {
			handler.removeCallbacks(this.autoAdvanceTask);
			draw();
			if (!this.eachInterval) {
				return;
			}
			if (this.visible) {
				handler.postDelayed(this.autoAdvanceTask, this.intervalMillis);
			}
		}

		/**
		 * Left offset that centers a short entry, 0 otherwise
		 */
		public int centerOffset() {
			// Returns half the free space only when there are at most 15 items and their joined,
			// trimmed text fits the width. For example, text measuring 480 on a 1080 surface gives
			// (1080 - 480) / 2 = 300.
			if (this.lines != null && this.lines.size() != 0) {
				if (this.lines.size() > 15) {
					return 0;
				}
				StringBuilder joined = new StringBuilder();
				for (int i = 0; i < this.lines.size(); i++) {
					joined.append(this.lines.get(i));
					joined.append(" ");
				}
				StringBuilder trimmed = new StringBuilder(joined.toString().trim());
				float width = this.wordPaint.measureText(trimmed.toString());
				if (width <= surfaceWidth) {
					return (int) (surfaceWidth - this.meaningPaint.measureText(trimmed.toString())) / 2;
				}
			}
			return 0;
		}

		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			// Touch events must be enabled for onTouchEvent, and so the gesture detector, to
			// receive anything.
			setTouchEventsEnabled(true);
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			// The listener is also unregistered in the service's onDestroy.
			PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
					.unregisterOnSharedPreferenceChangeListener(this.preferenceListener);
		}

		@Override
		public boolean onDown(MotionEvent e) {
			// Hit-tests the two arrows inside a vertical band that runs 30 dp above baseY and 30
			// dp below baseY plus lineHeight. The left zone runs from x 0 to rightArrowWidth plus
			// the margin, and the right zone mirrors it from the right edge. Navigation runs on a
			// new thread. Every path returns false.
			int x = (int) e.getX();
			int y = (int) e.getY();
			final int reasonableMargin = Util.dpToPx(LiveService.this.getResources(), 30);
			if (x >= 0 && x <= this.rightArrowWidth + reasonableMargin) {
				if (y >= this.baseY - reasonableMargin
						&& y <= this.baseY + this.lineHeight + reasonableMargin) {
					new Thread(new Runnable() {
						@Override
						public void run() {
							WordWallpaperEngine.this.showPrevious();
						}
					}).start();
					return false;
				}
			}
			if (x >= surfaceWidth - reasonableMargin - this.rightArrowWidth
					&& x <= surfaceWidth) {
				if (y >= this.baseY - reasonableMargin
						&& y <= this.baseY + this.lineHeight + reasonableMargin) {
					new Thread(new Runnable() {
						@Override
						public void run() {
							WordWallpaperEngine.this.showNext();
						}
					}).start();
				}
				return false;
			}
			return false;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see
		 * android.view.GestureDetector.OnGestureListener#onFling(android.view
		 * .MotionEvent, android.view.MotionEvent, float, float)
		 */
		@Override
		public boolean onFling(MotionEvent event1, MotionEvent event2,
				float velocityX, float velocityY) {
			// Requires swiping to be on and more than 30 pixels of horizontal travel. A
			// right-to-left fling goes to the next page or word, and left-to-right goes back.
			if (!this.swiping) {
				return false;
			}
			// A null event is treated as no fling.
			if (event1 == null || event2 == null) {
				return false;
			}
			if (Math.abs(event1.getX() - event2.getX()) > 30) {
				if (event1.getX() > event2.getX()) {
					// next
					new Thread(new Runnable() {
						@Override
						public void run() {
							WordWallpaperEngine.this.showNext();
						}
					}).start();
				} else {
					new Thread(new Runnable() {

						@Override
						public void run() {
							WordWallpaperEngine.this.showPrevious();
						}
					}).start();
				}
			}
			// Reports the fling as handled even when the travel was too short to navigate.
			return true;
		}

		@Override
		public void onLongPress(MotionEvent e) {
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			return false;
		}

		@Override
		public void onShowPress(MotionEvent e) {

		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			return false;
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format,
				int width, int height) {
			super.onSurfaceChanged(holder, format, width * 2, height);
		}

		@Override
		public void onSurfaceCreated(SurfaceHolder holder) {
			super.onSurfaceCreated(holder);
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			super.onSurfaceDestroyed(holder);
			// Saving under K13 lets loadSettings restore the word later. The pending advance is
			// removed so it does not fire after the surface is gone.
			this.visible = false;
			PrefStore.putString(getApplicationContext(),
					"K13", this.currentWord);
			this.handler.removeCallbacks(this.autoAdvanceTask);
		}

		@Override
		public void onSurfaceRedrawNeeded(SurfaceHolder holder) {
			super.onSurfaceRedrawNeeded(holder);
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see android.service.wallpaper.WallpaperService.Engine#onTouchEvent
		 * (android.view.MotionEvent)
		 */
		@Override
		public void onTouchEvent(MotionEvent event) {
			// Events go to the gesture detector first, which calls back into onDown and onFling on
			// this engine.
			this.gestureDetector.onTouchEvent(event);
			super.onTouchEvent(event);
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			// On hide, saves the word and stops the timer. On show, a background thread picks the
			// word: it always advances when screenOn is set. Otherwise it keeps the saved word if
			// it still exists in the current table and advances if it is missing or empty. The
			// thread then draws and restarts the timer.
			this.visible = visible;
			if (!visible) {
				PrefStore
						.putString(getApplicationContext(), "K13", this.currentWord);
				this.handler.removeCallbacks(this.autoAdvanceTask);

			} else {
				new Thread(new Runnable() {

					@Override
					public void run() {
						if (WordWallpaperEngine.this.screenOn) {
							// new word whenever screen goes on
							advanceWord();
						} else {
							// new word if current word is not valid
							Database database = Util
									.openWordDatabase(WordWallpaperEngine.this
											.outerService()
											.getApplicationContext());
							boolean current = false;
							// Without a database, current stays false and a new word is chosen.
							if (database != null) {
								if (WordWallpaperEngine.this.currentWord != null
										&& !WordWallpaperEngine.this.currentWord
												.isEmpty()) {
									StringBuilder query = new StringBuilder()
											.append("select word from ");
									Cursor c = database.query(query.append(
											WordWallpaperEngine.this.tableName)
											.append(" where ").append("word")
											.append("='")
											.append(Util
												.escapeSql(WordWallpaperEngine.this.currentWord))
											.append("'").toString());
									if (c != null && c.moveToFirst()) {
										current = true;
									}
									if (c != null) {
										c.close();
									}
								}
							}
							if (!current) {
								advanceWord();
							}
						}
						scheduleDraw();
					}
				}).start();
			}
		}

		/**
		 * Rebuilds the whole entry for currentWord. It loads meaningWords from EB, then builds
		 * optional gloss sections by type, synonyms and antonyms, and appends those to lines in a
		 * fixed order. It resets paging to the first page, and meaningLoaded tells draw whether a
		 * meaning was found.
		 */
		public void loadEntry() {
			this.listStart = 0;
			this.meaningLoaded = false;
			// With no word, the text lists are cleared and history is left as it is.
			if (this.currentWord == null || this.currentWord.isEmpty()) {
				this.lines.clear();
				this.meaningWords.clear();
				return;
			}
			Database database = Util.openWordDatabase(
					LiveService.this.getApplicationContext());
			if (database == null) {
				return;
			}

			this.meaningWords.clear();
			this.synonyms.clear();
			this.antonyms.clear();
			this.verbs.clear();
			this.nouns.clear();
			this.adjectives.clear();
			this.adverbs.clear();
			this.lines.clear();
			if (this.history == null) {
				this.history = new ArrayList<Integer>();
			}
			this.history.clear();
			this.historyPos = 0;

			String word = Util.escapeSql(this.currentWord);
			if (word == null || word.trim().equals("")) {
				return;
			}
			// Only the first letter is upper-cased for the EB lookup, so "apple" is looked up as
			// "Apple".
			String upper = word.substring(0, 1).toUpperCase() + word.substring(1);

			Cursor meaningCursor = database.query("select meaning from EB where word='" + upper
					+ "'");
			if (meaningCursor != null && meaningCursor.moveToFirst()) {
				this.meaningLoaded = true;
				// Splits the single row's meaning into words with " " items between them, in the
				// same shape loadMeaning produces.
				String[] splits = meaningCursor.getString(0).replace(" ,", ",")
						.split("\\s+");
				if (splits != null && splits.length > 0) {
					try {
						for (int i = 0; i < splits.length; i++) {
							splits[i] = splits[i].trim();
							this.meaningWords.add(splits[i]);
							this.meaningWords.add(" ");
						}
						this.meaningWords.remove(this.meaningWords.size() - 1);
					} catch (IndexOutOfBoundsException e) {
						e.printStackTrace();
					}
				}
			}

			if (meaningCursor != null) {
				meaningCursor.close();
			}

			// Gloss, synonym and antonym lookups all use the stems of the normalized word through
			// findSynsetWord. Without a match, the entry has only meaningWords and lines stays
			// empty.
			word = Util.normalizeQuery(this.currentWord);
			String synsetWord = Util.findSynsetWord(Util.wordStems(word), database);
			if (synsetWord == null) {
				return;
			}

			// Rows are grouped by the first character of the type column: v, n, r, and anything
			// else as adjective. Each group stops adding at its limit, but the cursor is still
			// read to the end.
			if (this.showTypes) {
				Cursor cursor = Util.queryGlossCursor(synsetWord, database);
				if (cursor != null && cursor.moveToFirst()) {
					int verbCount = 0;
					int nounCount = 0;
					int adjectiveCount = 0;
					int adverbCount = 0;
					do {
						char type = cursor.getString(0).charAt(0);
						String item = cursor.getString(1);
						if (type == 'v') {
							if (verbCount < this.verbLimit) {
								addSection(++verbCount, item, "Verb", this.verbs);
							}

						} else if (type == 'n') {
							if (nounCount < this.nounLimit) {
								addSection(++nounCount, item, "Noun", this.nouns);
							}
						} else if (type == 'r') {
							if (adverbCount < this.adverbLimit) {
								addSection(++adverbCount, item, "Adverb",
										this.adverbs);
							}
						} else {
							if (adjectiveCount < this.adjectiveLimit) {
								addSection(++adjectiveCount, item, "Adjective",
										this.adjectives);
							}
						}
					} while (cursor.moveToNext());
				}
				cursor.close();
			}

			// Covers three cases. With no meaning and synonyms hidden, the meaning is loaded from
			// the synonyms' EB rows. With no meaning and synonyms shown, the synonyms are listed
			// and also used to load the meaning. With a meaning and synonyms shown, the synonyms
			// are only listed.
			if (!this.meaningLoaded || this.showSynonyms) {
				List<String> meanings = Util
						.getSynonyms(database,
								synsetWord);
				if (meanings.size() != 0) {
					if (!this.meaningLoaded && !this.showSynonyms) {
						StringBuilder whereClause = new StringBuilder().append("word='"
								+ Util.escapeSql(meanings.get(0))
								+ "'");
						for (int i = 1; i < meanings.size(); i++) {
							whereClause.append(" or word='" + Util.escapeSql(meanings.get(i)) + "'");
						}
						this.meaningLoaded = loadMeaning(whereClause.toString(),
								database);
					} else if (!this.meaningLoaded && this.showSynonyms) {
						// list the synonyms and take the meaning from them
						this.synonyms.add("\n");
						this.synonyms.add("Synonyms:");
						this.synonyms.add("\n");
						StringBuilder whereClause = new StringBuilder().append("word='"
								+ Util.escapeSql(meanings.get(0))
								+ "'");
						this.synonyms.add(meanings.get(0));
						this.synonyms.add(", ");
						// The first synonym is always listed, followed by up to synonymLimit more.
						// The WHERE clause still includes every synonym for the meaning lookup.
						int limit = 0;
						for (int i = 1; i < meanings.size(); i++) {
							whereClause.append(" or word='" + Util.escapeSql(meanings.get(i)) + "'");
							if (limit < this.synonymLimit) {
								limit++;
								this.synonyms.add(meanings.get(i));
								this.synonyms.add(", ");
							}
						}
						this.meaningLoaded = loadMeaning(whereClause.toString(),
								database);
						try {
							// Removes the trailing ", " after the last listed synonym.
							this.synonyms.remove(this.synonyms.size() - 1);
						} catch (Exception e) {
							e.printStackTrace();
						}

					} else if (this.meaningLoaded && this.showSynonyms) {
						this.synonyms.add("\n");
						this.synonyms.add("Synonyms:");
						this.synonyms.add("\n");
						// we just need synonyms
						int limit = 0;
						for (String string : meanings) {
							limit++;
							this.synonyms.add(string);
							this.synonyms.add(", ");
							if (limit >= this.synonymLimit) {
								break;
							}
						}
						try {
							this.synonyms.remove(this.synonyms.size() - 1);
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				}
			}

			if (this.showAntonyms) {
				// Once any antonym exists, the do-while adds at least one before it checks
				// antonymLimit, so a limit of 0 still lists one.
				int limit = 0;
				Iterator<String> iterator = Util.getAntonyms(database,
						synsetWord).iterator();
				if (iterator.hasNext()) {
					this.antonyms.add("\n");
					this.antonyms.add("Antonyms:");
					this.antonyms.add("\n");
					do {
						limit++;
						this.antonyms.add(iterator.next());
						this.antonyms.add(", ");
					} while (limit < this.antonymLimit && iterator.hasNext());
					try {
						this.antonyms.remove(this.antonyms.size() - 1);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			// This sets the on-screen order: verbs, nouns, adjectives, adverbs, synonyms,
			// antonyms.
			this.lines.addAll(this.verbs);
			this.lines.addAll(this.nouns);
			this.lines.addAll(this.adjectives);
			this.lines.addAll(this.adverbs);
			this.lines.addAll(this.synonyms);
			this.lines.addAll(this.antonyms);
		}

		/**
		 * Adds a numbered section for one kind of word
		 */
		public void addSection(int number, String line, String title,
				List<String> container) {
			// Puts "\n" markers around the "N. Title" header so draw breaks rows there. The text
			// follows as one word per item with " " between words. Unless fullText is set, text
			// from the first double quote onward is dropped. For example, `to run "he runs"`
			// becomes [to, " ", run].
			container.add("\n");
			container.add(number + ". ");
			container.add(title);
			container.add("\n");
			if (this.fullText) {
				String[] splits = line.split(" ");
				for (int i = 0; i < splits.length; i++) {
					container.add(splits[i]);
					container.add(" ");
				}
			} else {
				int quoteIndex = line.indexOf("\"");
				if (quoteIndex == -1) {
					String[] splits = line.split(" ");
					for (int i = 0; i < splits.length; i++) {
						container.add(splits[i]);
						container.add(" ");
					}
				} else {
					String[] splits = line.substring(0, quoteIndex).split(" ");
					for (int i = 0; i < splits.length; i++) {
						container.add(splits[i]);
						container.add(" ");
					}
				}
			}
			try {
				// Removes the " " added after the last word.
				container.remove(container.size() - 1);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Synchronized so that concurrent gesture threads move wordIndex one step at a time.
		 */
		protected synchronized void advanceWord() {
			this.wordIndex++;
			chooseWord();
		}

		/**
		 * Works out the time window, recounts when wordIndex is -1, fetches the word at wordIndex
		 * and loads its entry. If there is no row at that index, it retries at index 0, which
		 * wraps past the end. If both attempts fail, currentWord keeps its old value.
		 */
		protected void chooseWord() {
			Database database = Util
					.openWordDatabase(LiveService.this.getApplicationContext());
			if (database == null) {
				return;
			}
			long start, end;
			int interval = PrefStore.getInt(
					LiveService.this.getApplicationContext(), "k102", 0);
			// Values of k102 below 8 go through Util.getPeriodRange. Other values use the stored
			// k103 and k104 bounds, which default to 0 and a very large end.
			if (interval < 8) {
				TimeRange r = Util.getPeriodRange(interval);
				start = r.start;
				end = r.end;
			} else {
				start = PrefStore.getLong(
						LiveService.this.getApplicationContext(), "k103", 0L);
				end = PrefStore.getLong(
						LiveService.this.getApplicationContext(), "k104",
						999999999999999999L);
			}
			// Counts the matching rows and starts from the last one, so 25 rows give wordIndex 24.
			if (this.wordIndex == -1) {
				int totalWords = 0;
				if (this.tableName == null) {
					totalWords = WordLists.defaultWords.length;
				} else {

					Cursor c = null;
					if (this.tableName.equals("EB")) {
						// special
						c = database.query("select count(word) from " + this.tableName
								+ " where speciality ='1'");
					} else {
						c = database.query("select count(word) from "
								+ this.tableName
								+ " where "
								+ timeClause(LiveService.this,
										start, end));
					}
					if (c != null && c.moveToFirst()) {
						totalWords = c.getInt(0);
					}

					if (c != null) {
						c.close();
					}
				}
				this.wordIndex = totalWords - 1;
			}
			String word = queryWord(database, start, end);
			if (word != null) {
				this.currentWord = word;
			} else {
				// With 25 rows, index 25 returns null and the retry uses index 0.
				if (this.wordIndex > 0) {
					this.wordIndex = 0;
				}
				word = queryWord(database, start, end);
				if (word != null) {
					this.currentWord = word;
				}
			}
			// Runs even when no word was found, so the lists are rebuilt for whatever currentWord
			// holds.
			loadEntry();
		}

		/**
		 * Gives the anonymous preference listener a reference to the enclosing service.
		 */
		final LiveService outerService() {
			return LiveService.this;
		}

	}

}
