/*
 * Builds a drop-down selector in which a full-size TextView (or, in the EditText layout, an
 * EditText with an image button) shows the current item. Once setTitleClick(true) is called,
 * clicking it opens a PopupWindow holding a ListView, or a Dialog when isDialog is set. Data
 * reaches the list through attachDataSource or setAdapter. Both wrap the source in a
 * NiceSpinnerBaseAdapter and pass it to setAdapterInternal, which resets the selection to the
 * first item. Choosing a row updates selectedIndex, the adapter's selected mark and the shown
 * text, calls the click and selection listeners, then closes the list, while the arrow drawable's
 * level is animated on open and close.
 */
package com.gallenex.shield.view.spinner;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallenex.shield.R;

import java.util.List;

/**
 * 下拉控件
 */
public class NiceSpinner extends RelativeLayout {

    /**
     * Upper end of the drawable level range; animateArrow moves the arrow's level between 0
     * (collapsed) and this value (expanded).
     */
    private static final int MAX_LEVEL = 10000;
    /**
     * Popup elevation used from Lollipop on; older versions get a different background drawable
     * instead.
     */
    private static final int DEFAULT_ELEVATION = 16;
    private static final String INSTANCE_STATE = "instance_state";
    private static final String SELECTED_INDEX = "selected_index";
    private static final String IS_POPUP_SHOWING = "is_popup_showing";

    private int textColor;
    private TextView tv_text;
    private ListView listView;
    private int backgroundSelector;
    /**
     * Position of the shown item in the adapter; it is reset to 0 whenever a new adapter is set.
     */
    private int selectedIndex;
    private PopupWindow popupWindow;
    private AdapterView.OnItemSelectedListener onItemSelectedListener;//顶部Item的监听
    private AdapterView.OnItemClickListener onItemClickListener;
    /**
     * Adapter shared by the ListView and the selection logic; it stays null until attachDataSource
     * or setAdapter is called.
     */
    private NiceSpinnerBaseAdapter adapter;
    private Drawable drawable;
    /**
     * Read from the hideArrow attribute; when true no arrow drawable is created and every
     * animateArrow call is skipped.
     */
    private boolean isArrowHide;
    /**
     * Light gray paint for the underline drawn in onDraw; paint below fills the corner triangle in
     * a darker gray.
     */
    private Paint linepaint;
    private Paint paint;
    /**
     * Screen width in pixels, used to size the dialog to 36% of the screen.
     */
    private int width;
    private OnTitleClickListener onTitleClickListener;
    /**
     * Gate for opening the list on click; when false, clicks go to onTitleClickListener instead.
     */
    private boolean titleClick;
    private boolean isEdittext;
    private EditText et_view;
    private MyTextWatcher myTextWatcher;
    private ImageView iv_cliclView;
    /**
     * Selects the Dialog over the PopupWindow in onMeasure, showDropDown, dismissDropDown and the
     * click toggle, so dialog and dialogWindow must be set whenever this is true.
     */
    private boolean isDialog;
    private Dialog dialog;
    private Window dialogWindow;
    /**
     * When the chosen item's text equals listItem, the EditText shows showItem instead; both start
     * empty, so an item whose text is empty shows empty text.
     */
    private String listItem = "";
    private String showItem = "";
    private TextChangedListener textChangedListener;
    /**
     * Screen width in pixels; one twenty-fourth of it is the arrow image width in the EditText
     * layout, e.g. 45 px on a 1080 px screen.
     */
    private int screenwidth;
    private ViewOnClickListener viewOnClickListener;
    private boolean showCenter;

