package plugins;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.HashMap;
import java.util.Map;

import app.shared.MultiHolder;

/**
 * Answers the method calls of a plugin channel. `kind` picks the plugin: 1 deferred components,
 * 7 process text (its holder's `second` is the PackageManager).
 */
public final class PluginCallHandler {

    public final int kind;

    private final MultiHolder owner;

    public PluginCallHandler(int kind, MultiHolder owner) {
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * Returns the call's result. Deferred components have no component manager here, so each of
     * their calls throws; process text lists the activities that handle ACTION_PROCESS_TEXT, as
     * activity name to label.
     */
    public Object onMethodCall(String method, Object arguments) {
        if (kind == 1) throw new IllegalStateException("No deferred component manager for " + method);
        if (!method.equals("ProcessText.queryTextActions")) throw new UnsupportedOperationException("Unknown method " + method);
        PackageManager manager = (PackageManager) owner.second;
        Map<String, String> actions = new HashMap<>();
        for (ResolveInfo info : manager.queryIntentActivities(new Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain"), 0))
            actions.put(info.activityInfo.name, info.loadLabel(manager).toString());
        return actions;
    }
}
