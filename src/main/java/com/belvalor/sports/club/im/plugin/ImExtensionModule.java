/*
 * Supplies the chat panel's plugin list: for every conversation type it returns a new list holding
 * only an ImagePlugin. Because super is not called, none of DefaultExtensionModule's own plugins
 * are included.
 */
package com.belvalor.sports.club.im.plugin;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.ImagePlugin;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * 为聊天界面扩展插件的模块
 */
public class ImExtensionModule extends DefaultExtensionModule {

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        List<IPluginModule> pluginModules = new ArrayList<>();

        pluginModules.add(new ImagePlugin());
        return pluginModules;
    }
}
