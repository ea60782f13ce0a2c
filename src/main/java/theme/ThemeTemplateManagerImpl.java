package theme;

import com.dallevex.mint.client.base.video.theme.IThemeTemplateManager;

/**
 * The theme template of the screen-capture pipeline, drawn by a ThemeManager of its own.
 */
public class ThemeTemplateManagerImpl implements IThemeTemplateManager {

    private final ThemeManager themeManager = new ThemeManager();

    @Override
    public void init(int width, int height) {
        themeManager.setSize(width, height);
    }

    @Override
    public void update(Object params) {
        themeManager.updateTheme(params);
    }

    @Override
    public boolean draw(int textureId) {
        return themeManager.dispatchFrame(textureId);
    }

    @Override
    public void release() {
        themeManager.release();
    }
}
