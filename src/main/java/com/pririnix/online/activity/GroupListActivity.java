/*
 * Shows the groups of one playlist that MainActivity has already loaded, as a grid. The incoming
 * intent gives the kind of list in its TYPE extra and the list's index in MainActivity.playlists
 * in POSITION. loadGroups picks the JSON or M3U adapter to match. A tap on a group starts
 * PlaylistActivity with that group's index, name and type, and any exception while building the
 * list shows a toast and closes the activity.
 */
package com.pririnix.online.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.pririnix.online.R;
import com.pririnix.online.adapters.GroupAdapter;
import com.pririnix.online.adapters.M3UGroupAdapter;
import com.pririnix.online.modelodedatos.JSONPlayList;
import com.pririnix.online.modelodedatos.M3UGroup;

import java.util.ArrayList;

public class GroupListActivity extends BaseAdActivity {

    RecyclerView recyclerView;
    /**
     * Static, so the click listener can read group names at tap time. It is set from
     * MainActivity.playlists in loadGroups and, being static, is shared by every instance of this
     * activity.
     */
    static JSONPlayList currentJsonPlaylist;
    static ArrayList<M3UGroup> m3uGroups;
    GroupAdapter groupAdapter;
    private TextView nameView;

    @SuppressLint("MissingSuperCall")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate is not called here directly, which is why the MissingSuperCall lint
        // warning is suppressed; initActivity is given the layout to show.
        super.initActivity(savedInstanceState, R.layout.activity_grouplist, 4);
        initViews();
        try
        {
            // A failure while scheduling the banner is only logged, so the group list still opens.
            scheduleBannerDisplay();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    private void initViews()
    {
        recyclerView = findViewById(R.id.grouplist_recycler);
        nameView = findViewById(R.id.namePlayList);
        RecyclerView.LayoutManager verticalLayoutManager = new LinearLayoutManager(GroupListActivity.this);
        recyclerView.setLayoutManager(verticalLayoutManager);
        recyclerView.setHasFixedSize(true);
        // The linear manager set above is replaced straight away: portrait gets three columns,
        // landscape or any other orientation gets four.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            recyclerView.setLayoutManager(new GridLayoutManager(GroupListActivity.this, 3));
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(GroupListActivity.this, 4));
        }

        Intent intent = getIntent();
        String type= intent.getStringExtra("TYPE");
        loadGroups(type, intent);
    }

    private void loadGroups(String type,Intent intent)
    {
        // Only "JSON" and "M3U" are handled; any other TYPE leaves the recycler with no adapter,
        // so the screen stays empty.
        if (type.equals("JSON"))
        {
            try
            {
                // POSITION defaults to 0, so a missing extra opens the first playlist. A null JSON
                // model gets the default name, then throws on getGroups and ends in the catch
                // below, as does an index outside MainActivity.playlists.
                currentJsonPlaylist = MainActivity.playlists.get(getIntent().getIntExtra("POSITION", 0)).getJsonPlayList();
                if (currentJsonPlaylist != null && !currentJsonPlaylist.getName().equals(""))
                    nameView.setText(currentJsonPlaylist.getName());
                else
                    nameView.setText(getResources().getString(R.string.default_name));
                groupAdapter = new GroupAdapter(currentJsonPlaylist.getGroups(), GroupListActivity.this);
                groupAdapter.notifyDataSetChanged();

                groupAdapter.setOnGroupClickListener(new GroupAdapter.OnGroupClickListener() {

                    @Override
                    public void onGroupClick(final int position, View v) {
                        Intent intent = new Intent(GroupListActivity.this, PlaylistActivity.class);
                        // The position passed on is the tapped group's index within this playlist,
                        // not the playlist's index from MainActivity.
                        intent.putExtra("POSITION", position);
                        intent.putExtra("s_config", configJson);
                        intent.putExtra("TYPE", "JSON");
                        intent.putExtra("NAMEGROUP", currentJsonPlaylist.getGroups().get(position).getName());
                        startActivity(intent);
                    }

                });
                recyclerView.setAdapter(groupAdapter);
                groupAdapter.setGroups(currentJsonPlaylist.getGroups());
            }
            catch (Exception e)
            {
                e.printStackTrace();
                Toast.makeText(GroupListActivity.this, getResources().getString(R.string.alert_fail_groups), Toast.LENGTH_SHORT).show();
                finish();
            }
        } else if (type.equals("M3U"))
        {
            try
            {
                m3uGroups = MainActivity.playlists.get(getIntent().getIntExtra("POSITION", 0)).getListGroups();

                // M3U lists take their title from the NAME extra, which MainActivity fills from
                // the list item; a null or empty extra falls back to the default name.
                String name = intent.getStringExtra("NAME");
                if (name != null && !name.equals(""))
                    nameView.setText(intent.getStringExtra("NAME"));
                else
                    nameView.setText(getResources().getString(R.string.default_name));

                M3UGroupAdapter m3UGroupAdapter = new M3UGroupAdapter(m3uGroups, GroupListActivity.this);
                m3UGroupAdapter.notifyDataSetChanged();
                m3UGroupAdapter.setOnItemClickListener(new M3UGroupAdapter.OnM3UGroupClickListener() {

                    @Override
                    public void onItemClick(int position, View v) {
                        Intent intent = new Intent(GroupListActivity.this, PlaylistActivity.class);
                        intent.putExtra("POSITION", position);
                        intent.putExtra("TYPE", "M3U");
                        intent.putExtra("NAMEGROUP", m3uGroups.get(position).getGroupName());
                        intent.putExtra("s_config", configJson);
                        startActivity(intent);
                    }

                });
                recyclerView.setAdapter(m3UGroupAdapter);
                m3UGroupAdapter.setGroups(m3uGroups);
            } catch (Exception e)
            {
                // Same failure path as the JSON branch: log the error, show a toast, close this
                // screen.
                e.printStackTrace();
                Toast.makeText(GroupListActivity.this, getResources().getString(R.string.alert_fail_groups), Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }
}
