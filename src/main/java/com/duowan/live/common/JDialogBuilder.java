/*
 * Extends AlertDialog.Builder with a protected constructor that passes a null context.
 */
package com.duowan.live.common;

import android.app.AlertDialog;

public class JDialogBuilder extends AlertDialog.Builder {
	
	protected JDialogBuilder() {
		super(null);
	}

}
