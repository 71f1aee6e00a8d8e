/*
 * CheckedTextView whose typeface is loaded from an asset font named in XML. Each constructor calls
 * setFont after super. setFont asks getFontPath for the path "fonts/<font>.ttf". The font
 * attribute is read from the StyledTextView styleable, the same one the plain styled text view
 * uses.
 */
package at.renravex.app.vedi.ui.widget.styled;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckedTextView;

import at.renravex.app.vedi.R;

@SuppressWarnings("FieldCanBeLocal")
public class StyledCheckedTextView extends CheckedTextView {
    private final String FONTS_FOLDER    = "fonts";
    private final String FONTS_EXTENSION = ".ttf";

    public StyledCheckedTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setFont(this, context, attrs);
    }

    public StyledCheckedTextView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        setFont(this, context, attrs);
    }

    private void setFont(View view, Context context, AttributeSet attrs) {
        try {
            // Font loading is skipped in the editor preview. Failures are caught and ignored, so
            // the view keeps its default face.
            if (!this.isInEditMode()) {
                Typeface face = Typeface.createFromAsset(context.getAssets(), getFontPath(context, attrs));
                setTypeface(face);
            }
        } catch (Exception e) {
        }
    }

    private String getFontPath(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StyledTextView);

        try {
            // An absent attribute makes getString return null, giving "fonts/null.ttf". The
            // TypedArray is recycled in finally after the path string is built.
            return FONTS_FOLDER + "/" + a.getString(R.styleable.StyledTextView_font) + FONTS_EXTENSION;
        } finally {
            a.recycle();
        }
    }
}
