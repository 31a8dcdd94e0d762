/*
 * Builds an alert dialog's content inside a given window. Callers first store title, message,
 * icon, buttons and custom views through the setters, then call setupView once; it inflates
 * layoutResId, shows or hides each panel from that stored state and finally picks the panel
 * backgrounds. Button clicks go through ButtonClickListener, which sends the stored per-button
 * Message and then a dismiss message to the AlertHandler built over the DialogInterface. After
 * setupView, setTitle, setMessage, setIcon and setIconId also update the live views, while button
 * texts and custom views only take effect inside setupView.
 */
package com.melrebex.alert;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evravik.autotraffic.common.DrawableRes;
import com.evravik.autotraffic.common.LayoutIds2;
import com.evravik.autotraffic.common.ViewIds;

/**
 * Sets up the views of an alert dialog inside the given window.
 */
public final class HuzAlertController {
    /**
     * Static, so it is shared by every controller; changing it affects each setupView that runs
     * afterwards.
     */
    public static int layoutResId = LayoutIds2.alertDialog;

    private final Window window;

    /**
     * Dialog interface activities.
     */
    final DialogInterface dialogInterface;

    /**
     * Activities context.
     */
    protected final Context context;

    /**
     * whether the dialog is cancelable or not.
     */
    protected boolean cancelable;

    /**
     * AlertHandler over the DialogInterface; it is the target of the button messages built in
     * setButton and of the dismiss message posted after each click.
     */
    Handler handler;

    private CharSequence title;
    private CharSequence message;

    /**
     * The three buttons stay null until setupView finds them, so getButton returns null before
     * then.
     */
    Button positiveButton;
    private CharSequence positiveButtonText;
    /**
     * Template sent as a copy when the positive button is clicked; null means a click only
     * dismisses. The negative and neutral pairs below work the same way.
     */
    Message positiveButtonMessage;

    Button negativeButton;
    private CharSequence negativeButtonText;
    Message negativeButtonMessage;

    Button neutralButton;
    private CharSequence neutralButtonText;
    Message neutralButtonMessage;

    private ScrollView scrollView;

    private Drawable icon;
    private ImageView iconView;
    private TextView titleView;
    private TextView messageView;
    private View customView;

    /**
     * When non-null and there is no message, setupView puts this list in place of the message
     * scroll view.
     */
    ListView listView;
    ListAdapter adapter;
    /**
     * -1 means no row is preselected; a value of 0 or more is checked and scrolled to once the
     * adapter is attached.
     */
    int checkedItem = -1;

    /**
     * Content for the custom panel, set by setViewWithSpacing or setViewNoSpacing; customView
     * instead replaces the title area.
     */
    private View view;

    /**
     * The spacing fields below are applied only while this is true, that is after
     * setViewWithSpacing.
     */
    private boolean hasViewSpacing = false;
    private int viewSpacingLeft;
    private int viewSpacingRight;
    private int viewSpacingTop;
    private int viewSpacingBottom;

    /**
     * 图标ID
     */
    private int iconId = 0;

    /**
     * One listener instance serves all three buttons and tells them apart by identity.
     */
    View.OnClickListener buttonHandler = new ButtonClickListener(this);

    public HuzAlertController(Context context, DialogInterface di, Window window) {
        this.context = context;
        this.dialogInterface = di;
        this.window = window;

        // Built in the constructor so setButton can create button messages before setupView runs.
        handler = new AlertHandler(di);
    }

