/*
 * Adds a debug menu entry that lets the user pick a host from a fixed list, saves a JSON object of
 * base URLs in preferences, then restarts the app after a delay. onInit fills the four URL arrays
 * and must run before onStart, which reads them when building the dialog. Picking the last host
 * pairs it with the second entry of each companion array; any other host gets the first entry. The
 * "Clear" button deletes the saved object and restarts as well.
 */
package com.selterel.vidbox.plugin;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.privatra.dorritro.library.commonutils.PreferenceUtils;
import com.privatra.dorritro.library.commonutils.ToastUtils;
import com.selterel.vidbox.R;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import apprestart.AppRestarter;
import app.plugin.PluginModule;

public class ServerPlugin extends PluginModule  {

    /**
     * Preference key for the saved JSON string; the constant's value differs from its name, so
     * anything reading the preference must use this value.
     */
    public static final String VIDBOX_MOCK_BASE_URL = "VIDBOX_MOCK_BASE_URLS";
    /**
     * Field names inside the saved JSON; BASE_URL holds the picked host, and T, S and M take
     * values from tempServers, supportServers and middleServers respectively.
     */
    public static final String BASE_URL = "BASE_URL";
    public static final String T_BASE_URL = "T_BASE_URL";
    public static final String S_BASE_URL = "S_BASE_URL";
    public static final String M_BASE_URL = "M_BASE_URL";
    /**
     * Hosts listed in the dialog, in display order; position decides which companion entries go
     * with each host.
     */
    private String [] servers;
    /**
     * The companion arrays are only read at index 0 or 1, so each needs at least two entries.
     */
    private String [] tempServers;
    private String [] supportServers;
    private String [] middleServers;
    @Override
    public int getIcon() {
        return R.drawable.lorlavia_vidbox_server;
    }

    @Override
    public String getKey() {
        return ServerPlugin.class.getSimpleName();
    }

    @Override
    public void onInit() {
        // Order matters: only the final element is paired with index 1 of the companion arrays in
        // onStart.
        servers = new String[]{
                "http://test1.server-a.example",
                "http://test2.server-a.example",
                "http://test3.server-a.example",
                "http://staging.server-a.example",
                "http://prod.server-b.example"
        };
        tempServers = new String[]{
                "http://temp-test.server-b.example",
                "http://temp.server-b.example"
        };

        supportServers = new String[]{
                "http://support-test.server-b.example",
                "http://support.server-b.example"
        };

        middleServers = new String[]{
                "http://support-test.server-b.example",
                "http://middle.server-c.example"
        };
    }

    @Override
    public void onStart() {
        new AlertDialog.Builder(getContext())
                .setTitle("Host")
                .setItems(servers, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        JSONObject json = new JSONObject();
                        try {
                            json.put(BASE_URL, servers[which]);
                            // Example: with five hosts, which 0 to 3 take index 0 of each
                            // companion array and which 4 takes index 1.
                            if(which != servers.length - 1){
                                json.put(T_BASE_URL, tempServers[0]);
                                json.put(S_BASE_URL, supportServers[0]);
                                json.put(M_BASE_URL, middleServers[0]);
                            }else{
                                json.put(T_BASE_URL, tempServers[1]);
                                json.put(S_BASE_URL, supportServers[1]);
                                json.put(M_BASE_URL, middleServers[1]);
                            }
                            // The whole set is written as one string, replacing any earlier choice
                            // in a single write.
                            PreferenceUtils.putString(getContext(), VIDBOX_MOCK_BASE_URL, json.toString());
                            // The restart follows the save inside the try; if any put throws a
                            // JSONException, nothing is saved and no restart happens.
                            restart(servers[which]);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .setNegativeButton("Clear", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Removing the key, rather than writing an empty object, leaves no saved
                        // set at all; "no mock" is only the label shown in the toast.
                        PreferenceUtils.remove(getContext(), VIDBOX_MOCK_BASE_URL);
                        restart("no mock");
                    }
                })
                .show();
    }

    /**
     * The toast appears first, then the restart runs 6000 ms later on the Timer's own background
     * thread, not the UI thread.
     */
    private void restart(String server){
        ToastUtils.show(getContext(), "Restarting ->> " + server, Toast.LENGTH_SHORT);
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                AppRestarter.instance.restart();
            }
        }, 6000);
    }

    @Override
    public String getTitle() {
        return "Server";
    }

    @Override
    public void onStop() {

    }
}