    public NiceSpinner(Context context) {
        super(context);
        init(context, null);
        // A ViewGroup skips onDraw by default, so without this the underline and triangle would
        // not be drawn.
        setWillNotDraw(false);
    }

    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
        setWillNotDraw(false);
    }

    public NiceSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
        setWillNotDraw(false);
    }

    @SuppressLint("NewApi")
    private void init(final Context context, AttributeSet attrs) {
        screenwidth = context.getResources().getDisplayMetrics().widthPixels;
        viewOnClickListener = new ViewOnClickListener();
        myTextWatcher = new MyTextWatcher();
        final Resources resources = getResources();
        // Attributes come from the NiceSpinner styleable; the array is recycled at the end of
        // init, so every read must happen before that.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NiceSpinner);
        final int padding = resources.getDimensionPixelSize(R.dimen.one_and_a_half_grid_unit);
        isEdittext = false;
        // EditText layout: an image on the right opens the list, and an EditText placed to its
        // left shows the value.
        if (isEdittext) {
            backgroundSelector = typedArray.getResourceId(R.styleable.NiceSpinner_backgroundSelector, R.drawable.selector);
            textColor = typedArray.getColor(R.styleable.NiceSpinner_textTint, -1);
            final int textSize = resources.getDimensionPixelSize(R.dimen.spinner_hei);
            //imageView
            iv_cliclView = new ImageView(context);
            // A fixed id is needed so the EditText can be placed LEFT_OF this view.
            iv_cliclView.setId(2147482647);
            iv_cliclView.setOnClickListener(viewOnClickListener);
            LayoutParams params = new LayoutParams(screenwidth / 24, ViewGroup.LayoutParams.MATCH_PARENT);
            params.addRule(ALIGN_PARENT_RIGHT);
            params.addRule(ALIGN_PARENT_BOTTOM);
            iv_cliclView.setLayoutParams(params);
            iv_cliclView.setBackgroundResource(backgroundSelector);
            addView(iv_cliclView);
            //editText
            et_view = new EditText(context);
            et_view.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            et_view.setPadding(resources.getDimensionPixelSize(R.dimen.three_grid_unit), padding, padding, padding);
            et_view.setClickable(false);
            et_view.addTextChangedListener(myTextWatcher);
            et_view.setTextColor(textColor);
            et_view.setTextSize(textSize);
            // DigitsKeyListener(false, false) accepts only unsigned whole numbers.
            et_view.setKeyListener(new DigitsKeyListener(false, false));
            LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.addRule(LEFT_OF, iv_cliclView.getId());
            addView(et_view, lp);
        } else {
            // TextView layout: the text view fills the spinner and is itself the click target that
            // toggles the list.
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            tv_text = new TextView(context);
            tv_text.setOnClickListener(viewOnClickListener);
            backgroundSelector = typedArray.getResourceId(R.styleable.NiceSpinner_backgroundSelector, R.drawable.selector);
            // The default -1 is opaque white (0xFFFFFFFF) when textTint is not set.
            textColor = typedArray.getColor(R.styleable.NiceSpinner_textTint, -1);
            // The dimension is read in pixels and then passed to setTextSize, which interprets the
            // number as scaled pixels.
            final int textSize = resources.getDimensionPixelSize(R.dimen.spinner_hei);
            tv_text.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            tv_text.setPadding(resources.getDimensionPixelSize(R.dimen.three_grid_unit), padding, padding, padding);
            tv_text.setClickable(true);
            tv_text.setTextColor(textColor);
            tv_text.addTextChangedListener(myTextWatcher);
            tv_text.setTextSize(textSize);
            tv_text.setBackgroundResource(backgroundSelector);
            addView(tv_text, params);
        }
        selectedIndex = 0;
        listView = null;
        width = context.getResources().getDisplayMetrics().widthPixels;
        linepaint = new Paint();
        linepaint.setColor(Color.parseColor("#b2b2b2"));
        linepaint.setStrokeWidth(1);

        paint = new Paint();
        paint.setColor(Color.parseColor("#858585"));
        listView = new ListView(context);
        // The ListView is given the same id as the spinner.
        listView.setId(getId());
        popupWindow = new PopupWindow(context);
        popupWindow.setContentView(listView);
        // Outside touches close the popup, and being focusable lets it take key events such as
        // back while shown.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            popupWindow.setElevation(DEFAULT_ELEVATION);
            // Elevation exists only from Lollipop, so earlier versions fall back to another
            // background drawable.
            popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.spinner_drawable));
        } else {
            popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.drop_down_shadow));
        }
        //监听下拉控件关闭时的事件
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (!isArrowHide) {
                    animateArrow(false);
                }
            }
        });
        listView.setDivider(null);
        listView.setItemsCanFocus(true);
        listView.setVerticalScrollBarEnabled(false);
        listView.setHorizontalScrollBarEnabled(false);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Order: store the index and mark it in the adapter, update the shown text, notify
                // the click listener and then the selection listener, and only then close the
                // list.
                selectedIndex = position;
                adapter.notifyItemSelected(position);
                String str = adapter.getItemInDataset(position).toString();
                if (isEdittext) {
                    if (listItem.equals(str)) {
                        et_view.setText(showItem);
                    } else {
                        et_view.setText(str);
                    }
                } else {
                    tv_text.setText(str);
                }
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(adapterView, view, position, id);
                }
                if (onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(adapterView, view, position, id);
                }
                dismissDropDown();
            }
        });
        isArrowHide = typedArray.getBoolean(R.styleable.NiceSpinner_hideArrow, false);
        showCenter = false;
        if (!isArrowHide) {
            drawable = ContextCompat.getDrawable(context, R.drawable.arrow);
            int tintColor = typedArray.getColor(R.styleable.NiceSpinner_arrowTint, Color.WHITE);
            if (drawable != null) {
                // Wrapping makes the drawable tintable on older platform versions.
                drawable = DrawableCompat.wrap(drawable);
                // With the default white tint the drawable keeps its own colors and no tint is
                // applied.
                if (tintColor != Color.WHITE) {
                    DrawableCompat.setTint(drawable, tintColor);
                }
            }
            if (isEdittext) {
                et_view.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            } else {
                tv_text.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            }
        }
        typedArray.recycle();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * 设置选中的对象
     *
     * @param selectedIndex
     */
    public void setSelectedIndex(int selectedIndex) {
        if (adapter != null) {
            // Negative values or values above the adapter count throw; with no adapter set the
            // call does nothing at all.
            if (selectedIndex >= 0 && selectedIndex <= adapter.getCount()) {
                adapter.notifyItemSelected(selectedIndex);
                this.selectedIndex = selectedIndex;
                String str = adapter.getItemInDataset(selectedIndex).toString();
                if (isEdittext) {
                    if (listItem.equals(str)) {
                        et_view.setText(showItem);
                    } else {
                        et_view.setText(str);
                    }
                } else
                    tv_text.setText(adapter.getItemInDataset(selectedIndex).toString());

                // Unlike a list click, this path reports only to the selection listener, not to
                // onItemClickListener, and passes listView.getSelectedView() as the view.
                if (onItemSelectedListener != null && listView != null) {
                    View selectedView = listView.getSelectedView();
                    long selectedId = listView.getItemIdAtPosition(selectedIndex);
                    onItemSelectedListener.onItemSelected(listView, selectedView, selectedIndex, selectedId);
                }
            } else {
                throw new IllegalArgumentException("Position must be lower than adapter count!");
            }
        }
    }

    /**
     * 设置下拉控件内容点击事件
     *
     * @param onItemClickListener
     */
    public void addOnItemClickListener(@NonNull AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 标题点击事件（整体点击）
     *
     * @param onTitleClickListener
     */
    public void addOnTitleClickListener(OnTitleClickListener onTitleClickListener) {
        this.onTitleClickListener = onTitleClickListener;
    }

    /**
     * 设置下列表框的内容下标点击事件
     *
     * @param onItemSelectedListener
     */
    public void setOnItemSelectedListener(@NonNull AdapterView.OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    /**
     * 增加内容
     *
     * @param dataSource
     * @param <T>
     */
    public <T> void attachDataSource(@NonNull List<T> dataSource) {
        // Rows are built with the spinner's text color and background selector so they match the
        // shown text.
        adapter = new NiceSpinnerAdapter<T>(getContext(), dataSource, textColor, backgroundSelector);
        setAdapterInternal(adapter);
    }

    /**
     * 设置适配器
     *
     * @param adapter
     */
    public void setAdapter(@NonNull ListAdapter adapter) {
        // Any ListAdapter is wrapped so the list gets the spinner's text color, background
        // selector and selection handling.
        this.adapter = new NiceSpinnerAdapterWrapper(getContext(), adapter, textColor, backgroundSelector);
        setAdapterInternal(this.adapter);
    }

    /**
     * 设置适配器内容
     *
     * @param adapter
     */
    private void setAdapterInternal(@NonNull NiceSpinnerBaseAdapter adapter) {
        // Selection resets to the first row; an empty adapter leaves the previously shown text
        // unchanged.
        selectedIndex = 0;
        listView.setAdapter(adapter);
        if (adapter.getCount() == 0) {
            return;
        }
        String str = adapter.getItemInDataset(selectedIndex).toString();
        if (isEdittext) {
            if (listItem.equals(str)) {
                et_view.setText(showItem);
            } else {
                et_view.setText(str);
            }
        } else {
            tv_text.setText(adapter.getItemInDataset(selectedIndex).toString());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For a 300 by 100 view the line runs along y = 98 from x 0 to 300, and the filled
        // triangle has corners (270, 98), (300, 98) and (300, 68).
        int drawedwidth = getWidth();
        int drawedheight = getHeight();
        super.onDraw(canvas);

        canvas.drawLine(0, drawedheight - 2, drawedwidth, drawedheight - 2, linepaint);

        Path path = new Path();

        path.moveTo(drawedwidth - 30, drawedheight - 2);// 此点为多边形的起点
        path.lineTo(drawedwidth, drawedheight - 2);
        path.lineTo(drawedwidth, drawedheight - 2 - 30);
        path.lineTo(drawedwidth - 30, drawedheight - 2);

        canvas.drawPath(path, paint);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The list window is resized on every measure pass: the dialog to wrap its content at 36%
        // of screen width (388 px on a 1080 px screen) and 0.9 alpha, or the popup to the width
        // this spinner is offered.
        if (isDialog) {
            dialogWindow.setGravity(Gravity.CENTER_VERTICAL);
            dialog.getWindow().getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            p.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度自适应
            p.width = (int) (width * 0.36); // 宽度设置为屏幕的0.36
            p.alpha = 0.9f; // 设置本身透明度
            dialogWindow.setAttributes(p);
        } else {
            popupWindow.setWidth(MeasureSpec.getSize(widthMeasureSpec));
            popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setTitleClick(boolean titleClick) {
        this.titleClick = titleClick;
    }

    /**
     * 展开或者折叠图标
     *
     * @param expand
     */
    @SuppressLint("NewApi")
    private void animateArrow(boolean expand) {
        // Expanding runs the level from 0 to MAX_LEVEL and collapsing runs it back; the visible
        // effect depends on how the arrow drawable uses its level.
        int start = expand ? 0 : MAX_LEVEL;
        int end = expand ? MAX_LEVEL : 0;
        ObjectAnimator animator = ObjectAnimator.ofInt(drawable, "level", start, end);
        animator.setInterpolator(new LinearOutSlowInInterpolator());
        animator.start();
    }

    /**
     * 下落选择框消失
     */
    public void dismissDropDown() {
        if (!isArrowHide) {
            animateArrow(false);
        }
        if (isDialog) {
            dialog.dismiss();
        } else {
            popupWindow.dismiss();
        }
    }

    /**
     * 下落选择框展开
     */
    public void showDropDown() {
        if (!isArrowHide) {
            animateArrow(true);
        }
        if (isDialog) {
            dialog.show();
        } else {
            //显示位置
            if (showCenter) {
                popupWindow.showAtLocation(this, Gravity.CENTER, 0, 0);
            } else {
                popupWindow.showAsDropDown(this);
            }
        }
    }

    //设置箭头颜色
    public void setTintColor(@ColorRes int resource) {
        // Ignored when the arrow is hidden, since no drawable was set up then.
        if (drawable != null && !isArrowHide) {
            DrawableCompat.setTint(drawable, ContextCompat.getColor(getContext(), resource));
        }
    }

    /**
     * Optional hook called just before the list opens so the caller can refresh data; the adapter
     * is then told its data changed.
     */
    private UpdateListlisteren listeren;

    /**
     * 设置更新监听
     *
     * @param listeren
     */
    public void setUpdateListlisteren(UpdateListlisteren listeren) {
        this.listeren = listeren;
    }

    public interface UpdateListlisteren {
        void update();
    }

    /**
     * Reads the shown text from whichever child view the layout created.
     */
    public String getText() {
        return isEdittext ? et_view.getText().toString() : tv_text.getText().toString();
    }

    public void setText(String str) {
        if (isEdittext) {
            et_view.setText(str);
        } else {
            tv_text.setText(str);
        }
    }

    /**
     * Sets the substitution pair used whenever a selection writes to the EditText.
     */
    public void setStrToShowStr(String listItem, String showItem) {
        this.listItem = listItem;
        this.showItem = showItem;
    }

    public void addTextChangedListener(TextChangedListener textChangedListener) {
        this.textChangedListener = textChangedListener;
    }

    /**
     * Returns null in the TextView layout, where no EditText is created.
     */
    public EditText getEditText() {
        return et_view;
    }

    /**
     * Shared by the text view and the arrow image: if the list is closed it runs the update hook
     * and opens it, and if it is open it closes it.
     */
    class ViewOnClickListener implements OnClickListener {
        @Override
        public void onClick(View view) {
            // titleClick defaults to false. Until setTitleClick(true) is called, a click only goes
            // to onTitleClickListener, if one is set.
            if (titleClick) {
                if (isDialog) {
                    if (!dialog.isShowing()) {
                        if (listeren != null) {
                            listeren.update();
                            adapter.notifyDataSetChanged();
                        }
                        showDropDown();
                    } else
                        dismissDropDown();

                } else {
                    if (!popupWindow.isShowing()) {
                        if (listeren != null) {
                            listeren.update();
                            adapter.notifyDataSetChanged();
                        }
                        showDropDown();
                    } else
                        dismissDropDown();
                }
            } else if (onTitleClickListener != null)
                onTitleClickListener.onTitleClick();
        }
    }

    public interface OnTitleClickListener {
        void onTitleClick();
    }

    /**
     * Forwards each TextWatcher callback to the one registered TextChangedListener, if any; the
     * watcher is attached to the shown text view in init.
     */
    class MyTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            if (textChangedListener != null)
                textChangedListener.beforeTextChanged(charSequence, i, i1, i2);
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            if (textChangedListener != null)
                textChangedListener.onTextChanged(charSequence, i, i1, i2);
        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (textChangedListener != null)
                textChangedListener.afterTextChanged(editable);
        }
    }

    public interface TextChangedListener {
        void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2);

        void onTextChanged(CharSequence charSequence, int i, int i1, int i2);

        void afterTextChanged(Editable editable);
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (isEdittext) {
            et_view.setEnabled(enabled);
            iv_cliclView.setEnabled(enabled);
        } else
            tv_text.setEnabled(enabled);
    }

    @Override
    public void setClickable(boolean clickable) {
        // Clickability is mapped onto the children's enabled state, so setClickable(false) also
        // disables the text view.
        if (isEdittext) {
            et_view.setClickable(clickable);
            iv_cliclView.setEnabled(clickable);
        } else
            tv_text.setEnabled(clickable);
    }
}
