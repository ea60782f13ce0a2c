/*
 * Mutable settings shared by the builders: the container views go into, the context, the image
 * URL, the frame element for addFrameImage and the numbers for design-to-screen scaling. Screen
 * size over design size gives each axis's scale, so both design sizes must be non-zero before
 * building. In the integer paths a zero design size throws ArithmeticException. ratio is the
 * height-per-width factor used when keepAspect is set, and all fields start as null, zero or
 * false.
 */
package app.overlay3;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.template.Template;

public class ViewConfig {
        public FrameLayout container;
        public Context context;
        public Template.TemplateElement item;
        /**
         * Image source for buildImageView and buildImageOrWebpView, and the last fallback source
         * in applyBackground.
         */
        public String imageUrl;
        public int screenWidth;
        public int screenHeight;
        public int designWidth;
        public int designHeight;
        public float ratio;
        public boolean keepAspect;

        public Template.TemplateElement getItem() {
            return item;
        }

        public Context getContext() {
            return context;
        }

        public int getDesignHeight() {
            return designHeight;
        }

        public int getDesignWidth() {
            return designWidth;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public float getRatio() {
            return ratio;
        }

        /**
         * Exposed as a ViewGroup, but setContainer only accepts a FrameLayout, which matches the
         * FrameLayout params the builders attach.
         */
        public ViewGroup getContainer() {
            return container;
        }

        public int getScreenHeight() {
            return screenHeight;
        }

        public int getScreenWidth() {
            return screenWidth;
        }

        public boolean isKeepAspect() {
            return keepAspect;
        }

        public void setContext(Context context) {
            this.context = context;
        }

        public void setDesignHeight(int designHeight) {
            this.designHeight = designHeight;
        }

        public void setDesignWidth(int designWidth) {
            this.designWidth = designWidth;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setItem(Template.TemplateElement item) {
            this.item = item;
        }

        public void setRatio(float ratio) {
            this.ratio = ratio;
        }

        public void setKeepAspect(boolean keepAspect) {
            this.keepAspect = keepAspect;
        }

        public void setContainer(FrameLayout container) {
            this.container = container;
        }

        public void setScreenHeight(int screenHeight) {
            this.screenHeight = screenHeight;
        }

        public void setScreenWidth(int screenWidth) {
            this.screenWidth = screenWidth;
        }
    }
