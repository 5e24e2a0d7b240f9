/*
 * Builds a horizontal tab bar whose tabs switch fragments inside a container of the enclosing
 * FragmentActivity. Setup (container, colors, addItem, addFragment, listener) goes before build(),
 * which makes one icon-and-title view per item added so far and shows page 0. pageClasses and
 * pages are parallel lists indexed by page number, with null in pages meaning the fragment is not
 * yet known to the bar. switchFragment finds a page by tag or creates it, hides every other page
 * and records currentPage.
 */
package com.gallenex.shield.view;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部导航栏
 * Tabs are added with addItem and laid out by build(); pages without a tab come after them with
 * addFragment (so with five tabs the first addFragment page is index 5). Each page is a fragment
 * of the given class, made on first use and added to the container; switching hides the page
 * shown and shows the chosen one, so the pages get onHiddenChanged.
 */
public class BottomBar extends LinearLayout {

    /**
     * Asked before a tab tap switches pages; false keeps the current page.
     */
    public interface OnBottmoBarSwitchListener {
        /**
         * Returning true lets the tapped tab's page be shown.
         */
        boolean isContinue(int position);
    }

    /**
     * Id of the view the page fragments are added to; it stays 0 until setContainer is called.
     */
    private int containerId;
    private int titleColorBefore = Color.parseColor("#878787");
    private int titleColorAfter = Color.parseColor("#5A7BEF");

    private final List<Class<?>> itemClasses = new ArrayList<>();
    private final List<String> itemTitles = new ArrayList<>();
    private final List<Integer> itemIcons = new ArrayList<>();
    private final List<Integer> itemPressedIcons = new ArrayList<>();
    private final List<Class<?>> pageClasses = new ArrayList<>();
    private final List<Fragment> pages = new ArrayList<>();

    private final List<ImageView> tabIcons = new ArrayList<>();
    private final List<TextView> tabTitles = new ArrayList<>();

    /**
     * -1 means no page is shown yet, so the next switchFragment never takes the same-page
     * shortcut.
     */
    private int currentPage = -1;
    private OnBottmoBarSwitchListener switchListener;

    public BottomBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public BottomBar setContainer(int containerId) {
        this.containerId = containerId;
        return this;
    }

    /**
     * Title colors of a tab not chosen and of the chosen one, e.g. "#878787", "#5A7BEF".
     */
    public BottomBar setTitleBeforeAndAfterColor(String beforeColor, String afterColor) {
        titleColorBefore = Color.parseColor(beforeColor);
        titleColorAfter = Color.parseColor(afterColor);
        return this;
    }

    public BottomBar addItem(Class<?> fragmentClass, String title, int icon, int pressedIcon) {
        itemClasses.add(fragmentClass);
        itemTitles.add(title);
        itemIcons.add(icon);
        itemPressedIcons.add(pressedIcon);
        // tabs stay ahead of the pages without a tab
        pageClasses.add(itemClasses.size() - 1, fragmentClass);
        pages.add(itemClasses.size() - 1, null);
        return this;
    }

    /**
     * A page without a tab, reached by switchFragment(index).
     */
    public void addFragment(Class<?> fragmentClass) {
        pageClasses.add(fragmentClass);
        pages.add(null);
    }

    public void setSwitchListener(OnBottmoBarSwitchListener switchListener) {
        this.switchListener = switchListener;
    }

