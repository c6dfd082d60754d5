/*
 * Stand-in for the RongCloud chat SDK (io.rong.imkit.IExtensionModule), written from this project's callers
 * only. The RongCloud Android client is not served by the package registries available here, so
 * the chat SDK is replaced by an in-memory store (see io.rong.imkit.RongIM).
 */
package io.rong.imkit;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import java.util.List;

public interface IExtensionModule {

    /**
     * The plugins this module adds to the input bar of a conversation of the given type.
     */
    List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType);
}
