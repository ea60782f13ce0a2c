/*
 * Builds the card in code, with no layout resource: a square image view stacked over a centred
 * white label, both added at once and filled from the pet's picture url and name only when a pet
 * is given.
 */
package com.duowan.live.live.living.anchorinfo.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.HUYA.UserPetMountsInfo;

import image.ImageLoader;

/**
 * One page of the noble pet cards: the pet's picture above its name. A null pet shows an empty
 * card.
 */
public class UserNobelPetCardLayout extends LinearLayout {

    public UserNobelPetCardLayout(Context context, UserPetMountsInfo pet) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        // 160dp is turned into pixels with the screen density and cut to an int; on a density of
        // 3.0 that gives 480 px, used for both the width and the height of the picture.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 160,
                context.getResources().getDisplayMetrics());
        ImageView picture = new ImageView(context);
        picture.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(picture, new LayoutParams(size, size));

        TextView name = new TextView(context);
        name.setTextColor(Color.WHITE);
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        name.setGravity(Gravity.CENTER);
        addView(name, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // With a null pet both views are still added, so the picture keeps its 160dp square and
        // only the label wraps to nothing.
        if (pet != null) {
            ImageLoader.displayImage(picture, pet.sPetCentUrl);
            name.setText(pet.sPetName);
        }
    }
}
