/*
 * Static registry of the providers the virtual-live UI needs: each is stored through a setter and
 * read back through a getter, and the fields are shared across the whole process. Two getters
 * never return null: the live-mode getter falls back to a no-op provider, and the interact getter
 * builds and keeps a default one. The other getters return whatever was set, or null.
 */
package app.virtual.ui;

import com.duowan.live.livevirtual.iinterface.IVirtualCropImageProvider;
import com.duowan.live.livevirtual.iinterface.IVirtualInteractProvider;
import com.duowan.live.livevirtual.iinterface.IVirtualLiveLiveModeProvider;
import com.duowan.live.livevirtual.iinterface.IVirtualTopSnack;
import com.duowan.live.livevirtual.iinterface.IVirtualTopSnackFactory;

import app.virtual.ForwardingLiveModeProvider;
import app.virtual.NoOpLiveModeProvider;
import app.virtual.live.VirtualInteractProviderImpl;

public class VirtualProviders {

    public static IVirtualTopSnack topSnack;
    public static IVirtualTopSnackFactory topSnackFactory;
    public static IVirtualInteractProvider interactProvider;
    public static IVirtualLiveLiveModeProvider liveModeProvider;
    public static IVirtualCropImageProvider cropImageProvider;

    public static IVirtualCropImageProvider getCropImageProvider() {
        return cropImageProvider;
    }

    public static IVirtualLiveLiveModeProvider getLiveModeProvider() {
        // The no-op fallback is not stored, so each call made without a registered provider gets a
        // new instance.
        return liveModeProvider != null ? liveModeProvider : new NoOpLiveModeProvider();
    }

    public static IVirtualInteractProvider getInteractProvider() {
        // The default is created once and kept, so later calls and stopInteract use the same
        // object; setInteractProvider(null) makes the next call create a fresh one.
        if (interactProvider == null) {
            interactProvider = new VirtualInteractProviderImpl();
        }
        return interactProvider;
    }

    public static IVirtualTopSnack getTopSnack() {
        return topSnack;
    }

    public static IVirtualTopSnackFactory getTopSnackFactory() {
        return topSnackFactory;
    }

    /**
     * Never creates a provider, so before any set or get this does nothing.
     */
    public static void stopInteract() {
        if (interactProvider != null) {
            interactProvider.stopPKMode();
        }
    }

    public static void setCropImageProvider(IVirtualCropImageProvider provider) {
        VirtualProviders.cropImageProvider = provider;
    }

    public static void setLiveModeProvider(final IVirtualLiveLiveModeProvider provider) {
        // The argument is always wrapped, even when it is null, so after any call here the field
        // is non-null and the no-op fallback above no longer applies.
        VirtualProviders.liveModeProvider = new ForwardingLiveModeProvider(provider);
    }

    public static void setInteractProvider(IVirtualInteractProvider provider) {
        VirtualProviders.interactProvider = provider;
    }

    public static void setTopSnack(IVirtualTopSnack topSnack) {
        VirtualProviders.topSnack = topSnack;
    }

    public static void setTopSnackFactory(IVirtualTopSnackFactory topSnackFactory) {
        VirtualProviders.topSnackFactory = topSnackFactory;
    }
}
