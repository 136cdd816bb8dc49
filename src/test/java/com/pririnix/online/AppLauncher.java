package com.pririnix.online;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The start. Robolectric hosts the app here, and this does the host's part: it starts the
 * manifest's launcher activity, then each activity that the app starts in turn, printing each
 * screen's name, until the app rests on a screen for ten seconds. On the main screen it prints
 * the lists. Run it with the stand-in server up, as the README says.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = null;
        while (intent != null) {
            screen = AppTestSupport.launch(intent);
            System.out.println("Screen: " + screen.getClass().getSimpleName());
            intent = null;
            // Ten seconds without a new screen end the walk. Each pass runs 20 ms of looper time
            // and sleeps 20 ms, so network threads can answer.
            for (long end = System.currentTimeMillis() + 10000; intent == null && System.currentTimeMillis() < end; ) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                Thread.sleep(20);
                // Taking the next started activity removes it from the queue, so each intent is
                // launched once.
                intent = shadowOf(app).getNextStartedActivity();
            }
        }
        RecyclerView lists = screen.findViewById(R.id.recyclerViewLists);
        // A screen without the list finds null and prints no lists.
        for (int i = 0; lists != null && i < lists.getAdapter().getItemCount(); i++) {
            // Rows are made and bound directly, without layout, so every list prints whatever the
            // screen's size.
            RecyclerView.ViewHolder row = lists.getAdapter().createViewHolder(lists, 0);
            lists.getAdapter().bindViewHolder(row, i);
            System.out.println("  List: " + ((TextView) row.itemView.findViewById(R.id.tvListName)).getText()
                    + " (" + ((TextView) row.itemView.findViewById(R.id.tvListInfo)).getText() + ")");
        }
    }
}
