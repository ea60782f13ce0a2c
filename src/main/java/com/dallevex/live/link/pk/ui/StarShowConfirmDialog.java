/*
 * Two-button confirm dialog whose layout and window gravity follow LiveConfig's landscape flag.
 * Builder collects text, colors and callbacks, and build applies them to a new dialog, hiding any
 * button whose text is empty. Either button dismisses the dialog first and then runs its callback,
 * and a cancel event also runs the cancel callback. Callback return values are never read.
 */
package com.dallevex.live.link.pk.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.duowan.live.one.module.liveconfig.LiveConfig;
import com.dallevex.live.link.R;

public class StarShowConfirmDialog extends Dialog
{
	private TextView contentView;
	private TextView cancelView;
	private TextView confirmView;
	private OnClickCallback cancelCallback;
	private OnClickCallback confirmCallback;

	public StarShowConfirmDialog(Context context, int theme)
	{
		super(context, theme);
		LiveConfig config = LiveConfig.getInstance();
		boolean isLandscape = config.isLandscape();
		// Orientation is read once at construction; a later rotation does not swap the layout.
		setContentView(isLandscape ? R.layout.pk_confirm_dialog_land : R.layout.pk_confirm_dialog);
		initViews();
		// 横屏时靠右垂直居中，竖屏时居中
		Window window = getWindow();
		if (window != null)
		{
			window.setGravity(isLandscape ? Gravity.RIGHT | Gravity.CENTER_VERTICAL : Gravity.CENTER);
		}
	}

	private void initViews()
	{
		// Both layouts must contain these ids, since the listeners below are set without null
		// checks.
		contentView = (TextView) findViewById(R.id.tv_content);
		cancelView = (TextView) findViewById(R.id.tv_cancel);
		confirmView = (TextView) findViewById(R.id.tv_confirm);
		confirmView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Dismissing does not trigger the cancel listener, so the confirm button never
				// fires the cancel callback.
				dismiss();
				if (confirmCallback != null)
				{
					confirmCallback.onClick();
				}
			}
		});

		cancelView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dismiss();
				if (cancelCallback != null)
				{
					cancelCallback.onClick();
				}
			}
		});

		// Fires only on a cancel (back key, outside touch or cancel()), not on dismiss(), so the
		// cancel button's callback does not run twice.
		setOnCancelListener(new OnCancelListener()
		{
			@Override
			public void onCancel(DialogInterface dialog)
			{
				if (cancelCallback != null)
				{
					cancelCallback.onClick();
				}
			}
		});
	}

	public void setContent(String text)
	{
		contentView.setText(text);
	}

	public void setCancelText(String text)
	{
		// Null or empty text hides the button. Builder passes unset text as null, so a button
		// never given text is gone.
		cancelView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
		cancelView.setText(text);
	}

	public void setConfirmText(String text)
	{
		confirmView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
		confirmView.setText(text);
	}

	public void setContentColor(int color)
	{
		contentView.setTextColor(color);
	}

	public void setCancelColor(int color)
	{
		cancelView.setTextColor(color);
	}

	public void setConfirmColor(int color)
	{
		confirmView.setTextColor(color);
	}

	/**
	 * Despite its name, this is a setter for the cancel callback, not the DialogInterface cancel
	 * hook.
	 */
	public void onCancel(OnClickCallback cancelCallback)
	{
		this.cancelCallback = cancelCallback;
	}

	public void setConfirmCallback(OnClickCallback confirmCallback)
	{
		this.confirmCallback = confirmCallback;
	}

	public static class Builder
	{
		private Context context;
		private String content;
		private String cancelText;
		private String confirmText;
		private int contentColor;
		private int cancelColor;
		private int confirmColor;
		private OnClickCallback cancelCallback;
		private OnClickCallback confirmCallback;

		public Builder(Context context)
		{
			this.context = context;
		}

		public Builder setContent(String content)
		{
			this.content = content;
			return this;
		}

		public Builder setCancelText(int textId)
		{
			// The resource is resolved at once with the builder's context, so later setters with a
			// string overwrite it.
			setCancelText(context.getString(textId));
			return this;
		}

		public Builder setCancelText(String text)
		{
			this.cancelText = text;
			return this;
		}

		public Builder setConfirmText(int textId)
		{
			setConfirmText(context.getString(textId));
			return this;
		}

		public Builder setConfirmText(String text)
		{
			this.confirmText = text;
			return this;
		}

		public Builder setContentColor(int color)
		{
			this.contentColor = color;
			return this;
		}

		public Builder setCancelColor(int color)
		{
			this.cancelColor = color;
			return this;
		}

		public Builder setConfirmColor(int color)
		{
			this.confirmColor = color;
			return this;
		}

		public Builder onCancel(OnClickCallback cancelCallback)
		{
			this.cancelCallback = cancelCallback;
			return this;
		}

		public Builder setConfirmCallback(OnClickCallback confirmCallback)
		{
			this.confirmCallback = confirmCallback;
			return this;
		}

		/**
		 * 创建对话框，但不显示
		 */
		public StarShowConfirmDialog build()
		{
			StarShowConfirmDialog dialog = new StarShowConfirmDialog(context, R.style.Theme_Dialog_Kiwi);
			// Content is applied only when non-empty, leaving the layout's own text otherwise.
			if (!TextUtils.isEmpty(content))
			{
				dialog.setContent(content);
			}
			dialog.setCancelText(cancelText);
			dialog.setConfirmText(confirmText);
			// A color never set stays 0 and is not applied, keeping the layout's color.
			if (contentColor != 0)
			{
				dialog.setContentColor(contentColor);
			}
			if (cancelColor != 0)
			{
				dialog.setCancelColor(cancelColor);
			}
			if (confirmColor != 0)
			{
				dialog.setConfirmColor(confirmColor);
			}

			dialog.onCancel(cancelCallback);
			dialog.setConfirmCallback(confirmCallback);

			return dialog;
		}

		/**
		 * 默认点击外部区域或者点击back键都不能取消对话框，需要用户点击按钮
		 */
		public StarShowConfirmDialog show()
		{
			// build runs first, so every setter on the builder must be called before show.
			StarShowConfirmDialog dialog = build();
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
			return dialog;
		}
	}

	public interface OnClickCallback
	{
		/**
		 * The dialog ignores the returned boolean.
		 */
		boolean onClick();
	}
}
