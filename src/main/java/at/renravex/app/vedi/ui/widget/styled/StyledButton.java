/*
 * Button that replaces its typeface with a TTF from the app's assets, named by its font attribute.
 * Both constructors take XML attributes and call setFont after super. setFont builds the asset
 * path through getFontPath and loads it.
 */
package at.renravex.app.vedi.ui.widget.styled;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import at.renravex.app.vedi.R;

@SuppressWarnings("FieldCanBeLocal")
public class StyledButton extends Button {
    private final String FONTS_FOLDER    = "fonts";
    private final String FONTS_EXTENSION = ".ttf";

    public StyledButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setFont(this, context, attrs);
    }

    public StyledButton(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        setFont(this, context, attrs);
    }

    private void setFont(View view, Context context, AttributeSet attrs) {
        try {
            // The layout editor preview skips loading. Any exception, such as a missing asset, is
            // swallowed and the default typeface stays.
            if (!this.isInEditMode()) {
                Typeface face = Typeface.createFromAsset(context.getAssets(), getFontPath(context, attrs));
                setTypeface(face);
            }
        } catch (Exception e) {
        }
    }

    private String getFontPath(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StyledButton);

        try {
            // font="Light" gives "fonts/Light.ttf". Without the attribute, getString returns null
            // and the path becomes "fonts/null.ttf". The TypedArray is still recycled after the
            // return value is built.
            return FONTS_FOLDER + "/" + a.getString(R.styleable.StyledButton_font) + FONTS_EXTENSION;
        } finally {
            a.recycle();
        }
    }
}
