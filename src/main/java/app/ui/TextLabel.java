/*
 * Actor that draws a string or number with a bitmap font and sizes its bounds from the font's
 * glyph metrics. Every text change goes through layoutText, which recomputes width and height,
 * sets the bounds and puts the origin at the centre. draw renders the text at the current position
 * and then copies the actor's scale onto the font. As a result, a scale change shows up on the
 * following draw.
 */
package app.ui;

import android.text.TextUtils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;

public final class TextLabel extends Actor {

    private long number;
    private String text;
    private BitmapFont font;
    private float textHeight;
    private float textWidth;
    private BitmapFont.HAlignment alignment;
    private boolean centered;
    private boolean dirty;

    public TextLabel(String fontFile) {
        super();
        number = 0L;
        text = "1";
        textHeight = 0.0F;
        textWidth = 0.0F;
        centered = false;
        dirty = false;

        // Loads the font from an internal file. Linear filtering keeps the glyphs smooth when the
        // label is scaled.
        font = new BitmapFont(Gdx.files.internal(fontFile));
        alignment = BitmapFont.HAlignment.CENTER;

        font.getRegion().getTexture().setFilter(
        Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        layoutText();
    }

    public TextLabel(String fontFile, boolean isCentered) {
        this(fontFile);
        centered = isCentered;
    }

    // Height comes from the first glyph the font knows, width is the sum of all known glyphs
    private void layoutText() {
        String current = text;
        int size = 0;

        // Null or empty text leaves both sizes at zero, so the bounds collapse to 0 by 0.
        if (!TextUtils.isEmpty(current)) {
            char[] chars = current.toCharArray();
            int length = chars.length;

            // Only the first character that has a glyph sets the height; characters the font lacks
            // are skipped.
            for (int k = 0; k < length; k++) {
                char ch = chars[k];
                if (font.getData().getGlyph(ch) != null) {
                    size = font.getData().getGlyph(ch).height;
                    break;
                }
            }
        }

        textHeight = size;
        current = text;
        size = 0;

        if (!TextUtils.isEmpty(current)) {
            char[] widthChars = current.toCharArray();
            int widthLength = widthChars.length;

            // For example, "12" with glyphs 20 and 22 wide gives a width of 42; characters without
            // a glyph add nothing.
            for (int index = 0; index < widthLength; index++) {
                char widthChar = widthChars[index];
                if (font.getData().getGlyph(widthChar) != null) {
                    size = size + font.getData().getGlyph(widthChar).width;
                }
            }
        }

        textWidth = size;
        setBounds(getX(), getY(), textWidth, textHeight);
        // A centred origin makes scale and rotation act about the middle of the text.
        setOrigin(textWidth / 2.0F, textHeight / 2.0F);
    }

    public final void setNumber(long num) {
        number = num;

        // Only text is drawn; number keeps the raw value, and a negative number's minus sign
        // counts toward the width only if the font has that glyph.
        text = "" + num;
        layoutText();
    }

    public final void setText(String txt) {
        text = txt;
        layoutText();
    }

    @Override
    public final void draw(SpriteBatch spriteBatch, float parentAlpha) {
        super.draw(spriteBatch, parentAlpha);

        // A wrap width of 0 with CENTER alignment centres each line on x. The y shift of
        // textHeight × (scaleY − 1) lifts the text as it grows; for example, height 40 at scale
        // 1.5 moves it up 20.
        font.drawMultiLine(spriteBatch, text,
                getX(),
                getY() + textHeight * (getScaleY() - 1.0F),
                0.0F, alignment);

        font.setScale(getScaleX(), getScaleY());
        setRotation(getRotation());
    }
}
