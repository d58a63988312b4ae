/*
 * Builds bitmap fonts in one of two ways and measures strings with them. The first way slices a
 * single image into equal cells. The second reads a text descriptor with common, page and char
 * lines. Both loaders collect page images and an IntMap from character id to Glyph, then pass them
 * to init, which stores them on a new instance. Glyph lookup and both measuring methods read only
 * charMap and lineHeight.
 */
package com.ixdero.slotsaga;

class BitmapFont {
	Image[] pages = new Image[0];
	int pageCount;
	int firstCharId;
	float lineHeight;
	IntMap charMap = new IntMap().init();

	/**
	 * Cells are the image width divided by count, each as tall as the whole image. For example, a
	 * 320 px image with count 32 gives 10 px cells; with trim, each glyph is 8 px wide and starts
	 * 1 px in. count must be between 1 and the image width, or gridCellW becomes zero.
	 */
	public static BitmapFont loadGrid(String fontPath, int startId, int count, boolean trim) {
		Image page = Graphics.loadImage(fontPath, 1, Image.defaultFlags);
		Image[] pages = new Image[1];
		pages[0] = page;
		IntMap map = (new IntMap()).init();
		// A failed image load returns null, and the array and map built above are discarded.
		if (page == null) {
			return null;
		}

		int gridCellW = page.width() / count;
		int gridCellH = page.height();

		// With trim, each glyph keeps a 1 pixel border inside its cell
		int glyphW = trim ? gridCellW - 2 : gridCellW;
		int glyphH = trim ? gridCellH - 2 : gridCellH;
		int padding = trim ? 1 : 0;

		// Since gridCellW is width / count, columns is never below count, so row stays 0 and all
		// glyphs sit in one strip.
		int columns = page.width() / gridCellW;

		for (int index = 0; index < count; index++) {
			int row = index / columns;
			int col = index % columns;

			Glyph g = new Glyph();
			map.put(startId + index, g.setup(0, startId + index,
					(col * gridCellW) + padding,
					(row * gridCellH) + padding,
					glyphW, glyphH, glyphW));
		}

		// The grid font records startId as its first id and uses the glyph height as its line
		// height.
		return (new BitmapFont()).init(pages, 1, map, startId, glyphH);
	}