    /**
     * Used when exactly one button is visible: with weight 0.5 and both spacers shown, the lone
     * button shares the row with the spacers and sits centred instead of filling it. Assumes the
     * button's parent is a LinearLayout.
     */
    private void centerButton(Button button) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) button.getLayoutParams();
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.weight = 0.5f;
        button.setLayoutParams(params);
        window.findViewById(ViewIds.leftSpacer).setVisibility(View.VISIBLE);
        window.findViewById(ViewIds.rightSpacer).setVisibility(View.VISIBLE);
    }

    /**
     * Set the background drawable resource on each of the provided widgets.
     *
     * @param topPanel     The widget in the top (title area).
     * @param contentPanel The widget in the middle (content area).
     * @param customPanel  The middle content area as constructed by the developer.
     * @param hasButtons   Whether there are buttons.
     * @param hasTitle     Whether the title area is shown.
     * @param buttonPanel  The widget in the bottom (buttons).
     */
    private void updateBackgrounds(LinearLayout topPanel, LinearLayout contentPanel, View customPanel, boolean hasButtons, boolean hasTitle, View buttonPanel) {
        // Backgrounds for a single panel and for the top, middle and bottom panels
        int fullBackground = DrawableRes.dialogFull;
        int topBackground = DrawableRes.dialogTop;
        int centerBackground = DrawableRes.dialogCenter;
        int bottomBackground = DrawableRes.dialogBottom;
        int fullCheckedBackground = DrawableRes.dialogFull;
        int topCheckedBackground = DrawableRes.dialogTop;
        int centerCheckedBackground = DrawableRes.dialogCenter;
        int bottomCheckedBackground = DrawableRes.dialogBottom;
        int bottomButtonsBackground = DrawableRes.dialogBottom;

        /*
         * Collect the shown panels from top to bottom, then give the first one the top
         * background, the ones in between the middle background and the last one the bottom
         * background (or the full background if it is the only one).
         */
        View oldTopView = null;
        boolean oldHasCheckedItem = false;
        int viewIndex = 0;
        // Slots in order are title, content, custom and buttons; unused slots stay null and are
        // skipped by the loop.
        final View[] panels = new View[4];
        final boolean[] hadCheckedItem = new boolean[4];
        if (hasTitle) {
            panels[viewIndex] = topPanel;
            hadCheckedItem[viewIndex] = true;
            viewIndex++;
        }
        // A GONE content panel leaves a null slot but still advances the index.
        panels[viewIndex] = contentPanel.getVisibility() == View.GONE ? null : contentPanel;
        // Every filled slot is flagged true, so the checked variant of each background is the one
        // picked.
        hadCheckedItem[viewIndex] = true;
        viewIndex++;

        if (customPanel != null) {
            panels[viewIndex] = customPanel;
            hadCheckedItem[viewIndex] = true;
            viewIndex++;
        }
        if (hasButtons) {
            panels[viewIndex] = buttonPanel;
            hadCheckedItem[viewIndex] = true;
        }
        boolean isFirst = true;
        // A panel gets its background only once the next shown panel is found: the first gets top,
        // later ones center. Example: no title, content shown, no custom view, buttons shown gives
        // content then buttons; content gets dialogTop here and the buttons are handled after the
        // loop.
        for (int i = 0; i < panels.length; i++) {
            View v = panels[i];
            if (v == null) {
                continue;
            }
            if (oldTopView != null) {
                if (isFirst) {
                    oldTopView.setBackgroundResource(oldHasCheckedItem ? topCheckedBackground : topBackground);
                } else {
                    oldTopView.setBackgroundResource(oldHasCheckedItem ? centerCheckedBackground : centerBackground);
                }
                isFirst = false;
            }

            oldTopView = v;
            oldHasCheckedItem = hadCheckedItem[i];
        }
        // The last shown panel gets full if it was the only one, otherwise bottom, using
        // bottomButtonsBackground when buttons are shown; in the example above the button panel
        // gets that one.
        if (oldTopView != null) {
            if (isFirst) {
                oldTopView.setBackgroundResource(oldHasCheckedItem ? fullCheckedBackground : fullBackground);
            } else {
                oldTopView.setBackgroundResource(oldHasCheckedItem ? (hasButtons ? bottomButtonsBackground : bottomCheckedBackground) : bottomBackground);
            }
        }

        // Attach the adapter to the list and restore the checked item
        if (listView != null && adapter != null) {
            // The adapter is attached only here, after setupView has placed the list; the
            // preselected row is then checked and scrolled into view.
            listView.setAdapter(adapter);

            if (checkedItem >= 0) {
                listView.setItemChecked(checkedItem, true);
                listView.setSelection(checkedItem);
            }
        }
    }

    /*
     * Checks whether the view or any of its descendants is a text editor
     */
    private static boolean containsTextEditor(View v) {
        // Depth-first: the view itself is tested first, then each child from last to first,
        // stopping at the first text editor found; a view that is neither an editor nor a group
        // gives false.
        if (v.onCheckIsTextEditor()) {
            return true;
        } else if (v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) v;
            int i = vg.getChildCount();
            while (i > 0) {
                i--;
                v = vg.getChildAt(i);
                if (containsTextEditor(v)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Call once, after the setters and before the window has any content: requestFeature must run
     * before setContentView, and the views found here become the targets of the later setters.
     */
    public final void setupView() {
        // No window title; the input method stays hidden unless the content has a text editor
        window.requestFeature(Window.FEATURE_NO_TITLE);
        if (view == null || !containsTextEditor(view)) {
            window.setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        }
        window.setContentView(layoutResId);

        LinearLayout topPanel = (LinearLayout) window.findViewById(ViewIds.topPanel);
        LinearLayout contentPanel = (LinearLayout) window.findViewById(ViewIds.contentPanel);
        scrollView = (ScrollView) window.findViewById(ViewIds.scrollView);
        // The scroll view takes no focus; dispatchKeyDown and dispatchKeyUp feed key events to it
        // instead.
        scrollView.setFocusable(false);

        // Special case for users that only want to display a String
        messageView = (TextView) window.findViewById(ViewIds.message);
        // With no message the text view is dropped; a list, if any, replaces the scroll view and
        // the content panel gets height 0 with weight 1 so it fills the space left over, otherwise
        // the whole content panel is hidden.
        if (messageView != null) {
            if (message != null) {
                messageView.setText(message);
            } else {
                messageView.setVisibility(View.GONE);
                scrollView.removeView(messageView);
                if (listView != null) {
                    contentPanel.removeView(window.findViewById(ViewIds.scrollView));
                    contentPanel.addView(listView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                    contentPanel.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
                } else {
                    contentPanel.setVisibility(View.GONE);
                }
            }
        }


        // Bits of the shown buttons: 1 positive, 2 negative, 4 neutral
        int whichButtons = 0;
        // Each button gets the click listener even when hidden; TextUtils.isEmpty hides it for
        // null or empty text.
        positiveButton = (Button) window.findViewById(ViewIds.positiveButton);
        positiveButton.setOnClickListener(buttonHandler);
        if (TextUtils.isEmpty(positiveButtonText)) {
            positiveButton.setVisibility(View.GONE);
        } else {
            positiveButton.setText(positiveButtonText);
            positiveButton.setVisibility(View.VISIBLE);
            whichButtons = whichButtons | 1;
        }

        negativeButton = (Button) window.findViewById(ViewIds.negativeButton);
        negativeButton.setOnClickListener(buttonHandler);
        if (TextUtils.isEmpty(negativeButtonText)) {
            negativeButton.setVisibility(View.GONE);
        } else {
            negativeButton.setText(negativeButtonText);
            negativeButton.setVisibility(View.VISIBLE);
            whichButtons = whichButtons | 2;
        }

        neutralButton = (Button) window.findViewById(ViewIds.neutralButton);
        neutralButton.setOnClickListener(buttonHandler);
        if (TextUtils.isEmpty(neutralButtonText)) {
            neutralButton.setVisibility(View.GONE);
        } else {
            neutralButton.setText(neutralButtonText);
            neutralButton.setVisibility(View.VISIBLE);
            whichButtons = whichButtons | 4;
        }

        // Centring happens only when a single bit is set: positive plus neutral gives 5 and keeps
        // the default layout, while negative alone gives 2 and centres that button.
        if (whichButtons == 1) {
            centerButton(positiveButton);
        } else if (whichButtons == 2) {
            centerButton(negativeButton);
        } else if (whichButtons == 4) {
            centerButton(neutralButton);
        }

        // Do we need to show the buttons?
        boolean hasButtons = whichButtons != 0;

        // Stays true when a custom title view is used, so the top panel holding it still gets a
        // background slot.
        boolean hasTitle = true;

        // Compute the Custom View. We will determine if each displayed element
        // exists, and what the top element is in the space (for the
        // background).
        if (customView != null) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // customView goes into the top panel and the stock title template is hidden.
            topPanel.addView(customView, params);
            window.findViewById(ViewIds.titleTemplate).setVisibility(View.GONE);
        } else {
            hasTitle = !TextUtils.isEmpty(title);

            iconView = (ImageView) window.findViewById(ViewIds.icon);
            if (hasTitle) {
                titleView = (TextView) window.findViewById(ViewIds.alertTitle);
                titleView.setText(title);
                titleView.setGravity(Gravity.CENTER);

                // An icon resource id above 0 wins over a drawable; with neither and iconId 0 the
                // icon is hidden and the title takes over its padding. A negative id with no
                // drawable matches no branch, and the icon view keeps its layout default.
                if (iconId > 0) {
                    iconView.setImageResource(iconId);
                } else if (icon != null) {
                    iconView.setImageDrawable(icon);
                } else if (iconId == 0) {
                    titleView.setPadding(iconView.getPaddingLeft(), iconView.getPaddingTop(), iconView.getPaddingRight(), iconView.getPaddingBottom());
                    iconView.setVisibility(View.GONE);
                }
            } else {
                // Hide the title template
                window.findViewById(ViewIds.titleTemplate).setVisibility(View.GONE);
                iconView.setVisibility(View.GONE);
                hasTitle = false;
            }
        }

        // Hide the button panel when there are no buttons
        View buttonPanel = window.findViewById(ViewIds.buttonPanel);

        if (!hasButtons) {
            buttonPanel.setVisibility(View.GONE);
        }

        // Stays null when there is no custom view, which leaves the custom slot empty in
        // updateBackgrounds.
        FrameLayout customPanel = null;

        if (view != null) {
            customPanel = (FrameLayout) window.findViewById(ViewIds.customPanel);
            FrameLayout custom = (FrameLayout) window.findViewById(ViewIds.custom);
            custom.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            if (hasViewSpacing) {
                // Padding comes only from setViewWithSpacing; setViewNoSpacing leaves the frame's
                // own padding.
                custom.setPadding(viewSpacingLeft, viewSpacingTop, viewSpacingRight, viewSpacingBottom);
            }
            // With a list also present, the custom panel loses its layout weight, leaving the
            // stretch to the list.
            if (listView != null) {
                ((LinearLayout.LayoutParams) customPanel.getLayoutParams()).weight = 0;
            }
        } else {
            window.findViewById(ViewIds.customPanel).setVisibility(View.GONE);
        }

        if (hasTitle) {
            CharSequence shownMessage = message;
        }

        // Runs last because the backgrounds depend on the final visibility of every panel.
        updateBackgrounds(topPanel, contentPanel, customPanel, hasButtons, hasTitle, buttonPanel);
    }

    /**
     * Before setupView this only stores the id; afterwards an id above 0 sets the image and 0
     * hides the icon, while a negative id leaves the view unchanged.
     */
    public final void setIconId(int iconId) {
        this.iconId = iconId;

        if (iconView != null) {
            if (iconId > 0) {
                iconView.setImageResource(this.iconId);
            } else if (iconId == 0) {
                iconView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * whichButton must be BUTTON_POSITIVE, BUTTON_NEGATIVE or BUTTON_NEUTRAL, or
     * IllegalArgumentException is thrown. The text is read only by setupView, but the message is
     * read at click time, so replacing it later still takes effect.
     */
    public final void setButton(int whichButton, CharSequence text, DialogInterface.OnClickListener listener, Message msg) {
        if ((msg == null) && (listener != null)) {
            // An explicit msg wins; otherwise a listener becomes a message to handler with what
            // set to the button constant and obj set to the listener. With neither, the button
            // only dismisses.
            msg = handler.obtainMessage(whichButton, listener);
        }

        switch (whichButton) {
            case DialogInterface.BUTTON_POSITIVE:
                positiveButtonText = text;
                positiveButtonMessage = msg;
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                negativeButtonText = text;
                negativeButtonMessage = msg;
                break;
            case DialogInterface.BUTTON_NEUTRAL:
                neutralButtonText = text;
                neutralButtonMessage = msg;
                break;
            default:
                throw new IllegalArgumentException("Button does not exist");
        }
    }

    /**
     * A null drawable is stored but does not clear an icon already shown.
     */
    public final void setIcon(Drawable icon) {
        this.icon = icon;
        if ((iconView != null) && (icon != null)) {
            iconView.setImageDrawable(icon);
        }
    }

    /**
     * Only stored; it takes effect in setupView.
     */
    public final void setCustomView(View view) {
        customView = view;
    }

    public final void setViewWithSpacing(View view, int viewSpacingLeft, int viewSpacingTop, int viewSpacingRight, int viewSpacingBottom) {
        this.view = view;
        hasViewSpacing = true;
        this.viewSpacingLeft = viewSpacingLeft;
        this.viewSpacingTop = viewSpacingTop;
        this.viewSpacingRight = viewSpacingRight;
        this.viewSpacingBottom = viewSpacingBottom;
    }

    /**
     * If setupView found no title view (empty title or custom title), titleView is null and only
     * the field changes.
     */
    public final void setTitle(CharSequence title) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public final void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    /**
     * False before setupView; otherwise true only when the scroll view consumed the key, for
     * example to scroll.
     */
    public final boolean dispatchKeyDown(KeyEvent event) {
        return scrollView != null && scrollView.executeKeyEvent(event);
    }

    /**
     * Null before setupView, or for any value that is not one of the three button constants.
     */
    public final Button getButton(int whichButton) {
        Button button = null;
        switch (whichButton) {
            case DialogInterface.BUTTON_POSITIVE:
                button = positiveButton;
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                button = negativeButton;
                break;
            case DialogInterface.BUTTON_NEUTRAL:
                button = neutralButton;
                break;
            default:
                break;
        }

        return button;
    }

    public final boolean dispatchKeyUp(KeyEvent event) {
        return scrollView != null && scrollView.executeKeyEvent(event);
    }

    public final void setMessage(CharSequence message) {
        this.message = message;
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    /**
     * Clears the spacing flag, so earlier spacing values are ignored in setupView.
     */
    public final void setViewNoSpacing(View view) {
        this.view = view;
        hasViewSpacing = false;
    }

    /**
     * Null unless a list was set for this dialog.
     */
    public final ListView getListView() {
        return listView;
    }
}
