/*
 * Stand-in for the RongCloud chat SDK (io.rong.imkit.RongExtension), written from this project's callers
 * only. The RongCloud Android client is not served by the package registries available here, so
 * the chat SDK is replaced by an in-memory store (see io.rong.imkit.RongIM).
 */
package io.rong.imkit;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvalor.sports.club.R;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The input bar of a conversation: "+" (opens the plugin board), the text field and "发送". The
 * plugin board lists the plugins of every registered extension module.
 */
public class RongExtension extends LinearLayout {

    private final Fragment fragment;
    private final Conversation.ConversationType conversationType;
    private final String targetId;
    private final EditText editText;
    private final GridView pluginBoard;
    private final Map<Integer, IPluginModule> pendingPlugins = new HashMap<>();

    public RongExtension(Fragment fragment, Conversation.ConversationType conversationType, String targetId) {
        super(fragment.getActivity());
        this.fragment = fragment;
        this.conversationType = conversationType;
        this.targetId = targetId;
        setOrientation(VERTICAL);

        LinearLayout inputBar = new LinearLayout(getContext());
        inputBar.setOrientation(HORIZONTAL);
        inputBar.setGravity(Gravity.CENTER_VERTICAL);
        Button pluginToggle = new Button(getContext());
        pluginToggle.setId(R.id.rc_plugin_toggle);
        pluginToggle.setText("+");
        editText = new EditText(getContext());
        editText.setId(R.id.rc_edit_text);
        editText.setHint("输入消息");
        Button sendButton = new Button(getContext());
        sendButton.setId(R.id.rc_send_toggle);
        sendButton.setText("发送");
        inputBar.addView(pluginToggle, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        inputBar.addView(editText, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        inputBar.addView(sendButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(inputBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        final List<IPluginModule> plugins = new ArrayList<>();
        for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
            plugins.addAll(module.getPluginModules(conversationType));
        }
        pluginBoard = new GridView(getContext());
        pluginBoard.setId(R.id.rc_ext_plugin);
        pluginBoard.setNumColumns(4);
        pluginBoard.setAdapter(new PluginAdapter(plugins));
        pluginBoard.setVisibility(GONE);
        pluginBoard.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                plugins.get(position).onClick(RongExtension.this.fragment, RongExtension.this);
            }
        });
        addView(pluginBoard, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        pluginToggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pluginBoard.setVisibility(pluginBoard.getVisibility() == VISIBLE ? GONE : VISIBLE);
            }
        });
        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText();
            }
        });
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    /**
     * Starts an activity for a plugin; its result goes back to that plugin's onActivityResult.
     */
    public void startActivityForPluginResult(Intent intent, int requestCode, IPluginModule pluginModule) {
        // This stub keys waiting plugins by the raw request code and does no range check, so a
        // second plugin that uses the same code replaces the first, and its result reaches only
        // that second plugin. RongCloud's RongExtension instead throws IllegalArgumentException
        // for a request code of 256 or more. It also packs the plugin's position into the code it
        // passes to startActivityForResult.
        pendingPlugins.put(requestCode, pluginModule);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Called by the conversation fragment with the results it receives.
     */
    public void onActivityPluginResult(int requestCode, int resultCode, Intent data) {
        IPluginModule plugin = pendingPlugins.remove(requestCode);
        if (plugin != null) {
            plugin.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Closes the plugin board; false when it was not open.
     */
    public boolean collapseExtension() {
        if (pluginBoard.getVisibility() != VISIBLE) {
            return false;
        }
        pluginBoard.setVisibility(GONE);
        return true;
    }

    private void sendText() {
        String text = editText.getText().toString();
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        editText.setText("");
        Message message = Message.obtain(targetId, conversationType, TextMessage.obtain(text));
        RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onSuccess(Message message) {
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                Toast.makeText(getContext(), "消息发送失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private static class PluginAdapter extends BaseAdapter {

        private final List<IPluginModule> plugins;

        PluginAdapter(List<IPluginModule> plugins) {
            this.plugins = plugins;
        }

        @Override
        public int getCount() {
            return plugins.size();
        }

        @Override
        public IPluginModule getItem(int position) {
            return plugins.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView item = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            IPluginModule plugin = plugins.get(position);
            item.setGravity(Gravity.CENTER);
            item.setText(plugin.obtainTitle(parent.getContext()));
            item.setCompoundDrawablesWithIntrinsicBounds(null, plugin.obtainDrawable(parent.getContext()), null, null);
            return item;
        }
    }
}
