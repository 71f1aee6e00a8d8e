/*
 * Lays out adapter-built views as a grid of horizontal rows, colCount cells wide. Column count and
 * cell margin come from XML attributes or setColCount. init stores the list and adapter, draws
 * once, and registers an observer so that every adapter change clears and rebuilds all rows.
 */
package at.renravex.app.vedi.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import at.renravex.app.vedi.R;

import java.util.List;

@SuppressWarnings({"ResourceType", "unused", "UnusedReturnValue"})
public class SimpleGridLayout<M, A extends BaseAdapter> extends LinearLayout {

  // Defaults apply when the single-argument constructor is used, since only the XML constructors
  // read attributes.
  private int colCount  = 1;
  private int cellMargin = 0;
  private List<M> models;
  private A    adapter;

  public SimpleGridLayout(Context context) {
    super(context);
  }

  public SimpleGridLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    readXmlAttrs(attrs);
  }

  public SimpleGridLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    readXmlAttrs(attrs);
  }

  // Returns silently if either argument is null, leaving the grid empty.
  public void init(List<M> models, A adapter) {
    if (models == null || adapter == null) {
      return;
    }

    this.models = models;
    this.adapter = adapter;

    adapter.registerDataSetObserver(new DataSetObserver() {
      @Override
      public void onChanged() {
        // Reads colCount at the moment of the change, so a setColCount call takes effect on the
        // next change or init.
        render(SimpleGridLayout.this.models, SimpleGridLayout.this.adapter, colCount);
      }
    });

    render(models, adapter, colCount);
  }

  // Does not redraw by itself.
  public void setColCount(int colCount){
    this.colCount = colCount;
  }

  private void render(List<M> models, A adapter, final int cols) {
    this.removeAllViews();

    // Rows come from rounding size/cols up: 5 models in 2 columns give 2.5+0.49, rounded to 3
    // rows. An empty list gives no rows. m runs across all cells, so the last row is padded to
    // full width.
    for (int i = 0, m = 0; i < roundUp((float)models.size() / cols); i++){
      LinearLayout ll = getRowView(cols);
      for (int j = 0; j < cols; j++, m++){
        // With 5 models, position 5 is past the end and gets a blank cell, which keeps every cell
        // the same width.
        ll.addView(this.getView(adapter, m, m >= models.size()));
      }
      this.addView(ll);
    }
  }

  private LinearLayout getRowView(final int cols){
    LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    LinearLayout ll = new LinearLayout(getContext());
    lp.weight = cols;
    ll.setLayoutParams(lp);
    ll.setOrientation(HORIZONTAL);
    return ll;
  }

  // Adding 0.49 before rounding acts as a ceiling for these fractions: 2.0 stays 2, and 2.5
  // becomes 3.
  private int roundUp(float d) {
    return Math.round(d + 0.49f);
  }

  private View getView(A adapter, int position, boolean isEmpty) {
    LinearLayout l;
    if (isEmpty) {
      l = new LinearLayout(getContext());
    } else {
      // Adapter views must be LinearLayouts, or the cast fails. A null convertView means each
      // render builds new cell views.
      l = (LinearLayout) adapter.getView(position, null, null);
    }
    // Weight 1 on every cell splits the row width equally between columns.
    LinearLayout.LayoutParams clp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0f);
    clp.setMargins(cellMargin, cellMargin, cellMargin, cellMargin);
    l.setLayoutParams(clp);

    return l;
  }

  private void readXmlAttrs(AttributeSet attrs){
    TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.SimpleGridLayout);

    // Only attributes actually set in XML are visited, so the field defaults stay otherwise.
    for(int i = 0; i < typedArray.getIndexCount(); i++) {
      int attr = typedArray.getIndex(i);
      switch (attr){
        // Both are read as plain ints, so the margin is in raw pixels.
        case R.styleable.SimpleGridLayout_cellMargin:
          cellMargin = typedArray.getInt(attr, cellMargin);
          break;
        case R.styleable.SimpleGridLayout_colCount:
          colCount = typedArray.getInt(attr, colCount);
          break;
      }
    }
    typedArray.recycle();
  }
}
