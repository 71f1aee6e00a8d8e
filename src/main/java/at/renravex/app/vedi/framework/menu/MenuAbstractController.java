/*
 * Configures the activity's SlidingMenu as a left-side drawer and fills its list with items
 * supplied by a subclass. The constructor needs the activity's layout already inflated, because it
 * finds the menu and list views by id. It registers itself for the menu's open and close events,
 * which are no-ops by default, and for list clicks. Each click looks up the adapter item at that
 * position and passes it to the abstract onItemMenuClick unless another listener has been set.
 */
package at.renravex.app.vedi.framework.menu;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import at.renravex.app.vedi.R;
import at.renravex.app.vedi.framework.menu.adapters.MenuAdapter;
import at.renravex.app.vedi.framework.menu.interfaces.OnItemMenuClickListener;
import at.renravex.app.vedi.framework.menu.models.MenuItem;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;
import java.util.List;

public abstract class MenuAbstractController implements AdapterView.OnItemClickListener, OnItemMenuClickListener, SlidingMenu.OnOpenListener, SlidingMenu.OnClosedListener, SlidingMenu.OnCloseListener, SlidingMenu.OnOpenedListener {
    public final static int DIVIDER = 0;
    private Activity activity;

    private List<MenuItem> items;
    private SlidingMenu menu;
    private MenuAdapter menuAdapter;
    private OnItemMenuClickListener onItemMenuClickListener;

    protected MenuAbstractController(Activity activity) {
        this.activity = activity;

        menu = (SlidingMenu) activity.findViewById(R.id.sliding_menu);
        menu.setFadeEnabled(true);
        menu.setMode(SlidingMenu.LEFT);
        menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
        menu.setContent(R.layout.content);
        menu.setMenu(R.layout.sidemenu);
        menu.setBehindWidthRes(R.dimen.sliding_menu_width);
        menu.setShadowWidthRes(R.dimen.sliding_menu_shadow);
        menu.setShadowDrawable(R.mipmap.side_menu_shadow);
        menu.offsetLeftAndRight(200);
        menu.setOnCloseListener(this);
        menu.setOnClosedListener(this);
        menu.setOnOpenListener(this);
        menu.setOnOpenedListener(this);

        // Routes clicks to this class's own abstract onItemMenuClick by default; passing null
        // through the setter drops clicks.
        setOnItemMenuClickListener(this);

        // init runs inside the superclass constructor, so a subclass's list() executes before the
        // subclass's own field initializers and constructor body.
        init();
    }

    public void show() {
        // show and hide toggle only when the state differs, so repeated calls are harmless; toggle
        // flips it unconditionally.
        if (!isOpen())
            menu.toggle();
    }

    public void hide() {
        if (isOpen()) {
            menu.toggle();
        }
    }

    public boolean isOpen() {
        return menu.isMenuShowing();
    }

    public void toggle() {
        menu.toggle();
    }

    protected abstract void list(List<MenuItem> items);

    public void init() {
        // Each call builds a fresh list and adapter, so calling init again rebuilds the menu from
        // list() rather than appending to it.
        items = new ArrayList<>();
        list(items);

        menuAdapter = new MenuAdapter(activity, items);
        ListView list = (ListView) activity.findViewById(R.id.list);
        list.setAdapter(menuAdapter);
        list.setOnItemClickListener(this);
    }

    public void setOnItemMenuClickListener(OnItemMenuClickListener onItemMenuClickListener) {
        this.onItemMenuClickListener = onItemMenuClickListener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (onItemMenuClickListener != null)
            onItemMenuClickListener.onItemMenuClick(menuAdapter.getItem(position));
    }

    @Override
    public abstract void onItemMenuClick(MenuItem model);


    @Override
    public void onOpen() {

    }

    @Override
    public void onClosed() {

    }

    @Override
    public void onClose() {

    }

    @Override
    public void onOpened() {

    }

    protected Activity getActivity() {
        return activity;
    }
}