    /**
     * Lays out the tabs and shows the first page.
     */
    public void build() {
        removeAllViews();
        tabIcons.clear();
        tabTitles.clear();
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < itemClasses.size(); i++) {
            final int position = i;
            LinearLayout item = new LinearLayout(getContext());
            item.setOrientation(VERTICAL);
            item.setGravity(Gravity.CENTER);
            // Zero width with weight 1 splits the bar's width equally among the tabs.
            LayoutParams itemParams = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            item.setLayoutParams(itemParams);

            ImageView icon = new ImageView(getContext());
            // 24 dp in pixels, e.g. 72 px at density 3.
            int size = (int) (24 * density);
            icon.setLayoutParams(new LayoutParams(size, size));
            icon.setImageResource(itemIcons.get(i));

            TextView title = new TextView(getContext());
            title.setText(itemTitles.get(i));
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            title.setTextColor(titleColorBefore);
            title.setGravity(Gravity.CENTER);

            item.addView(icon);
            item.addView(title);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a listener every tap switches.
                    if (switchListener == null || switchListener.isContinue(position)) {
                        switchFragment(position);
                    }
                }
            });
            tabIcons.add(icon);
            tabTitles.add(title);
            addView(item);
        }
        // Reset so that switchFragment(0) runs its transaction even when a page was already shown
        // before this rebuild.
        currentPage = -1;
        switchFragment(0);
    }

    /**
     * Shows page index (tabs first, then the addFragment pages) and hides the others.
     */
    public void switchFragment(int index) {
        // Out-of-range indexes are ignored without an error.
        if (index < 0 || index >= pageClasses.size()) {
            return;
        }
        // The tab highlight is refreshed even when the page is already current; pages without a
        // tab leave the highlight as it was.
        if (index < itemClasses.size()) {
            selectTab(index);
        }
        if (index == currentPage) {
            return;
        }
        FragmentManager manager = fragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment target = pages.get(index);
        boolean isNew = false;
        if (target == null) {
            // restored with the activity, or made now
            target = manager.findFragmentByTag(tag(index));
            // Looking up by tag first reuses a fragment the FragmentManager already holds instead
            // of adding a second copy.
            if (target == null) {
                target = newPage(index);
                isNew = true;
            }
            pages.set(index, target);
        }
        for (int i = 0; i < pages.size(); i++) {
            // Pages not yet cached by the bar may still sit in the manager under their tag, so
            // they are looked up and hidden as well.
            Fragment fragment = pages.get(i) != null ? pages.get(i) : manager.findFragmentByTag(tag(i));
            if (fragment != null && fragment != target) {
                transaction.hide(fragment);
            }
        }
        if (isNew) {
            // Added under its tag so that later tag lookups find it.
            transaction.add(containerId, target, tag(index));
        } else {
            transaction.show(target);
        }
        // Allows switching after the activity has saved its state, but then this change may not be
        // part of the restored state.
        transaction.commitAllowingStateLoss();
        currentPage = index;
    }

    public void JumpToFirst() {
        switchFragment(0);
    }

    public void JumpToSecond() {
        switchFragment(1);
    }

    public void JumpToThrid() {
        switchFragment(2);
    }

    public void JumpToFourth() {
        switchFragment(3);
    }

    /**
     * Like the other JumpTo methods, this uses a fixed index, so it does nothing when there are
     * fewer than five pages.
     */
    public void JumpToFifth() {
        switchFragment(4);
    }

    private void selectTab(int index) {
        // Only the tab views made by the last build() are touched.
        for (int i = 0; i < tabIcons.size(); i++) {
            boolean selected = i == index;
            tabIcons.get(i).setImageResource(selected ? itemPressedIcons.get(i) : itemIcons.get(i));
            tabTitles.get(i).setTextColor(selected ? titleColorAfter : titleColorBefore);
        }
    }

    private Fragment newPage(int index) {
        try {
            // Needs an accessible no-argument constructor; otherwise the failure is rethrown as
            // IllegalStateException naming the class.
            return (Fragment) pageClasses.get(index).newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException("无法创建页面 " + pageClasses.get(index).getName(), e);
        }
    }

    private String tag(int index) {
        // Example: page 2 of class com.x.Foo gets "bottom_bar:2:com.x.Foo". Inserting a tab shifts
        // the later indexes and therefore their tags.
        return "bottom_bar:" + index + ":" + pageClasses.get(index).getName();
    }

    private FragmentManager fragmentManager() {
        Context context = getContext();
        // Unwraps nested context wrappers until it reaches a FragmentActivity, and throws when the
        // chain ends without one.
        while (context instanceof ContextWrapper) {
            if (context instanceof FragmentActivity) {
                return ((FragmentActivity) context).getSupportFragmentManager();
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        throw new IllegalStateException("BottomBar 需要在 FragmentActivity 中使用");
    }
}
