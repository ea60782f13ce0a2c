/*
 * Wraps every File model in a FileDataFetcher and ignores width, height and options; handles
 * returns true for all, so no File is declined.
 */
package file.loader;

import com.bumptech.glide.load.engine.Resource;

import java.io.File;

import isTouchOutsideContainer.BeautyRenderWrapper;
import isTouchOutsideContainer.Options2;

public class FileModelLoaderFactory implements BeautyRenderWrapper<File, File> {
    @Override
    public Resource<File> build(File model, int width, int height, Options2 options) {
        return new FileDataFetcher(model);
    }

    @Override
    public boolean handles(File model, Options2 options) {
        return true;
    }
}
