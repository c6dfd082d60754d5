/*
 * Stand-in for the RongCloud chat SDK (io.rong.imkit.RongExtensionManager), written from this project's callers
 * only. The RongCloud Android client is not served by the package registries available here, so
 * the chat SDK is replaced by an in-memory store (see io.rong.imkit.RongIM).
 */
package io.rong.imkit;

import java.util.ArrayList;
import java.util.List;

/**
 * The registered extension modules; the input bar of a conversation offers the plugins of all of
 * them, in registration order.
 */
public class RongExtensionManager {

    private static final RongExtensionManager instance = new RongExtensionManager();

    private final List<IExtensionModule> modules = new ArrayList<>();

    private RongExtensionManager() {
    }

    public static RongExtensionManager getInstance() {
        return instance;
    }

    public List<IExtensionModule> getExtensionModules() {
        return new ArrayList<>(modules);
    }

    public void registerExtensionModule(IExtensionModule module) {
        modules.add(module);
    }

    public void unregisterExtensionModule(IExtensionModule module) {
        modules.remove(module);
    }
}