	// Reads a text font descriptor made of common, page and char lines
	public static BitmapFont loadFont(String atlasPath, int imageFlags) {
		Image[] pages = new Image[0];
		IntMap charMap = (new IntMap()).init();

		// baseDir keeps everything before the last "/". For example, "fonts/ui/big.fnt" gives
		// "fonts/ui/", so page file names resolve beside the descriptor.
		String baseDir = "";
		int idx = atlasPath.indexOf("/", 0);
		if (idx > -1) {
			String[] parts = Util.split(atlasPath, "/");
			int len = Util.lengthOf(parts);
			int i = 0;
			while (i <= len - 2) {
				baseDir = baseDir + parts[i] + "/";
				i++;
			}
		}

		String atlasData = "";
		// The file is read only when ".txt" or ".fnt" occurs past index 0. Otherwise atlasData
		// stays empty and the font has no glyphs, no pages and lineHeight 0.
		idx = atlasPath.indexOf(".txt", 0);
		if (idx <= 0) {
			idx = atlasPath.indexOf(".fnt", 0);
		}
		if (idx > 0) {
			atlasData = GameClock.readText(atlasPath);
		}

		String lineSep = String.valueOf('\r') + String.valueOf('\n');
		String[] lines = Util.split(atlasData, lineSep);
		int lineLen = Util.lengthOf(lines);

		// CRLF splitting is tried first; fewer than two lines means the text is treated as LF-only
		// and split again.
		if (lineLen < 2) {
			lines = Util.split(atlasData, String.valueOf('\n'));
		}

		float lineHeight = 0.0f;
		int pagesLoaded = 0;
		int pageCount = 0;

		int li = 0;
		while (li < Util.lengthOf(lines)) {
			String line = lines[li];
			li++;
			line = line.trim();

			if (!line.startsWith("info") && line.compareTo("") != 0 && !line.startsWith("padding")) {
				if (line.startsWith("common")) {
					String[] tokens = Util.split(line, String.valueOf(' '));
					int ti = 0;
					while (ti < Util.lengthOf(tokens)) {
						String tok = tokens[ti];
						ti++;
						if (tok.startsWith("lineHeight=")) {
							String[] kv = Util.split(tok, "=");
							kv[1] = kv[1].trim();
							lineHeight = AppHelper.parseIntSafe(kv[1].trim());
						}
						if (tok.startsWith("pages=")) {
							String[] kv = Util.split(tok, "=");
							kv[1] = kv[1].trim();
							pageCount = AppHelper.parseIntSafe(kv[1].trim());
							// The pages array is allocated here, so the common line must come
							// before any page line to give it room.
							pages = new Image[pageCount];
						}
					}
				}

				if (line.startsWith("page")) {
					String[] tokens = Util.split(line, String.valueOf(' '));
					int ti = 0;
					while (ti < Util.lengthOf(tokens)) {
						String tok = tokens[ti];
						ti++;
						if (tok.startsWith("file=")) {
							String[] kv = Util.split(tok, "=");
							kv[1] = kv[1].trim();
							String fileName = kv[1];
							// A leading quote strips both the first and last character.
							if (fileName.charAt(0) == '"') {
								fileName = Util.substringSafe(fileName, 1, fileName.length() - 1);
							}
							String fullPath = baseDir + fileName.trim();
							// Pages fill slots in the order their lines appear; the page id is not
							// read, so page lines must be listed in id order.
							pages[pagesLoaded] = Graphics.loadImage(fullPath, 1, imageFlags);
							pagesLoaded++;
						}
					}
				}

				// The "chars" count line is skipped. Each char line adds one glyph, unknown keys
				// are ignored, and missing keys keep whatever Glyph.init set.
				if (!line.startsWith("chars") && line.startsWith("char")) {
					Glyph g = (new Glyph()).init();
					String[] tokens = Util.split(line, String.valueOf(' '));
					int ti = 0;
					while (ti < Util.lengthOf(tokens)) {
						String tok = tokens[ti];
						ti++;
						if (tok.startsWith("id=")) {
							String[] kv = Util.split(tok, "=");
							kv[1] = kv[1].trim();
							g.id = AppHelper.parseIntSafe(kv[1].trim());
						}
						if (tok.startsWith("x=")) {
							String[] kv = Util.split(tok, "=");
							kv[1] = kv[1].trim();
							g.x = AppHelper.parseIntSafe(kv[1].trim());
						}
						if (tok.startsWith("y=")) {
							String[] kv = Util.split(tok, "=");
							kv[1] = kv[1].trim();
							g.y = AppHelper.parseIntSafe(kv[1].trim());
						}
						if (tok.startsWith("width=")) {
							String[] kv = Util.split(tok, "=");
							kv[1] = kv[1].trim();
							g.width = AppHelper.parseIntSafe(kv[1].trim());
						}
						if (tok.startsWith("height=")) {
							String[] kv = Util.split(tok, "=");
							kv[1] = kv[1].trim();
							g.height = AppHelper.parseIntSafe(kv[1].trim());
						}
						if (tok.startsWith("xoffset=")) {
							String[] kv = Util.split(tok, "=");
							kv[1] = kv[1].trim();
							g.xOffset = AppHelper.parseIntSafe(kv[1].trim());
						}
						if (tok.startsWith("yoffset=")) {
							String[] kv = Util.split(tok, "=");
							kv[1] = kv[1].trim();
							g.yOffset = AppHelper.parseIntSafe(kv[1].trim());
						}
						if (tok.startsWith("xadvance=")) {
							String[] kv = Util.split(tok, "=");
							kv[1] = kv[1].trim();
							g.xAdvance = AppHelper.parseIntSafe(kv[1].trim());
						}
						if (tok.startsWith("page=")) {
							String[] kv = Util.split(tok, "=");
							kv[1] = kv[1].trim();
							g.page = AppHelper.parseIntSafe(kv[1].trim());
						}
					}
					charMap.put(g.id, g);
				}
			}
		}

		// Descriptor fonts get firstCharId -1.
		return (new BitmapFont()).init(pages, pageCount, charMap, -1, lineHeight);
	}

	public final BitmapFont init(
			Image[] pages,
			int pageCount,
			IntMap map,
			int firstCharId,
			float lineHeight) {
		this.pages = pages;
		this.pageCount = pageCount;
		this.firstCharId = firstCharId;
		this.lineHeight = lineHeight;
		this.charMap = map;
		return this;
	}

	public final Glyph getGlyph(int charId) {
		return this.charMap.get(charId);
	}

	/**
	 * Empty text returns lineHeight; otherwise the result is the largest height + yOffset among
	 * known glyphs. For example, glyphs (20, 4) and (10, 12) give 24. Text with no known glyph
	 * returns 0.
	 */
	public final float measureHeight(String text) {
		if (text.compareTo("") == 0) {
			return this.lineHeight;
		}
		float maxHeight = 0.0f;
		int i = 0;
		while (i < text.length()) {
			char ch = text.charAt(i);
			i++;
			// The char widens to its int code for the lookup.
			Glyph g = this.getGlyph(ch);
			if (g == null) {
				continue;
			}
			float bottom = g.height + g.yOffset;
			if (maxHeight < bottom) {
				maxHeight = bottom;
			}
		}
		return maxHeight;
	}

	/**
	 * Sums xAdvance with no kerning, and characters without a glyph add nothing. For example,
	 * advances 9 and 7 give 16.
	 */
	public final float measureAdvance(String text) {
		float totalAdvance = 0.0f;
		int i = 0;
		while (i < text.length()) {
			char ch = text.charAt(i);
			i++;
			Glyph g = this.getGlyph(ch);
			if (g == null) {
				continue;
			}
			totalAdvance = totalAdvance + g.xAdvance;
		}
		return totalAdvance;
	}
}
