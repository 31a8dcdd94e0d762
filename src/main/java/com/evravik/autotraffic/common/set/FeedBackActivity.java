/*
 * Feedback form with a content box, a contact box, a remaining-character counter and a submit
 * button. The header back view and a rightward fling go through exitWithConfirm, and so does the
 * back key when there is non-blank content, so the user is asked before typed text is discarded.
 * Counting and submitting live in separate listener classes that read this activity's
 * package-private fields, so onCreate must assign those fields before any click or text change.
 */
package com.evravik.autotraffic.common.set;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evravik.autotraffic.common.LayoutIds;
import com.evravik.autotraffic.common.ViewIds;
import com.evravik.autotraffic.common.base.BaseActivity;
import com.evravik.core.user.UserApp;

public class FeedBackActivity extends BaseActivity {
	protected EditText contentEdit;
	EditText contactEdit;
	private Button submitButton;
	TextView countView;
	String contactText;
	private String extraMessage = null;
	private Bundle extras = null;
	/**
	 * Set when the back key goes down here, so that only the matching key-up acts; a key-up with
	 * no earlier key-down is swallowed.
	 */
	private boolean edited = false;

	final void exitWithConfirm() {
		// Blank or whitespace-only content means nothing would be lost, so the page closes without
		// a dialog.
		if(this.contentEdit.getText().toString().trim().equals("")) {
			this.finish();
		} else {
			UserApp.createDialogBuilder(this).setTitle("温馨提示").setMessage("输入的内容尚未提交，是否要退出？").setPositiveButton("是", new FeedBackExitConfirmListener(this)).setNegativeButton("否", new FeedBackExitCancelListener(this)).show();
		}

	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Key code 4 is KEYCODE_BACK, action 0 is ACTION_DOWN and action 1 is ACTION_UP; both
		// actions are consumed, so the superclass never sees them.
		if(event.getKeyCode() == 4) {
			if(event.getAction() == 0) {
				if(!this.edited) {
					this.edited = true;
				}

				return true;
			}

			if(event.getAction() == 1) {
				if(this.edited) {
					if(this.contentEdit.getText().toString().trim().equals("") && this.edited) {
						this.finish();
						return true;
					}

					this.edited = false;
					this.exitWithConfirm();
				}

				return true;
			}
		}

		return super.dispatchKeyEvent(event);
	}

	@Override
	public boolean onFling(MotionEvent start,MotionEvent end,float velocityX,float velocityY) {
		boolean handled;
		// A fling counts as a rightward swipe when the end point lies more than 120 px right of
		// the start and within 100 px vertically; for example, x going from 50 to 200 gives -150,
		// which passes.
		if(start.getX() - end.getX() < -120.0F && Math.abs(start.getY() - end.getY()) < 100.0F) {
			handled = true;
			this.exitWithConfirm();
		} else {
			handled = false;
		}

		return handled;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(LayoutIds.feedback);
		this.extras = this.getIntent().getExtras();
		this.findViewById(ViewIds.back).setOnClickListener(new FeedBackExitClickListener(this));
		this.contentEdit = (EditText) this.findViewById(ViewIds.contentEdit);
		if(this.extras != null) {
			this.extraMessage = this.extras.getString("message");
			this.contentEdit.setText(this.extraMessage + ":");
		}

		this.contactEdit = (EditText) this.findViewById(ViewIds.contactEdit);
		if(UserApp.getInstance().isLoggedIn()) {
			this.contactEdit.setText(UserApp.getInstance().getMobile());
		}

		this.submitButton = (Button) this.findViewById(ViewIds.submitButton);
		this.countView = (TextView) this.findViewById(ViewIds.countText);
		// The watcher is attached after the prefill, so the counter first changes on the next
		// edit.
		this.contentEdit.addTextChangedListener(new FeedBackCountTextWatcher(this));
		this.submitButton.setOnClickListener(new FeedBackSubmitListener(this));
	}
}
