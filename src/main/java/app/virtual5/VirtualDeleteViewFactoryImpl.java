/*
 * Factory that gives the virtual delete tip component a new VirtualDeleteTipView for each context
 * it is asked about.
 */
package app.virtual5;

import android.content.Context;

import com.dallevex.game.virtual.view.TelbeRaDeleteTipView;

import virtualtip.VirtualDeleteTipView;

public class VirtualDeleteViewFactoryImpl implements TelbeRaDeleteTipView.VirtualDeleteViewFactory {
    @Override
    public TelbeRaDeleteTipView.DeleteTipRenderer createView(Context context) {
        return new VirtualDeleteTipView(context);
    }
}
